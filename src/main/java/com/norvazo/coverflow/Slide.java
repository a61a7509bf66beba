/*
 * Shows up to six image slides from the app's assets in a ViewFlipper, each slide with a caption,
 * a tap target that opens a URL and optional share buttons. onCreate reads a text config asset
 * line by line into three parallel lists (images, texts, urls), plus flags and colors. It then
 * prunes entries that are incomplete or whose image does not decode, binds each kept entry to a
 * fixed slot of views in the layout, and removes the unused slots. onTouchEvent turns horizontal
 * drags of more than 20 pixels into showNext or showPrevious with slide animations, and records
 * the shown index in nb, which the image click handlers read to choose the URL. The lists must be
 * filled and pruned before slots are bound, since slot i reads index i of each list.
 */
package com.norvazo.coverflow;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.welvodor.cardboard.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * All state lives in instance fields except the two colors, which are static and so keep the
 * values last read from a config across instances of this activity in one process.
 */
public class Slide extends Activity
{
	/**
	 * Parallel lists filled from the config: index i of images, texts and urls describes one
	 * slide, and images holds asset paths opened with AssetManager.open.
	 */
	private ArrayList<String> images = new ArrayList<String>();
	private ArrayList<String> texts = new ArrayList<String>();
	private ArrayList<String> urls = new ArrayList<String>();
	/**
	 * Views bound to slide i, added in slot order 0 to 5, so list index equals slide index.
	 */
	private ArrayList<ImageView> imageView = new ArrayList<ImageView>();
	private ArrayList<TextView> textView = new ArrayList<TextView>();
	private ArrayList<ImageView> fbImage = new ArrayList<ImageView>();
	private ArrayList<ImageView> twitterImage = new ArrayList<ImageView>();
	/**
	 * Set only when the config has an FB or TW line whose value is exactly ON; otherwise the
	 * matching buttons are hidden.
	 */
	private boolean fb=false;
	private boolean tw=false;
	
	/**
	 * Display size in pixels, read once in onCreate; the image box is 70% of each side.
	 */
	private int screenWidth;
	private int screenHeight;
	
	/**
	 * Bounding box each slide image is scaled to fit, computed with integer math: a width of 480
	 * gives 480 - 14400/100 = 336.
	 */
	private int imageWidth;
	private int imageHeight;
	
	/**
	 * Defaults used unless the config sets TEXT or BACKGROUND; both go through Color.parseColor,
	 * which accepts #RRGGBB and #AARRGGBB forms and some color names.
	 */
	static private String textColor = "#FFFFFF";
	static private String bkgColor = "#000000";
	
    private ViewFlipper flipper;
    
    /**
     * Drag start point, where -1 means none is set; DOWN records one only in that state.
     */
    private int oldX=-1,oldY=-1;
    
    // Index of the slide shown after the last swipe; it picks the URL to open
    private int nb=0;

