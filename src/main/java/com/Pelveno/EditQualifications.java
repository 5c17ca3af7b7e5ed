/*
 * Shows a full-screen form for creating or editing one language qualification and saves it through
 * DBAdapter. qualData carries the record throughout: slot 0 holds the language from shared
 * preferences, slots 1 and 2 the title and awarding body typed into EditTexts, slot 3 the CEFL
 * level picked from six buttons, and slot 4 the award year chosen in a date dialog. onCreate fills
 * the slots with the "Type here" placeholder or from the database row matched by language and
 * title, and only then builds the views, because each view reads its slot as it is created. A
 * click whose tag contains "nav" or "add" runs checkDialog, which refuses an empty title and
 * otherwise stores the record and returns to Qualifications.
 */
package com.Pelveno;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.io.InputStream;

public class EditQualifications extends Activity implements View.OnClickListener {

	private RelativeLayout m_FullView;
	private LinearLayout m_ScrollContent, wrapperLayout;
	private ScrollView m_ScrollView;
	Context m_Context;
	Activity m_Activity;
	private SharedPreferences myPrefs;
	private String qualTitle;
	private int qualNumber;
	/**
	 * Starting date for the date dialog; mMonth follows DatePicker's zero-based months, so 10 is
	 * the eleventh month. Only mYear is ever shown or saved.
	 */
	private int mYear=1990, mMonth=10, mDay=1;
	private DatePicker dpResult;
	/**
	 * Sizes scale with Splash.windowH and Splash.windowW, read once when the activity object is
	 * constructed, so those must already be set; for an 800-pixel-high window topMargin is 16.
	 */
	private int topMargin=(int) (Splash.windowH*0.02);
	private int leftPadding=(int) (Splash.windowW*0.025);
	/**
	 * Slot 0 language, 1 title, 2 awarding body, 3 CEFL level, 4 year; slots 1 to 4 use "Type
	 * here" as the placeholder for no value.
	 */
	private String [] qualData=new String[5];
	/**
	 * Index 0 is empty so that titles[i] lines up with qualData[i] and EditText id i for i = 1 and
	 * 2.
	 */
	private String[] titles={"", "Title", "Awarding Body"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN); //enable full screen
		setContentView(R.layout.scrollview);
		m_Context=this;
		m_Activity=this;

		System.gc();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;
		// The same raw resource is opened twice, once for the sampled decode and once for the
		// drawable actually set as background; both streams are closed together afterwards.
		InputStream raw = this.getResources().openRawResource(Splash.background);
		BitmapFactory.decodeStream(raw, null, options);
		InputStream rawBackground = this.getResources().openRawResource(Splash.background);
		Drawable background =  new BitmapDrawable(rawBackground);
		Splash.close(raw, rawBackground);

		m_FullView=(RelativeLayout)findViewById(R.id.mainLayout);
		m_FullView.setBackgroundDrawable(background);

		myPrefs = this.getSharedPreferences("myPrefs", MODE_PRIVATE);
		// The language is the key for both the database lookup and the save; it is "nothing" when
		// no language has been stored.
		qualData[0]=myPrefs.getString("language", "nothing");

