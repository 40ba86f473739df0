/*
 * The base class of the game's screens. GLGame calls update and then draw each frame with the same
 * delta. It calls onResume when a screen becomes current or the app resumes, onHide when the
 * screen is replaced or the app pauses, and onDestroy after onHide on replacement.
 */
package games.framework.impl;

import games.framework.Game;
import games.framework.gl.GLGame;
import games.framework.gl.GLGraphics;

/**
 * A screen of the running GLGame: updated and then drawn every frame.
 */
public abstract class GLScreen {
	protected final Game game;
	protected final GLGame activity;
	protected final GLGraphics glGraphics;

	public GLScreen(Game game) {
		this.game = game;
		// The Game must be a GLGame; any other Game makes this cast throw ClassCastException.
		this.activity = (GLGame) game;
		this.glGraphics = activity.glGraphics;
	}

	public abstract void update(float deltaTime);

	public abstract void draw(float deltaTime);

	public abstract void onResume();

	public abstract void onHide();

	public abstract void onDestroy();
}
