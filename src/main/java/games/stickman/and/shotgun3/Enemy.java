/*
 * Holds the position, facing, health and timed state of a unit on the level's line. update
 * advances stateTime and either walks at 240 units a second in the facing direction or runs a shot
 * through its delay and recoil back to idle. Gunner extends it and reuses the same fields with its
 * own states.
 */
package games.stickman.and.shotgun3;

import games.framework.math.Vector2;

import java.util.Arrays;

/**
 * A unit standing on the level's line at y; as GameWorld's player, state 0 is idle, 1 walking, 2
 * firing and 3 down.
 */
public class Enemy {
	static final float WALK_SPEED = 240.0f;
	Scroll scroller = new Scroll();
	Vector2 position = new Vector2();
	float y;
	// heights of the bullets it fires and of its health bar
	float baseY;
	float barY;
	int state;
	int phase;
	// facing, -1 or 1
	int lane = 1;
	int health;
	int maxHealth;
	// one per special weapon, set once it has killed this round
	boolean[] flags = new boolean[3];
	float stateTime;
	float recoilDelay;
	float recoilTime;

	/**
	 * The x in the level.
	 */
	static class Scroll {
		float min;
	}

	public void init(float x, float y) {
		this.y = y;
		baseY = y + 100.0f;
		barY = y + 160.0f;
		state = 0;
		phase = 0;
		lane = 1;
		stateTime = 0.0f;
		health = SaveData.playerHealth;
		maxHealth = (SaveData.getHealthLevel() + 1) * 3;
		Arrays.fill(flags, false);
		scroller.min = x;
		// position must follow scroller.min, so every change to scroller.min is followed by
		// syncScroller.
		syncScroller();
	}

	public void update(float dt) {
		stateTime += dt;
		switch (state) {
			case 1:
				// Example: lane -1 over 0.5 s walks 120 units left.
				scroller.min += lane * WALK_SPEED * dt;
				syncScroller();
				break;
			// Example with delay 0.2 and time 0.3: phase 1 is reached at 0.2 s and the unit goes
			// idle at 0.5 s, whether phase is still 1 or already 2.
			case 2:
				// Phase 1 is the moment the shot leaves; GameWorld then moves it on to 2.
				if (phase == 0) {
					if (stateTime >= recoilDelay) {
						phase = 1;
					}
				} else if (stateTime >= recoilDelay + recoilTime) {
					setIdle();
				}
				break;
		}
	}

	public boolean isActive() {
		// Only states 3 and above count as inactive, so Gunner's free state 4 is inactive too.
		return state < 3;
	}

	public void setLane(int n) {
		lane = n;
	}

	public void setAttacking() {
		state = 1;
		stateTime = 0.0f;
	}

	public void setIdle() {
		state = 0;
		stateTime = 0.0f;
	}

	/**
	 * Fires after delay and stays in state 2 for time more; refused while a shot is running.
	 */
	public boolean startRecoil(float delay, float time) {
		if (state == 2) {
			return false;
		}
		state = 2;
		phase = 0;
		stateTime = 0.0f;
		recoilDelay = delay;
		recoilTime = time;
		return true;
	}

	/**
	 * True when the blow brings health to 0; the unit then goes down facing where it came from.
	 */
	public boolean hit(int damage, int direction) {
		health -= damage;
		// Any result of 0 or below counts as down, and overkill still leaves health at exactly 0.
		if (health > 0) {
			return false;
		}
		health = 0;
		state = 3;
		stateTime = 0.0f;
		lane = -direction;
		return true;
	}

	public void syncScroller() {
		position.set(scroller.min, y);
	}
}
