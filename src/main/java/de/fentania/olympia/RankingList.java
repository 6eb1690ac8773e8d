/*
 * Shows a medal ranking of countries and picks its data source each time the fragment resumes.
 * With no saved update stamp and no connection it loads the bundled asset. With a stamp older than
 * five minutes and a connection it fetches XML over the network with Volley. Otherwise it reads
 * the local database. Asset and network XML both go through XMLListLoader into createRanking,
 * which replaces the database contents, and every path renders what the database then holds. The
 * "ranking_update_time" stamp in DataStorage is the shared state that steers this choice.
 */
package de.fentania.olympia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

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

import de.fentania.olympia.enity.Country;
import de.fentania.olympia.util.ConnectionDetector;
import de.fentania.olympia.util.DataStorage;
import de.fentania.olympia.util.DatabaseHandler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implements IxmlCallback so that XMLByAsset can hand the asset text back through xmlCallback once
 * it has been read in the background.
 */
public class RankingList extends Fragment implements IxmlCallback
{
	/**
	 * KEY_ROW is the XML element per country. The other keys name both XML child fields and
	 * row-map keys, so rows from XML and from the database have the same shape.
	 */
	static final String KEY_ROW = "country";
	static final String KEY_TITLE = "title";
	static final String KEY_THUMB_URL = "thumb_url";
	static final String KEY_ID = "id";	
	static final String KEY_GOLD = "gold";
	static final String KEY_SILVER = "silver";	   
	static final String KEY_BRONZE = "bronze";	   
	final static String URL = "http://www.medals.example/olympia/countries2.php";
	final static String FILE = "countries.xml";
	ListView list;
	RankingAdapter adapter;
	XMLParser parser = new XMLParser();
	XMLListLoader loader;
	private Tracker tracker;
	/**
	 * Must be the name of a row key such as "gold", "silver" or "bronze", or "ALL" to sum all
	 * three medal counts.
	 */
	String rankingSort = "gold";
	//Zeitangaben in Minuten
	final static Integer RELOAD_CACHE_MIN = 5; 
	DataStorage dStorage;
	DatabaseHandler dbHandler;
	RequestQueue mQueue;
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// onResume relies on these fields, and the fragment lifecycle runs onCreateView before
		// onResume.
		tracker = EasyTracker.getInstance(getActivity());
		dStorage = new DataStorage(getActivity());
		dbHandler  = new DatabaseHandler(getActivity());
		return inflater.inflate(R.layout.list_ranking, container, false);
	}
	
	public void onResume()
    {
    	super.onResume();
    	
    	Long currentTime = (new GregorianCalendar()).getTimeInMillis();
    	// A stamp of 0 means nothing has been saved yet.
    	long update_time =  dStorage.loadLong("ranking_update_time", 0);
    	
    	ConnectionDetector cd = new ConnectionDetector(getActivity().getApplicationContext());
    	
    	
    	Log.v("timecheck", ""+update_time);
    	Log.v("timecheck", "lastupdate:"+(currentTime-( 1000 * 60 * RELOAD_CACHE_MIN)));
    	Log.v("timecheck", "connected >"+cd.isConnectingToInternet());

    	
    	// Wenn noch keine Daten vorliegen
    	if(update_time == 0 && !cd.isConnectingToInternet())
    	{
    		// With no stamp and no connection, the bundled asset seeds the ranking, and
    		// xmlCallback rebuilds the database from it.
    		new XMLByAsset(getActivity(), this).execute(FILE);
    		// Stamping here means that later resumes read the database this asset load fills,
    		// unless the cache has expired and a connection exists.
    		dStorage.saveLong("ranking_update_time", currentTime);
    		Toast.makeText(getActivity(), "Update leider nicht möglich, es besteht keine Internet Verbindung!", Toast.LENGTH_LONG).show();
    	} 
    	else if(update_time < (currentTime-( 1000 * 60 * RELOAD_CACHE_MIN)) && cd.isConnectingToInternet()) // wenn die Zeit für einen neuen Cache Update abgelaufen ist
    	{	
    		// Example with a five-minute cache of 300,000 ms: stamp 1,000,000 and now 1,200,000
    		// give a limit of 900,000. 1,000,000 is not below it, so the database branch runs
    		// instead.
    		Log.v("timecheck", "Connected load file form internet");
    		//AUKTUELLE DATEN LADEN
    		// Request a string response from the provided URL.
    		mQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
    		StringRequest request = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>()
    		{
    			@Override
    			public void onResponse(String response)
    			{
    				// The stamp is saved only on a successful response, so an error keeps the old
    				// stamp and a later resume tries the network again.
    				dStorage.saveLong("ranking_update_time", currentTime);
    				Log.v("volley", "load url");
    				loader = new XMLListLoader(response, KEY_ROW, new CountryPDO());
    				createRanking();
    			}
    		}, new Response.ErrorListener(){
            public void onErrorResponse(VolleyError error)
            {
            	Log.v("volley", "error");
            	Log.v("timecheck", "load form database");

    			// On error the list shows whatever the last createRanking stored.
    			ArrayList<HashMap<String,String>> ranklist = loadFromDatabase();
    			renderRankingList(ranklist);
            }
    		});

    		mQueue.add(request); 
    	} 
    	else 
    	{
    		// This branch is reached when the cache is still fresh, or when there is no connection
    		// but an earlier stamp exists.
    		Log.v("timecheck", "load form database");
    		//Aus Datenbank nutzen
    		ArrayList<HashMap<String,String>> ranklist = loadFromDatabase();
			renderRankingList(ranklist);
    	}
    	
    	//GOOgle Analytics Tracking
    	tracker.set( Fields.SCREEN_NAME, this.getClass().getSimpleName() );
        tracker.send(MapBuilder.createAppView().build());
    }

	@Override
	public void onPause()
	{
		super.onPause();
		// A request cut off here leaves no stamp, so the next resume asks again.
		if(mQueue != null)
			mQueue.stop();
	}

	@Override
	public void xmlCallback(String xml)
	{
		// Same processing as the network response: rows of KEY_ROW elements with the fields
		// CountryPDO lists.
		loader = new XMLListLoader(xml, KEY_ROW, new CountryPDO());
		createRanking();		
	}
	
	private ArrayList<HashMap<String,String>> loadFromDatabase()
	{
		ArrayList<HashMap<String,String>> rankingList = new ArrayList<HashMap<String,String>>();

        List<Country> countries = dbHandler.getAllCountries();       
        
        for (Country coun : countries) 
        {
        	// creating new HashMap
			HashMap<String, String> row = new HashMap<String, String>();
        	// Values are turned into strings and stored under the same keys as the XML rows.
        	row.put(KEY_ID, coun.getID().toString());  
			row.put(KEY_TITLE, coun.getName().toString());  
			row.put(KEY_THUMB_URL, coun.getImg().toString());  
			row.put(KEY_GOLD, coun.getGold().toString());  
			row.put(KEY_SILVER, coun.getSilver().toString());  
			row.put(KEY_BRONZE, coun.getBronze().toString());  
        	rankingList.add(row);
        }  
        
        return rankingList;
	}
	
	private void createRanking()
	{
		// This loader has no filters set, so getList returns every parsed row.
		ArrayList<HashMap<String,String>> mylist = loader.getList();
		ArrayList<HashMap<String,String>> exportList = new ArrayList<HashMap<String,String>>();		
		
		HashMap<String, Integer> sortmap = new HashMap<String, Integer>();  
		Iterator<HashMap<String, String>> it = mylist.iterator();
		
		// Database ids are assigned 1, 2, 3… in document order, separate from the XML's own id
		// field.
		int cn = 1;
		Country coun;
		//Alte Daten löschen
		dbHandler.deleteAll();
		
		// deleteAll just above empties the table, so after this loop it holds exactly this
		// document's countries.
		while(it.hasNext())
		{
			HashMap<String,String> data = it.next();
			
			Integer medals;
			if(rankingSort.equals("ALL"))
			{
				// Example: gold 2, silver 3, bronze 1 gives 6.
				medals = (  Integer.parseInt(data.get(KEY_GOLD)) +  Integer.parseInt(data.get(KEY_SILVER)) ) + Integer.parseInt(data.get(KEY_BRONZE));
			} 
			else
			{				
				medals =  Integer.parseInt(data.get(rankingSort));
			}
			
			// Keyed by the XML id, so a repeated id keeps only the last count.
			sortmap.put(data.get(KEY_ID), medals);
			
			
			coun = new Country(cn++, data.get(KEY_TITLE), data.get(KEY_THUMB_URL));
			coun.setGold(Integer.parseInt(data.get(KEY_GOLD)));
			coun.setSilver(Integer.parseInt(data.get(KEY_SILVER)));
			coun.setBronze(Integer.parseInt(data.get(KEY_BRONZE)));
			coun.setImg(data.get(KEY_THUMB_URL));
			
			//Daten in die Datenbank schreiben
			dbHandler.addEntity(coun);
		}

		// The TreeMap orders ids by medal count, highest first, and the comparator keeps tied
		// counts as separate entries.
		ValueComparator comparator =  new ValueComparator(sortmap);  
		TreeMap<String,Integer> sorted_map = new TreeMap<String,Integer>(comparator);  
		sorted_map.putAll(sortmap);

		
		Iterator<Map.Entry<String, Integer>> iter = sorted_map.entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry<String, Integer> pairs = iter.next();			
			// loadItem returns the first parsed row with that id.
			HashMap<String,String> item = loader.loadItem(pairs.getKey());
			exportList.add(item);
		}		
		
		//Vorhandenen Liste aus der Datenbank vorrangig anzeigen
		ArrayList<HashMap<String,String>> rankingList = loadFromDatabase();
		// What is shown is read back from the database the loop just filled.
		renderRankingList(rankingList);
	}
	
	public void renderRankingList(ArrayList<HashMap<String,String>> rankingList)
	{	
		// Looks the list up through the activity; once the screen is left there is nothing to show.
		if(getView() == null)
			return;
		list=(ListView)getActivity().findViewById(R.id.list);
		// Each call builds a new adapter and replaces the previous one.
		adapter=new RankingAdapter(getActivity(), rankingList); 
		list.setAdapter(adapter);
	}
    
    class ValueComparator implements Comparator<String> {  
        Map<String, Integer> base;
        public ValueComparator(Map<String, Integer> base) {  
            this.base = base;  
        }  
      
        // Note: this comparator imposes orderings that are inconsistent with equals.      
        public int compare(String a, String b) {  
            // Example: a=3 and b=5 gives 1, so b comes first. Equal counts give -1 and never 0, so
            // TreeMap.putAll keeps both keys.
            if (base.get(a) >= base.get(b)) {  
                return -1;  
            } else {  
                return 1;  
            } // returning 0 would merge keys  
        }  
    } 
}
