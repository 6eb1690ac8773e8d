/*
 * Binds the medal rows of one country. Each row shows the sport name run through
 * StringModifier.firstup, the discipline when it is not empty, a sport icon and a gold, silver or
 * bronze image. The icon comes from CalendarAdapter.loadRowImg, so sport names map the same way as
 * in the calendar. Every map needs the keys "sport", "discipline" and "medal".
 */
package de.fentania.olympia;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.fentania.olympia.util.StringModifier;

import java.util.ArrayList;
import java.util.HashMap;

public class CountryAdapter extends BaseAdapter {
	
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	/**
	 * Static, so it is shared by every instance and replaced in each constructor.
	 */
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader; 
	
	public CountryAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		data=d;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader=new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position rather than the map, as CalendarAdapter does.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		// A row is inflated only when none is recycled. Each widget below is set on every call, so
		// a recycled row never keeps stale values.
		if(convertView==null)
			vi = inflater.inflate(R.layout.country_row, null);

		HashMap<String, String> item = data.get(position);
		
		//rows
		TextView sport = (TextView)vi.findViewById(R.id.sport);
		TextView discipline = (TextView)vi.findViewById(R.id.discipline);
		sport.setText(StringModifier.firstup(item.get("sport")));
		// Shown only for a non-empty discipline, and hidden otherwise, so a recycled row never
		// keeps the previous row's discipline.
		if(!item.get(EventEnum.DISCIPLINE.getName()).equals("")){
			discipline.setText(item.get(EventEnum.DISCIPLINE.getName()));
			discipline.setVisibility(1);
		}else
			discipline.setVisibility(View.GONE);
		
		
		ImageView event_image = (ImageView)vi.findViewById(R.id.sport_image);
		// A null "sport" value throws inside loadRowImg when it is lowercased.
		event_image.setImageResource(CalendarAdapter.loadRowImg(item.get(EventEnum.SPORT.getName())));
		
		ImageView medal_image = (ImageView)vi.findViewById(R.id.medal_image);
		// Only "gold" and "silver" are tested. Any other value, empty included, shows the bronze
		// image. A map without "medal" throws a NullPointerException.
		if(item.get("medal").equals("gold"))
			medal_image.setImageResource(R.drawable.gold_small);
		else if(item.get("medal").equals("silver"))
			medal_image.setImageResource(R.drawable.silver_small);
		else
			medal_image.setImageResource(R.drawable.bronce_small);
		return vi;
	}
	/**
	 * Same tests in the same order as CalendarAdapter.loadRowImg. The first match wins, contains
	 * tests catch names such as "ski-alpin", and an unmatched name gives sp_star.
	 */
	public static int loadRowImg(String sport){
		String lowerSport = sport.toLowerCase();
		if(lowerSport.equals("alpine_skiing") || lowerSport.contains("alpin")){
			return R.drawable.sp_alpine_skiing;
		}else if(lowerSport.equals("biathlon")){
			return R.drawable.sp_biathlon;
		}else if(lowerSport.equals("bobsleigh") || lowerSport.equals("bob")){
			return R.drawable.sp_bobsleigh;
		}else if(lowerSport.equals("cross_country") || lowerSport.equals("langlauf")){
			return R.drawable.sp_cross_country;
		}else if(lowerSport.equals("curling")){
			return R.drawable.sp_curling;
		}else if(lowerSport.equals("figure_skating") || lowerSport.equals("eiskunstlauf")){
			return R.drawable.sp_figure_skating;
		}else if(lowerSport.equals("freestyle_skiing") || lowerSport.equals("freestyle-ski")){
			return R.drawable.sp_freestyle_skiing;
		}else if(lowerSport.equals("hockey") || lowerSport.equals("eishockey")){
			return R.drawable.sp_hockey;
		}else if(lowerSport.equals("ludge") || lowerSport.equals("rodeln")){
			return R.drawable.sp_ludge;
		}else if(lowerSport.equals("nordic_combined") || lowerSport.contains("nordische")){
			return R.drawable.sp_nordic_combined;
		}else if(lowerSport.equals("skeleton")){
			return R.drawable.sp_skeleton;
		}else if(lowerSport.equals("ski_jumping") || lowerSport.equals("skispringen")){
			return R.drawable.sp_ski_jumping;
		}else if(lowerSport.equals("ski_slalom")){
			return R.drawable.sp_ski_slalom;
		}else if(lowerSport.equals("snowboarding") || lowerSport.equals("snowboard")){
			return R.drawable.sp_snowboarding;
		}else if(lowerSport.equals("speed_skating") || lowerSport.equals("eisschnelllauf")){
			return R.drawable.sp_speed_skating;
		}else if(lowerSport.equals("shorttrack")){
			return R.drawable.sp_shorttrack;
		}
		return R.drawable.sp_star;
	}
}
