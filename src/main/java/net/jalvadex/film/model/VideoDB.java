/*
 * Room database with the single VideoListBean entity, built lazily once and then shared, handing
 * out its FansDao.
 */
package net.jalvadex.film.model;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The favourites database. Callers query on the main thread.
 */
@Database(entities = {VideoListBean.class}, version = 1, exportSchema = false)
public abstract class VideoDB extends RoomDatabase {

    // AppTest closes this instance and nulls this field by name through reflection.
    private static VideoDB instance;

    public abstract FansDao fansDao();

    public static synchronized VideoDB getInstance(Context context) {
        if (instance == null) {
            // Uses the application context, so no activity is kept alive by the shared instance.
            instance = Room.databaseBuilder(context.getApplicationContext(), VideoDB.class, "video.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
