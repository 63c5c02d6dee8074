/*
 * Starts stage one through GameTestBase and checks what the shipped map leaves behind: the
 * player's start position, map chips, enemy and boss counters, the time limit and the HUD drawing.
 * Stages two and three are then built by setting mp.stage and calling initStageStart directly.
 */
package jp.selbetix.sms2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The shipped settings and stage maps of TagDataBase, as makeStage builds them. */
public class StagesTest extends GameTestBase {
	@Test
	public void a_new_game_builds_stage_one_from_the_shipped_map(){
		playStage(1);
		frames(5);
		// 'A' at text cell (1,28): the player stands on the ground row below it.
		assertEquals(64, mp.co_my.x);
		assertEquals(1216, mp.co_my.y);
		// A vertical speed of 0 after five frames shows the player is resting on the ground, not
		// still falling.
		assertEquals(0, mp.co_my.vy);
		assertTrue(chip(1, 29) >= 20);
		assertEquals(8, chip(74, 28));
		assertEquals(1000, mp.co_enemy[0].con);
		assertEquals(200 * 1000 + 1000 - 70 * 7, mp.time_limit);
		// whitePixels counts white pixels inside a rectangle, so any drawn text in that HUD area
		// passes.
		assertTrue("TIME shows", whitePixels(344, 14, 500, 34) > 0);
		assertTrue("lives show", whitePixels(344, 46, 500, 66) > 0);
	}

	@Test
	public void stages_two_and_three_build_with_their_own_colours_and_the_boss_on_three(){
		playStage(1);
		int colour1 = mp.gg.back_color;
		mp.stage = 2;
		// initStageStart rebuilds for whatever mp.stage holds, skipping the title and intro modes.
		mp.initStageStart();
		int colour2 = mp.gg.back_color;
		assertEquals(64, mp.co_my.x);
		assertEquals(8, chip(125, 28));
		// The boss counter is 0 on stage two and 1000 on stage three.
		assertEquals(0, mp.co_boss.con);
		mp.stage = 3;
		mp.initStageStart();
		// Three pairwise checks, so all three back colours must differ.
		assertNotEquals(colour1, colour2);
		assertNotEquals(colour2, mp.gg.back_color);
		assertNotEquals(colour1, mp.gg.back_color);
		assertEquals(1000, mp.co_boss.con);
		assertEquals(100, mp.slock_con);
	}
}
