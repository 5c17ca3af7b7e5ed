/*
 * Shows a full-screen, scrollable list with one row per language read from the database, each row
 * holding a flag image, a name button and a check box. getDbData builds the rows and fills
 * trueArray from the stored flags; a click on either the name or the box goes through onClick to
 * checkButton, which updates the box and trueArray and starts a Save task that writes that one
 * flag back on a background thread. The row index links everything: it is the check box's id and
 * tag, the suffix of the name button's "text" tag, and one less than the trueArray slot and the
 * Save position. Back, or a view tagged "nav", returns to Languages and finishes this screen.
 */
package com.Pelveno;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import java.io.InputStream;

public class SelectLanguages extends Activity implements OnClickListener {
	Context m_Context;
	Activity m_Activity;
	private RelativeLayout m_FullView;
	private ScrollView m_ScrollView;
	private LinearLayout m_ScrollContent;
	private CheckBox check;
	private Button btn;
	/**
	 * Indexed from 1, so slot n + 1 holds the checked state of row n and slot 0 is never written;
	 * it is null until getDbData runs in onCreate.
	 */
	public boolean[] trueArray;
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
        System.gc();
        m_FullView = (RelativeLayout) findViewById(R.id.mainLayout);
		  BitmapFactory.Options options = new BitmapFactory.Options();
		  options.inSampleSize=2;
		  InputStream raw = this.getResources().openRawResource(Splash.background);
		  BitmapFactory.decodeStream(raw, null, options);
		  // The background comes from Splash.background, a resource id shared across screens, so
		  // whatever Settings last stored there is what this screen shows.
		  InputStream rawBackground = this.getResources().openRawResource(Splash.background);
		  Drawable d = new BitmapDrawable(rawBackground);
		  Splash.close(raw, rawBackground);
		  m_FullView.setBackgroundDrawable(d);
		  
