package jp.selbetix.sms2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Start the app: the activity starts, the host creates the surface, MainSurfaceView's own
 * frame loop shows the title, and the start button begins a game that reaches play.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MainActivityTest {
	@Test
	public void the_frame_loop_shows_the_title_and_start_reaches_play() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainSurfaceView view = (MainSurfaceView)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for(SurfaceHolder.Callback callback : holder.getCallbacks()){
			callback.surfaceCreated(holder);
		}
		waitForMode(view.mp, 51);
		MotionEvent press = touch(view, MotionEvent.ACTION_DOWN);
		view.onTouchEvent(press);
		assertTrue(view.gk.start_f);
		// While held, the frame shows START in its "on" colour.
		long end = System.currentTimeMillis() + 5000;
		while(view.controller_img.getPixel(view.touch_start_image_x + 4, view.touch_start_image_y + 4) != 0xffffd040
				&& System.currentTimeMillis() < end){
			Thread.sleep(5);
		}
		assertEquals(0xffffd040, view.controller_img.getPixel(view.touch_start_image_x + 4, view.touch_start_image_y + 4));
		waitForMode(view.mp, 71);
		view.onTouchEvent(touch(view, MotionEvent.ACTION_UP));
		waitForMode(view.mp, 100);
		assertEquals(1, view.mp.stage);
		// A quick destroy and create, as on a pause and resume, leaves one loop: the old one ends.
		Field field = MainSurfaceView.class.getDeclaredField("thread");
		field.setAccessible(true);
		Thread old = (Thread)field.get(view);
		for(SurfaceHolder.Callback callback : holder.getCallbacks()){
			callback.surfaceDestroyed(holder);
			callback.surfaceCreated(holder);
		}
		old.join(2000);
		assertFalse("the old loop ended", old.isAlive());
		Thread.sleep(300);
		for(SurfaceHolder.Callback callback : holder.getCallbacks()){
			callback.surfaceDestroyed(holder);
		}
		Thread.sleep(300);
		// In play every frame takes 70 from time_limit, so it stands still only when the loop has ended.
		int time_limit = view.mp.time_limit;
		Thread.sleep(300);
		assertEquals("the loop ended with the surface", time_limit, view.mp.time_limit);
		// The game screen sits at (192,24) of the 800 layout, framed by the pad's grey.
		Bitmap screen = view.controller_img;
		assertEquals(android.graphics.Color.rgb(96, 96, 96), screen.getPixel(100, 10));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** A tap in the middle of the start button, in the view's own pixels. */
	static MotionEvent touch(MainSurfaceView view, int action){
		float x = (view.touch_start_image_x + 44) * view.real_width / (float)view.controller_width;
		float y = (view.touch_start_image_y + 32) * view.real_height / (float)view.controller_height;
		return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
	}

	static void waitForMode(MainProgram mp, int mode) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while(mp.ml_mode != mode && System.currentTimeMillis() < end){
			Thread.sleep(5);
		}
		assertEquals(mode, mp.ml_mode);
	}
}
