/*
 * Runs the in-round screen of the game. Each frame, update turns touches into movement, fire,
 * medkit, door and menu actions on the shared GameWorld, and advances the world only while play is
 * active; draw then renders the world and a HUD that depends on the mode, all in one sprite batch.
 * The int screenState picks the mode: 0 is play, 1 the menu opened by the close icon or by hiding,
 * and 2 the menu shown once world.stage reaches 1. Achievement, leaderboard and sign-in requests
 * are deferred through flags to a later update, and a refused request opens a sign-in dialog that
 * takes over all input. World events come back through a listener that plays sounds.
 */
package games.stickman.and.shotgun3;

import games.framework.Game;
import games.framework.gl.Camera2D;
import games.framework.gl.SpriteBatcher;
import games.framework.impl.GLScreen;
import games.framework.input.TouchEvent;
import games.framework.math.OverlapTester;
import games.framework.math.Rectangle;
import games.framework.math.Vector2;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Touch rectangles are in the fixed 720x480 space that hudCamera maps touches into. This code
 * never moves hudCamera, while the HUD is drawn through camera with scrollX added to each x, so
 * the sprites and their touch areas line up on screen.
 */
public class GameScreen extends GLScreen {
	// Bump slot ids of the three loadout buttons
	public static final int[] SLOT_INDICES = { 4, 5, 6 };
	/**
	 * Maps each world event to one sound. Melee hit and miss sounds are indexed by
	 * SaveData.getSlotOffset(weapon), but shot sounds use the raw weapon id, so shotSounds needs
	 * an entry for every weapon id that fires, or the lookup goes out of range.
	 */
	GameWorld.Listener soundListener = new GameWorld.Listener() {
		@Override
		public void onBite() {
			GameAssets.playSound(GameAssets.zombieBiteSound);
		}

		@Override
		public void onMoan(int kind) {
			GameAssets.playSound(GameAssets.zombieMoanSounds[kind]);
		}

		@Override
		public void onPlayerHit() {
			GameAssets.playSound(GameAssets.smashSoundA);
		}

		@Override
		public void onMeleeMiss(int weapon) {
			GameAssets.playSound(GameAssets.whipSounds[SaveData
					.getSlotOffset(weapon)]);
		}

		@Override
		public void onPlayerDown() {
			GameAssets.playSound(GameAssets.smashSoundB);
		}

		@Override
		public void onMeleeHit(int weapon) {
			GameAssets.playSound(GameAssets.hitSounds[SaveData
					.getSlotOffset(weapon)]);
		}

		@Override
		public void onHeal() {
			GameAssets.playSound(GameAssets.healSound);
		}

		@Override
		public void onShot(int weapon) {
			GameAssets.playSound(GameAssets.shotSounds[weapon]);
		}

		@Override
		public void onZombieHit() {
			GameAssets.playSound(GameAssets.smashSoundC);
		}

		@Override
		public void onZombieKilled() {
			GameAssets.playSound(GameAssets.smashSoundD);
		}
	};
	/**
	 * camera follows the play area and does all drawing, while hudCamera only converts touch
	 * coordinates.
	 */
	Camera2D hudCamera, camera;
	SpriteBatcher batch;
	GameWorld world;
	Vector2 touchPoint;
	Rectangle leftArea, rightArea, medkitArea, backDoorArea,
			nextDoorArea, shopArea, backArea, optionArea1, optionArea2,
			optionArea3, optionRowArea1, optionRowArea2, optionRowArea3,
			levelArea1, levelArea2, levelArea3, levelArea4, slotAreas[], wideArea1, wideArea2;
	/**
	 * pressed makes menu buttons act on a release only after a press seen in that mode. The two
	 * pending flags defer game-service screens to the next update, panelOpen shows the sign-in
	 * dialog and sends every touch to it, and signInPending defers GameServices.signIn by one
	 * frame.
	 */
	boolean pressed, achievementsPending, leaderboardsPending, panelOpen, signInPending;
	/**
	 * menuHoverIndex is 0 for none, 1 while left is held and 2 while right is held; the held card
	 * is drawn 8 lower.
	 */
	int menuHoverIndex;
	float menuHoverOffset;
	/**
	 * bumpSlot is 0 for none, 3 for the medkit, or one of SLOT_INDICES for a loadout slot;
	 * bumpTimer counts down how long it stays set.
	 */
	int bumpSlot;
	float bumpTimer;
	int screenState;
	/**
	 * Pointer ids that started movement and fire, -1 until a press sets them. Tracking them apart
	 * lets one finger move while another fires, and a release only clears the input its own
	 * pointer started.
	 */
	int movePointer;
	int firePointer;
	/**
	 * Left edge of the camera view in world x, recomputed at the start of each draw. Every HUD x
	 * adds it so the HUD stays put while the camera scrolls.
	 */
	float scrollX;

