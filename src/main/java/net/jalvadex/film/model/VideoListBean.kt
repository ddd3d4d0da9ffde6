/*
 * Room entity for one film list entry keyed by href, and Serializable.
 */
package net.jalvadex.film.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
class VideoListBean : Serializable {
    var cover: String? = null
    @PrimaryKey
    var href: String = ""
    var filmName: String? = null
    var filmType = 0
    var viewingRecord = 0
}
