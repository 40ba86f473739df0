/*
 * The surface view the game draws on. It keeps the GL10 that GLGame's onSurfaceCreated hands it,
 * so other classes can draw through getGL.
 */
package games.framework.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL10;

/**
 * The game's view, and the GL of its current surface.
 */
public class GLGraphics extends GLSurfaceView {
	/**
	 * Null until the first surface exists, then replaced with each new surface.
	 */
	GL10 gl;

	public GLGraphics(Context context) {
		super(context);
	}

	public GL10 getGL() {
		return gl;
	}
}
