/*
 * Runs a film search screen where a keyword is typed or picked from a saved history list, then
 * sent with a page number to the view model, whose result LiveData fills a three-column grid. A
 * load-more listener on the result adapter asks for the next page, and a loading-state LiveData
 * drives the progress bar and tells the adapter when paging is done. Past keywords are kept newest
 * first in a linked list, persisted through FlimTools under the "historyDATa" key. On start the
 * screen fills the box with a default keyword and loads initial data from the app's assets.
 */
package net.jalvadex.film.kt

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdRequest
import java.util.LinkedList
import net.jalvadex.film.R
import net.jalvadex.film.databinding.ActivitySearchBinding
import net.jalvadex.film.tools.FlimTools
import net.jalvadex.film.ui.FullyGridLayoutManager

class SearchActivity: AppCompatActivity() {

    companion object {
        /**
         * Starts the activity directly from the given context instead of returning the intent.
         */
        fun createIntent(context: Context) {
            val intent = Intent(context, SearchActivity::class.java)
            context.startActivity(intent)
        }
    }

    var searchVM: SeachFlimVM? = null
    var adapter: HomeVideoAdapter? = null
    var historyAdapter: HistoryInputAdapter? = null
    /**
     * Null until history is read from the cache or the first keyword is saved; index 0 holds the
     * newest keyword.
     */
    var historyList: LinkedList<String>? = null
    /**
     * New searches reset it to 1, and each load-more call increments it before loading.
     */
    var page: Int = 1

    private lateinit var binding: ActivitySearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        searchVM = ViewModelProvider(this).get(SeachFlimVM::class.java)

        binding.resultRecyclerView.layoutManager = FullyGridLayoutManager(this, 3)
        adapter = HomeVideoAdapter(this)
        binding.resultRecyclerView.adapter = adapter

        historyAdapter = HistoryInputAdapter()
        binding.HistoryRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.HistoryRecyclerView.adapter = historyAdapter

        searchVM!!.listLD.observe(this, Observer {
            if(it != null && it.size > 0) {
                adapter!!.setNewData(it)
                binding.resultRecyclerView.visibility = View.VISIBLE
                binding.emptyTv.visibility = View.GONE
            }else {
                binding.resultRecyclerView.visibility = View.GONE
                binding.emptyTv.visibility = View.VISIBLE
            }
            // Any result list shorter than 10 items marks paging as finished, so with 7 results
            // the adapter stops asking for more.
            if(it!!.size < 10) {
                adapter!!.loadMoreEnd(true)
            }
        })

        historyAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if(view.id == R.id.delIv) {
                historyList?.removeAt(position)
                historyAdapter!!.notifyDataSetChanged()
                if(historyList == null || historyList!!.size == 0) {
                    binding.llHistory.visibility = View.GONE
                    binding.emptyTv.visibility = View.VISIBLE
                }
                FlimTools.saveDataCacheOfFile(this@SearchActivity, "historyDATa", historyList)
            }else {
                // Tapping an entry reruns it as a page-1 search without moving it to the front of
                // the history.
                binding.etSearch.setText(historyList?.get(position))
                page = 1
                startSearch()
                searchVM?.loadData(binding.etSearch.text.toString(), page)
            }
        }

        // History must be read before the check below, which uses historyList to choose between
        // the history block and the empty text.
        loadHistory()

        if(historyList == null || historyList!!.size == 0) {
            binding.llHistory.visibility = View.GONE
            binding.emptyTv.visibility = View.VISIBLE
        }else {
            binding.llHistory.visibility = View.VISIBLE
            binding.emptyTv.visibility = View.GONE
        }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(binding.etSearch.text.toString())) {
                    binding.delInput.visibility = View.GONE
                } else {
                    binding.delInput.visibility = View.VISIBLE
                }
            }
        })

        adapter!!.setOnLoadMoreListener {
            // The page is raised before the call, so the first load-more after a search requests
            // page 2 for whatever text is in the box at that moment.
            page++
            searchVM!!.loadData(binding.etSearch.text.toString(), page)
        }

        // 1 shows the progress bar while the list is empty, 0 completes a page, anything else ends paging
        searchVM!!.loadingCache.observe(this) { integer ->
            when (integer) {
                1 -> {
                    if(searchVM!!.listLD.value.isNullOrEmpty()) {
                        binding.pbBar.visibility = View.VISIBLE
                    }
                }
                0 -> {
                    binding.pbBar.visibility = View.GONE
                    adapter!!.loadMoreComplete()
                }
                // Code 2 and any other unlisted value are handled alike.
                2 -> {
                    binding.pbBar.visibility = View.GONE
                    adapter!!.loadMoreEnd()
                }
                else -> {
                    binding.pbBar.visibility = View.GONE
                    adapter!!.loadMoreEnd()
                }
            }
        }

        binding.tvClearAllhistory.setOnClickListener {
            try {
                binding.llHistory.visibility = View.GONE
                binding.emptyTv.visibility = View.VISIBLE
                historyList?.clear()
                // The in-memory list is cleared and the cached value is overwritten with an empty
                // string rather than the list.
                FlimTools.saveDataCacheOfFile(this@SearchActivity, "historyDATa", "")
            }catch (e: Exception){
                e.printStackTrace()
            }
        }

        binding.etSearch.setText("电影")
        searchVM?.loadAssetsData(assets)
        // Marks paging as ended for the list loaded from assets.
        adapter!!.loadMoreEnd()
    }

    override fun onResume() {
        super.onResume()
        try {
            // A new ad request is made on every resume, and failures are only printed.
            binding.adView.loadAd(AdRequest.Builder().build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadHistory() {

        try {

            val cache = FlimTools.readDataCacheOfFile(this, "historyDATa")

            // With nothing cached, historyList keeps its current value, which is null on first
            // launch.
            if (cache == null) {
                return
            }

            // If the cached object is not a LinkedList, the ClassCastException is caught below and
            // the list stays as it was.
            historyList = cache as LinkedList<String>

            if(historyAdapter != null) {
                historyAdapter!!.setNewData(historyList)
            }
            if(historyAdapter != null) {
                historyAdapter!!.notifyDataSetChanged()
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun saveHistory(content: String){
        if(historyList == null){
            historyList = LinkedList<String>()
        }
        // Removes only the first equal entry; the break is needed because continuing the for-each
        // after a removal would throw ConcurrentModificationException.
        for (item in historyList!!) {
            if(TextUtils.equals(item, content)){
                historyList!!.remove(item)
                break
            }
        }

        // Puts the keyword at the front and saves the whole list, so saving "a" into ["b","a"]
        // gives ["a","b"]; the list has no size limit.
        historyList!!.add(0,content)
        FlimTools.saveDataCacheOfFile(this@SearchActivity, "historyDATa",historyList)
    }

    fun startSearch(){
        binding.llHistory.visibility = View.GONE
        binding.emptyTv.visibility = View.GONE
        binding.pbBar.visibility = View.VISIBLE
    }

    fun clearInput(view: View) {
        binding.etSearch.text.clear()
    }

    fun finish(view: View) {
        finish()
    }

    fun search(view: View) {
        // An empty box shows a short toast and sends no request, but text made only of spaces
        // still passes.
        if(binding.etSearch.text.isEmpty()) {
            Toast.makeText(this@SearchActivity, "请输入搜索关键词", Toast.LENGTH_SHORT).show()
            return
        }
        page = 1
        // The keyword is saved before loading, so even a search that returns nothing stays in the
        // history.
        saveHistory(binding.etSearch.text.toString())
        startSearch()
        searchVM?.loadData(binding.etSearch.text.toString(), page)
    }

}
