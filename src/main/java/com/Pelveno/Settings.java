/*
 * Shows a full-screen chooser of background images, one card per row of the database's background
 * data, each with a thumbnail and a titled check box. Checking a box stores the choice through
 * setBckground, sets the shared Splash.background id and restarts this activity so onCreate
 * redraws with the new background. Cards are matched to the fixed title and thumbnail arrays in
 * crateLayout by row position. Back asks whether to quit, views tagged "nav" open Details,
 * Languages or FillJSON, and onDestroy detaches drawables from the whole view tree.
 */
package com.Pelveno;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import java.io.InputStream;

public class Settings extends Activity implements View.OnClickListener {
	Context m_Context;
	Activity m_Activity;
	private RelativeLayout m_FullView;
	private LinearLayout wrapperLayout1;
	 private ScrollView m_ScrollView;
	 private LinearLayout m_ScrollContent;
	 SharedPreferences myPrefs;
	 SharedPreferences.Editor prefsEditor;
	 
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.scrollview);
        
        m_Context = this;
        m_Activity = this;
        
        BitmapFactory.Options options = new BitmapFactory.Options();
	    // inSampleSize 2 halves width and height, so a 1080 x 1920 image is decoded as 540 x 960,
	    // a quarter of the pixels.
	    options.inSampleSize=2;
	    // Splash.background is shared state; the check box listener in crateLayout writes it just
	    // before restarting this activity.
	    InputStream raw = this.getResources().openRawResource(Splash.background);
	    Bitmap preview_bitmap = BitmapFactory.decodeStream(raw, null, options);
	    Splash.close(raw);
	    Drawable d = new BitmapDrawable(preview_bitmap);
        m_FullView = (RelativeLayout) findViewById(R.id.mainLayout);
        m_FullView.setBackgroundDrawable(d);
        
        // adjustParams must precede getDbData, which adds cards to the m_ScrollContent looked up
        // there.
        adjustParams();
        int[] pic = {R.drawable.details, R.drawable.languages,  
        		R.drawable.share, R.drawable.settings};
        
		Header.navBar(m_Context, "Settings",4, pic);
		getDbData();
    }
    
    @Override
	 public void onBackPressed(){
   	  // Back never leaves directly; it only asks, and finishing happens in the dialog's Yes
   	  // handler.
   	  quitApp();
	 }
    
    private void quitApp(){
		  AlertDialog alertDialog = new AlertDialog.Builder(m_Context).create();
			// Setting Dialog Title
			alertDialog.setTitle("Would you like to quit?");
			// Setting Cancel or Yes Button
	         alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                dialog.dismiss();
	                
	            }
	         }); 
			alertDialog.setButton("Yes", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	               dialog.dismiss();
	               System.gc();
	               m_Activity.finish(); 
	            }
	         });
			// Showing Alert Message
			alertDialog.show();
	  }
	 
    private void adjustParams(){
    	m_ScrollView = (ScrollView) findViewById(R.id.scrollView);
		m_ScrollContent = (LinearLayout) findViewById(R.id.scrollContent);
		
    	RelativeLayout.LayoutParams lpContentView = 
    		new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(  (Splash.windowH )*0.9));	
    	lpContentView.setMargins(0, (int)(Splash.windowH *.1),  0 , 0);
		m_ScrollView.setLayoutParams(lpContentView);
		
		// setOnClickListener makes the container clickable, so setClickable(false) must follow it
		// to keep it from taking clicks.
		m_ScrollContent.setOnClickListener(this);
		m_ScrollContent.setClickable(false); 
    }
    
    /**
     * Adds one card for the background at row tag; name is the lowercased drawable name and
     * becomes the check box tag. title and thm are indexed by tag, so tag must be 0 to 8 and the
     * row order must match these nine-entry arrays.
     */
    private void crateLayout(int resid, int tag, String name){
    	
		String[] title = {"Slate", "Tulips", "Beach", "Wave", "Big Ben",
				"Budapest skyline", "Charles bridge Praque", "Coliseum Rome", "Senate Square Helsinki"
		};
		
    	int[] thm = {R.drawable.slatetmb, R.drawable.tulipstmb, R.drawable.beachtmb, R.drawable.wavetmb, R.drawable.bigbenmb,
				R.drawable.budapestskylinemb, R.drawable.charlesbridgepraquemb, R.drawable.coliseummb, R.drawable.senatesquaremb
		}; 
		
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), thm[tag]);
		BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
		bitmapDrawable.setTileModeXY(Shader.TileMode.MIRROR, null);
		
    	LinearLayout shell = new LinearLayout(m_Context);
		LinearLayout.LayoutParams lpShell = new LinearLayout.LayoutParams((int)(Splash.windowW*.95), (int)(Splash.windowH*.32));
		lpShell.setMargins(0, (int)(Splash.windowH*.02), 0, 0);
		shell.setLayoutParams(lpShell);
		// BOTTOM gravity pushes the caption bar to the foot of the card, leaving the thumbnail
		// visible above it.
		shell.setGravity(Gravity.BOTTOM);
		shell.setBackgroundDrawable(bitmapDrawable);
		m_ScrollContent.addView(shell);
		
		LinearLayout shell1 = new LinearLayout(m_Context);
		LinearLayout.LayoutParams lpShell1 = new LinearLayout.LayoutParams((int)(Splash.windowW*.95), (int)(Splash.windowH*.1));
		shell1.setLayoutParams(lpShell1);
		shell1.setBackgroundResource(R.drawable.textdark);
		shell1.setOrientation(LinearLayout.VERTICAL);
		shell.addView(shell1);
		
		// Two strips, dark then light, each 0.5% of screen height, draw a line across the top of
		// the caption bar.
		LinearLayout border = new LinearLayout(m_Context);
		LinearLayout.LayoutParams lpBorder = new LinearLayout.LayoutParams((int)(Splash.windowW*.95), (int)(Splash.windowH*.005));
		border.setLayoutParams(lpBorder);
		border.setGravity(Gravity.CENTER);
		border.setBackgroundColor(Color.argb(255, 72, 71, 89));
		shell1.addView(border);
		
		LinearLayout border1 = new LinearLayout(m_Context);
		LinearLayout.LayoutParams lpBorder1 = new LinearLayout.LayoutParams((int)(Splash.windowW*.95), (int)(Splash.windowH*.005));
		border1.setLayoutParams(lpBorder1);
		border1.setGravity(Gravity.CENTER);
		border1.setBackgroundColor(Color.argb(255, 145, 145, 156));
		shell1.addView(border1);
		
		CheckBox check = new CheckBox(m_Context);
        LinearLayout.LayoutParams lpCheck = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,  LayoutParams.FILL_PARENT);
        check.setLayoutParams(lpCheck);
        check.setText("  "+title[tag]);
        check.setTextSize(TypedValue.COMPLEX_UNIT_PX , 18*Splash.textFontSizeFactor);
        check.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        check.setGravity(Gravity.CENTER | Gravity.LEFT);
        check.setId(tag);
        // The tag carries the drawable name for the listener; the id is the row index.
        check.setTag(name);
        check.setTextColor(Color.WHITE);
        // Only a change to checked acts; no box is checked when built, so this fires only when the
        // user checks one.
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { 
        	   public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        		 if(isChecked) {
        			  Log.i("FENTON", v.getTag().toString());
        			  // The choice is saved first, then Splash.background is set from the same
        			  // name, then the activity relaunches itself with its own intent so the new
        			  // onCreate decodes the new background, and finish removes the old instance.
        			  setBckground(v.getTag().toString());
        			  int id = getResources().getIdentifier( v.getTag().toString(), "drawable", getPackageName());
        			  Splash.background = id;
			          startActivity(getIntent());
			          m_Activity.finish(); 
 				
 			     }
        	   }
        	  });
		 shell1.addView(check);
		 
    }
    
    @Override
    protected void onDestroy(){
   	 super.onDestroy();
   	 
   	    // mainLayout is the root of the content, so walking it reaches the background set in
   	    // onCreate and each card's thumbnail.
   	    unbindDrawables(findViewById(R.id.mainLayout));
        System.gc();
    }
   
    /**
     * Depth-first: each view's background has its callback cleared and every child is visited
     * before the group's children are removed, so the whole tree is walked before it is taken
     * apart.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
            }
          if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
   }
    
    private int[] drawable; 
    
    /**
     * Column 2 of each background row is the drawable name; it is lowercased both for the resource
     * lookup and for the check box tag, so the name later handed to setBckground is lowercase too.
     */
    private void getDbData() {
       	
       	 DBAdapter m_db = new DBAdapter(m_Context);
   		 m_db.open();
   		 Cursor c = m_db.getAllBackground();

   		  if (c != null) {
   			 // One slot per cursor row, holding that card's resource id by row index.
   			 drawable = new int[c.getCount()];
   			 int num = 0;
   			 c.moveToFirst();
   			
   			 c.moveToFirst();
   				  
   	    	 while (c.isAfterLast() == false) { 
   	    		Log.i("taz", "Cursor 2 = " + c.getString(2).toLowerCase());
   	    		drawable[num] = getResources().getIdentifier(c.getString(2).toLowerCase(), "drawable", getPackageName());
   	    		crateLayout(drawable[num], num, c.getString(2).toLowerCase());
   	    		num++;
   	       	    c.moveToNext();
   	       	    
   	    	}
   	    } 

   		    
   		 c.close();
   		 m_db.close(); 
   	}
    
    private String capTitle(String str) {
    	 return str.substring(0, 1).toUpperCase() + str.substring(1);
    }
	
    /**
     * Replaces the stored background with name only when getBackground returns at least one row,
     * so with no rows nothing is written. Any exception is logged by its cause, and the cursor and
     * database are still closed afterwards.
     */
    private void  setBckground(String name){
    	 DBAdapter m_db = new DBAdapter(m_Context);
		 m_db.open();
		 Cursor c = m_db.getBackground();
		 try{
			 if(c.getCount()> 0){
			 	m_db.updateBack(name);
			 }
		 }
		 catch (Exception ex)
 		{
 			Log.e("taz","HOME" + String.valueOf(ex.getCause()));
 		}
		 c.close();
		 m_db.close();
    }
    
	  @Override
	  public void onClick(View v) {
		Intent intent;
		String comp = v.getTag().toString();
		if(comp.contains("nav")){
			// The digits after "nav" pick the destination: 0 Details, 1 Languages, 2 FillJSON,
			// each started before this activity finishes; any other number, or a tag without
			// "nav", does nothing.
			int num = Integer.parseInt(comp.replace("nav", "").trim());
			switch(num){
				case 0: intent = new Intent(m_Context, Details.class);
					startActivity(intent);
					m_Context = null;
					System.gc();
					m_Activity.finish();
					break;
				case 1: intent = new Intent(m_Context, Languages.class);
					startActivity(intent);
					m_Context = null;
					System.gc();
					m_Activity.finish();
					break;
				case 2:intent = new Intent(m_Context, FillJSON.class);
					startActivity(intent);
					m_Context = null;
					System.gc();
					m_Activity.finish();
					break;
			}
		}
		
		
	}
}
