/*
 * Static shortcuts to the running activity and its Input, both read from SaveData.engine.
 * GameActivity sets that field in onCreate; before then activity returns null and getInput throws.
 */
package games.stickman.and.shotgun3;

import games.framework.gl.GLGame;
import games.framework.input.Input;

/**
 * The running game, as SaveData.engine holds it.
 */
public class App {
	public static GLGame activity() {
		return SaveData.engine;
	}

	public static Input getInput() {
		return SaveData.engine.getInput();
	}
}
