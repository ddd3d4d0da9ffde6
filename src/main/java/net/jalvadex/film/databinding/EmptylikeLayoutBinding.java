/*
 * Binds the emptylike_layout layout: a LinearLayout root with one required TextView whose id is
 * emptyTv. inflate creates the tree and hands it to bind, which returns the binding or throws a
 * NullPointerException naming emptyTv when that view is absent.
 */
package net.jalvadex.film.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.jalvadex.film.R;

public final class EmptylikeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The single bound child; it shares the id emptyTv with the empty_layout and error_layout
   * bindings.
   */
  @NonNull
  public final TextView emptyTv;

  private EmptylikeLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyTv) {
    this.rootView = rootView;
    this.emptyTv = emptyTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptylikeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptylikeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated root; a given parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.emptylike_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptylikeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break here can only come from emptyTv being missing, since it is the only id checked.
    missingId: {
      id = R.id.emptyTv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, or the cast throws.
      return new EmptylikeLayoutBinding((LinearLayout) rootView, emptyTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
