/*
 * Downloads XML from the URL given as the first argument in the background. It logs whether a
 * result arrived and passes that result, possibly null, to the callback.
 */
package de.fentania.olympia;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

public class XMLDownload extends AsyncTask<String, Void, String>
{
	XMLParser xmlparser = new XMLParser();	
	IxmlCallback callback;
	Activity activity;
	
	public XMLDownload(Activity act, IxmlCallback call)
	{
		callback = call;
		activity = act;		
	}
 
    @Override
    protected String doInBackground(String... urls)
    {
    	return xmlparser.getXmlFromUrl(urls[0]);
    }
    @Override
    protected void onPostExecute(String result)
    {
    	Log.v("onPostExecute", "result:"+(result!=null) );
    	callback.xmlCallback(result);
    }
}