		adjustParams();
		//set navBar parameters
		int[] pic={R.drawable.save};
		Bundle extra = getIntent().getExtras();
	    // With no extras the record is new: qualNumber stays 0 and qualTitle empty, and both are
	    // passed unchanged to addNewQualification on save.
	    if (extra == null) {  
	    	qualTitle="";
	    	for (int i=1;i<qualData.length;i++){
				qualData[i]="Type here";
			}
	    	Header.navBar(m_Context, " New Qualification", 7, pic);
	    	createMainLayout();
	    }
	    else{
		qualNumber=getIntent().getExtras().getInt("qual");
		qualTitle=getIntent().getExtras().getString("title");
		// Loading must finish before createMainLayout, since every view takes its initial text
		// from qualData.
		getDbData(qualData[0], qualTitle);
		Header.navBar(m_Context, qualTitle, 7, pic);
		createMainLayout();
	    }
		
	}

	@Override 
    public void onBackPressed() {
		    // Going back returns to the list without calling setData, so unsaved edits are
		    // dropped.
		    Intent intent = new Intent(m_Context, Qualifications.class);
			startActivity(intent);
			System.gc();
			m_Activity.finish();
    }

	private void adjustParams(){
		m_ScrollView=(ScrollView)findViewById(R.id.scrollView);
		m_ScrollContent=(LinearLayout)findViewById(R.id.scrollContent);
		// The scroll view fills the lower 90% of the window, leaving the top tenth free for the
		// navigation bar.
		RelativeLayout.LayoutParams relativeLayoutParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int) (Splash.windowH*0.9));
		relativeLayoutParams.setMargins(0,(int) (Splash.windowH*0.1),0,0); 
		m_ScrollView.setLayoutParams(relativeLayoutParams);
		m_ScrollContent.setOnClickListener(this);
		// setOnClickListener makes a view clickable, so this call must come after it to leave the
		// content area not clickable.
		m_ScrollContent.setClickable(false);
	}

    private void createMainLayout(){
    	
    	// Runs for i = 1 and 2, building the title and awarding body fields with EditText ids 1
    	// and 2.
    	for (int i=1;i<titles.length;i++){
    		mainGroup(i);
    	}
    	
    	LinearLayout group=new LinearLayout(m_Context);
		LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams((int)(Splash.windowW*0.95), LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0,topMargin,0,0); 
		group.setLayoutParams(layoutParams);
		group.setOrientation(LinearLayout.VERTICAL); 
		m_ScrollContent.addView(group);
    	
    	
    	TextView tv=new TextView(m_Context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (Splash.windowW*.95), (int)(Splash.windowH*.08));
		tv.setPadding(leftPadding, topMargin, 0, 0);
		tv.setLayoutParams(lp);
		tv.setText("CEFL level - if known");
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17*Splash.textFontSizeFactor);
		tv.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		tv.setBackgroundResource(R.drawable.titlerepeat);
		group.addView(tv);
		
		LinearLayout linLayout = new LinearLayout(m_Context);
		LinearLayout.LayoutParams linLayouttParams = new LinearLayout.LayoutParams((int) (Splash.windowW*0.95), (int) (Splash.windowH*0.1));
		linLayout.setLayoutParams(linLayouttParams);
		linLayout.setOrientation(LinearLayout.HORIZONTAL);//set Orientation
		group.addView(linLayout);
		// Six level buttons in one row; i 0 and 1 give A1 and A2, i 2 and 3 give B1 and B2, i 4
		// and 5 give C1 and C2. After each button come two thin vertical strips in two greys that
		// act as a separator.
		for(int i=0;i<6;i++){
			int m=(int) (Splash.windowW*0.1535);
			final Button btn=new Button(m_Context);
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(m,m);
			btn.setLayoutParams(lparams);
			btn.setOnClickListener(this);
			if (i<2){
				btn.setText("A"+(i+1));
			}	
			if(i>1&&i<4){
				btn.setText("B"+(i-1));;
			}
			if(i>3&&i<6){
				btn.setText("C"+(i-3));;
			}
			btn.setTag("btn"+i);
			// Ids 0, 6, 12, 18, 24 and 30 never equal the text view ids 1, 2 and 4, so onClick can
			// find each button by i*6; for example i = 4 is C1 with id 24.
			btn.setId(i*6);//assign ids to buttons
			btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,20*Splash.textFontSizeFactor); 
			btn.setTextColor(Color.WHITE);
			btn.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			// Only the button whose label equals the stored level is highlighted; a placeholder
			// level leaves all six plain.
			if (qualData[3].contains("Type here")){
				btn.setBackgroundResource(R.drawable.btnchange);
				
			}else{
				if (qualData[3].equals(btn.getText())){
					btn.setBackgroundResource(R.drawable.fullborderpressed);
				}else{
					btn.setBackgroundResource(R.drawable.btnchange);	
				}
			}
			linLayout.addView(btn);
			LinearLayout gridbtn=new LinearLayout(m_Context);
			LinearLayout.LayoutParams line = new LinearLayout.LayoutParams((int) (Splash.windowH*0.0025), m);
			gridbtn.setLayoutParams(line);
			gridbtn.setOrientation(LinearLayout.HORIZONTAL); 
			gridbtn.setGravity(Gravity.CENTER);
			gridbtn.setBackgroundColor(Color.argb(255, 145,145, 156));
			linLayout.addView(gridbtn);
			
			LinearLayout gridbtn2=new LinearLayout(m_Context);
			LinearLayout.LayoutParams line2 = new LinearLayout.LayoutParams((int) (Splash.windowH*0.0025), m);
			gridbtn2.setLayoutParams(line2);
			gridbtn2.setOrientation(LinearLayout.HORIZONTAL); 
			gridbtn2.setGravity(Gravity.CENTER);
			gridbtn2.setBackgroundColor(Color.argb(255, 72,71, 89));
			linLayout.addView(gridbtn2);
		}
		
		TextView awardedTV=new TextView(m_Context);
		LinearLayout.LayoutParams awardedTVParams = new LinearLayout.LayoutParams((int) (Splash.windowW*.95), (int)(Splash.windowH*.08));
		awardedTVParams.setMargins(0, topMargin, 0, 0); 
		awardedTV.setLayoutParams(awardedTVParams);
		awardedTV.setText("Date Awarded (year only)");
		awardedTV.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		awardedTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17*Splash.textFontSizeFactor);
		awardedTV.setGravity(Gravity.CENTER_VERTICAL);
		awardedTV.setTextColor(Color.WHITE);
		awardedTV.setPadding(leftPadding, 0, 0, 0);
		awardedTV.setBackgroundResource(R.drawable.titlerepeat);
		m_ScrollContent.addView(awardedTV);
		
		Divider.div(m_Context, 0);
		
		TextView dateResultTV=new TextView(m_Context);
		LinearLayout.LayoutParams dateResultTVParams = new LinearLayout.LayoutParams((int) (Splash.windowW*0.95), (int)(Splash.windowH*0.1));
		dateResultTV.setPadding(leftPadding, 0, 0, 0);
		dateResultTV.setGravity(Gravity.CENTER_VERTICAL);
		dateResultTV.setLayoutParams(dateResultTVParams);
		// Id and tag 4 let updateDisplay and setData find this view and let onClick route its taps
		// to the date dialog.
		if (qualData[4].equals("Type here")||qualData[4].equals("")){
			dateResultTV.setHint("Select");
			dateResultTV.setHintTextColor(Color.argb(80, 255, 255, 255));
		}else{
			dateResultTV.setText(qualData[4]);
		}
		dateResultTV.setTextColor(Color.WHITE);
		dateResultTV.setOnClickListener(this);
		dateResultTV.setTag(4);
		dateResultTV.setId(4);
		dateResultTV.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		dateResultTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,20*Splash.textFontSizeFactor);
		dateResultTV.setBackgroundResource(R.drawable.textdark);
		m_ScrollContent.addView(dateResultTV);
    }

	private void mainGroup(int i) {
		TextView titleTV=new TextView(m_Context);
		LinearLayout.LayoutParams titleTVParams = new LinearLayout.LayoutParams((int) (Splash.windowW*.95), (int)(Splash.windowH*.08));
		titleTVParams.setMargins(0, topMargin, 0, 0); 
		titleTV.setLayoutParams(titleTVParams);
		titleTV.setText(titles[i]);
		titleTV.setTextColor(Color.WHITE);
		titleTV.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,17*Splash.textFontSizeFactor); 
		titleTV.setGravity(Gravity.CENTER_VERTICAL);
		titleTV.setPadding(leftPadding, 0, 0, 0);
		titleTV.setBackgroundResource(R.drawable.titlerepeat);
		m_ScrollContent.addView(titleTV);
		Divider.div(m_Context, 0);
		
		EditText tv=new EditText(m_Context);
		RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams((int) (Splash.windowW*.95), (int) (Splash.windowH*.1));
		tv.setLayoutParams(layoutParams);
		// The placeholder is shown as a hint rather than text, so getText stays empty and an
		// untouched field is saved as an empty string.
		if (qualData[i].equals("Type here")||qualData[i].equals("")){
			tv.setHint("Type here");
			tv.setHintTextColor(Color.argb(80, 255, 255, 255));
		}else{
			tv.setText(qualData[i]);
		}
		tv.setTextColor(Color.WHITE);
		tv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		tv.setOnEditorActionListener(new DoneOnEditorActionListener());
		tv.setTag("edit"+i);
		tv.setId(i);
		tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,20*Splash.textFontSizeFactor);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setPadding(leftPadding, 0, 10, 0);
		tv.setBackgroundResource(R.drawable.textdark);
		tv.setClickable(true);
		tv.setOnClickListener(new View.OnClickListener() {
	    	
		    public void onClick(View v) {
		    	// The tag "edit2" gives 2, which is also this EditText's id, so the lookup returns
		    	// the clicked view itself; text is cleared only if it literally reads "Type here".
		    	int number=(Integer.parseInt(v.getTag().toString().replace("edit", "").trim()));
		         EditText edText = (EditText) ((Activity)m_Context).findViewById(number);
		         if (edText.getText().toString().equals("Type here")){
		        	 edText.setText("");
		         }
		    	}
		    });
		m_ScrollContent.addView(tv); 
	}
		
		
		   @Override 
	    protected Dialog onCreateDialog(int id) { 
		        // The id is ignored. showDialog calls this only the first time for an id and then
		        // reuses the dialog, so the 1990 start date applies to the first opening only.
		        return  new DatePickerDialog(m_Context,
        		            mDateSetListener,
		                    mYear, mMonth, mDay); 
	    } 

		   private void updateDisplay() { 
			   // Keeps the year followed by a space, so picking any day in 2005 stores and shows
			   // "2005 "; month and day are discarded.
			   StringBuilder temp= new StringBuilder() 
			    .append(mYear).append(" "); 
			    qualData[4]=temp.toString();
			   TextView tv=(TextView) findViewById(4);
			   tv.setText(temp.toString());
	    } 

		   private DatePickerDialog.OnDateSetListener mDateSetListener = 
		            new DatePickerDialog.OnDateSetListener() { 
		  
		            public void onDateSet(DatePicker view, int year,  
		                    int monthOfYear, int dayOfMonth) { 
		            	mYear = year; 
		                mMonth = monthOfYear; 
		                mDay = dayOfMonth; 
		                updateDisplay(); 
		            }}; 

			private void checkDialog(){
				AlertDialog alertDialog = new AlertDialog.Builder(m_Context).create();
				alertDialog.setTitle("No Title");
				alertDialog.setMessage("You need to add a title");	
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog, int which) {
			    	  dialog.dismiss();
			      }});
				EditText ed=(EditText)findViewById(1);
				qualData[1]=ed.getText().toString();
				// Hint text is not returned by getText, so the "Type here" check only catches a
				// user who typed the placeholder itself.
				if (qualData[1].equals("")||qualData[1].equals(null)||qualData[1].equals("Type here")){
					alertDialog.show();
				}else{
					// The record is written before leaving, and the form is closed so that back
					// navigation does not return to it.
					setData();
					Intent intent = new Intent(m_Context, Qualifications.class);
		  			startActivity(intent);
		  			m_Context=null;
		  			System.gc();
		  			m_Activity.finish();
				}
			}

			private void getDbData(String m_Lng, String m_Title){ 
				DBAdapter m_db=new DBAdapter(m_Context);
				m_db.open();
				Cursor m_cursor = m_db.getUpdateQulification(m_Lng, m_Title);
				if(m_cursor != null) {
					m_cursor.moveToFirst();
				// field i is stored in cursor column i+1
				for (int i = 1; i < 5; i++) {
					// Empty columns become the placeholder so that the views show hints instead of
					// blank text.
					qualData[i] = m_cursor.getString(i+1);
					if (qualData[i].equals("")){
						qualData[i] = "Type here";
					}
				}
				}
				m_cursor.close();
				m_db.close();
			}

			private void setData(){
			// Only slots 1 and 2 are read from EditTexts. Slot 3 keeps whatever a button click or
			// the database set, which in a new record with no level chosen is still "Type here".
			// Slot 4 is read from the date view and is empty when only its hint is shown.
			for (int i=1;i<3;i++){
			EditText ed=(EditText) findViewById(i);
			qualData[i]=ed.getText().toString();
		 }
			TextView tv=(TextView)findViewById(4);
			qualData[4]=tv.getText().toString();
			try{
				DBAdapter mdb= new DBAdapter(m_Context);
				mdb.open();//open database
				mdb.addNewQualification(qualData, qualNumber, qualTitle);
				mdb.close();//close database
			}catch(Exception ex){
				// A failed save is only logged; checkDialog still goes on to open Qualifications
				// and finish.
				Log.e("taz", "HOME"+String.valueOf(ex.getCause()));
			}
		}

		@Override
		public void onClick(View v) {
			// Dispatches on the tag. Tags containing "nav" or "add" go to the save path, tags
			// containing "btn" pick a level, and any remaining tag without a "t" is taken as a
			// number.
			String s=v.getTag().toString();
			if (!s.contains("nav")&&!s.contains("add")){
			if (v.getTag().toString().contains("btn")){
				// For example the tag "btn3" gives 3, the B2 button. That button is highlighted,
				// the other five are reset, and its label becomes the stored level.
				int number=(Integer.parseInt(v.getTag().toString().replace("btn", "").trim()));
				for (int i=0;i<6;i++){
					if (number==i){
						((Button) v).setBackgroundResource(R.drawable.fullborderpressed);
					}else{
						final Button btn = (Button) ((Activity)m_Context).findViewById(i*6);
						btn.findViewById(i);
						btn.setBackgroundResource(R.drawable.btnchange);
					}
				}
				String cefl=((Button) v).getText().toString();
				qualData[3]=cefl;
			}else if (!v.getTag().toString().contains("t")){
				int i = Integer.parseInt(v.getTag().toString());
				switch (i){
				case 4: 
					// The year is shown and kept only once a date is set in the dialog.
					showDialog(1);
					break;
					}
				}
			}else{
				checkDialog();
			}
		}
	}
