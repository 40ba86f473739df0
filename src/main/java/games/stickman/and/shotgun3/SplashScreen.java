/*
 * Shows a full-screen splash image, finishes asset loading on the second update, and switches to
 * the main menu once more than one second has passed. update steps through these stages using
 * firstFrame and switching, and it fetches and ignores touch and key events throughout.
 */
package games.stickman.and.shotgun3;

import games.framework.Game;
import games.framework.gl.Camera2D;
import games.framework.gl.SpriteBatcher;
import games.framework.impl.GLScreen;

import javax.microedition.khronos.opengles.GL10;

public class SplashScreen extends GLScreen {

   boolean firstFrame = true;
   boolean switching = false;
   SpriteBatcher batch = new SpriteBatcher(this.glGraphics, 5);
   Camera2D viewport = new Camera2D(this.glGraphics, 720.0F, 480.0F);
   float elapsed = 0.0F;


   public SplashScreen(Game game) {
      super(game);
   }

    @Override
   public void onResume() {}

   public void update(float deltaTime) {
      this.game.getInput().getTouchEvents();
      this.game.getInput().getKeyEvents();
      this.elapsed += deltaTime;
      // assets are loaded on the second frame so the splash is shown first
      if(this.firstFrame) {
         this.firstFrame = false;
         this.switching = true;
      } else if(this.switching) {
         GameAssets.finishLoading(this.activity);
         this.switching = false;
      } else if(this.elapsed > 1.0F) {
         this.game.setScreen(new MainMenuScene(this.game));
      }

   }

    @Override
   public void onHide() {}

   public void draw(float deltaTime) {
      GL10 gl = this.glGraphics.getGL();
      gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
      this.viewport.setViewportAndMatrices();
      gl.glEnable(GL10.GL_TEXTURE_2D);
      this.batch.beginBatch(GameAssets.splashAtlas);
      this.batch.drawSprite(360.0F, 240.0F, 720.0F, 480.0F, GameAssets.iconRegionA);
      this.batch.endBatch();
      gl.glDisable(GL10.GL_TEXTURE_2D);
   }

    @Override
   public void onDestroy() {}
}
