/*
 * Runs a game on a SurfaceView with an on-screen controller drawn around the game image, and turns
 * touches and hardware keys into button flags in a shared GameKey. The constructor picks a logical
 * width of 800 or 854 from the screen's aspect ratio, loads the button images, builds the game
 * objects around one GameKey, and lays out the buttons beside a game image area. surfaceCreated
 * starts a thread that runs run: each pass calls mp.mainLoop, draws the game image and every
 * button's on or off image into controller_img, and posts that buffer to the surface.
 * onTouchEvent, onKeyDown and onKeyUp only write gk flags, and the loop reads them on its next
 * pass.
 */
package jp.selbetix.sms2012;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * gk is written by the input callbacks on the UI thread and read by the frame loop on its own
 * thread; no other state is exchanged between them.
 */
public class MainSurfaceView extends SurfaceView
implements SurfaceHolder.Callback, Runnable {
	/**
	 * Logical size of the surface buffer and of the whole button layout; the constructor sets 800
	 * or 854 by 480.
	 */
	int				controller_width = 800;
	int				controller_height = 480;
	
	/**
	 * Actual view size in pixels from the constructor; touch coordinates are scaled by controller
	 * size over these.
	 */
	int				real_width = 800;
	int				real_height = 480;
	
	/**
	 * Last touch point after scaling into controller coordinates; each pointer examined overwrites
	 * it.
	 */
	int				cursor_x = 0;
	int				cursor_y = 0;
	
	/**
	 * Top-left corner where gg.offscreen_img is drawn on every frame.
	 */
	int				game_screen_x = 0;
	int				game_screen_y = 0;

	/**
	 * Set during one touch event when a pointer hits a d-pad, trigger or start/select button;
	 * while a flag is false, that group's wider release-zone check may clear its gk flags.
	 */
	boolean			touch_move_f;
	boolean			touch_start_f;
	boolean			touch_tr_f;

	/**
	 * Always 854 by 480, so both layouts fit; run repaints it completely on each pass before
	 * copying it to the surface.
	 */
	public  Bitmap				controller_img;
	public	Canvas				controller_g;
	
	/**
	 * These starting positions are all replaced by the layout code at the end of the constructor.
	 */
	int				touch_left_image_x = 0;
	int				touch_left_image_y = 50;
	int				touch_right_image_x = 100;
	int				touch_right_image_y = 50;
	
	int				touch_up_image_x = 0;
	int				touch_up_image_y = 0;
	
	int				touch_down_image_x = 0;
	int				touch_down_image_y = 0;
	
	int				touch_tr1_image_x = 200;
	int				touch_tr1_image_y = 50;
	int				touch_tr2_image_x = 200;
	int				touch_tr2_image_y = 100;
	
	
	int				touch_start_image_x = 0;
	int				touch_start_image_y = 150;

	int				touch_select_image_x = 0;
	int				touch_select_image_y = 150;

	public	GameKey				gk;
	
	/**
	 * Each button has an off and an on image; run chooses between them from the matching gk flag.
	 */
	private	Bitmap				touch_left_off_img;
	private	Bitmap				touch_left_on_img;
	private	Bitmap				touch_right_off_img;
	private	Bitmap				touch_right_on_img;
		
	private	Bitmap				touch_up_off_img;
	private	Bitmap				touch_up_on_img;
	
	private	Bitmap				touch_down_off_img;
	private	Bitmap				touch_down_on_img;
	
	private	Bitmap				touch_tr1_off_img;
	private	Bitmap				touch_tr1_on_img;
	private	Bitmap				touch_tr2_off_img;
	private	Bitmap				touch_tr2_on_img;
	
	private	Bitmap				touch_start_off_img;
	private	Bitmap				touch_start_on_img;
	
	private	Bitmap				touch_select_off_img;
	private	Bitmap				touch_select_on_img;
	
	
	private	SurfaceHolder		holder;
	/**
	 * The frame loop runs only while this field refers to its own thread.
	 */
	private	Thread				thread;

	public	GameGraphics		gg;
	public	MapSystem			fmap;
	public	GameSound			gs;
	public	TagDataBase			tdb;
	public	MainProgram			mp;
	
	public MainSurfaceView(Context context, int width, int height ) {
		super(context);
		
		real_width = width;
		real_height = height;
		
		// wide screens get a wider controller layout
		float ratio;
		// Example: 1280 by 720 gives 1.777, which selects 854; 800 by 480 gives 1.666, which
		// selects 800.
		ratio = (float)real_width / (float)real_height;
		if ( ratio >= 1.7f ) {
			controller_width = 854;
			controller_height = 480;
		}
		else {
			controller_width = 800;
			controller_height = 480;
		}
		
		gk = new GameKey();
		
		Resources r = this.getResources();
		touch_left_off_img = BitmapFactory.decodeResource( r, R.drawable.button_left_off );
		touch_left_on_img = BitmapFactory.decodeResource( r, R.drawable.button_left_on );

		touch_right_off_img = BitmapFactory.decodeResource( r, R.drawable.button_right_off );
		touch_right_on_img = BitmapFactory.decodeResource( r, R.drawable.button_right_on );
		
		touch_up_off_img = BitmapFactory.decodeResource( r, R.drawable.button_up_off );
		touch_up_on_img = BitmapFactory.decodeResource( r, R.drawable.button_up_on );

		touch_down_off_img = BitmapFactory.decodeResource( r, R.drawable.button_down_off );
		touch_down_on_img = BitmapFactory.decodeResource( r, R.drawable.button_down_on );
		
		touch_tr1_off_img = BitmapFactory.decodeResource( r, R.drawable.button_tr1_off );
		touch_tr1_on_img = BitmapFactory.decodeResource( r, R.drawable.button_tr1_on );
		
		touch_tr2_off_img = BitmapFactory.decodeResource( r, R.drawable.button_tr2_off );
		touch_tr2_on_img = BitmapFactory.decodeResource( r, R.drawable.button_tr2_on );
		
		touch_start_off_img = BitmapFactory.decodeResource( r, R.drawable.button_start_off );
		touch_start_on_img = BitmapFactory.decodeResource( r, R.drawable.button_start_on );
		
		touch_select_off_img = BitmapFactory.decodeResource( r, R.drawable.button_select_off );
		touch_select_on_img = BitmapFactory.decodeResource( r, R.drawable.button_select_on );
		
		// The buffer is allocated at the wider size whichever layout was chosen; only the first
		// controller_width columns reach the surface.
		controller_img = Bitmap.createBitmap( 854,	480, Bitmap.Config.ARGB_8888 );
		controller_g = new Canvas( controller_img );
		controller_g.drawColor(Color.BLACK);

		
		Bitmap pattern_img = BitmapFactory.decodeResource( r, R.drawable.pattern );
		gg = new GameGraphics( pattern_img );
		
		Bitmap tmp;
		tmp = BitmapFactory.decodeResource( r, R.drawable.title );
		gg.setListImage( tmp, 0 );
		
		tmp = BitmapFactory.decodeResource( r, R.drawable.ending );
		gg.setListImage( tmp, 1 );

		tmp = BitmapFactory.decodeResource( r, R.drawable.gameover );
		gg.setListImage( tmp, 2 );
		
		fmap = new MapSystem( 182, 50, gg );
	
		gs = new GameSound( context );
		
		tdb = new TagDataBase();
		tdb.setValueSMSStage();
    	// mp needs fmap, so fmap is built first; the link back through setMainProgram can only be
    	// made after mp exists.
    	mp = new MainProgram( gg, fmap, gk, tdb, gs );
    	fmap.setMainProgram( mp );
    	
		holder = getHolder();
		holder.addCallback( this );
		// Fixes the surface buffer at the logical size so the system scales it to the view; this
		// is why touches must be scaled by the same ratio.
		holder.setFixedSize( controller_width, controller_height );

		// Focus is required for onKeyDown and onKeyUp to receive hardware keys.
		setFocusable( true );
		setFocusableInTouchMode( true );
		requestFocus();
		
		// Only the 800-wide layout is below 850. With height 480 it puts left at (0,212), right at
		// (96,212), up at (48,100) and down at (48,324): buttons are 88 wide with 8 or 24 pixel
		// gaps.
		if ( controller_width < 850 ) {
			touch_left_image_x = 0;
			touch_left_image_y = controller_height / 2 - 44 + 16;
			
			touch_right_image_x = touch_left_image_x + 88 + 8;
			touch_right_image_y = controller_height / 2 - 44 + 16;
			
			touch_up_image_x = 48;
			touch_up_image_y = controller_height / 2 - 44 + 16 - 88 - 24;
			
			touch_down_image_x = 48;
			touch_down_image_y = controller_height / 2 - 44 + 16 + 88 + 24;
			
			
			// These x values are replaced below once game_screen_x is known.
			touch_tr1_image_x = controller_width - 88;
			touch_tr1_image_y = controller_height / 2 - 44 + 44 + 16 + 32;
			
			touch_tr2_image_x = controller_width - 88;
			touch_tr2_image_y = controller_height / 2 - 44 - 44 - 16 + 32;
			
			// 96 + 88 + 8 = 192, so the game image starts 8 pixels right of the right button.
			game_screen_x = touch_right_image_x + 88 + 8;
			game_screen_y = 24;
			
			// Both triggers sit 8 pixels past a 512-wide span from game_screen_x: 192 + 520 = 712.
			// Their y values give tr1 288 and tr2 168.
			touch_tr1_image_x = game_screen_x + 512 + 8;
			touch_tr2_image_x = game_screen_x + 512 + 8;

		}
		else {
			// The 854 layout shifts the d-pad 8 pixels right: left 8, right 104, up and down 56,
			// game image at 200, triggers at 720.
			touch_left_image_x = 8;
			touch_left_image_y = controller_height / 2 - 44 + 16;
			
			touch_right_image_x = touch_left_image_x + 88 + 8;
			touch_right_image_y = controller_height / 2 - 44 + 16;
			
			touch_up_image_x = 56;
			touch_up_image_y = controller_height / 2 - 44 + 16 - 88 - 24;
			
			touch_down_image_x = 56;
			touch_down_image_y = controller_height / 2 - 44 + 16 + 88 + 24;
			
			
			touch_tr1_image_x = controller_width - 88 - 8;
			touch_tr1_image_y = controller_height / 2 - 44 + 44 + 16 + 32;
			
			touch_tr2_image_x = controller_width - 88 - 8;
			touch_tr2_image_y = controller_height / 2 - 44 - 44 - 16 + 32;
			
			game_screen_x = touch_right_image_x + 88 + 8;
			game_screen_y = 24;
			
			touch_tr1_image_x = game_screen_x + 512 + 8;
			touch_tr2_image_x = game_screen_x + 512 + 8;

		}

		// Start and select straddle the centre, 16 pixels either side: start x 416 and select x
		// 296 at width 800, or 443 and 323 at 854, both at y 376.
		touch_start_image_x = controller_width / 2 + 16;
		touch_start_image_y = controller_height - 88 - 8 - 8;
		
		
		touch_select_image_x = controller_width / 2 - 88 - 16;
		touch_select_image_y = controller_height - 88 - 8 - 8;
		
        return;
	}

    @Override
	public void surfaceCreated( SurfaceHolder holder ) {
		// A new loop starts only when the field is empty, so a repeated callback while the loop is
		// running starts no second thread.
		if ( thread == null ) {
			thread = new Thread( this );
			thread.start();
		}
		return;
	}

    @Override
	public void surfaceChanged( SurfaceHolder holder, int format, int w, int h ) {
		return;
	}

    @Override
	public void surfaceDestroyed( SurfaceHolder holder ) {
		// The running loop sees the mismatch at its next condition check and exits after finishing
		// its current pass.
		thread = null;
		return;
	}

	/**
	 * Frame loop. It advances the game, composes the frame off-screen, then copies it to the
	 * surface. It runs until thread is cleared or names a newer loop.
	 */
	public void	run() {
		// 画面データ処理
		Rect r1;
		Rect r2;

		Paint paint_score = new Paint( );
		paint_score.setColor( Color.WHITE );
		paint_score.setTextSize( 20 );

		while ( thread == Thread.currentThread() ) {
			// The game advances before drawing, so each posted frame shows the state produced by
			// this pass.
			mp.mainLoop();

			// Clearing the buffer to gray first keeps images from the previous frame out of the
			// margins.
			controller_g.drawColor( Color.rgb( 96, 96, 96 ) );
			
			controller_g.drawBitmap( gg.offscreen_img, game_screen_x, game_screen_y, null );
			
			// Button images are drawn after the game image, so they appear above it where the two
			// overlap.
			if ( gk.left_f == true )
				controller_g.drawBitmap( touch_left_on_img, touch_left_image_x, touch_left_image_y, null );
			else
				controller_g.drawBitmap( touch_left_off_img, touch_left_image_x, touch_left_image_y, null );
			
			if ( gk.right_f == true )
				controller_g.drawBitmap( touch_right_on_img, touch_right_image_x, touch_right_image_y, null );
			else
				controller_g.drawBitmap( touch_right_off_img, touch_right_image_x, touch_right_image_y, null );
			
			if ( gk.up_f == true )
				controller_g.drawBitmap( touch_up_on_img, touch_up_image_x, touch_up_image_y, null );
			else
				controller_g.drawBitmap( touch_up_off_img, touch_up_image_x, touch_up_image_y, null );
			
			if ( gk.down_f == true )
				controller_g.drawBitmap( touch_down_on_img, touch_down_image_x, touch_down_image_y, null );
			else
				controller_g.drawBitmap( touch_down_off_img, touch_down_image_x, touch_down_image_y, null );
					
			if ( gk.tr1_f == true )
				controller_g.drawBitmap( touch_tr1_on_img, touch_tr1_image_x, touch_tr1_image_y, null );
			else
				controller_g.drawBitmap( touch_tr1_off_img, touch_tr1_image_x, touch_tr1_image_y, null );
	
			if ( gk.tr2_f == true )
				controller_g.drawBitmap( touch_tr2_on_img, touch_tr2_image_x, touch_tr2_image_y, null );
			else
				controller_g.drawBitmap( touch_tr2_off_img, touch_tr2_image_x, touch_tr2_image_y, null );
			
			
			if ( gk.start_f == true )
				controller_g.drawBitmap( touch_start_on_img, touch_start_image_x, touch_start_image_y, null );
			else
				controller_g.drawBitmap( touch_start_off_img, touch_start_image_x, touch_start_image_y, null );

			
			if ( gk.select_f == true )
				controller_g.drawBitmap( touch_select_on_img, touch_select_image_x, touch_select_image_y, null );
			else
				controller_g.drawBitmap( touch_select_off_img, touch_select_image_x, touch_select_image_y, null );
			
			
			Canvas tc_g = holder.lockCanvas();
			// the surface may already be gone
			if ( tc_g != null ) {
				tc_g.drawColor( Color.rgb( 96, 96, 96 ) );
				
				// Source and destination rectangles are equal, so the buffer is copied without
				// scaling; fitting it to the view is left to the surface's fixed size.
				r1 = new Rect( 0, 0, controller_width, controller_width );
				r2 = new Rect( 0, 0, controller_width, controller_width );
				
				tc_g.drawBitmap( controller_img, r1, r2, null );
				
				holder.unlockCanvasAndPost( tc_g );
			}
			// The 70 ms pause comes on top of the work in each pass, so the loop runs at most
			// about 14 passes per second.
			try { Thread.sleep( 70 ); } catch ( Exception e ) { }
		}
	}

    @Override
	public boolean onTouchEvent(MotionEvent event) {
		int		i;
		int		count;
		boolean	l_left_f = false;
		boolean	l_right_f = false;
		boolean	l_tr1_f = false;
		boolean	l_up_f = false;
		boolean	l_down_f = false;
		boolean	l_tr2_f = false;
		int		action;
		int		index = 0;
		
		action = event.getAction();
	    // For ACTION_DOWN and ACTION_UP this index is 0; for the POINTER variants it names the
	    // pointer that went down or up.
	    index = event.getActionIndex();
	    // masked pointer action
	    int maskedAction = action & MotionEvent.ACTION_MASK;
		
		switch( maskedAction ) {
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_DOWN:
			// The group flags are per event, so they are reset before this pointer is tested.
			touch_tr_f = false;
			touch_move_f = false;
			touch_start_f = false;
			
			// Example: on a 1280 by 720 view with the 800 layout, a touch at (640,360) scales to
			// (400,240).
			cursor_x = (int)event.getX( index );
			cursor_y = (int)event.getY( index );
			
			// scale screen coordinates to the controller surface
			cursor_x = ( cursor_x * controller_width ) / real_width;
			cursor_y = ( cursor_y * controller_height ) / real_height;
	
			// The else-if chain lets one pointer select at most one direction, and each hit clears
			// the other three. In the 800 layout the boxes are right x 96..215 and y 196..315,
			// left x -32..87, up y 68..187, and down y 324..443; the hit areas extend 16 to 32
			// pixels beyond each 88-pixel image.
			if ( cursor_x >= touch_right_image_x && cursor_x <= touch_right_image_x + 87 + 32 &&
				 cursor_y >= touch_right_image_y - 16  && cursor_y <= touch_right_image_y + 87 + 16 ) {
				gk.right_f = true;
				gk.left_f = false;
				gk.up_f = false;
				gk.down_f = false;
				
				touch_move_f = true;
			}
			else if ( cursor_x >= touch_left_image_x - 32 && cursor_x <= touch_left_image_x + 87 &&
					  cursor_y >= touch_left_image_y - 16  && cursor_y <= touch_left_image_y + 87 + 16 ) {
				gk.left_f = true;
				gk.right_f = false;
				gk.up_f = false;
				gk.down_f = false;
				
				touch_move_f = true;
			}
			else if ( cursor_x >= touch_up_image_x - 32 && cursor_x <= touch_up_image_x + 87 + 32 &&
					  cursor_y >= touch_up_image_y - 32  && cursor_y <= touch_up_image_y + 87 ) {
				gk.left_f = false;
				gk.right_f = false;
				gk.up_f = true;
				gk.down_f = false;
				
				touch_move_f = true;
			}
			else if ( cursor_x >= touch_down_image_x - 32 && cursor_x <= touch_down_image_x + 87 + 32 &&
					  cursor_y >= touch_down_image_y  && cursor_y <= touch_down_image_y + 87 + 32 ) {
	
				gk.left_f = false;
				gk.right_f = false;
				gk.up_f = false;
				gk.down_f = true;
				
				touch_move_f = true;
			}				
			
			
			// In the 800 layout tr1 accepts y 280..407 and tr2 y 136..263, both x 680..831, so the
			// two boxes do not overlap.
			if ( cursor_x >= touch_tr1_image_x - 32 && cursor_x <= touch_tr1_image_x + 87 + 32 &&
					  cursor_y >= touch_tr1_image_y - 8  && cursor_y <= touch_tr1_image_y + 87 + 32 ) {
				gk.tr1_f = true;
				gk.tr2_f = false;
				
				touch_tr_f = true;
			}
			else if ( cursor_x >= touch_tr2_image_x - 32 && cursor_x <= touch_tr2_image_x + 87 + 32 &&
					  cursor_y >= touch_tr2_image_y - 32  && cursor_y <= touch_tr2_image_y + 87 + 8 ) {
				
				gk.tr1_f = false;
				gk.tr2_f = true;
				
				touch_tr_f = true;
			}
			
			
			// In the 800 layout start accepts x 416..535 and select x 264..383, both y 344..471.
			if ( cursor_x >= touch_start_image_x && cursor_x <= touch_start_image_x + 87 + 32 &&
				 cursor_y >= touch_start_image_y - 32  && cursor_y <= touch_start_image_y + 63 + 32 ) {
	
				gk.start_f = true;
				gk.select_f = false;
				
				touch_start_f = true;
			}
			else if ( cursor_x >= touch_select_image_x - 32 && cursor_x <= touch_select_image_x + 87 &&
					  cursor_y >= touch_select_image_y - 32  && cursor_y <= touch_select_image_y + 63 + 32 ) {
	
				gk.select_f = true;
				gk.start_f = false;
				
				touch_start_f = true;
			}
			
			
			// a touch near a button group but on none of its buttons releases the group
			if ( touch_move_f == false ) {
				// In the 800 layout this zone spans x -96..279 and y 4..507, so any new touch in
				// the left 280 columns that misses every direction releases all four directions.
				if ( cursor_x >= touch_left_image_x - 32 - 64 && cursor_x <= touch_right_image_x + 87 + 32 + 64 &&
						  cursor_y >= touch_up_image_y - 32 - 64  && cursor_y <= touch_down_image_y + 87 + 32 + 64 ) {
	
					gk.left_f = false;
					gk.right_f = false;
					gk.up_f = false;
					gk.down_f = false;
				}
			}
			
			// The trigger zone adds 64 pixels around the span from tr2's top to tr1's bottom.
			if ( touch_tr_f == false ) {
				if ( cursor_x >= touch_tr1_image_x - 32 - 64 && cursor_x <= touch_tr1_image_x + 87 + 32 + 64 &&
						  cursor_y >= touch_tr2_image_y - 32 - 64  && cursor_y <= touch_tr1_image_y + 87 + 32 + 64 ) {
					
					gk.tr1_f = false;
					gk.tr2_f = false;
				}
			}
			
			// The zone spans select's left edge to start's right edge, widened by 96 on the left
			// and 183 on the right.
			if ( touch_start_f == false ) {
				if ( cursor_x >= touch_select_image_x - 32 - 64 && cursor_x <= touch_start_image_x + 87 + 32 + 64 &&
						  cursor_y >= touch_start_image_y - 32 - 64  && cursor_y <= touch_start_image_y + 63 + 32 + 64 ) {
			
					gk.start_f = false;
					gk.select_f = false;
				}
			}
			
			break;

		
		// Only the button under the lifted pointer is released; a finger that slid away before
		// lifting is handled by the move case instead.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:

			cursor_x = (int)event.getX( index );
			cursor_y = (int)event.getY( index );
			
			cursor_x = ( cursor_x * controller_width ) / real_width;
			cursor_y = ( cursor_y * controller_height ) / real_height;
	
			// These wider boxes run first and release right or left even when the finger lifted
			// slightly outside the press box, also zeroing gk.right_c or gk.left_c.
			if ( cursor_x >= touch_right_image_x && cursor_x <= touch_right_image_x + 87 + 40 &&
				 cursor_y >= touch_right_image_y - 32  && cursor_y <= touch_right_image_y + 87 + 40 ) {
				gk.right_f = false;
				gk.right_c = 0;
			}
			
			if ( cursor_x >= touch_left_image_x - 40 && cursor_x <= touch_left_image_x + 87 &&
				 cursor_y >= touch_left_image_y - 32  && cursor_y <= touch_left_image_y + 87 + 40 ) {
				gk.left_f = false;
				gk.left_c = 0;
			}

			// The same boxes as for pressing; a lifted up or down button also has gk.up_c or
			// gk.down_c zeroed.
			if ( cursor_x >= touch_right_image_x && cursor_x <= touch_right_image_x + 87 + 32 &&
					 cursor_y >= touch_right_image_y - 16  && cursor_y <= touch_right_image_y + 87 + 16 ) {
					gk.right_f = false;
					gk.right_c = 0;
				}
				else if ( cursor_x >= touch_left_image_x - 32 && cursor_x <= touch_left_image_x + 87 &&
						  cursor_y >= touch_left_image_y - 16  && cursor_y <= touch_left_image_y + 87 + 16 ) {
					gk.left_f = false;
					gk.left_c = 0;
				}
				else if ( cursor_x >= touch_up_image_x - 32 && cursor_x <= touch_up_image_x + 87 + 32 &&
						  cursor_y >= touch_up_image_y - 32  && cursor_y <= touch_up_image_y + 87 ) {
					gk.up_f = false;
					gk.up_c = 0;
				}
				else if ( cursor_x >= touch_down_image_x - 32 && cursor_x <= touch_down_image_x + 87 + 32 &&
						  cursor_y >= touch_down_image_y  && cursor_y <= touch_down_image_y + 87 + 32 ) {
		
					gk.down_f = false;
					gk.down_c = 0;
				}				
				
				
				// The triggers, start and select are tested with separate ifs, so the pointer
				// releases whichever of their boxes it lies in.
				if ( cursor_x >= touch_tr1_image_x - 32 && cursor_x <= touch_tr1_image_x + 87 + 32 &&
						  cursor_y >= touch_tr1_image_y - 8  && cursor_y <= touch_tr1_image_y + 87 + 32 ) {
					
					gk.tr1_f = false;
				}
				
				if ( cursor_x >= touch_tr2_image_x - 32 && cursor_x <= touch_tr2_image_x + 87 + 32 &&
						  cursor_y >= touch_tr2_image_y - 32  && cursor_y <= touch_tr2_image_y + 87 + 8 ) {
		
					gk.tr2_f = false;
				}
				
				if ( cursor_x >= touch_start_image_x && cursor_x <= touch_start_image_x + 87 + 32 &&
						cursor_y >= touch_start_image_y - 32  && cursor_y <= touch_start_image_y + 63 + 32 ) {
					
					gk.start_f = false;
				}
				if ( cursor_x >= touch_select_image_x - 32 && cursor_x <= touch_select_image_x + 87 &&
						cursor_y >= touch_select_image_y - 32  && cursor_y <= touch_select_image_y + 63 + 32 ) {
		
					gk.select_f = false;
				}
			
			
			break;
			
		// Move events carry every active pointer, so each one is rechecked and any button no
		// longer covered is released after the loop.
		case MotionEvent.ACTION_MOVE:
			
			touch_tr_f = false;
			touch_move_f = false;
			touch_start_f = false;
			
		    count = event.getPointerCount();
			for ( i = 0 ; i < count; i++ ) {
				cursor_x = (int)event.getX( i );
				cursor_y = (int)event.getY( i );
				
				cursor_x = ( cursor_x * controller_width ) / real_width;
				cursor_y = ( cursor_y * controller_height ) / real_height;
	
				
				// The l_ flags record which buttons some pointer covers. Example: if pointer 0 is
				// on right and pointer 1 on left, right_f is set and then cleared by pointer 1, so
				// left_f ends true while both l_ flags stay true.
				if ( cursor_x >= touch_right_image_x && cursor_x <= touch_right_image_x + 87 + 32 &&
					 cursor_y >= touch_right_image_y - 16  && cursor_y <= touch_right_image_y + 87 + 16 ) {
					gk.right_f = true;
					gk.left_f = false;
					gk.up_f = false;
					gk.down_f = false;
					
					touch_move_f = true;
					l_right_f = true;
				}
				else if ( cursor_x >= touch_left_image_x - 32 && cursor_x <= touch_left_image_x + 87 &&
						  cursor_y >= touch_left_image_y - 16  && cursor_y <= touch_left_image_y + 87 + 16 ) {
					gk.left_f = true;
					gk.right_f = false;
					gk.up_f = false;
					gk.down_f = false;

					touch_move_f = true;
					l_left_f = true;
				}
				else if ( cursor_x >= touch_up_image_x - 32 && cursor_x <= touch_up_image_x + 87 + 32 &&
						  cursor_y >= touch_up_image_y - 32  && cursor_y <= touch_up_image_y + 87 ) {
					gk.left_f = false;
					gk.right_f = false;
					gk.up_f = true;
					gk.down_f = false;
					
					touch_move_f = true;
					l_up_f = true;
				}
				else if ( cursor_x >= touch_down_image_x - 32 && cursor_x <= touch_down_image_x + 87 + 32 &&
						  cursor_y >= touch_down_image_y  && cursor_y <= touch_down_image_y + 87 + 32 ) {

					gk.left_f = false;
					gk.right_f = false;
					gk.up_f = false;
					gk.down_f = true;

					touch_move_f = true;
					l_down_f = true;
				}				
				
				
				// Unlike the down case these are separate ifs; tr2's later hit overrides tr1 only
				// if one point falls in both boxes.
				if ( cursor_x >= touch_tr1_image_x - 32 && cursor_x <= touch_tr1_image_x + 87 + 32 &&
						  cursor_y >= touch_tr1_image_y - 8  && cursor_y <= touch_tr1_image_y + 87 + 32 ) {
					gk.tr1_f = true;
					gk.tr2_f = false;
					
					touch_tr_f = true;
					l_tr1_f = true;

				}
				
				if ( cursor_x >= touch_tr2_image_x - 32 && cursor_x <= touch_tr2_image_x + 87 + 32 &&
						  cursor_y >= touch_tr2_image_y - 32  && cursor_y <= touch_tr2_image_y + 87 + 8 ) {
					
					gk.tr1_f = false;
					gk.tr2_f = true;
					
					touch_tr_f = true;
					l_tr2_f = true;
				}
				
				if ( cursor_x >= touch_start_image_x && cursor_x <= touch_start_image_x + 87 + 32 &&
					cursor_y >= touch_start_image_y - 32  && cursor_y <= touch_start_image_y + 63 + 32 ) {
					
					gk.start_f = true;
					gk.select_f = false;
					
					touch_start_f = true;
				}
				else if ( cursor_x >= touch_select_image_x - 32 && cursor_x <= touch_select_image_x + 87 &&
						cursor_y >= touch_select_image_y - 32  && cursor_y <= touch_select_image_y + 63 + 32 ) {
					
					gk.select_f = true;
					gk.start_f = false;
					
					touch_start_f = true;
				}				
				
				
				// touch_move_f is not reset inside the loop, so once any pointer hits a direction,
				// later pointers skip this check. This zone clears only left and right and their
				// _c values, not up or down.
				if ( touch_move_f == false ) {
					if ( cursor_x >= touch_left_image_x - 40 - 64 && cursor_x <= touch_right_image_x + 87 + 40 + 64 &&
							  cursor_y >= touch_right_image_y - 32 - 64  && cursor_y <= touch_right_image_y + 87 + 40 + 64 ) {
		
						gk.left_f = false;
						gk.right_f = false;
						
						gk.right_c = 0;
						gk.left_c = 0;
					}
				}
				
				// In this case the zone clears only tr1; tr2 is handled by the l_tr2_f check after
				// the loop.
				if ( touch_tr_f == false ) {
					if ( cursor_x >= touch_tr1_image_x - 32 - 64 && cursor_x <= touch_tr1_image_x + 87 + 32 + 64 &&
							  cursor_y >= touch_tr2_image_y - 32 - 64  && cursor_y <= touch_tr1_image_y + 87 + 32 + 64 ) {
						
						gk.tr1_f = false;
					}
				}
				
				if ( touch_start_f == false ) {
					if ( cursor_x >= touch_select_image_x - 32 - 64 && cursor_x <= touch_start_image_x + 87 + 32 + 64 &&
							  cursor_y >= touch_start_image_y - 32 - 64  && cursor_y <= touch_start_image_y + 63 + 32 + 64 ) {
				
						gk.start_f = false;
						gk.select_f = false;
					}
				}
			}
			
			// release every button that no pointer is on any more
			if ( l_right_f == false ) {
				gk.right_f = false;
			}
			if ( l_left_f == false ) {
				gk.left_f = false;
			}
			if ( l_up_f == false ) {
				gk.up_f = false;
			}
			if ( l_down_f == false ) {
				gk.down_f = false;
			}
			if ( l_tr1_f == false ) {
				gk.tr1_f = false;
			}
			if ( l_tr2_f == false ) {
				gk.tr2_f = false;
			}
			break;
			
		// A cancelled gesture lifts no pointer over its buttons, so every button is released.
		case MotionEvent.ACTION_CANCEL:
			gk.init();
		}
		
		
        // Returning true consumes the event; a view that declines ACTION_DOWN receives no further
        // events of that gesture.
        return true;
    }

    /**
     * Letters M, B, H and N and the d-pad keys each press one direction and clear the other three,
     * as a touch does; Z and X press tr1 and tr2, T presses select and Y presses start, without
     * clearing any partner.
     */
    @Override
    public boolean onKeyDown( int key_code, KeyEvent event ) {
    	if ( key_code == KeyEvent.KEYCODE_M || key_code == KeyEvent.KEYCODE_DPAD_RIGHT ) {
			gk.right_f = true;
			gk.left_f = false;
			gk.up_f = false;
			gk.down_f = false;
    	}
    	else if ( key_code == KeyEvent.KEYCODE_B || key_code == KeyEvent.KEYCODE_DPAD_LEFT ) {
			gk.left_f = true;
			gk.right_f = false;
			gk.up_f = false;
			gk.down_f = false;
    	}
    	else if ( key_code == KeyEvent.KEYCODE_H || key_code == KeyEvent.KEYCODE_DPAD_UP ) {
			gk.right_f = false;
			gk.left_f = false;
			gk.up_f = true;
			gk.down_f = false;
    	}
    	else if ( key_code == KeyEvent.KEYCODE_N || key_code == KeyEvent.KEYCODE_DPAD_DOWN ) {
			gk.right_f = false;
			gk.left_f = false;
			gk.up_f = false;
			gk.down_f = true;
    	}
		else if ( key_code == KeyEvent.KEYCODE_Z ) {
			gk.tr1_f = true;
		}
		else if ( key_code == KeyEvent.KEYCODE_X ) {
			gk.tr2_f = true;
		}
		else if ( key_code == KeyEvent.KEYCODE_T ) {
			gk.select_f = true;
		}
		else if ( key_code == KeyEvent.KEYCODE_Y ) {
			gk.start_f = true;
		}
		// Passing every key on to the superclass keeps default handling for keys this method does
		// not use.
		return super.onKeyDown( key_code, event );
    }
    
    /**
     * Each key releases only its own button. Right and left also zero gk.right_c and gk.left_c; up
     * and down leave their _c values unchanged.
     */
    @Override
    public boolean onKeyUp( int key_code, KeyEvent event ) {
    	if ( key_code == KeyEvent.KEYCODE_M || key_code == KeyEvent.KEYCODE_DPAD_RIGHT ) {
			gk.right_f = false;
			gk.right_c = 0;
    	}
    	else if ( key_code == KeyEvent.KEYCODE_B || key_code == KeyEvent.KEYCODE_DPAD_LEFT ) {
			gk.left_f = false;
			gk.left_c = 0;
    	}
    	else if ( key_code == KeyEvent.KEYCODE_H || key_code == KeyEvent.KEYCODE_DPAD_UP ) {
			gk.up_f = false;
    	}
    	else if ( key_code == KeyEvent.KEYCODE_N || key_code == KeyEvent.KEYCODE_DPAD_DOWN ) {
			gk.down_f = false;
    	}
		else if ( key_code == KeyEvent.KEYCODE_Z ) {
			gk.tr1_f = false;
		}
		else if ( key_code == KeyEvent.KEYCODE_X ) {
			gk.tr2_f = false;
		}
		else if ( key_code == KeyEvent.KEYCODE_T ) {
			gk.select_f = false;
		}
		else if ( key_code == KeyEvent.KEYCODE_Y ) {
			gk.start_f = false;
		}
    	// As in onKeyDown, the superclass still receives every key release.
    	return super.onKeyUp( key_code, event );
    }
    
}
