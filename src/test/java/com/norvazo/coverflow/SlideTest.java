/*
 * Robolectric tests of the Slide activity on a 240x320dp screen. Slide shows one slide per game in
 * a ViewFlipper, flips on horizontal swipes and opens the shown game's URL when its image is
 * clicked. Opened clicks a view and returns the data of the intent that click started. Move feeds
 * one touch straight to the activity's onTouchEvent. OtherGames and Reading together serve a
 * generated asset set in place of the shipped one, so the reading of gmg.txt can be driven with
 * entries the test chooses.
 */
package com.norvazo.coverflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.welvodor.cardboard.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w240dp-h320dp")
public class SlideTest
{
	private static String Opened(Slide slide, int id)
	{
		slide.findViewById(id).performClick();
		// getNextStartedActivity takes the intent off the queue, so each call reports the activity
		// started by its own click.
		return shadowOf(slide).getNextStartedActivity().getDataString();
	}

	private static void Move(Slide slide, int action, float x)
	{
		// Only x matters for a swipe; the time and y stay fixed.
		slide.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
	}

	@Test
	public void oneSlidePerGameWithCaptionColoursAndSocialButtons()
	{
		Slide slide = Robolectric.buildActivity(Slide.class).setup().get();
		ViewFlipper flipper = slide.findViewById(R.id.flipper);
		assertEquals(3, flipper.getChildCount());
		assertEquals(0xFF202830, ((ColorDrawable) flipper.getBackground()).getColor());
		TextView caption = slide.findViewById(R.id.thirdTextView);
		// The caption is the whole game name, with no line break inserted.
		assertEquals("Golden Castle and the quest for the lost crown", caption.getText().toString());
		assertEquals(0xFFFFFFFF, caption.getCurrentTextColor());
		assertTrue(((ImageView) slide.findViewById(R.id.thirdImageView)).getDrawable() instanceof BitmapDrawable);
		assertEquals(View.VISIBLE, slide.findViewById(R.id.fbImage2).getVisibility());
		assertEquals("http://www.facebook.com", Opened(slide, R.id.fbImage2));
		assertEquals("http://www.twitter.com", Opened(slide, R.id.twitterImage3));
	}

	@Test
	public void aSwipeOfMoreThan20PixelsFlipsEitherWayAndTheImageOpensTheGameShown()
	{
		Slide slide = Robolectric.buildActivity(Slide.class).setup().get();
		ViewFlipper flipper = slide.findViewById(R.id.flipper);
		Move(slide, MotionEvent.ACTION_DOWN, 100);
		// A move of exactly 20 px to the left, from 100 to 80, does not flip; a move to 79 is 21
		// px and does.
		Move(slide, MotionEvent.ACTION_MOVE, 80);
		assertEquals(0, flipper.getDisplayedChild());
		Move(slide, MotionEvent.ACTION_MOVE, 79);
		Move(slide, MotionEvent.ACTION_UP, 79);
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals("http://example.com/green-garden", Opened(slide, R.id.secondImageView));
		// A move of 21 px to the right flips back. A second rightward swipe from the first slide
		// wraps round to the last one, child 2, and the flip happens on the move, before any up.
		Move(slide, MotionEvent.ACTION_DOWN, 100);
		Move(slide, MotionEvent.ACTION_MOVE, 121);
		Move(slide, MotionEvent.ACTION_UP, 121);
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals("http://example.com/red-rocket", Opened(slide, R.id.firstImageView));
		Move(slide, MotionEvent.ACTION_DOWN, 100);
		Move(slide, MotionEvent.ACTION_MOVE, 121);
		assertEquals(2, flipper.getDisplayedChild());
		assertEquals("http://example.com/golden-castle", Opened(slide, R.id.thirdImageView));
		// A new Slide starts at the first game again.
		Slide again = Robolectric.buildActivity(Slide.class).setup().get();
		assertEquals("http://example.com/red-rocket", Opened(again, R.id.firstImageView));
	}

	/** A Slide that reads OtherGames.s_assets in place of the shipped assets. */
	public static class OtherGames extends Slide
	{
		/**
		 * The field is static because Robolectric creates the activity itself; Reading sets it
		 * before building.
		 */
		static AssetManager s_assets;

		@Override
		public AssetManager getAssets()
		{
			return s_assets;
		}
	}

	/** Opens a Slide on assets that hold gmg, the shipped game1.png and broken.png, which is no image. */
	private static Slide Reading(String gmg) throws IOException
	{
		// The zip is laid out like an apk, with files under assets/, which addAssetPath can read.
		// broken.png holds the gmg text, so it is no image.
		File apk = File.createTempFile("gmg", ".apk");
		apk.deleteOnExit();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk)))
		{
			out.putNextEntry(new ZipEntry("assets/gmg.txt"));
			out.write(gmg.getBytes());
			out.putNextEntry(new ZipEntry("assets/game1.png"));
			// The path is relative to the working directory.
			out.write(Files.readAllBytes(Paths.get("src/main/assets/game1.png")));
			out.putNextEntry(new ZipEntry("assets/broken.png"));
			out.write(gmg.getBytes());
		}
		// As on a device, bytes that are no image decode to null
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		OtherGames.s_assets = new AssetManager();
		OtherGames.s_assets.addAssetPath(apk.getPath());
		return Robolectric.buildActivity(OtherGames.class).setup().get();
	}

	@Test
	public void entriesWithoutTextOrADecodableImageAreDroppedAndSevenGamesFillTheSixSlides() throws IOException
	{
		// Besides Game 1 to Game 7, the list holds three flawed entries: Broken, whose image does
		// not decode, one with no AppText and one with only an AppUrl. All three are dropped,
		// which leaves seven games for six slides.
		String gmg = "GMG=ON\nAppUrl=https://example.com/1\nAppText=Game 1\nAppImage=game1.png\n"
				+ "AppUrl=example.com/broken\nAppText=Broken\nAppImage=broken.png\n";
		for (int i = 2; i <= 7; i++)
			gmg += "AppUrl=example.com/" + i + "\nAppText=Game " + i + "\nAppImage=game1.png\n";
		Slide slide = Reading(gmg + "AppUrl=example.com/no-text\nAppImage=game1.png\nAppUrl=example.com/no-image\n");
		ViewFlipper flipper = slide.findViewById(R.id.flipper);
		assertEquals(6, flipper.getChildCount());
		// The second slide shows Game 2 because Broken was dropped.
		assertEquals("Game 2", ((TextView) slide.findViewById(R.id.secondTextView)).getText().toString());
		assertEquals("https://example.com/1", Opened(slide, R.id.firstImageView));
		Move(slide, MotionEvent.ACTION_DOWN, 100);
		Move(slide, MotionEvent.ACTION_MOVE, 121);
		assertEquals("http://example.com/6", Opened(slide, R.id.sixthImageView));
	}
}
