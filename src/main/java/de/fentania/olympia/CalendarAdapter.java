/*
 * Binds each event map of a list to one calendar row. Each row shows date and time as the title,
 * the sport as the subtitle, a sport icon, a medal marker for finals and a sex icon. getView reads
 * the keys "time", "date", "sport", "final" and "sex" with equals or length calls, so every map
 * must hold all of them, even if empty. The static loadRowImg turns English keys or German sport
 * names into drawables, and CountryAdapter uses it for its icons too.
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

import java.util.ArrayList;
import java.util.HashMap;

public class CalendarAdapter extends BaseAdapter {
	
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	/**
	 * Static, so it is shared by every adapter instance and replaced by each constructor call.
	 */
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader; 
	
	public CalendarAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		data=d;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader=new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position, not the map, so a click handler must index its own list, as
	 * CalendarList does with datalist.get(position).
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		// A view is inflated only when none is recycled. A recycled row still holds the previous
		// item's text, images and visibility, so every widget below is set on each call.
		if(convertView==null)
			vi = inflater.inflate(R.layout.row_calendar, null);

		TextView title = (TextView)vi.findViewById(R.id.title); // title
		TextView subtitle = (TextView)vi.findViewById(R.id.subtitle); // sport
		
		ImageView thumb_image=(ImageView)vi.findViewById(R.id.list_image); // thumb image
		HashMap<String, String> item = data.get(position);
		
		// An empty time drops the suffix: date D with time 10:00 gives "D 10:00 Uhr", while an
		// empty time gives "D " with only a trailing space.
		String time = "";
		if(item.get("time").length() > 0)
			time = item.get("time")+" Uhr";
		
		String strTitle = item.get("date")+" "+time;
		title.setText(strTitle);
		subtitle.setText(item.get("sport"));
		
		thumb_image.setImageResource(loadRowImg(item.get("sport")));
		
		ImageView medal_image = (ImageView)vi.findViewById(R.id.medal_image); 
		// Only the exact value "y" shows the medal marker; anything else hides it. A map without
		// "final" throws a NullPointerException here.
		if(item.get(EventEnum.FINAL.getName()).equals("y"))
			medal_image.setVisibility(View.VISIBLE);
		else
			medal_image.setVisibility(View.INVISIBLE);
		
		
		String sex = item.get(EventEnum.SEX.getName());
		ImageView image_sex = (ImageView)vi.findViewById(R.id.sex_image); 
		// The icon is hidden first so a recycled row never keeps an old icon. Only "m" and "f"
		// make it visible again.
		image_sex.setVisibility(View.INVISIBLE);
		if(!sex.equals("")){
			if(sex.equals("m")){
				image_sex.setImageResource(R.drawable.male);
				image_sex.setVisibility(View.VISIBLE);
			}else if(sex.equals("f")){
				image_sex.setImageResource(R.drawable.female);
				image_sex.setVisibility(View.VISIBLE);
			}
		}
		return vi;
	}
	
	/**
	 * Lowercases the name, then tests in a fixed order where the first match wins. contains tests
	 * catch compound names: "Ski-Alpin" becomes "ski-alpin", which contains "alpin" and gives the
	 * alpine icon. "Nordische Kombination" matches on "nordische". Any name not matched gives
	 * sp_star, and a null sport throws.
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
