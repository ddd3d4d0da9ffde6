/*
 * Builds the home screen: a paged grid of videos under a header holding a search button, a
 * favourites button, an auto-playing banner and a horizontal strip of saved videos, plus an
 * AdView. Views and adapters are wired up in onViewCreated. The fragment then observes four
 * LiveData values on IndexViewModel: headList fills the banner, moreList replaces the grid
 * contents, shouchangList shows or hides the strip, and loading ends the refresh and load-more
 * indicators. The page field is the only paging state: swipe-to-refresh resets it to 1, and
 * load-more increments it before asking the ViewModel for that page. Favourites are reloaded on
 * every resume.
 */
package net.jalvadex.film.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import net.jalvadex.film.R;
import net.jalvadex.film.kt.CollectsActivity;
import net.jalvadex.film.kt.FilmDetailActivity;
import net.jalvadex.film.kt.SearchActivity;
import net.jalvadex.film.model.VideoListBean;
import net.jalvadex.film.tools.GuanggaoFactory;
import net.jalvadex.film.tools.net.Net;

public class IndexFragment extends Fragment {

    /**
     * Obtained through ViewModelProvider scoped to this fragment, so it survives view recreation
     * and keeps its LiveData values.
     */
    private IndexViewModel mViewModel;

    SwipeRefreshLayout srLayout;
    RecyclerView mRecyclerView;
    AdView adView;

    HomeAdapter adapter;
    /**
     * The fragment's own list backing the grid adapter; it is refilled from moreList on each
     * change and indexed by item clicks.
     */
    List<VideoListBean> list;

    ShouchangAdapter shouchangAdapter;
    /**
     * Backing list for the favourites strip, refilled from shouchangList.
     */
    List<VideoListBean> shouchangList;

    BGABanner bannerLayout;
    RecyclerView shouchangRecyclerView;
    View shouchangTv;

    /**
     * Next page to request; reset to 1 on refresh and raised by one per load-more.
     */
    int page = 1;
    boolean adLoaded = false;

    public static IndexFragment newInstance() {
        return new IndexFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.index_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initCache and the observers below, all of which use mViewModel.
        mViewModel = new ViewModelProvider(this).get(IndexViewModel.class);
        // Fills headList and moreList from bundled asset files, so the screen has content before
        // the network responds.
        mViewModel.initCache(getContext());
        list = new ArrayList<>();
        adapter = new HomeAdapter(list);

        shouchangList = new ArrayList<>();
        shouchangAdapter = new ShouchangAdapter(shouchangList);

        srLayout = view.findViewById(R.id.srLayout);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);

        adView = view.findViewById(R.id.adView);

        mRecyclerView.setLayoutManager(new FullyGridLayoutManager(getContext(), 3));
        // The header is inflated without a parent and added to the grid adapter, so it scrolls
        // with the grid. Its child views are looked up from headView, not from the fragment's
        // view.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.item_head, null);
        adapter.addHeaderView(headView);
        mRecyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(mRecyclerView);

        View searchView = headView.findViewById(R.id.gotoSeach);
        View collectView = headView.findViewById(R.id.Iv_collect);

