/*
 * Builds a top navigation bar and adds it to the calling activity's mainLayout. The bar is 10% of
 * the Splash screen height and holds a left-side title and, on the right, a row of buttons, one
 * per entry in img. The screen argument decides the title width, which button is drawn as pressed,
 * and whether buttons show icons or a "save" label. The context must be an Activity that also
 * implements View.OnClickListener, since it is cast to both.
 */
package com.Pelveno;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Header {

	public static void navBar(Context m_Context,String title,int screen,int img[])
	{
			//  full view layout
	        RelativeLayout m_FullView = (RelativeLayout)((Activity) m_Context).findViewById(R.id.mainLayout);
	        
	        // top navigation bar
	        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(Splash.windowH * 0.1));
	        
		    // Holds the title and the right-aligned button group inside the bar.
		    RelativeLayout mainLayout = new RelativeLayout(m_Context);
		    mainLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		    mainLayout.setLayoutParams(mainLayoutParams);
		    mainLayout.setBackgroundResource(R.drawable.navbar);
		    m_FullView.addView(mainLayout);
		    
		    // title
		    TextView tv = new TextView(m_Context);
		    RelativeLayout.LayoutParams lpTextView = null;
		    // Screens above 4 get a 70% wide title; the rest get 40%, leaving more room for
		    // buttons.
		    if(screen > 4){
		     lpTextView = new RelativeLayout.LayoutParams((int)(Splash.windowW * 0.7), RelativeLayout.LayoutParams.WRAP_CONTENT);	
		    }else{
		    	  lpTextView = new RelativeLayout.LayoutParams((int)(Splash.windowW * 0.4), RelativeLayout.LayoutParams.WRAP_CONTENT);
		    }
		    lpTextView.setMargins((int)(Splash.windowW * 0.03), 0, 0, 0);
		    lpTextView.addRule(RelativeLayout.CENTER_VERTICAL);
		    tv.setLayoutParams(lpTextView);
		    tv.setText(title);
		    tv.setTextColor(Color.rgb(255, 187, 51));
		    // setTextSize with a plain number sets sp units: 19 below 300 px screen width, 21
		    // otherwise.
		    if(Splash.windowW < 300){
			    tv.setTextSize(19);
		    }else{
		    	 tv.setTextSize(21);
		    }
		    tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		    
		    mainLayout.addView(tv);
		    
		    RelativeLayout rlt = new RelativeLayout(m_Context);
		    // Right-aligned container for the button row; the row inside it is given the bar's 10%
		    // height.
		    RelativeLayout.LayoutParams lprl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int)(Splash.windowH * 0.8));
		    lprl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		    rlt.setLayoutParams(lprl);
		    mainLayout.addView(rlt);
		    
			LinearLayout LLMain = new LinearLayout(m_Context);
			LinearLayout.LayoutParams LLMainLayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)(Splash.windowH * 0.1));
			LLMain.setLayoutParams(LLMainLayoutparams);
			LLMain.setOrientation(LinearLayout.HORIZONTAL);
			LLMain.setGravity(6);
			rlt.addView(LLMain);
			
			// Screens are counted from 1 but button indexes from 0, so screen 3 marks the button
			// at i = 2 as pressed.
			int upDateScreenNum = screen - 1;	
			
			Button btn = null;
			
			// With an empty img array no buttons are added, only the bar and title.
			for(int i = 0; i < img.length; i++){
				
			    // Each button is preceded by two thin vertical strips, a lighter then a darker
			    // one, 0.25% of screen height wide, which separate it from its neighbour.
			    LinearLayout ll_btn_left_border = new LinearLayout(m_Context);
			    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)(Splash.windowH * 0.0025), (int)(Splash.windowH * 0.1));
			    ll_btn_left_border.setLayoutParams(lp);
			    ll_btn_left_border.setOrientation(LinearLayout.HORIZONTAL);
			    ll_btn_left_border.setGravity(Gravity.CENTER);
			    ll_btn_left_border.setBackgroundColor(Color.argb(255, 145, 145, 156));
			    LLMain.addView(ll_btn_left_border);
			    
			    LinearLayout ll_btn_right_border = new LinearLayout(m_Context);
			    LinearLayout.LayoutParams lpRight = new LinearLayout.LayoutParams((int)(Splash.windowH * 0.0025), (int)(Splash.windowH * 0.1));
			    ll_btn_right_border.setLayoutParams(lpRight);
			    ll_btn_right_border.setOrientation(LinearLayout.HORIZONTAL);
			    ll_btn_right_border.setGravity(Gravity.CENTER);
			    ll_btn_right_border.setBackgroundColor(Color.argb(255, 72, 71, 89));
			    LLMain.addView(ll_btn_right_border);

			    // On screen 7 every button is a 20% wide text button labelled "save" and img[i] is
			    // not used; otherwise each is a 14% wide button with img[i] as its top icon.
			    if(screen == 7){
			    	btn = new Button(m_Context);
			    	LinearLayout.LayoutParams btnLayout = new LinearLayout.LayoutParams((int)(Splash.windowW * 0.2), (int)(Splash.windowH * 0.1));
			    	btnLayout.gravity = Gravity.CENTER;
			        btnLayout.setMargins(0, 0, (int)(Splash.windowW * 0.005), 0);
			              
			        btn.setLayoutParams(btnLayout);
			        // The gradient runs from white at the top to grey over 12% of screen width
			        // vertically and mirrors beyond that, shading the label text.
			        Shader textShader=new LinearGradient(0, 0, 0, (int)(Splash.windowW * 0.12),
			                new int[]{Color.WHITE,Color.rgb(145, 145, 156)},
			                new float[]{0, 1}, Shader.TileMode.MIRROR);
			        btn.getPaint().setShader(textShader);
			        btn.setText("save");
			        btn.setTextSize(18);
			        btn.setTypeface(Typeface.DEFAULT, Typeface.BOLD);	
			    	
			    }else{
			    	btn = new Button(m_Context);
			    	LinearLayout.LayoutParams btnLayout = new LinearLayout.LayoutParams((int)(Splash.windowW * 0.14), (int)(Splash.windowH * 0.1));
			    	btnLayout.gravity = Gravity.CENTER;
			        btn.setLayoutParams(btnLayout);
			        btn.setCompoundDrawablesWithIntrinsicBounds(0, img[i], 0, 0);
			        
			    }
			    
				// Only the current screen's button gets the pressed background; the others get
				// white text and the normal background.
				if(upDateScreenNum == i)
				{
			        btn.setBackgroundResource(R.drawable.fullborderpressed);
				}else{
				    btn.setTextColor(Color.WHITE);					
			        btn.setBackgroundResource(R.drawable.btnchange);
				}
				
				// The "nav" + index tag lets the activity's shared click handler tell the buttons
				// apart, for example "nav0" for the first.
				btn.setTag("nav" + i);
				btn.setOnClickListener((View.OnClickListener) m_Context);
				LLMain.addView(btn);

			}
	    }
}
