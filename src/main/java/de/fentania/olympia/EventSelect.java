/*
 * Shows the details of one calendar event picked by the "cid" argument. onCreateView stores that
 * id, inflates the layout and starts loading the bundled calendar XML with this fragment as
 * callback. xmlCallback then finds the event's row by the id and fills the text and image views of
 * the view kept from onCreateView. onResume reports the screen to Google Analytics through the
 * tracker set up in onCreateView.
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

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.util.HashMap;

public class EventSelect extends Fragment implements IxmlCallback{
	//Analytics
	private Tracker tracker;
	
	//Variablen
	View vi;
	/**
	 * Event id taken from the fragment arguments; xmlCallback uses it to pick the one matching
	 * row.
	 */
	String cid;
	
	//Listview
	ListView list;
	CalendarAdapter adapter;

	static final String FILE = "calendar.xml";
	
	static final String KEY_ROW = "item";
	static final String KEY_ID = "id";

	XMLParser parser = new XMLParser();
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		//AnalyticsStart
		tracker = EasyTracker.getInstance(getActivity());
		
		// Importvalue
		cid=getArguments().get("cid").toString();
		Log.v("Select event by cid:",cid);		
		
		vi = inflater.inflate(R.layout.event_selected, container, false);
		
		// Loading finishes through xmlCallback, which needs vi and cid, so both are assigned
		// before this call.
		new XMLByAsset(getActivity(),this).execute(FILE);
		
		return vi;
	}
	
	public void onResume() {
		super.onResume();
		// Set screen name.
		tracker.set(Fields.SCREEN_NAME, getClass().getSimpleName());
		tracker.send(MapBuilder.createAppView().build());		
	}
	
	public void xmlCallback(String xml){
		// Rows are the "item" elements of calendar.xml, read into maps keyed by the EventPDO field
		// names.
		XMLListLoader loadxml=new XMLListLoader(xml,KEY_ROW, new EventPDO());
		HashMap<String,String> map =loadxml.loadItem(cid);  
		
        Log.v("thumb:",map.get(EventEnum.DATE.getName()));  
        
	    TextView title = (TextView)vi.findViewById(R.id.title);
	    TextView sport = (TextView)vi.findViewById(R.id.sport);
	    TextView discipline = (TextView)vi.findViewById(R.id.discipline);
	    TextView channel = (TextView)vi.findViewById(R.id.tv);
	    TextView place = (TextView)vi.findViewById(R.id.place);
	    TextView champion = (TextView)vi.findViewById(R.id.champion);
	    TextView match = (TextView)vi.findViewById(R.id.match);
	    TextView info = (TextView)vi.findViewById(R.id.info);
	    
	    // Every field read below is dereferenced, so the loaded map must contain each key used; an
	    // absent key throws a NullPointerException. Time gets " Uhr" only when it is not empty.
	    // For example, date "12.08." with time "14:00" gives "12.08. 14:00 Uhr", while an empty
	    // time leaves "12.08. " with a trailing space.
	    String strTime ="";
	    if (map.get("time").length()>0) strTime = map.get("time") + " Uhr";
	    String strTitle = map.get(EventEnum.DATE.getName()) + " " + strTime;
	    
	    title.setText(strTitle);
	    sport.setText("Sportart: " +  map.get(EventEnum.SPORT.getName()) );
	    
	    // The discipline, match and champion views are made visible only here, when their data is
	    // present.
	    if(!map.get(EventEnum.DISCIPLINE.getName()).equals("")) {
	    	discipline.setText("Disziplin: " +  map.get(EventEnum.DISCIPLINE.getName()) );
	    	discipline.setVisibility(TextView.VISIBLE);
		}
	    
	    // The TV line keeps its visibility; only its text changes.
	    if(!map.get(EventEnum.CHANNEL.getName()).equals("")) {
	    	channel.setText("TV: " + map.get(EventEnum.CHANNEL.getName()));
		}
	    
	    place.setText("Ort: " + map.get(EventEnum.PLACE.getName()));

	    // Both teams must be non-empty, giving for example "Partie: A-B".
	    if(!map.get(EventEnum.HOME.getName()).equals("") && !map.get(EventEnum.GUEST.getName()).equals("")) {
	    	match.setText("Partie: " +map.get(EventEnum.HOME.getName()) + "-" + map.get(EventEnum.GUEST.getName()));
	    	match.setVisibility(TextView.VISIBLE);
		}
	    
	    String textValue = map.get(EventEnum.STARTER.getName());
	    if(!textValue.equals("")) {
	    	// append adds to whatever text the view already holds instead of replacing it.
	    	info.append("Deutsche Sportler:\n" + textValue);
		}	    
	    
	    if(!map.get(EventEnum.CHAMPION.getName()).equals("")) {
	    	champion.setText("Amtierender WM: " + map.get(EventEnum.CHAMPION.getName()));
	    	champion.setVisibility(TextView.VISIBLE);
		}
	    
	    // Only the exact value "y" marks a final and shows the medal image.
	    if(map.get(EventEnum.FINAL.getName()).equals("y")) {
			ImageView medal_image=(ImageView)vi.findViewById(R.id.medal_image);
			medal_image.setVisibility(ImageView.VISIBLE);
		}
	    
	    if(!map.get(EventEnum.SEX.getName()).equals("")) {
			ImageView image_sex=(ImageView)vi.findViewById(R.id.sex_image);
			// "m" selects the male icon; any other non-empty value selects the female one.
			if (map.get(EventEnum.SEX.getName()).equals("m")) {
				image_sex.setImageResource(R.drawable.male);
			}else{
				image_sex.setImageResource(R.drawable.female);
			}
			image_sex.setVisibility(ImageView.VISIBLE);
		}
	    
		ImageView image=(ImageView)vi.findViewById(R.id.event_image);
		// The event picture is chosen from the sport name.
		image.setImageResource(CalendarAdapter.loadRowImg(map.get(EventEnum.SPORT.getName())));			
	}
	
}
