/*
 * Reads the asset file named by the first argument on a background thread through XMLParser, then
 * passes the text to the callback on the UI thread.
 */
package de.fentania.olympia;

import android.app.Activity;
import android.os.AsyncTask;

public class XMLByAsset extends AsyncTask<String, Void, String>
{
	XMLParser xmlparser = new XMLParser();	
	IxmlCallback callback;
	Activity activity;
	
	public XMLByAsset(Activity act, IxmlCallback call)
	{
		callback = call;
		activity = act;		
	}
 
    @Override
    protected String doInBackground(String... urls)
    {
    	return xmlparser.getXmlFromFile(activity.getAssets(), urls[0]);
    }
    @Override
    protected void onPostExecute(String result)
    {
    	callback.xmlCallback(result);
    }
}
