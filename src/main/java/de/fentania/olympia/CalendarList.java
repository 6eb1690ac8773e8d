/*
 * Fragment that shows the event calendar. On every resume it loads the "calendar.xml" asset
 * through XMLByAsset, passing itself as the IxmlCallback, and reports a screen view to analytics.
 * xmlCallback parses the item rows with EventPDO field names, builds filters from the default
 * shared preferences and fills the ListView through CalendarAdapter. Tapping a row opens
 * EventSelect with that event's id.
 */
package de.fentania.olympia;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

public class CalendarList extends Fragment implements IxmlCallback{
	
	// XML node keys
	static final String FILE = "calendar.xml";
	/**
	 * Row tag handed to XMLListLoader. KEY_ID is the field passed on when a row is tapped.
	 */
	static final String KEY_ROW = "item"; // parent node
	static final String KEY_ID = "id";
	static final String KEY_TITLE = "title";
    static final String KEY_DATETIME = "datetime";
    static final String KEY_DURATION = "duration";
    static final String KEY_THUMB_URL = "thumb_url";

    ListView list;
    CalendarAdapter adapter;
    private Tracker tracker;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         super.onActivityCreated(savedInstanceState);
         // Set here and used in onResume, which the fragment lifecycle runs after onCreateView, so
         // the tracker is set by then.
         tracker = EasyTracker.getInstance(getActivity());
         return inflater.inflate(R.layout.list_calendar, container, false);
    }
	@Override
	public void onResume(){
		super.onResume();
		
		// The asset is reloaded on every resume, so preferences changed on another screen take
		// effect when the user returns.
		new XMLByAsset(getActivity(), this).execute(FILE);
		
		tracker.set(Fields.SCREEN_NAME,this.getClass().getSimpleName());
    	tracker.send(MapBuilder.createAppView().build());
	}
    
    @Override
    public void onPause(){
    	super.onPause();
    	Log.v("info pause", "Calendar Pause");
    }
    /**
     * Returns "" when the key was never saved. In the sport and sex chains, "" is not "0" and
     * matches no number, so no filter is added.
     */
    private String loadPreference(String key){
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
    	return prefs.getString(key, "");
    }
    /**
     * An unset flag reads as false, so no filter is added.
     */
    private boolean loadPreferenceBool(String key){
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
    	return prefs.getBoolean(key, false);
    }
	@Override
	public void xmlCallback(String xml) {
		Log.v("xmlCallback", "xmlCallback");
		XMLListLoader loadxml = new XMLListLoader(xml, KEY_ROW, new EventPDO());
		HashMap<String, String> filterList = new HashMap<String, String>();
		// Values "1" to "15" each select one sport name for the "sport" filter. "0", an empty
		// string or any other value leave sport unfiltered.
		String pref = loadPreference("settings_value_sport");
    	if(!pref.equals("0"))
    	{
    		if(pref.equals("1"))
    		{
    			filterList.put("sport", "biathlon");
    		}else if(pref.equals("2"))
    		{
    			filterList.put("sport", "bob");
    		}else if(pref.equals("3"))
    		{
    			filterList.put("sport", "curling");
    		}else if(pref.equals("4"))
    		{
    			filterList.put("sport", "eishockey");
    		}else if(pref.equals("5"))
    		{
    			filterList.put("sport", "eiskunstlauf");
    		}else if(pref.equals("6"))
    		{
    			filterList.put("sport", "eisschnelllauf");
    		}else if(pref.equals("7"))
    		{
    			filterList.put("sport", "freestyle-ski");
    		}else if(pref.equals("8"))
    		{
    			filterList.put("sport", "langlauf");
    		}else if(pref.equals("9"))
    		{
    			filterList.put("sport", "nordische kombination");
    		}else if(pref.equals("10"))
    		{
    			filterList.put("sport", "rodeln");
    		}else if(pref.equals("11"))
    		{
    			filterList.put("sport", "shorttrack");
    		}else if(pref.equals("12"))
    		{
    			filterList.put("sport", "skeleton");
    		}else if(pref.equals("13"))
    		{
    			filterList.put("sport", "ski-alpin");
    		}else if(pref.equals("14"))
    		{
    			filterList.put("sport", "skispringen");
    		}else if(pref.equals("15"))
    		{
    			filterList.put("sport", "snowboard");
    		}
    	}
    	// "1" filters to "f" and "2" to "m"; other values keep both.
    	pref = loadPreference("settings_value_sex");
    	Log.v("sex value", pref);
    	if(!pref.equals("0"))
    	{
    		if(pref.equals("1"))
    		{
    			filterList.put("sex", "f");
    		}
    		else if(pref.equals("2"))
    		{
    			filterList.put("sex", "m");
    		}
    	}
    	// Defaults to 1 when the preference is empty, so an unset value means "fromtoday". 0 turns
    	// the time filter off, and so does any number above 3. A non-numeric string makes parseInt
    	// throw NumberFormatException.
    	Integer prefInt = 1;
    	String settings_value_time = loadPreference("settings_value_time");
    	if(settings_value_time.length() > 0)
    		prefInt = Integer.parseInt(settings_value_time);
    		 
    	if(!prefInt.equals(0))
    	{
    		if(prefInt.equals(1))
    		{
    			loadxml.setTimeFilter("fromtoday");
    		}else if(prefInt.equals(2))
    		{
    			loadxml.setTimeFilter("today");
    		}else if(prefInt.equals(3))
    		{
    			loadxml.setTimeFilter("tomorrow");
    		}
    	}
    	boolean prefBool = loadPreferenceBool("settings_value_final");
    	if(prefBool)
    	{
    		filterList.put("final", "y");
    	}
    	// The "settings_value_german" switch is stored in the filter as starter = "y".
    	prefBool = loadPreferenceBool("settings_value_german");
    	if(prefBool)
    	{
    		filterList.put("starter", "y");
    	}
    	// setFilter is called only when at least one entry was collected.
    	if(filterList.size() > 0)
    		loadxml.setFilter(filterList);
		final ArrayList<HashMap<String, String>> datalist = loadxml.getList();
		// The ListView is looked up through the activity, not through this fragment's own view.
		list = (ListView) getActivity().findViewById(R.id.list);
		// When the loader gives null, the list keeps its previous adapter and click listener.
		if(datalist != null)
		{
			adapter = new CalendarAdapter(getActivity(), datalist);
			if(adapter != null)
			{
				list.setAdapter(adapter);
			}
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				 @Override
				 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					 MainActivity activity = (MainActivity) getActivity();
					 // datalist is final, so the listener uses the same filtered list the adapter
					 // shows, and the position indexes both alike.
					 HashMap<String, String> item = datalist.get(position);
				     // Daten die Übergeben werden sollen
				     Bundle essentials = new Bundle();
				     essentials.putString("cid", item.get(KEY_ID));
				     
				     // neues Fragment
				     Fragment frag = new EventSelect();
				     frag.setArguments(essentials);
				     // The cast needs the host activity to be a MainActivity; any other host
				     // throws ClassCastException.
				     activity.showFragment(frag, true);
				 }
			  });
		}
	}
	
}
