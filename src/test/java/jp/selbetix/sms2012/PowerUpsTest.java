package jp.selbetix.sms2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.KeyEvent;
import org.junit.Test;

/** Power-ups. */
public class PowerUpsTest extends GameTestBase {
	@Test
	public void with_fire_attack_shoots_a_fireball_that_knocks_out_an_enemy(){
		CharacterObject oe = walker();
		mp.my_fire_f = true;
		mp.co_my.x = oe.x - 110;
		tap(KeyEvent.KEYCODE_X);
		assertEquals(1000, mp.co_mym[0].con);
		for(int i=0;i<30 && oe.con != 510;i++){
			frames(1);
		}
		assertEquals(510, oe.con);
		frames(40);
		assertEquals(0, oe.con);
		assertEquals(10, mp.score);
	}

	@Test
	public void with_the_tail_attack_swings_it_at_an_enemy_in_front(){
		CharacterObject oe = walker();
		mp.my_tail_f = true;
		mp.co_my.x = oe.x - 40;
		tap(KeyEvent.KEYCODE_X);
		frames(3);
		assertEquals(510, oe.con);
		assertEquals(0, oe.pt_r);
	}

	@Test
	public void with_the_drill_down_digs_through_the_block_underfoot(){
		playStage(2);
		placePlayer(39, 27);
		mp.my_drill_f = true;
		frames(2);
		tap(KeyEvent.KEYCODE_N);
		assertEquals(0, chip(39, 28));
		assertEquals(120, mp.co_my.con);
		frames(20);
		assertEquals(100, mp.co_my.con);
		assertEquals(28 * 32 + 320, mp.co_my.y);
	}

	@Test
	public void with_the_helmet_a_jump_breaks_the_block_overhead(){
		playStage(2);
		mp.my_helm_f = true;
		jumpUnder(35);
		assertEquals(0, chip(35, 25));
		assertNotNull(missile(520));
		assertEquals(20, chip(34, 25));
	}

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
