/*
 * Picks which key frame of an animation to show at a given time. frameIndex is shared with
 * FrameSequence, so both count frames the same way.
 */
package games.engine.graphics;

/**
 * Key frames shown frameDuration seconds each. Mode 0 loops, mode 1 stops on the last frame.
 */
public class Animation {
	final TextureRegion[] keyFrames;
	final float frameDuration;

	public Animation(float frameDuration, TextureRegion... keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}

	public TextureRegion getKeyFrame(float stateTime, int mode) {
		return keyFrames[frameIndex(stateTime, frameDuration, keyFrames.length, mode == 0)];
	}

	/**
	 * Runs scale times as fast; a scale of 0 holds the first frame.
	 */
	public TextureRegion getScaledKeyFrame(float stateTime, float scale, int mode) {
		return getKeyFrame(stateTime * scale, mode);
	}

	static int frameIndex(float stateTime, float frameDuration, int frames, boolean looping) {
		// The cast truncates the quotient: with frameDuration 0.1, a stateTime of 0.25 gives frame
		// 2.
		int frame = (int) (stateTime / frameDuration);
		// Example with 5 frames at frame 7: looping wraps to 7 % 5 = 2, while non-looping holds at
		// the last frame, 4.
		return looping ? frame % frames : Math.min(frames - 1, frame);
	}
}
