/*
 * Makes one GET through WebAdapter.fetch for each call and turns a network failure into an empty
 * answer, so callers only ever get a string back.
 */
package com.ralvinex.dcfree;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

/**
 * Asks the trial service whether this device may update its prices. Its address is the system
 * property trial.url, which defaults to a server on this machine. Settings reads an answer that
 * ends in "True" as allowed and one that ends in "False" as refused.
 */
public class ServiceAdapter
{
	public String TAG="ServiceAdapter";

	public ServiceAdapter(Context context)
	{
	}

	/**
	 * Returns the service's answer for this device id, which is null when the device gives none,
	 * or "" when there is no answer.
	 */
	public String getResponse(String uuid)
	{
		try
		{
			String url=System.getProperty("trial.url", "http://127.0.0.1:8765/trial");
			// A null id is sent as an empty uuid parameter. trim drops the newline that fetch adds
			// after each line, so a one-line answer such as Trial=False ends exactly in False.
			return WebAdapter.fetch(url+"?uuid="+WebAdapter.encode(uuid==null ? "" : uuid), null).trim();
		}
		catch(IOException e)
		{
			Log.e(TAG, "no answer: "+e);
			return "";
		}
	}
}
