/*
 * Builds MotionEvents at controller-surface points and sends them to MainSurfaceView.onTouchEvent,
 * checking the GameKey flags after each one. Every point is scaled to real screen pixels, so the
 * same coordinates work on any screen size. Pads are hit at their middle, 44 past their image x or
 * y. The tests cover sliding a finger between pads, a second finger going down and up, cancel, and
 * the hit edges of the 854-wide layout.
 */
package jp.selbetix.sms2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** Touch pad: MotionEvents through MainSurfaceView.onTouchEvent set and clear GameKey flags. */
public class TouchPadTest extends GameTestBase {
	/** An event whose pointers stand at points of the controller surface (x0, y0, x1, y1, ...). */
	MotionEvent event(int action, int... xy){
		// Each pair of values is one pointer. An odd trailing value is dropped by the integer
		// division.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for(int i=0;i<count;i++){
			properties[i] = new MotionEvent.PointerProperties();
			// Pointer ids equal their indexes, so id 1 is the second finger named by the
			// pointer-index masks below.
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// Example: with real_width 1600 and controller_width 800, controller x 100 becomes
			// 200.0.
			coords[i].x = xy[i*2] * view.real_width / (float)view.controller_width;
			coords[i].y = xy[i*2+1] * view.real_height / (float)view.controller_height;
		}
		long now = SystemClock.uptimeMillis();
		// The down time equals the event time. Meta state and button state are 0, x and y
		// precision are 1, and device, edge flags, source and flags are all 0.
		return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * Adds 44 to a pad image's left edge to touch the middle of the pad.
	 */
	int centreX(int image_x){ return image_x + 44; }

	@Test
	public void press_slide_and_release_move_one_direction_at_a_time(){
		int y = view.touch_right_image_y + 44;
		view.onTouchEvent(event(MotionEvent.ACTION_DOWN, centreX(view.touch_right_image_x), y));
		assertTrue(gk.right_f);
		// A move onto another pad switches the held direction instead of adding a second one.
		view.onTouchEvent(event(MotionEvent.ACTION_MOVE, centreX(view.touch_left_image_x), y));
		assertTrue(gk.left_f);
		assertFalse(gk.right_f);
		view.onTouchEvent(event(MotionEvent.ACTION_UP, centreX(view.touch_left_image_x), y));
		assertFalse(gk.left_f);
		view.onTouchEvent(event(MotionEvent.ACTION_DOWN, centreX(view.touch_up_image_x), view.touch_up_image_y + 44));
		assertTrue(gk.up_f);
		view.onTouchEvent(event(MotionEvent.ACTION_MOVE, centreX(view.touch_down_image_x), view.touch_down_image_y + 44));
		assertTrue(gk.down_f);
		assertFalse(gk.up_f);
	}

	@Test
	public void two_fingers_hold_a_direction_and_a_trigger_together(){
		int rx = centreX(view.touch_right_image_x), ry = view.touch_right_image_y + 44;
		int tx = centreX(view.touch_tr1_image_x), ty = view.touch_tr1_image_y + 44;
		view.onTouchEvent(event(MotionEvent.ACTION_DOWN, rx, ry));
		// The pointer index 1 is packed into the action. Both pointers are listed, as in a real
		// event with two fingers down.
		view.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), rx, ry, tx, ty));
		assertTrue(gk.right_f);
		assertTrue(gk.tr1_f);
		// The second finger slides from JUMP to ATTACK while the first stays.
		int ax = centreX(view.touch_tr2_image_x), ay = view.touch_tr2_image_y + 44;
		view.onTouchEvent(event(MotionEvent.ACTION_MOVE, rx, ry, ax, ay));
		assertTrue(gk.right_f);
		assertFalse(gk.tr1_f);
		assertTrue(gk.tr2_f);
		// Only pointer 1 lifts, so its trigger clears while pointer 0 keeps its direction held.
		view.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), rx, ry, ax, ay));
		assertFalse(gk.tr2_f);
		assertTrue(gk.right_f);
		// The system takes the touch stream: the held direction is released too.
		view.onTouchEvent(event(MotionEvent.ACTION_CANCEL, rx, ry));
		assertFalse(gk.right_f);
	}

	@Test
	@Config(qualifiers = "w854dp-h480dp-land-mdpi")
	public void the_854_layout_widens_the_outer_sides_of_left_and_right_but_not_the_gap(){
		// The qualifier gives an 854 by 480 mdpi landscape screen, so the controller surface is
		// 854 wide.
		assertEquals(854, view.controller_width);
		int y = view.touch_left_image_y + 44;
		// Left is at 8 and right at 104: the 8 pixels between them press neither.
		view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, y));
		assertFalse(gk.left_f || gk.right_f);
		// 104 + 87 is the last pixel of the right image, and the outer side reaches 32 further.
		// The next pixel misses the pad.
		view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 104 + 87 + 32, y));
		assertTrue(gk.right_f);
		view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 104 + 87 + 33, y));
		assertFalse("a touch beside the pad releases it", gk.right_f);
		// x 0 lies left of the left image at 8 but still presses left, because that outer side is
		// widened too.
		view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, y));
		assertTrue(gk.left_f);
	}
}
