/*
 * A GLSurfaceView that owns a SellevioRenderer and translates Android touch and key events into
 * the renderer's calls; the activity reaches the renderer through GetRenderer.
 */
package com.sellevio.android;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

class SellevioView extends GLSurfaceView
{	
	SellevioRenderer m_renderer;
    
	public SellevioView(Context context)
    {    
        super(context);
        
        // Renderer
        m_renderer = new SellevioRenderer(context);    
        setRenderer(m_renderer);  
    }
    
    @Override 
    public boolean onTouchEvent(MotionEvent event)
    {
    	int sellevio_action;
    	
        // Down, up and move map to 0, 1 and 2; any other action is reported unhandled and does not
        // reach the renderer.
        switch (event.getAction())
        {
	        case MotionEvent.ACTION_DOWN:
	        	sellevio_action = 0;
	        	break;
	        
	        case MotionEvent.ACTION_UP:
	        	sellevio_action = 1;
	        	break;
	        
	        case MotionEvent.ACTION_MOVE:
	        	sellevio_action = 2;
	        	break;
	        
	        default:
	        	return false;
        }
        
        m_renderer.onTouchEvent(sellevio_action, (int)event.getX(), (int)event.getY()); 
        return true;
    }
    
    public boolean KeyDown(int keyCode, KeyEvent event)
    {
    	boolean ret = false;
    	// Only the first back press event is consumed and flagged for the render thread; a
    	// repeating back key falls through and is forwarded as an ordinary key.
    	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
    	{
    		m_renderer.onBackPressed();
    		ret = true;
    	}
    	else
    		m_renderer.onKeyDown(keyCode);
    	return ret;
    }
    
    public boolean KeyUp(int keyCode, KeyEvent event)
    {
    	m_renderer.onKeyUp(keyCode);
    	// Returning false lets the activity's default key-up handling run as well.
    	return false;
    }
	
    public SellevioRenderer GetRenderer()
    {
    	return m_renderer;
    }
    
    /* Drops the renderer reference */
    public void onDestroy()
    {
    	m_renderer = null;
    }
	
    public void CloseApplication()
	{
    	m_renderer.CloseApplication();
	}
}
