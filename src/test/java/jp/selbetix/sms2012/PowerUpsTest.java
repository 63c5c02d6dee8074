package jp.selbetix.sms2012;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 7, "Power-ups". */
public class PowerUpsTest extends GameTestBase {
	@Test
	public void a_fireball_rising_right_off_a_slope_hops_onto_the_block_beyond(){
		playStage(1);
		placePlayer(25, 28);
		// Stage 1's slope '<' is text column 28 (pixels 928-959) with block 'd' to its right.
		CharacterObject omym = mp.co_mym[0];
		omym.con = 1000;
		omym.x = 940;
		omym.y = 1203;
		omym.vx = 100;
		omym.vy = -100;
		mp.mym_total = 1;
		frames(1);
		assertEquals(1000, omym.con);
		assertEquals(950, omym.x);
		assertEquals(1188, omym.y);
	}
}
