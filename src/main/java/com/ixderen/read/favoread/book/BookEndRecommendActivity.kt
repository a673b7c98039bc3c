package com.ixderen.read.favoread.book

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import butterknife.BindView
import butterknife.OnClick

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.ixderen.read.favoread.R
import com.ixderen.read.favoread.activity.BaseActivity
import com.ixderen.read.favoread.bean.BookEndAuthorBean
import com.ixderen.read.favoread.book.been.BaseBook
import com.ixderen.read.favoread.book.bookinfo.BookEndImagAdapter
import com.ixderen.read.favoread.book.bookinfo.ScaleAlphaPageTransformer
import com.ixderen.read.favoread.book.bookinfo.ScaleInTransformer
import com.ixderen.read.favoread.book.fragment.BookEndFragment
import com.ixderen.read.favoread.dialog.BaseAlertDialog
import com.ixderen.read.favoread.http.ReaderParams
import com.ixderen.read.favoread.newreader.manager.ChapterManager
import com.ixderen.read.favoread.utils.HttpUtils
import com.ixderen.read.favoread.utils.LocalDataUploadUtils
import com.ixderen.read.favoread.utils.StringUtil
import com.ixderen.read.favoread.utils.ToastUtil
import com.ixderen.read.favoread.utils.Utils

import java.util.ArrayList

import org.litepal.LitePal

class BookEndRecommendActivity : BaseActivity() {

    @BindView(R.id.activity_book_info_start_read)
    lateinit var activity_book_info_start_read: TextView

    @BindView(R.id.back)
    lateinit var back: RelativeLayout

    @BindView(R.id.vp_header)
    lateinit var mCoverViewPager: ViewPager2

    @BindView(R.id.content_re)
    lateinit var mContentViewPage: ViewPager2

    @BindView(R.id.copyright_img)
    lateinit var copyRightImg: View

    @BindView(R.id.share_img)
    lateinit var shareImg: View

    @BindView(R.id.book_end_top)
    lateinit var bookEndTop: LinearLayout

    /**
     * Fragments for the content pager, indexed by page position, with one slot per entry in
     * recommendBooks.
     */
    private var fragments: Array<Fragment?>? = null

    // The array is recreated on every call, so a new fragment is built each time
    fun getfragment(position: Int): Fragment {
        // The array is sized from recommendBooks, so position must be below its size; Myadapter
        // only passes positions under getItemCount, which returns that same size.
        fragments = arrayOfNulls(recommendBooks!!.size)
        if (fragments!![position] == null) {
            fragments!![position] = BookEndFragment.getiniturl(position, recommendBooks!!)
        }
        return fragments!![position]!!
    }

    /**
     * The book that just ended, read from the intent in initViews and sent as book_id in
     * initDatas.
     */
    var bookId: String? = null
    /**
     * Id of the first recommendation, set in initInfos and null until a non-empty list arrives;
     * start-read does nothing while it is null, and sharing puts it in the link.
     */
    var recommendBookId: String?= null

    /**
     * Each flag is true from a drag start to idle on its own pager, and onScrolled forwards
     * movement to the other pager only while it is set.
     */
    var coverDragging = false
    var contentDragging = false

    /**
     * Parsed from the response in initInfos; both adapters read it with !!, so they are only
     * attached after it is known to be non-empty.
     */
    var recommendBooks: ArrayList<BookEndAuthorBean.RecommendBooks>? = null
    lateinit var activity: Activity

