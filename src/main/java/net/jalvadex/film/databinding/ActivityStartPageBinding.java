/*
 * Wraps the activity_start_page layout, whose root is a FrameLayout with no identified children to
 * expose, so the binding holds only that root.
 */
package net.jalvadex.film.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import net.jalvadex.film.R;

public final class ActivityStartPageBinding implements ViewBinding {
	private final FrameLayout rootView;
	private ActivityStartPageBinding(
			FrameLayout rootView
	) {
		this.rootView = rootView;
	}
	
	@Override
	public FrameLayout getRoot() {
		return rootView;
	}
	
	public static ActivityStartPageBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}
	
	public static ActivityStartPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_start_page, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
	
	/**
	 * With no child lookups that could fail, this null check is the only guard. A non-null root
	 * that is not a FrameLayout fails at the cast with ClassCastException.
	 */
	public static ActivityStartPageBinding bind(View rootView) {
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}
		
		return new ActivityStartPageBinding((FrameLayout) rootView);
	}
}
