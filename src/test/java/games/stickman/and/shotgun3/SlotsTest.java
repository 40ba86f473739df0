/*
 * Checks the shop slots against SaveData: prices from costOf, buying and refilling through the
 * slot that select chose last, equipping into both loadouts, and which ids isAvailable allows. The
 * tests read starting values they never set, so each relies on the state in place when it starts.
 */
package games.stickman.and.shotgun3;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlotsTest extends GameHost {
	/** Counters cost their next level, charged before the level rises; the rest cost values[0]. */
	@Test
	public void pricesAndBuyingOrder() {
		assertEquals(30, Slots.costOf(2));
		assertEquals(20, Slots.costOf(17));
		assertEquals(20, Slots.costOf(9));
		assertEquals(30, Slots.costOf(10));
		// Raising progress[0] from 1 to 2 raises costOf(9) from 40 to 70. The purchase below
		// charges exactly that 40.
		SaveData.progress[0] = 2;
		assertEquals(70, Slots.costOf(9));
		SaveData.progress[0] = 1;
		SaveData.gold = 39;
		// buyCurrent acts on the slot chosen here. 39 gold is one short of 40, so the level must
		// stay at 1.
		Slots.select(9);
		assertFalse(Slots.buyCurrent());
		assertEquals(1, SaveData.progress[0]);
		SaveData.gold = 40;
		assertTrue(Slots.buyCurrent());
		assertEquals(2, SaveData.progress[0]);
		assertEquals(0, SaveData.gold);
		assertEquals(9, SaveData.playerHealth);
	}

	/** A refill adds its amount for its price, and nothing without the gold. */
	@Test
	public void refill() {
		Slots.select(1);
		SaveData.gold = 4;
		// The success below has 7 gold and leaves 2, which shows the price is 5. With only 4 gold
		// the count stays at 20.
		assertFalse(Slots.buyRefill());
		assertEquals(20, SaveData.inventory[1]);
		SaveData.gold = 7;
		assertTrue(Slots.buyRefill());
		// One refill adds 10.
		assertEquals(30, SaveData.inventory[1]);
		assertEquals(2, SaveData.gold);
	}

	/** Equipping a loaded weapon swaps it with the target slot; an unloaded one overwrites it. */
	@Test
	public void equipSwaps() {
		Slots.select(5);
		// Weapon 5 goes into slot 0, and the default loadout is written with the equipped one.
		Slots.equip(0);
		assertArrayEquals(new int[] {5, 0, 1}, SaveData.equippedLoadout);
		assertArrayEquals(new int[] {5, 0, 1}, SaveData.defaultLoadout);
		Slots.equip(0);
		assertArrayEquals(new int[] {5, 0, 1}, SaveData.equippedLoadout);
		Slots.select(3);
		// Weapon 3 replaces the 0 in slot 1 instead of trading places with it.
		Slots.equip(1);
		assertArrayEquals(new int[] {5, 3, 1}, SaveData.equippedLoadout);
		assertArrayEquals(new int[] {5, 3, 1}, SaveData.defaultLoadout);
	}

	@Test
	public void availabilityByCategory() {
		assertTrue(Slots.isAvailable(0));
		assertFalse(Slots.isAvailable(2));
		assertTrue(Slots.isAvailable(8));
		// Slot 8 depends on inventory[5] being above zero.
		SaveData.inventory[5] = 0;
		assertFalse(Slots.isAvailable(8));
		assertFalse(Slots.isAvailable(10));
		SaveData.progress[1] = 2;
		assertTrue(Slots.isAvailable(10));
		// Slot 9 is not available once progress[0] reaches 3.
		SaveData.progress[0] = 3;
		assertFalse(Slots.isAvailable(9));
		assertTrue(Slots.isAvailable(16));
		assertFalse(Slots.isAvailable(17));
		SaveData.unlockedWeapons[1] = true;
		assertTrue(Slots.isAvailable(17));
		// Ids 11 to 15 can neither be selected nor are available.
		for (int id = 11; id < 16; id++) {
			assertFalse(Slots.select(id));
			assertFalse(Slots.isAvailable(id));
		}
	}
}
