/*
 * Sets up an orthographic projection so that world units, not pixels, cover the whole GL view, and
 * maps touches back the other way. Changing position scrolls the view, and setViewportAndMatrices
 * must run again before the change shows.
 */
package games.framework.gl;

import games.framework.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shows a frustumWidth x frustumHeight part of the world, centred on position, on the whole view.
 */
public class Camera2D {
	public final Vector2 position = new Vector2();
	public final float frustumWidth;
	public final float frustumHeight;
	final GLGraphics glGraphics;

	public Camera2D(GLGraphics glGraphics, float frustumWidth, float frustumHeight) {
		this.glGraphics = glGraphics;
		this.frustumWidth = frustumWidth;
		this.frustumHeight = frustumHeight;
		// Starts with the world's lower-left corner at the view's lower-left corner.
		position.set(frustumWidth / 2, frustumHeight / 2);
	}

	public void setViewportAndMatrices() {
		GL10 gl = glGraphics.getGL();
		gl.glViewport(0, 0, glGraphics.getWidth(), glGraphics.getHeight());
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Near 1 and far -1 take in z 0, where two-component vertices are drawn.
		gl.glOrthof(position.x - frustumWidth / 2, position.x + frustumWidth / 2,
				position.y - frustumHeight / 2, position.y + frustumHeight / 2, 1, -1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// Leaves the modelview matrix at identity so vertices are drawn in world units exactly as
		// given.
		gl.glLoadIdentity();
	}

	/**
	 * Turns view pixels, y down, into world units, y up.
	 */
	public void touchToWorld(Vector2 touch) {
		// Example on a 720x480 view with a 720x480 frustum centred at 360,240: pixel 0,0 becomes
		// world 0,480, the top-left corner.
		touch.set(touch.x / glGraphics.getWidth() * frustumWidth + position.x - frustumWidth / 2,
				(1 - touch.y / glGraphics.getHeight()) * frustumHeight + position.y - frustumHeight / 2);
	}
}
