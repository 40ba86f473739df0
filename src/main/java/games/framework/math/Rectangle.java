/*
 * A box whose public fields its owner changes in place as it moves.
 */
package games.framework.math;

/**
 * Given by its lower-left corner and its size.
 */
public class Rectangle {
	public float x, y, width, height;

	public Rectangle(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
