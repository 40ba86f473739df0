/*
 * A full-screen wipe between screens, run as a state machine that update advances and draw paints.
 * start begins a 0.2 s outgoing animation. That is followed by a 1.5 s hold only when start was
 * passed true and AdManager.showInterstitial returns true, and then by state 4, which replaces the
 * screen on SaveData.engine. reset begins a 0.2 s incoming animation that ends in idle. update
 * returns false only while idle.
 */
package games.stickman.and.shotgun3;

import games.framework.gl.GLGame;

public class SceneTransition {
	public static int nextKind = 2;// target after transition: 0=MainMenu,1=Shop,2=GameScreen
	public static int state = 0;// 0=idle, 1=incoming, 2=outgoing, 3=ad, 4=done
	public static float timer = 0.0f;// seconds elapsed since state began
	private static boolean hasBonus = false;
	public static boolean bonusNext = false;// passed to the next GameScreen, then cleared

	public static void reset() {
		state = 1;
		timer = 0.0f;
	}

	public static void draw(GLGame g, float dx) {
		switch (state) {
			case 1:
				g.batcher.drawSprite(360.0f + dx, 240.0f, 720.0f, 480.0f, GameAssets.tileAnimationA.getKeyFrame(timer, 1));
				break;
			case 2:
				g.batcher.drawSprite(360.0f + dx, 240.0f, 720.0f, 480.0f, GameAssets.tileAnimationB.getKeyFrame(timer, 1));
				break;
			case 3:
			case 4:
				g.batcher.drawSprite(360.0f + dx, 240.0f, 720.0f, 480.0f, GameAssets.tileStrip[9]);
		}
	}

	public static void start(boolean bonusToplus, int n) {
		SceneTransition.hasBonus = bonusToplus;
		state = 2;
		timer = 0.0f;
		nextKind = n;
	}

	public static boolean update(float f) {
		timer += f;
		switch (state) {
			case 0:
				return false;
			case 1:
				if (timer >= 0.2f) {
					timer = 0.0f;
					state = 0;
				}
				return true;
			case 2:
				if (timer >= 0.2f) {
					timer = 0.0f;
					if (hasBonus && AdManager.showInterstitial()) {
						state = 3;
					} else {
						state = 4;
					}
					hasBonus = false;
				}
				return true;
			case 3:
				if (timer >= 1.5f) {
					timer = 0.0f;
					state = 4;
				}
				return true;
			case 4:
				// A pending unlock takes priority over nextKind and opens the level select
				// instead.
				if (SaveData.claimUnlock()) {
					SaveData.engine.setScreen(new LevelSelectScene(SaveData.engine));
				} else {
					switch (nextKind) {
						case 0:
							SaveData.engine.setScreen(new MainMenuScene(SaveData.engine));
							return true;
						case 1:
							SaveData.engine.setScreen(new ShopScreen(SaveData.engine, true));
							return true;
						case 2:
							SaveData.engine.setScreen(new GameScreen(SaveData.engine, true, bonusNext));
							// The flag is used by one GameScreen only and is then cleared.
							bonusNext = false;
							return true;
					}
				}
				return true;
		}
		return true;
	}
}
