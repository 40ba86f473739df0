package games.stickman.and.shotgun3;

public class RoundController {
	public static int index;

	public static final int[] backDoors = {200, 200, 3600, 3600, 7000, 7000};// back-door x of each level layout
	public static final int[] nextDoors = {3600, 7000, 200, 7000, 200, 3600};// next-door x of each level layout
	public static final int[] sequence = {1, 1, 4, 0, 3, 4, 2, 1, 5, 2, 4, 0, 5, 3, 1, 2, 4, 3, 0, 5};
	public static final int[] minZombies = {2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
	public static final int[] maxZombies = {7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
	public static GameWorld world = new GameWorld();// player world instance
	public static int phase = 0;
	public static boolean inBonus = false;
	public static boolean advancePending = false;// deferred level-advance flag

	/**
	 * Resets the world and places the player by phase. Phase 0 never changes phase and always ends
	 * with atBackDoor true; phases 2 and 3 move phase to 1, and phase 3 takes one level back off
	 * levelsCleared.
	 */
	public static void update(boolean fromShop) {
		boolean atBackDoor = false;
		switch (phase) {
			case 0:
				inBonus = true;
				if (advancePending) {
					advancePending = false;
					SaveData.levelsCleared++;
					SaveData.bestLevel = SaveData.levelsCleared > SaveData.bestLevel? SaveData.levelsCleared : SaveData.bestLevel;
					atBackDoor = true;
					break;
				}
				// falls through
			default:
				atBackDoor = true;
				break;
			case 1:
				inBonus = true;
				phase = 1;
				break;
			case 2:
				inBonus = false;
				atBackDoor = true;
				phase = 1;
				break;
			case 3:
				inBonus = false;
				phase = 1;
				SaveData.levelsCleared--;
		}
		world.reset();
		if (inBonus) {
			if (fromShop) {
				world.player.scroller.min = 360.0f;
				world.player.syncScroller();
			} else {
				world.player.scroller.min = atBackDoor? 148.0f : 572.0f;
				world.player.syncScroller();
			}
		} else {
			// Levels cycle through the 20-entry sequence, e.g. 23 cleared gives sequence[3] = 0.
			index = sequence[SaveData.levelsCleared % sequence.length];
			world.player.scroller.min = atBackDoor? backDoors[index] : nextDoors[index];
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

	public static int getMinZombies() {
		// Tier is levelsCleared / 3, capped at 9: 7 cleared gives tier 2, so at least 4 zombies
		// here and at most 9 in getMaxZombies.
		return minZombies[SaveData.levelsCleared / 3 <= 9? SaveData.levelsCleared / 3 : 9];
	}

	public static int getMaxZombies() {
		return maxZombies[SaveData.levelsCleared / 3 <= 9? SaveData.levelsCleared / 3 : 9];
	}

	public static void goBack() {
		phase = inBonus? 3 : 1;
	}

	public static void goNext() {
		if (inBonus) {
			phase = 2;
		} else {
			phase = 0;
			advancePending = true;
		}
	}

	/**
	 * GameWorld uses these bounds to clamp the moving player and release bullets: 76..644 in
	 * bonus, 16..7184 otherwise.
	 */
	public static int getLeftBound() {
		return inBonus? 76 : 16;
	}

	public static int getRightBound() {
		return inBonus? 644 : 7184;
	}

	/**
	 * The doors match the placements in update: 148 and 572 in bonus, else the two door tables at
	 * index.
	 */
	public static int getBackDoor() {
		return inBonus? 148 : backDoors[index];
	}

	public static int getNextDoor() {
		return inBonus? 572 : nextDoors[index];
	}

	public static boolean isAtBackDoor() {
		return absDiff(getBackDoor(), world.player.scroller.min) < 48.0f;
	}

	public static boolean isAtNextDoor() {
		return absDiff(getNextDoor(), world.player.scroller.min) < 48.0f;
	}

	public static boolean isNearCenter() {
		return absDiff(360.0f, world.player.scroller.min) < 144.0f;
	}

	/**
	 * A roll of 0..9 (10%) adds 4 and 81..99 (19%) adds 2; capped at 19, so 16 cleared with a roll
	 * of 5 gives 19.
	 */
	public static int rollHealth() {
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
	public static int rollBite() {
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

	public static int getLookTier() {
		int n = SaveData.levelsCleared / 10;
		return n >= 2? 2 : n;
	}
}
