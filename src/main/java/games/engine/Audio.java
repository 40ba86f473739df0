/*
 * Loads sound effects and music from the app's assets and returns them as Sound and Music objects.
 * Short sounds are decoded into one shared SoundPool and played by id. Each music track gets its
 * own MediaPlayer, which is prepared at once so the first play can start it. The Music object
 * keeps a prepared flag across stop and play, because a stopped MediaPlayer must be prepared again
 * before it can start.
 */
package games.engine;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;

/**
 * Sounds and music from the app's assets.
 */
public class Audio {
	final AssetManager assets;
	/**
	 * The pool is shared by every Sound this Audio makes, so up to 20 of their plays can sound at
	 * the same time.
	 */
	final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(20).build();

	public Audio(Activity activity) {
		// Lets the hardware volume keys set the music stream while this activity is in front.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		assets = activity.getAssets();
	}

	public Sound newSound(String fileName) {
		int soundId;
		try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
			// load returns at once and decodes in the background, so a play that comes right after
			// it may be silent.
			soundId = soundPool.load(descriptor, 0);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
		return new Sound() {
			@Override
			public void play(float volume) {
				// The same volume goes to the left and right channels, with priority 0, no loop
				// and normal rate.
				soundPool.play(soundId, volume, volume, 0, 0, 1);
			}

			@Override
			public void release() {
				soundPool.unload(soundId);
			}
		};
	}

	public Music newMusic(String fileName) {
		MediaPlayer player = new MediaPlayer();
		try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
			// An asset is a slice of the package file, so the start offset and length pick out
			// just this track.
			player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			player.prepare();
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + fileName + "'", e);
		}
		return new Music() {
			// a stopped player has to be prepared again before it starts
			boolean prepared = true;

			@Override
			public void play(float volume) {
				try {
					// The first play skips prepare because newMusic has already prepared the
					// player; after stop, the player must be prepared again.
					if (!prepared)
						player.prepare();
					prepared = true;
					player.setVolume(volume, volume);
					player.start();
				} catch (IOException e) {
					throw new RuntimeException("Couldn't play music '" + fileName + "'", e);
				}
			}

			@Override
			public void stop() {
				player.stop();
				// The next play then knows it must call prepare before start.
				prepared = false;
			}

			@Override
			public void setLooping(boolean looping) {
				player.setLooping(looping);
			}

			@Override
			public void setVolume(float volume) {
				player.setVolume(volume, volume);
			}

			@Override
			public void release() {
				player.release();
			}
		};
	}
}
