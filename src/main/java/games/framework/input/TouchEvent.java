/*
 * One touch report from Input: what happened, where, and for which finger.
 */
package games.framework.input;

public class TouchEvent {
	// 0 down, 1 up, 2 dragged
	public int type;
	// view pixels, y pointing down
	public int x, y;
	public int pointer;
}
