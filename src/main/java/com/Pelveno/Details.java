/*
 * Shows either a personal-details form (screen 101) or a list of languages (screen 102), picked by
 * the "screen" intent extra, with the default being 101. The form's views are built in code with
 * view ids 0 to 4, and view i shows cursor column i+1 of the details data. Values are saved
 * through DBAdapter.postData(text, i). Reads and writes use those ids, so setDbData, getDbData,
 * quitSave, Save and onClick all depend on the same numbering. A choice on the language screen is
 * stored at position 4 and the form screen is reopened; leaving the form through a nav button or
 * the language field runs Save, which writes all five fields and then finishes this activity.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.regex.Pattern;

public class Details extends Activity implements View.OnClickListener {

	/**
	 * Copy of the email field's text, set by Save before the fields are posted; it is static, so
	 * it outlives this activity.
	 */
	public static String email = "";
	Context m_Context;
	Activity m_Activity;

	private LinearLayout m_ScrollContent;

	/**
	 * 101 selects the details form and 102 the language list; onCreate, adjustParams,
	 * onBackPressed and onClick all branch on it.
	 */
	private int currScreen;
	private TextView tvName;
	private LinearLayout wrapperLayout1;

	private DatePicker dpResult;
	/**
	 * Starting date for the picker; the month is 0-based, so 10 with day 1 and year 1990 opens on
	 * 1 November 1990.
	 */
	private int mYear = 1990;
	private int mMonth = 10;
	private int mDay = 1;

	SharedPreferences myPrefs;
	SharedPreferences.Editor prefsEditor;

	/**
	 * Both are fractions of the window size kept by Splash; with a window of 480 by 800 this gives
	 * a 12 px left padding and a 16 px top margin.
	 */
	private int leftPadding = (int) (Splash.windowW*0.025);
	private int topMargin = (int) (Splash.windowH*0.02);

	/**
	 * Only the first five labels are drawn by mainGroup, whose loop stops at index 4.
	 */
	private String[] groupName = {"Forename(s)", "Surname", "Email", "Date of Birth", "Mother Tongue", "Language(s)"};
	/**
	 * Indexed by the tag of a language row, so row n of the language cursor stores lanArray[n].
	 */
	private String[] lanArray = { "Arabic", "Bulgarian", "Czech", "Danish",  "Dutch", "English", "Estonian", "Finnish","French", "German", "Greek", "Hungarian", "Irish", "Italian", "Latvian", "Lithuanian", "Maltese", "Norwegian", "Polish", "Romanian", "Russian", "Slovak", "Slovene", "Spanish", "Swedish", "Welsh"};

	private ScrollView m_ScrollView;
	private RelativeLayout m_FullView;
	private Bitmap preview_bitmap;

	/**
	 * Background task started before leaving the form; it finishes this activity when it
	 * completes.
	 */
	private Save m_Save = null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Using this line will remove the title bar from the activity
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Using this line will make the activity fullscreen constraints
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Set the current view
		setContentView(R.layout.scrollview);

		m_Context = this;
		m_Activity = this;
		
		Bundle extras = getIntent().getExtras();
		
		if(extras != null){
			currScreen= getIntent().getExtras().getInt("screen");
		}
		else{
			// With no extras, for example when the activity is started without the "screen" key,
			// the form screen is shown.
			currScreen= 101;
		}

		BitmapFactory.Options options = new BitmapFactory.Options(); 
		// A sample size of 2 decodes every second pixel in each direction, halving width and
		// height.
		options.inSampleSize = 2; // This will scale the image by half of its size 
		InputStream raw = getResources().openRawResource(Splash.background);
		preview_bitmap = BitmapFactory.decodeStream(raw,null,options);
		// A second stream is opened because the first one is used up by the decode above; this one
		// feeds the background drawable.
		InputStream rawBackground = getResources().openRawResource(Splash.background);
		Drawable d = new BitmapDrawable(rawBackground);
		Splash.close(raw, rawBackground);
		m_FullView = (RelativeLayout) findViewById(R.id.mainLayout);
		m_FullView.setBackgroundDrawable(d);


		// these lines to aid in collecting the date
		dpResult = new DatePicker(m_Context); 
		// The picker is never added to the layout; focus is blocked on its children so its inner
		// fields cannot take focus.
		dpResult.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(dpResult.getWindowToken(), 0);

		adjustParams();

		// Any screen value other than 101 or 102 leaves the scroll content empty.
		switch(currScreen){
		case 101:
			Header.navBar(m_Context, "Details", 1, new int[]{ R.drawable.details, R.drawable.languages, R.drawable.share, R.drawable.settings});
			mainGroup();
			break;

		case 102:
			// opened by Details through the intent extra "screen" = 102
			getLanguages();
			break;
		}

	}


	@Override
	public void onBackPressed() {
		// On the form the user is asked before quitting; on the language list a fresh Details is
		// started and this one finished.
		if(currScreen==101){
		quitApp();
		}else{
			// Because the extra is added only after startActivity has been called, the new
			// activity gets no extras and onCreate falls back to screen 101.
			Intent intent = new Intent(m_Context, Details.class);
			startActivity(intent); 
			intent.putExtra("screen", 101);
			System.gc();
			m_Activity.finish();
	
		}
		
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy so the view tree is still reachable for clearing backgrounds
		// and children.
		unbindDrawables(findViewById(R.id.mainLayout));
		System.gc();
	}

	/**
	 * Walks the tree depth first: children are cleared before their parent removes them, detaching
	 * background callbacks and click listeners.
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
			((ViewGroup) view).setOnClickListener(null);
		}
	}


	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only id 999 builds a dialog; showDialog(999) in onClick uses it, and any other id
		// returns null.
		switch (id) {
		case 999:
			// date picker initialised with the stored date
			dialog = new DatePickerDialog(m_Context, mDateSetListener, mYear,
					mMonth, mDay);
			break;        
		}

		return dialog;

	}


	/**
	 * Called when the user confirms a date; it keeps the chosen date so the picker reopens on it,
	 * then stores and shows it.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener =
			new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, 
				int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};


	private void updateDisplay(){
		// With day 1, month index 10 and year 1990 this builds "1/11/1990 ", with a trailing
		// space.
		StringBuilder str = new StringBuilder() // month is 0 based
				.append(mDay).append("/");
		str.append(mMonth + 1).append("/");
		str.append(mYear).append(" ");

		// Stores the date at position 3 and then reads it back into view 3, so the shown text is
		// what the database returned.
		setDbData(str.toString(), 3);
		getDbData(3);
	}



	private void adjustParams(){

		m_ScrollView = (ScrollView) findViewById(R.id.scrollView);
		m_ScrollContent = (LinearLayout) findViewById(R.id.scrollContent);

		RelativeLayout.LayoutParams mainParams;
		if(currScreen == 101){
			// On the form the scroll view keeps the top 10% of the window free; with a height of
			// 800 it is 720 px tall with an 80 px top margin.
			mainParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (Splash.windowH*0.90));
			mainParams.setMargins(0, (int) (Splash.windowH*0.1), 0, 0);

		}else{
			mainParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Splash.windowH);

		}
		m_ScrollView.setLayoutParams(mainParams);
		m_ScrollContent.setOnClickListener(this);
		// The listener is kept, but the container itself is made non-clickable.
		m_ScrollContent.setClickable(false);

	}



	/**
	 * @param langName = name of language (text of the dynamic button)
	 * @param icon     = icon to be drawn on the imageview
	 * @param tag      = id and tag of the dynamic button, used in onClick
	 * Creates the dynamic linear layout which contains an icon and a button.
	 */
	private void selectedLang(String langName, int icon, int tag){

		Divider.div(m_Context, 0.02f);
		
		LinearLayout lay = new LinearLayout(m_Context);
		// A row 95% of the window wide and 10% high; the icon sits in a square shell of the same
		// height, with an image 8% of the height inside it.
		LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams((int) (Splash.windowW*0.95), (int) (Splash.windowH*0.1));
		lay.setLayoutParams(layParam);
		lay.setBackgroundResource( R.drawable.textdark);
		lay.setOrientation(LinearLayout.HORIZONTAL);
		m_ScrollContent.addView(lay);
		
		// inner icon layout
		LinearLayout shell = new LinearLayout(m_Context);
		LinearLayout.LayoutParams layParam2 = new LinearLayout.LayoutParams((int) (Splash.windowH*0.1), (int) (Splash.windowH*0.1));
		shell.setLayoutParams(layParam2);
		shell.setGravity(Gravity.CENTER);
		lay.addView(shell);

		ImageView imgView = new ImageView(m_Context);
		LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams( (int) (Splash.windowH*0.08), (int) (Splash.windowH*0.08));
		imgParam.gravity = Gravity.CENTER_VERTICAL;
		imgView.setLayoutParams(imgParam);
		imgView.setBackgroundResource(icon);
		shell.addView(imgView);


		Button tv = new Button(m_Context);
		LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (Splash.windowH*0.1));
		tv.setLayoutParams(tvParam);
		tv.setText(langName);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Splash.textFontSizeFactor*24);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextColor(Color.WHITE);
		// The tag is read back in onClick as an index into lanArray.
		tv.setId(tag);
		tv.setTag(tag);
		tv.setBackgroundColor(Color.TRANSPARENT);
		tv.setOnClickListener(this);


		lay.addView(tv);


	}



	private  void getLanguages(){
		int tag=0;


		// Each call opens its own adapter and closes it before returning.
		DBAdapter m_db = new DBAdapter(m_Context);
		m_db.open(); 
		int iconID=0;

		Cursor c = m_db.getLangData();
		if(c!=null){
			c.moveToFirst();



			c.moveToFirst();
			while (c.isAfterLast()==false) {
				// getIdentifier returns 0 when no resource matches the lowercased column-2 name,
				// and setBackgroundResource(0) then leaves the icon without a background.
				iconID=getResources().getIdentifier(c.getString(2).toLowerCase(), null, getPackageName());

				// Column 1 supplies the label; tags count up from 0 in cursor order.
				selectedLang( c.getString(1),iconID, tag);
				tag++;
				c.moveToNext();
			}

			c.close();
			m_db.close();

		}else{
			Log.d("taz", " Language Cursor = null");

		}

		m_db.close();
	}


	private void mainGroup(){

		// Five groups: indices 0 to 2 get typed fields and 3 and 4 get tap-to-choose text views,
		// each view using its index as both tag and id.
		for(int o=0;o<5;o++){
			tvName = new TextView(m_Context);
			LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams((int)(Splash.windowW*0.95), (int) (Splash.windowH*0.08));
			nameParams.setMargins(0, topMargin, 0, 0);
			tvName.setLayoutParams(nameParams);
			tvName.setTag(o);
			tvName.setText(groupName[o]);
			tvName.setTextColor(Color.WHITE);
			tvName.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
			tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, Splash.textFontSizeFactor*17);
			tvName.setGravity(Gravity.CENTER_VERTICAL);
			tvName.setPadding(leftPadding, 0, 0, 0);
			tvName.setBackgroundResource( R.drawable.titlerepeat);
			tvName.setClickable(true);
			tvName.setOnClickListener(this);

			m_ScrollContent.addView(tvName);
			Divider.div(m_Context, 0.0f);
			
			
			if(o<3){
				EditText tvEditable = new EditText(m_Context);
				RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams((int)(Splash.windowW*0.95), (int) (Splash.windowH*0.1)); 
				inputParams.setMargins(topMargin, 0, 0, 0);
				tvEditable.setLayoutParams(inputParams);


				// setTvEditable returns "Type here" when nothing is stored, so that text becomes a
				// faint hint and the field stays empty.
				if(setTvEditable(o+1).equals("Type here")){

					tvEditable.setHint(setTvEditable(o+1));
					tvEditable.setHintTextColor(Color.argb(80, 255, 255, 255)); // for faint white color 
				}else{

					tvEditable.setText(setTvEditable(o+1));
				}

				// Name fields capitalise each word, and the email field uses the email keyboard
				// variant.
				if(o<2){ // forename & surname

					tvEditable.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
				}

				// EMAIL :
				if(o == 2){
					tvEditable.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				}


				tvEditable.setTextColor(Color.WHITE);
				tvEditable.setTextSize(TypedValue.COMPLEX_UNIT_PX, Splash.textFontSizeFactor*20);
				tvEditable.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
				tvEditable.setOnEditorActionListener(new DoneOnEditorActionListener());
				tvEditable.setTag(o);  
				tvEditable.setId(o);  
				tvEditable.setGravity(Gravity.CENTER_VERTICAL);
				tvEditable.setBackgroundColor(Color.TRANSPARENT);
				tvEditable.setBackgroundResource(R.drawable.textdark);
				tvEditable.setPadding(leftPadding, 0, 0, 0);
				tvEditable.setClickable(true);
				tvEditable.setOnClickListener(this);

				m_ScrollContent.addView(tvEditable);
			}else{
				// date of birth and mother tongue are chosen, not typed
				TextView tv = new TextView(m_Context);
				RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams((int)(Splash.windowW*0.95),(int) (Splash.windowH*0.1)); 
				tv.setLayoutParams(inputParams);

				// An empty stored value shows the hint "Select" on the fields that are chosen
				// rather than typed.
				if(setTvEditable(o+1).equals("Type here")){
					tv.setHint("Select");
					tv.setHintTextColor(Color.argb(80, 255, 255, 255)); // for faint white color 

				}else{

					tv.setText(setTvEditable(o+1));

				}

				tv.setTextColor(Color.WHITE);
				tv.setBackgroundColor(Color.TRANSPARENT);
				tv.setBackgroundResource(R.drawable.textdark);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Splash.textFontSizeFactor*20);
				tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
				tv.setTag(o); 
				tv.setId(o);              
				tv.setGravity(Gravity.CENTER_VERTICAL);
				tv.setPadding(leftPadding, 0, 0, 0);
				tv.setOnClickListener(this);

				m_ScrollContent.addView(tv);
			}
			
		}

		Button btn = new Button(m_Context);
		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams((int)(Splash.windowW*0.95), (int) (Splash.windowH*0.08));
		nameParams.setMargins(0, topMargin, 0, 0);
		btn.setLayoutParams(nameParams);
		// The tag "nav1" is parsed by onClick into nav case 1, which checks the email and opens
		// Languages.
		btn.setTag("nav"+1);
		btn.setGravity(Gravity.CENTER);
		btn.setText("Done");
		btn.setTextColor(Color.rgb(255, 255, 255));
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, Splash.textFontSizeFactor*21);
		btn.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		btn.setBackgroundResource( R.drawable.btnchange);
		btn.setOnClickListener(this);
		m_ScrollContent.addView(btn);


		// Empty strip below the button, 5% of the window high.
		wrapperLayout1 = new LinearLayout(m_Context);
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (Splash.windowH*0.05)); 
		param2.setMargins(10, 10, 0, 0);
		wrapperLayout1.setLayoutParams(param2);
		m_ScrollContent.addView(wrapperLayout1);
	}


	/**
	 * Pattern used to validate an email address.
	 */
	 public final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
			 "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
			 "\\@" +
			 "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
			 "(" +
			 "\\." +
			 "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
			 ")+"
			 );

	 /**
	  * @param email
	  *        : user input at the time of clicking the button. 
	  * @return true if a valid email address is input
	  */
	 private boolean checkEmail(String email){
		 return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
	 }


	private String setTvEditable(int num){

		// Reads column num of the first details row, giving "Type here" when the table has no rows
		// or the value is empty.
		DBAdapter m_db = new DBAdapter(m_Context);
		m_db.open(); 
		String data ;
		Cursor c = m_db.getDetailsData();
		if(c!=null){
			c.moveToFirst();
			if(c.getCount()<1){
				data = "Type here";
			}else{
				data = c.getString( num);
			}

		}else{
			data = "";
		}

		c.close();
		m_db.close();

		if(data.equals("") || data.equals(null)){
			data = "Type here";
		}



		return data;
	}



	private void getDbData(int id){ 
		// the view with this id shows column id+1 of the details data

		DBAdapter m_db = new DBAdapter(m_Context);
		m_db.open(); 
		String dbNAme;
		// The first row's column id+1 is copied into the view whose id is id, the same mapping
		// mainGroup uses.
		Cursor c = m_db.getDetailsData();
		if(c!=null){
			c.moveToFirst(); 
			dbNAme = c.getString( id+1);

			c.close();
			m_db.close();
			// range the result: 
			if(id+1<3){
				EditText tv = (EditText)findViewById(id);
				tv.setText(dbNAme);
			}else{
				TextView tv = (TextView)findViewById(id);
				tv.setText(dbNAme);
			} 

		}else{

			if(id<3){
				EditText tv = (EditText)findViewById(id);
				tv.setText("Type here");
			}else{
				TextView tv = (TextView)findViewById(id);
				tv.setText("Type here");
			}
		}

	}


	/**
	 * @param str: the string will be stored to databases; if empty, the text of the view is used
	 * @param id: the save position on databases
	 */
	private void setDbData(String str, int id){

		// An empty str means the current text of view id is saved, the same way quitSave and Save
		// read their values.
		if(str.equals("")){

			if(id<3){ // EditText
				EditText edText = (EditText)findViewById(id);
				str = edText.getText().toString();

			}else{
				TextView text = (TextView)findViewById(id);
				str = text.getText().toString();
			}
		}

		try {
			DBAdapter entry = new DBAdapter(m_Context);
			entry.open();

			entry.postData(str, id);

			entry.close();
		} catch (Exception ee) {
			// Only the exception's cause is logged; the text is not saved and no error reaches the
			// user.
			Log.e("Home", String.valueOf(ee.getCause()));
		}
	}

	
	private void checkDialog(){
		// Shown when the email field fails checkEmail; the user stays on the form.
		AlertDialog alertDialog = new AlertDialog.Builder(m_Context).create();
		alertDialog.setTitle("Oops"); 
		alertDialog.setMessage("Invalid Email, please re-type"); 

		    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
	      @Override
	      public void onClick(DialogInterface dialog, int which) {
	        dialog.dismiss();
	      }
	    });

		    alertDialog.show();
	}

	
	/**
	 * Asks the user whether to quit; on confirmation the input is saved
	 * and the activity is closed.
	 */
	private void quitApp(){
			AlertDialog alertDialog = new AlertDialog.Builder(m_Context).create();
			alertDialog.setTitle("Would you like to quit?"); 
			// setButton2 adds the Cancel button, which only closes the dialog.
			alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			alertDialog.setButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// The fields are saved before finish(), while the views still exist to be
					// read.
					quitSave();
					m_Activity.finish();
				}
			});
			alertDialog.show();
		
		
	}


	private void quitSave(){

		String str;
		// Writes views 0 to 4 to positions 0 to 4 on the calling thread, opening a new adapter for
		// each field.
		for (int i = 0; i < 5; i++) {

			if (i < 3) { // EditText
				EditText edText = (EditText)((Activity) m_Context).findViewById(i);
				str = edText.getText().toString();
			} else {
				TextView text = (TextView)((Activity) m_Context).findViewById(i);
				str = text.getText().toString();
			}

			try {
				DBAdapter entry = new DBAdapter(m_Context);
				entry.open();

				entry.postData(str, i);

				entry.close();
			} catch (Exception ee) {
				Log.e("Home", String.valueOf(ee.getCause()));
			}

		}

	}
	
	
	@Override
	public void onClick(View v) {

		// On the language list any click is taken to be a language row.
		if(currScreen == 102){
			Intent intent = new Intent(m_Context, Details.class);
			intent.putExtra("screen", 101);
			
			String st = v.getTag().toString();
			int l = Integer.parseInt(st);
			
			// The row's tag picks the language name, stored at position 4, the mother-tongue
			// field.
			setDbData( lanArray[l], 4);
			
			startActivity(intent);
			System.gc();
			m_Activity.finish();

		}else{
			
			String comp = v.getTag().toString();
			// Tags such as "nav1" become the number 1 by removing "nav"; any other tag is read as
			// a field index.
			if(comp.contains("nav")){
				String s = comp.replace("nav", "").trim();
				int number = Integer.parseInt(s); // e.g. nav1 -> "1"
				switch(number){

				case 0: 
					Log.i("btn", "case 0 ");
					break;
				case 1:

					EditText edText = (EditText)((Activity) m_Context).findViewById(2);


					// The email in view 2 gates every nav case: a valid one starts Save and the
					// next activity, an invalid one shows checkDialog.
					if(checkEmail(edText.getText().toString())){
						m_Save = new Save();
						m_Save.execute((long) 0);

						Intent intent = new Intent(m_Context, Languages.class);
						startActivity(intent);

					}else{
						// not valid entry 

						checkDialog();
					}

					break;

				// Same check as case 1, but this case opens FillJSON.
				case 2: 
					edText = (EditText)((Activity) m_Context).findViewById(2);

					if(checkEmail(edText.getText().toString())){
						m_Save = new Save();
						m_Save.execute((long) 0);

						Intent intent = new Intent(m_Context, FillJSON.class);
						startActivity(intent);

					}else{
						// not valid entry 

						checkDialog();
					}

					break;

				// Same check again, opening Settings.
				case 3: 
					edText = (EditText)((Activity) m_Context).findViewById(2);

					if(checkEmail(edText.getText().toString())){

						m_Save = new Save();
						m_Save.execute((long) 0);
						Intent intent = new Intent(m_Context, Settings.class);
						startActivity(intent);
					}else{
						// not valid entry 

						checkDialog();
					}

					break;
				}

			}else{
				// source of the click is one of the detail fields, tagged with its index
				int num = Integer.parseInt(v.getTag().toString());



				// Cases 0 to 2 clear a "Type here" left as real text, so typing does not append to
				// it.
				switch(Integer.parseInt(v.getTag().toString())){

				case 0: 
					EditText edText = (EditText)((Activity) m_Context).findViewById(num);

					if(edText.getText().toString().equals("Type here")){
						edText.setText("");
					}
					break;
				case 1: 

					edText = (EditText)((Activity) m_Context).findViewById(num);
					if(edText.getText().toString().equals("Type here")){
						edText.setText("");
					}
					break;

				case 2:

					edText = (EditText)((Activity) m_Context).findViewById(num); 

					if(edText.getText().toString().equals("Type here")){
						edText.setText("");
					}



					break;	

				case 3: // this is  the user 's date-of-birth  


					// No date is returned here; onCreateDialog builds the picker, and
					// mDateSetListener stores the date the user picks.
					dpResult.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(dpResult.getWindowToken(), 0);
					// calling default date picker dialog

					// showDialog does not wait for a choice; the date is saved by the listener once
					// the user sets one.
					showDialog(999);

					break;

				case 4: // this is  the user's list of languages   
					Log.i("Home", "Lnaguage  = I HAVE CLICKED HERE ");
					// The form is saved before the language list opens, and Save then finishes
					// this activity.
					m_Save = new Save();
					m_Save.execute((long) 0);


					Intent intent = new Intent(m_Context, Details.class); 
					intent.putExtra("screen", 102);
					startActivity(intent);				
					break;		
				}
			}
		}

		
	}



	/**
	 * Writes the five form fields to positions 0 to 4, and on completion finishes the activity.
	 */
	public class Save extends AsyncTask<Long, Integer, Integer> {

		@Override
		protected Integer doInBackground(Long... params) {
			Log.i("taz", "Starting...");
			String str;

			for (int i = 0; i < 5; i++) {

				if (i < 3) { // EditText
					EditText edText = (EditText)((Activity) m_Context).findViewById(i);
					str = edText.getText().toString();
					// View 2 is the email field; its text is kept in the static email before it is
					// posted.
					if(i== 2){
						email = str;

					}

				} else {
					TextView text = (TextView)((Activity) m_Context).findViewById(i);
					str = text.getText().toString();
				}

				// Each field gets its own adapter, so a failure while saving one field is logged
				// and the rest are still written.
				try {
					DBAdapter entry = new DBAdapter(m_Context);
					entry.open();

					entry.postData(str, i);

					entry.close();
				} catch (Exception ee) {
					Log.e("Home", String.valueOf(ee.getCause()));
				}

			}

			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			Log.i("taz", "...Done");

			System.gc();
			// The activity is finished only after every field has been written.
			m_Activity.finish();
		}

	}


}
