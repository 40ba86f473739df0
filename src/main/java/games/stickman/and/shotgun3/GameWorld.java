/*
 * Runs one round of play. update caps the frame step at 0.02 s and, unless RoundController.inBonus
 * is set, spawns enemies and paces wave cues. It then turns the moveLeft, moveRight and fire flags
 * into player actions, and finally advances the player, every enemy and every pooled bullet, in
 * that order. Enemies come from a fixed pool of 50 Gunner slots that spawnCursor reuses, and
 * bullets from 400 Bonus objects, where state 2 marks a free one. Kills go through recordKill,
 * which updates both this round's totals and the shared SaveData totals. Events reach listener,
 * which must be set before update first fires one.
 */
package games.stickman.and.shotgun3;

import games.framework.math.OverlapTester;

/**
 * Core gameplay world: tracks the player, all spawned enemies, all fired
 * bullets, spawn scheduling, spawn direction, hit detection, and weapon
 * firing logic.
 */
public class GameWorld {
	/**
	 * Set to 1 once the player has spent more than 1 s in state 3; reset puts it back to 0.
	 */
	int stage;
	int kills;
	int points;
	/**
	 * Live enemy count: spawnEnemy raises it and recordKill lowers it, and spawnTick compares it
	 * with the RoundController limits.
	 */
	int active;
	boolean moveLeft;
	boolean moveRight;
	boolean fire;
	int selectedIndex;
	int currentWeapon;
	/**
	 * Left edge of the 720-wide view, kept at player x minus 360; spawnEnemy measures its spawn
	 * points from it.
	 */
	float worldStart;
	/**
	 * minX and maxX only ever widen, through clampCamera, after RoundController.update sets them
	 * to the player's x plus or minus 360.
	 */
	float minX;
	float maxX;
	/**
	 * Seconds since the last paced spawn; spawnTick zeroes it whenever it spawns.
	 */
	float timerA;
	/**
	 * spawnEnemy adds to leftSpawns for a spawn at the left edge and to rightSpawns for one at the
	 * right edge, and uses the two counts to balance sides.
	 */
	int leftSpawns;
	int rightSpawns;
	int spawnCursor;
	int waveIndex;
	float waveTimer;
	/**
	 * Kills for each index from 0 to 7, filled by recordKill from a weapon or bullet level.
	 */
	int[] counters = new int[8];
	/**
	 * Moan types from 0 to 6, rolled by reset so that no two neighbouring entries are equal.
	 */
	int[] waveSeq = new int[50];
	// Maximum distance at which a weapon reaches an enemy
	public static final int[] meleeReach = {0, 0, 0, 0, 0, 130, 130, 130};
	Enemy player = new Enemy();
	Gunner[] enemies = new Gunner[50];
	Bonus[] bullets = new Bonus[400];
	Listener listener;

	/**
	 * Fills both pools up front, so later code never finds a null slot.
	 */
	public GameWorld() {
		for (int i = 0; i < 50; ++i) {
			this.enemies[i] = new Gunner(i);
		}
		for (int i = 0; i < 400; ++i) {
			this.bullets[i] = new Bonus();
		}
	}

	/**
	 * Truncated absolute difference; it also leaves the signed difference in SaveData.speed. For
	 * example, distance(100.5, 600) stores -499.5 and returns 499.
	 */
	private int distance(float aPos, float bPos) {
		SaveData.speed = aPos - bPos;
		return (int)(SaveData.speed < 0.0f? SaveData.speed * -1.0f : SaveData.speed);
	}

	/**
	 * Goes on only if the player is active and the attacker faces them: direction -1 needs the
	 * player left of the gunner, and direction 1 needs them to the right.
	 */
	private void checkHit(Gunner gunner) {
		if (!this.player.isActive() || (gunner.direction != -1 || this.player.scroller.min >= gunner.scroller.min) && (gunner.direction != 1 || this.player.scroller.min <= gunner.scroller.min)) {
			return;
		}
		float dx = gunner.scroller.min - this.player.scroller.min;
		float absDx = dx < 0.0f? dx * -1.0f : dx;
		// The attack lands within 90 units; hit() returning true reports onPlayerDown, otherwise
		// onPlayerHit.
		if (absDx <= 90.0f) {
			if (this.player.hit(gunner.damage, gunner.direction)) {
				this.listener.onPlayerDown();
			} else {
				this.listener.onPlayerHit();
			}
		}
	}

