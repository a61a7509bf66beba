/*
 * Hosts a native engine inside an Android activity: onCreate builds a SellevioView whose renderer
 * drives the native code, and the lifecycle, key and accelerometer callbacks here forward into
 * that view or its renderer. Pause and resume become renderer.onPause(1) and onPause(0).
 * Destruction closes the native application before the sensor listener is dropped. Two static
 * fields expose the last created activity, one for asset access from sound playback and one for
 * ShowGMGActivity, so both are null until onCreate runs.
 */
package com.sellevio.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.norvazo.coverflow.CoverFlowExample;
import com.norvazo.coverflow.Slide;

import java.util.List;

public class SellevioActivity extends Activity implements SensorEventListener
{
	/**
	 * Static handle used by SellevioStreamedSound to reach the assets; it keeps the last created
	 * activity.
	 */
	public static SellevioActivity s_activity = null;
	private SellevioView m_gl_view = null;
	private SensorManager m_sensor_manager;
	private boolean m_has_accelerometer;
	/**
	 * Set at the end of onCreate; ShowGMGActivity dereferences it, so calling that method before
	 * any activity is created throws a NullPointerException.
	 */
	private static SellevioActivity m_instance = null;
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{	
	    super.onCreate(savedInstanceState);
	    
	    s_activity = this;
	    m_sensor_manager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
	    
	    // Accelerometer availability check
	    List<Sensor> accelerometers = m_sensor_manager.getSensorList(Sensor.TYPE_ACCELEROMETER);
	    // An empty sensor list means no accelerometer; the flag gates registration here and is
	    // later passed to the native init through HasAccelerometer.
	    m_has_accelerometer = !accelerometers.isEmpty();
	    
	    // Accelerometer init
	    if (m_has_accelerometer)
	    	m_sensor_manager.registerListener(this, m_sensor_manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
	    
	    // View & Renderer
	    if (m_gl_view == null)
	    {
	        m_gl_view = new SellevioView(this);
	        setContentView(m_gl_view);
	    }
	    
	    m_instance = this;
	}
	
	protected void onPause()
	{
		super.onPause();
		if (m_gl_view != null)
			m_gl_view.GetRenderer().onPause(1);
	}
	
	protected void onResume()
	{
		super.onResume();
		if (m_gl_view != null)
			m_gl_view.GetRenderer().onPause(0);
	}
	
	protected void onDestroy()
	{
		// The native side is closed first, while the view still exists; nulling the view
		// afterwards makes the key and sensor callbacks below skip forwarding.
		if (m_gl_view != null)
			m_gl_view.CloseApplication();
		m_gl_view = null;
		m_sensor_manager.unregisterListener(this);
		super.onDestroy();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (m_gl_view != null && m_gl_view.KeyDown(keyCode, event))
			return true;
		return super.onKeyDown(keyCode, event);
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (m_gl_view != null && m_gl_view.KeyUp(keyCode, event))
			return true;
		return super.onKeyUp(keyCode, event);
	}
	
	public void onSensorChanged(SensorEvent event)
	{
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
		{
			if (m_gl_view != null)
				m_gl_view.GetRenderer().SetAccelerometerValues(event.values);
		}
	}
	
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}
	
	public boolean HasAccelerometer()
	{
		return m_has_accelerometer;
	}
	
	public static void ShowGMGActivity()
	{
		// Sizes are in pixels for the current orientation, so a rotated screen swaps width and
		// height, and the test below lists both orientations.
		final int REAL_SCREEN_WIDTH = m_instance.getWindowManager().getDefaultDisplay().getWidth();
		final int REAL_SCREEN_HEIGHT = m_instance.getWindowManager().getDefaultDisplay().getHeight();
		
		// Small screens get the slide view, all others the cover flow
		if((((REAL_SCREEN_WIDTH == 240)  && ((REAL_SCREEN_HEIGHT == 320)||(REAL_SCREEN_HEIGHT == 400)||(REAL_SCREEN_HEIGHT == 432)))
			|| (((REAL_SCREEN_WIDTH == 320)||(REAL_SCREEN_WIDTH == 400)||(REAL_SCREEN_WIDTH == 432)) && (REAL_SCREEN_HEIGHT == 240))))
		{
				// For example 240x320 or 400x240 lands here, while a 480x800 screen matches
				// neither pattern and goes to the cover flow.
				Intent temp = new Intent(m_instance, Slide.class);
				m_instance.startActivity(temp);
		} 
		else
		{
			Intent temp = new Intent(m_instance, CoverFlowExample.class);
			m_instance.startActivity(temp);
		}

	}
}
