/*
 * Binds the index_fragment layout: a FrameLayout root containing an ad banner, a RecyclerView and
 * a SwipeRefreshLayout. inflate creates the tree and hands it to bind. bind resolves the three
 * children in the order adView, mRecyclerView, srLayout and throws for the first one absent.
 * Fields are final and non-null once a binding exists.
 */
package net.jalvadex.film.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import net.jalvadex.film.R;

public final class IndexFragmentBinding implements ViewBinding {
  /**
   * Root FrameLayout, returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SwipeRefreshLayout srLayout;

  private IndexFragmentBinding(@NonNull FrameLayout rootView, @NonNull AdView adView,
      @NonNull RecyclerView mRecyclerView, @NonNull SwipeRefreshLayout srLayout) {
    this.rootView = rootView;
    this.adView = adView;
    this.mRecyclerView = mRecyclerView;
    this.srLayout = srLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params because attachToRoot is false; attaching happens
    // below.
    View root = inflater.inflate(R.layout.index_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id currently being looked up; with adView present but mRecyclerView missing,
    // the throw reports mRecyclerView and srLayout is never looked up.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.srLayout;
      SwipeRefreshLayout srLayout = ViewBindings.findChildViewById(rootView, id);
      if (srLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new IndexFragmentBinding((FrameLayout) rootView, adView, mRecyclerView, srLayout);
    }
    // The message uses the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
