package jp.selbetix.sms2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import org.junit.Test;

/** Collect. */
public class CollectTest extends GameTestBase {
	@Test
	public void walking_over_coins_takes_them_for_five_each(){
		playStage(1);
		press(KeyEvent.KEYCODE_M);
		frames(40);
		assertEquals(15, mp.score);
		assertEquals(0, chip(6, 28));
		assertEquals(0, chip(8, 28));
	}

	/** Jumps from the ground under a ? block of stage 1's row 25 and takes what it releases. */
	CharacterObject hitBlock(int column){
		jumpUnder(column);
		assertEquals(41, chip(column, 25));
		CharacterObject item = missile(5000);
		assertEquals(column * 32 + 32, item.x);
		// It rises out of the block onto it, where the player, standing on the block, takes it.
		frames(8);
		assertEquals(24 * 32 + 320, item.ky);
		placePlayer(column, 24);
		frames(1);
		assertEquals(0, item.con);
		return item;
	}

	@Test
	public void a_block_hit_from_below_releases_fire(){
		playStage(1);
		hitBlock(14);
		assertTrue(mp.my_fire_f);
		assertEquals(5, mp.score);
	}

	@Test
	public void the_one_up_block_gives_a_life_once_a_game(){
		playStage(1);
		hitBlock(18);
		assertEquals(3, mp.my_left);
		assertFalse(mp.kinoko_1up_skf);
		// Rebuilt after a miss, the stage holds a plain block there.
		mp.initStageStart();
		assertEquals(41, chip(18, 25));
	}

	@Test
	public void the_three_coin_block_releases_three_coins(){
		playStage(1);
		jumpUnder(16);
		int coins = 0;
		for(CharacterObject oem : mp.co_em){
			if(oem.con == 5000 && oem.c3 == 1900) coins++;
		}
		assertEquals(3, coins);
	}
}
