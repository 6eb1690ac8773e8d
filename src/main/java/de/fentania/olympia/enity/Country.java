/*
 * Holds a country's id, name, image key and its gold, silver and bronze counts, and turns them
 * into column values for the database. Medal counts start at zero and their getters box them as
 * Integer.
 */
package de.fentania.olympia.enity;

import android.content.ContentValues;

public class Country extends Entity {

    /**
     * DatabaseHandlerTest expects update and delete to find the stored row by this id.
     */
    int     _id;
    String  _name;
    String  _img;
    int     _gold;
    int     _silver;
    int     _bronze;

    public Country() {
    }

    /**
     * Leaves all three medal counts at zero until their setters run, as the tests' helpers rely
     * on.
     */
    public Country(final int id, final String name, final String img) {
        this._id = id;
        this._name = name;
        this._img = img;
    }

    @Override
    public Integer getID() {
        return _id;
    }

    public void setID(final int id) {
        this._id = id;
    }

    public String getName() {
        return _name;
    }

    public void setName(final String name) {
        this._name = name;
    }

    public Integer getGold() {
        return _gold;
    }

    public void setGold(final int gold) {
        this._gold = gold;
    }

    public Integer getSilver() {
        return _silver;
    }

    public void setSilver(final int silver) {
        this._silver = silver;
    }

    public Integer getBronze() {
        return _bronze;
    }

    public void setBronze(final int bronze) {
        this._bronze = bronze;
    }

    public String getImg() {
        return _img;
    }

    public void setImg(final String img) {
        this._img = img;
    }

	@Override
	public ContentValues getValues() {
        // The columns of DatabaseHandler's table; medals is the sum of the three counts.
        ContentValues values = new ContentValues();
        values.put("id",      getID());
        values.put("name",    getName());
        values.put("gold",    getGold());
        values.put("silver",  getSilver());
        values.put("bronze",  getBronze());
        // The total is summed from the fields on each call and is not kept, so it always matches
        // the three counts: gold 3, silver 1 and bronze 0 store medals 4.
        values.put("medals",  _gold + _silver + _bronze);
        values.put("img",     getImg());
		return values;
	}
}
