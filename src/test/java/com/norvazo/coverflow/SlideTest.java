package com.norvazo.coverflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.welvodor.cardboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w240dp-h320dp")
public class SlideTest
{
	private static String Opened(Slide slide, int id)
	{
		slide.findViewById(id).performClick();
		return shadowOf(slide).getNextStartedActivity().getDataString();
	}

	private static void Move(Slide slide, int action, float x)
	{
		slide.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
	}

	@Test
	public void oneSlidePerGameWithCaptionColoursAndSocialButtons()
	{
		Slide slide = Robolectric.buildActivity(Slide.class).setup().get();
		ViewFlipper flipper = (ViewFlipper) slide.findViewById(R.id.flipper);
		assertEquals(3, flipper.getChildCount());
		assertEquals(0xFF202830, ((ColorDrawable) flipper.getBackground()).getColor());
		TextView caption = (TextView) slide.findViewById(R.id.thirdTextView);
		assertEquals("Golden Castle and the quest for the lost crown", caption.getText().toString());
		assertEquals(0xFFFFFFFF, caption.getCurrentTextColor());
		assertTrue(((ImageView) slide.findViewById(R.id.thirdImageView)).getDrawable() instanceof BitmapDrawable);
		assertEquals(View.VISIBLE, slide.findViewById(R.id.fbImage2).getVisibility());
		assertEquals("http://www.facebook.com", Opened(slide, R.id.fbImage2));
		assertEquals("http://www.twitter.com", Opened(slide, R.id.twitterImage3));
	}

	@Test
	public void aSwipeOfMoreThan20PixelsFlipsAndTheImageOpensTheGameItCountsTo()
	{
		Slide slide = Robolectric.buildActivity(Slide.class).setup().get();
		ViewFlipper flipper = (ViewFlipper) slide.findViewById(R.id.flipper);
		Move(slide, MotionEvent.ACTION_DOWN, 100);
		Move(slide, MotionEvent.ACTION_MOVE, 80);
		assertEquals(0, flipper.getDisplayedChild());
		Move(slide, MotionEvent.ACTION_MOVE, 79);
		Move(slide, MotionEvent.ACTION_UP, 79);
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals("http://example.com/green-garden", Opened(slide, R.id.secondImageView));
		Move(slide, MotionEvent.ACTION_DOWN, 100);
		Move(slide, MotionEvent.ACTION_MOVE, 121);
		Move(slide, MotionEvent.ACTION_UP, 121);
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals("http://example.com/red-rocket", Opened(slide, R.id.firstImageView));
	}
}
