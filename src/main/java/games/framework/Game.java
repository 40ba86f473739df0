/*
 * What screens get from the running game: its input, its files and a way to switch screens.
 */
package games.framework;

import games.framework.impl.GLScreen;
import games.framework.input.Input;

public interface Game {
	Input getInput();

	FileIO getFileIO();

	void setScreen(GLScreen screen);
}
