/*
 * Robolectric tests of SellevioActivity, launched through SellevioActivityStartup. They check what
 * reaches the engine from sensors, surface callbacks, touches, keys, the lifecycle and the locale,
 * and which screen "more games" opens. The engine's calls are read back through EngineLog, which
 * marks the log's end when it is created; each test creates its log after Launch, so launch output
 * is left out. Launch keeps the ActivityController in m_controller so that a test can later drive
 * pause, stop and destroy. Renderer callbacks are called straight from the test with null GL
 * arguments.
 */
package com.sellevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.norvazo.coverflow.CoverFlowExample;
import com.norvazo.coverflow.Slide;
import com.welvodor.cardboard.SellevioActivityStartup;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class SellevioActivityTest
{
	private ActivityController<SellevioActivityStartup> m_controller;

	private SellevioActivity Launch()
	{
		m_controller = Robolectric.buildActivity(SellevioActivityStartup.class).setup();
		return m_controller.get();
	}

	private static SellevioView View(SellevioActivity activity)
	{
		return (SellevioView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static SensorManager Sensors()
	{
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	@Test
	public void launchShowsTheGameViewAndListensToNoMissingAccelerometer()
	{
		SellevioActivity activity = Launch();
		assertTrue(View(activity).GetRenderer() instanceof SellevioRenderer);
		// With no sensor added, the sensor manager lists no accelerometer, so the activity
		// registers no listener.
		assertFalse(activity.HasAccelerometer());
		assertFalse(shadowOf(Sensors()).hasListener(activity));
	}

	@Test
	public void tiltReachesTheEngineThroughAListenerRegisteredUntilDestroy()
	{
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The sensor is added before Launch so that the activity finds it when it starts.
		shadowOf(Sensors()).addSensor(accelerometer);
		SellevioActivity activity = Launch();
		assertTrue(activity.HasAccelerometer());
		EngineLog log = new EngineLog();
		shadowOf(Sensors()).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] {1.5f, -2, 9.75f}).build());
		// The three axis values are passed on in order, and -2 appears without a fraction.
		assertEquals("SetAccelerometerValues 1.5 -2 9.75\n", log.Lines());
		m_controller.pause().stop().destroy();
		assertFalse(shadowOf(Sensors()).hasListener(activity));
	}

	@Test
	public void firstSurfaceChangeStartsTheEngineLaterOnesResizeAndFramesRunOnceStarted()
	{
		SellevioActivity activity = Launch();
		SellevioRenderer renderer = View(activity).GetRenderer();
		EngineLog log = new EngineLog();
		// A surface created and a frame drawn before any size log nothing. The first size,
		// 320x470, logs InitApplication with the apk path and the files and cache directories. The
		// next frame logs RunApplication, a second size logs UpdateResolution, and a surface
		// created after start logs GraphicDeviceLost.
		renderer.onSurfaceCreated(null, null);
		renderer.onDrawFrame(null);
		renderer.onSurfaceChanged(null, 320, 470);
		renderer.onDrawFrame(null);
		renderer.onSurfaceChanged(null, 470, 320);
		renderer.onSurfaceCreated(null, null);
		String init = "InitApplication 320 470 " + activity.getApplicationInfo().sourceDir + " "
				+ activity.getFilesDir().getAbsolutePath() + " " + activity.getCacheDir().getAbsolutePath() + " false\n";
		assertEquals(init + "RunApplication\nUpdateResolution 470 320\nGraphicDeviceLost\n", log.Lines());
	}

	@Test
	public void downUpAndMoveReachTheEngineOtherTouchesAreNotConsumed()
	{
		SellevioView view = View(Launch());
		EngineLog log = new EngineLog();
		assertTrue(view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0)));
		assertTrue(view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 11, 21, 0)));
		assertTrue(view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 12, 22, 0)));
		assertFalse(view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 13, 23, 0)));
		// The first number is the MotionEvent action: 0 for down, 1 for up and 2 for move. A
		// cancel is not consumed and logs nothing.
		assertEquals("AddTouchEvent 0 0 10 20\nAddTouchEvent 1 0 11 21\nAddTouchEvent 2 0 12 22\n", log.Lines());
	}

	@Test
	public void keysReachTheEngineAsDownAndUp()
	{
		SellevioActivity activity = Launch();
		EngineLog log = new EngineLog();
		activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		// 29 is KEYCODE_A; the down is logged as 1 and the up as 0.
		assertEquals("AddKeyEvent 1 29\nAddKeyEvent 0 29\n", log.Lines());
	}

	@Test
	public void backQuitsOnTheNextFrameWhenTheEngineAgreesAndClosesOnce()
	{
		SellevioActivity activity = Launch();
		SellevioRenderer renderer = View(activity).GetRenderer();
		renderer.onSurfaceChanged(null, 320, 470);
		EngineLog log = new EngineLog();
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// The back press is only recorded; nothing reaches the engine until the next frame.
		assertEquals("", log.Lines());
		renderer.onDrawFrame(null);
		assertTrue(activity.isFinishing());
		m_controller.pause().stop().destroy();
		renderer.onDrawFrame(null);
		// The frame drawn after destroy adds nothing, so CloseApplication appears once;
		// PauseApplication 1 comes from the pause.
		assertEquals("BackPressed\nCloseApplication\nPauseApplication 1\n", log.Lines());
	}

	@Test
	public void aRepeatedBackIsNotTakenByTheView()
	{
		SellevioView view = View(Launch());
		KeyEvent repeat = KeyEvent.changeTimeRepeat(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), 0, 1);
		// A back key with repeat count 1 is refused and leaves m_back_pressed unset.
		assertFalse(view.KeyDown(KeyEvent.KEYCODE_BACK, repeat));
		assertFalse(view.GetRenderer().m_back_pressed);
	}

	@Test
	public void pauseResumeAndDestroyReachTheEngineAndLateCallsAreIgnored()
	{
		SellevioActivity activity = Launch();
		SellevioRenderer renderer = View(activity).GetRenderer();
		EngineLog log = new EngineLog();
		m_controller.pause().resume().pause().stop().destroy();
		activity.onResume();
		activity.onPause();
		renderer.CloseApplication();
		// Pause logs 1 and resume logs 0. After stop and destroy, the onResume and onPause calls
		// add no PauseApplication lines, and CloseApplication appears only once.
		assertEquals("PauseApplication 1\nPauseApplication 0\nPauseApplication 1\nCloseApplication\n", log.Lines());
	}

	@Test
	public void theEngineGetsListedLanguagesAndEnglishForOthers()
	{
		SellevioRenderer renderer = View(Launch()).GetRenderer();
		Locale before = Locale.getDefault();
		try
		{
			// The default locale is JVM-wide, so it is put back even if an assertion fails. German
			// maps to its own constant, while Japanese falls back to English.
			Locale.setDefault(Locale.GERMAN);
			assertEquals(SellevioRenderer.LANGUAGE_GERMAN, renderer.GetLanguage());
			Locale.setDefault(Locale.JAPANESE);
			assertEquals(SellevioRenderer.LANGUAGE_ENGLISH, renderer.GetLanguage());
		}
		finally
		{
			Locale.setDefault(before);
		}
	}

	/** The activity that ShowGMGActivity starts once the game is up. */
	private String MoreGamesScreen()
	{
		SellevioActivity activity = Launch();
		// ShowGMGActivity is static; the intent it starts is read from the activity just launched.
		SellevioActivity.ShowGMGActivity();
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	@Config(qualifiers = "w240dp-h320dp")
	public void moreGamesOnASmallScreenIsTheSlideShow()
	{
		// On a 240x320dp screen the slide show opens; on 480x800dp the cover flow opens.
		assertEquals(Slide.class.getName(), MoreGamesScreen());
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void moreGamesOnOtherScreensIsTheCoverFlow()
	{
		assertEquals(CoverFlowExample.class.getName(), MoreGamesScreen());
	}
}