	public GameScreen(Game game, boolean resetTransition, boolean bonusRound) {
		super(game);
		// The world is shared through RoundController, and the sound listener is attached before
		// RoundController.update runs with the bonus flag.
		world = RoundController.world;
		world.listener = soundListener;
		RoundController.update(bonusRound);
		// Both cameras use a 720x480 view. draw repositions camera every frame, and hudCamera
		// stays where it was created.
		camera = new Camera2D(glGraphics, 720, 480);
		hudCamera = new Camera2D(glGraphics, 720, 480);
		batch = activity.batcher;
		touchPoint = new Vector2();
		slotAreas = new Rectangle[3];
		// Bottom row, 136 high, in six 120-wide columns: left, right, medkit, then the three
		// loadout slots (360, 480, 600).
		leftArea = new Rectangle(0, 0, 120, 136);
		rightArea = new Rectangle(120, 0, 120, 136);
		medkitArea = new Rectangle(240, 0, 120, 136);
		for (int i = 0; i < 3; i++)
			slotAreas[i] = new Rectangle(i * 120 + 360, 0, 120, 136);
		// In the bonus round, the 192-wide door areas sit 96 left of the door x,
		// which centers them on the 96-wide card, as 264 does on the card at 360. These areas are
		// fixed here and do not follow later changes to inBonus.
		backDoorArea = new Rectangle(RoundController.inBonus ? RoundController.getBackDoor() - 96 : 264, 328, 192,
				96);
		nextDoorArea = new Rectangle((RoundController.inBonus ? RoundController.getNextDoor() - 96 : 264), 328, 192, 96);
		shopArea = new Rectangle(264, 328, 192, 96);
		// backArea covers the top-right 64x64 corner, where drawPanel puts the close icon at x
		// 688, y 456.
		backArea = new Rectangle(656, 416, 64, 64);
		// Menu buttons for state 1, 96 square in two rows. Their centers, for example 164 + 48 =
		// 212 and 266 + 48 = 314, match the icons drawn in drawPanel state 1.
		optionArea1 = new Rectangle(164, 266, 96, 96);
		optionArea2 = new Rectangle(312, 266, 96, 96);
		optionArea3 = new Rectangle(460, 266, 96, 96);
		optionRowArea1 = new Rectangle(164, 118, 96, 96);
		optionRowArea2 = new Rectangle(312, 118, 96, 96);
		optionRowArea3 = new Rectangle(460, 118, 96, 96);
		// Buttons for state 2, four 96-square areas 128 apart, centered at y 82 + 48 = 130 where
		// drawPanel draws their icons.
		levelArea1 = new Rectangle(120, 82, 96, 96);
		levelArea2 = new Rectangle(248, 82, 96, 96);
		levelArea3 = new Rectangle(376, 82, 96, 96);
		levelArea4 = new Rectangle(504, 82, 96, 96);
		// The two sign-in dialog choices, each 200 wide, side by side from 160 to 560. They sit
		// under the 160-wide buttons drawn at x 265 and 455.
		wideArea1 = new Rectangle(160, 114, 200, 96);
		wideArea2 = new Rectangle(360, 114, 200, 96);
		pressed = false;
		achievementsPending = false;
		leaderboardsPending = false;
		panelOpen = false;
		signInPending = false;
		menuHoverIndex = 0;
		menuHoverOffset = 0;
		bumpSlot = 0;
		bumpTimer = 0;
		screenState = 0;
		// Music starts on entry; onResume restarts it only in play mode.
		playTitleMusic();
		Analytics.logScreen("GameScreen");
		movePointer = -1;
		firePointer = -1;
		scrollX = 0;
		// Achievements and progress are synced with game services once on entry.
		reloadStateViews();
		if (resetTransition)
			SceneTransition.reset();
	}

	private void setMenuHover(int index) {
		menuHoverIndex = index;
		menuHoverOffset = index == 0 ? 0 : 0.05F;
	}

	/**
	 * Draws the player figure as layered sprites chosen by state and weapon. For a special slot it
	 * stacks the body, arm layers, and the weapon with its muzzle effect, adding the alternate
	 * weapon frame when unit.flags is set for that slot offset. Other weapons get the head at y +
	 * 64 and a tile from gameTiles, indexed by weapon id, at y + 52. The call order sets which
	 * layer covers which, so reordering changes the picture.
	 */
	private void drawUnit(Enemy unit) {
		int slotOffset = SaveData.getSlotOffset(world.currentWeapon);
		// States 0 and 1 differ only in the body: 0 uses a still frame and 1 animates it by
		// stateTime. State 2 animates the arm or weapon layers instead and passes stateTime to
		// drawWithEffect where the others pass 0. State 3 replaces the whole figure with one
		// hit-animation sprite.
		switch (unit.state) {
		case 0:
			if (SaveData.isSpecialSlot(world.currentWeapon)) {
				batch.drawOriented(unit.position.x, unit.y, unit.lane,
						GameAssets.gameFigures[0]);
				batch.drawOriented(unit.position.x, unit.y, unit.lane,
						GameAssets.pistolFrames[0]);
				batch.drawWithEffect(unit.position.x, unit.y, unit.lane, 0,
						GameAssets.muzzleEffects[slotOffset],
						GameAssets.shotgunFrames[slotOffset]);
				if (unit.flags[slotOffset])
					batch.drawWithEffect(unit.position.x, unit.y, unit.lane, 0,
							GameAssets.muzzleEffects[slotOffset],
							GameAssets.shotgunFramesAlt[slotOffset]);
				batch.drawOriented(unit.position.x, unit.y, unit.lane,
						GameAssets.pistolFramesAlt[0]);
				batch.drawOriented(unit.position.x, unit.y + 64, unit.lane,
						GameAssets.gameFrames[SaveData.look]);
			} else {
				batch.drawOriented(unit.position.x, unit.y, unit.lane,
						GameAssets.gameFigures[0]);
				batch.drawOriented(unit.position.x, unit.y + 64, unit.lane,
						GameAssets.gameFrames[SaveData.look]);
				batch.drawOriented(unit.position.x, unit.y + 52, unit.lane,
						GameAssets.gameTiles[world.currentWeapon][0]);
			}
			break;
		case 1:
			if (SaveData.isSpecialSlot(world.currentWeapon)) {
				batch.drawOriented(unit.position.x, unit.y, unit.lane,
						GameAssets.figureAnimation.getKeyFrame(unit.stateTime, 0));
				batch.drawOriented(unit.position.x, unit.y, unit.lane,
						GameAssets.pistolFrames[0]);
				batch.drawWithEffect(unit.position.x, unit.y, unit.lane, 0,
						GameAssets.muzzleEffects[slotOffset],
						GameAssets.shotgunFrames[slotOffset]);
				if (unit.flags[slotOffset])
					batch.drawWithEffect(unit.position.x, unit.y, unit.lane, 0,
							GameAssets.muzzleEffects[slotOffset],
							GameAssets.shotgunFramesAlt[slotOffset]);
				batch.drawOriented(unit.position.x, unit.y, unit.lane,
						GameAssets.pistolFramesAlt[0]);
				batch.drawOriented(unit.position.x, unit.y + 64, unit.lane,
						GameAssets.gameFrames[SaveData.look]);
			} else {
				batch.drawOriented(unit.position.x, unit.y, unit.lane,
						GameAssets.figureAnimation.getKeyFrame(unit.stateTime, 0));
				batch.drawOriented(unit.position.x, unit.y + 64, unit.lane,
						GameAssets.gameFrames[SaveData.look]);
				batch.drawOriented(unit.position.x, unit.y + 52, unit.lane,
						GameAssets.gameTiles[world.currentWeapon][0]);
			}
			break;
		case 2:
			if (SaveData.isSpecialSlot(world.currentWeapon)) {
				batch.drawOriented(unit.position.x, unit.y, unit.lane,
						GameAssets.gameFigures[0]);
				batch.drawOriented(unit.position.x, unit.y, unit.lane,
						GameAssets.pistolAnimation.getKeyFrame(unit.stateTime, 1));
				batch.drawWithEffect(unit.position.x, unit.y, unit.lane, unit.stateTime,
						GameAssets.muzzleEffects[slotOffset],
						GameAssets.shotgunFrames[slotOffset]);
				if (unit.flags[slotOffset])
					batch.drawWithEffect(unit.position.x, unit.y, unit.lane, unit.stateTime,
							GameAssets.muzzleEffects[slotOffset],
							GameAssets.shotgunFramesAlt[slotOffset]);
				batch.drawOriented(unit.position.x, unit.y, unit.lane,
						GameAssets.pistolAnimationAlt.getKeyFrame(unit.stateTime, 1));
				batch.drawOriented(unit.position.x, unit.y + 64, unit.lane,
						GameAssets.gameFrames[SaveData.look]);
			} else {
				batch.drawOriented(unit.position.x, unit.y, unit.lane,
						GameAssets.gameFigures[0]);
				batch.drawOriented(unit.position.x, unit.y + 64, unit.lane,
						GameAssets.gameFrames[SaveData.look]);
				batch.drawOriented(unit.position.x, unit.y + 52, unit.lane,
						GameAssets.tileAnimations[world.currentWeapon].getKeyFrame(
								unit.stateTime, 1));
			}
			break;
		case 3:
			// This width is lane * 64, so the lane value scales this sprite directly instead of
			// being passed as an orientation argument.
			batch.drawSprite(unit.position.x, unit.y + 44, unit.lane * 64, 88,
					GameAssets.hitAnimation.getKeyFrame(unit.stateTime, 1));
		}
		// The health bar is added only while the unit is active, whatever its state.
		if (unit.isActive())
			drawUnitHealth(unit);
	}

