/*
 * Runs a three-state shop screen on a 720 by 480 camera. State 0 shows a tabbed grid of 24 shop
 * entries, state 1 lays a detail panel for the picked entry over that grid, and state 2 lets an
 * entry be placed into one of three loadout slots. On each frame, update converts touches into
 * world coordinates and dispatches them by state, calling Slots to select, buy, refill, choose or
 * equip entries, while draw renders the same state from Slots and SaveData. Successful presses
 * start short flash timers, during which draw shifts the pressed button down. While
 * SceneTransition.update returns true, touch handling and flash timing are skipped.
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

import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class ShopScreen extends GLScreen {

   /**
    * Taken from the activity's batcher rather than created by this screen.
    */
   SpriteBatcher batch;
   Camera2D viewport;
   Vector2 touch;
   Rectangle backButton;
   Rectangle mainButton;
   Rectangle buyButton;
   Rectangle useButton;
   Rectangle equipButton;
   Rectangle[] tabButtons;
   Rectangle[] slotButtons;
   Rectangle[] loadoutButtons;
   /**
    * Set by setBuyFlash and setUseFlash and run down by updateFlash. buyFlashing lowers the left
    * or centred purchase button, and useFlashing lowers the refill button.
    */
   boolean buyFlashing;
   boolean useFlashing;
   float buyFlashTimer;
   float useFlashTimer;
   /**
    * Set by an event of type 0 and cleared by the type 1 event that acts on it, so a type 1 event
    * only triggers an action when a type 0 event came first on this screen.
    */
   boolean touchDown;
   /**
    * 0 is the entry grid, 1 is the detail panel for Slots.current, and 2 is the loadout picker;
    * both update and draw switch on this value.
    */
   int state;
   /**
    * Ranges from 0 to 2; each tab shows the eight consecutive entries that start at selectedTab *
    * 8.
    */
   int selectedTab;
   /**
    * Absolute entry index from 0 to 23 (tab * 8 + grid position), set together with Slots.current
    * and used to index characterFrames and characterStrips in the detail panel.
    */
   int selectedSlot;


   public ShopScreen(Game game, boolean reset) {
      super(game);
      this.batch = this.activity.batcher;
      // Every rectangle and draw position below is given in this camera's 720 by 480 world units.
      this.viewport = new Camera2D(this.glGraphics, 720.0F, 480.0F);
      this.touch = new Vector2();
      this.backButton = new Rectangle(0.0F, 400.0F, 184.0F, 80.0F);
      this.mainButton = new Rectangle(74.0F, 294.0F, 164.0F, 164.0F);
      // The buy, use and equip hit areas share a 160 by 64 size and sit 100 units apart. Buy and
      // use are never tested in the same case, because activeButton returns only one of them.
      this.buyButton = new Rectangle(180.0F, 46.0F, 160.0F, 64.0F);
      this.useButton = new Rectangle(280.0F, 46.0F, 160.0F, 64.0F);
      this.equipButton = new Rectangle(380.0F, 46.0F, 160.0F, 64.0F);
      this.tabButtons = new Rectangle[3];

      // Three 216-wide tabs sit side by side from x 36, so tab 2 covers x 468 to 684.
      for(int tab = 0; tab < 3; ++tab) {
         this.tabButtons[tab] = new Rectangle((float)(tab * 216 + 36), 324.0F, 216.0F, 72.0F);
      }

      this.slotButtons = new Rectangle[8];

      // The grid has 2 rows by 4 columns on a 138 pitch, and row 0 is the upper row. Example: row
      // 1, col 1 is grid position 5, a 108 square at (237, 49); update adds selectedTab * 8 to get
      // the entry index.
      for(int row = 0; row < 2; ++row) {
         for(int col = 0; col < 4; ++col) {
            this.slotButtons[row * 4 + col] = new Rectangle((float)(col * 138 + 99), (float)(187 - row * 138), 108.0F, 108.0F);
         }
      }

      this.loadoutButtons = new Rectangle[3];

      for(int slot = 0; slot < 3; ++slot) {
         // The three 96-square targets start at x 370, 486 and 602, so their centres 418, 534 and
         // 650 match the loadout cells drawn in state 2.
         this.loadoutButtons[slot] = new Rectangle((float)(slot * 116 + 370), 20.0F, 96.0F, 96.0F);
      }

      this.buyFlashing = false;
      this.useFlashing = false;
      this.buyFlashTimer = 0.0F;
      this.useFlashTimer = 0.0F;
      this.touchDown = false;
      this.state = 0;
      this.selectedTab = 0;
      this.selectedSlot = 0;
      // The shared SceneTransition is reset only when the caller passes true.
      if(reset) {
         SceneTransition.reset();
      }

   }

   private void setBuyFlash(boolean flashing) {
      this.buyFlashing = flashing;
      // A flash lasts 0.05 seconds, about three frames at 60 frames per second; passing false
      // stops it at once.
      this.buyFlashTimer = this.buyFlashing?0.05F:0.0F;
   }

   private void setUseFlash(boolean flashing) {
      this.useFlashing = flashing;
      this.useFlashTimer = this.useFlashing?0.05F:0.0F;
   }

   /**
    * Counts each running timer down by the frame time and clears its flag once the timer is at or
    * below zero. Any leftover timer value is overwritten by the next set call.
    */
   private void updateFlash(float deltaTime) {
      if(this.buyFlashing) {
         this.buyFlashTimer -= deltaTime;
         if(this.buyFlashTimer <= 0.0F) {
            this.buyFlashing = false;
         }
      }

      if(this.useFlashing) {
         this.useFlashTimer -= deltaTime;
         if(this.useFlashTimer <= 0.0F) {
            this.useFlashing = false;
         }
      }

   }

   /**
    * Stackable entries other than entry 8 use the left buy button, because their panel also has a
    * refill button on the right; every other entry is served by the centred use button.
    */
   private Rectangle activeButton() {
      return Slots.isCurrentConsumable() && !Slots.isCurrentSpecial()?this.buyButton:this.useButton;
   }

   private void onEnter() {}

   private void onLeave() {}

   /**
    * Draws the grid for selectedTab. Each entry shows its frame, then a stock count, level digits
    * or toggle image depending on its kind, then at most one overlay: portraitRegionB if hidden,
    * otherwise portraitRegionA if active or an available counter, otherwise portraitRegionC for a
    * stateful entry that is not yet available.
    */
   private void drawSlotGrid() {
      this.batch.drawSprite(360.0F, 438.0F, 168.0F, 48.0F, GameAssets.wideButtonRegion);
      this.batch.drawSprite(360.0F, 196.0F, 648.0F, 352.0F, GameAssets.dotRegionA);

      // Every tab draws its banner, and each tab that is not selected gets bannerRegion drawn on
      // top.
      for(int i = 0; i < 3; ++i) {
         this.batch.drawSprite((float)(i * 216 + 36 + 108), 360.0F, 216.0F, 72.0F, GameAssets.bannerFrames[i]);
         if(this.selectedTab != i) {
            this.batch.drawSprite((float)(i * 216 + 36 + 108), 360.0F, 216.0F, 72.0F, GameAssets.bannerRegion);
         }
      }

      int row;
      for(row = 0; row < 2; ++row) {
         for(int col = 0; col < 4; ++col) {
            int slotIndex = this.selectedTab * 8 + row * 4 + col;
            this.batch.drawSprite((float)(col * 138 + 99 + 54), (float)(187 - row * 138 + 54), 108.0F, 108.0F, GameAssets.characterFrames[slotIndex]);
            // Stock is shown only for available stackable entries or entry 8, and it is read from
            // SaveData.inventory at the entry's tier.
            if(Slots.isConsumable(slotIndex)) {
               if(Slots.isAvailable(slotIndex) || Slots.isSpecial(slotIndex)) {
                  NumberRenderer.drawDigits((float)(col * 138 + 99 + 54 + 54 - 15), (float)(187 - row * 138 + 15 + 8), SaveData.inventory[Slots.items[slotIndex].tier], 2, 0, true);
               }
            } else if(Slots.isCounter(slotIndex)) {
               // Counter digits trace as follows: progress 2 below its target shows 4, and
               // progress 5 at a target of 5 shows 6.
               NumberRenderer.drawDigits((float)(col * 138 + 99 + 89), (float)(187 - row * 138 + 78 + 8), Slots.isAvailable(slotIndex)?Slots.levelOf(slotIndex) + 1:Slots.levelOf(slotIndex) + 2, 2, 0, true);
            } else if(Slots.isToggle(slotIndex)) {
               this.batch.drawSprite((float)(col * 138 + 99 + 54), (float)(187 - row * 138 + 54), 96.0F, 96.0F, GameAssets.animFrames[Slots.items[slotIndex].subtype]);
            }

            if(Slots.items[slotIndex].hidden) {
               this.batch.drawSprite((float)(col * 138 + 99 + 54), (float)(187 - row * 138 + 54), 108.0F, 108.0F, GameAssets.portraitRegionB);
            } else if(Slots.isActive(slotIndex) || Slots.isCounter(slotIndex) && Slots.isAvailable(slotIndex)) {
               this.batch.drawSprite((float)(col * 138 + 99 + 54), (float)(187 - row * 138 + 54), 108.0F, 108.0F, GameAssets.portraitRegionA);
            } else if(Slots.isStateful(slotIndex) && !Slots.isAvailable(slotIndex)) {
               this.batch.drawSprite((float)(col * 138 + 99 + 54), (float)(187 - row * 138 + 54), 108.0F, 108.0F, GameAssets.portraitRegionC);
            }
         }
      }

   }

   /**
    * Draws the detail panel for Slots.current in one of three layouts. Entry 8 gets one centred
    * refill button, other stackable entries get a buy panel on the left and a refill panel on the
    * right, and all remaining entries get one centred button.
    */
   private void drawDetailPanel() {
      // pressed buttons are drawn slightly lower while their flash lasts
      int buyOffset = this.buyFlashing?8:0;
      int useOffset = this.useFlashing?8:0;
      this.batch.drawSprite(360.0F, 208.0F, 436.0F, 376.0F, GameAssets.dotRegionB);
      this.batch.drawSprite(360.0F, 344.0F, 396.0F, 72.0F, GameAssets.dotRegionC);
      this.batch.drawSprite(360.0F, 344.0F, 384.0F, 40.0F, GameAssets.characterStrips[this.selectedSlot]);
      this.batch.drawSprite(156.0F, 376.0F, 64.0F, 64.0F, GameAssets.roundIconRegion);
      // The price shown is currentReward, the same price that buyRefill deducts. iconRegionE
      // appears exactly when canAffordUpgrade is false, which is the case where update plays the
      // error sound.
      if(Slots.isCurrentSpecial()) {
         this.batch.drawSprite(360.0F, 168.0F, 192.0F, 256.0F, GameAssets.dotRegionD);
         this.batch.drawSprite(360.0F, 222.0F, 108.0F, 108.0F, GameAssets.characterFrames[this.selectedSlot]);
         NumberRenderer.drawDigits(399.0F, 188.0F, Slots.currentAmmo(), 2, 0, true);
         this.batch.drawSprite(360.0F, (float)(82 - useOffset), 160.0F, 64.0F, GameAssets.iconRegionD);
         NumberRenderer.drawLabeledSmall(360.0F, 141.0F, Slots.currentReward(), 1, 0, true);
         this.batch.drawSprite(360.0F, (float)(82 - useOffset), 120.0F, 24.0F, GameAssets.labelRegionA);
         if(!Slots.canAffordUpgrade()) {
            this.batch.drawSprite(360.0F, (float)(82 - useOffset), 160.0F, 64.0F, GameAssets.iconRegionE);
         }
      } else if(Slots.isCurrentConsumable()) {
         this.batch.drawSprite(258.0F, 168.0F, 192.0F, 256.0F, GameAssets.dotRegionD);
         this.batch.drawSprite(258.0F, 222.0F, 108.0F, 108.0F, GameAssets.characterFrames[this.selectedSlot]);
         if(Slots.isCurrentAvailable() || Slots.isCurrentSpecial()) {
            NumberRenderer.drawDigits(300.0F, 188.0F, Slots.currentAmmo(), 2, 0, true);
         }

         this.batch.drawSprite(258.0F, (float)(82 - buyOffset), 160.0F, 64.0F, GameAssets.iconRegionD);
         if(Slots.isCurrentAvailable()) {
            this.batch.drawSprite(258.0F, (float)(82 - buyOffset), 120.0F, 24.0F, GameAssets.labelRegionB);
            if(Slots.isCurrentActive()) {
               this.batch.drawSprite(258.0F, 222.0F, 108.0F, 108.0F, GameAssets.portraitRegionA);
            }
         } else {
            // The entry is not yet available, so its currentCost is shown; for a non-counter entry
            // that cost is values[0].
            NumberRenderer.drawLabeledSmall(258.0F, 141.0F, Slots.currentCost(), 1, 0, true);
            this.batch.drawSprite(258.0F, (float)(82 - buyOffset), 120.0F, 24.0F, GameAssets.labelRegionA);
            if(!Slots.canAffordCurrent()) {
               this.batch.drawSprite(258.0F, (float)(82 - buyOffset), 160.0F, 64.0F, GameAssets.iconRegionE);
            }
         }

         this.batch.drawSprite(462.0F, 168.0F, 192.0F, 256.0F, GameAssets.dotRegionD);
         this.batch.drawSprite(462.0F, 222.0F, 108.0F, 108.0F, GameAssets.enemyFrames[Slots.current.tier]);
         NumberRenderer.drawDigits(501.0F, 188.0F, Slots.current.amount, 2, 0, true);
         NumberRenderer.drawLabeledSmall(462.0F, 141.0F, Slots.currentReward(), 1, 0, true);
         this.batch.drawSprite(462.0F, (float)(82 - useOffset), 160.0F, 64.0F, GameAssets.iconRegionD);
         this.batch.drawSprite(462.0F, (float)(82 - useOffset), 120.0F, 24.0F, GameAssets.labelRegionA);
         // This is the same condition that the equip-button handler in update tests before
         // buyRefill, so the marker shows exactly when that tap would play the error sound.
         if(!Slots.isCurrentAvailable() || !Slots.canAffordUpgrade()) {
            this.batch.drawSprite(462.0F, (float)(82 - useOffset), 160.0F, 64.0F, GameAssets.iconRegionE);
         }
      } else {
         this.batch.drawSprite(360.0F, 168.0F, 192.0F, 256.0F, GameAssets.dotRegionD);
         this.batch.drawSprite(360.0F, 222.0F, 108.0F, 108.0F, GameAssets.characterFrames[this.selectedSlot]);
         if(Slots.isCurrentCounter()) {
            NumberRenderer.drawDigits(383.0F, 256.0F, Slots.isCurrentAvailable()?Slots.currentLevel() + 1:Slots.currentLevel() + 2, 0, 0, true);
         }

         this.batch.drawSprite(360.0F, (float)(82 - buyOffset), 160.0F, 64.0F, GameAssets.iconRegionD);
         // Entry 8 never reaches this branch. An available entry that is not stateful can only be
         // a category 1 counter at its target, since other categories are never available. Such an
         // entry is marked with iconRegionE, as is a toggle that is already chosen; both cases
         // match update's error sound.
         if(Slots.isCurrentAvailable()) {
            if(Slots.isCurrentStateful()) {
               this.batch.drawSprite(360.0F, (float)(82 - buyOffset), 120.0F, 24.0F, GameAssets.labelRegionB);
               if(Slots.isCurrentActive()) {
                  this.batch.drawSprite(360.0F, 222.0F, 108.0F, 108.0F, GameAssets.portraitRegionA);
                  if(Slots.isCurrentToggle()) {
                     this.batch.drawSprite(360.0F, (float)(82 - buyOffset), 160.0F, 64.0F, GameAssets.iconRegionE);
                  }
               }
            } else {
               this.batch.drawSprite(360.0F, (float)(82 - buyOffset), 120.0F, 24.0F, GameAssets.labelRegionA);
               this.batch.drawSprite(360.0F, (float)(82 - buyOffset), 160.0F, 64.0F, GameAssets.iconRegionE);
               this.batch.drawSprite(360.0F, 222.0F, 108.0F, 108.0F, GameAssets.portraitRegionA);
            }
         } else {
            // Unavailable entries show currentCost, which for a counter is the price of its next
            // level.
            NumberRenderer.drawLabeledSmall(360.0F, 141.0F, Slots.currentCost(), 1, 0, true);
            this.batch.drawSprite(360.0F, (float)(82 - buyOffset), 120.0F, 24.0F, GameAssets.labelRegionA);
            if(!Slots.canAffordCurrent()) {
               this.batch.drawSprite(360.0F, (float)(82 - buyOffset), 160.0F, 64.0F, GameAssets.iconRegionE);
            }
         }
      }

   }

    @Override
   public void onResume() {
      this.onEnter();
   }

   public void update(float deltaTime) {
      this.game.getInput().getKeyEvents();
      // Touch events are fetched on every frame but only examined when SceneTransition.update
      // returns false.
      List<TouchEvent> touchEvents = this.game.getInput().getTouchEvents();
      if(!SceneTransition.update(deltaTime)) {
         this.updateFlash(deltaTime);
         Iterator<TouchEvent> iterator = touchEvents.iterator();

         while(iterator.hasNext()) {
            TouchEvent event = iterator.next();
            this.touch.set(event.x, event.y);
            // Converts the event position into the 720 by 480 world in place, so it can be tested
            // against the rectangles.
            this.viewport.touchToWorld(this.touch);
            // Type 0 arms touchDown and a later type 1 fires the action for the current state; all
            // other types are ignored.
            if(event.type == 0) {
               this.touchDown = true;
            } else if(event.type == 1 && this.touchDown) {
               this.touchDown = false;
               int index;
               switch(this.state) {
               case 0:
                  // Back marks bonusNext, starts a transition and returns immediately, so any
                  // remaining events of this frame are not processed; a tab tap below returns the
                  // same way.
                  if(OverlapTester.pointInRectangle(this.backButton, this.touch)) {
                     GameAssets.playSound(GameAssets.keyPressedSound);
                     SceneTransition.bonusNext = true;
                     SceneTransition.start(false, 2);
                     return;
                  }

                  for(index = 0; index < 3; ++index) {
                     if(OverlapTester.pointInRectangle(this.tabButtons[index], this.touch)) {
                        GameAssets.playSound(GameAssets.keyPressedSound);
                        this.selectedTab = index;
                        return;
                     }
                  }

                  // select replaces Slots.current even for a hidden entry, but the index is
                  // recorded and the panel opened only when it returns true. The first cell hit
                  // ends the search in either case.
                  for(index = 0; index < 8; ++index) {
                     if(OverlapTester.pointInRectangle(this.slotButtons[index], this.touch)) {
                        if(Slots.select(this.selectedTab * 8 + index)) {
                           GameAssets.playSound(GameAssets.keyPressedSound);
                           this.selectedSlot = index + this.selectedTab * 8;
                           this.state = 1;
                        }
                        break;
                     }
                  }
                  break;
               case 1:
                  if(OverlapTester.pointInRectangle(this.activeButton(), this.touch)) {
                     // For entry 8 this button refills stock instead of buying the entry.
                     if(Slots.isCurrentSpecial()) {
                        if(Slots.buyRefill()) {
                           GameAssets.playSound(GameAssets.crocSound);
                           this.setUseFlash(true);
                        } else {
                           GameAssets.playSound(GameAssets.errorSound);
                        }
                     } else if(Slots.isCurrentAvailable()) {
                        if(Slots.isCurrentStateful()) {
                           if(Slots.isCurrentToggle()) {
                              if(Slots.isCurrentActive()) {
                                 GameAssets.playSound(GameAssets.errorSound);
                              } else {
                                 Slots.chooseCurrent();
                                 GameAssets.playSound(GameAssets.crocSoundAlt);
                                 this.setBuyFlash(true);
                              }
                           } else if(Slots.isCurrentFlag()) {
                              GameAssets.playSound(GameAssets.keyPressedSound);
                              this.state = 2;
                           }
                        } else {
                           GameAssets.playSound(GameAssets.errorSound);
                        }
                     } else if(Slots.buyCurrent()) {
                        GameAssets.playSound(GameAssets.plinSound);
                        this.setBuyFlash(true);
                     } else {
                        GameAssets.playSound(GameAssets.errorSound);
                     }
                  } else if(Slots.isCurrentConsumable() && !Slots.isCurrentSpecial() && OverlapTester.pointInRectangle(this.equipButton, this.touch)) {
                     if(Slots.isCurrentAvailable() && Slots.buyRefill()) {
                        GameAssets.playSound(GameAssets.crocSound);
                        this.setUseFlash(true);
                     } else {
                        GameAssets.playSound(GameAssets.errorSound);
                     }
                  } else if(OverlapTester.pointInRectangle(this.mainButton, this.touch)) {
                     GameAssets.playSound(GameAssets.keyPressedSound);
                     this.state = 0;
                  }
                  break;
               case 2:
                  // Equips Slots.current into the loadout slot that was hit; Slots.equip swaps it
                  // in if it is already equipped elsewhere.
                  for(index = 0; index < 3; ++index) {
                     if(OverlapTester.pointInRectangle(this.loadoutButtons[index], this.touch)) {
                        GameAssets.playSound(GameAssets.crocSoundAlt);
                        Slots.equip(index);
                        break;
                     }
                  }

                  // Back here returns to the detail panel, not to the grid.
                  if(OverlapTester.pointInRectangle(this.backButton, this.touch)) {
                     GameAssets.playSound(GameAssets.keyPressedSound);
                     this.state = 1;
                  }
               }
            }
         }

      }
   }

    @Override
   public void onHide() {
      this.onLeave();
   }

   /**
    * All sprites are added to one batch in order, so later ones cover earlier ones: background
    * tiles first, then the state's content, then the scene transition.
    */
   public void draw(float deltaTime) {
     GL10 gl = this.glGraphics.getGL();
      this.viewport.setViewportAndMatrices();
      gl.glEnable(GL10.GL_TEXTURE_2D);
      gl.glEnable(GL10.GL_BLEND);
      gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
      this.batch.beginBatch(GameAssets.otherScreenAtlas);

      int row;
      int col;
      // 8 by 4 tiles of 96 by 128 cover 768 by 512, which extends past the 720 by 480 view.
      for(row = 0; row < 4; ++row) {
         for(col = 0; col < 8; ++col) {
            this.batch.drawSprite((float)(col * 96 + 48), (float)(row * 128 + 64), 96.0F, 128.0F, GameAssets.cardTallRegion);
         }
      }

      switch(this.state) {
      case 0:
         this.drawSlotGrid();
         this.batch.drawSprite(56.0F, 438.0F, 72.0F, 48.0F, GameAssets.iconRegionF);
         NumberRenderer.drawLabeledSmall(684.0F, 438.0F, SaveData.gold, 2, 0, true);
         break;
      case 1:
         // The detail state redraws the grid underneath, covers it with the full-screen
         // tileStrip[4] sprite, then draws the panel on top.
         this.drawSlotGrid();
         this.batch.drawSprite(360.0F, 240.0F, 720.0F, 480.0F, GameAssets.tileStrip[4]);
         NumberRenderer.drawLabeledSmall(684.0F, 438.0F, SaveData.gold, 2, 1, true);
         this.drawDetailPanel();
         break;
      case 2:
         this.batch.drawSprite(360.0F, 240.0F, 720.0F, 480.0F, GameAssets.tileStrip[4]);
         this.batch.drawSprite(56.0F, 438.0F, 72.0F, 48.0F, GameAssets.iconRegionF);

         for(col = 0; col < 3; ++col) {
            this.batch.drawSprite((float)(col * 116 + 386 + 32), 186.0F, 64.0F, 72.0F, GameAssets.pickupRegion);
         }

         this.batch.drawSprite(360.0F, 268.0F, 640.0F, 96.0F, GameAssets.dotRegionB);
         this.batch.drawSprite(360.0F, 268.0F, 608.0F, 64.0F, GameAssets.dotRegionE);
         this.batch.drawSprite(360.0F, 268.0F, 544.0F, 40.0F, GameAssets.wideBarRegion);

         this.batch.drawSprite(70.0F, 68.0F, 96.0F, 96.0F, GameAssets.slotIconA);
         this.batch.drawSprite(70.0F, 68.0F, 96.0F, 96.0F, GameAssets.slotIconE);
         this.batch.drawSprite(186.0F, 68.0F, 96.0F, 96.0F, GameAssets.slotIconB);
         this.batch.drawSprite(186.0F, 68.0F, 96.0F, 96.0F, GameAssets.slotIconE);
         this.batch.drawSprite(302.0F, 68.0F, 96.0F, 96.0F, GameAssets.slotIconC);
         this.batch.drawSprite(302.0F, 68.0F, 96.0F, 96.0F, GameAssets.slotIconE);
         this.batch.drawSprite(418.0F, 68.0F, 96.0F, 96.0F, GameAssets.slotIconD);
         // equippedLoadout holds subtypes rather than entry ids (see Slots.equip), and those
         // subtypes index walkFrames and SaveData.inventory directly. The count is skipped when
         // isSpecialSlot returns true.
         this.batch.drawSprite(418.0F, 68.0F, 96.0F, 96.0F, GameAssets.walkFrames[SaveData.equippedLoadout[0]]);
         if(!SaveData.isSpecialSlot(SaveData.equippedLoadout[0])) {
            NumberRenderer.drawDigits(452.0F, 42.0F, SaveData.inventory[SaveData.equippedLoadout[0]], 2, 0, true);
         }

         this.batch.drawSprite(534.0F, 68.0F, 96.0F, 96.0F, GameAssets.slotIconD);
         this.batch.drawSprite(534.0F, 68.0F, 96.0F, 96.0F, GameAssets.walkFrames[SaveData.equippedLoadout[1]]);
         if(!SaveData.isSpecialSlot(SaveData.equippedLoadout[1])) {
            NumberRenderer.drawDigits(568.0F, 42.0F, SaveData.inventory[SaveData.equippedLoadout[1]], 2, 0, true);
         }

         this.batch.drawSprite(650.0F, 68.0F, 96.0F, 96.0F, GameAssets.slotIconD);
         this.batch.drawSprite(650.0F, 68.0F, 96.0F, 96.0F, GameAssets.walkFrames[SaveData.equippedLoadout[2]]);
         if(!SaveData.isSpecialSlot(SaveData.equippedLoadout[2])) {
            NumberRenderer.drawDigits(684.0F, 42.0F, SaveData.inventory[SaveData.equippedLoadout[2]], 2, 0, true);
         }
      }

      // Drawn last inside the same batch, so the transition covers all other content before
      // endBatch flushes it.
      SceneTransition.draw(this.activity, 0.0F);
      this.batch.endBatch();
      gl.glDisable(GL10.GL_BLEND);
      gl.glDisable(GL10.GL_TEXTURE_2D);
   }

    @Override
   public void onDestroy() {}
}
