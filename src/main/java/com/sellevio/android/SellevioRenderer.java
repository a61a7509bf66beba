/*
 * Bridges GLSurfaceView render callbacks to a native library loaded when the class is first used.
 * The first onSurfaceChanged initialises the native application with the surface size, the apk,
 * files and cache paths and accelerometer presence, and each later frame runs it. Touch, key,
 * pause and sensor input is passed straight to native calls, except the back key, which only sets
 * a flag that onDrawFrame consumes on the render thread. m_started and m_application_closed order
 * the lifecycle so init happens at most once and close at most once.
 */
package com.sellevio.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;

import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class SellevioRenderer implements GLSurfaceView.Renderer
{
	/* Language codes */
	public final static int LANGUAGE_JAPANESE = 0;
	public final static int LANGUAGE_ENGLISH = 1;
	public final static int LANGUAGE_GERMAN = 2;
	public final static int LANGUAGE_FRENCH = 3;
	public final static int LANGUAGE_SPANISH = 4;
	public final static int LANGUAGE_ITALIAN = 5;
	public final static int LANGUAGE_DUTCH = 6;
	public final static int LANGUAGE_SIMP_CHINESE = 7;
	public final static int LANGUAGE_TRAD_CHINESE = 8;
	public final static int LANGUAGE_KOREAN = 9;
	public final static int LANGUAGE_RUSSIAN = 10;

	/** Native methods **/
    private native void SellevioUpdateResolution(int p_width, int p_height);
	private native void SellevioInitApplication(int p_width, int p_height, String p_apk_path, String p_save_path, String p_temp_path, boolean p_has_accel);
	private native void SellevioRunApplication();
	private native void SellevioAddTouchEvent(int p_action, int p_pointer_id, int p_x, int p_y);
	private native void SellevioAddKeyEvent(int p_action, int p_key_code);
	private native void SellevioPauseApplication(int p_pause);
	private native void SellevioCloseApplication();
	private native void SellevioGraphicDeviceLost();
	private native boolean SellevioBackPressed();
	private native void SellevioSetAccelerometerValues(float p_x, float p_y, float p_z);
	
	/** Members **/
	boolean m_started = false;
	boolean m_application_closed = false;
	
	/** APK path (assets) **/
	String m_apk_path = null;
	String m_save_path; 
	String m_temp_path;
	
	int m_cpt_frame;
	boolean m_back_pressed;
	
	SellevioActivity m_activity;
	
	public SellevioRenderer(Context context)
	{		
		// Get apk path
	    PackageManager packMgmr = context.getPackageManager();
	    try
        {
		    ApplicationInfo appInfo = packMgmr.getApplicationInfo(context.getPackageName(), 0);
		    m_apk_path = appInfo.sourceDir;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            // Construction fails here rather than leaving m_apk_path null for the native init.
            throw new RuntimeException("Unable to locate assets, aborting...");
        }
		
	    m_save_path = context.getFilesDir().getAbsolutePath();
	    m_temp_path = context.getCacheDir().getAbsolutePath();
	    m_cpt_frame = 0;
	    m_back_pressed = false;
	    // The cast requires the context to be a SellevioActivity; any other Context throws
	    // ClassCastException here.
	    m_activity = (SellevioActivity)context;
	}
	
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		// A surface created after start means the GL context was recreated, so the native side is
		// told its graphic resources are gone; the first creation does nothing because init waits
		// for onSurfaceChanged.
		if (m_started)
			SellevioGraphicDeviceLost();
	}
	
	public void onSurfaceChanged(GL10 gl, int w, int h)
	{
		// Our application startup
		if (m_started || m_application_closed)
		{
			SellevioUpdateResolution(w, h);
		}
		else
		{
			m_started = true;
    		SellevioInitApplication(w, h, m_apk_path, m_save_path, m_temp_path, m_activity.HasAccelerometer());
		}
	}
	
	public void onDrawFrame(GL10 gl)
	{
		// Run application
		if (m_started)
		{
		    /* Back pressed handling */
		    if (m_back_pressed)
		    {
		    	// The flag is cleared before asking the native side; a true answer closes the
		    	// application, finishes the activity and skips this frame's run.
		    	m_back_pressed = false;
		    	if (SellevioBackPressed())
		    	{
		    		CloseApplication();
		    		m_activity.finish();
		    		return;
		    	}
		    }
		    
			SellevioRunApplication();
		}
	}
	
	public void onTouchEvent(int sellevio_action, int x, int y)
	{
		// Pointer id is always 0, so only a single touch position is reported.
		SellevioAddTouchEvent(sellevio_action, 0, x, y);
	}
	
	public void onKeyDown(int key_code)
    {
        SellevioAddKeyEvent(1, key_code);
    }
    
    public void onKeyUp(int key_code)
    {
        SellevioAddKeyEvent(0, key_code);
    }
	
	public void onPause(int p_pause)
	{
		SellevioPauseApplication(p_pause);
	}
	
	public void CloseApplication()
	{
		if (!m_application_closed)
		{
			m_started = false;
			m_application_closed = true;
			SellevioCloseApplication();
		}
	}

	public boolean onBackPressed()
	{
		m_back_pressed = true;
		return true;
	}
	
	/* Get language code */
	public int GetLanguage()
	{
		// Languages other than the six checked below, including Japanese, Chinese and Korean, fall
		// back to this value; for example "ja" returns 1.
		int ret = LANGUAGE_ENGLISH;
		
		Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        if (lang.equals("de"))
        	ret = LANGUAGE_GERMAN;
        else   
        if (lang.equals("fr"))
        	ret = LANGUAGE_FRENCH;
        else
    	if (lang.equals("es"))
    		ret = LANGUAGE_SPANISH;
        else
    	if (lang.equals("it"))
    		ret = LANGUAGE_ITALIAN;
        else
    	if (lang.equals("nl"))
    		ret = LANGUAGE_DUTCH;
        else
            if (lang.equals("ru"))
                ret = LANGUAGE_RUSSIAN;
    		
		return ret;
	}
	
	public void SetAccelerometerValues(float[] p_values)
	{
		// p_values must hold at least three entries, read as x, y and z.
		SellevioSetAccelerometerValues(p_values[0], p_values[1], p_values[2]);
	}
    
	/** Load library */
    static
    {
        System.loadLibrary("sellevio");
    }
}
