/*
 * Fragment that lists the events one country won medals in. onCreateView reads the country's
 * "cid", "title" and "image" from the arguments and shows the title and flag. onResume sends a
 * Volley GET for URL plus cid. The response text is parsed as "event" rows with CountryEventPDO
 * field names and passed to createList, which sets a CountryAdapter on the list. xmlCallback feeds
 * XML from another source down the same path.
 */
package de.fentania.olympia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import de.fentania.olympia.util.StringModifier;

import java.util.ArrayList;
import java.util.HashMap;

public class CountrySelect extends Fragment implements IxmlCallback{
	/**
	 * The cid is appended as is, so it becomes the value of the cid query parameter.
	 */
	static final String URL = "http://www.olympia-app.example/olympia/country_event.php?cid=";
	static final String KEY_ROW = "event"; // parent node
	static final String KEY_ID = "id";
	static final String FILE = "country_event.xml";
	
	ListView list;
    CountryAdapter adapter;
    String cid;
    XMLParser parser = new XMLParser();
    View vi;
    RequestQueue mQueue;
    private Tracker tracker;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         super.onActivityCreated(savedInstanceState);
         tracker = EasyTracker.getInstance(getActivity());
         Bundle outData = getArguments();
         // The arguments must hold "cid", "title" and "image". If any is missing, toString throws
         // a NullPointerException.
         cid = outData.get("cid").toString();
         Log.v("Select event by cid:", cid);
         vi = inflater.inflate(R.layout.country_winner_list, container, false);
         TextView title = (TextView)vi.findViewById(R.id.title);
         title.setText(StringModifier.firstup(outData.get("title").toString()));
         
 		 ImageView medal_image = (ImageView)vi.findViewById(R.id.country_image); // country flag
 		 medal_image.setImageResource(RankingAdapter.loadCountryImg(outData.get("image").toString()));
         
         return vi;
    }
    
    @Override
    public void onResume(){
    	super.onResume();
    	tracker.set(Fields.SCREEN_NAME,this.getClass().getSimpleName());
    	tracker.send(MapBuilder.createAppView().build());
    	
    	// A new queue and request are created on every resume, so the list is fetched again each
    	// time; onPause stops the queue.
    	mQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
    	//Creating a request 
    	StringRequest request = new StringRequest(Request.Method.GET, URL+cid, new Response.Listener<String>() {
    	 //the response will be a string

    	 @Override
    	 public void onResponse(String response) {
    		 // Parsed exactly as in xmlCallback, so network and callback data give rows of the
    		 // same shape.
    		 XMLListLoader loadxml = new XMLListLoader(response, KEY_ROW, new CountryEventPDO());
    		 ArrayList<HashMap<String, String>> listmap = loadxml.getList();
    		 Log.v("listmap", String.valueOf(listmap.size()));
    		 createList(listmap);
    	 }
    	}, new Response.ErrorListener() {
    	 @Override
    	 public void onErrorResponse(VolleyError error) {
    	 }
    	});
    	mQueue.add(request);    
    }
    @Override
    public void onPause(){
    	super.onPause();
    	// Stops the queue built in onResume. The next resume builds a fresh queue and request.
    	mQueue.stop();
    }
    @Override
	public void xmlCallback(String xml) {
		// Same parsing as the network response, handed to createList.
		XMLListLoader loadxml = new XMLListLoader(xml, KEY_ROW, new CountryEventPDO());
		createList(loadxml.getList());
    }
    public void createList(ArrayList<HashMap<String, String>> datalist){
    	// Found through the activity; a response that arrives after the screen is left is dropped.
    	if(getView() == null)
    		return;
    	// The ListView is looked up through the activity, and a new adapter replaces the old one
    	// on each call.
    	list = (ListView)getActivity().findViewById(R.id.list);
		adapter = new CountryAdapter(getActivity(), datalist);

        list.setAdapter(adapter);
    }
}
