package jp.selbetix.sms2012;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 8, "Enemies". */
public class EnemiesTest extends GameTestBase {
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
