/*
 * Boots the real activity under Robolectric with a no-op GL, draws frames in real time and sends
 * taps read from the taps system property, printing the current screen's class name after each
 * burst. It is a manual driver with no assertions: frames() calls onDrawFrame and sleeps 16 ms per
 * frame, so 120 frames is about two seconds.
 */
package games.stickman.and.shotgun3;

import android.view.MotionEvent;

import games.framework.gl.NullGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Starts the game as its host does: builds the activity, hands the renderer a surface, then draws
 * about 60 frames a second, two seconds first and one after each tap given as view pixels with
 * -Dtaps="x,y x,y". Prints the current screen after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {
	@Test
	public void play() throws InterruptedException {
		// Every media source reports a 1000 ms duration so the game's MediaPlayer use can proceed
		// under the shadow.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		GL10 gl = NullGL.create();
		game.onSurfaceCreated(gl, null);
		// The surface is 720 by 480, the same layout the tap coordinates assume.
		game.onSurfaceChanged(gl, 720, 480);
		System.out.println(game.screen.getClass().getSimpleName());
		frames(game, gl, 120);
		// An empty or blank property splits to a single empty string, which the loop skips.
		for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
			if (tap.isEmpty())
				continue;
			String[] xy = tap.split(",");
			// Each tap is a down and then an up at the same point, dispatched to the game's view.
			for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
				MotionEvent event = MotionEvent.obtain(0, 0, action, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0);
				game.glGraphics.dispatchTouchEvent(event);
				event.recycle();
			}
			frames(game, gl, 60);
		}
	}

	static void frames(GameActivity game, GL10 gl, int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			game.onDrawFrame(gl);
			Thread.sleep(16);
		}
		System.out.println(game.screen.getClass().getSimpleName());
	}
}