    protected fun hideSystemUi() {
        // API 12 to 18 hide the navigation through the decor view's visibility flags. API 19 and up
        // request hidden navigation with immersive mode through the window attributes.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //for new api versions.
            // The two flags are combined with a bitwise or into one visibility value.
            val uiOptions =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
            val attributes = window.attributes
            attributes.systemUiVisibility = uiOptions
            window.attributes = attributes
        }
    }

    /**
     * The request carries book_id and type "chaptertail". On error only the loading dialog is
     * hidden, so the pagers stay without adapters.
     */
    override fun initDatas() {
        val params = ReaderParams(activity)
        params.putExtraParams("book_id", bookId)
        params.putExtraParams("type", "chaptertail")
        val p = params.generateParamsJson()
        HttpUtils.getInstance().sendRequestRequestParams3(
            "https://api.reader-service.example/book/special",
            p,
            false,
            object : HttpUtils.ResponseListener {
                override fun onErrorResponse(error: String) {
                    Utils.hideLoadingDialog()
                }

                override fun onResponse(response: String) {
                    initInfos(response)
                }
            })
    }

    /**
     * Gson maps the JSON into BookEndAuthorBean. An empty string, or a null or empty
     * recommend_books list, returns early and leaves both pagers empty.
     */
    fun initInfos(json: String) {
        if (StringUtil.isNotEmpty(json)) {
            var mBookDetailData: BookEndAuthorBean =
                HttpUtils.getGson().fromJson(json, BookEndAuthorBean::class.java)
            recommendBooks = mBookDetailData.recommend_books
            if (recommendBooks == null || recommendBooks!!.size == 0) return
            // mBaseBook is the companion instance, so these writes replace whatever it held
            // before, even when it came from another screen instance.
            mBaseBook.book_id = recommendBooks!![0].book_id
            recommendBookId = recommendBooks!![0].book_id
            // findFirst returns the first local row whose book_id matches, or null when the book
            // has no row.
            basebooks =
                    LitePal.where("book_id = ?", recommendBooks!![0].book_id)
                        .findFirst(BaseBook::class.java)
            if (basebooks != null) {
                mBaseBook.isAddBookSelf = basebooks!!.isAddBookSelf
                mBaseBook.current_chapter_id = basebooks!!.current_chapter_id
                mBaseBook.setChapter_text(basebooks!!.Chapter_text)
                mBaseBook.id = basebooks!!.id
            } else {
                // With no local record, the book is treated as not on the shelf, with no chapter
                // and no row of its own.
                mBaseBook.isAddBookSelf = 0
                mBaseBook.current_chapter_id = null
                mBaseBook.setChapter_text(null)
                mBaseBook.id = 0
            }

            mCoverViewPager.adapter = BookEndImagAdapter(this, recommendBooks)

            // Keeps every cover page alive offscreen; with 5 books the limit is 5.
            mCoverViewPager.offscreenPageLimit = recommendBooks!!.size
            mCoverViewPager.setPageTransformer(ScaleAlphaPageTransformer())
            mCoverViewPager.currentItem = 0

            // Adds a 140-pixel margin between pages and a scale effect. ViewPager2 holds one
            // transformer, so this composite replaces the one set above.
            var pageTransformer: CompositePageTransformer = CompositePageTransformer()
            pageTransformer.addTransformer(MarginPageTransformer(140));
            pageTransformer.addTransformer(ScaleInTransformer());
            mCoverViewPager.setPageTransformer(pageTransformer)

            // The response arrives asynchronously, so the fragment adapter is only attached while
            // the activity is not finishing and its fragment manager is not destroyed.
            if (!activity.isFinishing() && supportFragmentManager != null && !supportFragmentManager.isDestroyed()) {
                var adapter =
                    supportFragmentManager?.let { Myadapter(it, getLifecycle()) }
                mContentViewPage.adapter = adapter
                mContentViewPage.currentItem = 0

                // The first child of a ViewPager2 is its internal RecyclerView; listening there
                // gives the pixel deltas of each scroll step.
                with(mCoverViewPager.getChildAt(0) as RecyclerView) {
                    addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            super.onScrollStateChanged(recyclerView, newState)
                            // Only a drag the user makes on this pager sets the flag, so onScrolled
                            // forwards movement only while this pager is the one being dragged.
                            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) coverDragging = true
                            else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                coverDragging = false
                                // Once the cover pager stops, the content pager's fake drag ends
                                // and reassigning its current item asks it to settle on a whole
                                // page.
                                mContentViewPage.endFakeDrag()
                                mContentViewPage.currentItem = mContentViewPage.currentItem
                            }
                            //SCROLL_STATE_DRAGGING  开始滚动  SCROLL_STATE_IDLE： 滚动停止  SCROLL_STATE_SETTLING： 滚动
                        }

                        //左右滚动值dx
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            if (!coverDragging) {
                                return
                            }
                            //相对滚动值，（负值）
                            val dx = -dx
                            //把滚动值传递给中间viewpager，让中间viewpager做相应的跟随移动，就像卡片播放器一样，比例 = 本视图宽度  /  主viewpager宽度
                            mContentViewPage.beginFakeDrag()
                            // Scales the movement to the other pager's width: content 1080 px wide
                            // and cover 540 px give a ratio of 2, so a cover dx of 20 becomes
                            // fakeDragBy(-40).
                            val proportion: Float =
                                (mContentViewPage.width.toFloat()) / (mCoverViewPager.width.toFloat())
                            mContentViewPage.fakeDragBy(dx * proportion)
                        }
                    })
                }
                // Mirrors the cover listener, with the content pager driving the cover pager.
                with(mContentViewPage.getChildAt(0) as RecyclerView) {
                    addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            super.onScrollStateChanged(recyclerView, newState)
                            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                contentDragging = true
                            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                contentDragging = false
                                mCoverViewPager.endFakeDrag()
                                mCoverViewPager.currentItem = mCoverViewPager.currentItem

                            }
                        }

                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            if (!contentDragging) {
                                return
                            }
                            //相对滚动值，（负值）
                            val dx = -dx
                            //把滚动值传递给中间viewpager，让中间viewpager做相应的跟随移动，就像卡片播放器一样，比例 = 本视图宽度  /  主viewpager宽度
                            mCoverViewPager.beginFakeDrag()
                            // The inverse ratio: with the same widths it is 0.5, so a content dx
                            // of 40 becomes fakeDragBy(-20).
                            val proportion: Float =
                                (mCoverViewPager.width.toFloat()) / (mContentViewPage.width.toFloat())
                            mCoverViewPager.fakeDragBy(dx * proportion);
                        }
                    })
                }
            }
        }
    }

    /**
     * Content pager adapter bound to the activity's lifecycle; each page comes from getfragment,
     * and the page count is the size of recommendBooks.
     */
    inner class Myadapter(manager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(
            manager, lifecycle
        ) {
        @NonNull
        override fun createFragment(position: Int): Fragment {
            return getfragment(position)
        }

        override fun getItemCount(): Int {
            return recommendBooks!!.size
        }
    }

    /**
     * Sets the activity reference that initDatas and taskFinish pass to ReaderParams, and reads
     * bookId from the "bookId" intent extra.
     */
    override fun initViews() {
        activity = this
        bookEndTop.visibility = View.VISIBLE
        bookId = intent.getStringExtra("bookId")
    }

    /**
     * Local row for the first recommendation, or null when none matches.
     */
    private var basebooks: BaseBook? = null

    @OnClick(
        R.id.activity_book_info_start_read,
        R.id.back,
        R.id.copyright_img,
        R.id.share_img
    )
    fun onClick(v: View) {
        when (v.id) {
            R.id.copyright_img -> {
                // On confirm, the dialog puts the contact address on the clipboard as plain text
                // and shows a toast.
                var dialog = BaseAlertDialog(
                    this@BookEndRecommendActivity, 2,
                    "CopyRight",
                    "If you think the current content violates your copyrights, please contact us at dmca@reader-service.example",
                    object : BaseAlertDialog.OnListener {
                        override fun onConfirm() {
                            val cmb =
                                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                            cmb.setPrimaryClip(
                                ClipData.newPlainText(
                                    "Label",
                                    "dmca@reader-service.example"
                                )
                            )
                            ToastUtil.showToast(activity, "Email address copied successfully.")
                        }

                    })
                dialog.show()
            }
            R.id.back -> finish()
            R.id.share_img -> {
                // Link built from recommendBookId and the product value from Utils.
                var content = ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("https://cp.reader-service.example/share/book?id=" + recommendBookId + "&product=" + Utils.getProduct()))
                    .build()


                // A new CallbackManager and ShareDialog are made on each tap. Success reports task
                // "7" through taskFinish, cancel does nothing, and an error is only logged.
                var callbackManager: CallbackManager = CallbackManager.Factory.create()
                var msharedialog: ShareDialog = ShareDialog(this)
                msharedialog.registerCallback(
                    callbackManager,
                    object : FacebookCallback<Sharer.Result> {
                        override fun onSuccess(result: Sharer.Result) {
                            taskFinish("7")
                        }

                        override fun onCancel() {

                        }

                        override fun onError(error: FacebookException) {
                            Utils.printLog("ShareWithFaceBook", "onError")
                        }
                    })
                msharedialog.show(content)

            }
            R.id.activity_book_info_start_read -> run {
                // This opens the recommendation mBaseBook holds, once they have arrived. The screen
                // is then finished, so returning from the reader does not come back here.
                if (recommendBookId == null) return@run
                // Opens the book that initInfos prepared in mBaseBook.
                ChapterManager.getInstance().openBook(mBaseBook)
                // Records the click as the "last_book_read_click" event before the screen closes.
                LocalDataUploadUtils.uploadDeeplink(
                    activity,
                    "last_book_read_click", ""
                )
                finish()
            }
        }
    }

    companion object {
        @JvmField
        var mBaseBook = BaseBook()
    }

    /**
     * The base class inflates this layout as the screen's content.
     */
    override fun initContentView(): Int {
        return R.layout.activity_bookinfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The system UI flags are set on the window before the base class runs its own onCreate.
        hideSystemUi()
        super.onCreate(savedInstanceState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // A back key press finishes the activity at once, and returning true stops the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) { //按下的如果是BACK
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Reports a finished task by id. Both callbacks are empty, so the result and any error are
     * ignored.
     */
    fun taskFinish(taskId: String?) {
        val params = ReaderParams(activity)
        params.putExtraParams("task_id", taskId)
        val p = params.generateParamsJson()
        HttpUtils.getInstance().sendRequestRequestParams3(
            "https://api.reader-service.example/user/task-finish", p, true,
            object : HttpUtils.ResponseListener {
                override fun onResponse(response: String) {
                }

                override fun onErrorResponse(error: String) {
                }
            })
    }
}
