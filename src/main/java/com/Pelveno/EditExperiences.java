/*
 * Shows a full-screen scrolling form for one experience entry (title, start date, end date,
 * description) and saves it to the database. The shared array expeData holds language at index 0
 * and the four fields at 1 to 4, and the views built for those fields use ids 1 to 4 so their text
 * can be read back by index. onCreate loads the language, fills expeData either from the database
 * (when launched with "expe" and "title" extras) or with "Type here" placeholders, and only then
 * builds the form, because the builders read expeData. Date fields open a DatePickerDialog whose
 * listener writes the chosen date into both expeData and the field. A click on a "nav" or "add"
 * view validates the title, stores the entry and returns to Experiences.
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
import android.view.ViewGroup;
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

public class EditExperiences extends Activity implements View.OnClickListener{
private	LinearLayout m_ScrollContent;
private	RelativeLayout m_FullView;
private ScrollView m_ScrollView;
private LinearLayout wrapperLayout;
/**
 * Starting date for the picker; the month is zero-based as DatePickerDialog expects, so 10 means
 * November.
 */
private int mYear = 1990;
private int mMonth=10;
private int mDay=1;
/**
 * Id of the date field (2 or 3) that the next picker result is written to; set in onClick before
 * the dialog opens.
 */
private	int dateSwitcher;
private	SharedPreferences myPrefs;
private String[] expeData = new String[5];
private	int expeNumber;
private	String expeTitle;
Context m_Context;
Activity m_Activity;
/**
 * Evaluated when the object is constructed, so Splash.windowW must already be set; with a width of
 * 480 it gives 12 px.
 */
