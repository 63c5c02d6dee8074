package jp.selbetix.sms2012;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import org.junit.Test;

/** Sound. */
public class SoundTest extends GameTestBase {
	@Test
	public void the_stage_music_pauses_with_the_app_and_plays_again_on_return(){
		playStage(1);
		assertTrue(mp.gs.bgmPlayer[0].isPlaying());
		controller.pause();
		assertFalse(mp.gs.bgmPlayer[0].isPlaying());
		controller.resume();
		assertTrue(mp.gs.bgmPlayer[0].isPlaying());
	}

	@Test
	public void each_stage_has_its_own_music(){
		playStage(2);
		assertTrue(mp.gs.bgmPlayer[1].isPlaying());
		assertFalse(mp.gs.bgmPlayer[0].isPlaying());
	}

	@Test
	public void a_jump_and_a_coin_each_play_their_effect(){
		playStage(1);
		tap(KeyEvent.KEYCODE_Z);
		assertTrue("jump", mp.gs.sePlayer[3][0].isPlaying());
		placePlayer(6, 28);
		frames(1);
		assertTrue("coin", mp.gs.sePlayer[6][0].isPlaying());
	}
}
