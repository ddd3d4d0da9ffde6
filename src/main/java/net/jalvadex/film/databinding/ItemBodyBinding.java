/*
 * Binds the item_body layout: a RelativeLayout root with a required ImageView pic and TextView tv.
 * inflate makes the view and calls bind, which returns the binding or throws naming the first
 * missing id.
 */
package net.jalvadex.film.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.jalvadex.film.R;

public final class ItemBodyBinding implements ViewBinding {
  /**
   * RelativeLayout root, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final TextView tv;

  private ItemBodyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView pic,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.pic = pic;
    this.tv = tv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the item root, not the parent; a given parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.item_body, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBodyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order pic then tv; if pic is missing, tv is never looked up and the message
    // names pic.
    missingId: {
      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The cast fails if the root is not a RelativeLayout.
      return new ItemBodyBinding((RelativeLayout) rootView, pic, tv);
    }
    // The resource name of the missing id, not its integer value, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
