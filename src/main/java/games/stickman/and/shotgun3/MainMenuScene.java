/*
 * Runs the main menu: a row of four buttons whose meaning depends on editMode, plus a sign-in
 * dialog that hides the row while dialogOpen is true. update tests touches against fixed
 * rectangles in a 720 by 480 world. Some touches become flags (signInPending, achievementsPending,
 * leaderboardsPending) that are acted on at the start of a later frame, once Scroller reports the
 * row is not moving. editMode is flipped only when Scroller.update returns true, so the buttons
 * that call Scroller.retract change the mode only through it. Sign-in choices are written through
 * SaveData.save, and draw reads the same flags and GameServices state to pick which icons to show.
 */
package games.stickman.and.shotgun3;

import games.framework.Game;
import games.framework.impl.GLScreen;
import games.framework.gl.Camera2D;
import games.framework.gl.SpriteBatcher;
import games.framework.input.TouchEvent;
import games.framework.math.OverlapTester;
import games.framework.math.Rectangle;
import games.framework.math.Vector2;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class MainMenuScene extends GLScreen {
    SpriteBatcher spriteBatch = activity.batcher;
    Camera2D viewport = new Camera2D(glGraphics, 720.0f, 480.0f);
    Vector2 touchPoint = new Vector2();
    /**
     * The four button rectangles are 128 apart in x. draw places each icon at its rectangle's x
     * plus 48, half of the 96 width.
     */
    Rectangle topLeftButton = new Rectangle(120.0f, 82.0f, 96.0f, 96.0f);
    Rectangle topMidLeftButton = new Rectangle(248.0f, 82.0f, 96.0f, 96.0f);
    Rectangle topMidRightButton = new Rectangle(376.0f, 82.0f, 96.0f, 96.0f);
    Rectangle topRightButton = new Rectangle(504.0f, 82.0f, 96.0f, 96.0f);
    /**
     * The dialog's two buttons, each 200 wide, are tested only while dialogOpen is true.
     */
    Rectangle confirmButton = new Rectangle(160.0f, 114.0f, 200.0f, 96.0f);
    Rectangle cancelButton = new Rectangle(360.0f, 114.0f, 200.0f, 96.0f);
    /**
     * While true, the dialog takes the place of the button row in both update and draw.
     */
    boolean dialogOpen = false;
    /**
     * Chooses between the two button sets. It changes only when Scroller.update returns true.
     */
    boolean editMode = false;
    /**
     * These three flags move an action from a touch to the start of a later frame in which the row
     * is not moving.
     */
    boolean signInPending = false;
    boolean achievementsPending = false;
    boolean leaderboardsPending = false;

    public MainMenuScene(Game game) {
        super(game);
        Analytics.onPause();
        activity.loaded = true;
        setup();
        // firstRun is static and is not written by SaveData.save, so it is true again whenever the
        // class is loaded. This automatic sign-in therefore runs once per load, and only if
        // autoSignIn was set earlier.
        if (SaveData.autoSignIn && SaveData.firstRun)
            GameServices.signIn();
        SceneTransition.reset();
        Scroller.setRange(130, -96);
        SaveData.firstRun = false;
    }

    private void setup() {

    }

    @Override
    public void onResume() {
        setup();
    }

    @Override
    public void update(float deltaTime) {
        game.getInput().getKeyEvents();
        List<TouchEvent> touches = game.getInput().getTouchEvents();
        // Services are ticked every frame, also while a transition is running.
        GameServices.tick(deltaTime);
        // While this call returns true nothing below runs, and the touches read above are not
        // handled.
        if (!SceneTransition.update(deltaTime)) {
            // The mode flips whenever the scroller reports true; draw then shows the icon set that
            // matches the new editMode.
            if (Scroller.update(deltaTime))
                editMode = !editMode;
            // Deferred actions and touches wait until the row has stopped moving. A pending sign-in
            // also skips touch handling for this frame.
            if (!Scroller.isMoving()) {
                if (signInPending) {
                    signInPending = false;
                    GameServices.signIn();
                    return;
                }
                // Achievements and leaderboards do not return, so touches are still read in the
                // same frame.
                if (achievementsPending) {
                    achievementsPending = false;
                    GameServices.showAchievements();
                }
                if (leaderboardsPending) {
                    leaderboardsPending = false;
                    GameServices.showLeaderboards();
                }
                // Almost every branch returns after the first handled touch, so at most one action
                // happens per frame. The sound toggle uses continue, so several taps on it in
                // one frame each flip it.
                for (TouchEvent touchEvent : touches) {
                    this.touchPoint.set(touchEvent.x, touchEvent.y);
                    this.viewport.touchToWorld(this.touchPoint);
                    // Only type 1 events act here. Unlike the level select scene, no earlier type
                    // 0 event is needed.
                    if (touchEvent.type == 1) {
                        if (!dialogOpen) {
                            if (OverlapTester.pointInRectangle(topLeftButton, this.touchPoint)) {
                                // In edit mode this button calls Scroller.retract instead of
                                // starting the game.
                                if (editMode) {
                                    GameAssets.playSound(GameAssets.whipFastSound);
                                    Scroller.retract();
                                    return;
                                }
                                GameAssets.playSound(GameAssets.keyPressedSound);
                                // While askSignIn is true, a tap here only clears it and opens
                                // the dialog. The transition starts on a later tap.
                                if (SaveData.askSignIn) {
                                    SaveData.askSignIn = false;
                                    dialogOpen = true;
                                    return;
                                }
                                // Transition kind 2 is fixed here, while the level select scene
                                // uses SceneTransition.nextKind.
                                SceneTransition.start(false, 2);
                                return;
                            }
                            if (OverlapTester.pointInRectangle(topMidLeftButton, this.touchPoint)) {
                                if (editMode) {
                                    GameAssets.playSound(GameAssets.keyPressedSound);
                                    // If connected, the panel opens on a later frame through
                                    // achievementsPending; if not, the sign-in dialog opens
                                    // instead.
                                    if (GameServices.isConnected()) {
                                        achievementsPending = true;
                                        return;
                                    } else {
                                        dialogOpen = true;
                                        return;
                                    }
                                } else {
                                    // The new value is held only in memory here and reaches the
                                    // file the next time SaveData.save runs.
                                    SaveData.soundEnabled = !SaveData.soundEnabled;
                                    refreshLabels();
                                    GameAssets.playSound(GameAssets.keyPressedSound);
                                    continue;
                                }
                            }
                            if (OverlapTester.pointInRectangle(topMidRightButton, this.touchPoint)) {
                                if (editMode) {
                                    GameAssets.playSound(GameAssets.keyPressedSound);
                                    if (GameServices.isConnected()) {
                                        leaderboardsPending = true;
                                        return;
                                    } else {
                                        dialogOpen = true;
                                        return;
                                    }
                                } else {
                                    // Starts the row's retract. The mode change that follows is
                                    // applied by the Scroller.update branch above.
                                    GameAssets.playSound(GameAssets.whipFastSound);
                                    Scroller.retract();
                                    return;
                                }
                            } else if (OverlapTester.pointInRectangle(topRightButton, this.touchPoint)) {
                                GameAssets.playSound(GameAssets.keyPressedSound);
                                if (!editMode) {
                                    // onBackPressed is posted to the activity's UI thread with
                                    // runOnUiThread rather than called directly from update.
                                    this.activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            activity.onBackPressed();
                                        }
                                    });
                                    return;
                                }
                                // The state is saved before signInPending is set, so autoSignIn
                                // = true is already on disk when GameServices.signIn runs on a
                                // later frame.
                                if (GameServices.isDisconnected()) {
                                    SaveData.askSignIn = false;
                                    SaveData.autoSignIn = true;
                                    SaveData.save(game.getFileIO());
                                    signInPending = true;
                                    return;
                                }
                                // When connected, this path saves autoSignIn as false and
                                // calls signOut at once. It does not return, so later touches in
                                // the list are still handled.
                                SaveData.askSignIn = false;
                                SaveData.autoSignIn = false;
                                SaveData.save(game.getFileIO());
                                GameServices.signOut();
                            }
                        } else {
                            // While the dialog is shown only its two buttons react
                            if (OverlapTester.pointInRectangle(confirmButton, this.touchPoint)) {
                                // Confirm has the same effect as the disconnected path above: the
                                // sign-in flag is saved and the sign-in is deferred.
                                GameAssets.playSound(GameAssets.keyPressedSound);
                                dialogOpen = false;
                                SaveData.askSignIn = false;
                                SaveData.autoSignIn = true;
                                SaveData.save(game.getFileIO());
                                signInPending = true;
                                return;
                            }
                            if (OverlapTester.pointInRectangle(cancelButton, this.touchPoint)) {
                                GameAssets.playSound(GameAssets.keyPressedSound);
                                // Cancel saves autoSignIn as false and does not sign in.
                                dialogOpen = false;
                                SaveData.askSignIn = false;
                                SaveData.autoSignIn = false;
                                SaveData.save(game.getFileIO());
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onHide() {
        release();
    }

    @Override
    public void draw(float deltaTime) {
        GL10 gl = this.glGraphics.getGL();
        this.viewport.setViewportAndMatrices();
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        this.spriteBatch.beginBatch(GameAssets.otherScreenAtlas);
        int col;
        for (int row = 0; row < 4; row++) {
            for (col = 0; col < 8; col++) {
                this.spriteBatch.drawSprite((col * 96) + 48, (row * 128) + 64, 96.0f, 128.0f, GameAssets.tileRegionB);
            }
        }
        this.spriteBatch.drawSprite(360.0f, 328.0f, 400.0f, 232.0f, GameAssets.panelBigRegion);
        // signInState is used directly as an array index, so it must stay within the length of
        // menuButtonRegions.
        spriteBatch.drawSprite(632.0f, 12.0f, 176.0f, 24.0f, GameAssets.menuButtonRegions[GameServices.signInState]);
        if (dialogOpen) {
            // A full-screen 720 by 480 sprite centred at 360, 240 covers the tiles and the panel
            // before the dialog is drawn on top.
            spriteBatch.drawSprite(360.0f, 240.0f, 720.0f, 480.0f, GameAssets.tileStrip[4]);
            spriteBatch.drawSprite(360.0f, 240.0f, 480.0f, 352.0f, GameAssets.iconRegionB);
            spriteBatch.drawSprite(360.0f, 240.0f, 440.0f, 312.0f, GameAssets.iconRegionC);
            spriteBatch.drawSprite(360.0f, 284.0f, 360.0f, 128.0f, GameAssets.footerBigRegion);
            spriteBatch.drawSprite(265.0f, 146.0f, 160.0f, 64.0f,  GameAssets.iconRegionD);
            spriteBatch.drawSprite(265.0f, 146.0f, 112.0f, 24.0f,  GameAssets.titleBarRegion);
            spriteBatch.drawSprite(455.0f, 146.0f, 160.0f, 64.0f,  GameAssets.iconRegionD);
            spriteBatch.drawSprite(455.0f, 146.0f, 112.0f, 24.0f, GameAssets.buttonOkRegion);
        } else {
            // All four icons use the scroller's position as their y, so the row moves as one.
            float position = Scroller.position;
            if (!editMode) {
                this.spriteBatch.drawSprite(168.0f, position, 96.0f, 96.0f, GameAssets.iconLargeBlue);
                // The second icon shows the sound setting: red when enabled, green when disabled.
                spriteBatch.drawSprite(296.0f, position, 96.0f, 96.0f, SaveData.soundEnabled ? GameAssets.iconLargeRed : GameAssets.iconLargeGreen);
                this.spriteBatch.drawSprite(424.0f, position, 96.0f, 96.0f, GameAssets.iconLargeGrey);
                this.spriteBatch.drawSprite(552.0f, position, 96.0f, 96.0f, GameAssets.iconLargeYellow);
            } else {
                this.spriteBatch.drawSprite(168.0f, position, 96.0f, 96.0f, GameAssets.iconLargeBlack);
                this.spriteBatch.drawSprite(296.0f, position, 96.0f, 96.0f, GameAssets.iconLargeOrange);
                this.spriteBatch.drawSprite(424.0f, position, 96.0f, 96.0f, GameAssets.iconLargePurple);
                // White when disconnected and brown otherwise, matching the sign-in or sign-out
                // path of the top right button.
                this.spriteBatch.drawSprite(552.0f, position, 96.0f, 96.0f, GameServices.isDisconnected() ? GameAssets.iconLargeWhite : GameAssets.iconLargeBrown);
            }
        }
        // Drawn after the menu within the same batch, so it lies on top.
        SceneTransition.draw(activity, 0.0f);
        this.spriteBatch.endBatch();
        gl.glDisable(GL10.GL_BLEND);
        gl.glDisable(GL10.GL_TEXTURE_2D);
    }

    @Override
    public void onDestroy() {

    }

    private void release() {

    }

    private void refreshLabels() {

    }
}
