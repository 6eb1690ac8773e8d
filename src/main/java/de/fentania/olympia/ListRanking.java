/*
 * Builds a medal table of countries, sorted by gold medals or, after a tap on the "all" column, by
 * total medals. onCreateView starts loading the country XML with this fragment as callback: from
 * the web when a connection is reported, otherwise from the bundled asset. xmlCallback stores the
 * parsed loader, and createRanking sorts the rows and binds them to the list. Tapping a row opens
 * a CountrySelect fragment for that country.
 */
package de.fentania.olympia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import de.fentania.olympia.util.ConnectionDetector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class ListRanking extends Fragment implements IxmlCallback {
	
	//Listview
	ListView list;
	RankingAdapter adapter;
    /**
     * Either "ALL" or the name of a medal node. createRanking reads any other value straight as
     * the row key, so it must equal KEY_GOLD, KEY_SILVER or KEY_BRONZE.
     */
    String rankingSort="gold";
	
	 //Daten
    XMLListLoader loader;
    static final String URL = "http://www.medal-data.example/olympia/countries.php";
	static final String FILE = "countries.xml";

	// XML Nodes
	static final String KEY_ROW = "country"; // parent node

	// Node value nodes
	static final String KEY_ID = "id";
	static final String KEY_TITLE = "title";
	static final String KEY_THUMB_URL = "thumb_url";

	static final String KEY_GOLD = "gold";
	static final String KEY_SILVER = "silver";
	static final String KEY_BRONZE = "bronze";
	
	XMLParser parser = new XMLParser();

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
 
		super.onActivityCreated(savedInstanceState);

		// Internet abfrage
		ConnectionDetector cd = new ConnectionDetector(getActivity()
				.getApplicationContext());
		
		if (cd.isConnectingToInternet()) {
			// Herunterladen der Datei
			new XMLDownload(getActivity(),this).execute(URL);
		}else{
			//Alert fals kein Internet da
			Toast.makeText(getActivity(),"Update leider nicht möglich, es besteht keine Internet Verbindung!", Toast.LENGTH_LONG).show(); 
			// Offline, the bundled countries.xml is loaded, so the table still gets data, only not
			// updated.
			new XMLByAsset(getActivity(),this).execute(FILE);
		}
		
		
		View v = inflater.inflate(R.layout.list_ranking, container, false);
		
		v.findViewById(R.id.column_all).setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            // "ALL" ranks by gold+silver+bronze; tapped before xmlCallback sets loader, it
	            // ranks the data so once it arrives.
	            rankingSort ="ALL";
	            createRanking();
	        }
	    });	
		
		return v;
	}

	public void xmlCallback(String xml){
	    //DOM IO Load
		loader=new XMLListLoader(xml,KEY_ROW, new CountryPDO());
		createRanking();
	}
	
	private void createRanking() {
		// Skips the work both before the data has arrived and when the fragment has no view.
		if (loader == null || getView() == null)
			return;
		ArrayList<HashMap<String, String>> mylist = loader.getList();
		ArrayList<HashMap<String, String>> exportList= new ArrayList<HashMap<String, String>>();
		Integer medals;
	   	//Map each country id to its medal count
		HashMap<String, Integer> sortmap = new HashMap<String, Integer>();
		// Each medal value must parse as an integer; a missing or non-numeric node throws. With
		// "ALL", gold 3, silver 2 and bronze 1 give 6.
		for(HashMap<String, String> data : mylist ){
			if(this.rankingSort.equals("ALL")) {
				medals=Integer.parseInt(data.get(KEY_GOLD))+Integer.parseInt(data.get(KEY_SILVER));
				medals=medals+Integer.parseInt(data.get(KEY_BRONZE));
			}else{
				medals = Integer.parseInt(data.get(this.rankingSort));
			}
			// Keyed by country id, so a repeated id keeps only the last row's count.
			sortmap.put(data.get(KEY_ID), medals);
		}
		//sorting Object
		ValueComparator comparator =  new ValueComparator(sortmap);
		// The comparator sorts by count in descending order and never reports equality, so every
		// id stays a separate entry. Among equal counts, the id added later is placed first, so
		// ties follow HashMap iteration order.
		TreeMap<String,Integer> sorted_map = new TreeMap<String,Integer>(comparator);
		sorted_map.putAll(sortmap);
					
		//fill export List from sorting values
		Iterator<Map.Entry<String, Integer>> iter = sorted_map.entrySet().iterator(); 
		while (iter.hasNext()) {
			Map.Entry<String, Integer> pairs = iter.next();
			// Each sorted id is mapped back to its full row through the loader.
			HashMap<String,String> item = loader.loadItem(pairs.getKey());
			exportList.add(item);
		}
		
		// The list is looked up in the activity's view hierarchy, not through getView.
		list = (ListView)getActivity().findViewById(R.id.list);
		// Getting adapter by passing xml data ArrayList
		adapter = new RankingAdapter(getActivity(), exportList);
		list.setAdapter(adapter);
		// Click event for single list row
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			  @Override
			  public void onItemClick(AdapterView<?> parent, View view,
					  int position, long id) {
				  // exportList is the sorted list, so the position matches the rank shown.
				  HashMap<String, String> item = exportList.get(position);
				  Bundle essentials = new Bundle();
				  // CountrySelect receives the country id, title and flag name under these keys.
				  essentials.putString("cid", item.get(KEY_ID));
				  essentials.putString("title", item.get(KEY_TITLE));
				  essentials.putString("image", item.get(KEY_THUMB_URL));
				  Fragment frag = new CountrySelect();
				  frag.setArguments(essentials);
				  ((MainActivity) getActivity()).showFragment(frag, true);
			  }
		});		
	}	
	
	private class ValueComparator implements Comparator<String> {
	    Map<String, Integer> base;
	    public ValueComparator(Map<String, Integer> base) {
	        this.base = base;
	    }
	    
	    public int compare(String a, String b) {
	        // A larger count returns -1 and so sorts before a smaller one: with 7 and 5, compare
	        // gives -1 and 7 comes first.
	        if (base.get(a) >= base.get(b)) {
	            return -1;
	        } else {
	            return 1;
	        } // returning 0 would merge keys
	    }
	}	
}
