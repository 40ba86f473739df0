/*
 * Taps the main menu's buttons by screen position and checks sound, the switch to the second
 * button set, the sign-in dialog and exit. Results are read from SaveData, the menu's flags, the
 * static Scroller animation and the save file written by each dialog choice.
 */
package games.stickman.and.shotgun3;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends GameHost {
	/**
	 * Reads the whole save file so tests can check its first lines.
	 */
	String file() throws IOException {
		return new String(game.openFileInput(".save").readAllBytes());
	}

	@Test
	public void secondButtonTogglesSound() {
		tap(296, 130);
		assertFalse(SaveData.soundEnabled);
		tap(296, 130);
		assertTrue(SaveData.soundEnabled);
	}

	@Test
	public void thirdButtonSwapsButtonSet() {
		MainMenuScene menu = (MainMenuScene) game.screen;
		tap(424, 130);
		// The swap animates: when editMode turns on the scroller is at -96, and it then settles at
		// 130 and stops.
		assertTrue(Scroller.isMoving());
		assertFalse(menu.editMode);
		for (int i = 0; i < 60 && !menu.editMode; i++)
			run(0.01f);
		assertEquals(-96f, Scroller.position, 0f);
		run(0.3f);
		assertFalse(Scroller.isMoving());
		assertEquals(130f, Scroller.position, 0f);
		// In the second set the sound button opens a dialog and leaves sound unchanged, and 168
		// returns to the first set.
		tap(296, 130);
		assertTrue(menu.dialogOpen);
		assertTrue(SaveData.soundEnabled);
		tap(460, 160);
		tap(168, 130);
		run(0.5f);
		assertFalse(menu.editMode);
		tap(296, 130);
		assertFalse(SaveData.soundEnabled);
	}

	@Test
	public void firstPlayAsksForSignIn() throws IOException {
		MainMenuScene menu = (MainMenuScene) game.screen;
		tap(168, 130);
		assertTrue(menu.dialogOpen);
		// Accepting writes the first save lines as false then true and starts sign-in. Declining
		// writes false then false and stays on the menu, and the next play tap goes into the game.
		tap(260, 160);
		assertFalse(menu.dialogOpen);
		assertTrue(file().startsWith("false\ntrue\n"));
		assertEquals(1, GameServices.signInState);
		SaveData.askSignIn = true;
		tap(168, 130);
		tap(460, 160);
		assertFalse(menu.dialogOpen);
		assertTrue(file().startsWith("false\nfalse\n"));
		assertSame(menu, game.screen);
		tap(168, 130);
		run(0.5f);
		assertTrue(game.screen instanceof GameScreen);
	}

	@Test
	public void secondSetSignedOut() throws IOException {
		MainMenuScene menu = (MainMenuScene) game.screen;
		tap(424, 130);
		run(0.5f);
		tap(296, 130);
		assertTrue(menu.dialogOpen);
		tap(460, 160);
		tap(424, 130);
		assertTrue(menu.dialogOpen);
		tap(460, 160);
		// The second set's button at 552 turns on sign-in and saves it, and signInState drops back
		// to 0 within 0.02 s.
		tap(552, 130);
		assertTrue(file().startsWith("false\ntrue\n"));
		assertEquals(1, GameServices.signInState);
		run(0.02f);
		assertEquals(0, GameServices.signInState);
	}

	@Test
	public void exitFinishesActivity() {
		tap(552, 130);
		assertTrue(game.isFinishing());
	}
}
