package jp.selbetix.sms2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Enemies. */
public class EnemiesTest extends GameTestBase {
	@Test
	public void a_stomp_knocks_out_the_enemy_and_scores(){
		CharacterObject oe = walker();
		mp.co_my.x = oe.x;
		mp.co_my.y = oe.y - 20;
		mp.co_my.vy = 40;
		frames(1);
		assertEquals(500, oe.con);
		assertEquals(110, mp.co_my.con);
		frames(13);
		assertEquals(0, oe.con);
		assertEquals(10, mp.score);
	}

	@Test
	public void an_enemy_shot_that_reaches_the_player_is_a_miss(){
		playStage(1);
		placePlayer(18, 28);
		frames(1);
		mp.setEnemyMissile(1000, mp.co_my.x + 60, mp.co_my.y);
		frames(6);
		assertEquals(210, mp.co_my.con);
	}

	@Test
	public void stage_two_enemies_walk_jump_shoot_and_throw_by_kind(){
		playStage(2);
		mp.muteki_mode = true;
		placePlayer(55, 28);
		CharacterObject leo = mp.co_enemy[3], cassette = mp.co_enemy[4], umibouzu = mp.co_enemy[5];
		int walker_x = mp.co_enemy[0].x, walker_min = walker_x;
		boolean jumped = false, hopped = false, aimed = false, thrown = false;
		for(int i=0;i<50;i++){
			frames(1);
			walker_min = Math.min(walker_min, mp.co_enemy[0].x);
			jumped |= leo.con == 1400 && leo.vy < 0;
			hopped |= umibouzu.con == 1610;
			aimed |= missile(1000) != null;
			thrown |= missile(1100) != null;
		}
		// The first walker went left and turned at the bump of 'a' blocks.
		assertEquals(1150, mp.co_enemy[0].con);
		assertTrue(walker_min < walker_x - 90);
		assertTrue(jumped);
		assertTrue(hopped);
		assertEquals(1500, cassette.con);
		assertTrue("the aimed shot", aimed);
		assertTrue("the thrown shot", thrown);
	}

	@Test
	public void the_floater_bobs_around_its_row(){
		playStage(1);
		placePlayer(40, 28);
		CharacterObject oe = enemy(1200);
		int top = oe.y, bottom = oe.y;
		for(int i=0;i<40;i++){
			frames(1);
			top = Math.min(top, oe.y);
			bottom = Math.max(bottom, oe.y);
		}
		assertTrue(top <= oe.ky - 50);
		assertTrue(bottom >= oe.ky - 18);
	}

	@Test
	public void the_stomp_bounce_ends_with_its_last_step_up(){
		playStage(1);
		placePlayer(10, 24);
		mp.co_my.con = 110;
		mp.co_my.c1 = 2;
		mp.co_my.vy = -160;
		frames(1);
		assertEquals(100, mp.co_my.con);
		assertEquals(24 * 32 + 320 - 16, mp.co_my.y);
	}
}