        //长按搜索切换线路，并重新打开首页
        searchView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Cycles the source through 0, 1 and 2: for example, 2 becomes 0 and 0 becomes 1.
                // The toast shows the line counted from 1.
                if (Net.sourceTpye > 1) {
                    Net.sourceTpye = 0;
                } else {
                    Net.sourceTpye++;
                }
                Toast.makeText(getContext(), "已切换至线路" + (Net.sourceTpye + 1), Toast.LENGTH_SHORT).show();
                // Starting a fresh TabActivity and finishing this one rebuilds the home screen, so
                // it loads from the newly chosen source.
                startActivity(new Intent(getContext(), TabActivity.class));
                getActivity().finish();
                return true;
            }
        });


        bannerLayout = headView.findViewById(R.id.bannerLayout);
        shouchangTv = headView.findViewById(R.id.shouchangTv);
        shouchangRecyclerView = headView.findViewById(R.id.shouchangRecyclerView);
        shouchangRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        shouchangRecyclerView.setAdapter(shouchangAdapter);


        // Runs after the banner and favourites views are found, since initHead uses them.
        initHead();

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.Companion.createIntent(getActivity());
            }
        });

        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The favourites screen opens only once the ad helper calls adFinish.
                GuanggaoFactory.getInstance().show(getActivity(), new GuanggaoFactory.ADShowListener() {
                    @Override
                    public void adFinish() {
                        CollectsActivity.Companion.createIntent(getActivity());
                    }
                });
            }
        });

        srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 bypasses the loading guard in getListView, so a refresh is never dropped.
                page = 1;
                mViewModel.getListView(page);
            }
        });

        mViewModel.moreList.observe(getViewLifecycleOwner(), new Observer<List<VideoListBean>>() {
            @Override
            public void onChanged(List<VideoListBean> videoListBeans) {
                // The ViewModel's list replaces the grid contents wholesale; for later pages it
                // already holds all earlier pages plus the new one.
                list.clear();
                list.addAll(videoListBeans);
                adapter.notifyDataSetChanged();
            }
        });

        mViewModel.loading.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only the false state matters: it stops the pull-to-refresh spinner and ends the
                // load-more footer, whichever of the two triggered the request.
                if (!aBoolean) {
                    srLayout.setRefreshing(false);
                    adapter.loadMoreComplete();
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FilmDetailActivity.Companion.createIntent(getActivity(), list.get(position));
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request, so the ViewModel treats it as a later page and
                // appends it to moreList.
                page++;
                mViewModel.getListView(page);
            }
        });
        // postValue from initCache lands only after this method returns, so a fresh ViewModel
        // still reads null here and fetches page 1. A retained one that already holds a banner
        // skips the fetch.
        if (mViewModel.headList.getValue() == null) {
            mViewModel.getListView(page);
        }
        // An ad is requested each time the view is created.
        loadBanner();
    }

    /**
     * Sets up the header's favourites strip and banner. The strip starts hidden and shows only
     * once the favourites list is non-empty.
     */
    private void initHead() {
        shouchangAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FilmDetailActivity.Companion.createIntent(getActivity(), shouchangList.get(position));
            }
        });
        shouchangRecyclerView.setVisibility(View.GONE);
        shouchangTv.setVisibility(View.GONE);

        mViewModel.shouchangList.observe(getViewLifecycleOwner(), new Observer<List<VideoListBean>>() {
            @Override
            public void onChanged(List<VideoListBean> videoListBeans) {
                if (videoListBeans != null && videoListBeans.size() > 0) {
                    shouchangRecyclerView.setVisibility(View.VISIBLE);
                    shouchangTv.setVisibility(View.VISIBLE);
                    shouchangList.clear();
                    shouchangList.addAll(videoListBeans);
                    shouchangAdapter.notifyDataSetChanged();
                } else {
                    shouchangRecyclerView.setVisibility(View.GONE);
                    shouchangTv.setVisibility(View.GONE);
                }
            }
        });

        mViewModel.headList.observe(getViewLifecycleOwner(), new Observer<List<VideoListBean>>() {
            @Override
            public void onChanged(List<VideoListBean> videoListBeans) {
                // A null or empty list leaves the banner showing what it already had.
                if (videoListBeans != null && videoListBeans.size() > 0) {
                    List<View> list = new ArrayList<>();
                    // One item_lunbo view is made per bean, showing its name and cover; the cover
                    // shows def until Glide loads the image.
                    for (VideoListBean bean : videoListBeans) {
                        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_lunbo, null);
                        ImageView imageView = inflate.findViewById(R.id.pic);
                        TextView nameTv = inflate.findViewById(R.id.tv);
                        nameTv.setText(bean.getFilmName());
                        Glide.with(imageView).load(bean.getCover()).placeholder(R.drawable.def).into(imageView);
                        list.add(inflate);
                    }
                    bannerLayout.setData(list);
                }
            }
        });

        //设置轮播自动播放，以及点击事件的逻辑处理
        bannerLayout.setAutoPlayAble(true);
        bannerLayout.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                try {
                    // The clicked position indexes the ViewModel's current headList, the list the
                    // banner pages were last built from, so page order matches list order.
                    FilmDetailActivity.Companion.createIntent(getActivity(), mViewModel.headList.getValue().get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests an ad for the AdView; any exception from the request is printed and not rethrown.
     */
    private void loadBanner() {
        try {
            adLoaded = true;
            adView.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mViewModel is set only in onViewCreated, and this check skips the reload if that has not
        // run. Reloading on every resume picks up favourites changed on other screens.
        if (mViewModel != null) {
            mViewModel.loadShouchang(getContext());
        }
    }
}
