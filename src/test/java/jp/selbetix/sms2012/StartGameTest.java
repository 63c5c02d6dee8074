/*
 * Drives the mode value from the title through the stage intro: 51 on the title, 70 right after
 * the jump tap, 71 once the intro is drawn, and 100 when stage one is built thirty frames later.
 * The second test leaves the intro by tapping keys and ends back at 50.
 */
package jp.selbetix.sms2012;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import org.junit.Test;

/** Start a game. */
public class StartGameTest extends GameTestBase {
	@Test
	public void jump_on_the_title_shows_the_stage_intro_then_builds_stage_one(){
		frames(1);
		assertEquals(51, mp.ml_mode);
		tap(KeyEvent.KEYCODE_Z);
		assertEquals(70, mp.ml_mode);
		frames(1);
		assertEquals(71, mp.ml_mode);
		// "STAGE 1": banner tiles 70-72 and the digit tile 73 at (192,144).
		assertEquals(0xff80d0ff, mp.gg.offscreen_img.getPixel(200, 150));
		// 192 + 96 steps over the three banner tiles to the digit tile, and + 8 samples inside it.
		assertEquals(0xffffff60, mp.gg.offscreen_img.getPixel(192 + 96 + 8, 150));
		frames(30);
		assertEquals(100, mp.ml_mode);
		assertEquals(1, mp.stage);
		// my_left is the starting 3 minus one once play begins.
		assertEquals(3 - 1, mp.my_left);
		assertEquals(64, mp.co_my.x);
		assertEquals(1216, mp.co_my.y);
	}

	@Test
	public void select_on_the_intro_goes_back_to_the_title(){
		frames(1);
		tap(KeyEvent.KEYCODE_Y);
		frames(1);
		tap(KeyEvent.KEYCODE_T);
		assertEquals(50, mp.ml_mode);
	}
}