	/**
	 * The reward is added both to this round's points and to SaveData.highScore. An enemy facing
	 * -1 is charged to rightSpawns and any other to leftSpawns, and both counts stop at 0.
	 */
	private void recordKill(Gunner gunner, int slot) {
		this.kills++;
		this.points += gunner.computeReward();
		SaveData.highScore += gunner.computeReward();
		SaveData.gold++;
		this.counters[slot]++;
		this.active--;
		if (gunner.direction == -1) {
			--this.rightSpawns;
			this.rightSpawns = this.rightSpawns >= 0? this.rightSpawns : 0;
		} else {
			--this.leftSpawns;
			this.leftSpawns = this.leftSpawns >= 0? this.leftSpawns : 0;
		}
	}

	/**
	 * Among active enemies whose bounds overlap the bullet, the one chosen is the one closest to
	 * the player, not to the bullet. An enemy 720 or more from the player is never chosen, because
	 * 720 serves as the "none" marker. The bullet's level then becomes the counters index in
	 * recordKill.
	 */
	private boolean hitNearest(Bonus bonus) {
		boolean hit = false;
		float bestDist = 720.0f;
		int bestIdx = 0;
		for (int i = 0; i < this.enemies.length; ++i) {
			Gunner g = this.enemies[i];
			if (g.isActive() && OverlapTester.overlaps(bonus.bounds, g.bounds)) {
				float d = this.distanceTo(g);
				if (d < bestDist) {
					bestDist = d;
					bestIdx = i;
				}
			}
		}
		if (bestDist < 720.0f) {
			Gunner g = this.enemies[bestIdx];
			bonus.attach(g);
			g.shootAt(bonus.level, bonus.getReward(), g.direction * -1, bonus.getCost());
			if (g.isDead()) {
				this.listener.onZombieKilled();
				this.recordKill(g, bonus.level);
			} else {
				this.listener.onZombieHit();
			}
			hit = true;
		}
		return hit;
	}

	private float distanceTo(Gunner gunner) {
		float dx = gunner.scroller.min - this.player.scroller.min;
		return dx < 0.0f? dx * -1.0f : dx;
	}

	/**
	 * Fires onMoan each time the accumulated time passes 2 s, walking waveSeq and wrapping after
	 * 50 entries. reset starts the timer at 1.5, so the first moan comes just over 0.5 s in.
	 */
	private boolean advanceWave(float delta) {
		boolean triggered = false;
		this.waveTimer += delta;
		if (this.waveTimer > 2.0f) {
			this.waveTimer = 0.0f;
			this.listener.onMoan(this.waveSeq[this.waveIndex]);
			this.waveIndex++;
			this.waveIndex = this.waveIndex < 50? this.waveIndex : 0;
			triggered = true;
		}
		return triggered;
	}

	private boolean isOffscreen(Bonus bonus) {
		// Released outside the round bounds, or more than 720 units from the player on the side
		// its scale points to.
		return bonus.scroller.min < RoundController.getLeftBound() || bonus.scroller.min > RoundController.getRightBound() || bonus.scale == -1 && bonus.scroller.min < this.player.scroller.min - 720.0f || bonus.scale == 1 && bonus.scroller.min > this.player.scroller.min + 720.0f;
	}

	private void pullEnemy(Gunner gunner) {
		// Within 40 units a state-1 player is placed exactly 40 from the enemy along the enemy's
		// direction, and in any other state the enemy 40 from the player along its lane; the enemy
		// is stopped either way.
		if (this.distanceTo(gunner) <= 40.0f) {
			if (this.player.state == 1) {
				this.player.scroller.min = gunner.scroller.min + gunner.direction * 40;
				this.player.syncScroller();
			} else {
				gunner.scroller.min = this.player.scroller.min + this.player.lane * 40;
				gunner.syncScroller();
			}
			gunner.startWalk(0.0f, 0.0f);
		}
	}

	private boolean spawnTick(float f) {
		boolean bl = true;
		// Below the minimum one enemy spawns every tick; up to the maximum one per 0.5 s; at
		// the limit none. With 0 cleared: 2 at once, then one per 0.5 s up to 7. Returns whether
		// one spawned.
		if (this.active < RoundController.getMinZombies()) {
			this.timerA = 0.0f;
			this.spawnEnemy();
		} else {
			if (this.active >= RoundController.getMaxZombies()) {
				bl = false;
			} else {
				this.timerA += f;
				if (this.timerA > 0.5f) {
					this.timerA = 0.0f;
					this.spawnEnemy();
				} else {
					bl = false;
				}
			}
		}
		return bl;
	}

