/*
 * Runs a private GameWorld with fixed time steps and checks enemy spawning, bullet hits, weapon
 * reach and recoil, bites and the end of a round. A Proxy stands in for the world's listener and
 * records each callback by name, so tests assert how often an event fired. Setup order matters:
 * inBonus is set and the listener installed before reset, then positions and counters are poked
 * directly before update runs.
 */
package games.stickman.and.shotgun3;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameWorldTest extends GameHost {
	List<String> calls = new ArrayList<>();
	GameWorld w = new GameWorld();

	GameWorld world(boolean inBonus) {
		RoundController.inBonus = inBonus;
		w.listener = (GameWorld.Listener) Proxy.newProxyInstance(GameWorld.Listener.class.getClassLoader(),
				new Class<?>[] {GameWorld.Listener.class}, (p, m, a) -> {
					calls.add(m.getName());
					return null;
				});
		w.reset();
		return w;
	}

	int count(String call) {
		return Collections.frequency(calls, call);
	}

	void step(float seconds) {
		// Runs round(seconds × 100) steps of 0.01 s, e.g. step(0.95f) runs 95 steps.
		for (int i = 0; i < Math.round(seconds * 100); i++) {
			w.update(0.01f);
		}
	}

	/**
	 * Zeroes active so one spawn is due, and runs one tiny update. It then reads the enemy in the
	 * slot just before spawnCursor in the 50-slot pool; (cursor + 49) % 50 wraps cursor 0 to slot
	 * 49. The result is that enemy's offset from the player.
	 */
	float spawnOffset(float x, int lane, int left, int right) {
		w.player.scroller.min = x;
		w.player.lane = lane;
		w.leftSpawns = left;
		w.rightSpawns = right;
		w.active = 0;
		w.update(0.001f);
		return w.enemies[(w.spawnCursor + 49) % 50].scroller.min - x;
	}

	@Test
	public void spawnSide() {
		world(false);
		// Spawns land 424 to either side. The side flips between x 448 and 449 and between 6676
		// and 6677, and otherwise follows lane and the remaining left and right counts.
		assertEquals(424, spawnOffset(448, 1, 0, 5), 0.1f);
		assertEquals(-424, spawnOffset(449, 1, 0, 5), 0.1f);
		assertEquals(-424, spawnOffset(6677, 1, 5, 0), 0.1f);
		assertEquals(424, spawnOffset(6676, 1, 5, 0), 0.1f);
		assertEquals(424, spawnOffset(3000, -1, 2, 1), 0.1f);
		assertEquals(-424, spawnOffset(3000, -1, 1, 1), 0.1f);
		assertEquals(424, spawnOffset(3000, 1, 1, 1), 0.1f);
		assertEquals(2, w.rightSpawns);
	}

	@Test
	public void spawnSchedule() {
		world(false);
		// Two 0.02 s updates spawn two enemies, the next 24 spawn none, and two more add a third.
		// No spawn happens at 7 active, while after 7 cleared levels one is still added at 3.
		// Bonus rounds spawn nothing.
		w.update(0.02f);
		w.update(0.02f);
		assertEquals(2, w.active);
		for (int i = 0; i < 24; i++) {
			w.update(0.02f);
		}
		assertEquals(2, w.active);
		w.update(0.02f);
		w.update(0.02f);
		assertEquals(3, w.active);
		w.active = 7;
		step(1);
		assertEquals(7, w.active);
		SaveData.levelsCleared = 7;
		w.active = 3;
		w.update(0.001f);
		w.update(0.001f);
		assertEquals(4, w.active);
		world(true);
		step(1);
		assertEquals(0, w.active);
	}

	@Test
	public void bulletHitsZombieNearestPlayer() {
		world(true);
		Gunner near = w.enemies[5].setup(380, 208, w.player);
		Gunner nearBullet = w.enemies[2].setup(440, 208, w.player);
		Gunner behind = w.enemies[7].setup(350, 208, w.player);
		for (Gunner g : new Gunner[] {near, nearBullet, behind}) {
			g.health = 1;
		}
		near.maxHealth = 3;
		near.damage = 2;
		w.active = 3;
		int gold = SaveData.gold;
		int score = SaveData.highScore;
		// The bullet starts at 440, where one enemy stands. The kill still goes to the enemy
		// nearest the player at 380. It pays one gold and scores 6 points, here with maxHealth 3
		// and damage 2.
		w.bullets[0].spawn(440, w.player.baseY, 1, 0);
		w.update(0.001f);
		assertTrue(near.isDead());
		assertTrue(nearBullet.isActive() && behind.isActive());
		assertEquals(1, nearBullet.health);
		assertEquals(1, w.kills);
		assertEquals(gold + 1, SaveData.gold);
		assertEquals(6, w.points);
		assertEquals(score + 6, SaveData.highScore);
		assertEquals(1, count("onZombieKilled"));
	}

	/** Special weapons reach 130 ahead only; a bullet weapon reaches on with its bullet. */
	@Test
	public void weaponReach() {
		world(true);
		Gunner in = w.enemies[0].setup(490, 208, w.player);
		Gunner out = w.enemies[1].setup(491, 208, w.player);
		Gunner back = w.enemies[2].setup(300, 208, w.player);
		for (Gunner g : w.enemies) {
			g.health = 1;
		}
		assertTrue(w.selectWeapon(2));
		step(0.5f);
		assertTrue(in.isDead());
		assertTrue(out.isActive() && back.isActive());
		assertTrue(w.player.flags[0]);
		assertTrue(w.selectWeapon(0));
		step(0.5f);
		assertTrue(out.isDead());
		assertTrue(back.isActive());
	}

	@Test
	public void recoil() {
		world(true);
		SaveData.inventory[1] = 0;
		// With no rounds in inventory[1], weapon 0 cannot be selected and the player stays in
		// state 0. With 5, one round is used and a second selection is refused while the first is
		// in progress.
		assertFalse(w.selectWeapon(0));
		assertEquals(0, w.player.state);
		SaveData.inventory[1] = 5;
		assertTrue(w.selectWeapon(0));
		assertFalse(w.selectWeapon(1));
		assertEquals(1, w.selectedIndex);
		assertEquals(4, SaveData.inventory[1]);
		assertEquals(500, SaveData.inventory[0]);
		// After a second exactly one shot has fired and the player is back in state 0.
		step(1);
		assertEquals(1, count("onShot"));
		assertEquals(1, w.currentWeapon);
		assertEquals(0, w.player.state);
	}

	/** A bite lands once, within 90; the round ends 1 s after the player goes down. */
	@Test
	public void biteAndRoundEnd() {
		world(true);
		w.player.health = 2;
		Gunner z = w.enemies[0].setup(430, 208, w.player);
		z.attacking = true;
		z.damage = 1;
		// A bite is counted as it starts, but whether it hurts depends on the player's distance
		// when it lands. At 330 nothing lands, and at 340 the second bite lands.
		step(0.1f);
		assertEquals(1, count("onBite"));
		w.player.scroller.min = 330;
		step(0.4f);
		assertEquals(0, count("onPlayerHit") + count("onPlayerDown"));
		assertEquals(2, w.player.health);
		w.player.scroller.min = 360;
		step(0.5f);
		assertEquals(2, count("onBite"));
		w.player.scroller.min = 340;
		step(0.3f);
		assertEquals(1, count("onPlayerHit"));
		assertEquals(1, w.player.health);
		for (int i = 0; i < 300 && w.player.isActive(); i++) {
			w.update(0.01f);
		}
		assertEquals(3, count("onBite"));
		assertEquals(1, count("onPlayerHit"));
		assertEquals(1, count("onPlayerDown"));
		// The stage stays 0 at 0.95 s after the player goes down and becomes 1 by 1.05 s.
		step(0.95f);
		assertEquals(0, w.stage);
		step(0.1f);
		assertEquals(1, w.stage);
	}
}
