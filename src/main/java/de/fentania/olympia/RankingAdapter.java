/*
 * Feeds country rows to a ListView as medal-table rows, in the order of the list passed in.
 * getView reads the title, flag name and three medal counts from the map at a position, shows the
 * position plus one as the rank and adds up the total. loadCountryImg turns a country flag name
 * into a drawable id, falling back to a no-flag image. loadRowImg chooses among three flag
 * drawables.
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

public class RankingAdapter extends BaseAdapter {
 
        private Activity activity;
        private ArrayList<HashMap<String, String>> data;
        /**
         * Static, so all adapters share one inflater, which is replaced each time an adapter is
         * constructed.
         */
        private static LayoutInflater inflater=null;
        public ImageLoader imageLoader; 
         
        /**
         * The activity supplies the inflater service; the image loader gets the application
         * context rather than the activity.
         */
        public RankingAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
            activity = a;
            // The list is stored by reference, and its order is the rank order shown.
            data=d;
            inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            imageLoader=new ImageLoader(activity.getApplicationContext());
       }
     
        public int getCount() {
            // The row count equals the number of country maps.
            return data.size();
        }
     
        public Object getItem(int position) {
            // Returns the position itself rather than the row map; ListRanking reads the data from
            // its own exportList by position instead.
            return position;
        }
     
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            // A recycled row is reused and is inflated only when the list offers none, so every
            // view set below must be refreshed for each position.
            if(convertView == null)
                vi = inflater.inflate(R.layout.ranking_row, null);
     
            TextView rank = (TextView)vi.findViewById(R.id.rank); // Rank
            
            TextView title = (TextView)vi.findViewById(R.id.title); // Titel
            ImageView thumb_image = (ImageView)vi.findViewById(R.id.list_image); // thumb image
            
            TextView gold = (TextView)vi.findViewById(R.id.gold); // Gold
            TextView silver = (TextView)vi.findViewById(R.id.silver); // Silver
            TextView bronze = (TextView)vi.findViewById(R.id.bronze); // Bronze
            TextView all = (TextView)vi.findViewById(R.id.all); // All
            
            // Each row map must carry title, thumb_url, gold, silver and bronze.
            HashMap<String, String> country = data.get(position);
           
            // Setting all values in listview
            rank.setText(position+1+"");
            title.setText(StringModifier.firstup(country.get("title")));
            thumb_image.setImageResource(loadCountryImg(country.get("thumb_url")));
       
            
            // Counts must be numeric strings; Integer.parseInt throws a NumberFormatException on
            // empty text, on other text and on null.
            Integer intGold = Integer.parseInt(country.get("gold"));
            Integer intSilver = Integer.parseInt(country.get("silver"));
            Integer intBronze = Integer.parseInt(country.get("bronze"));
            
            gold.setText(intGold.toString());
            silver.setText(intSilver.toString());
            bronze.setText(intBronze.toString());
            // The sum is computed as integers before becoming text, so 3, 2 and 1 show "6" rather
            // than "321".
            all.setText(intGold+intSilver+intBronze+"");
            
            return vi;
        }
        
        public int loadRowImg(String flag) {
        	// "flagge1" and "flagge2" map directly. Any other value, including an empty one, falls
        	// back to flagge3. A null flag throws.
        	return (flag.equals("flagge1")) ? R.drawable.flagge1 : (flag.equals("flagge2")) ? R.drawable.flagge2 : R.drawable.flagge3;
        }
        
        
        /**
         * Static lookup from a lower-case country name, as found in thumb_url, to its flag
         * drawable. A null name throws a NullPointerException at the first equals.
         */
        public static int loadCountryImg(String index) { 
        	// This starting value is always overwritten, because every branch below, including the
        	// final else, assigns country.
        	int country = R.drawable.cn_jamaka;
        	
        	// Names are matched exactly, case-sensitively and in order. The exception is
        	// "schweiz", which matches any name containing it, such as "schweiz" or "schweiz_a".
        	// "uk" maps to the cn_grossbritannien image, and any name not listed, including an
        	// empty one, gets cn_no.
        	if(index.equals("aethiopien")) 			{ country = R.drawable.cn_aethiopien; }
        	else if(index.equals("albanien")) 		{ country = R.drawable.cn_albanien; } 
        	else if(index.equals("algerien")) 		{ country = R.drawable.cn_algerien; } 
        	else if(index.equals("andorra")) 		{ country = R.drawable.cn_andorra; } 
        	else if(index.equals("argentinien")) 	{ country = R.drawable.cn_argentinien; }
        	else if(index.equals("armenien")) 		{ country = R.drawable.cn_armenien; }
        	else if(index.equals("australien")) 	{ country = R.drawable.cn_australien; }
        	else if(index.equals("azerbaijan"))		{ country = R.drawable.cn_azerbaijan; }
        	else if(index.equals("belgien")) 	{ country = R.drawable.cn_belgien; }
        	else if(index.equals("bermudas")) 	{ country = R.drawable.cn_bermudas; }
        	else if(index.equals("bosnien")) 	{ country = R.drawable.cn_bosnien; }
        	else if(index.equals("brasilien")) 	{ country = R.drawable.cn_brasilien; }
        	else if(index.equals("bulgarien")) 	{ country = R.drawable.cn_bulgarien; }
        	else if(index.equals("canada")) 		{ country = R.drawable.cn_canada; }
        	else if(index.equals("chile")) 		{ country = R.drawable.cn_chile; }
        	else if(index.equals("china")) 		{ country = R.drawable.cn_china; }
        	else if(index.equals("daenemark")) 	{ country = R.drawable.cn_daenemark; }
        	else if(index.equals("deutschland")) { country = R.drawable.cn_deutschland; }
        	else if(index.equals("estland")) 	{ country = R.drawable.cn_estland; }
        	else if(index.equals("finnland")) 	{ country = R.drawable.cn_finnland; }
        	else if(index.equals("frankreich")) 	{ country = R.drawable.cn_frankreich; }
        	else if(index.equals("georgien")) 	{ country = R.drawable.cn_georgien; }
        	else if(index.equals("ghana")) 		{ country = R.drawable.cn_ghana; }
        	else if(index.equals("griechenland")){ country = R.drawable.cn_griechenland; }
        	else if(index.equals("indien")) 		{ country = R.drawable.cn_indien; }
        	else if(index.equals("iran")) 		{ country = R.drawable.cn_iran; }
        	else if(index.equals("irland")) 		{ country = R.drawable.cn_irland; }
        	else if(index.equals("island")) 		{ country = R.drawable.cn_island; }
        	else if(index.equals("israel")) 		{ country = R.drawable.cn_israel; }
        	else if(index.equals("italien")) 	{ country = R.drawable.cn_italien; }
        	else if(index.equals("jamaka")) 		{ country = R.drawable.cn_jamaka; }
        	else if(index.equals("japan")) 		{ country = R.drawable.cn_japan; }
        	else if(index.equals("kolumbien")) 	{ country = R.drawable.cn_kolumbien; }
        	else if(index.equals("kroatien")) 	{ country = R.drawable.cn_kroatien; }
        	else if(index.equals("lettland")) 	{ country = R.drawable.cn_lettland; }
        	else if(index.equals("libanon")) 	{ country = R.drawable.cn_libanon; }
        	else if(index.equals("libyen")) 		{ country = R.drawable.cn_libyen; }
        	else if(index.equals("lichtenstein")){ country = R.drawable.cn_lichtenstein; }
        	else if(index.equals("litauen")) 	{ country = R.drawable.cn_litauen; }
        	else if(index.equals("marokko")) 	{ country = R.drawable.cn_marokko; }
        	else if(index.equals("mazedonien")) 	{ country = R.drawable.cn_mazedonien; }
        	else if(index.equals("mexiko")) 		{ country = R.drawable.cn_mexiko; }
        	else if(index.equals("monaco")) 		{ country = R.drawable.cn_monaco; }
        	else if(index.equals("mongolei")) 	{ country = R.drawable.cn_mongolei; }
        	else if(index.equals("nepal")) 		{ country = R.drawable.cn_nepal; }
        	else if(index.equals("neuseeland")) 	{ country = R.drawable.cn_neuseeland; }
        	else if(index.equals("niederlande")) { country = R.drawable.cn_niederlande; }
        	else if(index.equals("nordkorea")) 	{ country = R.drawable.cn_nordkorea; }
        	else if(index.equals("norwegen")) 	{ country = R.drawable.cn_norwegen; }
        	else if(index.equals("oestereich")){country = R.drawable.cn_oestereich; }
        	else if(index.equals("pakistan")) 	{ country = R.drawable.cn_pakistan; }
        	else if(index.equals("peru")) 		{ country = R.drawable.cn_peru; }
        	else if(index.equals("polen")) 		{ country = R.drawable.cn_polen; }
        	else if(index.equals("portugal")) 	{ country = R.drawable.cn_portugal; }
        	else if(index.equals("rumaenien")) 	{ country = R.drawable.cn_rumaenien; }
        	else if(index.equals("russland")) 	{ country = R.drawable.cn_russland; }
        	else if(index.equals("schweden")) 	{ country = R.drawable.cn_schweden; }
        	else if(index.contains("schweiz"))		{ country = R.drawable.cn_schweiz02; }
        	else if(index.equals("senegal")) 	{ country = R.drawable.cn_senegal; }
        	else if(index.equals("serb_republik")){country = R.drawable.cn_serb_republik; }
        	else if(index.equals("slowakei")) 	{ country = R.drawable.cn_slowakei; }
        	else if(index.equals("slowenien")) 	{ country = R.drawable.cn_slowenien; }
        	else if(index.equals("spanien")) 	{ country = R.drawable.cn_spanien; }
        	else if(index.equals("suedafrika")) 	{ country = R.drawable.cn_suedafrika; }
        	else if(index.equals("suedkorea")) 	{ country = R.drawable.cn_suedkorea; }
        	else if(index.equals("tschech_republick")){country = R.drawable.cn_tschech_republick; }
        	else if(index.equals("tuerkei")) 	{ country = R.drawable.cn_tuerkei; } 
        	else if(index.equals("ukraine")) 	{ country = R.drawable.cn_ukraine; } 
        	else if(index.equals("ungarn")) 		{ country = R.drawable.cn_ungarn; } 
        	else if(index.equals("usa")) 		{ country = R.drawable.cn_usa; }
        	else if(index.equals("belarus"))		{ country = R.drawable.cn_belarus; }
        	else if(index.equals("uk"))			{ country = R.drawable.cn_grossbritannien; }
        	else if(index.equals("kasachstan"))	{ country = R.drawable.cn_kasachstan; }
        	else if(index.equals("zypern"))		{ country = R.drawable.cn_zypern; }
        	else { country = R.drawable.cn_no; }
        	
    		// The result is a drawable resource id, ready for setImageResource.
    		return country;
        }        
}
