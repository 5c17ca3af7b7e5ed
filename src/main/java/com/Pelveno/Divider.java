/*
 * Adds a two-tone horizontal rule to the Activity's scrollContent layout: a dark strip, then a
 * light strip directly below it. Each strip is 95% of the window width and 0.5% of its height.
 */
package com.Pelveno;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

public class Divider {
	
public static void div(Context m_Context, float i) {

		// The Context must be an Activity whose layout holds scrollContent; otherwise the cast or
		// the addView call fails.
		LinearLayout m_ScrollContent = (LinearLayout) ((Activity) m_Context).findViewById(R.id.scrollContent);
		
		LinearLayout darkBorder= new LinearLayout(m_Context);
		LinearLayout.LayoutParams dbLp = new LinearLayout.LayoutParams((int)(Splash.windowW*0.95), (int)(Splash.windowH*0.005));
		// Only the dark strip gets a top margin, i as a fraction of window height; for example,
		// windowH 800 and i 0.02 give 16 px, while callers passing 0 get no gap.
		dbLp.setMargins(0,(int)(Splash.windowH*i),0,0);
		darkBorder.setLayoutParams(dbLp);	
		darkBorder.setOrientation(LinearLayout.HORIZONTAL);
	    darkBorder.setGravity(Gravity.CENTER);
	    darkBorder.setBackgroundColor(Color.argb(255, 72, 71, 89));
		m_ScrollContent.addView(darkBorder);
		
		LinearLayout lightBorder= new LinearLayout(m_Context);
		LinearLayout.LayoutParams lbLp = new LinearLayout.LayoutParams((int)(Splash.windowW*0.95), (int)(Splash.windowH*0.005));
		lightBorder.setLayoutParams(lbLp);	
		lightBorder.setOrientation(LinearLayout.HORIZONTAL);
	    lightBorder.setGravity(Gravity.CENTER);
	    lightBorder.setBackgroundColor(Color.argb(255, 145, 145, 156));
		m_ScrollContent.addView(lightBorder);

	}

}
