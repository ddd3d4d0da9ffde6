package net.jalvadex.film.model

import java.io.Serializable

/**
 * Serializable, so instances can go into an Intent extra or Bundle. href is never null and
 * defaults to empty.
 */
class VideoListBean : Serializable {
    var cover: String? = null
    var href: String = ""
    var filmName: String? = null
    var filmType = 0
    var viewingRecord = 0
}