        // adjustParams must run before getDbData, since createList adds rows to m_ScrollContent,
        // which is only looked up inside adjustParams.
        adjustParams();
		int[] pic = {R.drawable.save};
        Header.navBar(m_Context, "Languages",7, pic);
        getDbData();
        
    }
    
    @Override 
	  public void onBackPressed(){
		  // Back starts a new Languages activity and finishes this one instead of the default pop.
		  Intent intent = new Intent(m_Context, Languages.class);
		  startActivity(intent);
		  System.gc();
		  m_Activity.finish();
	  }
    
    private void adjustParams(){
    	m_ScrollView = (ScrollView) findViewById(R.id.scrollView);
		m_ScrollContent = (LinearLayout) findViewById(R.id.scrollContent);
		
    	RelativeLayout.LayoutParams lpContentView = 
    		new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(  (Splash.windowH )*0.9));	
    	lpContentView.setMargins(0, (int)(Splash.windowH *.1),  0 , 0);
		m_ScrollView.setLayoutParams(lpContentView);
		
		// setOnClickListener makes a view clickable, so setClickable(false) has to come after it
		// to keep the container itself from taking clicks.
		m_ScrollContent.setOnClickListener(this);
		m_ScrollContent.setClickable(false); 
    }
    
    /**
     * Appends one row to m_ScrollContent: tag is the row index, drawable a resource id for the
     * flag (0 leaves no image), setChecked the initial box state. The btn and check fields are
     * left pointing at this row's widgets.
     */
    private void createList(String language, int drawable, int tag, boolean setChecked){
    	
    	Divider.div(m_Context, .02f);
    	LinearLayout shell;
		LinearLayout shell2;
		
    	shell = new LinearLayout(m_Context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)(Splash.windowW*.95), (int)(Splash.windowH*.1));
		shell.setLayoutParams(lp);
		shell.setOrientation(LinearLayout.HORIZONTAL);
		shell.setBackgroundResource(R.drawable.textdark);
		m_ScrollContent.addView(shell);
		
		/////////Flag Layout
		shell2 = new LinearLayout(m_Context);
		// The flag cell is square because both sides use windowH; the 8%-of-height image centered
		// inside leaves a margin around it.
		LinearLayout.LayoutParams lpShell2 = new LinearLayout.LayoutParams((int)(Splash.windowH*.1), (int)(Splash.windowH*.1));
		shell2.setLayoutParams(lpShell2);
		shell2.setGravity(Gravity.CENTER);
		shell.addView(shell2);
		
		//////Flag
		ImageView imgView = new ImageView(m_Context);
		RelativeLayout.LayoutParams lpImg = new RelativeLayout.LayoutParams(
				(int)(Splash.windowH*.08), (int)(Splash.windowH*.08));
		imgView.setLayoutParams(lpImg);
		imgView.setBackgroundResource(drawable);
		shell2.addView(imgView);
		
		
		///////////Text
        btn = new Button(m_Context);
		RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams((int)(Splash.windowW*.65), (int)(Splash.windowH*.1));
		btn.setLayoutParams(lp6);
		btn.setText(language);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX , 24*Splash.textFontSizeFactor);
		btn.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		btn.setBackgroundColor(Color.TRANSPARENT);
		btn.setGravity(Gravity.CENTER | Gravity.LEFT);
		// The "text" prefix lets onClick tell name buttons from check boxes, whose tag is the bare
		// row number.
		btn.setTag("text"+tag);
		btn.setTextColor(Color.WHITE);
		btn.setClickable(true);
		btn.setOnClickListener(this);
		shell.addView(btn);
		
		//////////////Check Box
		check = new CheckBox(m_Context); 
        RelativeLayout.LayoutParams lpD = new RelativeLayout.LayoutParams(
        		(int)(Splash.windowW*.2),(int)(Splash.windowH*.1));
        lpD.setMargins(0, 0, (int)(Splash.windowW*.01), 0);
        check.setLayoutParams(lpD);
        check.forceLayout();
        // Id and tag both equal the row index: checkButton finds the box with findViewById(row),
        // and onClick parses the tag back to that index.
        check.setId(tag);
        check.setTag(tag);
        check.setChecked(setChecked);
        check.setGravity(Gravity.CENTER);
        check.setClickable(true);
        check.setOnClickListener(this);
        shell.addView(check);
    }
    
    /**
     * Reads every language row in cursor order; column 1 is the shown name, column 2 the flag's
     * drawable name, column 3 the stored flag as the text "true", any other text counting as
     * false.
     */
    private void getDbData() {
    	
    	 DBAdapter m_db = new DBAdapter(m_Context);
		 m_db.open();
		 Cursor c = m_db.getLangData();
		 c.moveToLast();
		 // flags are stored one position after the cursor row
		 trueArray = new boolean[c.getPosition()+2];
		 int count = 0;
		 c.moveToFirst();
		 while (c.isAfterLast() == false) {
			 // getIdentifier returns 0 when no drawable matches the lowercased name.
			 int id = getResources().getIdentifier(c.getString(2).toLowerCase(), "drawable", getPackageName());
			 if(c.getString(3).contentEquals("true")){
				 createList(c.getString(1), id, count, true);
				 trueArray[c.getPosition()+1] = true;
			 }
			 else{
			     createList(c.getString(1), id, count, false);
				 trueArray[c.getPosition()+1] = false;
			 }
			
		
			 count++;
		    c.moveToNext();
		 } 
	 
		 c.close();
		 m_db.close(); 
	}
    
    /**
     * btnNum is the row index; tv is true when the name button was clicked and false when the box
     * itself was. A name click flips the box; a box click has already flipped it, so that branch
     * keeps its current state. E.g. an unchecked box clicked directly reads checked here, takes
     * the first branch with tv false, stays checked and sets trueArray[row + 1] to true. Either
     * way the new state is then saved.
     */
    private void checkButton(int btnNum, boolean tv){
    	int pos = 0;
    	
    	check = (CheckBox) findViewById(btnNum);
    	if(check.isChecked()){
    		check = (CheckBox) findViewById(btnNum);
    		if(tv){
    			check.setChecked(false);
    			trueArray[btnNum + 1] = false;
    		}
    		else{
    			check.setChecked(true);
    			trueArray[btnNum + 1] = true;
    		}
    		pos = btnNum + 1;
    		Save task = new Save(trueArray[pos], pos);
			 task.saveIsTrue = trueArray[pos];
			 task.posision = pos;
			 task.execute();
		   	
    	}
    	else{
    		check = (CheckBox) findViewById(btnNum);
    		if(tv){
    			check.setChecked(true);
    			trueArray[btnNum + 1] = true;
    		}
    		else{
    			check.setChecked(false);
    			trueArray[btnNum + 1] = false;
    		}
    		pos = btnNum + 1;
    		Save task = new Save(trueArray[pos], pos);
			 task.saveIsTrue = trueArray[pos];
			 task.posision = pos;
			 task.execute();
    	}
    	
    }
    
	@Override
	public void onClick(View v) {
		// Every view routed here needs a tag; the tag's text decides the action.
		String comp = v.getTag().toString();
		if(comp.contains("nav")){
			Intent intent;
			intent = new Intent(m_Context, Languages.class);
			startActivity(intent);
			m_Context = null;
			m_Activity.finish();
			
		}
		else if(comp.contains("text")){
			// "text12" becomes 12, the same row index used as the check box id.
			int number = Integer.parseInt(comp.replace("text", "").trim());
			checkButton(number, true);
		}
		else{
			// Any other tag is taken to be a check box, whose tag is its row index.
			checkButton(Integer.parseInt(v.getTag().toString()), false);
		}
		
		
	}
	 /**
	  * Writes one language's checked state to the database off the UI thread; posision is the
	  * 1-based trueArray slot.
	  */
	 public class Save extends AsyncTask<Long, Integer, Integer>
	    {
		 boolean saveIsTrue = false;
		 int posision = 0;
		 
		 	public Save(boolean isTrue, int pos){
		    	saveIsTrue = isTrue;
		    	posision = pos;		    	
		    }

			protected Integer doInBackground(Long... params) {
		    	Log.i("taz", "Starting...");
		    	 // Names are picked by position: slot p maps to lanArray[p - 1], so row n of
		    	 // getLangData is paired with the n-th name here, and a slot above 26 throws,
		    	 // which the catch below logs.
		    	 String[] lanArray = {"Arabic", "Bulgarian", "Czech", "Danish", 
		    			 "Dutch", "English", "Estonian", "Finnish", "French", "German",
		    			 "Greek", "Hungarian", "Irish", "Italian", "Latvian",
		    			 "Lithuanian", "Maltese", "Norwegian", "Polish", "Romanian",
		    			 "Russian", "Slovak", "Slovene", "Spanish", "Swedish", "Welsh"};
		    	try{
		    		// m_Activity, as the save button clears m_Context while this may still be queued.
		    		DBAdapter m_db = new DBAdapter(m_Activity);
					 m_db.open();
					 m_db.addLanguageTrue(saveIsTrue, posision, lanArray[posision - 1]);		    			 
					 m_db.close();    
		    	}
				catch (Exception ex)
				{
					// Only the cause is logged; String.valueOf prints "null" when the exception
					// has none.
					Log.e("taz","HOME" + String.valueOf(ex.getCause()));
				} 
				return 0;
		    }

		    protected void onPostExecute(Integer results) {
		    	Log.i("taz", "...Done");
		    }
	 }
}
