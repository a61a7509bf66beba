/*
 * Robolectric tests that launch CoverFlowExample and check the CoverFlow gallery it shows: the
 * cover count, the background colour, cover width against screen width, scaling by offset from the
 * selection, the dropping of flawed entries and caption wrapping. Open builds a fresh activity on
 * each call. The tests read the static lists texts, images and urls and the static canvas straight
 * off CoverFlowExample. Because those lists are static and outlive each activity, WithEntries
 * appends to them only while one test body runs.
 */
package com.norvazo.coverflow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class CoverFlowExampleTest
{
	private static CoverFlow Open()
	{
		Activity activity = Robolectric.buildActivity(CoverFlowExample.class).setup().get();
		// The gallery is taken as child 0 of the content frame, so this relies on the activity
		// setting the CoverFlow itself as its content view.
		return (CoverFlow) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Runs test with extra entries in CoverFlowExample's static lists, and leaves them as they were. */
	private static void WithEntries(List<String> texts, List<String> images, List<String> urls, Runnable test)
	{
		List<List<String>> lists = Arrays.asList(CoverFlowExample.texts, CoverFlowExample.images, CoverFlowExample.urls);
		// Copies are taken before appending, and the finally block puts them back into the same
		// list objects with clear and addAll, so a failing assertion leaves no extra entries for
		// later tests.
		List<List<String>> before = new ArrayList<List<String>>();
		for (List<String> list : lists)
			before.add(new ArrayList<String>(list));
		try
		{
			CoverFlowExample.texts.addAll(texts);
			CoverFlowExample.images.addAll(images);
			CoverFlowExample.urls.addAll(urls);
			test.run();
		}
		finally
		{
			for (int i = 0; i < lists.size(); i++)
			{
				lists.get(i).clear();
				lists.get(i).addAll(before.get(i));
			}
		}
	}

	/** The caption lines drawn on the last cover built. */
	private static List<String> LastCaption()
	{
		// Every text event on the canvas counts, so a caption wrapped onto two lines gives two
		// entries.
		ShadowCanvas canvas = shadowOf(CoverFlowExample.canvas);
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < canvas.getTextHistoryCount(); i++)
			lines.add(canvas.getDrawnTextEvent(i).text);
		return lines;
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void oneReflectedCoverPerGameOnTheBackgroundColourAndATapOpensItsUrl()
	{
		CoverFlow coverFlow = Open();
		assertEquals(3, coverFlow.getAdapter().getCount());
		assertEquals(0xFF202830, ((ColorDrawable) coverFlow.getBackground()).getColor());
		ImageView cover = (ImageView) coverFlow.getChildAt(1);
		// Two thirds of the screen's width
		assertEquals(320, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
		long now = SystemClock.uptimeMillis();
		// A down and an up at the middle of child 1 make a tap there, so the click listener gets
		// position 1 and opens urls.get(1).
		float x = cover.getLeft() + cover.getWidth() / 2;
		coverFlow.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
		coverFlow.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, 10, 0));
		assertEquals("http://example.com/green-garden",
				shadowOf((Activity) coverFlow.getContext()).getNextStartedActivity().getDataString());
	}

	@Test
	public void coversAreScaledByTheirOffsetFromTheSelection()
	{
		CoverFlow coverFlow = Open();
		Transformation t = new Transformation();
		float[] values = new float[9];
		// Child 0 is the selected cover, with offset 0, and gets scale 1; child 1 has offset 1 and
		// gets 0.5. values[0] and values[4] are the matrix's x and y scale, which setScale makes
		// equal.
		coverFlow.getChildStaticTransformation(coverFlow.getChildAt(0), t);
		t.getMatrix().getValues(values);
		assertEquals(1, values[0], 0);
		coverFlow.getChildStaticTransformation(coverFlow.getChildAt(1), t);
		t.getMatrix().getValues(values);
		assertEquals(0.5f, values[0], 0);
		assertEquals(0.5f, values[4], 0);
	}

	@Test
	public void anEntryWithAnEmptyFieldOrAMissingImageIsDroppedWithItsTextAndUrl()
	{
		// Loads gmg.txt first, so that its repeated entries are the ones turned into blanks.
		Open();
		// Each added entry has one flaw: an image that is not among the assets, an empty text, or
		// an empty url. Checking the static lists, not only the adapter count, shows that flawed
		// entries are removed from texts and urls as well.
		WithEntries(Arrays.asList("No image", "", "No url"), Arrays.asList("missing.png", "game1.png", "game2.png"),
				Arrays.asList("http://example.com/a", "http://example.com/b", ""), () -> {
			assertEquals(3, Open().getAdapter().getCount());
			assertEquals(Arrays.asList("Red Rocket", "Green Garden", "Golden Castle and the quest for the lost crown"),
					CoverFlowExample.texts);
			assertEquals(Arrays.asList("http://example.com/red-rocket", "http://example.com/green-garden",
					"http://example.com/golden-castle"), CoverFlowExample.urls);
		});
	}

	@Test
	@Config(qualifiers = "w600dp-h1024dp")
	public void aLongCaptionBreaksAtItsLastSpaceWithinTheLineLengthOthersStayWhole()
	{
		Open();
		// The long caption's first line ends at its last space within the line length, after
		// "quest".
		assertEquals(Arrays.asList("Golden Castle and the quest", "for the lost crown"), LastCaption());
		WithEntries(Arrays.asList("Red Rocket Deluxe"), Arrays.asList("game1.png"), Arrays.asList("http://example.com/deluxe"), () -> {
			Open();
			// The added entry is last in the lists, so its cover is the last one built and its
			// caption is what the canvas holds.
			assertEquals(Arrays.asList("Red Rocket Deluxe"), LastCaption());
		});
		// Its only space within the line length is too early to break at
		WithEntries(Arrays.asList("Super RocketRacingChampionships"), Arrays.asList("game1.png"), Arrays.asList("http://example.com/super"), () -> {
			Open();
			assertEquals(Arrays.asList("Super RocketRacingChampionships"), LastCaption());
		});
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp")
	public void theOtherLandscapeRotationGetsTheSameCovers()
	{
		// The rotation is set before Open so that the activity reads it when it sizes the covers.
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_270);
		ImageView cover = (ImageView) Open().getChildAt(0);
		// 533 is two thirds of 800 with the fraction dropped.
		assertEquals(533, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
		assertEquals(Arrays.asList("Golden Castle and the quest", "for the lost crown"), LastCaption());
	}
}
