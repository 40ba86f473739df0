/*
 * A loaded sound that is played at a volume from 0 to 1 and released when no longer needed.
 */
package games.engine;

public interface Sound {
	void play(float volume);

	void release();
}
