/*
 * Binds the item_collect_flim layout: a LinearLayout root with a cover ImageView and two
 * TextViews, ivCover, tvTitle and tvViewingRecords. inflate builds the view and passes it to bind,
 * which finds the three children in that order and throws on the first one missing. Otherwise bind
 * returns a binding with every field set.
 */
package net.jalvadex.film.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.jalvadex.film.R;

public final class ItemCollectFlimBinding implements ViewBinding {
  /**
   * LinearLayout root of the item, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewingRecords;

  private ItemCollectFlimBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull TextView tvTitle, @NonNull TextView tvViewingRecords) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
    this.tvViewingRecords = tvViewingRecords;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectFlimBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectFlimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, which keeps the returned view as the item root; a given parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_collect_flim, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectFlimBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; if only tvViewingRecords is missing, ivCover and tvTitle
    // pass and the message names tvViewingRecords.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvViewingRecords;
      TextView tvViewingRecords = ViewBindings.findChildViewById(rootView, id);
      if (tvViewingRecords == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemCollectFlimBinding((LinearLayout) rootView, ivCover, tvTitle,
          tvViewingRecords);
    }
    // The resource name of the missing id becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
