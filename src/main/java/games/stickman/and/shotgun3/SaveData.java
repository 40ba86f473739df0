/*
 * Holds the player's progress, settings and weapon tables as static fields read and changed across
 * the game, and stores part of them in a text file named .save with one value per line. save
 * writes 41 lines in a fixed order and load reads them back in that same order, so adding or
 * moving a stored field means changing both methods together. The helper methods read these fields
 * directly: the unlock, stock and target checks compare them with fixed values. consumeAmmo
 * decrements inventory and, for slot 5, also changes the current round's player health.
 */
package games.stickman.and.shotgun3;

import android.util.Log;

import games.framework.FileIO;
import games.framework.gl.GLGame;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Random;

public class SaveData {
    public static String lastError;
    public static String lastMessage;
    public static GLGame engine;
    public static Random random = new Random();
    public static int lookId = 16;
    /**
     * The two loadouts start with equal values but are separate arrays, so writing one leaves the
     * other unchanged.
     */
    public static int[] equippedLoadout = {1, 0, 5};
    public static int[] defaultLoadout = {1, 0, 5};
    /**
     * Eight flags each, matching the eight-step loops in load, save and the all-unlocked checks.
     */
    public static boolean[] unlockedWeapons = { true, false, false, false, false, false, false, false };
    public static boolean[] unlockedItems = { true, true, false, false, false, true, false, false };
    /**
     * Six counts. hasStock and consumeAmmo index this array by slot, so only slots 0 to 5 are in
     * range.
     */
    public static int[] inventory = {500, 20, 0, 0, 0, 10};
    /**
     * askSignIn and autoSignIn decide whether the main menu opens its sign-in dialog and whether
     * it signs in automatically.
     */
    public static boolean askSignIn = true;
    public static boolean autoSignIn = false;
    /**
     * Cleared by claimUnlock, so the unlock can be claimed only once per saved state.
     */
    public static boolean unlockAvailable = true;
    public static boolean soundEnabled = true;
    public static int gold = 0;
    public static int highScore = 0;
    public static int levelsCleared = 0;
    public static int bestLevel = 0;
    /**
     * progress[0] and progress[1] are the levels returned by getHealthLevel and getHealLevel.
     */
    public static int[] progress = {0, 0};
    /**
     * progress must be declared above this line. Static fields are initialised in order, and
     * getHealthLevel reads progress[0]. With progress[0] = 0 this gives 3.
     */
    public static int playerHealth = (getHealthLevel() + 1) * 3;
    /**
     * Not part of save or load, so it starts as true whenever the class is loaded.
     */
    public static boolean firstRun = true;
    /**
     * Each of these tables has eight entries, the same count as unlockedWeapons.
     */
    public static final int[] hitDamage = {1, 1, 2, 1, 1, 1, 2, 4};
    public static final int[] knockback = {100, 300, 200, 100, 600, 600, 600, 600};
    public static final float[] fireDelay = {0.1f, 0.1f, 0.1f, 0.03f, 0.1f, 0.1f, 0.1f, 0.1f};
    public static final float[] fireTime = {0.1f, 0.3f, 0.1f, 0.03f, 0.1f, 0.2f, 0.2f, 0.2f};
    public static final int[] shots = {1, 3, 1, 2, 8, 2, 2, 2};
    public static final int[] indexTable = {114, 105, 114, 92, 105, 114, 114, 114};
    /**
     * Goals for progress[0] and progress[1], compared in isTargetReached.
     */
    public static final int[] targetValues = {4, 2};
    public static int look = 0;
    public static float speed;

