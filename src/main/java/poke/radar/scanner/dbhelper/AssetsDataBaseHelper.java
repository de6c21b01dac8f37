/*
 * Keeps reported sightings in a local SQLite database, pokemons.db. SQLiteOpenHelper calls
 * onCreate the first time getWritableDatabase or getReadableDatabase opens a new file, and
 * onCreate builds the table by running the schema text read from the assets. addData then inserts
 * one row per report, and getData returns every row. The Context is kept only to reach the assets.
 */
package poke.radar.scanner.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;

import poke.radar.scanner.object.Pokemon;

/**
 * Store of reported sightings. The table is made from the schema that ships in the assets
 * (pokemons.sql). getData's columns are, in order: pokemon id, name, weight, height, latitude,
 * longitude, all text.
 */
public class AssetsDataBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "pokemons.db";
    private static final String SCHEMA_ASSET = "pokemons.sql";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "pokemon";

    private final Context context;

    public AssetsDataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Starts as null so the finally block still runs when open itself fails; closeQuietly
        // takes null without throwing.
        InputStream schema = null;
        try {
            schema = context.getAssets().open(SCHEMA_ASSET);
            // execSQL runs a single SQL statement, so the asset must hold exactly one.
            db.execSQL(IOUtil.convertStreamToString(schema));
        } catch (IOException e) {
            // Rethrown unchecked so the database open fails. SQLiteOpenHelper runs onCreate inside
            // a transaction, so the next open runs onCreate again rather than keeping a file
            // without the table.
            throw new SQLException("Cannot read " + SCHEMA_ASSET, e);
        } finally {
            IOUtil.closeQuietly(schema);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Throws when the row cannot be inserted.
     */
    public long addData(Pokemon pokemon, String latitude, String longitude) {
        ContentValues values = new ContentValues();
        values.put("pokemon_id", pokemon.getPokemonId());
        values.put("name", pokemon.getName());
        values.put("weight", pokemon.getWeight());
        values.put("height", pokemon.getHeight());
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        // Returns the new row id. Coordinates are stored as the text given, with no parsing or
        // range check.
        return getWritableDatabase().insertOrThrow(TABLE_NAME, null, values);
    }

    public Cursor getData() {
        // The caller owns the returned cursor and must close it. Columns come back in the order
        // selected, so index 0 is the pokemon id and index 1 is the name.
        return getReadableDatabase().rawQuery("SELECT pokemon_id, name, weight, height, latitude, longitude FROM "
                + TABLE_NAME, null);
    }
}