	/**
	 * Draws one enemy by state, with frames indexed by pattern. State 0 is a still frame, 1 is
	 * animated with frameScale, and 2 walks with a coin animation above it. State 3 shows an
	 * explosion or a death animation depending on exploded, with the coin drawn 86 or 115 above y.
	 */
	private void drawVehicle(Gunner vehicle) {
		switch (vehicle.state) {
		case 0:
			batch.drawOriented(vehicle.position.x, vehicle.y, vehicle.lane,
					GameAssets.zombieFrames[vehicle.pattern][0]);
			break;
		case 1:
			batch.drawOriented(
					vehicle.position.x,
					vehicle.y,
					vehicle.lane,
					GameAssets.zombieAnimations[vehicle.pattern].getScaledKeyFrame(
							vehicle.stateTime, vehicle.frameScale, 0));
			break;
		case 2:
			batch.drawOriented(vehicle.position.x, vehicle.y, vehicle.lane,
					GameAssets.zombieWalkAnimations[vehicle.pattern].getKeyFrame(
							vehicle.stateTime, 1));
			batch.drawSprite(vehicle.position.x + vehicle.lane * 45, vehicle.y + 100,
					vehicle.lane * 160, 160,
					GameAssets.bigCoinAnimation.getKeyFrame(vehicle.stateTime, 1));
			break;
		case 3:
			if (vehicle.exploded) {
				batch.drawOriented(vehicle.position.x, vehicle.y, vehicle.lane,
						GameAssets.explosionAnimation.getKeyFrame(vehicle.stateTime, 1));
				batch.drawSprite(vehicle.position.x, vehicle.y + 86, vehicle.lane * 160,
						160, GameAssets.bigCoinAnimation.getKeyFrame(vehicle.stateTime, 1));
			} else {
				batch.drawOriented(
						vehicle.position.x,
						vehicle.y,
						vehicle.lane,
						GameAssets.zombieDeathAnimations[vehicle.pattern].getKeyFrame(
								vehicle.stateTime, 1));
				batch.drawSprite(vehicle.position.x, vehicle.y + 115, vehicle.lane * 160,
						160, GameAssets.bigCoinAnimation.getKeyFrame(vehicle.stateTime, 1));
			}
			break;
		}
		// Active enemies also get a sign whose x offset is -10 * direction and whose width is -256
		// * direction, both tied to the sign of direction. Its height above y comes from hitCost.
		if (vehicle.isActive()) {
			batch.drawSprite(vehicle.position.x + vehicle.direction * 10 * (-1), vehicle.y + vehicle.hitCost,
					vehicle.direction * 256 * (-1), 48,
					GameAssets.signAnimation.getKeyFrame(vehicle.age, 1));
			drawUnitHealth(vehicle);
		}
	}

	/**
	 * A nonzero slot gets 0.05 on bumpTimer, measured in the same units as the update delta, and
	 * updateBump counts it down; slot 0 clears the timer.
	 */
	private void setBumpSlot(int slot) {
		bumpSlot = slot;
		bumpTimer = slot == 0 ? 0 : 0.05F;
	}

	/**
	 * Three layers share one center: a frame 4 wider than the track, the empty track maxHealth * 8
	 * wide, and a fill health * 8 wide shifted left so its left edge meets the track's. For
	 * example, maxHealth 5 and health 2 give a track from x - 20 to x + 20 and a fill centered at
	 * x - 20 + 8 = x - 12, spanning x - 20 to x - 4. Health 0 draws a zero-width fill.
	 */
	private void drawUnitHealth(Enemy unit) {
		batch.drawSprite(unit.position.x, unit.barY + 20, unit.maxHealth * 8 + 4, 12,
				GameAssets.progressFrames[9]);
		batch.drawSprite(unit.position.x, unit.barY + 20, unit.maxHealth * 8, 8,
				GameAssets.dotRegionH);
		batch.drawSprite(unit.position.x - unit.maxHealth * 4 + unit.health * 4, unit.barY + 20, unit.health * 8, 8,
				GameAssets.dotRegionG);
	}

