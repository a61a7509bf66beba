/*
 * Shows a full-screen cover flow built from a config file in the assets. readGmgFile parses
 * gmg.txt into parallel static lists of image paths, captions and URLs, plus colour and share
 * flags, and drops entries with an empty field or an image that will not decode. myOnCreate then
 * reads the display size, and ImageAdapter.createReflectedImages composes each image into one tall
 * bitmap: its wrapped caption, the image scaled to a screen-derived size, and a flipped copy of
 * its lower third. Order matters, because the adapter sizes its view array from the image list and
 * reads the screen fields, so both must be set first.
 */
package com.norvazo.coverflow;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CoverFlowExample extends Activity {

	/**
	 * Set in myOnCreate and used by createReflectedImages to open each image, so it is null until
	 * the activity has been created.
	 */
	private static AssetManager am; 
	
	/**
	 * Parallel lists: after readGmgFile's check, index i of images, texts and urls describes one
	 * cover. They are static so the static ImageAdapter can read them, and readGmgFile only
	 * appends to them.
	 */
	public static ArrayList<String> images = new ArrayList<String>();
	public static ArrayList<String> texts = new ArrayList<String>();
	public static ArrayList<String> urls = new ArrayList<String>();
	
	/**
	 * Colour strings are taken verbatim from the config. textColor goes to Color.parseColor, which
	 * throws IllegalArgumentException on text it cannot parse, and createReflectedImages does not
	 * catch that exception.
	 */
	public static String textColor="#FFFFFF";
	public static String bkgColor="#000000";
	/**
	 * Set by FB=ON or TW=ON lines. In createReflectedImages either flag only changes the
	 * ROTATION_90 cover height, which becomes the screen height instead of four thirds of it.
	 */
	public static boolean fb = false;
	public static boolean tw = false;
	
	public static float ratio = 1.0f;

	//Bitmaps and canvas used while building the reflected images
	static Bitmap originalImage;
	/**
	 * Scratch objects overwritten for every image in createReflectedImages. After the loop they
	 * reference only the last cover, while each ImageView keeps its own composite.
	 */
	static Bitmap reflectionImage;
	static Bitmap bitmapWithReflection;	
	static Canvas canvas;
	
	/**
	 * Copies of screenWidth and screenHeight made in createReflectedImages, used for the caption
	 * length and for the offsets of the drawn layers.
	 */
	static int REAL_SCREEN_WIDTH,REAL_SCREEN_HEIGHT;
	
	/**
	 * Caption length before wrapping, chosen by exact screen size in createReflectedImages. If no
	 * listed size matches, it keeps its earlier value; at 0, getIndex never finds a break, so
	 * captions stay on one line.
	 */
	static int text_length = 0;
	
	/**
	 * Size that each cover image is stretched to, set per rotation in createReflectedImages.
	 */
	static int SCREEN_WIDTH=0,SCREEN_HEIGHT=0;
	
	/** Called when the activity is first created. */
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, which myOnCreate calls last.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		myOnCreate();
			
	}
	/**
	 * screen holds the longer display side. screenOrientation is the Surface rotation constant,
	 * read once at creation.
	 */
	public static int screen,screenHeight,screenWidth;
	public static int screenOrientation;
	
	public void myOnCreate() {
	    am = this.getAssets();
	    
		// The config is parsed before any adapter is built, because ImageAdapter sizes its view
		// array from images.size() in its constructor.
		readGmgFile();

		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenOrientation = getWindowManager().getDefaultDisplay().getOrientation();
			
			// ratio compares the long side to 480 in portrait or to 800 in landscape; for example,
			// an 800-high portrait screen gives 800/480 = 1.67.
			if (screenHeight>screenWidth){
				screen=screenHeight;
				ratio = (float)screenHeight/480;
				System.out.println("ratio = " + ratio);
			}
			else
			{
				screen=screenWidth;
				ratio = (float)screenWidth/800;
				System.out.println("ratio = " + ratio);
			}
			
			CoverFlow coverFlow = new CoverFlow(this);
	
			coverFlow.setAdapter(new ImageAdapter(this));
			
			ImageAdapter coverImageAdapter = new ImageAdapter(this);
			
			// Every composite view is built here, up front; getView only returns these prebuilt
			// views.
			coverImageAdapter.createReflectedImages();
			
			coverFlow.setAdapter(coverImageAdapter);
			
			// Spacing follows the raw display size. Exactly 1024x600 in either orientation gets
			// -85, anything at least 800x480 either way gets -70, and smaller screens get -40; for
			// example, 480x854 portrait matches the second test.
			if ((getWindowManager().getDefaultDisplay().getHeight()==600 && getWindowManager().getDefaultDisplay().getWidth()==1024) || (getWindowManager().getDefaultDisplay().getHeight()==1024 && getWindowManager().getDefaultDisplay().getWidth()==600))
				coverFlow.setSpacing(-85);
			else if ((getWindowManager().getDefaultDisplay().getHeight()>=480 && getWindowManager().getDefaultDisplay().getWidth()>=800) || (getWindowManager().getDefaultDisplay().getHeight()>=800 && getWindowManager().getDefaultDisplay().getWidth()>=480))
				coverFlow.setSpacing(-70);
			else
				coverFlow.setSpacing(-40);
			
			coverFlow.setSelection(0, true);
	
			setContentView(coverFlow);
		
	}
	private void readGmgFile()
	{
	    // Any exception while parsing, including the NullPointerException from an empty file's
	    // null first line, is printed and stops parsing. The validation below still runs on
	    // whatever was read.
	    try {
			BufferedReader br;
			
			
			br = new BufferedReader(
					new InputStreamReader(this.getAssets().open("gmg.txt")));
		
	        String line1 = br.readLine();
        	// The first line acts only as a master switch and is never parsed as a key. A GMG=OFF
        	// value returns at once, skipping the validation and leaving the lists as they were.
        	if (line1.contains("GMG") && line1.substring(line1.indexOf("=")+1,line1.length()).equals("OFF")){
    	        br.close();
    	        return;
        	}
        
	        
	        while ((line1 = br.readLine()) != null) {
	        	if (line1.length()!=0){
		        	// Keys are matched with case-sensitive contains on the whole line, and the
		        	// first match in this order wins. The value is everything after the first '=',
		        	// or the whole line if there is none. So AppText lines do not match TEXT, but
		        	// any line containing TEXT or BACKGROUND is taken as that colour.
		        	if (line1.contains("FB") && line1.substring(line1.indexOf("=")+1,line1.length()).equals("ON")){
		        		fb = true;
		        	}
		        	else if (line1.contains("TW") && line1.substring(line1.indexOf("=")+1,line1.length()).equals("ON")){
		        		tw = true;
		        	}
                	else if(line1.contains("TEXT")){          		        
	        			textColor = line1.substring(line1.indexOf("=")+1);
                	}
                	else if(line1.contains("BACKGROUND")){          		        
	        			bkgColor = line1.substring(line1.indexOf("=")+1);
                	}
		        	else if (line1.contains("AppUrl")){
		        		if (!urls.contains(line1.substring(line1.indexOf("=")+1))){
		        			urls.add(line1.substring(line1.indexOf("=")+1));
		        			if (!urls.get(urls.size()-1).contains("://"))
		        				urls.set(urls.size()-1, "http://" + urls.get(urls.size()-1));
		        		}
		        		else
		        			urls.add("");
		        	}
		        	else if (line1.contains("AppText"))	{
		        		// Captions have no duplicate check, so repeated captions are all kept.
		        		texts.add(line1.substring(line1.indexOf("=")+1));
		        		
		        	}
		        	else if (line1.contains("AppImage")){
		        		// A repeated image path becomes an empty placeholder. For example, images
		        		// a.png, a.png with texts t1, t2 end as a single a.png/t1 entry after
		        		// validation.
		        		if (!images.contains(line1.substring(line1.indexOf("=")+1)))
		        			images.add(line1.substring(line1.indexOf("=")+1));
		        		else
		        			images.add("");
		        			
		        	}
	        	}

	    	}
	        br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
      
	    
	    /*check all files*/
	    
	    // Texts and URLs missing at the end are padded as empty, so those entries are removed.
	    while (texts.size()<images.size())
	    	texts.add("");
	    while (urls.size()<images.size())
	    	urls.add("");
	    // Removing at i shifts the next entry into slot i, so i-- makes the loop recheck that
	    // slot. An entry is dropped for an empty text, image or URL, an image that decodes to
	    // null, or an asset that cannot be opened. Texts or URLs beyond images.size() are left
	    // alone.
	    for (int i=0;i<images.size();i++){
	    	try {
				if (texts.get(i).equals("") || images.get(i).equals("") || urls.get(i).equals("") || BitmapFactory.decodeStream(this.getAssets().open(images.get(i)))==null){
					texts.remove(i);
					images.remove(i);
					urls.remove(i);
					i--;
				}
			} catch (IOException e) {
				texts.remove(i);
				images.remove(i);
				urls.remove(i);
				i--;
			}
	    }

	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// System.gc only requests a collection; the runtime decides whether to run one.
		System.gc();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	
		System.gc();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		System.gc();

	}
	/**
	 * createReflectedImages prebuilds one ImageView per image, and getView hands them out by
	 * position, ignoring convertView.
	 */
	public static class ImageAdapter extends BaseAdapter {

		/** The parent context */
		private Context mContext;
		int mGalleryItemBackground;
		private ImageView[] mImages;
        
		public ImageAdapter(Context c) {
			mContext = c;
			// The array is sized from images.size() at construction, so the images must already be
			// parsed. Its slots stay null until createReflectedImages fills them.
			mImages = new ImageView[images.size()];
		}
		
		/**
		 * First fixes the caption length and target cover size from the screen. Then, for each
		 * image, it scales the image, flips its lower third, and draws caption, image and
		 * reflection onto one ARGB bitmap wrapped in an ImageView. An IOException for an image is
		 * printed and that image skipped; the method returns true whenever the loop finishes.
		 */
		public boolean createReflectedImages() {
			System.out.println("createReflectedImages");
			//The gap we want between the reflection and the original image
			final int reflectionGap = 15;

			// The rotation is read once in myOnCreate, so turning the device does not change the
			// layout until that runs again. Both landscape rotations are laid out as ROTATION_90.
			int index = 0,orientation = screenOrientation==Surface.ROTATION_270 ? Surface.ROTATION_90 : screenOrientation;				
			REAL_SCREEN_WIDTH = screenWidth;
			REAL_SCREEN_HEIGHT = screenHeight;
		
			// Caption lengths match exact screen sizes only. For example, 480x800 and 480x854
			// portrait both give 25, while 600x1024 gives 30.
			if ((REAL_SCREEN_HEIGHT==1024 && REAL_SCREEN_WIDTH == 600) || (REAL_SCREEN_HEIGHT == 600 && REAL_SCREEN_WIDTH == 1024)){
				text_length = 30;
			}
			else if (REAL_SCREEN_WIDTH==240 && (REAL_SCREEN_HEIGHT==320 ||	REAL_SCREEN_HEIGHT==400 || REAL_SCREEN_HEIGHT==432)){
				text_length = 10;
			}
			else if ((REAL_SCREEN_WIDTH==320 || REAL_SCREEN_WIDTH==400 || REAL_SCREEN_WIDTH==432) && REAL_SCREEN_HEIGHT==240){
				text_length = 15;
			}
			else if (REAL_SCREEN_WIDTH==320 && REAL_SCREEN_HEIGHT==480){
				text_length = 17;
			}
			else if (REAL_SCREEN_WIDTH==480 && REAL_SCREEN_HEIGHT==320){
				text_length = 25;
			}
			else
			if (REAL_SCREEN_WIDTH==480 && REAL_SCREEN_HEIGHT>=800){
				text_length = 25;
			}
			else
			if (REAL_SCREEN_WIDTH>=800 && REAL_SCREEN_HEIGHT==480){
				text_length = 30;
			}
			
			
			// Sizes use integer math with the multiplication first, so 480*2/3 = 320. The two
			// branches differ only for ROTATION_90, where the non-share height is 4/3 of the
			// screen, e.g. 480*4/3 = 640. ROTATION_180 bases its width on screenHeight.
			if (fb || tw)
			{
				if (orientation==Surface.ROTATION_0)
				{
					SCREEN_WIDTH = screenWidth * 2/3;
					SCREEN_HEIGHT = screenHeight;
				}
				else
					if (orientation==Surface.ROTATION_180)
					{
						SCREEN_WIDTH = screenHeight * 2/3;
						SCREEN_HEIGHT = screenHeight;
					}
					else
						if (orientation==Surface.ROTATION_90)
						{
							SCREEN_WIDTH = screenWidth * 2/3;
							SCREEN_HEIGHT = screenHeight;
						}
			}
			else
			{
				if (orientation==Surface.ROTATION_0)
				{
					SCREEN_WIDTH = screenWidth * 2/3;
					SCREEN_HEIGHT = screenHeight;
				}
				else
					if (orientation==Surface.ROTATION_180)
					{
						SCREEN_WIDTH = screenHeight * 2/3;
						SCREEN_HEIGHT = screenHeight;
					}
					else
						if (orientation==Surface.ROTATION_90)
						{
							SCREEN_WIDTH = screenWidth * 2/3;
							SCREEN_HEIGHT = screenHeight * 4/3;
						}
			}
			
        	for (int i = 0;i< images.size(); i++) 
        	{	
    		    
				try {
					BufferedInputStream buf = new BufferedInputStream(am.open(images.get(i)));
					
						originalImage = BitmapFactory.decodeStream(buf);

						// Each axis is scaled separately to exactly SCREEN_WIDTH x SCREEN_HEIGHT,
						// so the aspect ratio is not kept. For example, a 200x300 image going into
						// 533x640 uses factors 2.665 and 2.133.
						float scaleWidth = ((float) SCREEN_WIDTH) / (originalImage.getWidth());
						float scaleHeight = ((float) SCREEN_HEIGHT)/ (originalImage.getHeight());

						Matrix matrixTemp = new Matrix();
						matrixTemp.postScale(scaleWidth, scaleHeight);
						
						originalImage = Bitmap.createBitmap(originalImage,0, 0, originalImage.getWidth(), originalImage.getHeight(), matrixTemp, true);				
					buf.close();
                    // The typeface is loaded from the assets again for each image.
                    Typeface mFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/comic.ttf"); 
					int width = originalImage.getWidth();
					int height = originalImage.getHeight();
					
					Matrix matrix = new Matrix();
					
					/*
					 * Flip vertically so the lower part of the image becomes the reflection.
					 */
		            matrix.preScale(1, -1);
		            Paint defaultPaint = new Paint();
		            defaultPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		            defaultPaint.setTypeface(mFace);
		           
		            // Screens of at least 800x480 either way use 25 px text, or 30 px at
		            // ROTATION_180. Smaller screens use 18 px, or 24 px at ROTATION_180. This size
		            // drives every vertical offset below.
		            if ((REAL_SCREEN_WIDTH>=800 && REAL_SCREEN_HEIGHT>=480) || (REAL_SCREEN_WIDTH>=480 && REAL_SCREEN_HEIGHT>=800)){
			            if (orientation==Surface.ROTATION_0)
			            	defaultPaint.setTextSize(25);
			            else
			            	if (orientation==Surface.ROTATION_180)
			            		defaultPaint.setTextSize(30);
			            	else
			            		if (orientation==Surface.ROTATION_90)
			            			defaultPaint.setTextSize(25);			            
		            }
		            else        	
			            if (orientation==Surface.ROTATION_0)
			            	defaultPaint.setTextSize(18);
			            else
			            	if (orientation==Surface.ROTATION_180)
			            		defaultPaint.setTextSize(24);
			            	else
			            		if (orientation==Surface.ROTATION_90)
			            			defaultPaint.setTextSize(18);
		            		
		            defaultPaint.setTextAlign(Paint.Align.LEFT);
		            defaultPaint.setColor(Color.parseColor(textColor));
		            
		            // Takes the bottom third, starting at height/3*2 with the division done first,
		            // and flips it. For example, a height of 640 starts at row 426 and takes 213
		            // rows.
		            reflectionImage = Bitmap.createBitmap(originalImage, 0, height/3*2, width, height/3, matrix, false);

		            // getIndex picks the last space within the first text_length characters, and
		            // splitText breaks there only if that space is at or after a quarter of the
		            // caption.
		            String temp= splitText(texts.get(i),text_length,getIndex(texts.get(i)));
						
		            // The height is twice the cover, plus four text sizes, plus half of each
		            // screen-to-cover size difference. For example, screen 800x480, cover 533x640
		            // and text 25 give 1280+100+133+80 = 1593.
		            bitmapWithReflection = Bitmap.createBitmap(width, (int)(height*2+defaultPaint.getTextSize()*4) 
		            		+ Math.abs(REAL_SCREEN_WIDTH - originalImage.getWidth())/2 + Math.abs(REAL_SCREEN_HEIGHT - originalImage.getHeight())/2, Bitmap.Config.ARGB_8888);
		            canvas = new Canvas(bitmapWithReflection);
		            // An index of -1 means splitText left the caption on one line.
		            int index1=temp.indexOf("\n");
		            
		            //one row
		            if (index1==-1){
			            // Baselines start from the sum of the full width and height differences,
			            // plus a rotation-dependent number of text sizes. In the example above at
			            // ROTATION_90, that offset is 267+160 = 427, so a one-line caption sits at
			            // 427+50 = 477.
			            if (orientation==Surface.ROTATION_0)
			            	canvas.drawText(temp, 0,temp.length(), 10, Math.abs(REAL_SCREEN_WIDTH - originalImage.getWidth()) + Math.abs(REAL_SCREEN_HEIGHT - originalImage.getHeight())+defaultPaint.getTextSize()*7, defaultPaint);
			            else
			            	if (orientation==Surface.ROTATION_180)
				            	canvas.drawText(temp, 0,temp.length(), 10, Math.abs(REAL_SCREEN_WIDTH - originalImage.getWidth()) + Math.abs(REAL_SCREEN_HEIGHT - originalImage.getHeight()), defaultPaint);
			            	else
			            		if (orientation==Surface.ROTATION_90)
					            	canvas.drawText(temp, 0,temp.length(), 10, Math.abs(REAL_SCREEN_WIDTH - originalImage.getWidth()) + Math.abs(REAL_SCREEN_HEIGHT - originalImage.getHeight())+defaultPaint.getTextSize()*2, defaultPaint);
			            		
		            }
		            else{
			            // drawText does not break at newlines, so each line is drawn separately on
			            // either side of the newline. The ROTATION_180 case uses half the
			            // differences instead of the full ones.
			            if (orientation==Surface.ROTATION_0)
			            {
			                canvas.drawText(temp, 0,index1, 10, 
				            		Math.abs(REAL_SCREEN_WIDTH - originalImage.getWidth()) + Math.abs(REAL_SCREEN_HEIGHT - originalImage.getHeight())+defaultPaint.getTextSize()*6, defaultPaint);
				
			                canvas.drawText(temp, index1+1,temp.length(), 10, 
				            		Math.abs(REAL_SCREEN_WIDTH - originalImage.getWidth()) + Math.abs(REAL_SCREEN_HEIGHT - originalImage.getHeight())+defaultPaint.getTextSize()*7, defaultPaint);
			            }
			            else
			            	if (orientation==Surface.ROTATION_180)
			                {
				                canvas.drawText(temp, 0,index1, 10, 
					            		Math.abs(REAL_SCREEN_WIDTH - originalImage.getWidth())/2 + Math.abs(REAL_SCREEN_HEIGHT - originalImage.getHeight())/2+defaultPaint.getTextSize()*3, defaultPaint);
					
				                canvas.drawText(temp, index1+1,temp.length(), 10, 
					            		Math.abs(REAL_SCREEN_WIDTH - originalImage.getWidth())/2 + Math.abs(REAL_SCREEN_HEIGHT - originalImage.getHeight())/2+defaultPaint.getTextSize()*5, defaultPaint);
			                }
				            else
				            	if (orientation==Surface.ROTATION_90)
				                {
					                canvas.drawText(temp, 0,index1, 10, 
						            		Math.abs(REAL_SCREEN_WIDTH - originalImage.getWidth()) + Math.abs(REAL_SCREEN_HEIGHT - originalImage.getHeight())+defaultPaint.getTextSize()*1, defaultPaint);
						
					                canvas.drawText(temp, index1+1,temp.length(), 10, 
						            		Math.abs(REAL_SCREEN_WIDTH - originalImage.getWidth()) + Math.abs(REAL_SCREEN_HEIGHT - originalImage.getHeight())+defaultPaint.getTextSize()*3, defaultPaint);
				                }

		            	
		            }
			            // The cover's top is the same offset plus 10, 2 or 4 text sizes for
			            // ROTATION_0, 180 and 90 respectively; in the example that is 427+100 =
			            // 527.
			            if (orientation==Surface.ROTATION_0)
	                		canvas.drawBitmap(originalImage, 0, Math.abs(REAL_SCREEN_WIDTH - originalImage.getWidth()) + Math.abs(REAL_SCREEN_HEIGHT - originalImage.getHeight())+defaultPaint.getTextSize()*10, null);
			            else
			            	if (orientation==Surface.ROTATION_180)
		                		canvas.drawBitmap(originalImage, 0, Math.abs(REAL_SCREEN_WIDTH - originalImage.getWidth()) + Math.abs(REAL_SCREEN_HEIGHT - originalImage.getHeight())+defaultPaint.getTextSize()*2, null);
			            	else
			            		if (orientation==Surface.ROTATION_90)
				                	canvas.drawBitmap(originalImage, 0, Math.abs(REAL_SCREEN_WIDTH - originalImage.getWidth()) + Math.abs(REAL_SCREEN_HEIGHT - originalImage.getHeight())+defaultPaint.getTextSize()*4, null); 
				                
		           

		            // offsetY is the same offset used above. The reflection sits below the image by
		            // reflectionGap plus 5 pixels.
		            int offsetY = Math.abs(REAL_SCREEN_WIDTH - originalImage.getWidth()) + Math.abs(REAL_SCREEN_HEIGHT - originalImage.getHeight());
	                // In the example the cover ends at 527+640 = 1167, and the reflection runs
	                // from 427+100+15+640+5 = 1187 to 1400, inside the 1593-pixel bitmap.
	                if (orientation==Surface.ROTATION_0)
	                	canvas.drawBitmap(reflectionImage, 0, offsetY+defaultPaint.getTextSize()*10+reflectionGap+height + 5, null);
	                else
	                	if (orientation==Surface.ROTATION_180)
	                		canvas.drawBitmap(reflectionImage, 0, offsetY+defaultPaint.getTextSize()*5+reflectionGap+height + 5, null);
	                	else
	                		if (orientation==Surface.ROTATION_90)
				                	canvas.drawBitmap(reflectionImage, 0, offsetY+defaultPaint.getTextSize()*4+reflectionGap+height + 5, null); 
			                
	                
					Paint paint = new Paint();
					paint.setXfermode(new PorterDuffXfermode(
					PorterDuff.Mode.DST_IN));
					
					//View image
					ImageView imageView = new ImageView(mContext);
					imageView.setImageBitmap(bitmapWithReflection);

						// The view is sized to the scaled cover alone, not the taller composite.
						// MATRIX scaling draws the composite through the view's image matrix,
						// which is identity unless changed.
						imageView.setLayoutParams(new CoverFlow.LayoutParams( originalImage.getWidth(),originalImage.getHeight()));
	                    
						imageView.setScaleType(ImageView.ScaleType.MATRIX);
						// index advances only for images that were built. After a skipped image,
						// later views move down one slot and the last slot stays null.
						mImages[index++] = imageView;
						
		        } catch (IOException e) {
					e.printStackTrace();
				}
          }
        
        	
	        return true;
		
        }
        
		/*
		 * @see android.widget.SpinnerAdapter#getCount()
		 */
		public int getCount() {
			return images.size();
		}

		/*
		 * @see android.widget.SpinnerAdapter#getItem(int)
		 */
		public Object getItem(int position) {
			return position;
		}

		/*
		 * @see android.widget.SpinnerAdapter#getItemId(int)
		 */
		public long getItemId(int position) {
			return position;
		}

		/*
		 * @see android.widget.Adapter#getView(int, android.view.View,
		 * android.view.ViewGroup)
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			// Math.abs and the modulo map any position into the array, so position 7 with 5 images
			// returns view 2. With no images, the modulo by zero throws ArithmeticException.
			int i  =  Math.abs(position) % images.size();
			return mImages[i];
		}

		/**
		 * The scale halves with each step of distance: offsets 0, 1 and -2 give 1, 0.5 and 0.25.
		 */
		public float getScale(boolean focused, int offset) {
			/* Formula: 1 / (2 ^ offset) */
			return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
		}
		/**
		 * Example with l = 25: "Best puzzle game for your phone" (31 characters) has its last
		 * space before 25 at index 20. That is at least 31/4 = 7, so it becomes "Best puzzle game
		 * for" and "your phone", and the space itself is dropped. Only one break is made, so the
		 * second line can still exceed l.
		 */
		private String splitText(String s, int l, int index){
		
			String temp=s;
			String tempText="";
		
			if (s.length()>l)
				if ((s.length()>=l) && (index>=s.length()/4) && (index!=-1)){
					tempText = s.substring(0, index);
					tempText+="\n";
					tempText+=s.substring(index+1);
				}
			
			if (!tempText.equals(""))
				temp = tempText;
			
			return temp;
		}
	
		/**
		 * Returns -1 when the caption fits within text_length or has no space in its first
		 * text_length characters.
		 */
		private int getIndex(String s){
			int index=-1;
			if (s.length()>text_length){
					index = s.substring(0, text_length).lastIndexOf(' ');
				}
			return index;
		}
	}

}
