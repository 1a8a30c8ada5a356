/*
 * Lets the user replace the stored round and pear price sheets by logging in with an ID and
 * password, and also offers sharing, store links, banner and full-screen ads, and a rate prompt on
 * back. The update button checks the network and both fields, then starts DownloadFilesTask. That
 * task puts an authentication ticket in the shared DiamondCalc.ticket and asks serviceAdapter
 * whether this device's UUID may update. It downloads both sheets to external storage, reads and
 * deletes them, and rewrites the prices through dbAdapter, moving the dialog built in
 * onCreateDialog as it goes. Four flags set in the background step decide which toasts
 * onPostExecute shows and whether DiamondCalc.lastUpdateTime is refreshed for onResume to display.
 */
package com.ralvinex.dcfree;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Settings extends Activity{
	
	public String TAG = "settings";
	public TextView lbl_help, lbl_lastupdatetime;
	public Button btn_update, btn_getpro, btn_getmore;
	public EditText txt_id, txt_password;
	public int count;
	ProgressDialog progDailog;

	ImageView btnShare, btnBack;
	public String[] filepath;
	/**
	 * Readers for the two downloaded sheets; each is opened and closed inside the import's read
	 * block.
	 */
	public BufferedReader br,br2, br3;

	public WebAdapter webadapter;
	public ServiceAdapter serviceAdapter;
	public DatabaseAdapter dbAdapter;
	
	// Rate the app
	int rate = 0;

	//Ads
	AdView mAdView;
	private InterstitialAd mInterstitial;
	
	/**
	 * Rows inserted so far across both sheets; every 42nd row moves the progress bar one step, and
	 * it is reset after each run.
	 */
	public int progresscount = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);
		// Full Screen Ads
				mInterstitial = new InterstitialAd(this);
				mInterstitial.setAdUnitId(getResources().getString(R.string.ad_unit_id_fullscreen));
				// The listener shows the interstitial the moment it finishes loading, so the ad
				// appears over this screen without further calls.
				mInterstitial.setAdListener(new ToastAdListener(this) {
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
				mInterstitial.loadAd(new AdRequest.Builder().build());

				// start - Adview
				mAdView = (AdView) findViewById(R.id.adView);
				mAdView.setAdListener(new ToastAdListener(this));
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
		// end
		setView();
	}//end of oncreate

	/**
	 * Must run after setContentView, because every findViewById here resolves against the settings
	 * layout.
	 */
	public void setView()
	{
		btn_update = (Button) findViewById(R.id.btn_priceupdate);
		btn_getpro = (Button) findViewById(R.id.btn_getPro);
		btn_getmore = (Button) findViewById(R.id.btn_getMore);
		filepath = new String[10];
		txt_id = (EditText) findViewById(R.id.txt_id);
		txt_password = (EditText) findViewById(R.id.txt_password);
		lbl_help = (TextView) findViewById(R.id.lbl_help);
		lbl_lastupdatetime = (TextView) findViewById(R.id.lbl_updatedtime);
		
		// These adapters are what DownloadFilesTask uses, so an update cannot start before setView
		// has run.
		serviceAdapter = new ServiceAdapter(this);
		 webadapter = new WebAdapter();
		 dbAdapter = new DatabaseAdapter(this);
		lbl_help.setText("You can update the prices by entering Rapnet Id and password... You have limited access to update the prices in Lite version");
		 //listeners
		btn_update.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				btnUpdateClicked();
			}
		});
		btn_getpro.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				btnGetProClicked();
			}
		});
		btn_getmore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				btnGetMoreClicked();
			}
		});
		//share button
		btnShare = (ImageView) findViewById(R.id.btnShare);
		btnShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shareThisApp();
			}
		});
		
		//Back Button
				btnBack = (ImageView) findViewById(R.id.btnBack);
				btnBack.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}
	
	/**
	 * Sends the title as subject and the prefix plus store link as the body through a chooser.
	 */
	private void shareThisApp() {
		 String text_title = "Diamond Calc";
		    String text_prefix = "Nice tool for diamond price calculation.";
		    String text_content = "\nThis is a recommended app for you to calculate price of diamonds \n https://play.google.com/store/apps/details?id=com.ralvinex.dcfree";

		    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		    sharingIntent.setType("text/plain");
		    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, text_title);
		    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text_prefix + text_content);
		    startActivity(Intent.createChooser(sharingIntent, "Share Via"));

	}
	private void shareIt() {
		// Share the app name as plain text through a chooser
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "Diamond Calc";
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Diamond Calc");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share Via"));
		
	}
	//Used to open a rate app dialog
	@Override
	public void onBackPressed(){
		// The "rating" preference holds 0 until the user picks "now", which stores 1; the stored
		// value decides whether back shows the dialog or just closes.
		final SharedPreferences rating =
				getSharedPreferences("rating",MODE_PRIVATE);
		rate = getSharedPreferences("rating", MODE_PRIVATE).getInt("rate", 0);
		Log.e("rate","" + rate);
		final Dialog dialog = new Dialog(Settings.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.rateapp);
		dialog.setCancelable(true);
		
		//setting the text for question
		TextView txt_question = (TextView) dialog.findViewById(R.id.dialog_lbl);
		txt_question.setText("Like this app? Then rate it :)");
		
		//setting the buttons
		Button btn_now = (Button) dialog.findViewById(R.id.dialog_now);
		Button btn_later = (Button) dialog.findViewById(R.id.dialog_later);
		
		//setting the button listeners
		btn_later.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
					// "Later" keeps the value at 0, so the prompt appears again on the next back
					// press.
					SharedPreferences.Editor editor = rating.edit();
					editor.putInt("rate", 0);
					editor.commit();
					dialog.dismiss();
					finish();
			}
		});
		btn_now.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = rating.edit();
				// Storing 1 makes every later back press finish directly.
				editor.putInt("rate", 1);
				editor.commit();
				dialog.dismiss();
				String appPackageName = getPackageName();

				// The market scheme opens the store app; when no activity handles it,
				// ActivityNotFoundException switches to the web page for the same package.
				try {
				    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
				} catch (ActivityNotFoundException anfe) {
				    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
				}
				finish();
			}
		});
		// super.onBackPressed is not called, so the screen only closes through the finish() calls
		// in these branches and the dialog buttons.
		if(rate==0 && isNetworkAvailable())
		{
			dialog.show();
		}
		else if(rate ==1 || !isNetworkAvailable())
		{
		finish();
		}
	}
	 /**
	  * Opens a store search page in whatever app handles ACTION_VIEW for that URL;
	  * btnGetMoreClicked does the same with a different query.
	  */
	 public void btnGetProClicked()
	 {
		 String url = "https://play.google.com/store/search?q=Examplesoft%20Labs%20business";
		 Intent i = new Intent(Intent.ACTION_VIEW);
		 i.setData(Uri.parse(url));
		 startActivity(i);
	 }
	 public void btnGetMoreClicked()
	 {
		 String url = "https://play.google.com/store/search?q=Examplesoft%20Labs%20game";
		 Intent i = new Intent(Intent.ACTION_VIEW);
		 i.setData(Uri.parse(url));
		 startActivity(i);
	 }
	 
	   /****************Used for the Progress Dialog*********************************************/
	private ProgressDialog mProgressDialog;
	/**
	 * Id passed to showDialog and dismissDialog; onCreateDialog maps it to the progress dialog.
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS:
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Configuring application...");
			// Horizontal style with the default maximum of 100; the task publishes 5, 7, 10, 13
			// and 16, then values from 17 up as rows are inserted.
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			progresscount =0 ;
			return mProgressDialog;
		default:
			return null;
		}
	}

	/**
	 * Each valid click starts a new task; for example an empty password with a network up only
	 * shows the "enter the value" toast.
	 */
	public void btnUpdateClicked() {
		if (isNetworkAvailable()) {
			if (!txt_id.getText().toString().equals(null)
					&& !txt_id.getText().toString().equals("")
					&& !txt_password.getText().toString().equals(null)
					&& !txt_password.getText().toString().equals("")) {
				new DownloadFilesTask().execute();
				
			} else {
				Toast.makeText(this,
						"Please enter the value of Rapnet ID and password",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "Please check for the internet connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	//checks whether internet connection is available or not
	private boolean isNetworkAvailable() {
		// Returns true whenever an active network exists; it does not check whether that network
		// is actually connected.
		ConnectivityManager connectivityManager
		      = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null;
		}

	
	@Override
		protected void onResume() {
		super.onResume();
		// onPostExecute also calls this directly after a successful run, so the label shows the
		// new time at once.
		if(!DiamondCalc.lastUpdateTime.equals("") && !DiamondCalc.lastUpdateTime.equals(null))
		{
			lbl_lastupdatetime.setText("The last updated time is " + DiamondCalc.lastUpdateTime);
		}
		else{
			lbl_lastupdatetime.setText("");
		}
		
	}
	
	
	//Class to download the price sheets and store them in the database
	private class DownloadFilesTask extends AsyncTask<String, String, String> {
		/**
		 * Each flag starts true and the background step sets one false per kind of failure;
		 * onPostExecute shows a toast for each false flag and records the time only when all four
		 * are true.
		 */
		Boolean trial = true;
		Boolean response = true;
		Boolean ticket = true;
		Boolean internet = true;
		@Override
		protected String doInBackground(String... urls) {
			// Never reassigned, so the result is always the empty string; the outcome travels only
			// through the flags.
			String json = "";
	        //Getting the ticket
			try
			{
			 // The ticket is kept in the shared static field so the price-sheet downloads below
			 // can reuse it.
			 DiamondCalc.ticket = webadapter
									.getAuthenticationTicket(txt_id.getText()
											.toString(), txt_password.getText()
											.toString());
			 if(!DiamondCalc.ticket.equals("") && !DiamondCalc.ticket.equals(null))
			 {
			//Calling Service
			if(isNetworkAvailable())
			{
				 //Getting the response from the service
					String responseBody = serviceAdapter.getResponse(DiamondCalc.UUID);
					Log.e(TAG, "Response is:-" + responseBody);
					if(!responseBody.equals("") && !responseBody.equals(null))
					{
					if(responseBody.endsWith("False"))
					{
							// DiamondCalc.count is incremented on both the denied path and the
							// allowed path.
							DiamondCalc.allow= false;
							DiamondCalc.count++;
							Log.e(TAG,"came into false part");
							trial = false;
					}
					else if(responseBody.endsWith("True"))
					{
					try{
						// An eight-digit year-month-day stamp; the reads below expect files named
						// with it plus "round.xls" and "pear.xls" in the external storage root.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
						DiamondCalc.date = sdf.format(new Date());
					Log.e(TAG,"the current date is:-"+ DiamondCalc.date);	
					webadapter = new WebAdapter();
					webadapter.getPriceSheetRound(DiamondCalc.ticket);
					publishProgress("7");
					webadapter.getPriceSheetPear(DiamondCalc.ticket);
					publishProgress("10");
					Log.e(TAG,"Both the file have been saved to the sdcard");
					
					// The database is created before any sheet is read, so deletePrice and
					// addValue below have a table to work on.
					dbAdapter.createDatabase();
					Log.e(TAG,"Ivenotry file has benn download");
					Log.e(TAG,"the database has been created");
					
			//Get the text file
					File sdcard = Environment.getExternalStorageDirectory();
					File roundfile = new File(sdcard,DiamondCalc.date + "round.xls");
					Log.e(TAG,"the file is opened :_" + roundfile.toString());
					StringBuffer buffer = new StringBuffer();
					StringBuffer buffer2 = new StringBuffer();
					String line;
					 // Each sheet is read whole into its buffer, one line per newline, and its
					 // file is deleted right after; count is not reset between the two, so with
					 // 300 round and 200 pear lines the second log shows 500.
					 try {
						 //Reading from the round pricesheet file
						 br = new BufferedReader(new FileReader(roundfile));
						 String line2;
						 //Loading the file
						 	int count =0;
							while ((line = br.readLine()) != null) {
								buffer.append(line).append("\n");
								count++;
							}
								br.close();
								roundfile.delete();
								publishProgress("13");
								Log.e(TAG,"round file has been deleted");
								Log.e(TAG, "total number of record in roound is:- " + String.valueOf(count));
								//Reading from the pear pricesheet file
								File pearfile = new File(sdcard, DiamondCalc.date + "pear.xls");
								br2 = new BufferedReader(new FileReader(pearfile));
								while ((line2 = br2.readLine()) != null) {
									buffer2.append(line2).append("\n");
									count++;
								}
								br2.close();
								pearfile.delete();
								publishProgress("16");
								Log.e(TAG,"pear file has been deleted");
								Log.e(TAG, "total number of record in peer is:- " + String.valueOf(count));
								Log.e("Diamond Calc", "all the record has been added to the text and db operation will start nw");
					}//try for reading the price sheet files ends here
					 catch (IOException e) {
						 Log.e(TAG,"came into IOException..the exception is:- " + e.getMessage());
								e.printStackTrace();
								// A sheet that can't be read stops the import here, before the old
								// prices are deleted.
								throw e;
					 }//catch for reading the price sheet files ends here
					 
				// An empty sheet still splits into one empty line, whose missing fields throw and
				// end the import.
				String temp = buffer.toString();
					 String[] singleline = temp.split("\n");
					 // Starts at 17, one above the 16 published after the pear read; with 2100
					 // rows in total the bar gets 50 updates, from 17 to 66.
					 int p_count = 17;
					 // Old prices are removed only after both files were read, because a read
					 // error is rethrown before this line.
					 dbAdapter.deletePrice();
					for (int i = 0; i < singleline.length; i++) {
					count++;
					//Splitting single line
	        		String[] singleValue = singleline[i].split(",");
	        		// Each line needs at least six comma-separated fields, the last three numeric;
	        		// a short line or non-numeric value throws and stops the loop partway.
	        		dbAdapter.addValue(singleValue[0],singleValue[1],singleValue[2],Double.valueOf(singleValue[3]),Double.valueOf(singleValue[4]),Double.valueOf(singleValue[5]));
	        		progresscount++;
	        		// progresscount and p_count carry over into the pear loop, so both sheets
	        		// share one cadence.
	        		if(progresscount%42 == 0){
	            		publishProgress("" + p_count);
	            		p_count++;Log.e(TAG,"progress count is:-"+ progresscount + " and p__count is:-" + p_count);
	            	     }
					}//for loop ends here
					String temp2 = buffer2.toString();
					String[] singleline2 = temp2.split("\n");
					Log.e(TAG,"size of the singleline2 array is:- " + String.valueOf(singleline2.length));
					 Log.e(TAG, "all the number of record in peer is:- " + String.valueOf(singleline2.length));
					 for (int i = 0; i < singleline2.length; i++) {
			        	//Splitting single line
		        		String[] singleValue2 = singleline2[i].split(",");
		        		dbAdapter.addValue(singleValue2[0],singleValue2[1],singleValue2[2],Double.valueOf(singleValue2[3]),Double.valueOf(singleValue2[4]),Double.valueOf(singleValue2[5]));
		        		progresscount++;
		        		if(progresscount%42 == 0){
		            		publishProgress("" + p_count);
		            		p_count++;Log.e(TAG,"progress count is:-"+ progresscount + " and p__count is:-" + p_count);
		            }		     
	        	}
					 
					 Log.e("Diamond calc", "all the values of peer have been added to the database");
					}
					catch(Exception e){
					// The rethrown read error, a bad row or a failed download all land here and
					// are reported to the user as a wrong ID or password.
					e.printStackTrace();
					Log.e(TAG, "came into exception e.. Ticket is not available and result is set to false");
					ticket = false;
					}
					
					// After a "True" response, allow is set and the counter bumped whether or not
					// the import above completed.
					DiamondCalc.allow = true;
					DiamondCalc.count++;
					}
					}
					else
						{
							// An empty response moves the bar to 5 and leads to the "try after
							// some time" toast.
							response = false;
							publishProgress("5");
						}
					}//checking for internet connection ends here
					else{
						// The network dropped between getting the ticket and calling the service.
						internet = false;
					}
			 }//checking for authentication ticket ends here
			 else{
				 // An empty ticket means the ID and password were not accepted.
				 ticket = false;
				 Log.e(TAG,"ticket is not available for this rapnet id and password");
			 }
		}//try for getting ticket ends here
			catch(IllegalArgumentException e)
			{
				 // This branch only logs and leaves every flag true, so onPostExecute records an
				 // update time.
				 Log.e(TAG, "came into Illegalargumentexception");
				e.printStackTrace();
			}
			
			catch(Exception e)
			{
				// Any other failure while getting the ticket or the service response is reported
				// as a credentials problem.
				Log.e(TAG, "came into exceptione2");
				e.printStackTrace();
				ticket = false;
			}
		return json;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the UI thread before the background step, so mProgressDialog exists before any
		// progress update arrives.
		showDialog(DIALOG_DOWNLOAD_PROGRESS);
	}
	@Override
	protected void onProgressUpdate(String... progress) {
		Log.d("ANDRO_ASYNC", progress[0]);
		// Each published value is a whole number as a string, parsed straight into the bar
		// position.
		mProgressDialog.setProgress(Integer.parseInt(progress[0]));
	}

	@Override
	protected void onPostExecute(String result) {
		if(!internet)
		{
			Toast.makeText(getApplicationContext(), "Please check for the internet conncetion", Toast.LENGTH_LONG).show();				
		}
		if(!trial)
		{
			Toast.makeText(getApplicationContext(), "Free trial is over", Toast.LENGTH_LONG).show();				
		}
		if(!response)
		{
			Toast.makeText(getApplicationContext(), "There is some problem...try after some time..", Toast.LENGTH_LONG).show();				
		}
		if(!ticket)
		{
			Toast.makeText(getApplicationContext(), "Please check Rapnet ID and password", Toast.LENGTH_LONG).show();				
		}
		// progresscount is reset here because the cached dialog means onCreateDialog will not
		// reset it next time.
		dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
		progresscount = 0;
		// The time is formatted like "yyyy-MM-dd HH:mm:ss.SSS z" and stored only when every flag
		// is still true.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS z");
		Log.e(TAG,"the current date is:-"+ DiamondCalc.lastUpdateTime);
		if(internet && trial && response && ticket){
			DiamondCalc.lastUpdateTime = sdf.format(new Date());
			onResume();
		}
	}
	}//end of asynctask
	
}
