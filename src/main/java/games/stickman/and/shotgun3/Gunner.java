/*
 * Runs a zombie's state machine each frame against the Enemy it chases, reading that unit's
 * scroller.min for direction and reach. Instances are pooled by index and reused: setup brings a
 * free one back with fresh random health, bite, look and pace, and reset frees it again. shootAt
 * applies a bullet's damage and knockback, and it kills at health 0.
 */
package games.stickman.and.shotgun3;

import games.framework.math.Rectangle;

/**
 * A zombie. It rises where GameWorld sets it up, walks to the player, bites while the player is in
 * reach and walks on when the player leaves. State 0 standing, 1 walking, 2 biting, 3 dying and 4
 * free.
 */
public class Gunner extends Enemy {
	static final float REACH = 70.0f;
	// the bite lands BITE_HIT into it, and the next may start BITE_TIME after it began
	static final float BITE_HIT = 0.3f;
	static final float BITE_TIME = 0.9f;
	static final float DEATH_TIME = 0.5f;
	// its slot in GameWorld.enemies
	final int index;
	Rectangle bounds = new Rectangle(0.0f, 0.0f, 64.0f, 128.0f);
	Enemy player;
	boolean attacking;
	boolean exploded;
	// toward the player
	int direction;
	int damage;
	int pattern;
	float pace;
	float speed;
	float frameScale;
	float age;
	float hitCost;

	public Gunner(int index) {
		this.index = index;
		// Starts free, and stays free until setup brings it in.
		state = 4;
	}

	/**
	 * Its strength grows with the levels cleared: health from rollHealth, bite from rollBite and
	 * look from getLookTier.
	 */
	public Gunner setup(float x, float y, Enemy player) {
		this.player = player;
		this.y = y;
		// Puts the bar just above the 128-high body.
		barY = y + 128.0f;
		hitCost = 200.0f;
		scroller.min = x;
		// Faces the player from the start: a player at 100 and a zombie at 300 give -1.
		direction = player.scroller.min < x ? -1 : 1;
		lane = direction;
		// The +1 means a roll of 0 still gives 1 health and a bite of 1.
		maxHealth = health = RoundController.rollHealth() + 1;
		damage = RoundController.rollBite() + 1;
		// Two looks per tier: tier 2 gives pattern 4 or 5.
		pattern = RoundController.getLookTier() * 2 + SaveData.random.nextInt(2);
		// nextInt(50) gives 0 to 49, so pace runs from 50 to 99 units a second.
		pace = 50.0f + SaveData.random.nextInt(50);
		state = 0;
		phase = 0;
		stateTime = 0.0f;
		age = 0.0f;
		exploded = false;
		syncScroller();
		return this;
	}

	@Override
	public void update(float dt) {
		stateTime += dt;
		age += dt;
		switch (state) {
			case 0:
				// A standing zombie waits until attacking is set and the player is still up.
				if (attacking && player.isActive()) {
					walk();
				}
				break;
			case 1:
				// Turns toward the player on every walking frame, so it follows a player who walks
				// past it.
				direction = player.scroller.min < scroller.min ? -1 : 1;
				lane = direction;
				// With the player down it stops and stands. Otherwise a player within 70 units on
				// either side starts a bite: 60 apart bites, and 80 apart keeps walking.
				if (!player.isActive()) {
					setIdle();
				} else if (RoundController.absDiff(player.scroller.min, scroller.min) <= REACH) {
					// A bite starts with its state time at 0, which GameWorld reports.
					state = 2;
					phase = 0;
					stateTime = 0.0f;
				} else {
					// Example: pace 70 gives a speed of 70, which moves it about 1.17 units in a
					// 1/60 s frame.
					scroller.min += direction * speed * dt;
				}
				break;
			// Example: the bite lands at 0.3 s. Once the phase has left 0, it walks again at 0.9
			// s, where walk resets stateTime and takes it back to chasing.
			case 2:
				// Phase 1 is the moment the bite lands; GameWorld then moves it on to 2.
				if (phase == 0 && stateTime >= BITE_HIT) {
					phase = 1;
				} else if (phase != 0 && stateTime >= BITE_TIME) {
					walk();
				}
				break;
			case 3:
				// Dying lasts 0.5 s before the slot is free again.
				if (stateTime >= DEATH_TIME) {
					state = 4;
				}
				break;
		}
		// Runs in every state, so walking and knockback both reach position and bounds.
		syncScroller();
	}

	private void walk() {
		state = 1;
		stateTime = 0.0f;
		// The walk animation runs at pace/70: pace 70 plays at the normal rate, and pace 105 at
		// one and a half times.
		startWalk(pace, pace / 70.0f);
	}

	/**
	 * Sets the walking speed and how fast the walk animation runs.
	 */
	public void startWalk(float speed, float frameScale) {
		this.speed = speed;
		this.frameScale = frameScale;
	}

	/**
	 * Takes damage and is knocked back in direction for a tenth of a second at knockback units a
	 * second; true when it kills.
	 */
	public boolean shootAt(int weapon, int damage, int direction, int knockback) {
		health -= damage;
		// The knockback is applied at once: a knockback of 300 pushes it 30 units in direction.
		scroller.min += direction * knockback * 0.1f;
		syncScroller();
		// A blow that leaves health above 0 only knocks it back; the state is kept, so a walk or
		// bite goes on.
		if (health > 0) {
			return false;
		}
		health = 0;
		state = 3;
		stateTime = 0.0f;
		// the special weapons tear it apart
		exploded = SaveData.isSpecialSlot(weapon);
		return true;
	}

	public boolean isDead() {
		return state == 3;
	}

	public int computeReward() {
		// Example: 3 health and a bite of 2 give 6.
		return maxHealth * damage;
	}

	public void reset() {
		state = 4;
		attacking = false;
	}

	@Override
	public void syncScroller() {
		super.syncScroller();
		bounds.x = scroller.min - bounds.width / 2.0f;
		// The box stands on y and is centred on x: at x 300 it spans 268 to 332.
		bounds.y = y;
	}
}
