/*
 * Checks RoundController's static placement, door and bound rules and its difficulty tables.
 * placed() sets phase, calls update and returns the player's x, so each case shows where a phase
 * puts the player and how it changes SaveData and RoundController fields. rollCaps swaps
 * SaveData.random for a fixed roll to trace the health and bite tables.
 */
package games.stickman.and.shotgun3;

import static org.junit.Assert.*;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoundControllerTest extends GameHost {
	float placed(int phase, boolean fromShop) {
		RoundController.phase = phase;
		RoundController.update(fromShop);
		return RoundController.world.player.scroller.min;
	}

	@Test
	public void updatePlacesByPhase() {
		SaveData.levelsCleared = 4;
		SaveData.bestLevel = 2;
		RoundController.advancePending = true;
		// Phase 0 with an advance pending raises levelsCleared 4 to 5, lifts bestLevel to 5 and
		// clears the flag, then places the player at 148 with world bounds −212 to 508. A
		// bestLevel of 9 is kept, and with no pending advance nothing is counted.
		assertEquals(148, placed(0, false), 0);
		assertEquals(5, SaveData.levelsCleared);
		assertEquals(5, SaveData.bestLevel);
		assertFalse(RoundController.advancePending);
		assertEquals(-212, RoundController.world.minX, 0);
		assertEquals(508, RoundController.world.maxX, 0);
		SaveData.bestLevel = 9;
		RoundController.advancePending = true;
		placed(0, false);
		assertEquals(6, SaveData.levelsCleared);
		assertEquals(9, SaveData.bestLevel);
		assertEquals(148, placed(0, false), 0);
		assertEquals(6, SaveData.levelsCleared);
		assertEquals(0, RoundController.phase);
		assertEquals(572, placed(1, false), 0);
		assertTrue(RoundController.inBonus);
		SaveData.levelsCleared = 26;
		// Phase 2 at 26 cleared picks index 2, places the player at 3600 outside the bonus area
		// and sets phase 1. Phase 3 at 27 drops the count to 26 and places the player at 200.
		assertEquals(3600, placed(2, false), 0);
		assertEquals(2, RoundController.index);
		assertFalse(RoundController.inBonus);
		assertEquals(1, RoundController.phase);
		SaveData.levelsCleared = 27;
		assertEquals(200, placed(3, false), 0);
		assertEquals(26, SaveData.levelsCleared);
		assertEquals(1, RoundController.phase);
		// Coming from the shop always places the player at 360.
		assertEquals(360, placed(0, true), 0);
		assertEquals(360, placed(1, true), 0);
		// A saved health of 0 still starts the player with 1.
		SaveData.playerHealth = 0;
		placed(1, false);
		assertEquals(1, RoundController.world.player.health);
	}

	@Test
	public void doorsAndBounds() {
		RoundController.inBonus = true;
		// In the bonus area the next door sets phase 2 without a pending advance, and the back
		// door sets phase 3. The back door holds up to x 195, the next door holds at 525 but not
		// 503, and the center reaches 503 but not 504.
		RoundController.goNext();
		assertEquals(2, RoundController.phase);
		assertFalse(RoundController.advancePending);
		RoundController.goBack();
		assertEquals(3, RoundController.phase);
		assertEquals(76, RoundController.getLeftBound());
		assertEquals(644, RoundController.getRightBound());
		Enemy.Scroll at = RoundController.world.player.scroller;
		at.min = 195;
		assertTrue(RoundController.isAtBackDoor());
		assertFalse(RoundController.isNearCenter());
		at.min = 196;
		assertFalse(RoundController.isAtBackDoor());
		at.min = 525;
		assertTrue(RoundController.isAtNextDoor());
		at.min = 503;
		assertFalse(RoundController.isAtNextDoor());
		assertTrue(RoundController.isNearCenter());
		at.min = 504;
		assertFalse(RoundController.isNearCenter());
		// In level 3 the next door sets phase 0 and a pending advance. The bounds are 16 to 7184,
		// and the doors sit at 3647 and 7047.
		RoundController.inBonus = false;
		RoundController.index = 3;
		RoundController.goNext();
		assertEquals(0, RoundController.phase);
		assertTrue(RoundController.advancePending);
		RoundController.goBack();
		assertEquals(1, RoundController.phase);
		assertEquals(16, RoundController.getLeftBound());
		assertEquals(7184, RoundController.getRightBound());
		at.min = 3647;
		assertTrue(RoundController.isAtBackDoor());
		at.min = 7047;
		assertTrue(RoundController.isAtNextDoor());
	}

	@Test
	public void rowTiers() {
		// Each case lists levels cleared, minimum and maximum enemies. The minimum is 2 up to 2
		// cleared and then rises, the maximum stays 5 above it, and both stop at 11 and 16 from 29
		// cleared.
		int[][] cases = {{0, 2, 7}, {2, 2, 7}, {3, 3, 8}, {7, 4, 9}, {29, 11, 16}, {1000, 11, 16}};
		for (int[] c : cases) {
			SaveData.levelsCleared = c[0];
			assertEquals(c[1], RoundController.getMinZombies());
			assertEquals(c[2], RoundController.getMaxZombies());
		}
	}

	/** Each case: levels cleared, roll, rollHealth, rollBite. */
	@Test
	public void rollCaps() {
		int[] roll = {0};
		// nextInt returns the fixed roll whatever the bound, so each case controls the roll.
		SaveData.random = new Random() {
			@Override
			public int nextInt(int bound) {
				return roll[0];
			}
		};
		// For example, at 0 cleared a roll of 10 to 80 gives health 0, 81 gives 2, and only 91
		// gives a bite of 1. From 16 cleared health stays at 19.
		int[][] cases = {{0, 4, 4, 2}, {0, 5, 4, 0}, {0, 9, 4, 0}, {0, 10, 0, 0}, {0, 80, 0, 0}, {0, 81, 2, 0},
				{0, 90, 2, 0}, {0, 91, 2, 1}, {12, 91, 14, 2}, {16, 5, 19, 1}, {17, 81, 19, 1}, {25, 4, 19, 2},
				{50, 50, 19, 2}};
		for (int[] c : cases) {
			SaveData.levelsCleared = c[0];
			roll[0] = c[1];
			assertEquals(c[2], RoundController.rollHealth());
			assertEquals(c[3], RoundController.rollBite());
		}
	}
}
