/*
 * Shows a full-screen, white, vertically centred page built in code from a top image, two
 * transparent text buttons, a brand image and a skip prompt, then moves on to the Details
 * activity. Two paths lead there: a background thread that waits five seconds, and a tap on any of
 * the five views, each of which reports to onClick. The AtomicBoolean forceStart is claimed by
 * whichever path acts first, so Details opens at most once, and onDestroy claims it too, which
 * cancels the timed launch. Widths and gaps are fractions of Splash.windowW and Splash.windowH,
 * which must be set before onCreate runs; a zero there gives zero-width text buttons.
 */
package com.Pelveno;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Registers itself as the click listener of every view it builds, so any tap on the page goes
 * through onClick.
 */
public class About extends Activity implements OnClickListener {

    /**
     * Both fields point at this activity; the anonymous thread uses them to build its Intent and
     * to close the page.
     */
    Context m_Context;
    Activity m_Activity;
    // variables for thread
    private Thread aboutTread;
    /**
     * Starts false; the first of the timer thread, a tap or onDestroy turns it true, and from then
     * on no path opens Details.
     */
    private final AtomicBoolean forceStart = new AtomicBoolean(false);

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        // Must come before setContentView, which is called at the end of onCreate; the window then
        // has no title bar and hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        m_Context = this;
        m_Activity = this;
        
