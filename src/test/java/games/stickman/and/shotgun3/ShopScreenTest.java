/*
 * Enters the shop from the lobby center and taps its tabs and buy buttons by position, checking
 * SaveData after each purchase or loadout change. openShop walks right in 0.6 s bursts until the
 * player is near the center, then uses the door. A tile tap opens a page, state 1 or 2, and
 * 156,376 returns to the tile list.
 */
package games.stickman.and.shotgun3;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShopScreenTest extends GameHost {
	ShopScreen openShop() {
		enterGame();
		// Walking right from the start always reaches the center band, since the loop has no other
		// exit.
		while (!RoundController.isNearCenter()) {
			touch(MotionEvent.ACTION_DOWN, 180, 68);
			run(0.6f);
			touch(MotionEvent.ACTION_UP, 180, 68);
		}
		tap(360, 376);
		run(0.5f);
		return (ShopScreen) game.screen;
	}

	/** Weapons, ammo, medkits, counters and looks are bought only with enough gold. */
	@Test
	public void buysWhatGoldAffords() {
		ShopScreen shop = openShop();
		SaveData.gold = 10;
		// Item 2 costs 30 and is refused with 10 gold. Once owned, its ammo adds 20 per purchase
		// and is refused with 4 gold.
		tap(429, 241);
		assertEquals(1, shop.state);
		tap(460, 78);
		tap(260, 78);
		assertFalse(SaveData.unlockedItems[2]);
		assertEquals(0, SaveData.inventory[2]);
		assertEquals(10, SaveData.gold);
		SaveData.gold = 100;
		tap(260, 78);
		assertTrue(SaveData.unlockedItems[2]);
		assertEquals(70, SaveData.gold);
		tap(460, 78);
		assertEquals(20, SaveData.inventory[2]);
		SaveData.gold = 4;
		tap(460, 78);
		assertEquals(20, SaveData.inventory[2]);
		assertEquals(4, SaveData.gold);
		tap(156, 376);
		// A medkit costs 5, the first upgrade costs 20 and raises playerHealth to 6, and the
		// second costs 30.
		tap(360, 360);
		tap(153, 241);
		tap(360, 78);
		assertEquals(10, SaveData.inventory[5]);
		SaveData.gold = 5;
		tap(360, 78);
		assertEquals(11, SaveData.inventory[5]);
		assertEquals(0, SaveData.gold);
		tap(156, 376);
		tap(291, 241);
		tap(360, 78);
		assertEquals(0, SaveData.progress[0]);
		SaveData.gold = 20;
		tap(360, 78);
		assertEquals(1, SaveData.progress[0]);
		assertEquals(6, SaveData.playerHealth);
		assertEquals(0, SaveData.gold);
		tap(156, 376);
		tap(429, 241);
		SaveData.gold = 30;
		tap(360, 78);
		assertEquals(1, SaveData.progress[1]);
		assertEquals(0, SaveData.gold);
		tap(156, 376);
		// Weapon 1 costs 20. The same button then changes lookId from 16 to 17, and another page
		// sets it back to 16 and look 0 for free.
		tap(576, 360);
		tap(291, 241);
		SaveData.gold = 19;
		tap(360, 78);
		assertFalse(SaveData.unlockedWeapons[1]);
		SaveData.gold = 20;
		tap(360, 78);
		assertTrue(SaveData.unlockedWeapons[1]);
		assertEquals(0, SaveData.gold);
		assertEquals(16, SaveData.lookId);
		tap(360, 78);
		assertEquals(17, SaveData.lookId);
		assertEquals(1, SaveData.look);
		tap(156, 376);
		tap(153, 241);
		tap(360, 78);
		assertEquals(16, SaveData.lookId);
		assertEquals(0, SaveData.look);
		tap(360, 78);
		assertEquals(16, SaveData.lookId);
		assertEquals(0, SaveData.gold);
	}

	/** The loadout editor puts an owned weapon in a slot, swapping it out of the one it held. */
	@Test
	public void equipsWeaponsInLoadout() {
		ShopScreen shop = openShop();
		tap(153, 241);
		// The loadout page keeps {0, 1, 5} when the chosen weapon is already in a slot.
		tap(260, 78);
		assertEquals(2, shop.state);
		tap(418, 68);
		assertArrayEquals(new int[] {0, 1, 5}, SaveData.equippedLoadout);
		assertArrayEquals(new int[] {0, 1, 5}, SaveData.defaultLoadout);
		tap(92, 440);
		tap(156, 376);
		SaveData.unlockedItems[2] = true;
		tap(429, 241);
		tap(260, 78);
		// After item 2 is unlocked, two taps on the third slot put it there in both the equipped
		// and the default loadout.
		tap(650, 68);
		tap(650, 68);
		assertEquals("[0, 1, 2][0, 1, 2]", Arrays.toString(SaveData.equippedLoadout) + Arrays.toString(SaveData.defaultLoadout));
		assertEquals(2, shop.state);
	}
}
