package jp.selbetix.sms2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import org.junit.Test;

/** Move, and the floors that carry the player. */
public class MoveTest extends GameTestBase {
	CharacterObject floor(int con){
		for(int i=0;i<=mp.yuka_id_max;i++){
			if(mp.co_yuka[i].con == con) return mp.co_yuka[i];
		}
		throw new AssertionError("no floor " + con);
	}

	@Test
	public void walking_right_moves_the_player_and_scrolls_the_view(){
		playStage(1);
		press(KeyEvent.KEYCODE_M);
		frames(40);
		assertEquals(60, mp.co_my.vx);
		assertEquals(294, mp.co_my.x);
		// The view keeps the player at most 224 pixels from its left edge.
		assertEquals(294 - 6 - 224, mp.fmap.view_x);
	}

	boolean trail;

	/** The highest point of a jump started now, in pixels above the ground. */
	int jumpHeight(){
		int ground = mp.co_my.y, top = ground;
		press(KeyEvent.KEYCODE_Z);
		frames(1);
		trail = mp.zan_f;
		for(int i=0;i<40;i++){
			top = Math.min(top, mp.co_my.y);
			frames(1);
		}
		release(KeyEvent.KEYCODE_Z);
		return ground - top;
	}

	@Test
	public void a_double_tap_runs_and_a_running_jump_goes_higher_with_a_trail(){
		playStage(1);
		int standing = jumpHeight();
		assertFalse(trail);
		tap(KeyEvent.KEYCODE_M);
		frames(2);
		press(KeyEvent.KEYCODE_M);
		frames(8);
		assertEquals(120, mp.co_my.vx);
		assertTrue(jumpHeight() > standing + 100);
		assertTrue(trail);
	}

	@Test
	public void walking_right_climbs_the_slope_onto_the_block(){
		playStage(1);
		placePlayer(26, 28);
		press(KeyEvent.KEYCODE_M);
		frames(25);
		assertTrue(mp.co_my.x > 29 * 32 + 32);
		// On top of block 'd' (text row 28), one row up.
		assertEquals(27 * 32 + 320, mp.co_my.y);
	}

	@Test
	public void up_climbs_the_ladder_onto_its_top(){
		playStage(2);
		placePlayer(8, 28);
		press(KeyEvent.KEYCODE_H);
		frames(30);
		assertEquals(23 * 32 + 320, mp.co_my.y);
		assertEquals(0, mp.co_my.vy);
		release(KeyEvent.KEYCODE_H);
		press(KeyEvent.KEYCODE_M);
		frames(10);
		assertEquals(23 * 32 + 320, mp.co_my.y);
	}

	@Test
	public void down_drops_through_the_pass_through_floor(){
		playStage(2);
		placePlayer(28, 24);
		frames(3);
		assertEquals(24 * 32 + 320, mp.co_my.y);
		press(KeyEvent.KEYCODE_N);
		frames(30);
		assertEquals(1216, mp.co_my.y);
	}

	@Test
	public void a_pipe_leads_to_the_other_pipe_of_its_letter(){
		playStage(1);
		// Standing centred on the first 'u' pipe (text column 50).
		mp.co_my.x = 50 * 32 + 32 + 16;
		mp.co_my.y = 27 * 32 + 320;
		mp.fmap.view_x = mp.co_my.x - 224;
		frames(1);
		assertEquals(130, mp.co_my.con);
		frames(40);
		assertEquals(100, mp.co_my.con);
		assertEquals(62 * 32 + 32 + 16, mp.co_my.x);
		assertEquals(27 * 32 + 320, mp.co_my.y);
	}

	@Test
	public void the_rising_floor_carries_its_rider(){
		playStage(2);
		CharacterObject oy = floor(1100);
		oy.y = oy.ky;
		oy.vy = -40;
		mp.co_my.x = oy.x + 20;
		mp.co_my.y = oy.y - 32;
		mp.fmap.view_x = mp.co_my.x - 224;
		frames(10);
		assertEquals(oy.ky - 40, oy.y);
		assertEquals(oy.y - 32, mp.co_my.y);
	}

	@Test
	public void the_falling_block_stays_live_until_the_view_passes_its_right_edge(){
		playStage(3);
		CharacterObject oy = floor(1000);
		// The view at 1984 is past x + 256 but not past the right edge plus 256.
		placePlayer(68, 28);
		frames(1);
		assertEquals(1984, mp.fmap.view_x);
		oy.c2 = 200;
		frames(1);
		assertEquals(oy.ky + 12, oy.y);
	}

	@Test
	public void a_rider_carried_right_is_stopped_by_the_slope_it_meets(){
		playStage(2);
		CharacterObject oy = floor(1200);
		oy.x = 2700;
		oy.vx = 30;
		mp.co_my.x = 2720;
		mp.co_my.y = oy.y - 32;
		mp.fmap.view_x = 2500;
		// The rider's centre moves into column 85, where a slope rises to the left.
		mp.fmap.setChipCode(19, 85, 37, 1);
		frames(1);
		assertEquals(2703, oy.x);
		assertEquals(85 * 32 - 16, mp.co_my.x);
	}
}
