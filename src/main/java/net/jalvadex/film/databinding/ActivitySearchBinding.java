/*
 * Exposes the activity_search layout's root LinearLayout and eleven identified children as final
 * fields, among them two RecyclerViews, an EditText, a ProgressBar and an AdView. The inflate
 * overloads create the tree from that layout and pass it to bind. bind looks up each child by ID,
 * in the same order as the fields, and constructs the binding only once every one is found. All
 * fields are set in the private constructor and never reassigned, so a binding refers to the same
 * views for its whole life.
 */
package net.jalvadex.film.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import net.jalvadex.film.R;

public final class ActivitySearchBinding implements ViewBinding {
	
	public final RecyclerView HistoryRecyclerView;
	
	public final TextView IvSearch;
	
	public final AdView adView;
	
	public final ImageView backTv;
	
	public final ImageView delInput;
	
	public final TextView emptyTv;
	
	public final EditText etSearch;
	
	public final LinearLayout llHistory;
	
	public final ProgressBar pbBar;
	
	public final RecyclerView resultRecyclerView;
	
	public final ImageView tvClearAllhistory;
	private final LinearLayout rootView;
	private ActivitySearchBinding(
			LinearLayout rootView,
			RecyclerView HistoryRecyclerView,
			TextView IvSearch,
			AdView adView,
			ImageView backTv,
			ImageView delInput,
			TextView emptyTv,
			EditText etSearch,
			LinearLayout llHistory,
			ProgressBar pbBar,
			RecyclerView resultRecyclerView,
			ImageView tvClearAllhistory) {
		this.rootView = rootView;
		this.HistoryRecyclerView = HistoryRecyclerView;
		this.IvSearch = IvSearch;
		this.adView = adView;
		this.backTv = backTv;
		this.delInput = delInput;
		this.emptyTv = emptyTv;
		this.etSearch = etSearch;
		this.llHistory = llHistory;
		this.pbBar = pbBar;
		this.resultRecyclerView = resultRecyclerView;
		this.tvClearAllhistory = tvClearAllhistory;
	}
	
	@Override
	public LinearLayout getRoot() {
		return rootView;
	}
	
	/**
	 * With no parent and no attachment, the inflated root gets no layout params from a container.
	 */
	public static ActivitySearchBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}
	
	public static ActivitySearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// Passing parent here only resolves the root's layout params; attaching happens separately
		// below, so bind always receives the inflated root itself.
		View root = inflater.inflate(R.layout.activity_search, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
	
	public static ActivitySearchBinding bind(View rootView) {
		// Each required child is looked up in turn; the first missing one is reported.
		int id;
		missingId:
		{
			id = R.id.HistoryRecyclerView;
			RecyclerView HistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
			if (HistoryRecyclerView == null) {
				break missingId;
			}
			
			// The Iv_search ID feeds the IvSearch field, and et_search below feeds etSearch; field
			// names drop the underscore.
			id = R.id.Iv_search;
			TextView IvSearch = ViewBindings.findChildViewById(rootView, id);
			if (IvSearch == null) {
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
			
			id = R.id.delInput;
			ImageView delInput = ViewBindings.findChildViewById(rootView, id);
			if (delInput == null) {
				break missingId;
			}
			
			id = R.id.emptyTv;
			TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
			if (emptyTv == null) {
				break missingId;
			}
			
			id = R.id.et_search;
			EditText etSearch = ViewBindings.findChildViewById(rootView, id);
			if (etSearch == null) {
				break missingId;
			}
			
			id = R.id.llHistory;
			LinearLayout llHistory = ViewBindings.findChildViewById(rootView, id);
			if (llHistory == null) {
				break missingId;
			}
			
			id = R.id.pbBar;
			ProgressBar pbBar = ViewBindings.findChildViewById(rootView, id);
			if (pbBar == null) {
				break missingId;
			}
			
			id = R.id.resultRecyclerView;
			RecyclerView resultRecyclerView = ViewBindings.findChildViewById(rootView, id);
			if (resultRecyclerView == null) {
				break missingId;
			}
			
			id = R.id.tvClearAllhistory;
			ImageView tvClearAllhistory = ViewBindings.findChildViewById(rootView, id);
			if (tvClearAllhistory == null) {
				break missingId;
			}
			
			// Arguments must follow the private constructor's parameter order. Several neighbours
			// share a type (ImageView, TextView, RecyclerView), so a swap would still compile but
			// wire the wrong view to a field.
			return new ActivitySearchBinding((LinearLayout) rootView, HistoryRecyclerView, IvSearch,
					adView, backTv, delInput, emptyTv, etSearch, llHistory, pbBar,
					resultRecyclerView, tvClearAllhistory);
		}
		// getResourceName turns the numeric ID back into its package:type/name form for the
		// message, for example net.jalvadex.film:id/pbBar when the progress bar is absent.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