	/**
	 * Grows the tracked range so it always covers the player's x plus or minus 360, and never
	 * shrinks it. With minX 0 and the player at 300, minX becomes -60.
	 */
	private void clampCamera() {
		if (this.minX > this.player.scroller.min - 360.0f) {
			this.minX = this.player.scroller.min - 360.0f;
		}
		if (this.maxX < this.player.scroller.min + 360.0f) {
			this.maxX = this.player.scroller.min + 360.0f;
		}
	}

	/**
	 * True when the enemy lies on the side the player's lane points to: left of the player for
	 * lane -1, right of them for lane 1.
	 */
	private boolean isApproaching(Gunner gunner) {
		return this.player.lane == -1 && this.player.scroller.min > gunner.scroller.min || this.player.lane == 1 && this.player.scroller.min < gunner.scroller.min;
	}

	/**
	 * Only enemies ahead of the player and within meleeReach of the current weapon count. At a
	 * reach of 130, an enemy 120 away is hit and one 140 away is not. A true result from shootAt
	 * is treated as a kill and sets the player flag at the weapon's slot offset.
	 */
	private boolean meleeAttack() {
		int slot;
		// Weapons with shots above 1 hit every enemy in reach ahead; others hit only the nearest.
		// The result is true even without a kill.
		boolean hitsAll = SaveData.shots[this.currentWeapon] > 1;
		float bestDist = 720.0f;
		int bestIdx = 0;
		boolean hit = false;
		for (slot = 0; slot < this.enemies.length; ++slot) {
			Gunner g = this.enemies[slot];
			if (!g.isActive() || !this.isApproaching(g)) continue;
			float d = this.distanceTo(g);
			if (!(meleeReach[this.currentWeapon] >= d)) continue;
			if (hitsAll) {
				if (g.shootAt(this.currentWeapon, SaveData.hitDamage[this.currentWeapon], this.player.lane, SaveData.knockback[this.currentWeapon])) {
					this.player.flags[SaveData.getSlotOffset(this.currentWeapon)] = true;
					this.recordKill(g, this.currentWeapon);
				}
				hit = true;
				continue;
			}
			if (d < bestDist) {
				bestDist = d;
				bestIdx = slot;
			}
		}
		if (!hitsAll && bestDist < 720.0f) {
			Gunner g = this.enemies[bestIdx];
			if (g.shootAt(this.currentWeapon, SaveData.hitDamage[this.currentWeapon], this.player.lane, SaveData.knockback[this.currentWeapon])) {
				this.player.flags[SaveData.getSlotOffset(this.currentWeapon)] = true;
				this.recordKill(g, this.currentWeapon);
			}
			hit = true;
		}
		return hit;
	}

	/**
	 * Scans from index 0 and returns the first bullet in state 2, or null when none of the 400 is
	 * in that state.
	 */
	private Bonus findFreeBullet() {
		for (Bonus b : this.bullets) {
			if (b.state != 2) continue;
			return b;
		}
		return null;
	}

	/**
	 * A view edge that comes within 89 of the world start forces a spawn on the right, at
	 * worldStart + 784. An edge past 6316 forces a spawn on the left, at worldStart - 64.
	 * Otherwise the left is chosen when it has fewer spawns, or on a tie while the player's lane
	 * is -1. With the player at 360, worldStart is 0, so the spawn lands at 784.
	 */
	private void spawnEnemy() {
		int side = 0;
		if (this.worldStart - 64.0f < 25.0f) {
			side = 0;
		} else if (this.worldStart + 720.0f + 64.0f > 7100.0f) {
			side = 1;
		} else if (this.leftSpawns < this.rightSpawns) {
			side = 1;
		} else if (this.leftSpawns <= this.rightSpawns && this.player.lane == -1) {
			side = 1;
		}
		++this.active;
		this.nextEnemySlot().setup(side != 0? this.worldStart - 64.0f : this.worldStart + 720.0f + 64.0f, 208.0f, this.player).attacking = true;
		if (side != 0) {
			++this.leftSpawns;
		} else {
			++this.rightSpawns;
		}
	}