    // Reads one value per line, in the same order as save() writes them
    public static void load(FileIO engine) {
        BufferedReader reader = null;
        try {
            // An IOException stops the read and leaves every field not yet read at its current
            // value.
            reader = new BufferedReader(new InputStreamReader(engine.readFile(".save")));
            // If the file has fewer lines than expected, readLine returns null.
            // Boolean.parseBoolean(null) gives false, while Integer.parseInt(null) throws
            // NumberFormatException and ends the load.
            askSignIn = Boolean.parseBoolean(reader.readLine());
            autoSignIn = Boolean.parseBoolean(reader.readLine());
            unlockAvailable = Boolean.parseBoolean(reader.readLine());
            soundEnabled = Boolean.parseBoolean(reader.readLine());
            gold = Integer.parseInt(reader.readLine());
            highScore = Integer.parseInt(reader.readLine());
            levelsCleared = Integer.parseInt(reader.readLine());
            bestLevel = Integer.parseInt(reader.readLine());
            // playerHealth is taken as stored and is not recomputed from progress[0].
            playerHealth = Integer.parseInt(reader.readLine());
            for (int i = 0; i < 2; i++) {
                progress[i] = Integer.parseInt(reader.readLine());
            }
            for (int i = 0; i < 6; i++) {
                inventory[i] = Integer.parseInt(reader.readLine());
            }
            for (int i = 0; i < 8; i++) {
                unlockedWeapons[i] = Boolean.parseBoolean(reader.readLine());
            }
            for (int i = 0; i < 8; i++) {
                unlockedItems[i] = Boolean.parseBoolean(reader.readLine());
            }
            look = Integer.parseInt(reader.readLine());
            lookId = Integer.parseInt(reader.readLine());
            equippedLoadout[0] = Integer.parseInt(reader.readLine());
            equippedLoadout[1] = Integer.parseInt(reader.readLine());
            equippedLoadout[2] = Integer.parseInt(reader.readLine());
            defaultLoadout[0] = Integer.parseInt(reader.readLine());
            defaultLoadout[1] = Integer.parseInt(reader.readLine());
            defaultLoadout[2] = Integer.parseInt(reader.readLine());
        } catch (IOException e) {
            // Errors are only logged. The method returns normally, and if it stopped partway the
            // fields hold a mix of loaded and earlier values.
            logMessage("Load error: IOException");
        } catch (NumberFormatException e) {
            logMessage("Load error: NumberFormatException");
        } finally {
            // reader stays null if opening failed, and then there is nothing to close.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    logMessage("Load closingFile error: IOException");
                }
            }
        }
    }

    public static void logMessage(String message) {
        Log.w("SaveData", message);
    }

    /**
     * Returns true at most once while unlockAvailable remains false afterwards. For example,
     * levelsCleared 4 with the flag set gives true and clears the flag, while levelsCleared 3
     * gives false and keeps it. The change reaches the file only on the next save.
     */
    public static boolean claimUnlock() {
        if (!unlockAvailable || levelsCleared < 4) {
            return false;
        }
        unlockAvailable = false;
        return true;
    }

    /**
     * slot must be 0 to 5; any other value throws ArrayIndexOutOfBoundsException.
     */
    public static boolean hasStock(int slot) {
        return inventory[slot] > 0;
    }

    public static int getHealAmount() {
        // The heal level is zero-based, so level 2 gives 3.
        return SaveData.getHealLevel() + 1;
    }

    public static void save(FileIO engine) {
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(engine.writeFile(".save")));
            // Each value ends with a newline so load can read it back with readLine.
            writer.write(Boolean.toString(askSignIn) + "\n");
            writer.write(Boolean.toString(autoSignIn) + "\n");
            writer.write(Boolean.toString(unlockAvailable) + "\n");
            writer.write(Boolean.toString(soundEnabled) + "\n");
            writer.write(Integer.toString(gold) + "\n");
            writer.write(Integer.toString(highScore) + "\n");
            writer.write(Integer.toString(levelsCleared) + "\n");
            writer.write(Integer.toString(bestLevel) + "\n");
            writer.write(Integer.toString(playerHealth) + "\n");
            for (int i = 0; i < 2; i++) {
                writer.write(Integer.toString(progress[i]) + "\n");
            }
            for (int i2 = 0; i2 < 6; i2++) {
                writer.write(Integer.toString(inventory[i2]) + "\n");
            }
            for (int i = 0; i < 8; i++) {
                writer.write(Boolean.toString(unlockedWeapons[i]) + "\n");
            }
            for (int i = 0; i < 8; i++) {
                writer.write(Boolean.toString(unlockedItems[i]) + "\n");
            }
            writer.write(Integer.toString(look) + "\n");
            writer.write(Integer.toString(lookId) + "\n");
            writer.write(Integer.toString(equippedLoadout[0]) + "\n");
            writer.write(Integer.toString(equippedLoadout[1]) + "\n");
            writer.write(Integer.toString(equippedLoadout[2]) + "\n");
            writer.write(Integer.toString(defaultLoadout[0]) + "\n");
            writer.write(Integer.toString(defaultLoadout[1]) + "\n");
            writer.write(Integer.toString(defaultLoadout[2]) + "\n");
        } catch (IOException e) {
            logMessage("Save error: IOException");
        } catch (NumberFormatException e) {
            logMessage("Save error: NumberFormatException");
        } finally {
            if (writer != null) {
                try {
                    // Closing flushes the BufferedWriter; without the close, buffered lines might
                    // not reach the file.
                    writer.close();
                } catch (IOException e) {
                    logMessage("Save closingFile error: IOException");
                }
            }
        }
    }

    /**
     * Returns false only for slot 5 at full health. Every other call uses one unit and returns
     * true.
     */
    public static boolean consumeAmmo(int slot)
    {
        // Slot 5 heals by getHealAmount(), capped at maxHealth. For example, health 8, max 10,
        // scale 3 gives 10. At full health it returns false and uses nothing.
        if (slot == 5)
        {
            // Reads RoundController.world.player directly, so a world must exist when slot 5 is
            // used.
            if (RoundController.world.player.health < RoundController.world.player.maxHealth)
            {
                RoundController.world.player.health += getHealAmount();
                if (RoundController.world.player.health > RoundController.world.player.maxHealth)
                    RoundController.world.player.health = RoundController.world.player.maxHealth;
                inventory[slot] -= 1;
            }
            else
                return false;
        }
        else
        {
            // Other slots are decremented here without checking stock.
            inventory[slot] -= 1;
        }
        return true;
    }

    public static int getHealthLevel() {
        return progress[0];
    }

    /**
     * Slots 5, 6 and 7 count as special, and getSlotOffset maps them to 0, 1 and 2.
     */
    public static boolean isSpecialSlot(int slot) {
        switch (slot) {
            case 5:
            case 6:
            case 7:
                return true;
            default:
                return false;
        }
    }

    public static int getHealLevel() {
        return progress[1];
    }

    public static int getSlotOffset(int slot)
    {
        switch (slot)
        {
            case 6:
                return 1;
            case 7:
                return 2;
        }
        return 0;
    }

    /**
     * Needs exact equality: progress {4, 2} gives true, while {5, 2} or {4, 1} gives false.
     */
    public static boolean isTargetReached() {
        for (int i = 0; i < 2; i++) {
            if (progress[i] != targetValues[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every one of the eight flags must be true; a single false entry returns false.
     */
    public static boolean allWeaponsUnlocked() {
        for (int i = 0; i < 8; i++) {
            if (!unlockedWeapons[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean allItemsUnlocked() {
        for (int i = 0; i < 8; i++) {
            if (!unlockedItems[i]) {
                return false;
            }
        }
        return true;
    }

}
