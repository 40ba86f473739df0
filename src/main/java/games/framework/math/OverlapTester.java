/*
 * Axis-aligned hit tests on Rectangle.
 */
package games.framework.math;

public class OverlapTester {
	/**
	 * The right and top edges belong to the neighbour, so rectangles that meet share no point.
	 */
	public static boolean pointInRectangle(Rectangle r, Vector2 p) {
		return r.x <= p.x && p.x < r.x + r.width && r.y <= p.y && p.y < r.y + r.height;
	}

	public static boolean overlaps(Rectangle r1, Rectangle r2) {
		// The comparisons are strict on both axes, so boxes that only touch do not overlap: x 0
		// with width 10 and x 10 with width 5 give false.
		return r1.x < r2.x + r2.width && r2.x < r1.x + r1.width && r1.y < r2.y + r2.height && r2.y < r1.y + r1.height;
	}
}
