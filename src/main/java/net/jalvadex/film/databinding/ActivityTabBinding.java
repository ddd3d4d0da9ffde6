/*
 * Binds the activity_tab layout: a root LinearLayout holding a TabLayout and a ViewPager, exposed
 * as tab and vp. The inflate overloads build the tree and defer to bind. bind resolves tab first
 * and then vp by ID, and if either is missing it throws with the first absent ID in the message.
 */
package net.jalvadex.film.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.jalvadex.film.R;

public final class ActivityTabBinding implements ViewBinding {
	
	public final TabLayout tab;
	
	public final ViewPager vp;
	private final LinearLayout rootView;
	private ActivityTabBinding(
			LinearLayout rootView,
			TabLayout tab,
			ViewPager vp) {
		this.rootView = rootView;
		this.tab = tab;
		this.vp = vp;
	}
	
	@Override
	public LinearLayout getRoot() {
		return rootView;
	}
	
	public static ActivityTabBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}
	
	/**
	 * If attachToParent is true with a null parent, the call fails at addView. The root is
	 * inflated against parent only to take its layout params.
	 */
	public static ActivityTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_tab, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
	
	public static ActivityTabBinding bind(View rootView) {
		// Each required child is looked up in turn; the first missing one is reported.
		int id;
		missingId:
		{
			id = R.id.tab;
			TabLayout tab = ViewBindings.findChildViewById(rootView, id);
			if (tab == null) {
				break missingId;
			}
			
			id = R.id.vp;
			ViewPager vp = ViewBindings.findChildViewById(rootView, id);
			if (vp == null) {
				break missingId;
			}
			
			// Reached only when both lookups succeed; the root must be a LinearLayout for the cast
			// to hold.
			return new ActivityTabBinding((LinearLayout) rootView, tab, vp);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
