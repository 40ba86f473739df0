/*
 * Holds the 24 shop entries and a static cursor, current, which the shop screen sets through
 * select and which every current* method reads, so select must be called before any of them. Each
 * entry's category decides how its availability is computed and what buying it does: 0 unlocks an
 * item flag, 1 raises a progress counter, and 2 unlocks a weapon. Entry 8 is handled apart from
 * the others as a stock-only entry. Purchases and refills take gold from SaveData and write their
 * results straight back into it.
 */
package games.stickman.and.shotgun3;

public class Slots {

   /**
    * Stays null until the first select call.
    */
   static StageConfig current;
   /**
    * Indexed by the same 0 to 23 number that the shop screen computes as tab * 8 + grid position.
    */
   public static final StageConfig[] items = new StageConfig[] {new StageConfig(0), new StageConfig(1), new StageConfig(2), new StageConfig(3), new StageConfig(4), new StageConfig(5), new StageConfig(6), new StageConfig(7), new StageConfig(8), new StageConfig(9), new StageConfig(10), new StageConfig(11), new StageConfig(12), new StageConfig(13), new StageConfig(14), new StageConfig(15), new StageConfig(16), new StageConfig(17), new StageConfig(18), new StageConfig(19), new StageConfig(20), new StageConfig(21), new StageConfig(22), new StageConfig(23)};


   public static boolean isCurrentAvailable() {
      return isAvailable(current.id);
   }

   public static boolean select(int slotId) {
      current = items[slotId];
      return !current.hidden;
   }

   public static int currentAmmo() {
      return ammoOf(current.id);
   }

   /**
    * A category 1 counter is available only while its progress equals its target exactly, so a
    * counter that can still be bought is not available. Unknown categories are never available.
    */
   public static boolean isAvailable(int slotId) {
      StageConfig entry = items[slotId];
      boolean flag = true;
      switch(entry.category) {
      case 0:
         // slot 8 counts as available while any of its stock is left
         if(slotId == 8) {
            flag = SaveData.inventory[entry.tier] > 0;
         } else {
            flag = SaveData.unlockedItems[entry.subtype];
         }
         break;
      case 1:
         if(SaveData.progress[entry.subtype] != SaveData.targetValues[entry.subtype]) {
            flag = false;
         }
         break;
      case 2:
         flag = SaveData.unlockedWeapons[entry.subtype];
         break;
      default:
         flag = false;
      }

      return flag;
   }

   public static int currentLevel() {
      return levelOf(current.id);
   }

   public static boolean hasAmmo(int slotId) {
      StageConfig entry = items[slotId];
      return entry.stackable && SaveData.inventory[entry.tier] > 0;
   }

   public static int currentCost() {
      return costOf(current.id);
   }

   public static int ammoOf(int slotId) {
      StageConfig entry = items[slotId];
      return entry.stackable?SaveData.inventory[entry.tier]:0;
   }

   public static int currentReward() {
      return rewardOf(current.id);
   }

   public static int levelOf(int slotId) {
      StageConfig entry = items[slotId];
      return SaveData.progress[entry.subtype];
   }

   public static boolean canAffordCurrent() {
      return SaveData.gold >= currentCost();
   }

   /**
    * Example: a counter at level 2 costs values[3], while any other entry costs values[0].
    */
   public static int costOf(int slotId) {
      // upgradeable entries are priced by their next level
      int costIdx = isCounter(slotId)?levelOf(slotId) + 1:0;
      StageConfig entry = items[slotId];
      return entry.values[costIdx];
   }

   public static boolean canAffordUpgrade() {
      return SaveData.gold >= currentReward();
   }

   /**
    * This price is what buyRefill deducts and what canAffordUpgrade tests; currentReward returns
    * it for the selected entry.
    */
   public static int rewardOf(int slotId) {
      return items[slotId].price;
   }

   /**
    * Does not check availability; the shop screen calls it only for unavailable entries. When gold
    * is short it returns false and changes nothing; otherwise it deducts the gold, applies the
    * category effect and then syncs achievements.
    */
   public static boolean buyCurrent() {
      boolean flag = true;
      if(canAffordCurrent()) {
         SaveData.gold -= currentCost();
         switch(current.category) {
         case 0:
            SaveData.unlockedItems[current.subtype] = true;
            break;
         case 1:
            SaveData.progress[current.subtype]++;
            if(current.id == 9) {
               // Overwrites playerHealth rather than adding to it. For example, level 2 gives (2 + 1)
               // * 3 = 9.
               SaveData.playerHealth = (SaveData.getHealthLevel() + 1) * 3;
            }
            break;
         case 2:
            SaveData.unlockedWeapons[current.subtype] = true;
         }

         GameServices.syncAchievements();
      } else {
         flag = false;
      }

      return flag;
   }