private int leftPadding = (int)(Splash.windowW*0.025);
						
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.scrollview);
		m_Context=this;
		m_Activity=this;
		
		System.gc();

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize=2;
		InputStream raw = this.getResources().openRawResource(Splash.background);
		BitmapFactory.decodeStream(raw,null,options);
		// A second stream is opened because the drawable is built from its own stream; both
		// streams are then handed to Splash.close.
		InputStream rawBackground = this.getResources().openRawResource(Splash.background);
		Drawable backgroundDrawable = new BitmapDrawable(rawBackground);
		Splash.close(raw, rawBackground);
		m_FullView=(RelativeLayout)findViewById(R.id.mainLayout);
		m_FullView.setBackgroundDrawable(backgroundDrawable);
		
        myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        // Index 0 holds the language used as the database key, "nothing" if none was saved.
        expeData[0]=myPrefs.getString("language", "nothing");				
		
		// Must run before createMainLayout, which adds every view to the m_ScrollContent found
		// here.
		adjustParams();
		int[] pic={R.drawable.save};
		Bundle extras = getIntent().getExtras(); 
		// No extras means a new entry; the "Type here" placeholders make each field show a hint
		// instead of text.
		if(extras ==null){
			expeTitle="";
			for (int i=1;i<expeData.length;i++){
				expeData[i]="Type here";
			}
			Header.navBar(m_Context, "New Experience", 7, pic);	
			createMainLayout();
		}else{
			// Edit mode: the number and original title are kept and later passed to
			// addNewExperience; getDbData overwrites indexes 1 to 4.
			expeNumber = this.getIntent().getExtras().getInt("expe");
			expeTitle = this.getIntent().getExtras().getString("title");
			getDbData(expeData[0],expeTitle);
			Header.navBar(m_Context, this.expeTitle, 7, pic);
			createMainLayout();
		}
    }
    /**
     * Returns to the list without saving anything typed on this screen.
     */
    public void onBackPressed() {
    	Intent intent=new Intent(this.m_Context,Experiences.class);
    	startActivity(intent);
    	System.gc();
    	m_Activity.finish();
    }
	private void adjustParams(){
		m_ScrollView=(ScrollView)findViewById(R.id.scrollView);
		m_ScrollContent=(LinearLayout)findViewById(R.id.scrollContent);
		// The scroll view takes the lower 90% of the window, and the top margin leaves the upper
		// 10% free.
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int)(Splash.windowH*0.9));
		params.setMargins(0,(int)(Splash.windowH*0.1),0,0);
		m_ScrollView.setLayoutParams(params);

        m_ScrollContent.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this has to come after it to switch clicks
        // off again.
        m_ScrollContent.setClickable(false);	
	}
	private  void createMainLayout(){
		
		// Builds the title header and the single-line editor with id 1.
		mainGroup(1);//title
		
		/////////////////////Date From		
		TextView titleDateFrom= new TextView(m_Context);								
		LinearLayout.LayoutParams  otherDpParamsTitle = new LinearLayout.LayoutParams((int)(Splash.windowW*0.95), (int)(Splash.windowH*0.08));
		otherDpParamsTitle.setMargins(0,(int)(Splash.windowH*0.02),0,0);
		titleDateFrom.setLayoutParams(otherDpParamsTitle);		
		titleDateFrom.setText("Date From");		
		titleDateFrom.setPadding(leftPadding,0,0,0);	
		titleDateFrom.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);				
		titleDateFrom.setTextColor(Color.WHITE);				
		titleDateFrom.setTextSize(TypedValue.COMPLEX_UNIT_PX,  Splash.textFontSizeFactor*17);
		titleDateFrom.setGravity(Gravity.CENTER_VERTICAL);
		titleDateFrom.setBackgroundResource(R.drawable.titlerepeat);		
		m_ScrollContent.addView(titleDateFrom);
		
		Divider.div(m_Context,0);
		
		TextView dateFrom= new TextView(m_Context);							
		LinearLayout.LayoutParams  otherDpParams_2 = new LinearLayout.LayoutParams((int)(Splash.windowW*0.95), (int)(Splash.windowH*0.1));				
		dateFrom.setPadding(leftPadding,0,0,0);
		dateFrom.setGravity(Gravity.CENTER_VERTICAL);
		dateFrom.setLayoutParams(otherDpParams_2);		
		// A stored date is shown as text; otherwise only a hint is shown, so an unpicked field's
		// getText() stays empty.
		if(  !expeData[2].equals("Type here")  && !expeData[2].equals("")){dateFrom.setText(expeData[2]);}else{dateFrom.setHint("Select");dateFrom.setHintTextColor(Color.argb(80,255,255,255));}
		dateFrom.setTextColor(Color.WHITE);				
		dateFrom.setOnClickListener(this);
		// Tag 2 sends clicks to the date-picker branch of onClick; id 2 lets updateDisplay_2 and
		// setData find this view.
		dateFrom.setTag(2);
		dateFrom.setId(2);
		dateFrom.setTextSize(TypedValue.COMPLEX_UNIT_PX,  Splash.textFontSizeFactor*20);
		dateFrom.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
		dateFrom.setBackgroundColor(Color.WHITE);		
		dateFrom.setBackgroundResource(R.drawable.textdark);
		
		m_ScrollContent.addView(dateFrom);
		/////////////////////Date To		
		TextView titleDateTo= new TextView(m_Context);								
		LinearLayout.LayoutParams  otherDpParamsTitle_2 = new LinearLayout.LayoutParams((int)(Splash.windowW*0.95), (int)(Splash.windowH*0.08));
		otherDpParamsTitle_2.setMargins(0,(int)(Splash.windowH*0.02),0,0);		
		titleDateTo.setLayoutParams(otherDpParamsTitle_2);		
		titleDateTo.setText("Date To");		
		titleDateTo.setPadding(leftPadding,0,0,0);	
		titleDateTo.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);				
		titleDateTo.setTextColor(Color.WHITE);				
		titleDateTo.setTextSize(TypedValue.COMPLEX_UNIT_PX,  Splash.textFontSizeFactor*17);
		titleDateTo.setGravity(Gravity.CENTER_VERTICAL);
		titleDateTo.setBackgroundResource(R.drawable.titlerepeat);		
		m_ScrollContent.addView(titleDateTo);
		
		Divider.div(m_Context,0);
		
		// The variable is reused for the end-date field, which gets tag and id 3.
		dateFrom= new TextView(m_Context);							
		LinearLayout.LayoutParams  otherDpParams_3 = new LinearLayout.LayoutParams((int)(Splash.windowW*0.95), (int)(Splash.windowH*0.1));
		dateFrom.setPadding(leftPadding,0,0,0);
		dateFrom.setGravity(Gravity.CENTER_VERTICAL);
		dateFrom.setLayoutParams(otherDpParams_3);		
		if( !expeData[3].equals("Type here")  && !expeData[3].equals("")){dateFrom.setText(expeData[3]);}else{dateFrom.setHint("Select");dateFrom.setHintTextColor(Color.argb(80,255,255,255));}
		dateFrom.setTextColor(Color.WHITE);				
		dateFrom.setOnClickListener(this);
		dateFrom.setTag(3);
		dateFrom.setId(3);		
		dateFrom.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
		dateFrom.setTextSize(TypedValue.COMPLEX_UNIT_PX,  Splash.textFontSizeFactor*20);		
		dateFrom.setBackgroundResource(R.drawable.textdark);
		m_ScrollContent.addView(dateFrom);	
		
		/////////////////////Description		
		TextView titleDescription= new TextView(m_Context);								
		LinearLayout.LayoutParams  otherDpParamsTitle_3 = new LinearLayout.LayoutParams((int)(Splash.windowW*0.95), (int)(Splash.windowH*0.08));
		otherDpParamsTitle_3.setMargins(0,(int)(Splash.windowH*0.02),0,0);		
		titleDescription.setLayoutParams(otherDpParamsTitle_3);		
		titleDescription.setText("Description");		
		titleDescription.setPadding(leftPadding,0,0,0);	
		titleDescription.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);				
		titleDescription.setTextColor(Color.WHITE);				
		titleDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX,  Splash.textFontSizeFactor*17);
		titleDescription.setGravity(Gravity.CENTER_VERTICAL);
		titleDescription.setBackgroundResource(R.drawable.titlerepeat);		
		m_ScrollContent.addView(titleDescription);
		
		Divider.div(m_Context,0);
		
		EditText tvEditable= new EditText(m_Context);					
		RelativeLayout.LayoutParams  dpParams = new RelativeLayout.LayoutParams((int)(Splash.windowW*0.95), (int)(Splash.windowH*0.4));
		tvEditable.setLayoutParams(dpParams);		
		// The tag "edit4" contains "t", so onClick ignores clicks on this editor instead of
		// parsing the tag as a number.
		tvEditable.setTag("edit"+4);
		tvEditable.setId(4);
		tvEditable.setTextSize(TypedValue.COMPLEX_UNIT_PX,  Splash.textFontSizeFactor*20);
		tvEditable.setTypeface(Typeface.DEFAULT,Typeface.BOLD);		
		// Same placeholder rule as the other fields: "Type here" or an empty value leaves the
		// editor blank with a hint.
		if(	!expeData[4].equals("Type here")  && !expeData[4].equals("")){tvEditable.setText(expeData[4]);}else{tvEditable.setHint("Type here");tvEditable.setHintTextColor(Color.argb(80,255,255,255));}
		tvEditable.setTextColor(Color.WHITE);		
		tvEditable.setGravity(Gravity.TOP);
		tvEditable.setPadding(leftPadding,(int)(Splash.windowH*0.02),0,0);
		tvEditable.setOnEditorActionListener(new DoneOnEditorActionListener());
		tvEditable.setBackgroundResource(R.drawable.laragetitlerepeat);
		tvEditable.setSingleLine(false);
        tvEditable.setClickable(true);
		m_ScrollContent.addView(tvEditable);
		
        // An empty row 5% of window height is added at the end, adding space below the
        // description.
        wrapperLayout= new LinearLayout(this.m_Context);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,(int)(Splash.windowH*0.05));
        lp2.setMargins(10, 10, 0, 0);
        wrapperLayout.setLayoutParams(lp2);
        wrapperLayout.setOrientation(LinearLayout.HORIZONTAL);
        m_ScrollContent.addView(wrapperLayout);
	}

	/**
	 * Adds a "Title" header, a divider and a single-line editor whose id is i and whose initial
	 * text comes from expeData[i].
	 */
	private void mainGroup(int i){
		TextView tvName= new TextView(m_Context);				
		LinearLayout.LayoutParams  titleParams = new LinearLayout.LayoutParams((int)(Splash.windowW*0.95), (int)(Splash.windowH*0.08));				
		titleParams.setMargins(0,(int)(Splash.windowH*0.02),0,0);
		tvName.setLayoutParams(titleParams);		
		tvName.setTag(i);
		tvName.setText("Title");
		tvName.setTextColor(Color.WHITE);
		tvName.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
		tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX,  Splash.textFontSizeFactor*17);		
		tvName.setGravity(Gravity.CENTER_VERTICAL);
		tvName.setPadding(leftPadding,0,0,0);		
		tvName.setBackgroundResource(R.drawable.titlerepeat);
		m_ScrollContent.addView(tvName);
		
		Divider.div(m_Context,0);
		
		EditText tvEditable= new EditText(m_Context);					
		RelativeLayout.LayoutParams  dpParams = new RelativeLayout.LayoutParams((int)(Splash.windowW*0.95), (int)(Splash.windowH*0.1));				
		tvEditable.setLayoutParams(dpParams);		
		tvEditable.setTag("edit"+i);
		tvEditable.setId(i);
		tvEditable.setGravity(Gravity.CENTER_VERTICAL);
		tvEditable.setPadding(leftPadding, 0, 10, 0);				
		tvEditable.setTextSize(TypedValue.COMPLEX_UNIT_PX,  Splash.textFontSizeFactor*20);		
		tvEditable.setBackgroundResource(R.drawable.textdark);
		if(!expeData[i].equals("Type here")  && !expeData[i].equals("")){tvEditable.setText(expeData[i]);}else{tvEditable.setHint("Type here");tvEditable.setHintTextColor(Color.argb(80,255,255,255));}
        tvEditable.setTextColor(Color.WHITE);		
		tvEditable.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
    	// Capitalises each word of the typed title.
    	tvEditable.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);		
		tvEditable.setOnEditorActionListener(new DoneOnEditorActionListener());
        tvEditable.setClickable(true);
		m_ScrollContent.addView(tvEditable);
	}	
    /**
     * Reads the title from view 1; an empty title or the literal placeholder shows the alert and
     * stays on the screen, otherwise it saves and returns to the list.
     */
    private void checkDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(m_Context).create();
        alertDialog.setTitle("No Title");
        alertDialog.setMessage("You need to add a title");
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
           }
        });
		EditText ed=(EditText)findViewById(1);
		expeData[1]= ed.getText().toString();
        if(expeData[1].equals("") || expeData[1].equals(null) || expeData[1].equals("Type here")) {
             alertDialog.show(); 
        }else{
        	// setData runs before the screen finishes, because it reads the field views by id.
        	setData();
 	        Intent intent = new Intent(m_Context,Experiences.class);
 	        startActivity(intent);
 	        m_Context=null;
 	        System.gc(); 
 	        m_Activity.finish();
        		}         
    }   
    ///////**Functions for datepicker 2 update **/
    protected Dialog onCreateDialog(int id) {
 	   // The id is ignored, so both date fields get the same kind of picker. Android calls
 	   // onCreateDialog only the first time each id is shown, so each field's picker starts from
 	   // the date current at its first opening and then keeps its own state.
 	   return new DatePickerDialog(m_Context, mDateSetListener, mYear, mMonth, mDay);
 	}	
 	private DatePickerDialog.OnDateSetListener mDateSetListener =
 	       new DatePickerDialog.OnDateSetListener() {
 	   public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
 	       mYear = year;
 	       mMonth = monthOfYear;
 	       mDay = dayOfMonth;
 	       // dateSwitcher picks the field, so one listener serves both the start and end date.
 	       updateDisplay_2(dateSwitcher);
 	   }
 	};

 	private void updateDisplay_2(int display) {
 		// Formats day/month/year with the month made one-based and a trailing space; for example,
 		// 2010, month 2, day 5 gives "5/3/2010 ".
 		StringBuilder str=new StringBuilder().append(mDay).append("/").append(mMonth + 1).append("/").append(mYear).append(" ");
 		expeData[display]=str.toString();
 	    TextView tv = (TextView)findViewById(display);
 	    tv.setText(str.toString());
 	}
    
    ///////**Functions to read and store the experience data**/
 	private void getDbData(String language, String title){    		//*******get the stored experience for this language and title
 		DBAdapter m_db = new DBAdapter(m_Context);       
 		m_db.open();
 		Cursor c = m_db.getUpdateExperience(language,title);
 		if (c != null) {
 			c.moveToFirst(); 
 			Log.i("monkey", "Number of Cursor Rows = " + c.getCount()); 
 			for (int i =1; i < expeData.length; i++) {
 				expeData[i] = c.getString(i+1);
 				Log.i("monkey", "Get qulification = " + expeData[i]);
 			}
 		}
 		c.close();
 		m_db.close();    		
 	}
 	
 	/**
 	 * Copies the current text of views 1 to 4 into expeData, so what is stored is what is on
 	 * screen, not what was loaded.
 	 */
 	private void setData(){   
 		EditText ed=(EditText)findViewById(1);
 		expeData[1]= ed.getText().toString();
 		TextView tv = (TextView)findViewById(2);
 		expeData[2]= tv.getText().toString();
 		TextView tv1 = (TextView)findViewById(3);
 		expeData[3]= tv1.getText().toString();
 		EditText ed1=(EditText)findViewById(4);
 		expeData[4]= ed1.getText().toString();  		
 		try{
 			for (int i =0; i < expeData.length; i++) {
 				Log.i("monkey", "Set Data  = " + expeData[i]); 
 			}
 			DBAdapter m_db = new DBAdapter(m_Context);
 			m_db.open();

 			// The original expeTitle and expeNumber go with the new data, so a renamed entry is
 			// matched by its old title.
 			m_db.addNewExperience(expeData,expeNumber,expeTitle);
 			m_db.close(); 
 		}catch(Exception ex){
 			Log.e("taz","HOME" + ex.toString());
 		}  		   		
 	}
@Override
	public void onClick(View v) {
	
	// Every view that uses this listener must have a tag, and the order of the tag checks below
	// matters.
	String comp=v.getTag().toString();		
	Log.i("FENTON",comp);
	// Tags containing "nav" or "add" save the entry.
	if(comp.contains("nav")||comp.contains("add")){
		checkDialog();
	}else if(v.getTag().toString().contains("btn")){
		String cefl=((Button) v).getText().toString();		
		expeData[3]=cefl;
	}else if(v.getTag().toString().contains("t")){
	}else{	
		// Remaining tags must parse as integers; 2 and 3 open the picker for the start or end
		// date, each under its own dialog id.
		switch(Integer.parseInt(v.getTag().toString())){ 
		case 2:
			dateSwitcher=2;
			// The field is filled only by the listener, once the user sets a date.
			showDialog(1);
			break;
		case 3:
			dateSwitcher=3;
			showDialog(2);
			break; 
		default:
		}
		}			
	}
}
