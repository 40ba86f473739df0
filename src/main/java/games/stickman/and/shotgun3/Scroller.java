/*
 * Slides one value between two levels at 1200 units a second. All fields are static, so there is
 * one such row for the whole app. setRange must be called before retract; update then steps the
 * row each frame, reports the moment it reaches hidden, and slides it back on its own after that.
 */
package games.stickman.and.shotgun3;

/**
 * The main menu's button row: retract slides it from shown to hidden and back.
 */
public class Scroller {
	static final float SPEED = 1200.0f;
	public static float position;
	static float shown;
	static float hidden;
	// 0 still, 1 sliding to hidden, 2 sliding back
	static int motion;

	public static void setRange(float shown, float hidden) {
		Scroller.shown = shown;
		Scroller.hidden = hidden;
		position = shown;
		motion = 0;
	}

	public static void retract() {
		motion = 1;
	}

	/**
	 * True once, when the row reaches hidden.
	 */
	public static boolean update(float dt) {
		if (motion == 1) {
			// hidden must be below shown, because the row moves down first.
			position -= SPEED * dt;
			// Clamped so a long frame cannot carry it past hidden: from 600 above hidden, a 0.5 s
			// frame lands exactly on hidden.
			if (position <= hidden) {
				position = hidden;
				motion = 2;
				// Motion is already 2 when true is returned, so the next update starts the slide
				// back and true comes only once.
				return true;
			}
		} else if (motion == 2) {
			position += SPEED * dt;
			if (position >= shown) {
				position = shown;
				motion = 0;
			}
		}
		return false;
	}

	public static boolean isMoving() {
		return motion != 0;
	}
}