	/**
	 * With bumpTimer at 0.05 and a delta of 0.016, the timer goes to 0.034, 0.018, 0.002 and
	 * -0.014, so the bump clears on the fourth update. While currentWeapon is 3 the countdown is
	 * skipped, and the card stays lowered until a release calls setBumpSlot(0).
	 */
	private void updateBump(float delta) {
		if (bumpSlot == 0 || world.currentWeapon == 3)
			return;
		bumpTimer -= delta;
		if (bumpTimer <= 0)
			bumpSlot = 0;
	}

	/**
	 * Runs on entry, when the menu opens from play, and when the stage ends.
	 */
	private void reloadStateViews() {
		GameServices.syncAchievements();
		GameServices.syncProgress();
	}

	/**
	 * Called only from update in play mode, so once it sets screenState to 2 the path that reaches
	 * it stops running. It stops music, syncs game services, reports a pause to analytics and
	 * saves before the menu shows.
	 */
	private void updateGame(float delta) {
		if (world.stage == 1) {
			screenState = 2;
			stopMusic();
			reloadStateViews();
			Analytics.onPause();
			SaveData.save(App.activity());
		}
	}

	private void playTitleMusic() {
		GameAssets.playSound(GameAssets.music);
	}

	/**
	 * World layers are drawn background first, then units, then bars, each over the one before.
	 */
	private void drawWorld(float delta) {
		drawBackground();
		drawUnits();
		drawSpawnBars();
	}

	private void stopMusic() {
		GameAssets.stopMusic();
	}

	private void resumeMusic() {
		GameAssets.playSound(GameAssets.music);
	}

	/**
	 * In the bonus round, a fixed 8x4 wall grid, six floor cards and edge columns at x 0 and 720
	 * fill the 720-wide room. Otherwise the wall and floor tiles start on a grid line left of the
	 * player, so they scroll with the camera and the start only jumps in whole-tile steps.
	 */
	private void drawBackground() {
		float tileStartX;
		int slot;
		if (RoundController.inBonus) {
			for (int row = 0; row < 4; ++row)
				for (slot = 0; slot < 8; ++slot)
					batch.drawSprite(slot * 96 + 48, row * 128 + 64 * 1, 96, 128,
							GameAssets.otherCardD);
			for (slot = 0; slot < 6; ++slot) {
				batch.drawSprite(slot * 120 + 60, 80, 120, 160, GameAssets.otherCardE);
			}
			for (slot = 0; slot < 3; slot++) {
				batch.drawSprite(0, slot * 160 + 80, 120, 160, GameAssets.otherCardF);
				batch.drawSprite(720, slot * 160 + 80, 120, 160, GameAssets.otherCardF);
			}
			batch.drawOriented(360, 160, 1, GameAssets.wideFrameRegion);
			// With no level cleared, the bonus back door shows gunIconB and no number. Otherwise
			// the back door shows levelsCleared and the next door shows levelsCleared + 1.
			if (SaveData.levelsCleared == 0) {
				batch.drawOriented(RoundController.getBackDoor(), 160, 1,
						GameAssets.gunIconB);
			} else {
				batch.drawOriented(RoundController.getBackDoor(), 160, 1,
						GameAssets.gunIconA);
				NumberRenderer.drawNumber(
						RoundController.getBackDoor(),
						282, SaveData.levelsCleared, 1, 0);
			}
			batch.drawOriented(RoundController.getNextDoor(), 160, 1,
					GameAssets.gunIconA);
			NumberRenderer.drawNumber(RoundController.getNextDoor(), 282,
					SaveData.levelsCleared + 1, 1, 0);
		} else {
			// Snaps the tile start to the 96 grid. For player x 1000, 1000 % 96 = 40, so the start
			// is 1000 - 480 - 40 = 480, and 15 tiles cover 480 to 1920, which holds the view
			// around x 1000.
			tileStartX = world.player.position.x - 480 - world.player.position.x % 96;
			for (slot = 0; slot < 4; slot++) {
				for (int i = 0; i < 15; i++)
					batch.drawSprite(i * 96 + tileStartX + 48, slot * 128 + 64 * 1,
							96, 128, GameAssets.otherCardA);
			}
			// The floor snaps the same way to 120: for x 1000, the base is 1000 - 480 - 40 = 480,
			// and 10 cards cover 480 to 1680.
			float slotBase = world.player.position.x - 480
					- world.player.position.x % 120;
			for (slot = 0; slot < 10; ++slot) {
				batch.drawSprite(slot * 120 + slotBase + 60, 80, 120, 160,
						GameAssets.otherCardB);
			}

			for (slot = 0; slot < 3; slot++) {
				batch.drawSprite(-60, slot * 160 + 80, 120, 160, GameAssets.otherCardC);
				// The edge columns are centered at -60 and 12 * 600 + 60 = 7260, just outside the
				// 0 to 7200 span that drawProgressBar scales.
				batch.drawSprite(12 * 600 + 60, slot * 160 + 80, 120, 160, GameAssets.otherCardC);
			}

			// Outside the bonus round the next door is labeled levelsCleared + 2, one higher than
			// in the bonus room. With nothing cleared, the back door shows hudBarSmall instead of
			// a number.
			if (SaveData.levelsCleared == 0) {
				batch.drawOriented(RoundController.getBackDoor(), 160, 1,
						GameAssets.gunIconA);
				batch.drawOriented(RoundController.getBackDoor(), 260, 1,
						GameAssets.hudBarSmall);
			} else {
				batch.drawOriented(RoundController.getBackDoor(), 160, 1,
						GameAssets.gunIconA);
				NumberRenderer.drawNumber(
						RoundController.getBackDoor(),
						282, SaveData.levelsCleared, 1, 0);
				batch.drawOriented(RoundController.getBackDoor() + 60
						+ 24, 250, 1, GameAssets.hudIconB);
			}
			batch.drawOriented(RoundController.getNextDoor(), 160, 1,
					GameAssets.gunIconA);
			NumberRenderer.drawNumber(RoundController.getNextDoor(), 282,
					SaveData.levelsCleared + 2, 1, 0);
			batch.drawOriented(RoundController.getNextDoor() + 60 + 24,
					250, 1, GameAssets.hudIconA);
		}

	}

