/*
 * Music adds stopping, looping and volume changes to Sound's play and release.
 */
package games.engine;

/**
 * A streamed track; play starts it, or goes on where it was.
 */
public interface Music extends Sound {
	void stop();

	void setLooping(boolean looping);

	void setVolume(float volume);
}
