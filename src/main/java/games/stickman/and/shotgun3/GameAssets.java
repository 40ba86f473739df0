/*
 * Loads and holds the game's shared graphics and audio as static fields: three texture atlases cut
 * into TextureRegions and frame arrays, the Animations built from those frames, and the music and
 * sound effects. loadSplash creates the splash atlas on its own, and finishLoading then runs
 * loadAtlases followed by loadSounds, so other code can read the fields only after those calls.
 * playSound plays a sound only while SaveData.soundEnabled is true. disposeAtlases and releaseAll
 * tear the assets down; releaseAll also nulls the sound arrays, so loadSounds has to run again
 * before they are used. Each teardown method throws a NullPointerException if the loads that set
 * its fields have not run.
 */
package games.stickman.and.shotgun3;

import games.engine.Music;
import games.engine.Sound;
import games.framework.gl.GLGame;
import games.engine.graphics.Animation;
import games.engine.graphics.FrameSequence;
import games.engine.graphics.Texture;
import games.engine.graphics.TextureRegion;

/**
 * Every member is static, so each load overwrites the one shared set of fields and every caller
 * sees the same objects.
 */
public class GameAssets {
	public static TextureRegion buttonOkRegion;
	/**
	 * Three 176 x 24 regions stacked on a 25 px pitch from y = 148 in otherScreenAtlas, at y =
	 * 148, 173 and 198.
	 */
	public static TextureRegion[] menuButtonRegions;
	public static TextureRegion iconLargeBlue;
	public static TextureRegion iconLargeRed;
	public static TextureRegion iconLargeGreen;
	public static TextureRegion iconLargeYellow;
	public static TextureRegion iconLargeOrange;
	public static TextureRegion iconLargePurple;
	public static TextureRegion iconLargeGrey;
	public static TextureRegion iconLargeWhite;
	public static TextureRegion iconLargeBrown;
	public static TextureRegion iconLargeBlack;
	public static TextureRegion bottomBarRegion;
	public static TextureRegion panelRegion;
	public static TextureRegion headerRegion;
	public static TextureRegion titleRegion;
	public static TextureRegion logoRegion;
	public static TextureRegion arrowLeftRegion;
	public static TextureRegion arrowRightRegion;
	public static TextureRegion smallTagRegion;
	public static TextureRegion footerRegion;
	public static TextureRegion smallTagAltRegion;
	public static TextureRegion cardTallRegion;
	/**
	 * Eight 96 x 96 cells in one column at x = 1951 on a 97 px pitch, so the last starts at y =
	 * 679.
	 */
	public static TextureRegion[] animFrames;
	public static TextureRegion slotIconA;
	public static TextureRegion slotIconB;
	public static Texture splashAtlas;
	public static TextureRegion otherCardB;
	public static TextureRegion otherCardC;
	public static TextureRegion otherCardD;
	public static TextureRegion otherCardE;
	public static TextureRegion otherCardF;
	public static TextureRegion gunIconA;
	public static TextureRegion gunIconB;
	public static TextureRegion hudBarSmall;
	public static TextureRegion hudIconA;
	public static TextureRegion hudIconB;
	public static TextureRegion wideFrameRegion;
	public static TextureRegion[] gameFrames;
	public static TextureRegion[] gameFigures;
	/**
	 * Indexed [row][column], with 8 rows of 3 cells; tileAnimations uses only columns 1 and 2 of
	 * each row.
	 */
	public static TextureRegion[][] gameTiles;
	public static TextureRegion[] pistolFrames;
	public static TextureRegion[] pistolFramesAlt;
	public static TextureRegion[] shotgunFrames;
	public static TextureRegion[] shotgunFramesAlt;
	public static TextureRegion[] hitFrames;
	public static TextureRegion[] deathFrames;
	/**
	 * Cycles gameFigures[1] to gameFigures[4]; gameFigures[0] is cut but is not one of its frames.
	 */
	public static Animation figureAnimation;
	public static Animation[] tileAnimations;
	public static Animation pistolAnimation;
	public static Animation pistolAnimationAlt;
	/**
	 * Three sequences, built identically except for the last addFrame call in loadAtlases.
	 */
	public static FrameSequence[] muzzleEffects;
	public static Animation hitAnimation;
	public static TextureRegion slotIconC;
	public static TextureRegion slotIconD;
	public static TextureRegion slotIconE;
	public static TextureRegion[] walkFrames;
	public static TextureRegion wideButtonRegion;
	public static TextureRegion labelRegionA;
	public static TextureRegion labelRegionB;
	public static TextureRegion labelRegionC;
	public static TextureRegion dotRegionA;
	public static TextureRegion dotRegionB;
	public static TextureRegion dotRegionC;
	public static TextureRegion dotRegionD;
	public static TextureRegion roundIconRegion;
	public static TextureRegion smallButtonRegion;
	public static TextureRegion[] bannerFrames;
	public static TextureRegion bannerRegion;
	public static TextureRegion[] characterFrames;
	/**
	 * Shares its index scheme with characterFrames (row * 8 + column), but its cells are 384 x 40
	 * strips laid out in columns.
	 */
	public static TextureRegion[] characterStrips;
	public static TextureRegion[] enemyFrames;
	public static TextureRegion portraitRegionA;
	public static TextureRegion portraitRegionB;
	public static TextureRegion portraitRegionC;
	public static TextureRegion pickupRegion;
	public static TextureRegion dotRegionE;
	public static TextureRegion wideBarRegion;
	public static TextureRegion otherCardA;
	public static Texture otherScreenAtlas;
	public static TextureRegion iconSmallC;
	public static TextureRegion iconSmallD;
	public static TextureRegion iconSmallE;
	public static TextureRegion iconSmallF;
	public static TextureRegion iconSmallG;
	public static TextureRegion iconSmallH;
	public static TextureRegion iconSmallI;
	public static TextureRegion iconSmallJ;
	public static TextureRegion iconSmallK;
	public static TextureRegion iconSmallL;
	public static TextureRegion wideBannerRegion;
	public static TextureRegion[] sparkFramesA;
	public static TextureRegion[] sparkFramesB;
	public static TextureRegion[] numberFramesA;
	public static TextureRegion[] numberFramesB;
	public static TextureRegion[] fontFramesA;
	public static TextureRegion[] fontFramesB;
	public static TextureRegion[][] fontGlyphsA;
	public static TextureRegion[][] fontGlyphsB;
	public static TextureRegion[][] fontGlyphsC;
	public static TextureRegion cardRegionA;
	public static TextureRegion cardRegionB;
	public static TextureRegion cardRegionC;
	public static TextureRegion cardRegionD;
	public static TextureRegion cardRegionE;
	public static TextureRegion cardRegionF;
	public static Animation deathAnimation;
	/**
	 * Indexed [zombie row][frame], with 5 frames for each of 6 rows; zombieAnimations leaves out
	 * frame 0 of each row.
	 */
	public static TextureRegion[][] zombieFrames;
	public static TextureRegion[][] zombieWalkFrames;
	public static TextureRegion[][] zombieDeathFrames;
	public static TextureRegion[] explosionFrames;
	/**
	 * One animation per row of zombieFrames, zombieWalkFrames and zombieDeathFrames respectively,
	 * so index i in each array refers to the same row i.
	 */
	public static Animation[] zombieAnimations;
	public static Animation[] zombieWalkAnimations;
	public static Animation[] zombieDeathAnimations;
	public static Animation explosionAnimation;
	public static TextureRegion coinRegion;
	public static TextureRegion[] bigCoinFrames;
	/**
	 * Ends on the small 8 x 8 coinRegion after the five 160 x 160 frames.
	 */
	public static Animation bigCoinAnimation;
	public static TextureRegion[] signFrames;
	public static Animation signAnimation;
	public static TextureRegion[] healthBarFrames;
	public static TextureRegion dotRegionF;
	public static TextureRegion hudBarTall;
	public static TextureRegion buttonRegionA;
	public static TextureRegion buttonRegionB;
	public static TextureRegion buttonRegionC;
	public static TextureRegion wideCardRegion;
	public static TextureRegion smallPanelA;
	public static TextureRegion smallPanelB;
	public static TextureRegion[] labelFrames;
	public static TextureRegion iconSmallA;
	public static TextureRegion iconSmallB;
	public static Texture gameScreenAtlas;
	/**
	 * Holds 3 sounds; releaseAll releases indices 0 to 2 one by one, so a change of length here
	 * must be matched there.
	 */
	public static Sound[] whipSounds;
	public static Sound[] hitSounds;
	/**
	 * Holds 5 sounds, released by explicit indices 0 to 4 in releaseAll.
	 */
	public static Sound[] shotSounds;
	public static Sound healSound;
	public static Sound smashSoundC;
	public static Sound smashSoundD;
	public static TextureRegion cardRegionG;
	public static TextureRegion[] cardFrames;
	public static TextureRegion closeIconRegion;
	public static TextureRegion dotRegionG;
	public static TextureRegion dotRegionH;
	public static TextureRegion dotRegionI;
	public static TextureRegion dotRegionJ;
	public static TextureRegion dotRegionK;
	public static TextureRegion cursorRegion;
	public static TextureRegion[] progressFrames;
	public static Animation progressAnimation;
	public static Animation progressAnimationAlt;
	public static TextureRegion dotRegionL;
	/**
	 * Set only by loadSounds, so stopMusic and releaseAll need that call first.
	 */
	public static Music music;
	public static Sound keyPressedSound;
	public static Sound whipFastSound;
	public static Sound errorSound;
	public static Sound crocSound;
	public static Sound plinSound;
	public static Sound crocSoundAlt;
	public static Sound crocSoundB;
	public static Sound plinSoundAlt;
	/**
	 * Holds 7 sounds; releaseAll loops to a fixed bound of 7 rather than the array length.
	 */
	public static Sound[] zombieMoanSounds;
	public static Sound zombieBiteSound;
	public static Sound smashSoundA;
	public static Sound smashSoundB;
	public static TextureRegion iconRegionA;
	public static TextureRegion iconRegionB;
	public static TextureRegion iconRegionC;
	public static TextureRegion iconRegionD;
	public static TextureRegion iconRegionE;
	public static TextureRegion iconRegionF;
	public static TextureRegion[] frameSetA;
	public static TextureRegion[] frameSetB;
	public static TextureRegion[] frameSetC;
	public static TextureRegion[] frameSetD;
	public static TextureRegion[] frameSetE;
	public static TextureRegion[] frameSetF;
	public static TextureRegion[][] gridFramesA;
	public static TextureRegion[][] gridFramesB;
	public static TextureRegion[][] gridFramesC;
	/**
	 * Ten 8 x 8 cells that make up both tileAnimationA and tileAnimationB.
	 */
	public static TextureRegion[] tileStrip;
	public static Animation tileAnimationA;
	public static Animation tileAnimationB;
	public static TextureRegion tileRegionA;
	public static TextureRegion tileRegionB;
	public static TextureRegion panelBigRegion;
	public static TextureRegion footerBigRegion;
	public static TextureRegion titleBarRegion;

