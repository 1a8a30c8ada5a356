/*
 * Does all its loading in the constructor, so building one is what seeds the table: the app's
 * dbAdapter creates the table, DiamondCalc parses each asset line, and this class only opens the
 * file, checks and sets the version, and feeds the lines through.
 */
package com.ralvinex.dcfree;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Readies the content of dc.db. On a new install it creates main and fills it from the price list
 * that ships in the assets, in the lines that DiamondCalc.addPriceLine reads. The database version
 * then marks the list as loaded, so a later construction changes nothing.
 */
public class SQLiteAdapterContent
{
	private static final String PRICE_LIST="pricelist.txt";
	private SQLiteDatabase myDatabase;

	public SQLiteAdapterContent(Context context) throws IOException
	{
		DiamondCalc app=(DiamondCalc)context.getApplicationContext();
		// Opens the same file that DatabaseAdapter names and holds it until close; callers that
		// build this only for the load close it at once, as the tests do.
		myDatabase=context.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
		// A file whose version was never set reports 0, so only the first construction on a device
		// loads anything.
		if(myDatabase.getVersion()==0)
		{
			app.dbAdapter.createDatabase();
			BufferedReader br=new BufferedReader(new InputStreamReader(context.getAssets().open(PRICE_LIST), "UTF-8"));
			try
			{
				String line;
				while((line=br.readLine())!=null)
				{
					app.addPriceLine(line);
				}
			}
			finally
			{
				br.close();
			}
			// Set only after every line has been read: if reading throws, the version stays 0 and
			// the next construction runs createDatabase and the load again.
			myDatabase.setVersion(1);
		}
	}

	public void close()
	{
		myDatabase.close();
	}
}
