/*
 * Builds a screen where the user enters a recipient email and a message, and gathers stored
 * profile data from the database into the static JSONObject json. onCreate lays out the form with
 * send(), writes the selected languages into json on the UI thread, then starts four AsyncTasks in
 * a chain. Each task reads one table into json and starts the next one. The Send button stays
 * disabled until the last task enables it. A click then writes an "emailTo" entry into json and
 * calls ClientAuthentication.main, once for an optional copy and once for the recipient, and shows
 * the outcome in a dialog.
 */
package com.Pelveno;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.io.InputStream;

public class FillJSON extends Activity implements OnClickListener {

	/**
	 * Cast back to Activity in onClick to find the two text fields by id. The nav cases set it to
	 * null just before finish().
	 */
	Context m_Context;
	Activity m_Activity;

	private ScrollView m_ScrollView;
	private LinearLayout m_ScrollContent;
	private Bitmap preview_bitmap;

	private RelativeLayout m_FullView;

	/**
	 * Starts false to match the unchecked box; only the checkbox listener changes it, and only
	 * onClick reads it.
	 */
	boolean sendCopy;

	String username = "sample_user";
	String host = "share-host.example";
	String password = "PASSWORD_PLACEHOLDER";
	String urlBasePath = "http://www.share-host.example/files/createPdf.php";
	String urlApiCall_FindAllRepositories = "www.share-host.example/files/createPdf.php";

	/**
	 * Each task is created when the previous one finishes, so m_Qual, m_Exep and m_Asses stay null
	 * until the chain reaches their step.
	 */
	private Deatils m_Dets = null;
	private QualifcationData m_Qual = null;
	private ExperienceData m_Exep = null;
	private AssessmentData m_Asses = null;

	/**
	 * Keys of the single "details" object; key i is filled from cursor column i + 1, so "Forename"
	 * comes from column 1 and "Mother Tongue" from column 5.
	 */
	String[] detailsTitle = { "Forename", "Surname", "Email", "Birthday",
			"Mother Tongue" };
	/**
	 * One object per qualification row, with key i read from column i + 1, as for detailsTitle.
	 */
	String[] qualTitle = { "Language", "Title", "Awarding Body", "CEFL Level",
			"Date Awarded" };
	/**
	 * One object per experience row, with key i read from column i + 1, so "Description" comes
	 * from column 5.
	 */
	String[] expeTitle = { "Language", "Title", "Date From", "Date To",
			"Description" };
	/**
	 * Unlike the other three arrays, key i is read from column i, so "Language" comes from column
	 * 0 and "Writing" from column 5.
	 */
	String[] assesTitle = { "Language", "Listening", "Reading",
			"Spoken Interaction", "Spoken Production", "Writing" };

	public static JSONObject value;
	public static JSONArray jArray;
	/**
	 * Static, so it outlives a visit to this screen; each visit writes, or removes when its table
	 * is empty, every key that it reads from the database. value and jArray are static scratch
	 * holders that every builder below replaces before it fills them.
	 */
	public static JSONObject json = new JSONObject();

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView adds content, otherwise Android
		// throws, so these two calls come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.scrollview);
		m_Context = this;
		m_Activity = this;

		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at half width and half height, a quarter of the pixels; for example a 1080x1920
		// image gives a 540x960 bitmap.
		options.inSampleSize = 2;
		InputStream raw = getResources().openRawResource(Splash.background);
		preview_bitmap = BitmapFactory.decodeStream(raw, null, options);
		// A second stream is opened because decodeStream has already read the first; the
		// background drawable is built from the image at full size.
		InputStream rawBackground = getResources().openRawResource(Splash.background);
		Drawable background = new BitmapDrawable(rawBackground);
		Splash.close(raw, rawBackground);
		m_FullView = ((RelativeLayout) findViewById(R.id.mainLayout));
		m_FullView.setBackgroundDrawable(background);