	/**
	 * Needs loadSplash and loadAtlases to have run, since a null atlas field makes its dispose
	 * call throw a NullPointerException. The regions built on these atlases stay referenced after
	 * this call.
	 */
	public static void disposeAtlases() {
		otherScreenAtlas.dispose();
		gameScreenAtlas.dispose();
		splashAtlas.dispose();
	}

	/**
	 * The single region spans 800 x 480 from the atlas origin. splashAtlas is set only here, so
	 * this must run before disposeAtlases or releaseAll.
	 */
	public static void loadSplash(GLGame game) {
		splashAtlas = new Texture(game, "atlasSplashSSh3.png");
		iconRegionA = new TextureRegion(splashAtlas, 0.0F, 0.0F, 800.0F, 480.0F);
	}

	public static void checkSound(Music track) {
		if (SaveData.soundEnabled) {
			;
		}

	}

	/**
	 * The sound plays at volume 1.0 only when SaveData.soundEnabled is true. Otherwise nothing
	 * happens.
	 */
	public static void playSound(Sound sound) {
		if (SaveData.soundEnabled) {
			sound.play(1.0F);
		}

	}

	/**
	 * music is null until loadSounds runs.
	 */
	public static void stopMusic() {
		music.stop();
	}

	/**
	 * Atlases are built before sounds; neither step reads a field the other sets.
	 */
	public static void finishLoading(GLGame game) {
		loadAtlases(game);
		loadSounds(game);
	}

