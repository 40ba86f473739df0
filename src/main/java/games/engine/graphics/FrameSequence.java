/*
 * Holds per-frame offsets and angles that SpriteBatcher.drawWithEffect applies to a region,
 * choosing the frame by time through Animation.frameIndex. After construction, the frames are
 * filled in order by chained addFrame calls.
 */
package games.engine.graphics;

/**
 * Moves a width x height sprite over time: each frame gives its offset and angle in degrees.
 */
public class FrameSequence {
	final float frameDuration;
	public final int width, height;
	final boolean looping;
	// whether a negative direction mirrors the offsets and angles
	public final boolean mirrored;
	public final int[] offsetX, offsetY, angle;
	/**
	 * The number of frames addFrame has filled so far; getFrame counts only these, not the length
	 * of the arrays.
	 */
	int frames;

	public FrameSequence(float frameDuration, int frames, int width, int height, boolean looping, boolean mirrored) {
		this.frameDuration = frameDuration;
		this.width = width;
		this.height = height;
		this.looping = looping;
		this.mirrored = mirrored;
		offsetX = new int[frames];
		offsetY = new int[frames];
		angle = new int[frames];
	}

	public FrameSequence addFrame(int x, int y, int angle) {
		// Each call fills the next slot, so the constructor's frame count is the most calls that
		// fit.
		offsetX[frames] = x;
		offsetY[frames] = y;
		this.angle[frames++] = angle;
		return this;
	}

	public int getFrame(float stateTime) {
		return Animation.frameIndex(stateTime, frameDuration, frames, looping);
	}
}
