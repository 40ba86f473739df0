/*
 * Draws non-negative integers as sprite glyphs through the SpriteBatcher that setCanvas stores,
 * which must be set before any draw. Each method writes the digits of value into
 * SaveData.lastMessage and shifts x left for align 1 or 2. It then draws an optional icon and one
 * glyph per character, parsing each character back with Integer.parseInt to index its glyph. The
 * return value is the x just past the last glyph, so that calls can be chained.
 */
package games.stickman.and.shotgun3;

import games.framework.gl.SpriteBatcher;

public class NumberRenderer {
	static SpriteBatcher canvas; // set via setCanvas()

	static float drawNumber(float x, float y, int value, int align, int frameIndex) {
		SaveData.lastMessage = String.valueOf(value);
		switch (align) {
			case 1:
				// The icon's 24-px width joins the digit width in the shift. The icon is drawn
				// after the digits, at x2 + 12.
				x -= (float)(SaveData.lastMessage.length() * 10 - 4 + 12);
				break;
			case 2:
				x -= (float)(SaveData.lastMessage.length() * 20 - 4 + 24);
		}
		float x2 = drawDigitsSpaced(x, y, value, 0, frameIndex, false);
		canvas.drawSprite(x2 + 12.0f, y, 24.0f, 24.0f, GameAssets.sparkFramesA[frameIndex]);
		return x2 + 24.0f;
	}

	static float drawDigits(float x, float y, int value, int align, int glyphSet, boolean useGrid) {
		SaveData.lastMessage = String.valueOf(value);
		switch (align) {
			case 1:
				// For "42", align 1 shifts by 10.66 and align 2 by 23.94. Align 2 is the full
				// width minus 2.66, so align 1 centres and align 2 ends the digits at x.
				x -= 6.66f * (float)SaveData.lastMessage.length() - 2.66f;
				break;
			case 2:
				x -= 13.3f * (float)SaveData.lastMessage.length() - 2.66f;
		}
		for (int i = 0; i < SaveData.lastMessage.length(); ++i) {
			SaveData.lastError = SaveData.lastMessage.substring(i, i + 1);
			// Each 16-px glyph is centred 8 past x and advances 13.3.
			canvas.drawSprite(8.0f + x, y, 16.0f, 16.0f, useGrid? GameAssets.gridFramesA[glyphSet][Integer.parseInt(SaveData.lastError)] : GameAssets.fontGlyphsA[glyphSet][Integer.parseInt(SaveData.lastError)]);
			x += 13.3f;
		}
		return x;
	}

	static void setCanvas(SpriteBatcher canvas) {
		NumberRenderer.canvas = canvas;
	}

	static float drawLabeled(float x, float y, int value, int align, int glyphSet, boolean useGrid) {
		SaveData.lastMessage = String.valueOf(value);
		switch (align) {
			case 1:
				// The shift also covers the 16-px icon drawn ahead of the digits, which then start
				// at x + 16.
				x -= 6.66f * (float)SaveData.lastMessage.length() - 2.66f + 8.0f;
				break;
			case 2:
				x -= 13.3f * (float)SaveData.lastMessage.length() - 2.66f + 16.0f;
		}
		canvas.drawSprite(x + 8.0f, y, 16.0f, 16.0f, useGrid? GameAssets.frameSetD[glyphSet] : GameAssets.frameSetD[glyphSet]);
		return drawDigits(x + 16.0f, y, value, 0, glyphSet, useGrid);
	}

	static float drawDigitsSpaced(float x, float y, int value, int align, int glyphSet, boolean useGrid) {
		SaveData.lastMessage = String.valueOf(value);
		switch (align) {
			case 1:
				// For "123", align 1 shifts by 26 and align 2 by 56, since each 24-px glyph
				// advances 20.
				x -= (float)(SaveData.lastMessage.length() * 10 - 4);
				break;
			case 2:
				x -= (float)(SaveData.lastMessage.length() * 20 - 4);
		}
		for (int i = 0; i < SaveData.lastMessage.length(); ++i) {
			SaveData.lastError = SaveData.lastMessage.substring(i, i + 1);
			canvas.drawSprite(12.0f + x, y, 24.0f, 24.0f, useGrid? GameAssets.gridFramesB[glyphSet][Integer.parseInt(SaveData.lastError)] : GameAssets.fontGlyphsB[glyphSet][Integer.parseInt(SaveData.lastError)]);
			x += 20.0f;
		}
		return x;
	}

	static float drawLabeledSmall(float x, float y, int value, int align, int glyphSet, boolean useGrid) {
		SaveData.lastMessage = String.valueOf(value);
		switch (align) {
			case 1:
				x -= (float)(SaveData.lastMessage.length() * 10 - 4 + 12);
				break;
			case 2:
				x -= (float)(SaveData.lastMessage.length() * 20 - 4 + 24);
		}
		// Draws a 24-px icon first and starts the digits 24 further right.
		canvas.drawSprite(12.0f + x, y, 24.0f, 24.0f, useGrid? GameAssets.frameSetF[glyphSet] : GameAssets.fontFramesB[glyphSet]);
		return drawDigitsSpaced(x + 24.0f, y, value, 0, glyphSet, useGrid);
	}

	static float drawLabeledWide(float x, float y, int value, int align, int glyphSet, boolean useGrid) {
		SaveData.lastMessage = String.valueOf(value);
		switch (align) {
			case 1:
				x -= (float)(SaveData.lastMessage.length() * 10 - 4 + 16);
				break;
			case 2:
				x -= (float)(SaveData.lastMessage.length() * 20 - 4 + 32);
		}
		// Same as drawLabeledSmall, but the icon is 32 by 24, so the alignment adds 16 or 32.
		canvas.drawSprite(16.0f + x, y, 32.0f, 24.0f, useGrid? GameAssets.frameSetB[glyphSet] : GameAssets.numberFramesA[glyphSet]);
		return drawDigitsSpaced(x + 32.0f, y, value, 0, glyphSet, useGrid);
	}
}
