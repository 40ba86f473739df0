/*
 * Moves a bullet along x at 1500 units a second in its direction and keeps a thin 80x8 box centred
 * on it for hit tests. Its x lives in scroller.min, and sync copies it to position and bounds
 * after every move. Damage and knockback come from SaveData's tables, looked up by the weapon that
 * fired it.
 */
package games.stickman.and.shotgun3;

import games.framework.math.Rectangle;
import games.framework.math.Vector2;

/**
 * A bullet: state 0 flying in its direction (scale), 1 spent in the zombie it hit, 2 free.
 */
public class Bonus {
	static final float SPEED = 1500.0f;
	Enemy.Scroll scroller = new Enemy.Scroll();
	Vector2 position = new Vector2();
	Rectangle bounds = new Rectangle(0.0f, 0.0f, 80.0f, 8.0f);
	int state = 2;
	// the weapon that fired it
	int level;
	int scale;

	public void spawn(float x, float y, int direction, int weapon) {
		scroller.min = x;
		position.y = y;
		scale = direction;
		level = weapon;
		state = 0;
		sync();
	}

	/**
	 * A spent bullet frees its slot on the next tick.
	 */
	public void tick(float dt) {
		if (state == 0) {
			// Example: direction -1 over a 1/60 s frame moves it 25 units left.
			scroller.min += scale * SPEED * dt;
			sync();
		} else if (state == 1) {
			release();
		}
	}

	public void attach(Gunner gunner) {
		state = 1;
		// Moves to the x of the zombie it hit, so it stays there for the one tick before it is
		// freed.
		scroller.min = gunner.scroller.min;
		sync();
	}

	public void release() {
		state = 2;
	}

	// the damage of a hit
	public int getReward() {
		return SaveData.hitDamage[level];
	}

	// the knockback of a hit
	public int getCost() {
		return SaveData.knockback[level];
	}

	private void sync() {
		// bounds is centred on x and y: at x 500 it spans 460 to 540.
		position.x = scroller.min;
		bounds.x = scroller.min - bounds.width / 2.0f;
		bounds.y = position.y - bounds.height / 2.0f;
	}
}
