/*
 * Hosts the game. onCreate builds the GL view, the input, the audio and a batcher for 1500
 * sprites, and the renderer callbacks then run on the GL thread. Each frame measures the time
 * since the last one and hands it to the current screen's update and then its draw. setScreen
 * hides and destroys the old screen before resuming the new one, and activity pauses and resumes
 * are passed on to the screen.
 */
package games.framework.gl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import games.engine.Audio;
import games.framework.FileIO;
import games.framework.Game;
import games.framework.impl.GLScreen;
import games.framework.input.Input;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's activity: a fullscreen GL view whose renderer updates and then draws the current
 * screen every frame.
 */
public class GLGame extends Activity implements Game, FileIO, GLSurfaceView.Renderer {
	public GLGraphics glGraphics;
	public SpriteBatcher batcher;
	public GLScreen screen;
	// set once the splash has loaded every asset
	public boolean loaded;
	Input input;
	Audio audio;
	long lastFrameTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		glGraphics = new GLGraphics(this);
		// GLSurfaceView accepts only one renderer, set before the view is shown, and that call
		// starts its render thread.
		glGraphics.setRenderer(this);
		setContentView(glGraphics);
		// Input makes itself the view's touch and key listener.
		input = new Input(glGraphics);
		audio = new Audio(this);
		batcher = new SpriteBatcher(glGraphics, 1500);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Kept so Texture, Camera2D and SpriteBatcher can reach the current surface's GL through
		// getGL.
		glGraphics.gl = gl;
		// Resets the clock so the first frame on a new surface does not get the whole gap as its
		// delta.
		lastFrameTime = System.nanoTime();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long now = System.nanoTime();
		// Converts nanoseconds to seconds: 16,666,667 ns gives about 0.0167 s.
		float deltaTime = (now - lastFrameTime) / 1000000000.0f;
		lastFrameTime = now;
		// screen must be set before the first frame; GameActivity sets it in onSurfaceCreated,
		// which runs earlier.
		screen.update(deltaTime);
		screen.draw(deltaTime);
	}

	@Override
	protected void onResume() {
		super.onResume();
		glGraphics.onResume();
		if (screen != null)
			screen.onResume();
	}

	@Override
	protected void onPause() {
		if (screen != null)
			screen.onHide();
		// The screen hears about the pause before the GL thread stops.
		glGraphics.onPause();
		super.onPause();
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public FileIO getFileIO() {
		return this;
	}

	public Audio getAudio() {
		return audio;
	}

	@Override
	public void setScreen(GLScreen screen) {
		if (this.screen != null) {
			this.screen.onHide();
			this.screen.onDestroy();
		}
		// The new screen must not be null, and it is resumed before it becomes current, so it is
		// ready for the next frame.
		screen.onResume();
		this.screen = screen;
	}

	@Override
	public InputStream readFile(String file) throws IOException {
		return openFileInput(file);
	}

	@Override
	public OutputStream writeFile(String file) throws IOException {
		// MODE_PRIVATE replaces any existing file of that name.
		return openFileOutput(file, MODE_PRIVATE);
	}

	/**
	 * Opens the game's page in the store.
	 */
	public void resetState() {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
		} catch (ActivityNotFoundException e) {
			// no store on this device
		}
	}
}
