/*
 * Checks how NumberRenderer's draw methods place a number by its alignment value. Each case starts
 * a batch, draws 250 at x 100, and compares the returned end x and the first vertex x written to
 * the SpriteBatcher's private vertex buffer, read by reflection.
 */
package games.stickman.and.shotgun3;

import static org.junit.Assert.*;

import games.framework.gl.SpriteBatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class NumberRendererTest extends GameHost {
	/** Align 0 starts at x, 1 shifts by about half the width, 2 by all of it; the end x is returned. */
	@Test
	public void alignment() throws Exception {
		Field buffer = SpriteBatcher.class.getDeclaredField("verticesBuffer");
		buffer.setAccessible(true);
		// The array is read once and reused, since every batch writes into the same buffer.
		float[] vertices = (float[]) buffer.get(game.batcher);
		assertSame(game.batcher, NumberRenderer.canvas);
		float[][] expected = {
				{184, 146, 104}, {139.9f, 122.58f, 102.66f}, {155.9f, 130.58f, 102.66f},
				{160, 134, 104}, {184, 146, 104}, {192, 150, 104}};
		for (int align = 0; align < 3; align++)
			for (int i = 0; i < 6; i++) {
				game.batcher.beginBatch(GameAssets.otherScreenAtlas);
				float end = switch (i) {
				case 0 -> NumberRenderer.drawNumber(100, 50, 250, align, 0);
				case 1 -> NumberRenderer.drawDigits(100, 50, 250, align, 0, true);
				case 2 -> NumberRenderer.drawLabeled(100, 50, 250, align, 0, false);
				case 3 -> NumberRenderer.drawDigitsSpaced(100, 50, 250, align, 0, false);
				case 4 -> NumberRenderer.drawLabeledSmall(100, 50, 250, align, 0, true);
				default -> NumberRenderer.drawLabeledWide(100, 50, 250, align, 0, false);
				};
				assertEquals(i + "," + align, expected[i][align], end, 0.01f);
				// The first vertex moves by the same amount as the end x relative to align 0. For
				// example, case 0 at align 1 ends at 146 instead of 184, so its first x is 100 −
				// 184 + 146 = 62.
				assertEquals(i + "," + align, 100 - expected[i][0] + expected[i][align], vertices[0], 0.01f);
			}
	}
}
