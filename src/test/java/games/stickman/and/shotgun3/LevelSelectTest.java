/*
 * Checks the level picker, which opens from the play button after enough cleared levels, and which
 * of its choices start a store intent. Robolectric's shadow activity records started activities,
 * so a null next intent means no store was opened.
 */
package games.stickman.and.shotgun3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest extends GameHost {
	/** After 4 cleared levels the next transition shows the picker once; 4 or 5 opens the store. */
	@Test
	public void promptAfterFourLevelsOpensStore() {
		// askSignIn is cleared so the play tap skips the sign-in dialog and goes to the picker.
		SaveData.levelsCleared = 4;
		SaveData.askSignIn = false;
		tap(168, 130);
		run(0.5f);
		assertTrue(game.screen instanceof LevelSelectScene);
		assertFalse(SaveData.unlockAvailable);
		// The first tap only selects a choice; the store opens on the confirm tap at 360,120.
		tap(434, 232);
		assertNull(shadowOf(game).getNextStartedActivity());
		tap(360, 120);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=games.stickman.and.shotgun3", intent.getDataString());
		tap(360, 300);
		run(0.5f);
		assertTrue(game.screen instanceof GameScreen);
	}

	/** Level 3, and level 5 by a release without a press, start no store. */
	@Test
	public void lowerChoiceOpensNoStore() {
		game.setScreen(new LevelSelectScene(game));
		run(0.5f);
		tap(360, 232);
		// A release at 508 with no press first does not select that choice.
		touch(MotionEvent.ACTION_UP, 508, 232);
		tap(360, 120);
		run(0.1f);
		assertNull(shadowOf(game).getNextStartedActivity());
		assertFalse(((LevelSelectScene) game.screen).selecting);
	}
}
