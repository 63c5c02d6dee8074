package jp.selbetix.sms2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** Boss. */
public class BossTest extends GameTestBase {
	@Test
	public void three_stomps_defeat_the_boss_which_drops_the_goal(){
		playStage(3);
		mp.muteki_mode = true;
		placePlayer(75, 28);
		frames(3);
		// The screen locks where the boss stands at its right.
		assertEquals(200, mp.slock_con);
		assertEquals(mp.slock_x, mp.fmap.view_x);
		CharacterObject boss = mp.co_boss;
		frames(5);
		assertEquals(2000, boss.con);
		assertNotNull("the boss fires", missile(1600));
		for(int stomp=1;stomp<=3;stomp++){
			for(int i=0;i<100 && boss.con<1000;i++){
				frames(1);
			}
			mp.co_my.x = boss.x + 16;
			mp.co_my.y = boss.y - 20;
			mp.co_my.vy = 40;
			frames(1);
			assertEquals(3 - stomp, boss.hp);
			// Out of the boss's way, on the platform above the floor.
			placePlayer(74, 24);
		}
		frames(30);
		assertEquals(0, boss.con);
		assertEquals(100, mp.score);
		CharacterObject goal = missile(5000);
		assertEquals(2100, goal.c3);
		placePlayer(75, 24);
		frames(1);
		// Taken this frame, and the stage-clear count has started.
		assertEquals(2, mp.stage_cc);
		assertEquals(100 + 5 + 1000, mp.score);
	}
}