	// Shadows first, then units in state 3, state 2 and the rest layered so
	// that the player and enemies overlap in a fixed order.
	private void drawUnits() {
		// Death shadows for every state-3 unit go down before any body, so each body is drawn over
		// them.
		for (Gunner item : world.enemies)
			if (item.state == 3)
				batch.drawSprite(item.position.x, item.y + 8, 88, 16,
						GameAssets.deathAnimation.getKeyFrame(item.stateTime, 1));

		if (world.player.state == 3)
			batch.drawSprite(world.player.position.x, world.player.y + 8, 88, 16,
					GameAssets.deathAnimation.getKeyFrame(world.player.stateTime, 1));

		for (Gunner item : world.enemies)
			if (item.state == 3)
				drawVehicle(item);

		// The player in state 2 or 3 is drawn under enemies in states 0 and 1, and otherwise over
		// them. Enemies in state 2 are drawn last, on top of everything.
		if (world.player.state == 2
				|| world.player.state == 3)
			drawUnit(world.player);

		for (Gunner item : world.enemies)
			if (item.state != 3
					&& item.state != 2)
				drawVehicle(item);

		if (world.player.state != 2
				&& world.player.state != 3)
			drawUnit(world.player);

		for (Gunner item : world.enemies)
			if (item.state == 2)
				drawVehicle(item);
	}

	/**
	 * Each item in world.bullets with state 0 is drawn as an 8-high bar, scale * 80 wide, with its
	 * frame picked by level.
	 */
	private void drawSpawnBars() {
		for (Bonus item : world.bullets)
			if (item.state == 0)
				batch.drawSprite(item.position.x, item.position.y, item.scale * 80, 8,
						GameAssets.healthBarFrames[item.level]);
	}

	/**
	 * Draws the HUD for the current screenState after the world, so it covers it. Each x adds
	 * scrollX, which keeps every element at the screen spot its touch rectangle tests.
	 */
	private void drawPanel() {
		switch (screenState) {
		case 0: {
			drawTopBar();
			batch.drawSprite(scrollX + 720 - 32, 456, 24, 24,
					GameAssets.closeIconRegion);
			if (!RoundController.inBonus) {
				drawProgressBar();
			}

			// Only one door card shows at a time. The back door comes first, and in the bonus round
			// the center card appears only when neither applies.
			if (RoundController.isAtBackDoor()) {
				if (SaveData.levelsCleared != 0 || !RoundController.inBonus)
					batch.drawSprite(RoundController.getBackDoor(), 376,
							96, 96, GameAssets.cardRegionG);
			} else if (RoundController.isAtNextDoor()) {
				batch.drawSprite(RoundController.getNextDoor(), 376, 96, 96,
						GameAssets.cardRegionG);
			} else if (RoundController.inBonus && RoundController.isNearCenter()) {
				batch.drawSprite(360, 376, 96, 96, GameAssets.cardRegionF);
			}

			// The bottom cards sit at x 70 for left, 186 for right, 302 for the medkit and 418,
			// 534, 650 for the slots, each inside its 120-wide touch column. A held or bumped card
			// drops 8.
			batch.drawSprite(scrollX + 22 + 48, 68
					- (menuHoverIndex == 1 ? 8 : 0), 96, 96,
					GameAssets.cardRegionA);
			batch.drawSprite(scrollX + 138 + 48, 68
					- (menuHoverIndex == 2 ? 8 : 0), 96, 96,
					GameAssets.cardRegionB);

			batch.drawSprite(scrollX + 254 + 48, 68
					- (bumpSlot == 3 ? 8 : 0), 96, 96,
					GameAssets.cardRegionC);
			// The medkit count comes from inventory[5] and is drawn at 254 + 96 - 14 = 336, near
			// the card's right edge. cardRegionE covers the card when hasStock(5) is false.
			NumberRenderer.drawDigits(scrollX + 254 + 96 - 14,
					42 - (bumpSlot == 3 ? 8 : 0), SaveData.inventory[5],
					2, 0, false);
			if (!SaveData.hasStock(5))
				batch.drawSprite(scrollX + 254 + 48, 68
						- (bumpSlot == 3 ? 8 : 0), 96, 96,
						GameAssets.cardRegionE);

			// Each slot shows its equipped loadout id's card, lowered when bumpSlot equals
			// SLOT_INDICES for that slot.
			for (int slot = 0; slot < 3; slot++) {
				int loadoutId = SaveData.equippedLoadout[slot];
				batch.drawSprite(scrollX + 370 + slot * 116 + 48, 68
						- (bumpSlot == SLOT_INDICES[slot] ? 8 : 0), 96, 96,
						GameAssets.cardRegionD);

				batch.drawSprite(scrollX + 370 + slot * 116 + 48, 68
						- (bumpSlot == SLOT_INDICES[slot] ? 8 : 0), 96, 96,
						GameAssets.cardFrames[loadoutId]);

				// Special slots show neither a count nor the empty-stock cover.
				if (!SaveData.isSpecialSlot(loadoutId)) {
					NumberRenderer.drawDigits(
							scrollX + 370 + slot * 116 + 96 - 14,
							42 - (bumpSlot == SLOT_INDICES[slot] ? 8 : 0),
							SaveData.inventory[loadoutId], 2, 0, false);
					if (!SaveData.hasStock(loadoutId))
						batch.drawSprite(scrollX + 370 + slot * 116 + 48,
								68 - (bumpSlot == SLOT_INDICES[slot] ? 8 : 0), 96, 96,
								GameAssets.cardRegionE);
				}

			}
		}
			break;
		// The menu draws over a darkened world. A label chosen by GameServices.signInState sits at
		// the bottom right in states 1 and 2.
		case 1:

			drawTopBar();
			batch.drawSprite(scrollX + 360, 216, 720, 432,
					GameAssets.progressFrames[4]);
			batch.drawSprite(scrollX + 720 - 88, 12, 176, 24,
					GameAssets.labelFrames[GameServices.signInState]);
			// When panelOpen is set, the sign-in dialog is drawn and the menu icons are not.
			if (panelOpen) {
				batch.drawSprite(scrollX + 360, 240, 720, 480,
						GameAssets.progressFrames[4]);
				batch.drawSprite(scrollX + 360, 240, 480, 352,
						GameAssets.dotRegionF);
				batch.drawSprite(scrollX + 360, 240, 440, 312,
						GameAssets.hudBarTall);
				batch.drawSprite(scrollX + 360, 284, 360, 128,
						GameAssets.wideCardRegion);
				batch.drawSprite(scrollX + 185 + 80, 146, 160, 64,
						GameAssets.buttonRegionA);
				batch.drawSprite(scrollX + 185 + 80, 149, 112, 24,
						GameAssets.smallPanelA);
				batch.drawSprite(scrollX + 375 + 80, 146, 160, 64,
						GameAssets.buttonRegionA);
				batch.drawSprite(scrollX + 375 + 80, 149, 112, 24,
						GameAssets.smallPanelB);
			} else {
				batch.drawSprite(scrollX + 164 + 48, 314, 96, 96,
						GameAssets.iconSmallA);
				batch.drawSprite(scrollX + 312 + 48, 314, 96, 96,
						GameAssets.iconSmallB);
				// The third icon shows soundEnabled, which optionArea3 toggles.
				batch.drawSprite(scrollX + 460 + 48, 314, 96, 96,
						SaveData.soundEnabled ? GameAssets.iconSmallC
								: GameAssets.iconSmallD);
				batch.drawSprite(scrollX + 164 + 48, 166, 96, 96,
						GameAssets.iconSmallG);
				batch.drawSprite(scrollX + 312 + 48, 166, 96, 96,
						GameAssets.iconSmallH);
				batch.drawSprite(scrollX + 460 + 48, 166, 96, 96,
						GameAssets.iconSmallE);
			}
			break;
		// The end screen shows a banner and four icons centered on levelArea1 to levelArea4.
		case 2:

			drawTopBar();
			batch.drawSprite(scrollX + 360, 240, 720, 480,
					GameAssets.dotRegionL);
			batch.drawSprite(scrollX + 720 - 88, 12, 176, 24,
					GameAssets.labelFrames[GameServices.signInState]);
			if (panelOpen) {
				batch.drawSprite(scrollX + 360, 240, 720, 480,
						GameAssets.progressFrames[4]);
				batch.drawSprite(scrollX + 360, 240, 480, 352,
						GameAssets.dotRegionF);
				batch.drawSprite(scrollX + 360, 240, 440, 312,
						GameAssets.hudBarTall);
				batch.drawSprite(scrollX + 360, 284, 360, 128,
						GameAssets.wideCardRegion);
				batch.drawSprite(scrollX + 185 + 80, 146, 160, 64,
						GameAssets.buttonRegionA);
				batch.drawSprite(scrollX + 185 + 80, 149, 112, 24,
						GameAssets.smallPanelA);
				batch.drawSprite(scrollX + 375 + 80, 146, 160, 64,
						GameAssets.buttonRegionA);
				batch.drawSprite(scrollX + 375 + 80, 149, 112, 24,
						GameAssets.smallPanelB);
			} else {
				batch.drawSprite(scrollX + 360, 320, 480, 80,
						GameAssets.wideBannerRegion);
				batch.drawSprite(scrollX + 120 + 48, 130, 96, 96,
						GameAssets.iconSmallB);
				batch.drawSprite(scrollX + 248 + 48, 130, 96, 96,
						GameAssets.iconSmallG);
				batch.drawSprite(scrollX + 376 + 48, 130, 96, 96,
						GameAssets.iconSmallH);
				batch.drawSprite(scrollX + 504 + 48, 130, 96, 96,
						GameAssets.iconSmallE);
			}
			break;
		}
	}

