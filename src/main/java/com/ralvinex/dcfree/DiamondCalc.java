/*
 * Application-wide state and the price import. Static fields carry login status, credentials,
 * ticket and selections between screens for the life of the process. onCreate makes sure the price
 * table exists and records the device id. updatePrices downloads two price sheets with the stored
 * ticket, reads them back from external storage and turns each comma-separated line into a
 * database row through addPriceLine. Login must set ticket before an import is started.
 */
package com.ralvinex.dcfree;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DiamondCalc extends Application
{
	public String TAG="DiamondCalc";
	public DatabaseAdapter dbAdapter;
	public WebAdapter webadapter ;
	public BufferedReader br;
	public BufferedReader br2;
	public BufferedReader br3;
	
	
	public static Boolean firsttime;
	
	/**
	 * Static, so every screen reads and writes the same values.
	 */
	public static  String shape="",color="",clarity="",cutcode="",fluorescence="";
	public static String rap_shape="",rap_color="",rap_clarity="";
	public static Boolean importdata=true;
	/**
	 * Filled by Login after authentication and passed to both sheet downloads.
	 */
	public static String ticket="";
	public static String date;
	public static Boolean login=false;
	public static String userid="",password="";
	public static  int count=0; 
	public static boolean allow=true;
	public static String UUID="";
	public static String lastUpdateTime="";
	public static String multiplier="62";
	
	@Override
    public void onCreate()
	{
        super.onCreate();
        dbAdapter=new DatabaseAdapter(this);
        // Runs before any screen can query prices, so the table already exists.
        dbAdapter.createDatabase();
        firsttime=true;
       //firsttime variable will be true when the application is terminated and then re-started
       Log.e(TAG, "first time value is on application start:- "+ firsttime);
       TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
       UUID =tManager.getDeviceId();
	}

	/**
	 * Only logs, then hands off to gatherInformation.
	 */
	public void updatePrices(Context context)
	{
		try 
		{
			Log.e(TAG, "new ticket has been received");
		} 
		catch(Exception e)
		{
			e.printStackTrace();
		}
		gatherInformation(context);
	}
	
	public void gatherInformation(Context context)
	{
        SimpleDateFormat sdf =new SimpleDateFormat("yyyyMMdd");
         // Today's date as yyyyMMdd; it prefixes both file names read below.
         date=sdf.format(new Date());
       Log.e(TAG,"the current date is:-" + date);

       webadapter= new WebAdapter();
	   dbAdapter=new DatabaseAdapter(context);
	   
	   
		// The sheets are downloaded before the files are read, because the reads expect files with
		// today's date prefix.
		webadapter.getPriceSheetRound(ticket);
		webadapter.getPriceSheetPear(ticket);
		Log.e(TAG, "Both the file have been saved to the sdcard");

        dbAdapter.createDatabase();
        
        
  		Log.e(TAG, "Ivenotry file has benn download");
   		Log.e(TAG, "the database has been created");	
   		
   		File sdcard=Environment.getExternalStorageDirectory();
   		File roundfile=new File(sdcard,(date+"round.xls"));
   		Log.e(TAG,"the file is opened :_"+roundfile.toString());
   		
   		StringBuffer text=new StringBuffer();
   		StringBuffer text2=new StringBuffer();
   		// This local shadows the static count. It only feeds log messages and keeps counting
   		// through the second file.
   		int count=0;
   		// Both files are read in one try, so if the round file fails to open, the pear file is
   		// skipped too and its buffer stays empty.
   		try{
   			 br = new BufferedReader(new FileReader(roundfile));
   		 String line;
   		   		  		
   			while ((line = br.readLine()) != null) 
   			{
   				text.append(line);
   				text.append('\n');
   				count=count+1;
   		   	}
   			br.close();  			
   			Log.e(TAG, "round file has been deleted");
   			Log.e(TAG, "total number of record in roound is:- " + String.valueOf(count));

   			 File pearfile=new File(sdcard,(date+"pear.xls"));
 
   			 
   			  br2 = new BufferedReader(new FileReader(pearfile));
   			 String line2;
   			 while ((line2 = br2.readLine()) != null) 
   			 {
   				text2.append(line2);
   				text2.append('\n');
   				count =count +1;
   		   	}
   			br2.close();
   			
   			Log.e(TAG, "pear file has been deleted");
   			Log.e(TAG, "total number of record in peer is:- " + String.valueOf(count));   			
   			
   			Log.e("Diamond Calc", "all the record has been added to the text and db operation will start nw");
		}
		catch (IOException e) 
   		{
   			Log.e(TAG,"the exception is:- "+ e.getMessage());
   			e.printStackTrace();
   		} 
		String temp1=text.toString();
   		// An empty buffer splits into one empty string, which addPriceLine rejects as having fewer
   		// than six fields.
   		String[] singleline=temp1.split("\n");
   	
   	
   		count=0;
   		for(int i=0;i<singleline.length;i++)
   		{
   			count=count+1;
   			addPriceLine(singleline[i]);
   		}
   		
   		
   		String temp2=text2.toString();
   		String[] singleline2=temp2.split("\n");
   		Log.e(TAG,"size of the singleline2 array is:- "+ String.valueOf(singleline2.length) );
   		Log.e(TAG, "all the number of record in peer is:- " + String.valueOf(singleline2.length));
   		count=0;
   		for(int i=0;i<singleline2.length;i++)
   		{
   			count=count+1;
   			addPriceLine(singleline2[i]);
   	   
   		}
       Log.e("Diamond calc", "all the values of peer have been added to the database");
	}

	void addPriceLine(String line)
	{
		// Expects shape,clarity,color,start,end,price; extra fields are ignored. For example,
		// "round,VS1,G,0.30,0.39,4200" is stored as a range 0.30–0.39 priced 4200.
		String[] fields=line.split(",");
		if(fields.length<6)
		{
			Log.e(TAG, "skipping price line with missing fields");
			return;
		}
		try
		{
			double start=Double.parseDouble(fields[3].trim());
			double end=Double.parseDouble(fields[4].trim());
			double price=Double.parseDouble(fields[5].trim());
			// parseDouble accepts the text "NaN" and "Infinity", so these values are checked
			// explicitly.
			if(Double.isNaN(start) || Double.isNaN(end) || Double.isNaN(price)
					|| Double.isInfinite(start) || Double.isInfinite(end) || Double.isInfinite(price))
			{
				Log.e(TAG, "skipping price line with invalid numbers");
				return;
			}
			dbAdapter.addValue(fields[0], fields[1], fields[2], start, end, price);
		}
		catch(NumberFormatException e)
		{
			Log.e(TAG, "skipping price line with invalid numbers");
		}
	}
}
