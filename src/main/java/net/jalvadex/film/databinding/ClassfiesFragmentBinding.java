/*
 * Binds the views of the classfies_fragment layout: an ad banner, a filter area with its title,
 * two RecyclerViews, an extra text view and a SwipeRefreshLayout. An instance comes from inflate,
 * which inflates the layout and calls bind, or from bind on a view that is already inflated. bind
 * checks the seven children in declaration order and throws for the first one that is absent, so
 * every public field of a built binding is non-null.
 */
package net.jalvadex.film.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import net.jalvadex.film.R;

public final class ClassfiesFragmentBinding implements ViewBinding {
  /**
   * Top-level FrameLayout of the layout, returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * LinearLayout with id filterLL; each id is looked up on its own across the whole tree under the
   * root, so nesting in the layout does not change what bind requires.
   */
  @NonNull
  public final LinearLayout filterLL;

  @NonNull
  public final TextView filterTitleTv;

  @NonNull
  public final RecyclerView mFilterRecyclerView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TextView openTv;

  /**
   * SwipeRefreshLayout with id srLayout; its class is checked when bind runs, so changing the view
   * class in the layout without changing this field fails with ClassCastException.
   */
  @NonNull
  public final SwipeRefreshLayout srLayout;

  private ClassfiesFragmentBinding(@NonNull FrameLayout rootView, @NonNull AdView adView,
      @NonNull LinearLayout filterLL, @NonNull TextView filterTitleTv,
      @NonNull RecyclerView mFilterRecyclerView, @NonNull RecyclerView mRecyclerView,
      @NonNull TextView openTv, @NonNull SwipeRefreshLayout srLayout) {
    this.rootView = rootView;
    this.adView = adView;
    this.filterLL = filterLL;
    this.filterTitleTv = filterTitleTv;
    this.mFilterRecyclerView = mFilterRecyclerView;
    this.mRecyclerView = mRecyclerView;
    this.openTv = openTv;
    this.srLayout = srLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassfiesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and returns the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassfiesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here, because attachToRoot is false; attaching is
    // a separate step below.
    View root = inflater.inflate(R.layout.classfies_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassfiesFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id naming the missing view; if only srLayout
    // is absent, the six earlier lookups pass and the message names srLayout.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.filterLL;
      LinearLayout filterLL = ViewBindings.findChildViewById(rootView, id);
      if (filterLL == null) {
        break missingId;
      }

      id = R.id.filterTitleTv;
      TextView filterTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (filterTitleTv == null) {
        break missingId;
      }

      id = R.id.mFilterRecyclerView;
      RecyclerView mFilterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mFilterRecyclerView == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.openTv;
      TextView openTv = ViewBindings.findChildViewById(rootView, id);
      if (openTv == null) {
        break missingId;
      }

      id = R.id.srLayout;
      SwipeRefreshLayout srLayout = ViewBindings.findChildViewById(rootView, id);
      if (srLayout == null) {
        break missingId;
      }

      // The cast expects the root to be a FrameLayout.
      return new ClassfiesFragmentBinding((FrameLayout) rootView, adView, filterLL, filterTitleTv,
          mFilterRecyclerView, mRecyclerView, openTv, srLayout);
    }
    // The NullPointerException message carries the resource name rather than the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
