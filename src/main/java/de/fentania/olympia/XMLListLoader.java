/*
 * Parses an XML document once, in the constructor, into a list of string maps: one map per element
 * with the given row tag, holding the fields the MyPDO lists. getList returns the rows that pass
 * an optional day-window filter and field filters, which are set beforehand with setTimeFilter and
 * setFilter. loadItem finds one row by its id field. Filters affect only getList; itemList is not
 * changed after construction.
 */
package de.fentania.olympia;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XMLListLoader
{
	String xml;
	String KEY_ROW;
	static final String KEY_ITEM = "item"; // parent node
    static final String KEY_ID = "id";
    static final String KEY_DISCIPLINE = "discipline";
    /**
     * The time filter reads the date and time fields, so rows must contain both whenever a time
     * filter is set.
     */
    static final String KEY_DATE = "date";
    static final String KEY_TIME = "time";
    static final String KEY_SPORT = "sport";
    static final String KEY_TITLE = "title";
    static final String KEY_SEX = "sex";
    static final String KEY_HOME = "home";
    static final String KEY_GUEST = "guest";
    static final String KEY_FINAL = "final";
    static final String KEY_CHAMPION = "champion";
    static final String KEY_SPORTLER = "sportler";
    MyPDO mypdo;
    
	/**
	 * Rows are kept in document order.
	 */
	ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String, String>>();
	XMLParser parser = new XMLParser();
	/**
	 * An empty map or empty string means no filter of that kind.
	 */
	HashMap<String, String> filterList = new HashMap<String, String>();
	String timeFilter = "";
			
	public XMLListLoader(String content,String key, MyPDO pdo)
	{
		xml = content;
		KEY_ROW = key;
		mypdo = pdo;
		
		Document doc = parser.getDomElement(xml); // getting DOM element
		NodeList nl = doc.getElementsByTagName(KEY_ROW);
		
		// looping through all row nodes
		for (int i = 0; i < nl.getLength(); i++)
		{
			// creating new HashMap
			Element e = (Element) nl.item(i);
			// Each row holds every field listed by the PDO, keyed by tag name.
			itemList.add(this.getItemFromXML(e, mypdo.getValues()));
		}
	}
	
	public void setFilter(HashMap<String, String> map)
	{
		// Stores the caller's map itself, so later changes to it change what getList returns.
		filterList = map;
	}
	
	public void setTimeFilter(String value)
	{
		timeFilter = value;
	}
	
	public ArrayList<HashMap<String, String>> getList()
	{
		// The returned list is new, but its maps are the same objects held in itemList.
		ArrayList<HashMap<String, String>> tmpList = new ArrayList<HashMap<String, String>>();
		Iterator<HashMap<String, String>> it = itemList.iterator();
		while (it.hasNext())
		{
			HashMap<String, String> map = it.next();
			// Wenn kein Filter vorliegt
			if (filterList.size()<=0 && timeFilter.length() <= 0)
			{
				// With neither filter set, every row passes and no dates are parsed.
				tmpList.add(map);
			}
			else
			{
				if (checkFilter(map))
				{
					tmpList.add(map);
				}
			}
		}
		return tmpList;
	}

	private boolean checkFilter(HashMap<String, String> map)
	{
		boolean result = true;
		
		if(timeFilter.length() > 0 )
		{
			// Expects date and time like "05.08.12 14:30".
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy HH:mm");
			
			try
			{
				String eventdate = map.get(KEY_DATE);
				String eventtime = map.get(KEY_TIME);
				// An empty time counts as midnight.
				eventtime = (eventtime.equals(""))?"00:00":eventtime;
				Date eventdatetime = dateFormat.parse(eventdate+" "+eventtime);
				//CAL hat das aktuelle Datum mit der Zeit 00:00 Uhr
				Calendar cal = Calendar.getInstance();
				// Each bound is exactly midnight, so an event at 00:00 belongs to the day it starts.
				cal.set(Calendar.HOUR_OF_DAY, 0);
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.SECOND, 0);
				cal.set(Calendar.MILLISECOND, 0);
				
				// Despite its name, yesterday holds today's midnight.
				Date yesterday = cal.getTime();				
				//CAL hat das morgige Datum mit der Zeit 00:00 Uhr
			    Calendar cal2 = Calendar.getInstance();
			    cal2.add(Calendar.DATE, 1);
			    
			    cal2.set(Calendar.HOUR_OF_DAY, 0);
			    cal2.set(Calendar.MINUTE, 0);
			    cal2.set(Calendar.SECOND, 0);
			    cal2.set(Calendar.MILLISECOND, 0);
			    Date tomorrow = cal2.getTime();
			    //CAL hat das übermorgige Datum mit der Zeit 00:00 Uhr
			    cal2.add(Calendar.DATE, 1);
			    // With today the 5th: yesterday is the 5th 00:00, tomorrow is the 6th 00:00, and
			    // aftertomorrow is the 7th 00:00.
			    Date aftertomorrow = cal2.getTime();
			    
	            // "today" spans from midnight up to the next midnight, "tomorrow" the next such day,
	            // and "fromtoday" everything from today's midnight on. Any other value filters
	            // nothing by time.
	            if (timeFilter.equals("tomorrow") && (!eventdatetime.before(tomorrow) && eventdatetime.before(aftertomorrow)) == false) { return false; }
	            else if(timeFilter.equals("today") && (!eventdatetime.before(yesterday) && eventdatetime.before(tomorrow)) == false) { return false; }
	            else if(timeFilter.equals("fromtoday") && !eventdatetime.before(yesterday) == false) { return false; }
			}
			catch(ParseException e)
			{
			    // A date that fails to parse skips the time check, and the row can still pass on
			    // the field filters.
			    Log.v("timecompare", e.getMessage());
			}
		}
		
		// Every field filter must match. The "starter" key only requires a non-empty value,
		// whatever value the filter holds; other keys compare ignoring case.
		for (Map.Entry<String, String> entry : filterList.entrySet())
		{
			String value = map.get(entry.getKey());
			if (entry.getKey().equals("starter"))
			{
				if (value.length() == 0)
				{
					result = false;
					break;
				}
			}
			else if (!value.equalsIgnoreCase(entry.getValue()))
			{
				result = false;
				break;
			}
		}
		return result;
	}
    
    private HashMap<String,String> getItemFromXML(Element e, HashMap<Integer, String> values)
    {
    	HashMap<String, String> map = new HashMap<String, String>();  
		// The PDO's values map must use keys 0 to size-1, since fields are fetched by index.
		for(int i =0;i<values.size();i++)
		{			
			map.put(values.get(i), parser.getValue(e, values.get(i)));
		}
		return map;
    }
    
    public HashMap<String,String> loadItem(String cid)
    {
		// Returns the first row whose id equals cid, or null if there is none; rows without an id
		// are skipped.
		HashMap<String,String> result = null;
		Iterator<HashMap<String, String>>it = itemList.iterator();
		
		while(it.hasNext())
		{
			HashMap<String,String> map = it.next();
			if(map.containsKey(KEY_ID) && map.get(KEY_ID).equals(cid))
			{
				result = map;
				break;
			}
		}
		
		return result;
    }  
}
