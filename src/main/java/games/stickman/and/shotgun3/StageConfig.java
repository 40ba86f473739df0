/*
 * Builds a shop entry's fixed data from its id alone, using the tables below. Each id range sets
 * its own category, tier and values, and anything a range leaves alone keeps Java's defaults of 0,
 * false and null. Stackable entries also get their refill price and amount, looked up by tier.
 */
package games.stickman.and.shotgun3;

/**
 * A shop entry, by its id in Slots.items: 0..7 the weapons, 8 the medkits, 9 the max-health and 10
 * the heal counter, 11..15 hidden, 16..23 the looks. values[0] is the price to buy, values[level +
 * 1] a counter's next level; price and amount are a stock's refill.
 */
public class StageConfig {
	static final int[] WEAPON_PRICES = {0, 0, 30, 50, 80, 0, 40, 60};
	static final int[] LOOK_PRICES = {0, 20, 30, 40, 50, 60, 80, 100};
	// refills by tier: the ammo of weapons 0..4, then the medkits
	static final int[] REFILL_PRICES = {2, 5, 5, 3, 10, 5};
	static final int[] REFILL_AMOUNTS = {100, 10, 20, 100, 5, 1};
	int id;
	boolean hidden;
	int category;
	int tier;
	int subtype;
	boolean stackable;
	int[] values;
	int price;
	int amount;

	public StageConfig(int id) {
		this.id = id;
		if (id < 8) {
			// 0..4 shoot ammo kept in stock, 5..7 are the special melee weapons
			subtype = id;
			stackable = id < 5;
			tier = id;
			// Weapon 3 costs 50, and weapons 0, 1 and 5 cost 0.
			values = new int[] {WEAPON_PRICES[id]};
		} else if (id == 8) {
			stackable = true;
			tier = 5;
			values = new int[] {0};
		} else if (id == 9) {
			category = 1;
			// At level 0 the next level costs values[1], which is 20; at level 3 it costs 100.
			values = new int[] {0, 20, 40, 70, 100};
		} else if (id == 10) {
			category = 1;
			subtype = 1;
			values = new int[] {0, 30, 60};
		} else if (id < 16) {
			hidden = true;
			category = 3;
		} else {
			category = 2;
			subtype = id - 16;
			// Look 16 has subtype 0 and costs 0; look 23 costs 100.
			values = new int[] {LOOK_PRICES[subtype]};
		}
		// Only weapons 0 to 4 and the medkits are stackable, so tier is 0 to 5 here, within both
		// refill tables; tier 5 sells 1 medkit for 5.
		if (stackable) {
			price = REFILL_PRICES[tier];
			amount = REFILL_AMOUNTS[tier];
		}
	}
}
