package games.stickman.and.shotgun3;

/**
 * Stand-in for the game services (sign-in, achievements and leaderboards). There is no service to
 * reach: signing in never succeeds, no service screen is shown, and the achievements and the best
 * progress are kept in memory only.
 */
public class GameServices {
	// the status label: 0 signed out, 1 signing in, 2 signed in
	public static int signInState = 0;
	static boolean[] achievements = new boolean[3];
	static int bestScore;
	static int bestLevel;

	public static void signIn() {
		signInState = 1;
	}

	public static void signOut() {
		signInState = 0;
	}

	/**
	 * A sign-in in progress finds no service and falls back to signed out.
	 */
	public static void tick(float deltaTime) {
		if (signInState == 1) {
			signInState = 0;
		}
	}

	public static boolean isConnected() {
		return signInState == 2;
	}

	public static boolean isDisconnected() {
		return signInState == 0;
	}

	public static boolean showAchievements() {
		return isConnected();
	}

	public static boolean showLeaderboards() {
		return isConnected();
	}

	public static void syncAchievements() {
		achievements[0] |= SaveData.allWeaponsUnlocked();
		achievements[1] |= SaveData.allItemsUnlocked();
		achievements[2] |= SaveData.isTargetReached();
	}

	public static void syncProgress() {
		bestScore = Math.max(bestScore, SaveData.highScore);
		bestLevel = Math.max(bestLevel, SaveData.levelsCleared);
	}
}
