package jp.selbetix.sms2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import org.junit.Test;

/** Keys: onKeyDown and onKeyUp set and clear GameKey flags. */
public class KeysTest extends GameTestBase {
	boolean[] flags(){
		return new boolean[]{gk.right_f, gk.left_f, gk.up_f, gk.down_f, gk.tr1_f, gk.tr2_f, gk.select_f, gk.start_f};
	}

	@Test
	public void each_key_holds_its_own_flag_until_released(){
		int[][] keys = {
			{KeyEvent.KEYCODE_M, KeyEvent.KEYCODE_DPAD_RIGHT}, {KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_DPAD_LEFT},
			{KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_DPAD_UP}, {KeyEvent.KEYCODE_N, KeyEvent.KEYCODE_DPAD_DOWN},
			{KeyEvent.KEYCODE_Z}, {KeyEvent.KEYCODE_X}, {KeyEvent.KEYCODE_T}, {KeyEvent.KEYCODE_Y}};
		for(int flag=0;flag<keys.length;flag++){
			for(int key : keys[flag]){
				press(key);
				boolean[] held = flags();
				for(int i=0;i<held.length;i++){
					assertEquals("key " + key + " flag " + i, i == flag, held[i]);
				}
				release(key);
				assertFalse(flags()[flag]);
			}
		}
	}

	@Test
	public void a_new_direction_replaces_the_held_one_and_triggers_stay(){
		press(KeyEvent.KEYCODE_Z);
		press(KeyEvent.KEYCODE_M);
		press(KeyEvent.KEYCODE_B);
		assertTrue(gk.left_f);
		assertFalse(gk.right_f);
		assertTrue(gk.tr1_f);
		gk.right_c = 2;
		release(KeyEvent.KEYCODE_M);
		assertEquals(0, gk.right_c);
	}
}
