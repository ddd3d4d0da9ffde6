/*
 * A GridLayoutManager that adds nothing: its one constructor passes context and column count
 * straight through.
 */
package net.jalvadex.film.ui;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The grid of every video list.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
