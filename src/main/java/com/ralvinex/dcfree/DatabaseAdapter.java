/*
 * Stores diamond price rows in a private SQLite database whose table holds shape, clarity, color,
 * a start–end range and a price. Each method opens the database, runs one statement and closes it
 * in finally, so no connection stays open between calls. createDatabase must have run before
 * addValue, deletePrice or getPrice can find the table.
 */
package com.ralvinex.dcfree;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DatabaseAdapter 
{
	private Context context;
	/**
	 * Every method opens the database by this name in the app's private storage.
	 */
	static final String DATABASE_NAME="dc.db";
	
	private static final String CREATE_MAIN="create table if not exists " +
	" main (id integer primary key AUTOINCREMENT," +
			"shape varchar(20) not null," +
			"clarity varchar(20) not null," +
			"color varchar(20) not null," +
			"start float not null," +
			"end float not null," +
			"price float not null);";

	SQLiteDatabase myDatabase;
	
	public  DatabaseAdapter(Context con)
	{
		context =con;
	}
	
	public void createDatabase()
	{
		try
		{
			myDatabase =context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
			// "if not exists" lets this run on every app start without error and without clearing
			// stored prices.
			myDatabase.execSQL(CREATE_MAIN);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			myDatabase.close();
		}
	}
	
	public void addValue(String shape ,String clarity,String color,double start,double end,double price){
		try
		{
			myDatabase =context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
			String query ="insert or ignore into main (shape,clarity,color,start,end,price)" +
					" values (?,?,?,?,?,?);";
			// Values are bound as parameters, so text in shape, clarity or color is stored as-is,
			// not parsed as SQL. The only key is the autoincrement id, so "or ignore" does not
			// skip repeated rows.
			myDatabase.execSQL(query, new Object[]{shape.toString(), clarity.toString(), color.toString(), start, end, price});
         }
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			myDatabase.close();
		}
		
	}
	
	public void deletePrice()
	{
		
		try{
			myDatabase =context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
			// Removes every row but keeps the table.
			String query= "delete from main";
			myDatabase.execSQL(query);
			Log.e("Database", "The main has been deleted");
		     
		}
		catch (Exception e) {
			e.printStackTrace();
			myDatabase.close();
		}
		finally{
			myDatabase.close();	
		}
		
		}

	/**
	 * Bounds are inclusive: a row with start 0.30 and end 0.39 matches a value of 0.35 or 0.39.
	 * The first matching row's price is returned, and 0 is returned when nothing matches or the
	 * query fails.
	 */
	public double getPrice(String shape,String clarity,String color,double value)
	{
		double price=0;
		String query="select price from main where shape=? and clarity=? and color=? and start<=? and end>=?";
		String[] args={shape.toString(), clarity.toString(), color.toString(), String.valueOf(value), String.valueOf(value)};
		try
		{
			myDatabase =context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
			Cursor resultset =myDatabase.rawQuery(query, args);
			if(resultset != null  ) {
		        if (resultset.moveToFirst()) {
		        	price =resultset.getDouble(0);
	
		         }
		   }
			resultset.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
		}
		finally
		{
			myDatabase.close();
		}
		return price;
	}
}
