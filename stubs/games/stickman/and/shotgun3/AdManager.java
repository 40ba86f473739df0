package games.stickman.and.shotgun3;

/**
 * Stand-in for the interstitial ads: shows nothing, and tells when an ad would be shown.
 */
public class AdManager {
	static final float INTERVAL = 120.0f;
	// seconds played since the last ad
	public static float cooldown;

	public static boolean showInterstitial() {
		if (cooldown < INTERVAL) {
			return false;
		}
		cooldown = 0.0f;
		return true;
	}
}
