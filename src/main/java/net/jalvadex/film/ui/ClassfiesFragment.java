/*
 * Shows one film category as a paged two-column grid, with a collapsible filter panel above it and
 * a banner ad. After the views and adapters are built, the fragment observes the view model's
 * list, loading, filter and filter-title LiveData. Pull-to-refresh, filter taps and load-more all
 * call getListView with the shared page counter, the category id and the filter adapter's selected
 * URL. Refresh and filter taps reset page to 1, and load-more raises it by one. On a first
 * creation with no list yet, bundled cached items are posted and page 1 is requested.
 */
package net.jalvadex.film.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import net.jalvadex.film.R;
import net.jalvadex.film.kt.FilmDetailActivity;
import net.jalvadex.film.model.FilterBean;
import net.jalvadex.film.model.VideoListBean;

public class ClassfiesFragment extends Fragment {
    int page = 1;
    int itemid = 1;
    private ClassfiesViewModel mViewModel;
    List<VideoListBean> list;
    FenLeiAdapter adapter;
    FiltersParentAdapter filterAdapter;
    SwipeRefreshLayout srLayout;
    RecyclerView mRecyclerView;
    RecyclerView mFilterRecyclerView;//二级筛选
    AdView adView;
    TextView openTv;//展开
    TextView filterTitleTv;
    LinearLayout filterLL;//二级主要容器

    /**
     * Stores the position in the arguments Bundle, which Fragment keeps across recreation;
     * onViewCreated reads it back as itemid, the category id passed to every request.
     */
    public static ClassfiesFragment newInstance(int position) {
        ClassfiesFragment fragment = new ClassfiesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.classfies_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is non-null only when the fragment was built through newInstance.
        itemid = getArguments().getInt("position");
        list = new ArrayList<>();
        // The adapter wraps this same list object, so the observers below change its contents in
        // place and then notify the adapter.
        adapter = new FenLeiAdapter(list);
        srLayout = view.findViewById(R.id.srLayout);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        adView = view.findViewById(R.id.adView);
        openTv = view.findViewById(R.id.openTv);
        filterTitleTv = view.findViewById(R.id.filterTitleTv);
        filterLL = view.findViewById(R.id.filterLL);
        mFilterRecyclerView = view.findViewById(R.id.mFilterRecyclerView);
        filterAdapter = new FiltersParentAdapter(new ArrayList<>());
        mFilterRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mFilterRecyclerView.setAdapter(filterAdapter);
        mRecyclerView.setLayoutManager(new FullyGridLayoutManager(getContext(), 2));
        mRecyclerView.setAdapter(adapter);
        // Binding lets the adapter reach its RecyclerView, which setEmptyView(int) at the end uses
        // to inflate the empty layout.
        adapter.bindToRecyclerView(mRecyclerView);
        srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Page 1 also makes the view model drop any request still running before it
                // fetches.
                mViewModel.getListView(page, itemid, filterAdapter.getSelectUrl());
            }
        });
        // The listeners above read mViewModel only when they fire, which happens after this
        // assignment.
        mViewModel = new ViewModelProvider(this).get(ClassfiesViewModel.class);
        mViewModel.list.observe(getViewLifecycleOwner(), new Observer<List<VideoListBean>>() {
            @Override
            public void onChanged(List<VideoListBean> videoListBeans) {
                // The view model's list is copied into the adapter's own list instead of replacing
                // it. A batch smaller than 10 means no further page is expected, so paging ends
                // with the footer hidden; for example, a result of 7 films stops load-more.
                list.clear();
                list.addAll(videoListBeans);
                adapter.notifyDataSetChanged();
                srLayout.setRefreshing(false);
                if (videoListBeans.size() < 10) {
                    adapter.loadMoreEnd(true);
                }
            }
        });
        mViewModel.loading.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // 0 (success) closes the load-more footer, and -1 (failure) ends paging with the
                // footer hidden. 1 (loading) changes nothing here.
                if (integer == 0) {
                    srLayout.setRefreshing(false);
                    adapter.loadMoreComplete();
                } else if (integer == -1) {
                    srLayout.setRefreshing(false);
                    adapter.loadMoreEnd(true);
                }
            }
        });
        mViewModel.filterLD.observe(getViewLifecycleOwner(), new Observer<List<List<FilterBean>>>() {
            @Override
            public void onChanged(List<List<FilterBean>> lists) {

                // Each response replaces every filter row.
                filterAdapter.setNewData(lists);
            }
        });
        filterAdapter.setCallBack(new FilterCallBack() {
            @Override
            public void onClick(String url) {
                // The url argument equals getSelectUrl(), which the filter adapter sets just
                // before calling back. A new filter restarts paging from page 1.
                page = 1;
                mViewModel.getListView(page, itemid, filterAdapter.getSelectUrl());
            }
        });
        mViewModel.filterTitleLD.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A null or empty title hides the whole filter container. Otherwise the toggle's
                // label and icon are set to match the list's current visibility, so new data keeps
                // the panel open or closed as the user left it.
                if (TextUtils.isEmpty(s)) {
                    filterLL.setVisibility(View.GONE);
                } else {
                    filterLL.setVisibility(View.VISIBLE);
                    filterTitleTv.setText(s);
                    if (mFilterRecyclerView.getVisibility() == View.VISIBLE) {
                        openTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_close, 0);
                        mFilterRecyclerView.setVisibility(View.VISIBLE);
                        openTv.setText("收起 ");
                    } else {
                        mFilterRecyclerView.setVisibility(View.GONE);
                        openTv.setText("展开 ");
                        openTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_open, 0);
                    }
                }

            }
        });
        openTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the filter list between shown and gone, and swaps the toggle text and icon
                // to match.
                if (mFilterRecyclerView.getVisibility() == View.VISIBLE) {
                    mFilterRecyclerView.setVisibility(View.GONE);
                    openTv.setText("展开 ");
                    openTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_open, 0);
                } else {
                    openTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_close, 0);
                    mFilterRecyclerView.setVisibility(View.VISIBLE);
                    openTv.setText("收起 ");
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes list, which holds the same items the adapter shows.
                FilmDetailActivity.Companion.createIntent(getActivity(),
                        list.get(position));
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With exactly six items loaded, paging ends without a request; while a page is
                // loading, the footer waits for its end; any other time the next page is asked for.
                if (list.size() == 6) {
                    adapter.loadMoreEnd(false);
                } else if (!Integer.valueOf(1).equals(mViewModel.loading.getValue())) {
                    page = page + 1;
                    mViewModel.getListView(page, itemid, filterAdapter.getSelectUrl());
                }
            }
        }, mRecyclerView);
        adapter.setEmptyView(R.layout.empty_layout);
        // The view model is scoped to this fragment, so when the view is recreated and data is
        // already present, nothing is reloaded. initCache posts its items later on the main
        // thread, and the page-1 response then replaces them.
        if (mViewModel.list.getValue() == null || mViewModel.list.getValue().isEmpty()) {
            mViewModel.initCache(getContext(),itemid);
            page = 1;
            mViewModel.getListView(page, itemid, filterAdapter.getSelectUrl());
        }
        loadBanner();
    }

   boolean bannerLoaded = false;

    /**
     * Any exception from loadAd is printed instead of being thrown out of onViewCreated.
     */
    private void loadBanner() {
        try {
            bannerLoaded = true;
            adView.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