	/**
	 * Starts one parent width to the right (+1.0 relative to the parent) and ends at rest, over
	 * 500 ms and speeding up. Each of the four builders returns a new Animation on every call, and
	 * a swipe pairs inFromRight with outToLeft, or inFromLeft with outToRight.
	 */
	private Animation inFromRightAnimation() {
		Animation inFromRight = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
		Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
		0.0f);
		inFromRight.setDuration(500);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
		}
		/**
		 * Moves the leaving slide from rest to one parent width left; it is paired with
		 * inFromRightAnimation when the next slide is shown.
		 */
		private Animation outToLeftAnimation() {
		Animation outtoLeft = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
		-1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
		Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoLeft.setDuration(500);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
		}
		/**
		 * Mirror of inFromRightAnimation: the slide starts one parent width to the left, and it is
		 * used with showPrevious.
		 */
		private Animation inFromLeftAnimation() {
		Animation inFromLeft = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
		0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
		Animation.RELATIVE_TO_PARENT, 0.0f );
		inFromLeft.setDuration(500);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
		}
		/**
		 * Pushes the leaving slide one parent width right while the previous slide comes in.
		 */
		private Animation outToRightAnimation() {
		Animation outtoRight = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
		+1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
		Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoRight.setDuration(500);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
		}
	
	
    /**
     * Builds the whole screen in one pass, in a fixed order: window flags before setContentView,
     * the config before pruning, pruning before binding views, and binding before trimming the
     * flipper.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.main_small);
        Display display = getWindowManager().getDefaultDisplay();
        // Read once here, so the image box does not follow later changes in size.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        
        // Keeps 70% of each dimension: a height of 800 gives 800 - 240 = 560.
        imageWidth=screenWidth-screenWidth*30/100;
        imageHeight=screenHeight-screenHeight*30/100;
		
		System.out.println("imageWidth= "+imageWidth);
		System.out.println("imageHeight= "+imageHeight);
        
        // Depends on the layout set above; the flipper's children are the slide slots that are
        // later bound or removed.
        flipper = findViewById(R.id.flipper);
        
        try
        {
    		// The first line is a header: it is read and tested on its own and is never parsed as
    		// a slide field.
    		BufferedReader
    		readFile = new BufferedReader (new InputStreamReader(getAssets().open("gmg.txt")));
    		String data;
    		data=readFile.readLine();
    		
    		// The value is the text after the first '='; with no '=', indexOf gives -1 and the
    		// whole line is used. A header such as GMG=OFF removes every slide and skips the rest
    		// of the file, which leaves the lists empty.
    		if(data.contains("GMG") && data.substring(data.indexOf("=")+1,data.length()).equals("OFF"))
    		{
    			flipper.removeAllViews();
    		}
    		else
    		{
    			// Each line is matched by substring in this order and the first match wins, so a
    			// line is read as one field at most. An FB or TW line whose value is not exactly
    			// ON does not stop at its test and falls through to the later ones.
    			while((data = readFile.readLine()) != null)
    			{
    				if(data.length()==0)
    				{
    					continue;
    				}
    				else if(data.contains("FB") && data.substring(data.indexOf("=")+1,data.length()).equals("ON"))
    				{
    					fb=true;
    					continue;
    				}
    				else if(data.contains("TW") && data.substring(data.indexOf("=")+1,data.length()).equals("ON"))
    				{
    					tw=true;
    					continue;
    				}
    				else if(data.contains("TEXT"))
    				{
    					// Takes everything after the first '=' with no trimming, so a trailing
    					// space stays in the color string.
    					textColor=data.substring(data.indexOf("=")+1);
    					continue;
    				}
    				else if(data.contains("BACKGROUND"))
    				{
    					bkgColor=data.substring(data.indexOf("=")+1);
    					continue;
    				}
    				else if(data.contains("AppUrl"))
    				{
    					// AppUrl, AppText and AppImage lines append in file order, so the n-th
    					// line of each kind forms slide n, however they are interleaved.
    					urls.add(data.substring(data.indexOf("=")+1));
    					if (!urls.get(urls.size()-1).contains("://"))
    					{
    						urls.set(urls.size()-1, "http://"+urls.get(urls.size()-1));
    					}
    					continue;
    				}
    				else if(data.contains("AppText"))
    				{
    					texts.add(data.substring(data.indexOf("=")+1));
    					continue;
    				}
    				else if(data.contains("AppImage"))
    				{
    					images.add(data.substring(data.indexOf("=")+1));
    					continue;
    				}
            }
        }
    		// Reached only when no exception was thrown while reading.
    		readFile.close();
        }
        catch(Exception e){
        	e.printStackTrace();
        }
        
        // Runs after parsing in every case, so a BACKGROUND line read before a failure still
        // applies.
        flipper.setBackgroundColor(Color.parseColor(bkgColor));

        
        // Keeps the three lists aligned by index: an entry is dropped from all three together when
        // any of its text, image or URL is empty or the asset cannot be opened, and i--
        // re-examines the entry that slid into slot i. Texts and URLs missing at the end are
        // padded as empty, so those entries are dropped too.
        while (texts.size()<images.size())
        	texts.add("");
        while (urls.size()<images.size())
        	urls.add("");
        for (int i=0;i<images.size();i++)
        {
        	try{
            	// An entry passes only if all three strings are non-empty and its image decodes.
            	// Example: with images [a.png, b.png], texts [t1] and urls [u1, u2], texts is
            	// padded to [t1, ""]; entry 1 is then removed, and i-- makes the loop end at size
            	// 1. The bitmap decoded for this test is not kept, and binding below decodes the
            	// asset again.
            	if (!(texts.get(i).equals(""))&&!(images.get(i).equals(""))&&!(urls.get(i).equals("")))
            	{
            		// AssetManager.open throws IOException for a missing asset, which the catch
            		// below drops; an asset that does not decode as an image is dropped here.
            		if(BitmapFactory.decodeStream(getAssets().open(images.get(i)))==null)
            		{
            			texts.remove(i);
        				images.remove(i);
        				urls.remove(i);
        				i--;
            		}
            	}
            	else
            	{
            		texts.remove(i);
    				images.remove(i);
    				urls.remove(i);
    				i--;
            	}
            	}
            	catch (IOException e)
            	{
            		texts.remove(i);
    				images.remove(i);
    				urls.remove(i);
    				i--;
            	}
        }
        
        
        // After the pruning above, texts and urls are at least as long as images.
        for (int i=0;i<images.size();i++)
        {
        	// Writes each kept entry to standard output and has no effect on the screen.
        	System.out.println("link = "+texts.get(i));
        	System.out.println("link = "+urls.get(i));
        	System.out.println("link = "+images.get(i));
        }
        
        // Only indices 0 to 5 bind views, each to its own fixed set of layout ids; entries past
        // index 5 get no views.
        for (int i=0;i<images.size();i++)
        {

        	if (i==0)
        	{
        		
            	// Slot 0 uses the first set of layout views, and adding here fills index i of
            	// imageView, fbImage and twitterImage, which the get(i) calls below rely on.
            	imageView.add(findViewById(R.id.firstImageView));
            	fbImage.add(findViewById(R.id.fbImage));
            	twitterImage.add(findViewById(R.id.twitterImage));
            	if	(fb)
            	{
            		// With fb set, the button opens the Facebook home page through ACTION_VIEW,
            		// the same page for every slide; nb is only logged.
            		fbImage.get(i).setOnClickListener(new View.OnClickListener() {
        	        	public void onClick(View v) {
        	        		System.out.println("nb = "+ nb);
        	        		Intent temp = new Intent(Intent.ACTION_VIEW);
        	                temp.setData(Uri.parse("http://www.facebook.com"));
        	                startActivity(temp);
        	        		}	
        	        	});
            	}
            	else
            	{
            		// INVISIBLE hides the button but keeps its layout space, so the rest of the
            		// slide does not shift.
            		fbImage.get(i).setVisibility(View.INVISIBLE);
            	}
            	if	(tw)
            	{
            		// With tw set, the button opens the Twitter home page the same way, again
            		// ignoring which slide is shown.
            		twitterImage.get(i).setOnClickListener(new View.OnClickListener() {
        	        	public void onClick(View v) {
        	        		System.out.println("nb = "+ nb);
        	        		Intent temp = new Intent(Intent.ACTION_VIEW);
        	                temp.setData(Uri.parse("http://www.twitter.com"));
        	                startActivity(temp);
        	        		}
        	        	});
            	}
            	else
            	{
            		twitterImage.get(i).setVisibility(View.INVISIBLE);
            	}
            	
            	// Decodes the asset and scales it to fit inside the image box, keeping its aspect
            	// ratio.
            	AssetManager am = getAssets();
                BufferedInputStream buf;
    			try {
    				buf = new BufferedInputStream(am.open(images.get(i)));
    				Bitmap bitmap = BitmapFactory.decodeStream(buf);
    				
    				// These are the factors that would make each side fill the box; the smaller
    				// one is applied to both sides so that the whole image fits.
    				float scaleWidth = ((float) imageWidth) / bitmap.getWidth();
    				float scaleHeight = ((float) imageHeight) / bitmap.getHeight();
    				
    				// Example: a 1000x500 image in a 336x560 box gives 0.336 and 1.12; 0.336 is
    				// kept for both sides, and the result is 336x168.
    				if (scaleWidth<scaleHeight)
    				{
    					scaleHeight=scaleWidth;
    				}
    				else
    				{
    					scaleWidth=scaleHeight;
    				}
    				
    				Matrix matrix = new Matrix();
    				matrix.postScale(scaleWidth, scaleHeight);
    				// createBitmap with the matrix returns the scaled copy, and true asks for
    				// filtering while scaling.
    				Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
    				        bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    				imageView.get(i).setImageBitmap(resizedBitmap);
    				buf.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
            	
            	// The caption comes from the same index and is drawn in the config's text color.
            	textView.add(findViewById(R.id.firstTextView));
            	textView.get(i).setText(texts.get(i));
            	textView.get(i).setTextColor(Color.parseColor(textColor));
            	
                // All slides share one URL rule: the link comes from nb, the slide that the
                // flipper shows, not from the slide's own index.
                imageView.get(i).setOnClickListener(new View.OnClickListener() {
                	public void onClick(View v) {
                		System.out.println("nb = "+ nb);
                		Intent temp = new Intent(Intent.ACTION_VIEW);
                        // Example: with 4 slides and the third one shown, nb is 2, and 2 % 4 = 2
                        // picks urls[2].
                        temp.setData(Uri.parse(urls.get(Math.abs(nb%images.size()))));
                        startActivity(temp);
                		}	
                	});
            
        	}
        	
         	// Slots 1 to 5 repeat slot 0 with their own layout ids; here the image is decoded
         	// before the buttons are wired, and this order does not change the result.
         	if (i==1)
        	{
            	imageView.add(findViewById(R.id.secondImageView));
            	fbImage.add(findViewById(R.id.fbImage2));
            	twitterImage.add(findViewById(R.id.twitterImage2));
            	
            	AssetManager am = getAssets();
                BufferedInputStream buf;
    			try {
    				buf = new BufferedInputStream(am.open(images.get(i)));
    				Bitmap bitmap = BitmapFactory.decodeStream(buf);
    				
    				float scaleWidth = ((float) imageWidth) / bitmap.getWidth();
    				float scaleHeight = ((float) imageHeight) / bitmap.getHeight();
    				
    				if (scaleWidth<scaleHeight)
    				{
    					scaleHeight=scaleWidth;
    				}
    				else
    				{
    					scaleWidth=scaleHeight;
    				}
    				
    				Matrix matrix = new Matrix();
    				matrix.postScale(scaleWidth, scaleHeight);
    				Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
    				        bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    				imageView.get(i).setImageBitmap(resizedBitmap);
    				buf.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
            	
            	if	(fb)
            	{
            		fbImage.get(i).setOnClickListener(new View.OnClickListener() {
        	        	public void onClick(View v) {
        	        		System.out.println("nb = "+ nb);
        	        		Intent temp = new Intent(Intent.ACTION_VIEW);
        	                temp.setData(Uri.parse("http://www.facebook.com"));
        	                startActivity(temp);
        	        		}	
        	        	});
            	}
            	else
            	{
            		fbImage.get(i).setVisibility(View.INVISIBLE);
            	}
            	if	(tw)
            	{
            		twitterImage.get(i).setOnClickListener(new View.OnClickListener() {
        	        	public void onClick(View v) {
        	        		System.out.println("nb = "+ nb);
        	        		Intent temp = new Intent(Intent.ACTION_VIEW);
        	                temp.setData(Uri.parse("http://www.twitter.com"));
        	                startActivity(temp);
        	        		}
        	        	});
            	}
            	else
            	{
            		twitterImage.get(i).setVisibility(View.INVISIBLE);
            	}
            	
            	textView.add(findViewById(R.id.secondTextView));
            	textView.get(i).setText(texts.get(i));
            	textView.get(i).setTextColor(Color.parseColor(textColor));
            	
                // Same URL rule as slot 0, without the log line.
                imageView.get(i).setOnClickListener(new View.OnClickListener() {
                	public void onClick(View v) {
                		Intent temp = new Intent(Intent.ACTION_VIEW);
                        temp.setData(Uri.parse(urls.get(Math.abs(nb%images.size()))));
                        startActivity(temp);
                		}
                	});
        	}
        	
         	// Third slot, with the same steps as the second and the third set of ids.
         	if (i==2)
        	{
            	imageView.add(findViewById(R.id.thirdImageView));
            	fbImage.add(findViewById(R.id.fbImage3));
            	twitterImage.add(findViewById(R.id.twitterImage3));
            	AssetManager am = getAssets();
                BufferedInputStream buf;
    			try {
    				buf = new BufferedInputStream(am.open(images.get(i)));
    				Bitmap bitmap = BitmapFactory.decodeStream(buf);
    				
    				float scaleWidth = ((float) imageWidth) / bitmap.getWidth();
    				float scaleHeight = ((float) imageHeight) / bitmap.getHeight();
    				
    				if (scaleWidth<scaleHeight)
    				{
    					scaleHeight=scaleWidth;
    				}
    				else
    				{
    					scaleWidth=scaleHeight;
    				}
    				
    				Matrix matrix = new Matrix();
    				matrix.postScale(scaleWidth, scaleHeight);
    				Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
    				        bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    				imageView.get(i).setImageBitmap(resizedBitmap);
    				buf.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
            	
            	if	(fb)
            	{
            		fbImage.get(i).setOnClickListener(new View.OnClickListener() {
        	        	public void onClick(View v) {
        	        		System.out.println("nb = "+ nb);
        	        		Intent temp = new Intent(Intent.ACTION_VIEW);
        	                temp.setData(Uri.parse("http://www.facebook.com"));
        	                startActivity(temp);
        	        		}	
        	        	});
            	}
            	else
            	{
            		fbImage.get(i).setVisibility(View.INVISIBLE);
            	}
            	if	(tw)
            	{
            		twitterImage.get(i).setOnClickListener(new View.OnClickListener() {
        	        	public void onClick(View v) {
        	        		System.out.println("nb = "+ nb);
        	        		Intent temp = new Intent(Intent.ACTION_VIEW);
        	                temp.setData(Uri.parse("http://www.twitter.com"));
        	                startActivity(temp);
        	        		}
        	        	});
            	}
            	else
            	{
            		twitterImage.get(i).setVisibility(View.INVISIBLE);
            	}
            	
            	textView.add(findViewById(R.id.thirdTextView));
            	textView.get(i).setText(texts.get(i));
            	textView.get(i).setTextColor(Color.parseColor(textColor));
            	
                
                imageView.get(i).setOnClickListener(new View.OnClickListener() {
                	public void onClick(View v) {
                		Intent temp = new Intent(Intent.ACTION_VIEW);
                        temp.setData(Uri.parse(urls.get(Math.abs(nb%images.size()))));
                        startActivity(temp);
                		}
                	});
        	}
         	// Fourth slot; only the layout ids differ from the slots above.
         	if (i==3)
        	{
            	imageView.add(findViewById(R.id.fourthImageView));
            	fbImage.add(findViewById(R.id.fbImage4));
            	twitterImage.add(findViewById(R.id.twitterImage4));
            	AssetManager am = getAssets();
                BufferedInputStream buf;
    			try {
    				buf = new BufferedInputStream(am.open(images.get(i)));
    				Bitmap bitmap = BitmapFactory.decodeStream(buf);
    				
    				float scaleWidth = ((float) imageWidth) / bitmap.getWidth();
    				float scaleHeight = ((float) imageHeight) / bitmap.getHeight();
    				
    				if (scaleWidth<scaleHeight)
    				{
    					scaleHeight=scaleWidth;
    				}
    				else
    				{
    					scaleWidth=scaleHeight;
    				}
    				
    				Matrix matrix = new Matrix();
    				matrix.postScale(scaleWidth, scaleHeight);
    				Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
    				        bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    				imageView.get(i).setImageBitmap(resizedBitmap);
    				buf.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
            	
            	if	(fb)
            	{
            		fbImage.get(i).setOnClickListener(new View.OnClickListener() {
        	        	public void onClick(View v) {
        	        		System.out.println("nb = "+ nb);
        	        		Intent temp = new Intent(Intent.ACTION_VIEW);
        	                temp.setData(Uri.parse("http://www.facebook.com"));
        	                startActivity(temp);
        	        		}	
        	        	});
            	}
            	else
            	{
            		fbImage.get(i).setVisibility(View.INVISIBLE);
            	}
            	if	(tw)
            	{
            		twitterImage.get(i).setOnClickListener(new View.OnClickListener() {
        	        	public void onClick(View v) {
        	        		System.out.println("nb = "+ nb);
        	        		Intent temp = new Intent(Intent.ACTION_VIEW);
        	                temp.setData(Uri.parse("http://www.twitter.com"));
        	                startActivity(temp);
        	        		}
        	        	});
            	}
            	else
            	{
            		twitterImage.get(i).setVisibility(View.INVISIBLE);
            	}
            	
            	textView.add(findViewById(R.id.fourthTextView));
            	textView.get(i).setText(texts.get(i));
            	textView.get(i).setTextColor(Color.parseColor(textColor));
            	
                imageView.get(i).setOnClickListener(new View.OnClickListener() {
                	public void onClick(View v) {
                		Intent temp = new Intent(Intent.ACTION_VIEW);
                        temp.setData(Uri.parse(urls.get(Math.abs(nb%images.size()))));
                        startActivity(temp);
                		}
                	});
        	}
         	// Fifth slot, bound to the fifth set of ids, with its caption also colored from
         	// textColor.
         	if (i==4)
        	{
            	imageView.add(findViewById(R.id.fifthImageView));
            	fbImage.add(findViewById(R.id.fbImage5));
            	twitterImage.add(findViewById(R.id.twitterImage5));
            	AssetManager am = getAssets();
                BufferedInputStream buf;
    			try {
    				buf = new BufferedInputStream(am.open(images.get(i)));
    				Bitmap bitmap = BitmapFactory.decodeStream(buf);
    				
    				float scaleWidth = ((float) imageWidth) / bitmap.getWidth();
    				float scaleHeight = ((float) imageHeight) / bitmap.getHeight();
    				
    				if (scaleWidth<scaleHeight)
    				{
    					scaleHeight=scaleWidth;
    				}
    				else
    				{
    					scaleWidth=scaleHeight;
    				}
    				
    				Matrix matrix = new Matrix();
    				matrix.postScale(scaleWidth, scaleHeight);
    				Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
    				        bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    				imageView.get(i).setImageBitmap(resizedBitmap);
    				buf.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}

            	if	(fb)
            	{
            		fbImage.get(i).setOnClickListener(new View.OnClickListener() {
        	        	public void onClick(View v) {
        	        		System.out.println("nb = "+ nb);
        	        		Intent temp = new Intent(Intent.ACTION_VIEW);
        	                temp.setData(Uri.parse("http://www.facebook.com"));
        	                startActivity(temp);
        	        		}	
        	        	});
            	}
            	else
            	{
            		fbImage.get(i).setVisibility(View.INVISIBLE);
            	}
            	if	(tw)
            	{
            		twitterImage.get(i).setOnClickListener(new View.OnClickListener() {
        	        	public void onClick(View v) {
        	        		System.out.println("nb = "+ nb);
        	        		Intent temp = new Intent(Intent.ACTION_VIEW);
        	                temp.setData(Uri.parse("http://www.twitter.com"));
        	                startActivity(temp);
        	        		}
        	        	});
            	}
            	else
            	{
            		twitterImage.get(i).setVisibility(View.INVISIBLE);
            	}
            	
        		textView.add(findViewById(R.id.fifthTextView));
            	textView.get(i).setText(texts.get(i));
            	textView.get(i).setTextColor(Color.parseColor(textColor));
            	
                imageView.get(i).setOnClickListener(new View.OnClickListener() {
                	public void onClick(View v) {
                		Intent temp = new Intent(Intent.ACTION_VIEW);
                        temp.setData(Uri.parse(urls.get(Math.abs(nb%images.size()))));
                        startActivity(temp);
                		}
                	});
        	}
         	// Sixth and last slot; no branch exists for index 6 onward, so those entries bind
         	// nothing.
         	if (i==5)
        	{
            	imageView.add(findViewById(R.id.sixthImageView));
            	fbImage.add(findViewById(R.id.fbImage6));
            	twitterImage.add(findViewById(R.id.twitterImage6));
            	AssetManager am = getAssets();
                BufferedInputStream buf;
    			try {
    				buf = new BufferedInputStream(am.open(images.get(i)));
    				Bitmap bitmap = BitmapFactory.decodeStream(buf);
    				
    				float scaleWidth = ((float) imageWidth) / bitmap.getWidth();
    				float scaleHeight = ((float) imageHeight) / bitmap.getHeight();
    				
    				if (scaleWidth<scaleHeight)
    				{
    					scaleHeight=scaleWidth;
    				}
    				else
    				{
    					scaleWidth=scaleHeight;
    				}
    				
    				Matrix matrix = new Matrix();
    				matrix.postScale(scaleWidth, scaleHeight);
    				Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
    				        bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    				imageView.get(i).setImageBitmap(resizedBitmap);
    				buf.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}

            	if	(fb)
            	{
            		fbImage.get(i).setOnClickListener(new View.OnClickListener() {
        	        	public void onClick(View v) {
        	        		System.out.println("nb = "+ nb);
        	        		Intent temp = new Intent(Intent.ACTION_VIEW);
        	                temp.setData(Uri.parse("http://www.facebook.com"));
        	                startActivity(temp);
        	        		}	
        	        	});
            	}
            	else
            	{
            		fbImage.get(i).setVisibility(View.INVISIBLE);
            	}
            	if	(tw)
            	{
            		twitterImage.get(i).setOnClickListener(new View.OnClickListener() {
        	        	public void onClick(View v) {
        	        		System.out.println("nb = "+ nb);
        	        		Intent temp = new Intent(Intent.ACTION_VIEW);
        	                temp.setData(Uri.parse("http://www.twitter.com"));
        	                startActivity(temp);
        	        		}
        	        	});
            	}
            	else
            	{
            		twitterImage.get(i).setVisibility(View.INVISIBLE);
            	}
            	
            	textView.add(findViewById(R.id.sixthTextView));
            	textView.get(i).setText(texts.get(i));
            	textView.get(i).setTextColor(Color.parseColor(textColor));
            	
                imageView.get(i).setOnClickListener(new View.OnClickListener() {
                	public void onClick(View v) {
                		Intent temp = new Intent(Intent.ACTION_VIEW);
                        temp.setData(Uri.parse(urls.get(Math.abs(nb%images.size()))));
                        startActivity(temp);
                		}
                	});
        	}
        }
        
        // Drops the layout's spare slides past the last kept entry, so the flipper cycles only
        // over configured slides. If more than six entries survive, none is removed.
        flipper.removeViews(Math.min(images.size(), flipper.getChildCount()), Math.max(0, flipper.getChildCount()-images.size()));
    }
    
    /**
     * Activity gets touch events that no view consumed. Returning true for DOWN, MOVE, UP and
     * CANCEL reports them as handled, and false reports any other action as unhandled.
     */
    public boolean onTouchEvent(MotionEvent motionEvent)
    {

    	// Truncated to whole pixels for the 20-pixel threshold test.
    	int x= (int)motionEvent.getX();
    	int y =(int)motionEvent.getY();
        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            	// Sets a start point only when none is held, so an older start point that was
            	// never cleared is kept.
            	if(oldX==-1||oldY==-1)
            	{
            		oldX=x;
            		oldY=y;
            	}
            	break;
            case MotionEvent.ACTION_MOVE:
                System.out.println("MOVE "+x+" "+y);
                // Moving left shows the next slide, moving right the previous one, and nb follows
                // the slide shown. The oldX != -1 test blocks flips while no start point is set.
                if(x<oldX&&(oldX-x)>20&&oldX!=-1)
                {
        			// Example: DOWN at x=300 and MOVE to x=270 is 30 pixels left, over 20, so the
        			// next slide shows. Clearing the start point first means the rest of this drag
        			// cannot flip again until a new DOWN.
        			oldX=-1;
        			oldY=-1;
                    flipper.setInAnimation(inFromRightAnimation());
                    flipper.setOutAnimation(outToLeftAnimation());
                    flipper.showNext();
                    // ViewFlipper wraps past the last child back to the first, and past the first
                    // back to the last, so nb stays within 0 to childCount-1.
                    nb=flipper.getDisplayedChild();
                }
                else if (x>oldX&&(x-oldX)>20&&oldX!=-1)
                {
        			oldX=-1;
        			oldY=-1;
                    // A rightward drag of over 20 pixels brings the previous slide in from the
                    // left.
                    flipper.setInAnimation(inFromLeftAnimation());
                    flipper.setOutAnimation(outToRightAnimation());
                    flipper.showPrevious();
                    nb=flipper.getDisplayedChild();
                }
                    
                
                break;
            case MotionEvent.ACTION_UP:
				// Lifting the finger clears the start point, so a short drag leaves no state
				// behind.
				oldX=-1;
				oldY=-1;
                break;
            // Cancel drops the start point too, so the next DOWN sets a new one.
            case MotionEvent.ACTION_CANCEL:
				oldX=-1;
				oldY=-1;
                break;
            default:
                // Any other action, such as a second pointer going down, is reported as unhandled.
                return false;
        }

        return true;
    }
}
