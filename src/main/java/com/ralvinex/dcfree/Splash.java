/*
 * Shows a full-screen splash, requests an interstitial ad, and then opens Calc after a fixed wait.
 * setmain starts SelectDataTask, whose onPreExecute launches a plain thread that builds a new
 * SQLiteAdapterContent every 100 ms until _splashtime is reached. That thread then closes the last
 * adapter, finishes this activity and starts Calc. The interstitial is shown when it loads or, if
 * already loaded, when the screen resumes.
 */
package com.ralvinex.dcfree;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

public class Splash extends Activity {
    /**
     * Milliseconds; with 100 ms steps, 3000 gives 30 passes of the loop.
     */
    protected int _splashtime = 3000;
    SQLiteAdapterContent sqLiteadapter;
	private InterstitialAd mInterstitial;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	  setContentView(R.layout.splashxml);
    	// Full Screen Ads
  		mInterstitial = new InterstitialAd(Splash.this);
  		mInterstitial.setAdUnitId(getResources().getString(R.string.ad_unit_id_fullscreen));
  		mInterstitial.setAdListener(new ToastAdListener(Splash.this) {
  			@Override
  			public void onAdLoaded() {
  				super.onAdLoaded();
  				mInterstitial.show();
  			}
  			
  			@Override
  			public void onAdFailedToLoad(int errorCode) {
  				super.onAdFailedToLoad(errorCode);
  			}
  			
  		});
  		AdRequest adRequest = new AdRequest.Builder().build();
  		mInterstitial.loadAd(adRequest);
  	    // end
    	  setmain();
    }
    
	   /**
	    * Only onPreExecute does work; the background and post steps return without acting.
	    */
	   private class SelectDataTask extends AsyncTask<String, Void, String> {

		   @Override
		   protected void onPreExecute() {

			   // Thread that waits for the splash time before opening the main page
			   Thread splashThread = new Thread() {
				   @Override
				   public void run() {
					   try {
						   int Waited = 0;

						   // Splash screen pause time
						   while (Waited < _splashtime) {
							   try {
								   // If the constructor throws, the pass still sleeps and counts.
								   sqLiteadapter = new SQLiteAdapterContent(Splash.this);
							   } catch (IOException e) {
								   e.printStackTrace();
							   }
							   sleep(100);
							   Waited += 100;
						   }
						   if (sqLiteadapter != null)
							   sqLiteadapter.close();
					   } catch (InterruptedException e) {
						   // do nothing
					   } finally {
						   // Runs even if the sleep is interrupted, so Calc still opens when the
						   // wait is cut short.
						   Splash.this.finish();
						   mainpage();
					   }
				   }
			   };
			   splashThread.start();

		   }

		   @Override
		   protected String doInBackground(String... param) {
			   return null;

		   }

		   @Override
		   protected void onPostExecute(String result) {
		   	//do nothing
		   }
	   }
    @Override
	protected void onResume() {
		super.onResume();
		// Covers an ad that finished loading while the screen was paused.
		if (mInterstitial.isLoaded()) {
			mInterstitial.show();
		}
	}

	private void setmain() {

		new SelectDataTask().execute();
	}
    
    /**
     * Called from the splash thread, not the UI thread; finish has already been called once in the
     * finally block.
     */
    protected void mainpage(){
        Intent i = new Intent(Splash.this,Calc.class);
        finish();
        Splash.this.startActivity(i);
    }
}
