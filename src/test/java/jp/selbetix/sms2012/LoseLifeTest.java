package jp.selbetix.sms2012;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import org.junit.Test;

/** Lose a life. */
public class LoseLifeTest extends GameTestBase {
	void playUntilModeLeaves100(){
		for(int i=0;i<80 && mp.ml_mode==100;i++){
			frames(1);
		}
	}

	@Test
	public void touching_an_enemy_costs_a_life_and_restarts_the_stage(){
		CharacterObject oe = walker();
		mp.co_my.x = oe.x - 20;
		frames(1);
		assertEquals(220, mp.co_my.con);
		playUntilModeLeaves100();
		assertEquals(70, mp.ml_mode);
		assertEquals(1, mp.my_left);
		frames(31);
		assertEquals(100, mp.ml_mode);
		assertEquals(64, mp.co_my.x);
		assertEquals(24 * 32 + 32, mp.co_enemy[0].x);
	}

	@Test
	public void spikes_a_fall_and_the_clock_each_cost_a_life(){
		playStage(1);
		placePlayer(38, 28);
		press(KeyEvent.KEYCODE_M);
		frames(12);
		release(KeyEvent.KEYCODE_M);
		assertEquals(210, mp.co_my.con);
		mp.stage = 2;
		mp.initStageStart();
		placePlayer(83, 27);
		frames(12);
		assertEquals(200, mp.co_my.con);
		mp.initStageStart();
		frames(1);
		mp.time_limit = 70;
		frames(1);
		assertEquals(220, mp.co_my.con);
	}

	@Test
	public void the_last_life_lost_shows_game_over_then_the_title(){
		playStage(1);
		mp.my_left = 0;
		placePlayer(38, 28);
		press(KeyEvent.KEYCODE_M);
		playUntilModeLeaves100();
		assertEquals(300, mp.ml_mode);
		frames(1);
		assertEquals(0xff5a0000, mp.gg.offscreen_img.getPixel(256, 200));
		frames(40);
		assertEquals(50, mp.ml_mode);
	}
}
