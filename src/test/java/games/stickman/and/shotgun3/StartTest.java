/*
 * Drives the game activity under Robolectric and checks its start: assets are loaded and the main
 * menu is shown, a second GL surface loads the textures again, and destroying the activity
 * releases the assets. A save file written before launch must be read back unchanged.
 */
package games.stickman.and.shotgun3;

import static org.junit.Assert.*;

import android.app.Instrumentation;

import games.engine.graphics.Texture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameHost {
	@Test
	public void splashLoadsAssetsThenShowsMenu() {
		assertTrue(game.screen instanceof MainMenuScene);
		assertTrue(game.loaded);
		assertTrue(GameAssets.otherScreenAtlas.width > 0 && GameAssets.gameScreenAtlas.width > 0);
		// A delta of 0 asks for an exact difference, so the first cells of the two grid rows must
		// not share a v1 coordinate.
		assertNotEquals(GameAssets.gridFramesC[0][0].v1, GameAssets.gridFramesC[1][0].v1, 0);
		assertNotNull(GameAssets.keyPressedSound);
		assertNotNull(GameAssets.music);
	}

	/** A later GL surface loads the textures again; finishing releases the assets. */
	@Test
	public void laterSurfaceReloadsAndFinishReleases() {
		Texture atlas = GameAssets.gameScreenAtlas;
		game.onSurfaceCreated(gl, null);
		assertNotSame(atlas, GameAssets.gameScreenAtlas);
		assertTrue(game.screen instanceof MainMenuScene);
		new Instrumentation().callActivityOnDestroy(game);
		assertNull(GameAssets.zombieMoanSounds);
	}

	@Test
	public void saveWrittenBeforeStartIsLoaded() throws IOException {
		SaveData.gold = 777;
		SaveData.levelsCleared = 5;
		SaveData.soundEnabled = false;
		SaveData.inventory[1] = 3;
		String save = saved();
		assertNotEquals(FRESH_INSTALL, save);
		// This runs before the file below is written, so it cannot have read the new text.
		SaveData.load(game);
		// Mode 0 is Context.MODE_PRIVATE. The file receives exactly the bytes that saved()
		// produced.
		try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput(".save", 0)) {
			out.write(save.getBytes());
		}
		// setup takes a new activity through create, start and resume, and saved() must then give
		// the same text.
		Robolectric.buildActivity(GameActivity.class).setup();
		assertEquals(save, saved());
	}
}
