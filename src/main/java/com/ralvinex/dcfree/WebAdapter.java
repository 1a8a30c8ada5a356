/*
 * Sends logins and sheet requests through the static fetch, which ServiceAdapter also uses. It
 * reads the base address again on every call, so a property set while running takes effect at
 * once. The ticket from getAuthenticationTicket is what the sheet calls pass back. The two
 * getPriceSheet methods only choose the shape and write the returned text to a file, and failures
 * are logged and become "" or no file rather than exceptions.
 */
package com.ralvinex.dcfree;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Talks to Rapnet over HTTP. Its address is the system property rapnet.url, which defaults to a
 * server on this machine.
 */
public class WebAdapter
{
	public String TAG="WebAdapter";

	/**
	 * Returns the ticket that Rapnet gives for this pair, or "" when the pair is refused or Rapnet
	 * can't be reached.
	 */
	public String getAuthenticationTicket(String id,String password)
	{
		try
		{
			// The pair travels in a POST body with each value URL-encoded, so a password holding &
			// or = stays one field; trim removes the newline that fetch appends.
			return fetch(rapnetUrl()+"login", "username="+encode(id)+"&password="+encode(password)).trim();
		}
		catch(IOException e)
		{
			Log.e(TAG, "no ticket: "+e);
			return "";
		}
	}

	public void getPriceSheetRound(String ticket)
	{
		saveSheet("round", ticket);
	}

	public void getPriceSheetPear(String ticket)
	{
		saveSheet("pear", ticket);
	}

	/**
	 * Saves the sheet in external storage as DiamondCalc.date + shape + ".xls". A sheet that is
	 * refused or can't be fetched saves nothing.
	 */
	private void saveSheet(String shape,String ticket)
	{
		try
		{
			// Only the ticket is encoded; shape is always one of the two fixed words passed by the
			// public methods.
			String sheet=fetch(rapnetUrl()+"sheet?shape="+shape+"&ticket="+encode(ticket), null);
			// fetch gives "" for any status but 200, so a refused ticket ends here rather than in
			// the catch; an empty body with status 200 is treated the same way.
			if(sheet.equals(""))
			{
				Log.e(TAG, "the "+shape+" sheet was refused");
				return;
			}
			// The name joins DiamondCalc.date straight to the shape, so a second save of the same
			// shape on the same date overwrites the first; PriceImportTest looks for exactly these
			// names.
			FileWriter out=new FileWriter(new File(Environment.getExternalStorageDirectory(), DiamondCalc.date+shape+".xls"));
			out.write(sheet);
			out.close();
		}
		catch(IOException e)
		{
			Log.e(TAG, "the "+shape+" sheet was not saved: "+e);
		}
	}

	private static String rapnetUrl()
	{
		return System.getProperty("rapnet.url", "http://127.0.0.1:8765/rapnet/");
	}

	static String encode(String value) throws IOException
	{
		return URLEncoder.encode(value, "UTF-8");
	}

	/**
	 * GETs url, or POSTs form to it when form is not null, and returns the body line by line.
	 * Any answer but 200 gives "".
	 */
	static String fetch(String url,String form) throws IOException
	{
		HttpURLConnection connection=(HttpURLConnection)new URL(url).openConnection();
		// Both values are in milliseconds: 10 s to connect and 30 s for each read, and either
		// timeout raises an IOException that the callers catch.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(30000);
		// setDoOutput makes HttpURLConnection send a POST; when form is null the request stays a
		// GET.
		if(form!=null)
		{
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out=connection.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
		// getResponseCode sends the request and reads the status, which is why the form body has
		// to be written before this call.
		if(connection.getResponseCode()!=HttpURLConnection.HTTP_OK)
		{
			connection.disconnect();
			return "";
		}
		BufferedReader in=new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
		StringBuilder body=new StringBuilder();
		String line;
		// readLine strips the line ends and each line gets '\n' back, so a body that ends in
		// "\r\n" comes back ending in "\n", and any non-empty result ends in a newline.
		while((line=in.readLine())!=null)
		{
			body.append(line).append('\n');
		}
		in.close();
		return body.toString();
	}
}
