/*
 * Decodes an image asset into a Bitmap, uploads it to a new GL texture with nearest-neighbour
 * filtering, and keeps its pixel size for TextureRegion's maths. The constructor and dispose call
 * the GL of glGraphics directly, so they must run on the GL thread; release posts dispose to that
 * thread instead.
 */
package games.engine.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import games.framework.gl.GLGame;
import games.framework.gl.GLGraphics;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * A PNG asset loaded as a GL texture on the current surface.
 */
public class Texture {
	final GLGraphics glGraphics;
	final int textureId;
	public final int width;
	public final int height;

	public Texture(GLGame game, String fileName) {
		glGraphics = game.glGraphics;
		Bitmap bitmap;
		try (InputStream in = game.getAssets().open(fileName)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
		}
		GL10 gl = glGraphics.getGL();
		int[] ids = new int[1];
		// glGenTextures writes one new texture name into ids[0].
		gl.glGenTextures(1, ids, 0);
		textureId = ids[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		// Uploads the bitmap only to level 0 of the bound texture and makes no mipmaps, so the
		// filters below must not ask for any.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
		// Unbinds the texture so later GL calls cannot change it until bind is called.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		// GL now holds its own copy of the pixels, so the bitmap's memory can be freed; width and
		// height are read before this line for that reason.
		bitmap.recycle();
	}

	public void bind() {
		glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}

	/**
	 * Deletes the texture; runs on the GL thread.
	 */
	public void dispose() {
		GL10 gl = glGraphics.getGL();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		gl.glDeleteTextures(1, new int[] { textureId }, 0);
	}

	/**
	 * Deletes the texture from any thread, by handing dispose to the GL thread.
	 */
	public void release() {
		glGraphics.queueEvent(this::dispose);
	}
}
