package games.stickman.and.shotgun3;

public class RoundController {
	public static int index;

	public static final int[] spawnXA = {200, 200, 3600, 3600, 7000, 7000};// player start X (first variant)
	public static final int[] spawnXB = {3600, 7000, 200, 7000, 200, 3600};// player start X (second variant)
	public static final int[] sequence = {1, 1, 4, 0, 3, 4, 2, 1, 5, 2, 4, 0, 5, 3, 1, 2, 4, 3, 0, 5};
	public static final int[] rowCounts = {2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
	public static final int[] rowLimits = {7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
	public static GameWorld world = new GameWorld();// player world instance
	public static int phase = 0;
	public static boolean inBonus = false;
	public static boolean attackQueued = false;// deferred level-advance flag

	/**
	 * Resets the world and places the player by phase. Phase 0 never changes phase and always ends
	 * with lane true; phases 2 and 3 move phase to 1, and phase 3 takes one level back off
	 * levelsCleared.
	 */
	public static void update(boolean applyCarrier) {
		boolean lane = false;
		switch (phase) {
			case 0:
				inBonus = true;
				if (attackQueued) {
					attackQueued = false;
					SaveData.levelsCleared++;
					SaveData.deaths = SaveData.levelsCleared > SaveData.deaths? SaveData.levelsCleared : SaveData.deaths;
					lane = true;
					break;
				}
				// falls through
			default:
				lane = true;
				break;
			case 1:
				inBonus = true;
				phase = 1;
				break;
			case 2:
				inBonus = false;
				lane = true;
				phase = 1;
				break;
			case 3:
				inBonus = false;
				phase = 1;
				SaveData.levelsCleared--;
		}
		world.reset();
		if (inBonus) {
			if (applyCarrier) {
				world.player.scroller.min = 360.0f;
				world.player.syncScroller();
			} else {
				world.player.scroller.min = lane? 148.0f : 572.0f;
				world.player.syncScroller();
			}
		} else {
			// Levels cycle through the 20-entry sequence, e.g. 23 cleared gives sequence[3] = 0.
			index = sequence[SaveData.levelsCleared % sequence.length];
			world.player.scroller.min = lane? (float)spawnXA[index] : (float)spawnXB[index];
			world.player.syncScroller();
		}
		// The bounds span 720 units centred on the player.
		world.minX = world.player.scroller.min - 360.0f;
		world.maxX = world.player.scroller.min + 360.0f;
		if (world.player.health <= 0) {
			world.player.health = 1;
		}
	}

	public static float absDiff(float a, float b) {
		a -= b;
		return a < 0.0f? a * -1.0f : a;
	}

	public static int getRowCount() {
		// Tier is levelsCleared / 3, capped at 9: 7 cleared gives tier 2, so 4 rows here and a
		// limit of 9 in getRowLimit.
		return rowCounts[SaveData.levelsCleared / 3 <= 9? SaveData.levelsCleared / 3 : 9];
	}

	public static int getRowLimit() {
		return rowLimits[SaveData.levelsCleared / 3 <= 9? SaveData.levelsCleared / 3 : 9];
	}

	public static void resolveRelease() {
		phase = inBonus? 3 : 1;
	}

	public static void pressAttack() {
		if (inBonus) {
			phase = 2;
		} else {
			phase = 0;
			attackQueued = true;
		}
	}

	/**
	 * GameWorld uses these margins to clamp the moving player and release bullets: 76..644 in
	 * bonus, 16..7184 otherwise.
	 */
	public static int getTopMargin() {
		return inBonus? 76 : 16;
	}

	public static int getBottomMargin() {
		return inBonus? 644 : 7184;
	}

	/**
	 * Targets match the placements in update: 148 and 572 in bonus, else the two spawn tables at
	 * index.
	 */
	public static int getTargetHigh() {
		return inBonus? 148 : spawnXA[index];
	}

	public static int getTargetLow() {
		return inBonus? 572 : spawnXB[index];
	}

	public static boolean isAtUpper() {
		return absDiff(getTargetHigh(), world.player.scroller.min) < 48.0f;
	}

	public static boolean isAtLower() {
		return absDiff(getTargetLow(), world.player.scroller.min) < 48.0f;
	}

	public static boolean isNearCenter() {
		return absDiff(360.0f, world.player.scroller.min) < 144.0f;
	}

	/**
	 * A roll of 0..9 (10%) adds 4 and 81..99 (19%) adds 2; capped at 19, so 16 cleared with a roll
	 * of 5 gives 19.
	 */
	public static int rollHeight() {
		int n = SaveData.levelsCleared;
		int n2 = SaveData.random.nextInt(100);
		if (n2 < 10) {
			n += 4;
		}
		if (n2 > 80) {
			n += 2;
		}
		return n >= 19? 19 : n;
	}

	/**
	 * Base is levelsCleared / 10; a roll of 0..4 adds 2 and 91..99 adds 1; capped at 2.
	 */
	public static int rollCount() {
		int n = SaveData.levelsCleared / 10;
		int n2 = SaveData.random.nextInt(100);
		if (n2 < 5) {
			n += 2;
		}
		if (n2 > 90) {
			n += 1;
		}
		return n >= 2? 2 : n;
	}

	public static int getCountClamped() {
		int n = SaveData.levelsCleared / 10;
		return n >= 2? 2 : n;
	}
}