		// Must run before send(), because it looks up m_ScrollContent, which send() adds every
		// widget to.
		adjustParams();
		Header.navBar(m_Context, "Share", 3, new int[] { R.drawable.details,
				R.drawable.languages, R.drawable.share, R.drawable.settings });
		send();
        // Runs before the task chain starts because it also writes the shared jArray and value; if
        // a background task were already running, the two could overwrite each other's scratch
        // objects.
        getLanguages();
		m_Dets = new Deatils();
		// Starts the chain Deatils, QualifcationData, ExperienceData, AssessmentData. Each task
		// starts the next from onPostExecute, so only one task writes the shared jArray and value
		// at a time. The tasks use m_Activity, which a nav icon does not clear as it does
		// m_Context, so the chain may outlast the screen.
		m_Dets.execute((long) 0);
	}

	// set up size of widgets
	private void adjustParams() {
		m_ScrollView = (ScrollView) findViewById(R.id.scrollView);
		m_ScrollContent = (LinearLayout) findViewById(R.id.scrollContent);

		RelativeLayout.LayoutParams m_Details = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (Splash.windowH * 0.90));
		m_Details.setMargins(0, (int) (Splash.windowH * 0.1), 0, 0);
		m_ScrollView.setLayoutParams(m_Details);

		m_ScrollContent.setOnClickListener(this);
		// setOnClickListener makes a view clickable, so clickability is turned off after the
		// listener is attached, not before.
		m_ScrollContent.setClickable(false);
	}

	// built in method to deal with hardware buttons
	@Override
	public void onBackPressed() {
		// The default back action is replaced by the quit dialog, so back never leaves the screen
		// without a confirmation.
		quitApp();
	}

	@SuppressWarnings("deprecation")
	private void quitApp() {
		// setButton2 adds the negative button and setButton the positive one. "Yes" finishes only
		// this activity.
		AlertDialog alertDialog = new AlertDialog.Builder(m_Context).create();
		alertDialog.setTitle("Would you like to quit?");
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
		alertDialog.show();
	}

	@SuppressWarnings("deprecation")
	private void sentEmail(String Text) {
		// Shows the given text as the title of a dialog whose only button closes it; onClick uses
		// it to report the send result.
		AlertDialog alertDialog = new AlertDialog.Builder(m_Context).create();
		alertDialog.setTitle(Text);
		alertDialog.setButton2("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Clears drawable callbacks and removes child views from the root layout when the activity
		// is destroyed.
		unbindDrawables(findViewById(R.id.mainLayout));
		System.gc();
	}

	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			// Recurses into each child before removeAllViews, because getChildAt can no longer
			// reach the children once they are removed.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		} else
			return;
	}

	private void send() {

		LinearLayout border = new LinearLayout(m_Context);
		// Two thin bars of different shades; with windowH 1280 each is 6 px tall (0.005 of the
		// height) and 95% of the window wide.
		LinearLayout.LayoutParams borParam = new LinearLayout.LayoutParams(
				(int) (Splash.windowW * 0.95), (int) (Splash.windowH * 0.005));
		borParam.setMargins(0, (int) (Splash.windowH * 0.02), 0, 0);
		border.setLayoutParams(borParam);
		border.setGravity(Gravity.CENTER);
		border.setBackgroundColor(Color.argb(255, 72, 71, 89));
		m_ScrollContent.addView(border);

		LinearLayout border1 = new LinearLayout(m_Context);
		LinearLayout.LayoutParams borParam1 = new LinearLayout.LayoutParams(
				(int) (Splash.windowW * 0.95), (int) (Splash.windowH * 0.005));
		border1.setLayoutParams(borParam1);
		border1.setGravity(Gravity.CENTER);
		border1.setBackgroundColor(Color.argb(255, 145, 145, 156));
		m_ScrollContent.addView(border1);

		LinearLayout outerShell = new LinearLayout(m_Context);
		LinearLayout.LayoutParams outerParam = new LinearLayout.LayoutParams(
				(int) (Splash.windowW * 0.95), (int) (Splash.windowH * 0.10));
		outerShell.setLayoutParams(outerParam);
		outerShell.setBackgroundResource(R.drawable.textdark);
		m_ScrollContent.addView(outerShell);

		CheckBox check = new CheckBox(m_Context);
		LinearLayout.LayoutParams checkParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		check.setLayoutParams(checkParam);
		check.setText("Send copy to self");
		check.setTextSize(TypedValue.COMPLEX_UNIT_PX, Splash.textFontSizeFactor
				* 18);
		check.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		check.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// The ids 0 to 3 given to these widgets are what onClick uses to find the two text fields
		// and what AssessmentData uses to find the button. The tags reach onClick as strings, and
		// only nav tags contain "nav".
		check.setId(0);
		check.setTag(0);
		check.setTextColor(Color.WHITE);
		check.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				sendCopy = isChecked;
			}
		});
		outerShell.addView(check);

		TextView tvName = new TextView(m_Context);
		LinearLayout.LayoutParams nameParam = new LinearLayout.LayoutParams(
				(int) (Splash.windowW * 0.95), (int) (Splash.windowH * 0.08));
		nameParam.setMargins(0, (int) (Splash.windowH * 0.02), 0, 0);
		tvName.setLayoutParams(nameParam);
		tvName.setText("Send To");
		tvName.setTextColor(Color.WHITE);
		tvName.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, Splash.textFontSizeFactor
				* 17);
		tvName.setGravity(Gravity.CENTER_VERTICAL);
		tvName.setPadding((int) (Splash.windowW * 0.015), 0, 0, 0);
		tvName.setBackgroundResource(R.drawable.titlerepeat);
		m_ScrollContent.addView(tvName);

		Divider.div(m_Context, 0);

		// Id 2; onClick reads this field's text as the recipient address.
		EditText tvEditable = new EditText(m_Context);
		RelativeLayout.LayoutParams editableParams = new RelativeLayout.LayoutParams(
				(int) (Splash.windowW * 0.95), (int) (Splash.windowH * 0.10));
		tvEditable.setLayoutParams(editableParams);
		tvEditable.setTag(2);
		tvEditable.setId(2);
		tvEditable.setGravity(Gravity.CENTER_VERTICAL);
		tvEditable.setPadding((int) (Splash.windowW * 0.015), 0, 0, 0);
		tvEditable.setTextSize(TypedValue.COMPLEX_UNIT_PX, Splash.textFontSizeFactor
				* 20);
		tvEditable.setBackgroundResource(R.drawable.textdark);
		tvEditable.setHintTextColor(Color.argb(80, 255, 255, 255));
		tvEditable.setHint("Enter Email");
		tvEditable.setTextColor(Color.WHITE);
		tvEditable.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		tvEditable.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		tvEditable.setClickable(true);
		m_ScrollContent.addView(tvEditable);

		TextView tvName1 = new TextView(m_Context);
		LinearLayout.LayoutParams nameParam1 = new LinearLayout.LayoutParams(
				(int) (Splash.windowW * 0.95), (int) (Splash.windowH * 0.08));
		nameParam1.setMargins(0, (int) (Splash.windowH * 0.02), 0, 0);
		tvName1.setLayoutParams(nameParam1);
		tvName1.setText("Message");
		tvName1.setTextColor(Color.WHITE);
		tvName1.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		tvName1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Splash.textFontSizeFactor
				* 17);
		tvName1.setGravity(Gravity.CENTER_VERTICAL);
		tvName1.setPadding((int) (Splash.windowW * 0.015), 0, 0, 0);
		tvName1.setBackgroundResource(R.drawable.titlerepeat);
		m_ScrollContent.addView(tvName1);

		Divider.div(m_Context, 0);

		// Id 3; the same message text goes into both the copy and the recipient entries.
		EditText tvEditable1 = new EditText(m_Context);
		RelativeLayout.LayoutParams editableParams1 = new RelativeLayout.LayoutParams(
				(int) (Splash.windowW * 0.95), (int) (Splash.windowH * 0.30));
		tvEditable1.setLayoutParams(editableParams1);
		tvEditable1.setTag(3);
		tvEditable1.setId(3);
		tvEditable1.setGravity(Gravity.TOP);
		tvEditable1
				.setPadding((int) (Splash.windowW * 0.025), (int) (Splash.windowH * 0.02), 0, 0);
		tvEditable1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Splash.textFontSizeFactor
				* 20);
		tvEditable1.setBackgroundResource(R.drawable.textdark);
		tvEditable1.setHintTextColor(Color.argb(80, 255, 255, 255));
		tvEditable1.setHint("Add message");
		tvEditable1.setTextColor(Color.WHITE);
		tvEditable1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		tvEditable1.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		tvEditable1.setBackgroundResource(R.drawable.textdark);
		// setInputType without the multi-line flag makes the field single-line, so this call has
		// to come after it to keep the message box multi-line.
		tvEditable1.setSingleLine(false);
		tvEditable1.setClickable(true);
		tvEditable1.setOnEditorActionListener(new DoneOnEditorActionListener());
		m_ScrollContent.addView(tvEditable1);

		LinearLayout linearLayout = new LinearLayout(m_Context);
		LinearLayout.LayoutParams saveButtonParam = new LinearLayout.LayoutParams(
				(int) (Splash.windowW * 0.95), (int) (Splash.windowH * 0.1));
		saveButtonParam.setMargins(0, (int) (Splash.windowH * 0.02), 0, 0);
		linearLayout.setLayoutParams(saveButtonParam);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_ScrollContent.addView(linearLayout);

		Button btn = new Button(m_Context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) (Splash.windowW * 0.95), (int) (Splash.windowH * 0.08));
		btn.setLayoutParams(params);
		btn.setText("Send");
		// Grey and not clickable at first. AssessmentData switches the button to white and makes it
		// clickable once the last table has been read.
		btn.setTextColor(Color.GRAY);
		// Tag 1 has no "nav" in it, so a click on this button goes to the sending branch of
		// onClick.
		btn.setTag(1);
		btn.setId(1);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, Splash.textFontSizeFactor * 22);
		btn.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		btn.setOnClickListener(this);
		// As with m_ScrollContent, setClickable(false) must follow setOnClickListener or the
		// listener would make the button clickable again.
		btn.setClickable(false);
		btn.setBackgroundResource(R.drawable.fullborderpressed);
		linearLayout.addView(btn);

	}
	
	private void getLanguages() {

		DBAdapter m_db = new DBAdapter(m_Context);
		m_db.open();
		Cursor lang = m_db.getLangData();
		lang.moveToFirst();
		try {
			jArray = new JSONArray();
			lang.moveToFirst();
			while (!lang.isAfterLast()) {
				// Only rows whose column 3 holds the text "true" are added, each as {"language":
				// column 1}. If no row matches, "languages" becomes an empty array instead of
				// being removed.
				if (lang.getString(3).toString().equals("true")) {
					value = new JSONObject();

					value.put("language", lang.getString(1).toString());
					jArray.put(value);
				}
				lang.moveToNext();
			}
			json.put("languages", jArray);

		} catch (Exception e) {
			e.getCause();
		}
		lang.close();
		m_db.close();

	}

	@Override
	public void onClick(View v) {
		String comp = v.getTag().toString();
		if (comp.contains("nav")) {
			// Strips "nav" and parses the rest, so the tag "nav3" gives case 3. A tag with other
			// text besides "nav" would make parseInt throw.
			int number = Integer.parseInt(comp.replace("nav", "").trim());
			switch (number) {
			case 0:
				Intent intent0 = new Intent(m_Context, Details.class);
				startActivity(intent0);
				m_Context = null;
				System.gc();
				m_Activity.finish();
				break;
			case 1:
				Intent intent1 = new Intent(m_Context, Languages.class);
				startActivity(intent1);
				m_Context = null;
				System.gc();
				m_Activity.finish();
				break;
			case 2:
				// No action: the tapped icon leaves this screen open.
				break;
			case 3:
				Intent intent3 = new Intent(m_Context, Settings.class);
				startActivity(intent3);
				m_Context = null;
				System.gc();
				m_Activity.finish();
				break;
			}

		} else {

			EditText tv = (EditText) ((Activity) m_Context).findViewById(2);
			EditText message = (EditText) ((Activity) m_Context)
					.findViewById(3);

			// Both start empty, so a call that throws leaves its result as "" and it counts as not
			// sent in the checks below.
			String copy = "";
			String sent = "";

			if (sendCopy) {
				// The copy entry uses Details.email. The recipient block below replaces "emailTo"
				// afterwards, so once a click is done json holds only the recipient entry.
				jArray = new JSONArray();
				value = new JSONObject();
				try {
					value.put("email", Details.email);
					value.put("message", message.getText().toString());
					jArray.put(value);
					json.put("emailTo", jArray);
					copy = ClientAuthentication.main("");
					Log.i("FENTON ", copy);

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			
			// Fresh scratch objects, so the recipient entry does not land in the array used for
			// the copy.
			jArray = new JSONArray();
			value = new JSONObject();
			try {
				value.put("email", tv.getText().toString());
				value.put("message", message.getText().toString());
				jArray.put(value);
				json.put("emailTo", jArray);
				sent = ClientAuthentication.main("");
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// If only the recipient's email reports "Sent", the single-email message is shown. If
			// that email does not report "Sent", the user is told that it was not sent.
			if (sendCopy && copy.contains("Sent") && sent.contains("Sent")) {
				sentEmail("The emails have been sent");
			} else if (sent.contains("Sent")) {
				// This message is shown whenever the recipient call reports "Sent", whether or not
				// a copy was requested.
				sentEmail("The email has been sent");
			} else {
				sentEmail("Not sent, check email");
			}

		}
	}

	/**
	 * Reads only the first row of the details table and stores it as a one-element array under
	 * "details".
	 */
	public class Deatils extends AsyncTask<Long, Integer, Integer> {

		@Override
		protected Integer doInBackground(Long... params) {

			Log.i("taz", " Details Starting...");
			DBAdapter m_db = new DBAdapter(m_Activity);
			m_db.open();
			Cursor c = m_db.getDetailsData();
			c.moveToFirst();

			try {

				jArray = new JSONArray();
				// Five titles give size 6, so i runs from 1 to 5 and pairs detailsTitle[0..4] with
				// columns 1 to 5.
				int size = detailsTitle.length + 1;

				value = new JSONObject();
				for (int i = 1; i < size; i++) {
					value.put(detailsTitle[i - 1],
							c.getString(i).toString());

				}
				jArray.put(value);
				// "details" is replaced on every visit, unlike the other keys, which are removed
				// when their table is empty.
				json.put("details", jArray);

			} catch (JSONException e) {
				e.getCause();
			}

			c.close();
			m_db.close();
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			Log.i("progress", "Progress = " + values[0]);
		}

		@Override
		protected void onPostExecute(Integer result) {
			// onPostExecute runs on the UI thread after doInBackground returns, so the next task
			// starts only once this one has finished writing json.
			Log.i("taz", " ...Done Details");
			m_Qual = new QualifcationData();
			m_Qual.execute((long) 0);

		}
	}

	/**
	 * Stores every qualification row under "qualification", one object per row. Its own DBAdapter
	 * is opened and closed inside doInBackground.
	 */
	public class QualifcationData extends AsyncTask<Long, Integer, Integer> {

		@Override
		protected Integer doInBackground(Long... params) {

			Log.i("taz", " Qualification Starting...");
			DBAdapter m_db = new DBAdapter(m_Activity);
			m_db.open();

			Cursor c = m_db.getAllQualificationData();
			c.moveToFirst();

			// An empty table removes "qualification" from json, so no entry of an earlier visit is
			// sent. This does not stop the chain, which goes on to the next table.
			if (c.getCount() > 0) {

				try {

					c.moveToFirst();
					jArray = new JSONArray();

					c.moveToFirst();
					// The loop ends when the cursor moves past its last row, so a table with n
					// rows gives an array of n objects.
					while (!c.isAfterLast()) {
						value = new JSONObject();

						for (int i = 1; i < (qualTitle.length + 1); i++) {

							value.put(qualTitle[i - 1], c
									.getString(i).toString());

						}
						jArray.put(value);
						c.moveToNext();
					}
					json.put("qualification", jArray);

				} catch (JSONException e) {
					e.getCause();
				}
			} else {
				Log.i("FOR LOOP", " Nothing in qualification");
				json.remove("qualification");
			}

			c.close();
			m_db.close();
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			Log.i("progress", "Progress = " + values[0]);
		}

		@Override
		protected void onPostExecute(Integer result) {
			Log.i("taz", "...Done Qualification");

			// Starting the next task here, not in doInBackground, keeps the tasks from running at
			// the same time.
			m_Exep = new ExperienceData();
			m_Exep.execute((long) 0);

		}
	}

	/**
	 * Stores every experience row under "experience", or removes that key when the table has no
	 * rows.
	 */
	public class ExperienceData extends AsyncTask<Long, Integer, Integer> {

		@Override
		protected Integer doInBackground(Long... params) {

			Log.i("taz", " Experience Starting...");
			DBAdapter m_db = new DBAdapter(m_Activity);
			m_db.open();

			Cursor c = m_db.getAllExperiencesData();
			c.moveToFirst();

			if (c.getCount() > 0) {
				try {

					c.moveToFirst();
					jArray = new JSONArray();

					c.moveToFirst();
					while (!c.isAfterLast()) {
						value = new JSONObject();
						// Recomputed for each row; with five titles it is 6, so columns 1 to 5 are
						// read.
						int size = expeTitle.length + 1;

						for (int i = 1; i < size; i++) {

							value.put(expeTitle[i - 1],
									c.getString(i).toString());

						}
						jArray.put(value);
						c.moveToNext();
					}
					json.put("experience", jArray);

				} catch (JSONException e) {
					e.getCause();
				}
			} else {
				Log.i("FOR LOOP", " Nothing in expeTitle");
				json.remove("experience");
			}

			c.close();
			m_db.close();
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(Integer result) {
			Log.i("taz", "...Done expeience");

			m_Asses = new AssessmentData();
			m_Asses.execute((long) 0);

		}
	}

	/**
	 * Last task in the chain: stores every assessment row under "assessment", then enables the
	 * Send button.
	 */
	public class AssessmentData extends AsyncTask<Long, Integer, Integer> {

		@Override
		protected Integer doInBackground(Long... params) {

			Log.i("taz", " Assessment Starting...");
			DBAdapter m_db = new DBAdapter(m_Activity);
			m_db.open();

			Cursor c = m_db.getAllAssessmentData();
			c.moveToFirst();

			if (c.getCount() > 0) {
				try {
					
					c.moveToFirst();
					jArray = new JSONArray();

					c.moveToFirst();
					while (!c.isAfterLast()) {
						value = new JSONObject();

						// Runs i from 0 to 5 over six titles, so six columns starting at column 0
						// are read from each row.
						for (int i = 0; i < assesTitle.length; i++) {

							value.put(assesTitle[i],
									c.getString(i).toString());

						}
						jArray.put(value);
						c.moveToNext();
					}
					json.put("assessment", jArray);
					

				} catch (JSONException e) {
					e.getCause();
				}
			} else {
				Log.i("FOR LOOP", " Nothing in Assessment");
				json.remove("assessment");
			}

			c.close();
			m_db.close();
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(Integer result) {
			Log.i("taz", "...Done Assessment");

			// Reached only after all four tables have been read, so the restyled button marks json
			// as complete. A screen that has been torn down no longer holds the button.
			Button btn = ((Button) m_Activity.findViewById(1));
			if (btn == null) return;
			// Swaps the background and text colour and turns on clicks; until this runs, a tap on
			// Send does nothing.
			btn.setBackgroundResource(R.drawable.btnchange);
			btn.setTextColor(Color.WHITE);
			btn.setClickable(true);
		}
	}

}
