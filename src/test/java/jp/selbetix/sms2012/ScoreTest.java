package jp.selbetix.sms2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import org.junit.Test;

/** Score display. */
public class ScoreTest extends GameTestBase {
	@Test
	public void play_shows_score_high_score_and_a_time_that_counts_down(){
		playStage(1);
		int time = mp.time_limit;
		frames(10);
		assertEquals(time - 700, mp.time_limit);
		assertTrue("SCORE", whitePixels(16, 14, 150, 34) > 0);
		assertTrue("HIGHSCORE", whitePixels(160, 14, 330, 34) > 0);
	}

	@Test
	public void the_high_score_is_kept_into_the_next_game(){
		playStage(1);
		press(KeyEvent.KEYCODE_M);
		frames(40);
		release(KeyEvent.KEYCODE_M);
		assertEquals(15, mp.score);
		tap(KeyEvent.KEYCODE_T);
		playStage(1);
		assertEquals(0, mp.score);
		assertEquals(15, mp.high_score);
	}

	@Test
	public void each_score_threshold_gives_one_life_once(){
		playStage(1);
		mp.addScore(299);
		assertEquals(2, mp.my_left);
		mp.addScore(1);
		assertEquals(3, mp.my_left);
		// One large gain passes the second threshold once only.
		mp.addScore(5000);
		mp.addScore(5000);
		assertEquals(4, mp.my_left);
	}
}
