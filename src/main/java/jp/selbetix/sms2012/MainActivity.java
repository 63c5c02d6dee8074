/*
 * Creates a full-screen activity whose only content is a MainSurfaceView sized to the display, and
 * pauses and resumes its music with the activity lifecycle.
 */
package jp.selbetix.sms2012;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

public class MainActivity extends Activity {
	private MainSurfaceView masao;
	public float disp_width;
	public float disp_height;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
	    Window w = getWindow();
	    WindowManager wm = w.getWindowManager();
	    Display disp = wm.getDefaultDisplay();
	    disp_width = disp.getWidth();
	    disp_height = disp.getHeight();

	    masao = new MainSurfaceView(this,(int)disp_width,(int)disp_height);
		setContentView(masao);
	}
    @Override
    protected void onPause() {
        super.onPause();
        if((masao!=null)&&(masao.gs!=null)) masao.gs.pauseBGM();
    }
    @Override
    protected void onResume() {
        super.onResume();
	    // Clearing key state on resume drops any button that was held when the activity paused;
	    // continueBGM then restarts the paused track from its beginning.
	    if(masao.gk!=null) masao.gk.init();
        if((masao!=null)&&(masao.gs!=null)) masao.gs.continueBGM();
    }
}
