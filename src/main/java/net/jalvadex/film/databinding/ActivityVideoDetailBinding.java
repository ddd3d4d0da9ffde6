/*
 * Holds typed references to the views of the video detail layout, so callers reach each view
 * through a field instead of a lookup. Callers get an instance in one of two ways: an inflate
 * overload, which inflates R.layout.activity_video_detail and passes the result to bind, or bind
 * on a view that is already inflated. bind looks up all thirteen child views by id in a fixed
 * order. It then either builds the binding or throws an exception naming the first view it could
 * not find, so a constructed instance never holds a null field.
 */
package net.jalvadex.film.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import net.jalvadex.film.R;
import net.jalvadex.film.tools.VideoPlayer;

public final class ActivityVideoDetailBinding implements ViewBinding {
  /**
   * The layout's top-level view; bind casts the view it receives to LinearLayout, and getRoot
   * returns that same object unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView IntroTv;

  /**
   * Bound to the view whose layout id is Iv_collect; the field name drops the underscore, so
   * searching the layout for the field name will not find it.
   */
  @NonNull
  public final ImageView IvCollect;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageView backTv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView imPic;

  /**
   * A RecyclerView bound separately from partRcyclerView; bind requires both to be present.
   */
  @NonNull
  public final RecyclerView otherLikeRcyclerView;

  @NonNull
  public final TextView otherLikeTv;

  @NonNull
  public final RecyclerView partRcyclerView;

  @NonNull
  public final ProgressBar pbBar;

  /**
   * Typed as the project's VideoPlayer class, so the view with id sgsyPlayer must be of that
   * class; a view of another type makes bind fail with a ClassCastException.
   */
  @NonNull
  public final VideoPlayer sgsyPlayer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityVideoDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView IntroTv,
      @NonNull ImageView IvCollect, @NonNull AdView adView, @NonNull ImageView backTv,
      @NonNull TextView contentTv, @NonNull ImageView imPic,
      @NonNull RecyclerView otherLikeRcyclerView, @NonNull TextView otherLikeTv,
      @NonNull RecyclerView partRcyclerView, @NonNull ProgressBar pbBar,
      @NonNull VideoPlayer sgsyPlayer, @NonNull TabLayout tabLayout, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.IntroTv = IntroTv;
    this.IvCollect = IvCollect;
    this.adView = adView;
    this.backTv = backTv;
    this.contentTv = contentTv;
    this.imPic = imPic;
    this.otherLikeRcyclerView = otherLikeRcyclerView;
    this.otherLikeTv = otherLikeTv;
    this.partRcyclerView = partRcyclerView;
    this.pbBar = pbBar;
    this.sgsyPlayer = sgsyPlayer;
    this.tabLayout = tabLayout;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root's layout_ attributes have no parent
    // to be resolved against and the caller must place the returned view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout params; attaching
    // is done separately below so that the inflated root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.activity_video_detail, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDetailBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks out to the throw after it, and only the path where
    // all lookups succeed returns from inside.
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the id that was not
      // found; with IntroTv present but Iv_collect absent, id ends as R.id.Iv_collect.
      id = R.id.IntroTv;
      TextView IntroTv = ViewBindings.findChildViewById(rootView, id);
      if (IntroTv == null) {
        break missingId;
      }

      id = R.id.Iv_collect;
      ImageView IvCollect = ViewBindings.findChildViewById(rootView, id);
      if (IvCollect == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.backTv;
      ImageView backTv = ViewBindings.findChildViewById(rootView, id);
      if (backTv == null) {
        break missingId;
      }

      id = R.id.contentTv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.im_pic;
      ImageView imPic = ViewBindings.findChildViewById(rootView, id);
      if (imPic == null) {
        break missingId;
      }

      id = R.id.otherLikeRcyclerView;
      RecyclerView otherLikeRcyclerView = ViewBindings.findChildViewById(rootView, id);
      if (otherLikeRcyclerView == null) {
        break missingId;
      }

      id = R.id.otherLikeTv;
      TextView otherLikeTv = ViewBindings.findChildViewById(rootView, id);
      if (otherLikeTv == null) {
        break missingId;
      }

      id = R.id.partRcyclerView;
      RecyclerView partRcyclerView = ViewBindings.findChildViewById(rootView, id);
      if (partRcyclerView == null) {
        break missingId;
      }

      id = R.id.pbBar;
      ProgressBar pbBar = ViewBindings.findChildViewById(rootView, id);
      if (pbBar == null) {
        break missingId;
      }

      id = R.id.sgsyPlayer;
      VideoPlayer sgsyPlayer = ViewBindings.findChildViewById(rootView, id);
      if (sgsyPlayer == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other root type fails here with
      // ClassCastException even when all children are present.
      return new ActivityVideoDetailBinding((LinearLayout) rootView, IntroTv, IvCollect, adView,
          backTv, contentTv, imPic, otherLikeRcyclerView, otherLikeTv, partRcyclerView, pbBar,
          sgsyPlayer, tabLayout, titleTv);
    }
    // getResourceName gives the qualified name in the form package:id/entry, so the message shows
    // the layout id rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view in the order checked above is reported, as a NullPointerException
    // carrying its name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
