/*
 * Checks that SaveData.save and load round-trip every field, that a short or missing file loads
 * safely, and the unlock and heal rules. set(k) fills all fields with values that differ for k 1
 * and 2, and saved() from the base class gives a text form to compare state before and after.
 */
package games.stickman.and.shotgun3;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class SaveDataTest extends GameHost {
	/**
	 * k == 1 sets each boolean one way and anything else the other. Numbers are k × 100 plus a
	 * field offset, so a field loaded into the wrong place shows up in the compare.
	 */
	static void set(int k) {
		boolean b = k == 1;
		SaveData.askSignIn = b;
		SaveData.autoSignIn = !b;
		SaveData.unlockAvailable = b;
		SaveData.soundEnabled = !b;
		SaveData.gold = k * 100 + 1;
		SaveData.highScore = k * 100 + 2;
		SaveData.levelsCleared = k * 100 + 3;
		SaveData.bestLevel = k * 100 + 4;
		SaveData.playerHealth = k * 100 + 5;
		SaveData.look = k * 100 + 6;
		SaveData.lookId = k * 100 + 7;
		for (int i = 0; i < 8; i++) {
			SaveData.unlockedWeapons[i] = (i + k) % 2 == 0;
			SaveData.unlockedItems[i] = (i / 2 + k) % 2 == 0;
			if (i < 6)
				SaveData.inventory[i] = k * 100 + 10 + i;
			if (i < 3) {
				SaveData.equippedLoadout[i] = k * 100 + 20 + i;
				SaveData.defaultLoadout[i] = k * 100 + 30 + i;
			}
			if (i < 2)
				SaveData.progress[i] = k * 100 + 40 + i;
		}
	}

	@Test
	public void loadReadsBackWhatSaveWrote() throws IOException {
		set(1);
		SaveData.save(game);
		String written = saved();
		set(2);
		SaveData.load(game);
		assertEquals(written, saved());
		String[] lines = written.split("\n");
		// A file holding only the first six lines loads those, and the remaining fields keep their
		// current values.
		try (OutputStream out = game.openFileOutput(".save", 0)) {
			for (int i = 0; i < 6; i++)
				out.write((lines[i] + "\n").getBytes());
		}
		set(2);
		String[] expected = saved().split("\n");
		System.arraycopy(lines, 0, expected, 0, 6);
		SaveData.load(game);
		assertEquals(String.join("\n", expected) + "\n", saved());
		// With no file at all, load leaves every field as it was.
		game.deleteFile(".save");
		String before = saved();
		SaveData.load(game);
		assertEquals(before, saved());
	}

	/** claimUnlock grants once from 4 levels; the heal adds the stage scale up to maxHealth. */
	@Test
	public void unlockAndHealRules() {
		SaveData.levelsCleared = 3;
		// Below 4 cleared levels nothing is granted and unlockAvailable stays set.
		assertFalse(SaveData.claimUnlock());
		assertTrue(SaveData.unlockAvailable);
		SaveData.levelsCleared = 4;
		assertTrue(SaveData.claimUnlock());
		assertFalse(SaveData.claimUnlock());
		Enemy player = RoundController.world.player;
		// With progress[1] at 2 a medkit heals 3, so 5 goes to 8 and then caps at 10. At full
		// health it returns false and uses nothing, leaving two used.
		SaveData.progress[1] = 2;
		player.maxHealth = 10;
		player.health = 5;
		assertTrue(SaveData.consumeAmmo(5));
		assertEquals(8, player.health);
		assertTrue(SaveData.consumeAmmo(5));
		assertEquals(10, player.health);
		assertFalse(SaveData.consumeAmmo(5));
		assertEquals(8, SaveData.inventory[5]);
	}
}
