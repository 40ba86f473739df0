/*
 * Builds textured quads on the CPU and draws each batch with a single glDrawElements call. Each
 * sprite writes four corners into a float array; endBatch copies them into a native buffer and
 * draws them with an index buffer built once for the largest batch. Every draw between beginBatch
 * and endBatch must use a region of the texture bound in beginBatch, and a batch holds at most
 * maxSprites sprites.
 */
package games.framework.gl;

import games.engine.graphics.FrameSequence;
import games.engine.graphics.Texture;
import games.engine.graphics.TextureRegion;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Gathers the sprites of one texture between beginBatch and endBatch and draws them in one call.
 * A negative width mirrors a sprite.
 */
public class SpriteBatcher {
	final GLGraphics glGraphics;
	// x, y, u, v for each of the four corners of a sprite
	final float[] verticesBuffer;
	/**
	 * A direct buffer in native byte order, because GL reads its memory outside the Java heap.
	 */
	final FloatBuffer vertices;
	final ShortBuffer indices;
	int bufferIndex;
	int numSprites;

	public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
		this.glGraphics = glGraphics;
		// Four corners of four floats each per sprite, so 1500 sprites need 24,000 floats.
		verticesBuffer = new float[maxSprites * 4 * 4];
		vertices = ByteBuffer.allocateDirect(verticesBuffer.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Six 2-byte indices per sprite, making two triangles per quad.
		indices = ByteBuffer.allocateDirect(maxSprites * 6 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		// Sprite n uses corners 4n to 4n+3, drawn as triangles 0,1,2 and 2,3,0 of those. For 1500
		// sprites the largest index is 5999, well within a short.
		for (int j = 0; j < maxSprites * 4; j += 4)
			indices.put(new short[] { (short) j, (short) (j + 1), (short) (j + 2), (short) (j + 2), (short) (j + 3), (short) j });
		// Sets the limit to what was written and moves the position back to 0, ready for GL to
		// read.
		indices.flip();
	}

	public void beginBatch(Texture texture) {
		texture.bind();
		numSprites = 0;
		bufferIndex = 0;
	}

	public void endBatch() {
		GL10 gl = glGraphics.getGL();
		// clear resets the position and limit before the copy; only the first bufferIndex floats
		// belong to this batch.
		vertices.clear();
		vertices.put(verticesBuffer, 0, bufferIndex);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// A stride of 16 bytes is one x, y, u, v corner. Position 0 points GL at x, y and position
		// 2 at u, v, so one buffer serves both arrays.
		vertices.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertices);
		vertices.position(2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertices);
		// Draws six indices per sprite; with no sprites, nothing is drawn.
		gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
		// Turns the client states off again, leaving GL in the state this method found it.
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	/**
	 * Centred on x, y.
	 */
	public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
		drawSprite(x, y, width, height, 0, region);
	}

	/**
	 * At the region's own size, standing on y, mirrored when direction is negative.
	 */
	public void drawOriented(float x, float y, int direction, TextureRegion region) {
		// y is the sprite's bottom, so the centre sits half its height higher. A direction of -1
		// gives a negative width, which swaps the left and right corners and so mirrors the
		// region.
		drawSprite(x, y + region.height / 2, direction * region.width, region.height, 0, region);
	}

	/**
	 * Places the region by the sequence's frame at stateTime: its offset from x, y and its angle,
	 * both mirrored with direction when the sequence is.
	 */
	public void drawWithEffect(float x, float y, int direction, float stateTime, FrameSequence sequence,
			TextureRegion region) {
		int frame = sequence.getFrame(stateTime);
		// For a sequence that is not mirrored, direction changes nothing.
		int mirror = sequence.mirrored ? direction : 1;
		// Example with a mirrored sequence and direction -1: a frame with offset 10 and angle 30
		// is drawn 10 units to the left, at -30 degrees and flipped.
		drawSprite(x + mirror * sequence.offsetX[frame], y + sequence.offsetY[frame], mirror * sequence.width,
				sequence.height, mirror * sequence.angle[frame], region);
	}

	/**
	 * Centred on x, y and turned by angle degrees around that centre.
	 */
	void drawSprite(float x, float y, float width, float height, float angle, TextureRegion region) {
		// Angle 0 gives cos 1 and sin 0, which leaves each corner at the centre plus its plain
		// offset.
		float cos = (float) Math.cos(Math.toRadians(angle));
		float sin = (float) Math.sin(Math.toRadians(angle));
		float halfWidth = width / 2;
		float halfHeight = height / 2;
		// Corners run counter-clockwise from the bottom-left. The bottom corners take v2 because
		// texture rows run top-down while world y runs up.
		corner(x, y, -halfWidth, -halfHeight, cos, sin, region.u1, region.v2);
		corner(x, y, halfWidth, -halfHeight, cos, sin, region.u2, region.v2);
		corner(x, y, halfWidth, halfHeight, cos, sin, region.u2, region.v1);
		corner(x, y, -halfWidth, halfHeight, cos, sin, region.u1, region.v1);
		// endBatch draws six indices for each sprite counted here.
		numSprites++;
	}

	private void corner(float x, float y, float dx, float dy, float cos, float sin, float u, float v) {
		// Rotates the offset dx, dy by the angle and adds the centre; at 90 degrees, dx 1 and dy 0
		// land at x, y + 1.
		verticesBuffer[bufferIndex++] = x + dx * cos - dy * sin;
		verticesBuffer[bufferIndex++] = y + dx * sin + dy * cos;
		verticesBuffer[bufferIndex++] = u;
		verticesBuffer[bufferIndex++] = v;
	}
}