	/**
	 * The top bar shows the level number levelsCleared + 1 at the left, then gold at x 240 and the
	 * high score at x 480.
	 */
	private void drawTopBar() {
		batch.drawSprite(scrollX + 360, 456, 720, 48, GameAssets.progressFrames[9]);
		NumberRenderer.drawNumber(scrollX + 24, 456, SaveData.levelsCleared + 1,
				0, 1);
		NumberRenderer.drawLabeledWide(240 + scrollX, 456, SaveData.gold, 1, 1,
				false);
		NumberRenderer.drawLabeledSmall(480 + scrollX, 456,	SaveData.highScore, 1, 1, false);
	}

	/**
	 * A 240-wide track from x 20 to 260 maps the 7200-wide level at 1/30 scale, with markers for
	 * both doors and the player. For example, a player at x 3600 lands at 20 + 120 = 140, the
	 * track's middle.
	 */
	private void drawProgressBar() {
		batch.drawSprite(scrollX + 20 + 240 / 2, 400, 248, 16, GameAssets.progressFrames[9]);
		batch.drawSprite(scrollX + 20 + 240 / 2, 400, 240, 8, GameAssets.dotRegionI);
		batch.drawSprite(scrollX + 20 + RoundController.getBackDoor() / 30, 400, 8,
				8, GameAssets.dotRegionJ);
		batch.drawSprite(scrollX + 20 + RoundController.getNextDoor() / 30, 400, 8, 8,
				GameAssets.dotRegionK);
		batch.drawSprite(scrollX + 20 + world.player.position.x / 30, 400, 8, 8,
				GameAssets.cursorRegion);
		// When levelsCleared equals bestLevel, the parts outside minX..maxX are shaded at the same
		// 1/30 scale from each end.
		if (SaveData.levelsCleared == SaveData.bestLevel) {
			// For minX 1500 the left shade is 50 wide, centered at 45, covering 20 to 70. For maxX
			// 6000 the right shade is 40 wide, centered at 260 - 20 = 240, covering 220 to 260.
			float leftWidth = world.minX / 30;
			float rightWidth = (7200.0F - world.maxX) / 30;
			if (leftWidth > 0)
				batch.drawSprite(scrollX + 20 + leftWidth / 2F, 400, leftWidth, 8,
						GameAssets.progressFrames[9]);
			if (rightWidth > 0)
				batch.drawSprite(scrollX + 20 + 240 - rightWidth / 2F, 400, rightWidth, 8,
						GameAssets.progressFrames[9]);
		}
	}