	/**
	 * Stops whichever track is passed in, without checking SaveData.soundEnabled and without
	 * touching the music field.
	 */
	public static void finishResource(Music track) {
		track.stop();
	}

	/**
	 * Releases the three atlases, the music and every sound field. It needs loadSplash,
	 * loadAtlases and loadSounds to have run, because any null field throws a NullPointerException
	 * at its release call.
	 */
	public static void releaseAll() {
		otherScreenAtlas.release();
		gameScreenAtlas.release();
		splashAtlas.release();
		music.release();
		keyPressedSound.release();
		whipFastSound.release();
		errorSound.release();
		crocSound.release();
		plinSound.release();
		crocSoundAlt.release();
		crocSoundB.release();
		plinSoundAlt.release();

		// The fixed bound 7 matches the length loadSounds gives zombieMoanSounds; a shorter array
		// would throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 7; ++i) {
			zombieMoanSounds[i].release();
		}

		// After the sound arrays are nulled, a second releaseAll or any read of them throws a
		// NullPointerException until loadSounds runs again.
		zombieMoanSounds = null;
		zombieBiteSound.release();
		smashSoundA.release();
		smashSoundB.release();
		whipSounds[0].release();
		whipSounds[1].release();
		whipSounds[2].release();
		whipSounds = null;
		hitSounds[0].release();
		hitSounds[1].release();
		hitSounds[2].release();
		hitSounds = null;
		shotSounds[0].release();
		shotSounds[1].release();
		shotSounds[2].release();
		shotSounds[3].release();
		shotSounds[4].release();
		shotSounds = null;
		healSound.release();
		smashSoundC.release();
		smashSoundD.release();
	}

	/**
	 * Creates both atlases before cutting any region, because regions from either atlas are
	 * created throughout the method and the gameScreenAtlas section also cuts sparkFramesB and
	 * numberFramesB from otherScreenAtlas. Regions give x, y, width and height in atlas pixels.
	 */
	public static void loadAtlases(GLGame game) {
		// Both atlases are replaced on every call, and the regions built earlier keep pointing at
		// the old texture objects.
		otherScreenAtlas = new Texture(game, "atlasOtherScrSSh3.png");
		gameScreenAtlas = new Texture(game, "atlasGameScrSSh3.png");
		iconRegionB = new TextureRegion(otherScreenAtlas, 781.0F, 268.0F, 8.0F, 8.0F);
		iconRegionC = new TextureRegion(otherScreenAtlas, 1941.0F, 1.0F, 8.0F, 312.0F);
		iconRegionD = new TextureRegion(otherScreenAtlas, 1179.0F, 291.0F, 160.0F, 64.0F);
		iconRegionE = new TextureRegion(otherScreenAtlas, 1179.0F, 486.0F, 160.0F, 64.0F);
		iconRegionF = new TextureRegion(otherScreenAtlas, 983.0F, 223.0F, 72.0F, 48.0F);
		frameSetA = new TextureRegion[2];
		frameSetB = new TextureRegion[2];
		frameSetC = new TextureRegion[2];
		frameSetD = new TextureRegion[2];
		frameSetE = new TextureRegion[2];
		frameSetF = new TextureRegion[2];
		gridFramesA = new TextureRegion[2][10];
		gridFramesB = new TextureRegion[2][10];
		gridFramesC = new TextureRegion[2][10];

		// The counters are declared once and reused by every loop below, each of which resets them
		// before use.
		int i;
		int k;
		int index;
		// Row i moves each set down by its cell size plus a 1 px gap: 17 for 16 px cells, 25 for
		// 24 px cells and 49 for 48 px cells.
		for (i = 0; i < 2; ++i) {
			frameSetA[i] = new TextureRegion(otherScreenAtlas, 852.0F, (float) (233 + i * 17), 16.0F, 16.0F);
			frameSetB[i] = new TextureRegion(otherScreenAtlas, 1589.0F, (float) (0 + i * 25), 32.0F, 24.0F);
			frameSetC[i] = new TextureRegion(otherScreenAtlas, 1473.0F, (float) (50 + i * 49), 64.0F, 48.0F);
			frameSetD[i] = new TextureRegion(otherScreenAtlas, 769.0F, (float) (233 + i * 17), 16.0F, 16.0F);
			frameSetE[i] = new TextureRegion(otherScreenAtlas, 752.0F, (float) (233 + i * 17), 16.0F, 16.0F);
			frameSetF[i] = new TextureRegion(otherScreenAtlas, 1435.0F, (float) (0 + i * 25), 24.0F, 24.0F);

			for (k = 0; k < 10; ++k) {
				// 16 px cells on a 17 px pitch starting at x = 582, so k = 9 gives x = 735.
				index = 583 - 1 + k * 17;
				gridFramesA[i][k] = new TextureRegion(otherScreenAtlas, (float) index, (float) (233 + i * 17), 16.0F, 16.0F);
				// 24 px cells on a 25 px pitch from x = 983, so k = 9 gives x = 1208.
				gridFramesB[i][k] = new TextureRegion(otherScreenAtlas, (float) (984 - 1 + k * 25), (float) (0 + i * 25), 24.0F, 24.0F);
				// The 48 px cells sit on a 49 px pitch starting at x = 983, so k = 9 gives x =
				// 1424. Row i = 1 moves down to y = 99.
				gridFramesC[i][k] = new TextureRegion(otherScreenAtlas, (float) (984 - 1 + k * 49), (float) (50 + i * 49), 48.0F, 48.0F);
			}
		}

		tileStrip = new TextureRegion[10];

		for (k = 0; k < 10; ++k) {
			// 8 px cells on an 11 px pitch from x = 583 in row y = 268, so k = 9 gives x = 682.
			tileStrip[k] = new TextureRegion(otherScreenAtlas, (float) (584 - 1 + k * 11), 268.0F, 8.0F, 8.0F);
		}

		// tileAnimationB plays tileStrip in stored order, and tileAnimationA below plays the same
		// frames with the same 0.02 value in reverse.
		tileAnimationB = new Animation(0.02F, tileStrip);
		// the same frames in reverse order
		tileAnimationA = new Animation(0.02F, new TextureRegion[] {tileStrip[9], tileStrip[8], tileStrip[7], tileStrip[6], tileStrip[5], tileStrip[4], tileStrip[3], tileStrip[2], tileStrip[1], tileStrip[0]});
		tileRegionA = new TextureRegion(otherScreenAtlas, 693.0F, 268.0F, 8.0F, 8.0F);
		tileRegionB = new TextureRegion(otherScreenAtlas, 1260.0F, 149.0F, 96.0F, 128.0F);
		panelBigRegion = new TextureRegion(otherScreenAtlas, 582.0F, 0.0F, 400.0F, 232.0F);
		footerBigRegion = new TextureRegion(otherScreenAtlas, 0.0F, 544.0F, 360.0F, 128.0F);
		titleBarRegion = new TextureRegion(otherScreenAtlas, 369.0F, 511.0F, 112.0F, 24.0F);
		buttonOkRegion = new TextureRegion(otherScreenAtlas, 482.0F, 511.0F, 112.0F, 24.0F);
		menuButtonRegions = new TextureRegion[3];

		for (i = 0; i < 3; ++i) {
			menuButtonRegions[i] = new TextureRegion(otherScreenAtlas, 983.0F, (float) (148 + i * 25), 176.0F, 24.0F);
		}

		iconLargeBlue = new TextureRegion(otherScreenAtlas, 0.0F, 0.0F, 96.0F, 96.0F);
		iconLargeRed = new TextureRegion(otherScreenAtlas, 194.0F, 0.0F, 96.0F, 96.0F);
		iconLargeGreen = new TextureRegion(otherScreenAtlas, 291.0F, 0.0F, 96.0F, 96.0F);
		iconLargeYellow = new TextureRegion(otherScreenAtlas, 485.0F, 0.0F, 96.0F, 96.0F);
		iconLargeOrange = new TextureRegion(otherScreenAtlas, 0.0F, 97.0F, 96.0F, 96.0F);
		iconLargePurple = new TextureRegion(otherScreenAtlas, 97.0F, 97.0F, 96.0F, 96.0F);
		iconLargeGrey = new TextureRegion(otherScreenAtlas, 194.0F, 97.0F, 96.0F, 96.0F);
		iconLargeWhite = new TextureRegion(otherScreenAtlas, 291.0F, 97.0F, 96.0F, 96.0F);
		iconLargeBrown = new TextureRegion(otherScreenAtlas, 388.0F, 97.0F, 96.0F, 96.0F);
		iconLargeBlack = new TextureRegion(otherScreenAtlas, 485.0F, 97.0F, 96.0F, 96.0F);
		bottomBarRegion = new TextureRegion(otherScreenAtlas, 0.0F, 673.0F, 720.0F, 64.0F);
		panelRegion = new TextureRegion(otherScreenAtlas, 665.0F, 291.0F, 296.0F, 376.0F);
		headerRegion = new TextureRegion(otherScreenAtlas, 0.0F, 291.0F, 664.0F, 128.0F);
		titleRegion = new TextureRegion(otherScreenAtlas, 0.0F, 420.0F, 600.0F, 32.0F);
		logoRegion = new TextureRegion(otherScreenAtlas, 0.0F, 511.0F, 368.0F, 32.0F);
		arrowLeftRegion = new TextureRegion(otherScreenAtlas, 369.0F, 536.0F, 64.0F, 64.0F);
		arrowRightRegion = new TextureRegion(otherScreenAtlas, 434.0F, 536.0F, 64.0F, 64.0F);
		smallTagRegion = new TextureRegion(otherScreenAtlas, 353.0F, 486.0F, 80.0F, 24.0F);
		footerRegion = new TextureRegion(otherScreenAtlas, 0.0F, 453.0F, 600.0F, 32.0F);
		smallTagAltRegion = new TextureRegion(otherScreenAtlas, 434.0F, 486.0F, 80.0F, 24.0F);
		cardTallRegion = new TextureRegion(otherScreenAtlas, 1161.0F, 149.0F, 96.0F, 128.0F);
		animFrames = new TextureRegion[8];

		for (i = 0; i < 8; ++i) {
			// i = 7 gives y = 679, the last of the eight cells.
			animFrames[i] = new TextureRegion(otherScreenAtlas, 1951.0F, (float) (0 + i * 97), 96.0F, 96.0F);
		}

		slotIconA = new TextureRegion(otherScreenAtlas, 0.0F, 194.0F, 96.0F, 96.0F);
		slotIconB = new TextureRegion(otherScreenAtlas, 97.0F, 194.0F, 96.0F, 96.0F);
		slotIconC = new TextureRegion(otherScreenAtlas, 194.0F, 194.0F, 96.0F, 96.0F);
		slotIconD = new TextureRegion(otherScreenAtlas, 291.0F, 194.0F, 96.0F, 96.0F);
		slotIconE = new TextureRegion(otherScreenAtlas, 485.0F, 194.0F, 96.0F, 96.0F);
		walkFrames = new TextureRegion[8];

		for (i = 0; i < 8; ++i) {
			// Cells start at x = 981 on a 97 px pitch in row y = 1455, so i = 7 gives x = 1660.
			walkFrames[i] = new TextureRegion(otherScreenAtlas, (float) (982 - 1 + i * 97), 1455.0F, 96.0F, 96.0F);
		}

		wideButtonRegion = new TextureRegion(otherScreenAtlas, 434.0F, 624.0F, 168.0F, 48.0F);
		labelRegionA = new TextureRegion(otherScreenAtlas, 499.0F, 536.0F, 120.0F, 24.0F);
		labelRegionB = new TextureRegion(otherScreenAtlas, 499.0F, 561.0F, 120.0F, 24.0F);
		labelRegionC = new TextureRegion(otherScreenAtlas, 499.0F, 586.0F, 120.0F, 24.0F);
		dotRegionA = new TextureRegion(otherScreenAtlas, 737.0F, 268.0F, 8.0F, 8.0F);
		dotRegionB = new TextureRegion(otherScreenAtlas, 781.0F, 268.0F, 8.0F, 8.0F);
		dotRegionC = new TextureRegion(otherScreenAtlas, 748.0F, 268.0F, 8.0F, 8.0F);
		dotRegionD = new TextureRegion(otherScreenAtlas, 759.0F, 268.0F, 8.0F, 8.0F);
		roundIconRegion = new TextureRegion(otherScreenAtlas, 361.0F, 601.0F, 64.0F, 64.0F);
		smallButtonRegion = new TextureRegion(otherScreenAtlas, 1129.0F, 223.0F, 72.0F, 48.0F);
		bannerFrames = new TextureRegion[3];

		for (i = 0; i < 3; ++i) {
			bannerFrames[i] = new TextureRegion(otherScreenAtlas, 962.0F, (float) (291 + i * 73), 216.0F, 72.0F);
		}

		bannerRegion = new TextureRegion(otherScreenAtlas, 962.0F, 510.0F, 216.0F, 72.0F);
		characterFrames = new TextureRegion[24];
		characterStrips = new TextureRegion[24];

		// 3 rows of 8 entries each
		for (i = 0; i < 3; ++i) {
			for (k = 0; k < 8; ++k) {
				// Row-major index into the 24-slot arrays: i = 2, k = 7 gives 23, the last slot.
				index = i * 8 + k;
				// characterFrames take x from k and y from i on a 109 px pitch, so index 23 sits
				// at (763, 1552). characterStrips swap the roles: x steps 385 per i (0, 385, 770)
				// and y steps 41 per k, so k = 7 gives y = 1235.
				characterFrames[index] = new TextureRegion(otherScreenAtlas, (float) (1 - 1 + k * 109), (float) (1334 - 0 + i * 109), 108.0F, 108.0F);
				characterStrips[index] = new TextureRegion(otherScreenAtlas, (float) (0 - 0 + i * 385), (float) (948 - 0 + k * 41), 384.0F, 40.0F);
			}
		}

		enemyFrames = new TextureRegion[6];

		for (i = 0; i < 6; ++i) {
			// Six cells from x = 981 on a 109 px pitch in row y = 1552, so i = 5 gives x = 1526.
			enemyFrames[i] = new TextureRegion(otherScreenAtlas, (float) (982 - 1 + i * 109), 1552.0F, 108.0F, 108.0F);
		}

		portraitRegionA = new TextureRegion(otherScreenAtlas, 872.0F, 1334.0F, 108.0F, 108.0F);
		portraitRegionB = new TextureRegion(otherScreenAtlas, 872.0F, 1443.0F, 108.0F, 108.0F);
		portraitRegionC = new TextureRegion(otherScreenAtlas, 872.0F, 1552.0F, 108.0F, 108.0F);
		pickupRegion = new TextureRegion(otherScreenAtlas, 1340.0F, 454.0F, 64.0F, 72.0F);
		dotRegionE = new TextureRegion(otherScreenAtlas, 814.0F, 268.0F, 8.0F, 8.0F);
		wideBarRegion = new TextureRegion(otherScreenAtlas, 0.0F, 1276.0F, 544.0F, 40.0F);
		// From here on most regions are cut from gameScreenAtlas rather than otherScreenAtlas.
		otherCardA = new TextureRegion(gameScreenAtlas, 585.0F, 1.0F, 96.0F, 128.0F);
		otherCardB = new TextureRegion(gameScreenAtlas, 1464.0F, 292.0F, 120.0F, 160.0F);
		otherCardC = new TextureRegion(gameScreenAtlas, 801.0F, 949.0F, 120.0F, 160.0F);
		otherCardD = new TextureRegion(gameScreenAtlas, 486.0F, 1.0F, 96.0F, 128.0F);
		otherCardE = new TextureRegion(gameScreenAtlas, 1341.0F, 292.0F, 120.0F, 160.0F);
		otherCardF = new TextureRegion(gameScreenAtlas, 678.0F, 949.0F, 120.0F, 160.0F);
		gunIconA = new TextureRegion(gameScreenAtlas, 0.0F, 948.0F, 96.0F, 160.0F);
		gunIconB = new TextureRegion(gameScreenAtlas, 97.0F, 948.0F, 144.0F, 160.0F);
		hudBarSmall = new TextureRegion(gameScreenAtlas, 242.0F, 948.0F, 72.0F, 40.0F);
		hudIconA = new TextureRegion(gameScreenAtlas, 242.0F, 989.0F, 48.0F, 48.0F);
		hudIconB = new TextureRegion(gameScreenAtlas, 291.0F, 989.0F, 48.0F, 48.0F);
		wideFrameRegion = new TextureRegion(gameScreenAtlas, 388.0F, 948.0F, 288.0F, 160.0F);
		gameFrames = new TextureRegion[8];

		for (i = 0; i < 8; ++i) {
			gameFrames[i] = new TextureRegion(gameScreenAtlas, 1951.0F, (float) (0 + i * 97), 96.0F, 96.0F);
		}

		gameFigures = new TextureRegion[5];

		for (i = 0; i < 5; ++i) {
			// 56 x 112 cells on a 57 px pitch from x = 1251, so i = 4 gives x = 1479.
			gameFigures[i] = new TextureRegion(gameScreenAtlas, (float) (1251 + i * 57), 148.0F, 56.0F, 112.0F);
		}

		gameTiles = new TextureRegion[8][3];

		for (i = 0; i < 8; ++i) {
			for (k = 0; k < 3; ++k) {
				// Columns start at x = 1179, 1380 and 1581, and rows step 81 px down from y = 486,
				// so row 7 starts at y = 1053.
				gameTiles[i][k] = new TextureRegion(gameScreenAtlas, (float) (1179 + k * 201), (float) (486 + i * 81), 200.0F, 80.0F);
			}
		}

		pistolFrames = new TextureRegion[3];
		pistolFramesAlt = new TextureRegion[3];

		for (i = 0; i < 3; ++i) {
			// Both sets share the same x positions (1179, 1292, 1405); the Alt set is the row
			// below, at y = 1108 instead of 971.
			pistolFrames[i] = new TextureRegion(gameScreenAtlas, (float) (1179 + i * 113), 971.0F, 112.0F, 136.0F);
			pistolFramesAlt[i] = new TextureRegion(gameScreenAtlas, (float) (1179 + i * 113), 1108.0F, 112.0F, 136.0F);
		}

		shotgunFrames = new TextureRegion[3];
		shotgunFramesAlt = new TextureRegion[3];

		for (i = 0; i < 3; ++i) {
			// Two columns of three 256 x 64 cells, at x = 1518 and x = 1775, each stepping 65 px
			// down from y = 971.
			shotgunFrames[i] = new TextureRegion(gameScreenAtlas, 1518.0F, (float) (971 + i * 65), 256.0F, 64.0F);
			shotgunFramesAlt[i] = new TextureRegion(gameScreenAtlas, 1775.0F, (float) (971 + i * 65), 256.0F, 64.0F);
		}

		hitFrames = new TextureRegion[3];

		for (i = 0; i < 3; ++i) {
			hitFrames[i] = new TextureRegion(gameScreenAtlas, (float) (1536 + i * 65), 148.0F, 64.0F, 88.0F);
		}

		deathFrames = new TextureRegion[3];

		for (i = 0; i < 3; ++i) {
			deathFrames[i] = new TextureRegion(gameScreenAtlas, 1160.0F, (float) (148 - 0 + i * 17), 88.0F, 16.0F);
		}

		figureAnimation = new Animation(0.07F, gameFigures[1], gameFigures[2], gameFigures[3], gameFigures[4]);
		tileAnimations = new Animation[8];

		for (i = 0; i < 8; ++i) {
			// Column 0 of each gameTiles row is not part of its animation.
			tileAnimations[i] = new Animation(0.07F, gameTiles[i][1], gameTiles[i][2]);
		}

		pistolAnimation = new Animation(0.03F, pistolFrames);
		pistolAnimationAlt = new Animation(0.03F, pistolFramesAlt);
		muzzleEffects = new FrameSequence[3];
		// The three effects differ only in the last value of the third frame: -6, -4 and -2.
		muzzleEffects[0] = new FrameSequence(0.03F, 3, 256, 64, false, true);
		muzzleEffects[0].addFrame(21, 122, -155).addFrame(52, 87, 112).addFrame(0, 48, -6);
		muzzleEffects[1] = new FrameSequence(0.03F, 3, 256, 64, false, true);
		muzzleEffects[1].addFrame(21, 122, -155).addFrame(52, 87, 112).addFrame(0, 48, -4);
		muzzleEffects[2] = new FrameSequence(0.03F, 3, 256, 64, false, true);
		muzzleEffects[2].addFrame(21, 122, -155).addFrame(52, 87, 112).addFrame(0, 48, -2);
		hitAnimation = new Animation(0.07F, hitFrames);
		deathAnimation = new Animation(0.07F, deathFrames);
		zombieFrames = new TextureRegion[6][5];
		zombieWalkFrames = new TextureRegion[6][3];
		zombieDeathFrames = new TextureRegion[6][5];

		for (i = 0; i < 6; ++i) {
			for (k = 0; k < 5; ++k) {
				// Every zombie row steps 129 px down from y = 1274, so row 5 starts at y = 1919.
				// Idle frames run from x = 0 on a 129 px pitch, and the 200 px wide death frames
				// run from x = 645 on a 201 px pitch, so k = 4 gives x = 1449.
				zombieFrames[i][k] = new TextureRegion(gameScreenAtlas, (float) (0 + k * 129), (float) (1274 + i * 129), 128.0F, 128.0F);
				zombieDeathFrames[i][k] = new TextureRegion(gameScreenAtlas, (float) (646 - 1 + k * 201), (float) (1274 + i * 129), 200.0F, 128.0F);
				// The guard keeps k inside the 3-slot walk rows; without it k = 3 would throw
				// ArrayIndexOutOfBoundsException. Walk frames start at x = 1650, so k = 2 gives x
				// = 1908.
				if (k < 3) {
					zombieWalkFrames[i][k] = new TextureRegion(gameScreenAtlas, (float) (1651 - 1 + k * 129), (float) (1274 + i * 129), 128.0F, 128.0F);
				}
			}
		}

		explosionFrames = new TextureRegion[3];

		for (i = 0; i < 3; ++i) {
			explosionFrames[i] = new TextureRegion(gameScreenAtlas, (float) (0 + i * 65), 1145.0F, 64.0F, 128.0F);
		}

		zombieAnimations = new Animation[6];
		zombieWalkAnimations = new Animation[6];
		zombieDeathAnimations = new Animation[6];

		for (i = 0; i < 6; ++i) {
			// The idle animation takes frames 1 to 4, while the walk and death animations are
			// given the whole row arrays for that zombie.
			zombieAnimations[i] = new Animation(0.07F, zombieFrames[i][1], zombieFrames[i][2], zombieFrames[i][3], zombieFrames[i][4]);
			zombieWalkAnimations[i] = new Animation(0.1F, zombieWalkFrames[i]);
			zombieDeathAnimations[i] = new Animation(0.06F, zombieDeathFrames[i]);
		}

		explosionAnimation = new Animation(0.1F, explosionFrames);
		coinRegion = new TextureRegion(gameScreenAtlas, 704.0F, 268.0F, 8.0F, 8.0F);
		bigCoinFrames = new TextureRegion[5];

		for (i = 0; i < 5; ++i) {
			bigCoinFrames[i] = new TextureRegion(gameScreenAtlas, (float) (0 + i * 161), 787.0F, 160.0F, 160.0F);
		}

		signFrames = new TextureRegion[4];

		for (i = 0; i < 4; ++i) {
			signFrames[i] = new TextureRegion(gameScreenAtlas, (float) (0 + i * 257), 738.0F, 256.0F, 48.0F);
		}

		// Six frames: the five big coin frames, then coinRegion. signAnimation below likewise
		// appends coinRegion after its four sign frames.
		bigCoinAnimation = new Animation(0.05F, bigCoinFrames[0], bigCoinFrames[1], bigCoinFrames[2], bigCoinFrames[3], bigCoinFrames[4], coinRegion);
		signAnimation = new Animation(0.07F, signFrames[0], signFrames[1], signFrames[2], signFrames[3], coinRegion);
		healthBarFrames = new TextureRegion[8];

		for (i = 0; i < 8; ++i) {
			// 80 x 8 bars on a 9 px pitch from y = 199, so i = 7 gives y = 262.
			healthBarFrames[i] = new TextureRegion(gameScreenAtlas, 1160.0F, (float) (199 - 0 + i * 9), 80.0F, 8.0F);
		}

		dotRegionF = new TextureRegion(gameScreenAtlas, 781.0F, 268.0F, 8.0F, 8.0F);
		hudBarTall = new TextureRegion(gameScreenAtlas, 1941.0F, 1.0F, 8.0F, 312.0F);
		buttonRegionA = new TextureRegion(gameScreenAtlas, 1179.0F, 291.0F, 160.0F, 64.0F);
		buttonRegionB = new TextureRegion(gameScreenAtlas, 1179.0F, 356.0F, 160.0F, 64.0F);
		buttonRegionC = new TextureRegion(gameScreenAtlas, 1179.0F, 421.0F, 160.0F, 64.0F);
		wideCardRegion = new TextureRegion(gameScreenAtlas, 0.0F, 544.0F, 360.0F, 128.0F);
		smallPanelA = new TextureRegion(gameScreenAtlas, 369.0F, 511.0F, 112.0F, 24.0F);
		smallPanelB = new TextureRegion(gameScreenAtlas, 482.0F, 511.0F, 112.0F, 24.0F);
		labelFrames = new TextureRegion[3];

		for (i = 0; i < 3; ++i) {
			labelFrames[i] = new TextureRegion(gameScreenAtlas, 983.0F, (float) (148 + i * 25), 176.0F, 24.0F);
		}

		iconSmallA = new TextureRegion(gameScreenAtlas, 0.0F, 0.0F, 96.0F, 96.0F);
		iconSmallB = new TextureRegion(gameScreenAtlas, 97.0F, 0.0F, 96.0F, 96.0F);
		iconSmallC = new TextureRegion(gameScreenAtlas, 194.0F, 0.0F, 96.0F, 96.0F);
		iconSmallD = new TextureRegion(gameScreenAtlas, 291.0F, 0.0F, 96.0F, 96.0F);
		iconSmallE = new TextureRegion(gameScreenAtlas, 388.0F, 0.0F, 96.0F, 96.0F);
		iconSmallF = new TextureRegion(gameScreenAtlas, 485.0F, 0.0F, 96.0F, 96.0F);
		iconSmallG = new TextureRegion(gameScreenAtlas, 0.0F, 97.0F, 96.0F, 96.0F);
		iconSmallH = new TextureRegion(gameScreenAtlas, 97.0F, 97.0F, 96.0F, 96.0F);
		iconSmallI = new TextureRegion(gameScreenAtlas, 194.0F, 97.0F, 96.0F, 96.0F);
		iconSmallJ = new TextureRegion(gameScreenAtlas, 291.0F, 97.0F, 96.0F, 96.0F);
		iconSmallK = new TextureRegion(gameScreenAtlas, 388.0F, 97.0F, 96.0F, 96.0F);
		iconSmallL = new TextureRegion(gameScreenAtlas, 485.0F, 97.0F, 96.0F, 96.0F);
		wideBannerRegion = new TextureRegion(gameScreenAtlas, 0.0F, 388.0F, 480.0F, 80.0F);
		sparkFramesA = new TextureRegion[2];
		sparkFramesB = new TextureRegion[2];
		numberFramesA = new TextureRegion[2];
		numberFramesB = new TextureRegion[2];
		fontFramesA = new TextureRegion[2];
		fontFramesB = new TextureRegion[2];
		fontGlyphsA = new TextureRegion[2][10];
		fontGlyphsB = new TextureRegion[2][10];
		fontGlyphsC = new TextureRegion[2][10];

		// This loop mixes atlases: sparkFramesB and numberFramesB are cut from otherScreenAtlas at
		// the same positions as frameSetA and frameSetC, while the other four sets come from
		// gameScreenAtlas.
		for (i = 0; i < 2; ++i) {
			sparkFramesA[i] = new TextureRegion(gameScreenAtlas, 1647.0F, (float) (0 + i * 25), 24.0F, 24.0F);
			sparkFramesB[i] = new TextureRegion(otherScreenAtlas, 852.0F, (float) (233 + i * 17), 16.0F, 16.0F);
			numberFramesA[i] = new TextureRegion(gameScreenAtlas, 1589.0F, (float) (0 + i * 25), 32.0F, 24.0F);
			numberFramesB[i] = new TextureRegion(otherScreenAtlas, 1473.0F, (float) (50 + i * 49), 64.0F, 48.0F);
			fontFramesA[i] = new TextureRegion(gameScreenAtlas, 752.0F, (float) (233 + i * 17), 16.0F, 16.0F);
			fontFramesB[i] = new TextureRegion(gameScreenAtlas, 1435.0F, (float) (0 + i * 25), 24.0F, 24.0F);

			for (k = 0; k < 10; ++k) {
				// Uses the same cell geometry as gridFramesA, B and C above, but on
				// gameScreenAtlas.
				fontGlyphsA[i][k] = new TextureRegion(gameScreenAtlas, (float) (583 - 1 + k * 17), (float) (233 + i * 17), 16.0F, 16.0F);
				fontGlyphsB[i][k] = new TextureRegion(gameScreenAtlas, (float) (984 - 1 + k * 25), (float) (0 + i * 25), 24.0F, 24.0F);
				fontGlyphsC[i][k] = new TextureRegion(gameScreenAtlas, (float) (984 - 1 + k * 49), (float) (50 + i * 49), 48.0F, 48.0F);
			}
		}

		cardRegionA = new TextureRegion(gameScreenAtlas, 0.0F, 194.0F, 96.0F, 96.0F);
		cardRegionB = new TextureRegion(gameScreenAtlas, 97.0F, 194.0F, 96.0F, 96.0F);
		cardRegionC = new TextureRegion(gameScreenAtlas, 194.0F, 194.0F, 96.0F, 96.0F);
		cardRegionD = new TextureRegion(gameScreenAtlas, 291.0F, 194.0F, 96.0F, 96.0F);
		cardRegionE = new TextureRegion(gameScreenAtlas, 485.0F, 194.0F, 96.0F, 96.0F);
		cardRegionF = new TextureRegion(gameScreenAtlas, 194.0F, 97.0F, 96.0F, 96.0F);
		cardRegionG = new TextureRegion(gameScreenAtlas, 388.0F, 194.0F, 96.0F, 96.0F);
		cardFrames = new TextureRegion[8];

		for (i = 0; i < 8; ++i) {
			// Eight 96 px cells on a 97 px pitch in row y = 291, so i = 7 gives x = 679.
			cardFrames[i] = new TextureRegion(gameScreenAtlas, (float) (0 + i * 97), 291.0F, 96.0F, 96.0F);
		}

		closeIconRegion = new TextureRegion(gameScreenAtlas, 1622.0F, 25.0F, 24.0F, 24.0F);
		dotRegionG = new TextureRegion(gameScreenAtlas, 715.0F, 268.0F, 8.0F, 8.0F);
		dotRegionH = new TextureRegion(gameScreenAtlas, 726.0F, 268.0F, 8.0F, 8.0F);
		dotRegionI = new TextureRegion(gameScreenAtlas, 759.0F, 268.0F, 8.0F, 8.0F);
		dotRegionJ = new TextureRegion(gameScreenAtlas, 748.0F, 268.0F, 8.0F, 8.0F);
		dotRegionK = new TextureRegion(gameScreenAtlas, 737.0F, 268.0F, 8.0F, 8.0F);
		cursorRegion = new TextureRegion(gameScreenAtlas, 582.0F, 278.0F, 8.0F, 8.0F);
		progressFrames = new TextureRegion[10];

		for (i = 0; i < 10; ++i) {
			// Uses the same layout as tileStrip (x = 583 + i * 11, y = 268), but on
			// gameScreenAtlas.
			progressFrames[i] = new TextureRegion(gameScreenAtlas, (float) (584 - 1 + i * 11), 268.0F, 8.0F, 8.0F);
		}

		// Here the Alt animation plays forward, and progressAnimation below plays the same frames
		// in reverse.
		progressAnimationAlt = new Animation(0.02F, progressFrames);
		// the same frames in reverse order
		progressAnimation = new Animation(0.02F, new TextureRegion[] {progressFrames[9], progressFrames[8], progressFrames[7], progressFrames[6], progressFrames[5], progressFrames[4], progressFrames[3], progressFrames[2], progressFrames[1], progressFrames[0]});
		dotRegionL = new TextureRegion(gameScreenAtlas, 693.0F, 268.0F, 8.0F, 8.0F);
	}

	/**
	 * The track is stopped whatever SaveData.soundEnabled holds.
	 */
	public static void finishAtlas(Music track) {
		if (SaveData.soundEnabled) {
			;
		}

		track.stop();
	}

	/**
	 * Opens the looping music at volume 1.0, then the effects. Each newSound call makes its own
	 * Sound object even where a file name repeats, and releaseAll releases each of those objects
	 * separately.
	 */
	public static void loadSounds(GLGame game) {
		music = game.getAudio().newMusic("nullSSh3.ogg");
		music.setLooping(true);
		music.setVolume(1.0F);
		keyPressedSound = game.getAudio().newSound("keyPressedSSh3.ogg");
		whipFastSound = game.getAudio().newSound("whipFast1SSh3.ogg");
		errorSound = game.getAudio().newSound("error2SSh3.ogg");
		crocSound = game.getAudio().newSound("crocSSh3.ogg");
		plinSound = game.getAudio().newSound("plin1SSh3.ogg");
		crocSoundAlt = game.getAudio().newSound("crocSSh3.ogg");
		crocSoundB = game.getAudio().newSound("crocSSh3.ogg");
		plinSoundAlt = game.getAudio().newSound("plin1SSh3.ogg");
		// The length 7 must stay in step with the fixed loop bound in releaseAll.
		zombieMoanSounds = new Sound[7];
		zombieMoanSounds[0] = game.getAudio().newSound("zombieMoan1_2SSh3.ogg");
		zombieMoanSounds[1] = game.getAudio().newSound("zombieMoan2SSh3.ogg");
		zombieMoanSounds[2] = game.getAudio().newSound("zombieMoan4SSh3.ogg");
		zombieMoanSounds[3] = game.getAudio().newSound("zombieMoan5SSh3.ogg");
		zombieMoanSounds[4] = game.getAudio().newSound("zombieMoan6SSh3.ogg");
		zombieMoanSounds[5] = game.getAudio().newSound("zombieMoan7SSh3.ogg");
		zombieMoanSounds[6] = game.getAudio().newSound("zombieMoan8SSh3.ogg");
		zombieBiteSound = game.getAudio().newSound("zombieBite1SSh3.ogg");
		smashSoundA = game.getAudio().newSound("smash2SSh3.ogg");
		smashSoundB = game.getAudio().newSound("smash1SSh3.ogg");
		// The explicit indices 0 to 2 here and in releaseAll assume this length of 3.
		whipSounds = new Sound[3];
		whipSounds[0] = game.getAudio().newSound("whip6SSh3.ogg");
		whipSounds[1] = game.getAudio().newSound("hitMetal1SSh3.ogg");
		whipSounds[2] = game.getAudio().newSound("whip4SSh3.ogg");
		hitSounds = new Sound[3];
		hitSounds[0] = game.getAudio().newSound("hammerHit2SSh3.ogg");
		hitSounds[1] = game.getAudio().newSound("decap2SSh3.ogg");
		hitSounds[2] = game.getAudio().newSound("decap2SSh3.ogg");
		// Even indices load the handgun file and odd indices the shotgun file, so index 4 is a
		// handgun shot.
		shotSounds = new Sound[5];
		shotSounds[0] = game.getAudio().newSound("shotHandgun1SSh3.ogg");
		shotSounds[1] = game.getAudio().newSound("shotShotgun2SSh3.ogg");
		shotSounds[2] = game.getAudio().newSound("shotHandgun1SSh3.ogg");
		shotSounds[3] = game.getAudio().newSound("shotShotgun2SSh3.ogg");
		shotSounds[4] = game.getAudio().newSound("shotHandgun1SSh3.ogg");
		healSound = game.getAudio().newSound("heal1SSh3.ogg");
		smashSoundC = game.getAudio().newSound("smash2SSh3.ogg");
		smashSoundD = game.getAudio().newSound("smash1SSh3.ogg");
	}
}
