/*
 * Shows a level-select panel with five level buttons and a start button, then a second panel
 * before moving on. update maps touches into the world coordinates of a 720 by 480 camera, and
 * acts on them only while SceneTransition.update returns false. In the first panel a tap sets
 * selectedLevel or leaves the selecting state, and in the second panel a tap starts a transition
 * of kind SceneTransition.nextKind. draw renders whichever state selecting and selectedLevel
 * describe. Choosing level 4 or 5 also sets loadPending, which makes a later update call
 * activity.resetState once.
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

public class LevelSelectScene extends GLScreen {
    /**
     * Taken from the activity rather than created here.
     */
    SpriteBatcher spriteBatch = activity.batcher;
    Camera2D viewport = new Camera2D(glGraphics, 720.0f, 480.0f);
    Vector2 touchPoint = new Vector2();
    /**
     * Button i starts at x = 180 + 74 * i, so with a width of 64 each button is 10 units from the
     * next, and the fifth starts at 476.
     */
    Rectangle[] levelButtons = new Rectangle[5];
    Rectangle startButton;
    /**
     * One-based level number from 1 to 5, set to the tapped button's index plus one.
     */
    int selectedLevel;
    /**
     * True while the level panel is shown. Once the start button is hit, nothing in this class
     * sets it back.
     */
    boolean selecting;
    /**
     * Set when start is pressed with level 4 or 5 chosen, and cleared by the next update that runs
     * outside a transition.
     */
    boolean loadPending;
    /**
     * Arms a tap: a type 1 event counts only after a type 0 event, so a type 1 with no type 0
     * since the last handled tap is ignored.
     */
    boolean wasTouchReleased;

    public LevelSelectScene(Game game) {
        super(game);
        for (int i = 0; i < 5; i++)
            this.levelButtons[i] = new Rectangle((i * 74) + 180, 200.0f, 64.0f, 64.0f);
        this.startButton = new Rectangle(280.0f, 90.0f, 160.0f, 64.0f);
        this.selectedLevel = 1;
        this.selecting = true;
        this.loadPending = false;
        this.wasTouchReleased = false;
        setup();
        // Clears the static transition state before the first update runs.
        SceneTransition.reset();
    }

    private void setup() {}

    private void release() {}

    @Override
    public void onResume() {
        setup();
    }

    @Override
    public void update(float deltaTime) {
        this.game.getInput().getKeyEvents();
        // This method keeps no copy of the touches, so touches read while a transition runs never
        // act once it ends.
        List<TouchEvent> touches = this.game.getInput().getTouchEvents();
        if (!SceneTransition.update(deltaTime)) {
            // Runs on a later update than the tap on start, because loadPending is only set inside
            // the touch loop below.
            if (this.loadPending) {
                this.activity.resetState();
                this.loadPending = false;
            }
            for (TouchEvent touchEvent : touches) {
                this.touchPoint.set(touchEvent.x, touchEvent.y);
                this.viewport.touchToWorld(this.touchPoint);
                // Type 0 only arms the flag; all actions happen on type 1.
                if (touchEvent.type == 0) {
                    this.wasTouchReleased = true;
                } else if (touchEvent.type == 1 && this.wasTouchReleased) {
                    this.wasTouchReleased = false;
                    if (this.selecting) {
                        // The buttons are 64 wide and 74 apart, so they do not overlap and at most
                        // one can match; break stops at that one.
                        for (int i = 0; i < 5; i++) {
                            if (OverlapTester.pointInRectangle(this.levelButtons[i], this.touchPoint)) {
                                GameAssets.playSound(GameAssets.crocSoundB);
                                this.selectedLevel = i + 1;
                                break;
                            }
                        }
                        // The level chosen before or during this tap decides loadPending. For
                        // example, if the fourth button was tapped earlier, selectedLevel is 4 and
                        // loadPending becomes true.
                        if (OverlapTester.pointInRectangle(this.startButton, this.touchPoint)) {
                            GameAssets.playSound(GameAssets.plinSoundAlt);
                            if (this.selectedLevel >= 4) {
                                this.loadPending = true;
                            }
                            this.selecting = false;
                        }
                    } else {
                        // In the second panel a tap anywhere starts the transition, with no button
                        // test.
                        GameAssets.playSound(GameAssets.keyPressedSound);
                        SceneTransition.start(false, SceneTransition.nextKind);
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
        int i;
        GL10 gl = this.glGraphics.getGL();
        this.viewport.setViewportAndMatrices();
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        this.spriteBatch.beginBatch(GameAssets.otherScreenAtlas);
        // Four rows of 128 and eight columns of 96 cover 768 by 512, a bit more than the 720 by
        // 480 view, and each tile is placed by its centre.
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 8; col++) {
                this.spriteBatch.drawSprite((col * 96) + 48, (row * 128) + 64, 96.0f, 128.0f, GameAssets.tileRegionB);
            }
        }
        this.spriteBatch.drawSprite(360.0f, 412.0f, 664.0f, 64.0f, GameAssets.iconRegionB);
        this.spriteBatch.drawSprite(360.0f, 412.0f, 656.0f, 56.0f, GameAssets.iconRegionC);
        if (this.selecting) {
            this.spriteBatch.drawSprite(360.0f, 412.0f, 600.0f, 32.0f, GameAssets.titleRegion);
            this.spriteBatch.drawSprite(360.0f, 204.0f, 440.0f, 280.0f, GameAssets.iconRegionB);
            this.spriteBatch.drawSprite(360.0f, 204.0f, 416.0f, 256.0f, GameAssets.iconRegionC);
            this.spriteBatch.drawSprite(360.0f, 292.0f, 368.0f, 32.0f, GameAssets.logoRegion);
            for (i = 0; i < 5; i++) {
                // Icons up to the selected level use iconRegionE and the rest use iconRegionF.
                // With selectedLevel 3, icons 0 to 2 get E and icons 3 and 4 get F. The x adds 32,
                // half the width, to the button's x.
                this.spriteBatch.drawSprite((i * 74) + 180 + 32, 216.0f, 64.0f, 64.0f, this.selectedLevel > i ? GameAssets.iconRegionE : GameAssets.iconRegionF);
            }
            this.spriteBatch.drawSprite(360.0f, 122.0f, 160.0f, 64.0f, GameAssets.iconRegionD);
            this.spriteBatch.drawSprite(360.0f, 125.0f, 80.0f, 24.0f, GameAssets.smallTagRegion);
        } else {
            this.spriteBatch.drawSprite(360.0f, 412.0f, 600.0f, 32.0f, GameAssets.footerRegion);
            this.spriteBatch.drawSprite(360.0f, 216.0f, 440.0f, 144.0f, GameAssets.iconRegionB);
            this.spriteBatch.drawSprite(360.0f, 216.0f, 416.0f, 120.0f, GameAssets.iconRegionC);
            for (i = 0; i < 5; i++) {
                this.spriteBatch.drawSprite((i * 74) + 180 + 32, 216.0f, 64.0f, 64.0f, this.selectedLevel > i ? GameAssets.iconRegionE : GameAssets.iconRegionF);
            }
        }
        // Drawn last inside the same batch, so it lies over everything else.
        SceneTransition.draw(activity, 0.0f);
        this.spriteBatch.endBatch();
        gl.glDisable(GL10.GL_BLEND);
        gl.glDisable(GL10.GL_TEXTURE_2D);
    }

    @Override
    public void onDestroy() {

    }
}
