/*
 * Holds one contact's id, name and phone number, and turns the name and phone number into
 * ContentValues keyed by column name for database writes.
 */
package de.fentania.olympia.enity;

import android.content.ContentValues;

public class Contact extends Entity {    
    static String TABLE = "Contacts"; 
     
    int    _id;
    String _name;
    String _phone_number;
     
    public Contact() {
    }

    public Contact(final int id, final String name, final String _phone_number) {
        this._id = id;
        this._name = name;
        this._phone_number = _phone_number;
    }

    /**
     * Leaves the id at its default 0 until setID is called.
     */
    public Contact(final String name, final String _phone_number) {
        this._name = name;
        this._phone_number = _phone_number;
    }
    
    /**
     * Boxes the int id, so the result is never null; a contact built without an id reports 0.
     */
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

    public String getPhoneNumber() {
        return _phone_number;
    }

    public void setPhoneNumber(final String phone_number) {
        this._phone_number = phone_number;
    }

	@Override
	public ContentValues getValues() {
        // Only name and phone number are put in; the id is left out, so writes built from these
        // values never set the id column.
        ContentValues values = new ContentValues();
        values.put("name",          getName());
        values.put("phone_number",  getPhoneNumber());
		return values;
	}
}