	/**
	 * Music restarts only in play mode; the menus keep it stopped.
	 */
	@Override
	public void onResume() {
		if (screenState == 0)
			playTitleMusic();
	}

	/**
	 * One frame runs in a fixed order: transition, bump timer, deferred sign-in, service tick,
	 * deferred service screens, touches, then the world. Any handler that returns ends the frame,
	 * which skips the remaining touches in the list and the world update.
	 */
	@Override
	public void update(float delta) {
		App.getInput().getKeyEvents();
		List<TouchEvent> events = App.getInput().getTouchEvents();
		// While a transition runs, nothing below executes, so the touches read this frame are not
		// acted on.
		if (SceneTransition.update(delta))
			return;
		updateBump(delta);
		// Set by the sign-in choice in the dialog. GameServices.signIn runs one frame later,
		// after the save in that handler has finished, and the frame ends there.
		if (signInPending) {
			signInPending = false;
			GameServices.signIn();
			return;
		}
		// GameServices only ticks outside play mode.
		if (screenState != 0)
			GameServices.tick(delta);
		// A request that the show call refuses opens the sign-in dialog instead.
		if (achievementsPending) {
			achievementsPending = false;
			if (!GameServices.showAchievements())
				panelOpen = true;
		}
		if (leaderboardsPending) {
			leaderboardsPending = false;
			if (!GameServices.showLeaderboards())
				panelOpen = true;
		}
		// Each touch is mapped through hudCamera into the 720x480 layout. panelOpen sends it to
		// the dialog branch instead of the mode switch.
		for (TouchEvent event : events) {
			touchPoint.set(event.x, event.y);
			hudCamera.touchToWorld(touchPoint);
			if (!panelOpen)
				switch (screenState) {
				case 0:
					// The close icon acts on press and clears move, fire and both highlights, so
					// nothing is still held when play resumes. The return keeps this press from
					// reaching the bottom buttons, and because pressed stays false, the menu
					// ignores its release.
					if (OverlapTester.pointInRectangle(backArea, touchPoint) && event.type == 0) {
						GameAssets.playSound(GameAssets.keyPressedSound);
						screenState = 1;
						world.moveLeft = false;
						world.moveRight = false;
						setMenuHover(0);
						world.fire = false;
						setBumpSlot(0);
						stopMusic();
						reloadStateViews();
						return;
					}
					// Type 0 starts presses, type 1 ends them, and type 2 follows a moving finger.
					switch (event.type) {
					case 0:
						boolean anyHit = false;
						// A press on a loadout slot counts as handled even if selectWeapon refuses
						// it. That stops the same touch from also reaching the movement or medkit
						// buttons.
						for (int i = 0; i < 3; i++) {
							if (OverlapTester.pointInRectangle(slotAreas[i],
									touchPoint)) {
								if (world.selectWeapon(i)) {
									firePointer = event.pointer;
									setBumpSlot(SLOT_INDICES[i]);
									world.fire = true;
								}
								anyHit = true;
							}
						}

						// When no slot was hit, the zones are tried in order: medkit, left, right,
						// back door, next door, shop. The first match wins.
						if (!anyHit)
							if (OverlapTester.pointInRectangle(medkitArea, touchPoint)) {
								// A used medkit also takes firePointer, so that finger's release
								// clears the bump and fire flags.
								if (world.useMedkit()) {
									firePointer = event.pointer;
									setBumpSlot(3);
								}
							} else if (OverlapTester.pointInRectangle(
									leftArea, touchPoint)) {
								movePointer = event.pointer;
								world.moveLeft = true;
								world.moveRight = false;
								setMenuHover(1);
							} else if (OverlapTester
									.pointInRectangle(rightArea,
											touchPoint)) {
								movePointer = event.pointer;
								world.moveLeft = false;
								world.moveRight = true;
								setMenuHover(2);
							} else if (RoundController.isAtBackDoor()
									&& OverlapTester
											.pointInRectangle(backDoorArea, touchPoint)) {
								// The back door is blocked in the bonus round before any level
								// is cleared, and whenever the player is inactive. This matches
								// drawPanel, which hides its card in the bonus case.
								if (SaveData.levelsCleared == 0
										&& RoundController.inBonus
										|| !world.player.isActive())
									break;
								RoundController.goBack();
								// The inBonus flag passed here is read after goBack has run.
								SceneTransition.start(!RoundController.inBonus, 2);
								return;
							} else if (RoundController.isAtNextDoor() && OverlapTester.pointInRectangle(nextDoorArea, touchPoint)) {
								// The next door needs only an active player; unlike the back door,
								// it has no bonus-round condition.
								if (!world.player.isActive())
									break;
								RoundController.goNext();
								SceneTransition.start(!RoundController.inBonus, 2);
								return;
							} else if (RoundController.inBonus && RoundController.isNearCenter() && OverlapTester.pointInRectangle(shopArea, touchPoint)) {
								// The shop opens only in the bonus round, with the player near the
								// center and a press on shopArea.
								SceneTransition.start(false, 1);
								return;
							}
						break;
					// A release clears only the inputs its own pointer started, so lifting the
					// fire finger does not stop movement.
					case 1:
						if (event.pointer == movePointer) {
							world.moveLeft = false;
							world.moveRight = false;
							setMenuHover(0);
						}
						if (event.pointer == firePointer) {
							world.fire = false;
							setBumpSlot(0);
						}
						break;
					// Sliding the movement finger between left and right switches direction, and
					// sliding off both stops. The fire finger stops firing only when it leaves all
					// three slots, and sliding onto another slot does not change the weapon.
					case 2:
						if (event.pointer == movePointer) {
							if (OverlapTester.pointInRectangle(
									leftArea, touchPoint)) {
								movePointer = event.pointer;
								world.moveLeft = true;
								world.moveRight = false;
								setMenuHover(1);
							} else if (OverlapTester.pointInRectangle(
									rightArea, touchPoint)) {
								movePointer = event.pointer;
								world.moveLeft = false;
								world.moveRight = true;
								setMenuHover(2);
							} else {
								world.moveLeft = false;
								world.moveRight = false;
								setMenuHover(0);
							}
						}
						if (event.pointer == firePointer) {
							boolean anyHitR = false;
							for (int i = 0; i < 3; i++) {
								if (OverlapTester.pointInRectangle(slotAreas[i], touchPoint)) {
									anyHitR = true;
								}
							}
							if (!anyHitR) {
								world.fire = false;
								setBumpSlot(0);
							}
						}
						break;
					}
					break;
				// Buttons here act on release after a press in this mode, and pressed is cleared
				// on each release.
				case 1:
					if (event.type == 0) {
						pressed = true;
					} else if (event.type == 1 && pressed) {
						pressed = false;
						if (OverlapTester.pointInRectangle(optionArea1, touchPoint)) {
							GameAssets.playSound(GameAssets.keyPressedSound);
							screenState = 0;
							resumeMusic();
							return;
						}
						// In the bonus round this button just resumes play. Elsewhere it starts
						// transition mode 2, as levelArea1 does in state 2.
						if (OverlapTester.pointInRectangle(optionArea2, touchPoint)) {
							GameAssets.playSound(GameAssets.keyPressedSound);
							if (RoundController.inBonus) {
								screenState = 0;
								resumeMusic();
								return;
							}
							SceneTransition.start(!RoundController.inBonus, 2);
							return;
						}
						if (OverlapTester.pointInRectangle(optionArea3, touchPoint)) {
							// The flag flips before the click sound is requested.
							SaveData.soundEnabled = !SaveData.soundEnabled;
							GameAssets.playSound(GameAssets.keyPressedSound);
							return;
						}
						if (OverlapTester.pointInRectangle(optionRowArea1, touchPoint)) {
							GameAssets.playSound(GameAssets.keyPressedSound);
							achievementsPending = true;
							return;
						}
						if (OverlapTester.pointInRectangle(optionRowArea2, touchPoint)) {
							GameAssets.playSound(GameAssets.keyPressedSound);
							leaderboardsPending = true;
							return;
						}
						if (OverlapTester.pointInRectangle(optionRowArea3, touchPoint)) {
							GameAssets.playSound(GameAssets.keyPressedSound);
							SceneTransition.start(!RoundController.inBonus, 0);
							return;
						}
					}
					break;
				// The end screen uses the same press-then-release rule as the menu.
				case 2:
					if (event.type == 0) {
						pressed = true;
					} else if (event.type == 1 && pressed) {
						pressed = false;
						if (OverlapTester.pointInRectangle(levelArea1, touchPoint)) {
							GameAssets.playSound(GameAssets.keyPressedSound);
							SceneTransition.start(!RoundController.inBonus, 2);
							return;
						}
						if (OverlapTester.pointInRectangle(levelArea2, touchPoint)) {
							GameAssets.playSound(GameAssets.keyPressedSound);
							achievementsPending = true;
							return;
						}
						if (OverlapTester.pointInRectangle(levelArea3, touchPoint)) {
							GameAssets.playSound(GameAssets.keyPressedSound);
							leaderboardsPending = true;
							return;
						}
						if (OverlapTester.pointInRectangle(levelArea4, touchPoint)) {
							GameAssets.playSound(GameAssets.keyPressedSound);
							SceneTransition.start(!RoundController.inBonus, 0);
							return;
						}
					}
					break;
				}
			else if (event.type == 0) {
				// With panelOpen set, touches reach only this branch: a press arms pressed, and a
				// release is checked against the two choices. A release elsewhere leaves the
				// dialog open.
				pressed = true;
			} else if (event.type == 1 && pressed) {
				// The sign-in choice saves autoSignIn before the deferred signIn call made on
				// the next frame.
				if (OverlapTester.pointInRectangle(wideArea1, touchPoint)) {
					GameAssets.playSound(GameAssets.keyPressedSound);
					panelOpen = false;
					SaveData.autoSignIn = true;
					SaveData.save(App.activity());
					signInPending = true;
					return;
				}
				// Declining saves autoSignIn as false and closes the dialog without signing in.
				if (OverlapTester.pointInRectangle(wideArea2, touchPoint)) {
					GameAssets.playSound(GameAssets.keyPressedSound);
					panelOpen = false;
					SaveData.autoSignIn = false;
					SaveData.save(App.activity());
					return;
				}
			}
		}
		// The world, the ad cooldown and the stage check advance only in play mode, after every
		// touch this frame has set the input flags.
		if (screenState == 0) {
			world.update(delta);
			AdManager.cooldown += delta;
			updateGame(delta);
		}
	}