	/**
	 * Round-robin search from spawnCursor for an inactive slot. If all 50 are active, the cursor
	 * wraps back to start and that live slot is returned for reuse.
	 */
	private Gunner nextEnemySlot() {
		int start = this.spawnCursor;
		for (int i = 0; i < 50; ++i) {
			Gunner g = this.enemies[this.spawnCursor];
			this.spawnCursor++;
			this.spawnCursor = this.spawnCursor >= 50? 0 : this.spawnCursor;
			if (g.isActive()) continue;
			return g;
		}
		return this.enemies[start];
	}

	/**
	 * Equals the spawn offset from the player: 360 for half the view plus the 64 margin, which
	 * gives 424.
	 */
	private int holdDistance() {
		return 424;
	}

	public void reset() {
		this.player.init(360.0f, 208.0f);
		this.kills = 0;
		this.points = 0;
		this.stage = 0;
		for (Gunner gunner : this.enemies) {
			gunner.reset();
		}
		for (Bonus bonus : this.bullets) {
			bonus.release();
		}
		for (int i = 0; i < 8; ++i) {
			this.counters[i] = 0;
		}
		this.active = 0;
		this.moveLeft = false;
		this.moveRight = false;
		this.fire = false;
		this.selectedIndex = 0;
		this.currentWeapon = SaveData.equippedLoadout[2];
		this.worldStart = this.player.scroller.min - 360.0f;
		this.timerA = 0.0f;
		this.leftSpawns = 0;
		this.rightSpawns = 0;
		this.spawnCursor = 0;
		for (int i = 0; i < 50; ++i) {
			// A roll equal to the one before it is moved down by one, and 0 becomes 1. So 3, 3
			// becomes 3, 2.
			this.waveSeq[i] = SaveData.random.nextInt(7);
			if (i <= 0 || this.waveSeq[i] != this.waveSeq[i - 1]) continue;
			this.waveSeq[i] = this.waveSeq[i] == 0? 1 : this.waveSeq[i] - 1;
		}
		this.waveIndex = 0;
		this.waveTimer = 1.5f;
	}

	/**
	 * The cap means a 0.1 s frame advances the world by only 0.02 s. Spawning runs before
	 * movement, and the player updates before the enemies so that they react to this frame's
	 * position.
	 */
	public void update(float dt) {
		if (dt > 0.02f) {
			dt = 0.02f;
		}
		this.worldStart = this.player.scroller.min - 360.0f;
		if (!RoundController.inBonus) {
			this.spawnTick(dt);
			this.advanceWave(dt);
		}
		if (this.moveLeft) {
			this.move(-1);
		} else if (this.moveRight) {
			this.move(1);
		} else {
			this.stopMove();
		}
		// With fire held on weapon 3, the weapon in the selected slot is swapped in, but only when
		// its default slot has ammo and the recoil actually starts.
		if (this.fire && this.currentWeapon == 3 && this.player.isActive()) {
			int actual = SaveData.equippedLoadout[this.selectedIndex];
			int def = SaveData.defaultLoadout[this.selectedIndex];
			if (Slots.hasAmmo(def) && this.player.startRecoil(SaveData.fireDelay[actual], SaveData.fireTime[actual])) {
				SaveData.consumeAmmo(Slots.items[def].tier);
				this.currentWeapon = actual;
			}
		}
		this.player.update(dt);
		switch (this.player.state) {
			case 1:
				if (this.player.scroller.min < RoundController.getLeftBound()) {
					this.player.scroller.min = RoundController.getLeftBound();
					break;
				}
				if (this.player.scroller.min > RoundController.getRightBound()) {
					this.player.scroller.min = RoundController.getRightBound();
				}
				break;
			case 2:
				// Moving phase from 1 to 2 means each attack resolves its hit or shots exactly
				// once.
				if (this.player.phase == 1) {
					this.player.phase = 2;
					if (SaveData.isSpecialSlot(this.currentWeapon)) {
						if (this.meleeAttack()) {
							this.listener.onMeleeHit(this.currentWeapon);
						} else {
							this.listener.onMeleeMiss(this.currentWeapon);
						}
					} else {
						// One bullet per shot, spawned 40 ahead of the player and tested
						// at once.
						for (int i = 0; i < SaveData.shots[this.currentWeapon]; ++i) {
							Bonus bonus = this.findFreeBullet();
							bonus.spawn(this.player.scroller.min + (float)(this.player.lane * 40), this.player.baseY, this.player.lane, this.currentWeapon);
							this.hitNearest(bonus);
						}
						this.listener.onShot(this.currentWeapon);
					}
				}
				break;
			case 3:
				if (this.player.stateTime > 1.0f) {
					this.stage = 1;
					break;
				}
				break;
			case 4:
				// State 4 skips the camera, enemy and bullet updates and the health copy.
				return;
		}
		if (!RoundController.inBonus) {
			this.clampCamera();
		}
		for (Gunner gunner : this.enemies) {
			gunner.update(dt);
			// A bite that starts this frame has its state time at 0.
			if (gunner.state == 2 && gunner.stateTime == 0.0f) {
				this.listener.onBite();
			}
			// An enemy in state 1 that drifts more than 424 from the player is pinned back to
			// exactly 424 on its own side.
			if (gunner.state == 1 && this.distance(gunner.scroller.min, this.player.scroller.min) > this.holdDistance()) {
				if (gunner.scroller.min > this.player.scroller.min) {
					gunner.scroller.min = this.player.scroller.min + this.holdDistance();
					gunner.syncScroller();
				} else if (gunner.scroller.min < this.player.scroller.min) {
					gunner.scroller.min = this.player.scroller.min - this.holdDistance();
					gunner.syncScroller();
				}
			}
			if (gunner.state == 2 && gunner.phase == 1) {
				gunner.phase = 2;
				this.checkHit(gunner);
			}
			if (!gunner.isActive() || !this.player.isActive()) continue;
			this.pullEnemy(gunner);
		}
		for (Bonus bonus : this.bullets) {
			bonus.tick(dt);
			// Only bullets in state 0 are tested. One that hits something, or is still on screen,
			// stays live for the next frame.
			if (bonus.state != 0 || this.hitNearest(bonus) || !this.isOffscreen(bonus)) continue;
			bonus.release();
		}
		SaveData.playerHealth = this.player.health;
	}

