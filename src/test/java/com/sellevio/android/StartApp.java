/*
 * Drives one whole run of the game and prints what results. The optional qualifiers property is
 * applied before launch. The log mark is also taken before launch, so the printout covers
 * everything the engine was told from launch on. The more-games screen is built from the class
 * named by the intent that ShowGMGActivity started, and its type decides whether covers or slides
 * are listed.
 */
package com.sellevio.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Display;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvazo.coverflow.CoverFlowExample;
import com.welvodor.cardboard.R;
import com.welvodor.cardboard.SellevioActivityStartup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: mvn -B test -Dtest=StartApp [-Dqualifiers=w240dp-h320dp]. Launches the game on
 * Robolectric's device, does what the GL thread and the engine would do there (a surface, a few
 * frames, "more games", back), prints what the "more games" screen shows and what the engine
 * stand-in was told. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	@Test
	public void Start() throws Exception
	{
		if (System.getProperty("qualifiers") != null)
			RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
		EngineLog log = new EngineLog();
		SellevioActivity activity = Robolectric.buildActivity(SellevioActivityStartup.class).setup().get();
		SellevioRenderer renderer = ((SellevioView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).GetRenderer();
		Display display = activity.getWindowManager().getDefaultDisplay();
		renderer.onSurfaceCreated(null, null);
		// The surface gets the display's pixel size, so InitApplication sees the configured
		// screen.
		renderer.onSurfaceChanged(null, display.getWidth(), display.getHeight());
		for (int i = 0; i < 3; i++)
			renderer.onDrawFrame(null);

		SellevioActivity.ShowGMGActivity();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The intent is passed on so that the new activity gets what the game sent it.
		Activity games = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		System.out.println("Screen " + display.getWidth() + "x" + display.getHeight() + ", more games: " + games.getClass().getSimpleName());
		if (games instanceof CoverFlowExample)
		{
			Adapter covers = ((AdapterView<?>) ((ViewGroup) games.findViewById(android.R.id.content)).getChildAt(0)).getAdapter();
			// Each cover's caption and URL come from the static lists, in adapter order.
			for (int i = 0; i < covers.getCount(); i++)
				System.out.println("  cover " + (i + 1) + ": " + CoverFlowExample.texts.get(i) + " -> " + CoverFlowExample.urls.get(i));
		}
		else
		{
			ViewFlipper slides = games.findViewById(R.id.flipper);
			// Each slide's caption is taken to be its child 1.
			for (int i = 0; i < slides.getChildCount(); i++)
				System.out.println("  slide " + (i + 1) + ": " + ((TextView) ((ViewGroup) slides.getChildAt(i)).getChildAt(1)).getText());
		}

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The back press takes effect at the next frame, so one frame is drawn before asking
		// whether the activity is finishing.
		renderer.onDrawFrame(null);
		System.out.println("Finishing after back: " + activity.isFinishing());
		System.out.print("The engine was told:\n" + log.Lines());
	}
}
