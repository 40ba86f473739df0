/*
 * Steps SceneTransition's static state machine by hand and checks when the target screen is
 * swapped in and when the ad pause runs. start(bonus, kind) picks the target, where kinds 0, 1 and
 * 2 are main menu, shop and game. Each update with time is followed by update(0) so the screen
 * change made during that step is in place before asserting.
 */
package games.stickman.and.shotgun3;

import static org.junit.Assert.*;

import games.framework.impl.GLScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneTransitionTest extends GameHost {
	@Test
	public void targetScreenSetAfterOutgoingPhase() {
		Class<?>[] targets = { MainMenuScene.class, ShopScreen.class, GameScreen.class };
		for (int kind = 0; kind < 3; kind++) {
			GLScreen before = game.screen;
			// Non-bonus starts go to state 2. The screen is still the old one at 0.15 s and
			// becomes the target by 0.25 s, with state 1.
			SceneTransition.start(false, kind);
			assertEquals(2, SceneTransition.state);
			SceneTransition.update(0.15f);
			SceneTransition.update(0.0f);
			assertSame(before, game.screen);
			SceneTransition.update(0.1f);
			SceneTransition.update(0.0f);
			assertEquals(targets[kind], game.screen.getClass());
			assertEquals(1, SceneTransition.state);
		}
	}

	/** The ad pause needs both a requested bonus and the cooldown passed. */
	@Test
	public void adPauseAfterCooldown() {
		AdManager.cooldown = 120.0f;
		// With a bonus requested and the cooldown at 120, state 3 is reached at 0.25 s and the
		// cooldown resets to 0. The screen then stays on the main menu until state 4 and the shop.
		SceneTransition.start(true, 1);
		SceneTransition.update(0.25f);
		assertEquals(3, SceneTransition.state);
		assertEquals(0.0f, AdManager.cooldown, 0.0f);
		SceneTransition.update(1.4f);
		SceneTransition.update(0.0f);
		assertTrue(game.screen instanceof MainMenuScene);
		SceneTransition.update(0.15f);
		assertEquals(4, SceneTransition.state);
		SceneTransition.update(0.0f);
		assertTrue(game.screen instanceof ShopScreen);
		AdManager.cooldown = 120.0f;
		// Without a bonus request, state 4 is reached directly and the cooldown is untouched.
		SceneTransition.start(false, 0);
		SceneTransition.update(0.25f);
		assertEquals(4, SceneTransition.state);
		assertEquals(120.0f, AdManager.cooldown, 0.0f);
	}
}