	/**
	 * From state 0 any direction applies. In state 1 only a change of lane does, so calling this
	 * every frame while a key is held does not repeat setLane.
	 */
	public void move(int n) {
		if (this.player.state == 0) {
			this.player.setLane(n);
			this.player.setAttacking();
		} else if (this.player.state == 1 && this.player.lane != n) {
			this.player.setLane(n);
			this.player.setAttacking();
		}
	}

	public boolean useMedkit() {
		boolean ok = false;
		// Ammo is consumed only once the player is active and slot 8 has ammo; onHeal fires only
		// on success.
		if (this.player.isActive() && Slots.hasAmmo(8) && SaveData.consumeAmmo(5)) {
			this.listener.onHeal();
			ok = true;
		}
		return ok;
	}

	/**
	 * selectedIndex is recorded even when the switch fails. Special slots switch without using
	 * ammo. Other weapons need ammo in the matching default slot, and that item's tier is consumed
	 * only after startRecoil succeeds.
	 */
	public boolean selectWeapon(int selectIndex) {
		if (!this.player.isActive()) {
			return false;
		}
		int actual = SaveData.equippedLoadout[selectIndex];
		int def = SaveData.defaultLoadout[selectIndex];
		this.selectedIndex = selectIndex;
		if (SaveData.isSpecialSlot(actual)) {
			if (this.player.startRecoil(SaveData.fireDelay[actual], SaveData.fireTime[actual])) {
				this.currentWeapon = actual;
				return true;
			}
		} else if (Slots.hasAmmo(def) && this.player.startRecoil(SaveData.fireDelay[actual], SaveData.fireTime[actual])) {
			SaveData.consumeAmmo(Slots.items[def].tier);
			this.currentWeapon = actual;
			return true;
		}
		return false;
	}

	public void stopMove() {
		if (this.player.state == 1) {
			this.player.setIdle();
		}
	}

	/**
	 * Callbacks run synchronously from inside update and its helpers.
	 */
	public interface Listener {
		void onBite();
		void onMoan(int type);
		void onPlayerHit();
		void onMeleeMiss(int weapon);
		void onPlayerDown();
		void onMeleeHit(int weapon);
		void onHeal();
		void onShot(int weapon);
		void onZombieHit();
		void onZombieKilled();
	}
}
