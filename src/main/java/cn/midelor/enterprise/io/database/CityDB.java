/*
 * Reads the city list from a SQLite file that the constructor opens once and keeps open in db for
 * every later query.
 */
package cn.midelor.enterprise.io.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.midelor.enterprise.bussiness.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * The bundled city database (a copy of assets/city.db): table "city" with the columns name (the
 * city's name), number (its code) and firstPY (the first letter of its pinyin).
 */
public class CityDB {
    private static final String TABLE = "city";

    private final SQLiteDatabase db;

    public CityDB(Context context, String path) {
        // The file at path must already hold table city: openOrCreateDatabase creates an empty
        // database when none exists, and the query would then throw.
        db = context.openOrCreateDatabase(path, Context.MODE_PRIVATE, null);
    }

    /**
     * All cities, ordered by the first letter of their pinyin, then by name.
     */
    public List<City> getAllCity() {
        List<City> list = new ArrayList<City>();
        // The column order here fixes the cursor indexes 0, 1 and 2 read below, so reorder both
        // together.
        Cursor c = db.rawQuery("SELECT name, number, firstPY FROM " + TABLE + " ORDER BY firstPY, name", null);
        try {
            while (c.moveToNext()) {
                City city = new City();
                city.setCity(c.getString(0));
                city.setNumber(c.getString(1));
                city.setFirstPY(c.getString(2));
                list.add(city);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
