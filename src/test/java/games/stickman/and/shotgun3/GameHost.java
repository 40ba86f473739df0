/*
 * Each test's setup writes the fresh-install save into the app's private files, resets static game
 * state that would otherwise carry over between tests, and builds the activity under Robolectric.
 * The GL callbacks are then driven by hand with the GL from NullGL.create. run steps frames by
 * calling the current screen's update and draw directly, and touches go through the view so that
 * Input receives them as it would on a device.
 */
package games.stickman.and.shotgun3;

import android.view.MotionEvent;

import games.framework.FileIO;
import games.framework.gl.NullGL;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * The tests' host, as PlayGame's: each test starts on a fresh install, with the activity built,
 * its GL surface handed over and the splash done, so the main menu shows. Touches are given in the
 * 720x480 world, y up, and frames run at 1/60 s.
 */
public abstract class GameHost {
	// the save of a fresh install, taken before any test changes the game's state
	static final String FRESH_INSTALL = saved();
	GameActivity game;
	GL10 gl = NullGL.create();

	@Before
	public void startGame() throws IOException {
		// Gives every MediaPlayer a 1000 ms track with no preparation delay, so prepare and start
		// work without real audio.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Written before the activity is built, because onCreate loads the save.
		try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput(".save", 0)) {
			out.write(FRESH_INSTALL.getBytes());
		}
		SaveData.firstRun = true;
		// A fixed seed makes the zombie rolls the same on every run.
		SaveData.random = new Random(1);
		RoundController.phase = 0;
		RoundController.inBonus = false;
		RoundController.advancePending = false;
		SceneTransition.state = 0;
		SceneTransition.bonusNext = false;
		GameServices.signInState = 0;
		AdManager.cooldown = 0.0f;
		// setup runs create, start and resume. No render thread runs here, so the surface
		// callbacks are called by hand.
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		game.onSurfaceCreated(gl, null);
		game.onSurfaceChanged(gl, 720, 480);
		// At 60 frames a second, this runs 90 frames.
		run(1.5f);
	}

	/**
	 * SaveData's fields as save writes them.
	 */
	static String saved() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// save writes into this stub's stream; a read throws, since nothing here is meant to be
		// read.
		SaveData.save(new FileIO() {
			@Override
			public InputStream readFile(String file) throws IOException {
				throw new IOException(file);
			}

			@Override
			public OutputStream writeFile(String file) {
				return out;
			}
		});
		return out.toString();
	}

	void run(float seconds) {
		// Example: run(0.02f) gives a bound of 1.2, so it runs frames 0 and 1, two frames in all.
		for (int i = 0; i < seconds * 60.0f; i++) {
			game.screen.update(1.0f / 60.0f);
			game.screen.draw(1.0f / 60.0f);
		}
	}

	void touch(int action, float x, float y) {
		// Converts world y, which points up, to view y, which points down: world y 130 on a
		// 480-high view becomes pixel 350.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, 480.0f - y, 0);
		// Dispatched through the view, so Input's touch listener gets it just as it would from a
		// finger.
		game.glGraphics.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * A press and release at x, y, then a frame to take them.
	 */
	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		run(0.02f);
	}

	/**
	 * From the main menu into the game's lobby, the first-time prompt already answered.
	 */
	GameScreen enterGame() {
		SaveData.askSignIn = false;
		tap(168, 130);
		// Runs 30 frames; the cast fails if the screen has not changed to a GameScreen by then.
		run(0.5f);
		return (GameScreen) game.screen;
	}
}
