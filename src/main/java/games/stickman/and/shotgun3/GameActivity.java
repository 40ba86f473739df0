/*
 * Ties the framework to this game. SaveData gets the activity before the save is read, and each
 * new GL surface either starts the splash or, once everything has loaded, reloads the textures the
 * old surface took with it.
 */
package games.stickman.and.shotgun3;

import android.os.Bundle;

import games.framework.gl.GLGame;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The launcher: loads the save, shows the splash on the first GL surface and loads the textures
 * again on each later one, as a paused app loses them.
 */
public class GameActivity extends GLGame {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, so SaveData.engine is ready before load runs.
		SaveData.engine = this;
		SaveData.load(this);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
		// Only the first surface starts the splash. A new surface that arrives while loading is
		// still running reloads nothing here.
		if (screen == null) {
			GameAssets.loadSplash(this);
			// Hands the batcher to NumberRenderer before the first screen draws.
			NumberRenderer.setCanvas(batcher);
			setScreen(new SplashScreen(this));
		} else if (loaded) {
			GameAssets.loadSplash(this);
			GameAssets.loadAtlases(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// releaseAll needs every asset, which the splash has loaded once the menu is up
		if (loaded) {
			GameAssets.releaseAll();
		}
	}
}
