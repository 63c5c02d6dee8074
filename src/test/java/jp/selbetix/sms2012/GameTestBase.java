package jp.selbetix.sms2012;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts MainActivity as the host would and keeps the objects it wires. Time advances one frame at
 * a time through mp.mainLoop(), the step that MainSurfaceView.run() takes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameTestBase {
	ActivityController<MainActivity> controller;
	MainSurfaceView view;
	MainProgram mp;
	GameKey gk;

	@Before
	public void launch(){
		// The device's part: MediaPlayer gets a decoder that knows every sound as a short clip.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		view = (MainSurfaceView)((ViewGroup)controller.get().findViewById(android.R.id.content)).getChildAt(0);
		mp = view.mp;
		gk = view.gk;
	}

	void frames(int n){
		for(int i=0;i<n;i++){
			mp.mainLoop();
		}
	}

	void press(int key_code){
		view.onKeyDown(key_code, new KeyEvent(KeyEvent.ACTION_DOWN, key_code));
	}

	void release(int key_code){
		view.onKeyUp(key_code, new KeyEvent(KeyEvent.ACTION_UP, key_code));
	}

	/** Presses a key for one frame. */
	void tap(int key_code){
		press(key_code);
		frames(1);
		release(key_code);
	}

	/**
	 * Stands the player on the ground (row 28) at a column and jumps while stepping right, high
	 * enough to hit the block three rows up (row 25); plays on until the player is down again.
	 */
	void jumpUnder(int column){
		placePlayer(column, 28);
		frames(1);
		press(KeyEvent.KEYCODE_M);
		press(KeyEvent.KEYCODE_Z);
		frames(1);
		release(KeyEvent.KEYCODE_M);
		release(KeyEvent.KEYCODE_Z);
		frames(12);
	}

	/**
	 * From the title, starts a game with the start key and plays on until the stage is in play, and
	 * one frame more, after which a new press of start or jump counts.
	 */
	void playStage(int stage){
		frames(1);
		tap(KeyEvent.KEYCODE_Y);
		mp.stage = stage;
		for(int i=0;i<60 && mp.ml_mode!=100;i++){
			frames(1);
		}
		frames(1);
	}

	/** Moves the player to a map text cell (column, row) of the shipped stage. */
	void placePlayer(int column, int row){
		mp.co_my.x = column*32 + 32;
		mp.co_my.y = row*32 + 320;
		mp.co_my.vx = 0;
		mp.co_my.vy = 0;
	}

	/** Stage 1's walker 'B', once the view has woken it, with the player standing well left of it. */
	CharacterObject walker(){
		playStage(1);
		placePlayer(18, 28);
		frames(2);
		CharacterObject oe = mp.co_enemy[0];
		assertTrue(oe.active_f);
		return oe;
	}

	/** How many pixels of the score colour (white) the game screen shows inside a box. */
	int whitePixels(int x0, int y0, int x1, int y1){
		int n = 0;
		for(int y=y0;y<y1;y++){
			for(int x=x0;x<x1;x++){
				if(mp.gg.offscreen_img.getPixel(x, y) == android.graphics.Color.WHITE) n++;
			}
		}
		return n;
	}

	/** The first enemy slot holding the given con, or null. */
	CharacterObject enemy(int con){
		for(int i=0;i<=mp.enemy_id_max;i++){
			if(mp.co_enemy[i].con == con) return mp.co_enemy[i];
		}
		return null;
	}

	/** The first enemy missile or item slot holding the given con, or null. */
	CharacterObject missile(int con){
		for(CharacterObject oem : mp.co_em){
			if(oem.con == con) return oem;
		}
		return null;
	}

	/** The chip on layer 1 at a map text cell. */
	int chip(int column, int row){
		return mp.fmap.getChipCode(column + 1, row + 10);
	}
}
