/*
 * Holds typed references to the activity_collect layout's root LinearLayout and its five
 * identified children, so callers reach them without their own lookups. Either inflate overload
 * builds the view tree and hands it to bind, which resolves each child by ID and constructs the
 * instance. bind can also wrap a tree inflated elsewhere. A child missing from the tree makes bind
 * throw rather than return a partial binding.
 */
package net.jalvadex.film.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import net.jalvadex.film.R;

public final class ActivityCollectBinding implements ViewBinding {
	
	public final AdView adView;
	
	public final ImageView backTv;
	
	public final TextView editTv;
	
	public final RecyclerView mRecyclerView;
	
	public final TextView titleTv;
	private final LinearLayout rootView;
	private ActivityCollectBinding(
			LinearLayout rootView,
			AdView adView,
			ImageView backTv,
			TextView editTv,
			RecyclerView mRecyclerView,
			TextView titleTv) {
		this.rootView = rootView;
		this.adView = adView;
		this.backTv = backTv;
		this.editTv = editTv;
		this.mRecyclerView = mRecyclerView;
		this.titleTv = titleTv;
	}
	
	@Override
	public LinearLayout getRoot() {
		return rootView;
	}
	
	public static ActivityCollectBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}
	
	public static ActivityCollectBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// The root is inflated against the given parent only so that it gets layout params from
		// it, with attachToRoot false. Attaching is done separately below. If attachToParent is
		// true, parent must be non-null, or addView throws NullPointerException.
		View root = inflater.inflate(R.layout.activity_collect, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
	
	public static ActivityCollectBinding bind(View rootView) {
		// Each required child is looked up in turn; the first missing one is reported.
		int id;
		// A break out of this labeled block skips the constructor call and lands on the error path
		// below, where id still holds the ID whose lookup failed.
		missingId:
		{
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
			
			id = R.id.editTv;
			TextView editTv = ViewBindings.findChildViewById(rootView, id);
			if (editTv == null) {
				break missingId;
			}
			
			id = R.id.mRecyclerView;
			RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
			if (mRecyclerView == null) {
				break missingId;
			}
			
			id = R.id.titleTv;
			TextView titleTv = ViewBindings.findChildViewById(rootView, id);
			if (titleTv == null) {
				break missingId;
			}
			
			// The cast assumes the layout's root is a LinearLayout; any other root type fails here
			// with ClassCastException.
			return new ActivityCollectBinding((LinearLayout) rootView, adView, backTv, editTv,
					mRecyclerView, titleTv);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
