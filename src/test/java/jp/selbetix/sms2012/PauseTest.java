package jp.selbetix.sms2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import org.junit.Test;

/** Pause. */
public class PauseTest extends GameTestBase {
	@Test
	public void start_pauses_and_stops_the_music_and_start_again_resumes(){
		playStage(1);
		assertTrue(mp.gs.bgmPlayer[0].isPlaying());
		tap(KeyEvent.KEYCODE_Y);
		frames(2);
		assertEquals(900, mp.ml_mode);
		assertFalse(mp.gs.bgmPlayer[0].isPlaying());
		int x = mp.co_my.x, time = mp.time_limit;
		frames(5);
		assertTrue("PAUSE shows", whitePixels(16, 46, 80, 66) > 0);
		assertEquals(time, mp.time_limit);
		tap(KeyEvent.KEYCODE_Y);
		assertEquals(100, mp.ml_mode);
		assertTrue(mp.gs.bgmPlayer[0].isPlaying());
		press(KeyEvent.KEYCODE_M);
		frames(3);
		assertTrue(mp.co_my.x > x);
	}

	@Test
	public void select_goes_to_the_title_from_pause_and_from_play(){
		playStage(1);
		tap(KeyEvent.KEYCODE_Y);
		frames(2);
		tap(KeyEvent.KEYCODE_T);
		assertEquals(50, mp.ml_mode);
		playStage(1);
		tap(KeyEvent.KEYCODE_T);
		assertEquals(50, mp.ml_mode);
	}
}