        LinearLayout basicLinearLayout = new LinearLayout(m_Context);
        LinearLayout.LayoutParams basicIParams = new 
        LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 
    			LayoutParams.FILL_PARENT);
        basicLinearLayout.setLayoutParams(basicIParams);
        basicLinearLayout.setGravity(Gravity.CENTER);
        basicLinearLayout.setBackgroundColor(Color.WHITE);
        basicLinearLayout.setOrientation(LinearLayout.VERTICAL);
        
        ImageView imageTop = new ImageView(m_Context);
        LinearLayout.LayoutParams imageTopParams = new 
        LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
    			LayoutParams.WRAP_CONTENT);
        // The gap under the top image is 1.5% of Splash.windowH; for a height of 800 it is
        // (int)12.0 = 12 pixels.
        imageTopParams.setMargins(0, 0, 0, (int)(Splash.windowH * 0.015));
        imageTop.setLayoutParams(imageTopParams);
        imageTop.setOnClickListener(this);
        basicLinearLayout.addView(imageTop);  
        
        Button abouttxt = new Button(m_Context);
        // Both text buttons are 80% of Splash.windowW wide, 384 pixels for a width of 480, so long
        // text wraps onto as many lines as it needs.
        LinearLayout.LayoutParams abouttxtParams = new 
        LinearLayout.LayoutParams((int)(Splash.windowW * 0.8), 
    			LayoutParams.WRAP_CONTENT);
        abouttxt.setLayoutParams(abouttxtParams);
        abouttxt.setText("This Android app has been developed by the EU funded Lingo! project – whose aim is to promote and raise awareness of the Europass Language Passport (ELP)  across the EU and make it quicker, simpler and easier to complete, save and send the ELP.");
        abouttxt.setTextSize(15);
        abouttxt.setBackgroundColor(Color.TRANSPARENT);
        abouttxt.setOnClickListener(this);
        basicLinearLayout.addView(abouttxt); 
        
        Button abouttxt2 = new Button(m_Context);
        LinearLayout.LayoutParams abouttxt2Params = new 
        LinearLayout.LayoutParams((int)(Splash.windowW * 0.8), 
    			LayoutParams.WRAP_CONTENT);
        // A negative top margin pulls the second text up against the first; for a width of 480 it
        // is (int)(-9.6) = -9 pixels, since the cast truncates toward zero.
        abouttxt2Params.setMargins(0, (int)(Splash.windowW * -0.02), 0, 0);
        abouttxt2.setLayoutParams(abouttxt2Params);
        abouttxt2.setText("We would be most grateful for any comments you may have on your experience of using the app. Please visit: www.lingo-project.example and use the ‘feedback’ facility on the Home page.");
        abouttxt2.setTextSize(15);
        abouttxt2.setBackgroundColor(Color.TRANSPARENT);
        abouttxt2.setOnClickListener(this);
        basicLinearLayout.addView(abouttxt2); 

        
        ImageView imageBottom = new ImageView(m_Context);
        LinearLayout.LayoutParams imageBottomParams = new 
        LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
    			LayoutParams.WRAP_CONTENT);
        imageBottomParams.setMargins(0, (int)(Splash.windowH * 0.01), 0, 0);
        imageBottom.setLayoutParams(imageBottomParams);
        // The view wraps its content, so its size comes from the brand drawable set as its
        // background.
        imageBottom.setBackgroundResource(R.drawable.brand);
        imageBottom.setOnClickListener(this);
        basicLinearLayout.addView(imageBottom);   
        
        Button abouttSkiptxt = new Button(m_Context);
        LinearLayout.LayoutParams abouttSkiptxtParams = new 
        LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
    			LayoutParams.WRAP_CONTENT);
        abouttSkiptxt.setLayoutParams(abouttSkiptxtParams);
        abouttSkiptxt.setText("Tap to skip ");
        // Top padding of 5% of Splash.windowH, 40 pixels for a height of 800, spaces the prompt
        // below the brand image; an alpha of 120 out of 255 greys the black text.
        abouttSkiptxt.setPadding(0, (int)(Splash.windowH * 0.05), 0, 0);
        abouttSkiptxt.setTextColor(Color.argb(120, 0, 0, 0));
        abouttSkiptxt.setTextSize(17);
        abouttSkiptxt.setBackgroundColor(Color.TRANSPARENT);
        abouttSkiptxt.setOnClickListener(this);
        basicLinearLayout.addView(abouttSkiptxt); 
        
        // The timer thread is created only after the layout is set, so its five seconds count from
        // then.
        setContentView(basicLinearLayout);
        
        // Thread for starting a new activity
        aboutTread = new Thread() {

            public void run() {
                try {
                    synchronized (this) {
                        // wait needs the monitor of this thread object, taken just above; it
                        // returns after 5000 ms, or early with InterruptedException when onDestroy
                        // interrupts, and either way the finally block runs.
                        wait(5000);
                    }
                } catch (InterruptedException ex) {
                } finally {
                    // forceStart is set by onClick or onDestroy, so a tap before the timeout, or
                    // leaving the page, keeps this thread from opening Details. Testing and setting
                    // it in one step lets only one of this thread and a tap open Details.
                    if(forceStart.compareAndSet(false, true)) {
                        // Thread has no finish method, so this call reaches the enclosing About
                        // activity, the same one m_Activity.finish() ends below.
                        finish();
                        Intent i = new Intent();
                        i.setClass(m_Context, Details.class);
                        startActivity(i);
                        System.gc();                
                        m_Activity.finish();
                    }
                }
            }
        };
        // onDestroy interrupts this same thread through the aboutTread field.
        aboutTread.start();  
    }
		
    /**
     * Shared by all five views, so it makes no difference which one was pressed; each just skips
     * the rest of the wait.
     */
    @Override
    public void onClick(View v) {
    	// Set before starting Details so the timer thread sees it when its wait ends; a tap after
    	// the timer thread or an earlier tap has opened Details does nothing.
    	if(!forceStart.compareAndSet(false, true)) return;
        Intent i = new Intent();
        i.setClass(m_Context, Details.class);
        startActivity(i);
        System.gc();                
        m_Activity.finish();
    }

    /**
     * Leaving the page, by Back or otherwise, stops the timer so that it opens nothing later.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the flag before the interrupt means that when the woken thread reaches its
        // compareAndSet, that call fails and Details is not opened.
        forceStart.set(true);
        aboutTread.interrupt();
    }
}
