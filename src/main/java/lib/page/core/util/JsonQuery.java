/*
 * Wraps SQLiteOpenHelper for callers that want rows as JSON. queryObject reads the first row of a
 * read query into a JSONObject, and execute runs a statement that returns nothing on the writable
 * database.
 */
package lib.page.core.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs plain SQL on a helper's database: one row comes back as a JSON object keyed by column name.
 */
public class JsonQuery {

    /**
     * The first row of the query, or null when it has none.
     */
    public static JSONObject queryObject(SQLiteOpenHelper helper, String sql) {
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            JSONObject row = new JSONObject();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // Integers go in as long and reals as double, so numbers keep their type. Text and
                // anything else are read with getString.
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        row.put(cursor.getColumnName(i), cursor.getLong(i));
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        row.put(cursor.getColumnName(i), cursor.getDouble(i));
                        break;
                    case Cursor.FIELD_TYPE_NULL:
                        // NULL columns are left out of the object, so for them the caller sees
                        // has(name) false rather than a null value.
                        break;
                    default:
                        row.put(cursor.getColumnName(i), cursor.getString(i));
                }
            }
            return row;
        } catch (JSONException e) {
            return null;
        } finally {
            cursor.close();
        }
    }

    public static void execute(SQLiteOpenHelper helper, String sql) {
        helper.getWritableDatabase().execSQL(sql);
    }
}
