/*
 * Room DAO over the VideoListBean table: one lookup by href, an insert that replaces on conflict,
 * a delete, and a full listing.
 */
package net.jalvadex.film.model;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Favourite films, one row per href.
 */
@Dao
public interface FansDao {

    /**
     * Returns null when no row matches; the tests use that null to prove a removal.
     */
    @Query("SELECT * FROM VideoListBean WHERE href = :href")
    VideoListBean getFavourite(String href);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFansDB(VideoListBean bean);

    @Delete
    void del(VideoListBean bean);

    @Query("SELECT * FROM VideoListBean")
    List<VideoListBean> getAllVideo();
}
