package jp.selbetix.sms2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import org.junit.Test;

/** Clear a stage. */
public class ClearStageTest extends GameTestBase {
	@Test
	public void the_flag_clears_the_stage_with_a_time_bonus_and_opens_the_next(){
		playStage(1);
		placePlayer(72, 28);
		press(KeyEvent.KEYCODE_M);
		for(int i=0;i<20 && mp.stage_cc==0;i++){
			frames(1);
		}
		release(KeyEvent.KEYCODE_M);
		assertEquals(100, mp.score);
		assertEquals(0, chip(74, 28));
		assertTrue("STAGE CLEAR shows", whitePixels(144, 66, 350, 100) > 100);
		for(int i=0;i<40 && mp.ml_mode==100;i++){
			frames(1);
		}
		assertEquals(70, mp.ml_mode);
		assertEquals(2, mp.stage);
		assertTrue(mp.score > 100 + 190);
		frames(31);
		assertEquals(100, mp.ml_mode);
		assertEquals(8, chip(125, 28));
	}

	@Test
	public void the_last_stage_ends_in_the_ending_then_the_title(){
		playStage(3);
		frames(1);
		// The goal item that the boss drops, put where the player stands.
		mp.setEnemyMissile(5030, mp.co_my.x, mp.co_my.y, 2100, 0);
		frames(1);
		assertEquals(5 + 1000, mp.score);
		for(int i=0;i<40 && mp.ml_mode==100;i++){
			frames(1);
		}
		assertEquals(200, mp.ml_mode);
		frames(1);
		assertTrue("time bonus", mp.score > 1005 + 190);
		assertEquals(0xff6e3c00, mp.gg.offscreen_img.getPixel(256, 200));
		frames(120);
		assertEquals(50, mp.ml_mode);
	}
}