	@Override
	public void onHide() {
		// Hiding during play drops into the pause menu (state 1) and, as the back button does,
		// clears move and fire. onResume then leaves the music stopped until the player resumes
		// from there.
		if (screenState == 0) {
			screenState = 1;
			world.moveLeft = false;
			world.moveRight = false;
			setMenuHover(0);
			world.fire = false;
			setBumpSlot(0);
		}
		// Saving and stopping music happen on every hide, in any mode.
		SaveData.save(App.activity());
		stopMusic();
	}

	/**
	 * Camera x follows the player, except in the bonus round, where it is fixed at 360. scrollX is
	 * derived from it right after, before anything is drawn.
	 */
	@Override
	public void draw(float delta) {
		GL10 gl = glGraphics.getGL();
		camera.position.x = RoundController.inBonus ? 720 / 2 : world.player.position.x;
		scrollX = camera.position.x - camera.frustumWidth / 2;
		// All drawing shares one batch on gameScreenAtlas with alpha blending: world first, the
		// HUD over it, and the transition last over both. Blending and texturing are disabled
		// again after endBatch.
		camera.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		batch.beginBatch(GameAssets.gameScreenAtlas);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		drawWorld(delta);
		drawPanel();
		SceneTransition.draw(activity, scrollX);
		batch.endBatch();
		gl.glDisable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	@Override
	public void onDestroy() {
	}
}