   public static boolean isSelected(int slotId) {
      return SaveData.lookId == slotId;
   }

   /**
    * Deducts the entry's price and adds its amount to the inventory at its tier; nothing changes
    * when gold is short.
    */
   public static boolean buyRefill() {
      boolean flag = false;
      if(canAffordUpgrade()) {
         SaveData.gold -= currentReward();
         SaveData.inventory[current.tier] += current.amount;
         flag = true;
      }

      return flag;
   }

   /**
    * Matches by subtype, so entries that share a subtype count as equipped together.
    */
   public static boolean inLoadout(int slotId) {
      boolean flag = false;

      for(int i = 0; i < 3; ++i) {
         if(SaveData.equippedLoadout[i] == items[slotId].subtype) {
            flag = true;
            break;
         }
      }

      return flag;
   }

   /**
    * Example: with loadout [A, B, C] and current B, equip(0) gives [B, A, C]. defaultLoadout is
    * updated the same way, but with entry ids instead of subtypes.
    */
   public static void equip(int loadoutSlot) {
      // an already equipped entry swaps places with the target loadout slot
      if(isCurrentLoaded()) {
         int currentIndex = loadoutIndex();
         if(currentIndex == loadoutSlot) {
            return;
         }

         SaveData.equippedLoadout[currentIndex] = SaveData.equippedLoadout[loadoutSlot];
         SaveData.defaultLoadout[currentIndex] = SaveData.defaultLoadout[loadoutSlot];
      }

      SaveData.equippedLoadout[loadoutSlot] = current.subtype;
      SaveData.defaultLoadout[loadoutSlot] = current.id;
   }

   public static boolean isCurrentSelected() {
      return isSelected(current.id);
   }

   /**
    * Sets both lookId and look. It returns false, with no change, when current is already the
    * selected one.
    */
   public static boolean chooseCurrent() {
      boolean flag = false;
      if(!isCurrentSelected()) {
         SaveData.lookId = current.id;
         SaveData.look = current.subtype;
         flag = true;
      }

      return flag;
   }

   /**
    * A toggle is active when it is the chosen look; a flag is active when its subtype is in the
    * loadout.
    */
   public static boolean isActive(int slotId) {
      return isToggle(slotId) && isSelected(slotId) || isFlag(slotId) && inLoadout(slotId);
   }

   public static boolean isCurrentLoaded() {
      return inLoadout(current.id);
   }

   public static boolean isConsumable(int slotId) {
      return items[slotId].stackable;
   }

   /**
    * Returns 0 when current.subtype is not found, so equip calls isCurrentLoaded before relying on
    * it.
    */
   public static int loadoutIndex() {
      int index = 0;

      for(int i = 0; i < 3; ++i) {
         if(SaveData.equippedLoadout[i] == current.subtype) {
            index = i;
            break;
         }
      }

      return index;
   }

   public static boolean isCounter(int slotId) {
      return items[slotId].category == 1;
   }

   public static boolean isCurrentActive() {
      return isActive(current.id);
   }

   public static boolean isToggle(int slotId) {
      return items[slotId].category == 2;
   }

   public static boolean isCurrentConsumable() {
      return isConsumable(current.id);
   }

   /**
    * Entry 8 is category 0 but is excluded from flags and stateful entries; isSpecial identifies
    * it instead.
    */
   public static boolean isFlag(int slotId) {
      return items[slotId].category == 0 && slotId != 8;
   }

   public static boolean isCurrentCounter() {
      return isCounter(current.id);
   }

   public static boolean isStateful(int slotId) {
      return items[slotId].category == 2 || items[slotId].category == 0 && slotId != 8;
   }

   public static boolean isCurrentToggle() {
      return isToggle(current.id);
   }

   public static boolean isSpecial(int slotId) {
      return slotId == 8;
   }

   public static boolean isCurrentFlag() {
      return isFlag(current.id);
   }

   public static boolean isCurrentStateful() {
      return isStateful(current.id);
   }

   public static boolean isCurrentSpecial() {
      return isSpecial(current.id);
   }
}
