/*
 * Drives the running game through touches at screen coordinates and checks movement, firing,
 * healing, doors, the end screen and the pause menu against shared state in RoundController.world,
 * SaveData and the current GameScreen. Each test starts with enterGame() from the GameHost base,
 * then alternates touch or tap with run(seconds) to advance play before asserting. The helpers
 * below read and move the player through its scroller, set up attacking enemies in the world's
 * enemy pool, and read the saved file. Coordinates are fixed button positions, so moving a control
 * on screen breaks these tests.
 */
package games.stickman.and.shotgun3;

import static org.junit.Assert.*;

import android.app.Instrumentation;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest extends GameHost {
	/**
	 * The world is shared through the static RoundController field, so any state a test changes
	 * here is seen by the screen it drives.
	 */
	GameWorld world = RoundController.world;

	/**
	 * The player's position is the scroller's min value.
	 */
	float x() {
		return world.player.scroller.min;
	}

	/**
	 * syncScroller runs after min is written so that the rest of the player state follows the new
	 * position and not the old one.
	 */
	void place(float x) {
		world.player.scroller.min = x;
		world.player.syncScroller();
	}

	/**
	 * Builds enemy slot i at x with y 208, targeting the player, attacking and with 10 health. It
	 * raises world.active so the world counts one more live enemy.
	 */
	Gunner zombie(int i, float x) {
		Gunner g = world.enemies[i].setup(x, 208, world.player);
		g.attacking = true;
		g.health = g.maxHealth = 10;
		world.active++;
		return g;
	}

	/**
	 * Reads the raw save file so its text can be compared with what saved() reports.
	 */
	String file() throws IOException {
		return new String(game.openFileInput(".save").readAllBytes());
	}

	@Test
	public void movesAndSlidesWithinTheBounds() {
		enterGame();
		// Holding at x 180 moves right; moving the finger to x 60 moves left by about 60 in 0.25
		// s, so about 240 units a second.
		touch(MotionEvent.ACTION_DOWN, 180, 68);
		run(0.5f);
		float x = x();
		assertEquals(268, x, 2);
		touch(MotionEvent.ACTION_MOVE, 60, 68);
		run(0.25f);
		assertEquals(x - 60, x(), 2);
		// A finger dragged off both arrow areas stops the player without lifting.
		touch(MotionEvent.ACTION_MOVE, 300, 300);
		x = x();
		run(0.25f);
		assertEquals(x, x(), 0);
		touch(MotionEvent.ACTION_MOVE, 180, 68);
		run(0.25f);
		assertTrue(x() > x);
		touch(MotionEvent.ACTION_UP, 180, 68);
		x = x();
		run(0.25f);
		assertEquals(x, x(), 0);
		// Held long enough, the player stops at 76 on the left and 644 on the right, the bounds
		// RoundController reports while inBonus is set.
		touch(MotionEvent.ACTION_DOWN, 60, 68);
		run(2);
		assertEquals(76, x(), 0);
		touch(MotionEvent.ACTION_UP, 60, 68);
		touch(MotionEvent.ACTION_DOWN, 180, 68);
		run(3);
		assertEquals(644, x(), 0);
	}

	@Test
	public void firesFromTheLoadoutSlots() {
		enterGame();
		Gunner near = zombie(0, 250), far = zombie(1, 640);
		// The tap at x 420 uses one round of inventory[1] (20 to 19), takes 3 health from the
		// enemy at 250 and leaves the one at 640 untouched.
		tap(420, 68);
		run(0.5f);
		assertEquals(19, SaveData.inventory[1]);
		assertEquals(7, near.health);
		assertEquals(10, far.health);
		near.reset();
		far.reset();
		Gunner a = zombie(2, 240), b = zombie(3, 270), c = zombie(4, 300);
		// The tap at x 660 takes 1 health from enemies at 240 and 270 but misses the one at 300.
		tap(660, 68);
		run(0.5f);
		assertEquals(9, a.health);
		assertEquals(9, b.health);
		assertEquals(10, c.health);
		// With no rounds left, the tap neither enters state 2 nor sets fire, and the count stays
		// at 0.
		SaveData.inventory[1] = 0;
		tap(420, 68);
		assertNotEquals(2, world.player.state);
		assertFalse(world.fire);
		assertEquals(0, SaveData.inventory[1]);
		// A held press at x 540 keeps firing weapon 3 and uses more than 10 of its 50 rounds in a
		// second; after release and a 0.1 s tail, no more rounds are used.
		SaveData.equippedLoadout[1] = SaveData.defaultLoadout[1] = 3;
		SaveData.inventory[3] = 50;
		touch(MotionEvent.ACTION_DOWN, 540, 68);
		run(1);
		assertTrue(SaveData.inventory[3] < 40);
		touch(MotionEvent.ACTION_UP, 540, 68);
		run(0.1f);
		int left = SaveData.inventory[3];
		run(1);
		assertEquals(left, SaveData.inventory[3]);
	}

	@Test
	public void medkitHealsUpToMaxHealth() {
		enterGame();
		world.player.health = 1;
		// Each medkit tap uses one of inventory[5] and heals by 1. With progress[1] at 2 the heal
		// is capped at max health 3, and at full health a tap uses nothing.
		tap(300, 68);
		assertEquals(2, world.player.health);
		assertEquals(9, SaveData.inventory[5]);
		SaveData.progress[1] = 2;
		tap(300, 68);
		assertEquals(3, world.player.health);
		assertEquals(8, SaveData.inventory[5]);
		tap(300, 68);
		assertEquals(3, world.player.health);
		assertEquals(8, SaveData.inventory[5]);
	}

	@Test
	public void levelPlayToTheEndScreen() {
		enterGame();
		// 572 is the lobby's level door. Tapping the door button there starts a level with inBonus
		// cleared.
		place(572);
		tap(600, 376);
		run(0.5f);
		GameScreen screen = (GameScreen) game.screen;
		assertFalse(RoundController.inBonus);
		for (int i = 0; i < 600 && world.player.health == 3; i++)
			run(0.05f);
		assertTrue(world.player.health < 3);
		int gold = SaveData.gold, score = SaveData.highScore;
		// Fires up to 20 times until a kill lands; each kill adds one gold and raises the high
		// score.
		for (int i = 0; i < 20 && world.kills == 0; i++) {
			tap(420, 68);
			run(0.5f);
		}
		assertTrue(world.kills > 0);
		assertEquals(gold + world.kills, SaveData.gold);
		assertTrue(SaveData.highScore > score);
		for (int i = 0; i < 600 && world.player.isActive(); i++)
			run(0.05f);
		// The end screen, state 2, appears between 0.9 s and 1.1 s after the player stops being
		// active.
		run(0.9f);
		assertEquals(0, screen.screenState);
		run(0.2f);
		assertEquals(2, screen.screenState);
		// The buttons at 296 and 424 open panels that 460,160 closes. The one at 168 moves to a
		// new screen with inBonus set, where a hit of 9 downs the player and 552 returns to the
		// main menu.
		tap(296, 130);
		assertTrue(screen.panelOpen);
		tap(460, 160);
		tap(424, 130);
		assertTrue(screen.panelOpen);
		tap(460, 160);
		tap(168, 130);
		run(0.5f);
		assertNotSame(screen, game.screen);
		assertTrue(RoundController.inBonus);
		screen = (GameScreen) game.screen;
		world.player.hit(9, 1);
		run(1.2f);
		assertEquals(2, screen.screenState);
		tap(552, 130);
		run(0.5f);
		assertTrue(game.screen instanceof MainMenuScene);
	}

	@Test
	public void doorsLeadBetweenLobbyLevelsAndShop() {
		GameScreen lobby = enterGame();
		// The door button does nothing away from a door, so the lobby screen stays.
		tap(196, 376);
		run(0.5f);
		assertSame(lobby, game.screen);
		place(572);
		tap(600, 376);
		run(0.5f);
		assertFalse(RoundController.inBonus);
		// Entering a level puts the player at its back door. Leaving by its next door puts the
		// player at 148 in the lobby and counts a cleared level.
		assertEquals(RoundController.backDoors[RoundController.index], x(), 0);
		place(RoundController.nextDoors[RoundController.index]);
		tap(360, 376);
		run(0.5f);
		assertTrue(RoundController.inBonus);
		assertEquals(1, SaveData.levelsCleared);
		assertEquals(148, x(), 0);
		// Going back from the lobby undoes the cleared level and puts the player at the level's
		// next door. Leaving by the back door puts the player at 572 and counts nothing.
		tap(196, 376);
		run(0.5f);
		assertFalse(RoundController.inBonus);
		assertEquals(0, SaveData.levelsCleared);
		assertEquals(RoundController.nextDoors[RoundController.index], x(), 0);
		place(RoundController.backDoors[RoundController.index]);
		tap(360, 376);
		run(0.5f);
		assertTrue(RoundController.inBonus);
		assertEquals(0, SaveData.levelsCleared);
		assertEquals(572, x(), 0);
		// At 360, the lobby center, the door opens the shop. Its button at 92,440 returns to the
		// lobby at the same spot.
		place(360);
		tap(360, 376);
		run(0.5f);
		assertTrue(game.screen instanceof ShopScreen);
		tap(92, 440);
		run(0.5f);
		assertTrue(game.screen instanceof GameScreen);
		assertTrue(RoundController.inBonus);
		assertEquals(360, x(), 0);
	}

	@Test
	public void pauseMenuDialogAndHiding() throws IOException {
		GameScreen screen = enterGame();
		// Pausing while holding right clears moveRight, so the player stays still after resuming
		// at 212,314.
		touch(MotionEvent.ACTION_DOWN, 180, 68);
		run(0.1f);
		tap(688, 448);
		assertEquals(1, screen.screenState);
		assertFalse(world.moveRight);
		boolean soundEnabled = SaveData.soundEnabled;
		tap(508, 314);
		assertNotEquals(soundEnabled, SaveData.soundEnabled);
		// In the panel, 460,160 declines and 260,160 accepts the sign-in offer. Both change
		// autoSignIn and write the file at once, and accepting sets signInState to 1.
		tap(212, 166);
		assertTrue(screen.panelOpen);
		SaveData.autoSignIn = true;
		SaveData.gold = 7;
		tap(460, 160);
		assertFalse(screen.panelOpen);
		assertFalse(SaveData.autoSignIn);
		assertEquals(saved(), file());
		tap(360, 166);
		assertTrue(screen.panelOpen);
		tap(260, 160);
		assertTrue(SaveData.autoSignIn);
		assertEquals(saved(), file());
		assertEquals(1, GameServices.signInState);
		tap(212, 314);
		assertEquals(0, screen.screenState);
		float x = x();
		run(0.2f);
		assertEquals(x, x(), 0);
		tap(688, 448);
		tap(360, 314);
		assertEquals(0, screen.screenState);
		SaveData.gold = 42;
		touch(MotionEvent.ACTION_DOWN, 180, 68);
		run(0.1f);
		// The activity's onPause pauses the screen and writes the save file, including gold
		// changed during play.
		new Instrumentation().callActivityOnPause(game);
		assertEquals(1, screen.screenState);
		assertEquals(saved(), file());
		tap(212, 314);
		assertFalse(world.moveRight);
		place(572);
		tap(600, 376);
		run(0.5f);
		screen = (GameScreen) game.screen;
		// In a level, 360,314 restarts with a new screen and 508,166 goes to the main menu.
		tap(688, 448);
		tap(360, 314);
		run(0.5f);
		assertNotSame(screen, game.screen);
		tap(688, 448);
		tap(508, 166);
		run(0.5f);
		assertTrue(game.screen instanceof MainMenuScene);
	}
}
