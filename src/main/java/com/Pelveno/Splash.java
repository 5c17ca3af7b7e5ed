/*
 * Shows a full-screen splash view and then opens the About screen. The view is a downsampled title
 * image with two logo panels along the bottom. A background thread seeds or reads the stored
 * background choice, runs setDetails, seeds the language list, then waits on its own monitor for
 * up to _splashTime milliseconds. A touch notifies that same monitor, so the wait ends early.
 * Either way the thread's finally block finishes this activity and starts About. Screen size, font
 * factor and the chosen background id are kept in public static fields.
 */
package com.Pelveno;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import java.io.IOException;
import java.io.InputStream;

	public class Splash extends Activity {
		
		// layout variables
		private RelativeLayout m_FullView;
		/**
		 * Set in getScreenInfo as screen width divided by 320, so a 640 px wide screen gives 2.0.
		 */
		public static  float textFontSizeFactor = 0;
		/**
		 * Drawable resource id that starts as wave and is replaced by the stored choice when the
		 * background table already has rows.
		 */
		public static int background;
		public static String path = "";
		/**
		 * Milliseconds the splash thread waits before moving on; a touch can cut it short.
		 */
		protected int _splashTime = 3000;
		private Thread splashTread;
		Context m_Context;
		DBAdapter m_db;
		Activity m_Activity;
		public static int windowH = 0;
		public static int windowW = 0;
		@Override
		public void onCreate(Bundle savedInstanceState) {
			
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        m_Context = this;
	        m_Activity = this;
	        background = R.drawable.wave;
	        
            BitmapFactory.Options options=new BitmapFactory.Options();
            // A sample size of 2 decodes at half width and half height, a quarter of the pixels,
            // which keeps the bitmap's memory small.
            options.inSampleSize = 2;
        	InputStream raw = getResources().openRawResource(R.drawable.titlescreen);
        	Bitmap bitmap= BitmapFactory.decodeStream(raw,null,options);
        	// The decoded bitmap no longer needs the stream.
        	close(raw);
    		Drawable backgroundimage = new BitmapDrawable(bitmap);
    		
			// This local LinearLayout, not the m_FullView field, becomes the content view.
			LinearLayout m_FullView = new LinearLayout(m_Context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			m_FullView.setLayoutParams(params);
			m_FullView.setBackgroundDrawable(backgroundimage);			
			m_FullView.setOrientation(LinearLayout.HORIZONTAL);
			// Must run before the margins below, because they are computed from windowW.
			getScreenInfo();
						
			LinearLayout shell1 = new LinearLayout(m_Context);
			LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			params4.gravity = Gravity.BOTTOM;
			shell1.setGravity(Gravity.CENTER);
			shell1.setLayoutParams(params4);
			m_FullView.addView(shell1);
			
			
			LinearLayout shell2 = new LinearLayout(m_Context);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			// Left and bottom margins are 5% of screen width, so 480 px gives 24 px.
			params2.setMargins((int)(windowW*0.05), 0, 0, (int)(windowW*0.05));
			params2.gravity = Gravity.LEFT;
			shell2.setLayoutParams(params2);
			shell2.setBackgroundResource(R.drawable.eacea);
			shell1.addView(shell2);
			
			LinearLayout shell3 = new LinearLayout(m_Context);
			LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			params3.gravity = Gravity.RIGHT;
			params3.setMargins((int)(windowW*0.05), 0, 0, (int)(windowW*0.05));
			shell3.setLayoutParams(params3);
			shell3.setBackgroundResource(R.drawable.elplogo);
			shell1.addView(shell3);
			
			setContentView(m_FullView);
			
			// Filled before the thread starts because setBckground reads these names; index 0 is
			// the one stored with flag 1.
			backName[0] = "slate";
			backName[1] = "tulips";
			backName[2] = "beach";
			backName[3] = "wave";
			backName[4] = "bigben";			
			backName[5] = "budapestskyline";
			backName[6] = "charlesbridgepraque";
			backName[7] = "coliseum";
			backName[8] = "senatesquare";
			final Splash sPlashScreen = this;
			splashTread = new Thread(){
				@Override
				public void run(){
					try{
						// The lock is the Thread object itself, the same object onTouchEvent
						// locks; wait releases it so a notify can end the pause.
						synchronized(this){
							setBckground();
							setDetails();
							setlang();
							wait(_splashTime);
						}
					} catch(InterruptedException e){}
					finally{
						// Runs after a timeout or an interrupt, closing this screen and starting
						// About.
						finish();
						Intent i = new Intent();
						i.setClass(sPlashScreen, About.class);
						startActivity(i);
						System.gc();
						m_Activity.finish();						
					}
				}
			};
			splashTread.start();		
	   }
		
		private void getScreenInfo(){
			
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int d = displaymetrics.densityDpi;
			windowH = displaymetrics.heightPixels;
			windowW = displaymetrics.widthPixels;
			int version = Build.VERSION.SDK_INT;
			Log.i("screen", "WIDTH = " + windowW + "  Height = " + windowH + "    Density  = " + d + "    Version  = " + version);
			// 320 px of width gives a factor of 1.
			textFontSizeFactor = (float)windowW/320f;
		}
				
						/**
				* Language functions
				* 
				*/
				private String[] lanArray = {"Arabic","Bulgarian","Czech","Danish","Dutch","English","Estonian",
				"Finnish","French","German","Greek","Hungarian","Irish","Italian","Latvian","Lithuanian",
				"Maltese","Norwegian","Polish","Romanian","Russian","Slovak","Slovene","Spanish","Swedish","Welsh"};
				
				/**
				 * Inserts lanArray into the language table only when the table has no rows, so
				 * later launches leave existing data alone.
				 */
				private void setlang(){
					DBAdapter m_db = new DBAdapter(m_Context);
					m_db.open();
					Cursor c = m_db.getLangData();
					try{
						if(c.getCount() < 1){
							
							m_db.addLanguageData(lanArray, false);
							Log.i("taz", "added array");
						}
					}catch(Exception ex){
						Log.e("taz", "HOME" + ex.getCause());
					}
					
					c.close();
					m_db.close();
					
				}
						


/**
* Background functions
* 
*/
private String[] backName = new String[9];

/**
 * On an empty background table, stores all nine names with the first flagged 1 and keeps wave as
 * the background. Otherwise it takes the stored choice from getDbData.
 */
private void setBckground(){
	DBAdapter m_db = new DBAdapter(m_Context);
	m_db.open();
	
	Cursor c = m_db.getBackground();
	try{
		if(c.getCount()<1){
			for (int i = 0; i < backName.length; i++) {
				if (i==0){
					m_db.backgroundStart(backName[i], 1);
				}else{
					m_db.backgroundStart(backName[i], 0);
				}
				background = R.drawable.wave;
			}
			Log.i("taz", " Background added array");
		}else{
			Log.i("taz", "Background Not added");
			background = getDbData();
		}
	}catch(Exception ex){
		Log.e("taz", "HOME" + ex.getCause());
	}
	c.close();
	m_db.close();
}
/**
 * Reads column 2 of the first background row, lowercases it and resolves it as a drawable name in
 * this package. For example, "Beach" is looked up as beach. Wave is kept only when the cursor has
 * no rows.
 */
private int getDbData(){
	int background = R.drawable.wave;
	DBAdapter m_db = new DBAdapter(m_Context);
	m_db.open();
	Cursor c = m_db.getBackground();
    if (c != null){
      c.moveToFirst();
      if (c.getCount() > 0){
    	  Log.i("taz","Cursor 2 = "+ c.getString(2).toLowerCase());
          background = getResources().getIdentifier(c.getString(2).toLowerCase(),"drawable",getPackageName());
          
      }
    }
    c.close();
    m_db.close();
    return background;
}

			
			
			
			private void setDetails(){
				DBAdapter entry = new DBAdapter(m_Context);
				entry.open();
				entry.setDetaisls();
				entry.close();
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				// Only ACTION_DOWN wakes the splash thread; returning true consumes every touch
				// event.
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					
					// Notifying requires holding the same monitor the thread waits on.
					synchronized(splashTread){
						Log.i("FENTON","You touched me hehehe");
						splashTread.notifyAll();
					}
				}
				return true;			}		

			// Closes the raw resource streams that a screen has decoded its background from.
			public static void close(InputStream... streams) {
				try {
					for (InputStream stream : streams) {
						stream.close();
					}
				} catch (IOException e) {
					e.getCause();
				}
			}
		}
