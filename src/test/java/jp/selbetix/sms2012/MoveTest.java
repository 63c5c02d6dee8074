package jp.selbetix.sms2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 5, "Move", and the floors that carry the player. */
public class MoveTest extends GameTestBase {
	CharacterObject floor(int con){
		for(int i=0;i<=mp.yuka_id_max;i++){
			if(mp.co_yuka[i].con == con) return mp.co_yuka[i];
		}
		throw new AssertionError("no floor " + con);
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
