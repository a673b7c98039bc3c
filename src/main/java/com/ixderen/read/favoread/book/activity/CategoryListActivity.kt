/*
 * Shows one category's books as a paged list, fetched from the server ten at a time.
 * Pull-to-refresh and load-more both run initDatas, which sends the current pageNum; the JSON
 * reply goes to initInfo, which replaces the list on page 1 and appends on later pages. Load-more
 * is turned off once the last page arrives and turned back on by a refresh. Tapping a book opens
 * NewBookInfoActivity with the whole loaded list and the tapped index.
 */
package com.ixderen.read.favoread.book.activity

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ixderen.read.favoread.R
import com.ixderen.read.favoread.activity.BaseActivity
import com.ixderen.read.favoread.book.adapter.CategoryListAdapter
import com.ixderen.read.favoread.book.been.StroreBookcLable
import com.ixderen.read.favoread.book.bookinfo.NewBookInfoActivity
import com.ixderen.read.favoread.http.ReaderParams
import com.ixderen.read.favoread.utils.HttpUtils
import com.ixderen.read.favoread.view.MyContentLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.util.ArrayList

class CategoryListActivity : BaseActivity(), View.OnClickListener {

	internal lateinit var recyclerView: RecyclerView

	internal lateinit var titleText: TextView

	internal lateinit var adapter: CategoryListAdapter

	internal lateinit var backButton: LinearLayout

	internal lateinit var refreshLayout: SmartRefreshLayout

	internal var recommendId: String? = null
	internal var labelName: String? = null
	internal var layoutType = 0
	/**
	 * Page of the next request; a refresh resets it to 1 and each load-more adds one before
	 * fetching, taken back when that request fails.
	 */
	internal var pageNum = 1

	override fun initViews() {
		recyclerView = findViewById(R.id.categorylist_re)
		backButton = findViewById(R.id.titlebar_back)
		titleText = findViewById(R.id.titlebar_text)
		refreshLayout = findViewById(R.id.refreshCon)
		recommendId = intent.getStringExtra("recommend_id")
		labelName = intent.getStringExtra("labelint")
		// Falls back to -1 when no "pai" extra is given; the value only selects how
		// CategoryListAdapter lays out rows.
		layoutType = intent.getIntExtra("pai", -1)
		titleText.text = labelName
		backButton.setOnClickListener(this)
		// The adapter starts with no data; rows arrive only through initInfo.
		adapter = CategoryListAdapter(null, layoutType)
		val manager = MyContentLinearLayoutManager(this)
		manager.orientation = LinearLayoutManager.VERTICAL
		recyclerView.layoutManager = manager
		recyclerView.adapter = adapter
		// The automatic refresh reaches initDatas through the listener set below, with pageNum
		// still 1.
		refreshLayout.autoRefresh()
		refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
			override fun onLoadMore(refreshLayout: RefreshLayout) {
				pageNum++
				initDatas()
			}

			override fun onRefresh(refreshLayout: RefreshLayout) {
				pageNum = 1
				// Undoes the setEnableLoadMore(false) that initInfo applies after the last page.
				refreshLayout.setEnableLoadMore(true)
				initDatas()
			}
		})
	}

	override fun initInfo(result: String) {
		val category = Gson().fromJson(result, StroreBookcLable::class.java)
		// An empty or missing list adds nothing; on page 1 it empties the list.
		if (category.list != null && category.list.size > 0) {
			// With total_page 3, page 1 replaces the rows, page 2 appends, and page 3 appends and
			// disables load-more. With total_page 1, this first branch wins, so load-more stays
			// on.
			if (category.current_page == 1) {
				adapter.setDatas(category.list)
			} else if (category.current_page == category.total_page) {
				adapter.addData(category.list)
				refreshLayout.setEnableLoadMore(false)
				// Returning here skips setting the click listener again; the one set on an earlier
				// page stays in place.
				return
			} else {
				adapter.addData(category.list)
			}
		} else if (category.current_page == 1) {
			adapter.setDatas(category.list)
		}
		// The listener reads adapter.data when clicked, so it always passes the full list loaded
		// so far, not just this page.
		adapter.setOnItemClickListener { adapter, view, position ->
			val booKList = this@CategoryListActivity.adapter.data as ArrayList<StroreBookcLable.Book?>
			val intent = Intent(activity, NewBookInfoActivity::class.java)
			intent.putExtra("position", position)
			intent.putExtra("bean", booKList)
			intent.putExtra("bookId", booKList[position]!!.book_id)
			this@CategoryListActivity.activity.startActivity(intent)
		}

	}

	override fun initDatas() {

		val params = ReaderParams(this)
		params.putExtraParams("cid", recommendId)
		// The page number is sent as a string, such as "3".
		params.putExtraParams("page_num", "" + pageNum)
		params.putExtraParams("page_size", "10")
		val paramsJson = params.generateParamsJson()
		HttpUtils.getInstance()
			.sendRequestRequestParams3("https://api.reader.example/book/recommend", paramsJson, true,
				object : HttpUtils.ResponseListener {
					// A failed load-more takes its page back, so the next attempt asks for it again.
					override fun onErrorResponse(error: String) {
						if (pageNum > 1) pageNum--
						refreshLayout.finishRefresh()
						refreshLayout.finishLoadMore()
					}

					override fun onResponse(response: String) {

						initInfo(response)
						// Both indicators are stopped because refresh and load-more share this
						// request; stopping comes after initInfo so the rows are updated first.
						refreshLayout.finishRefresh()
						refreshLayout.finishLoadMore()
					}

				})
	}

	override fun initContentView() = R.layout.activity_categorylist


	override fun onClick(v: View) {
		when (v.id) {
			R.id.titlebar_back -> {
				finish()
			}
		}
	}

	/**
	 * The hardware back key closes the screen, the same as the title bar's back button.
	 */
	override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
			finish()
			return true
		}
		return super.onKeyDown(keyCode, event)
	}

}
