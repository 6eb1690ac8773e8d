/*
 * Stored records supply an id and column values; getTable returns this base class's own TABLE
 * constant.
 */
package de.fentania.olympia.enity;

import android.content.ContentValues;

public abstract class Entity {
    private static final String TABLE = ""; 
    
    public abstract Integer getID();
    public abstract ContentValues getValues();

    public String getTable() {
        return TABLE;
    }
}
