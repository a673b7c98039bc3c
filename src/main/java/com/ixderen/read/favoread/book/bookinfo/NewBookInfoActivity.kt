package com.ixderen.read.favoread.book.bookinfo

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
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
import com.ixderen.read.favoread.book.been.BaseBook
import com.ixderen.read.favoread.book.been.StroreBookcLable
import com.ixderen.read.favoread.book.fragment.BookInfoFragment
import com.ixderen.read.favoread.dialog.BaseAlertDialog
import com.ixderen.read.favoread.http.ReaderParams
import com.ixderen.read.favoread.newreader.manager.ChapterManager
import com.ixderen.read.favoread.utils.HttpUtils
import com.ixderen.read.favoread.utils.ToastUtil
import com.ixderen.read.favoread.utils.Utils
import java.util.ArrayList
import org.litepal.LitePal

class NewBookInfoActivity : BaseActivity() {
    /**
     * Index of the starting book, taken from the "position" extra and clamped to the list in
     * initViews.
     */
    internal var currentIndex = 0
    /**
     * Set from the cover pager's DRAGGING state until its IDLE state; while it is set, cover
     * scrolls are copied to the content pager.
     */
    internal var coverDragging: Boolean = false
    /**
     * Mirror of coverDragging for the content pager, whose scrolls are then copied to the cover
     * pager.
     */
    internal var contentDragging: Boolean = false
    /**
     * Set to this in initViews and used as the Context for dp conversion, toasts and request
     * parameters.
     */
    lateinit var activity: Activity
    internal var bookId: String? = null
    /**
     * The list passed in the "bean" extra; it backs both pagers and the click handler.
     */
    lateinit var bookList: ArrayList<StroreBookcLable.Book>

    @BindView(R.id.back)
    lateinit var back: RelativeLayout

    @BindView(R.id.vp_header)
    lateinit var mCoverViewPager: ViewPager2

    @BindView(R.id.content_re)
    lateinit var mContentViewPage: ViewPager2

    @BindView(R.id.activity_book_info_start_read)
    lateinit var activity_book_info_start_read: TextView

    @BindView(R.id.copyright_img)
    lateinit var copyrightImg: View

    @BindView(R.id.share_img)
    lateinit var shareImg: View

    @BindView(R.id.book_end_top)
    lateinit var bookEndTop: LinearLayout

    private var fragments: Array<Fragment?> = arrayOf()


    /**
     * Builds the page for index i through BookInfoFragment.getiniturl, passing the whole list, the
     * starting book's id and this activity.
     */
    fun getfragment(i: Int): Fragment {
        fragments = arrayOfNulls(bookList.size)
        var fragment: Fragment? = fragments[i]
        if (fragment == null) {
            fragment = BookInfoFragment.getiniturl(i, bookList, bookId, this)
            fragments[i] = fragment
        }
        return fragment!!
    }

    override fun initViews() {
        activity = this

        bookEndTop.visibility = View.GONE
        bookList = intent.getSerializableExtra("bean") as ArrayList<StroreBookcLable.Book>
        currentIndex = intent.getIntExtra("position", -1)
        // Clamps an index past the end: with 5 books and position 7, the screen opens on index 4.
        if (bookList.size <= currentIndex) {
            currentIndex = bookList.size - 1
        }
        // Holds the starting book's id; swiping does not change it.
        bookId = bookList[currentIndex].book_id
        mCoverViewPager.adapter = BookImagAdapter(this, bookList)
        mCoverViewPager.offscreenPageLimit = 1
        val pageTransformer = CompositePageTransformer()
        // Puts 60 dp between cover pages, with ScaleInTransformer applied as well.
        pageTransformer.addTransformer(MarginPageTransformer(Utils.dip2px(activity, 60.0f)))
        pageTransformer.addTransformer(ScaleInTransformer())
        mCoverViewPager.setPageTransformer(pageTransformer)
        // Jumps without animation before the sync listener is attached, so this jump is not copied
        // to the other pager.
        mCoverViewPager.setCurrentItem(currentIndex, false)
        //题图设置事件
        (mCoverViewPager.getChildAt(0) as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    coverDragging = true
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    coverDragging = false
                    // Ends the fake drag on the content pager, and setting currentItem to itself
                    // makes it settle on a whole page.
                    mContentViewPage.endFakeDrag()
                    mContentViewPage.currentItem = mContentViewPage.currentItem
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (coverDragging) {
                    // If the content pager is 1080 px wide and the cover pager is 540 px, the
                    // ratio is 2, so a 10 px cover scroll drags the content pager by -20 px. The
                    // sign is flipped because a positive fakeDragBy offset moves toward the
                    // previous page.
                    val ratio: Float = mContentViewPage.width * 1.0f / mCoverViewPager.width
                    // beginFakeDrag returns false when a fake drag is already running, so calling
                    // it on every scroll event starts only one.
                    mContentViewPage.beginFakeDrag()
                    mContentViewPage.fakeDragBy(-dx * ratio)
                }
            }
        })
        val activityBookInfoAdapter = Myadapter(
            supportFragmentManager,
            lifecycle
        )
        mContentViewPage.adapter = activityBookInfoAdapter
        // The content pager opens on the same index as the cover pager.
        mContentViewPage.setCurrentItem(currentIndex, false)

        mContentViewPage.offscreenPageLimit = 1
        //内容页的事件
        (mContentViewPage.getChildAt(0) as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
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
                if (contentDragging) {
                    // The same width scaling as for the cover pager, in the opposite direction.
                    val ratio: Float = mCoverViewPager.width * 1.0f / mContentViewPage.width
                    mCoverViewPager.beginFakeDrag()
                    mCoverViewPager.fakeDragBy(-dx * ratio)
                }
            }
        })
    }

    @OnClick(
        R.id.activity_book_info_start_read,
        R.id.copyright_img,
        R.id.back,
        R.id.share_img,
    )
    fun onClick(v: View) {
        // The cover pager's page decides which book every action below applies to.
        val currentItem = mCoverViewPager.currentItem
        val book = bookList[currentItem]
        when (v.id) {
            R.id.activity_book_info_start_read -> {
                // A BaseBook already stored for this book_id is reused; otherwise one is built
                // from the list entry here and is not saved at this point.
                var baseBook = LitePal.where("book_id = ?", book.book_id).findFirst(BaseBook::class.java)

                if (baseBook == null) {
                    baseBook = BaseBook()
                    baseBook.setBook_id(book.book_id)
                    baseBook.setAuthor(book.author)
                    baseBook.setName(book.name)
                    baseBook.setCover(book.cover)
                }
                ChapterManager.getInstance().openBook(baseBook)

            }
            R.id.back -> finish()
            R.id.copyright_img->{
                // Confirming the dialog copies the contact email address to the clipboard and
                // shows a toast.
                BaseAlertDialog(this,2,"CopyRight","If you think the current content violates your copyrights, please contact us at dmca@reader.example", object : BaseAlertDialog.OnListener {
                    override fun onConfirm() {
                        val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        val mClipData = ClipData.newPlainText("Label", "dmca@reader.example")
                        cm.setPrimaryClip(mClipData)
                        ToastUtil.showToast(activity, "Email address copied successfully.")
                    }
                }).show()
            }
            R.id.share_img ->{
                val shareLinkContent: ShareLinkContent = ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("https://cp.reader.example/share/book?id="+book.book_id+"&product="+Utils.getProduct()))
                    .build()
                // Each tap creates a new callback manager and dialog for this share.
                val callbackManager: CallbackManager = CallbackManager.Factory.create()
                val shareDialog = ShareDialog(this)
                shareDialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
                    override fun onSuccess(result: Sharer.Result) {
                        Utils.printLog("ShareWithFaceBook","onSuccess")
                        // Only a successful share reports task "7" to the server.
                        taskFinish("7")

                    }

                    override fun onCancel() {
                        Utils.printLog("ShareWithFaceBook","onCancel")
                    }

                    override fun onError(error: FacebookException) {
                        Utils.printLog("ShareWithFaceBook","onError")

                    }
                })
                shareDialog.show(shareLinkContent)
            }
        }
    }

    /**
     * Nothing is fetched here; all the data comes from the intent extras.
     */
    override fun initDatas() {}
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Sends the task id to the task-finish endpoint; both the reply and any error are ignored.
     */
    fun taskFinish(taskId: String) {
        val params = ReaderParams(activity)
        params.putExtraParams("task_id", taskId)
        val paramsJson = params.generateParamsJson()
        HttpUtils.getInstance()
            .sendRequestRequestParams3("https://api.reader.example/user/task-finish", paramsJson, true, object :
                HttpUtils.ResponseListener {
                override fun onErrorResponse(error: String?) {}
                override fun onResponse(response: String?) {
                }
            })
    }

    override fun initContentView(): Int {
        return R.layout.activity_bookinfo
    }

    /**
     * Gives one page per book in bookList and gets each page from getfragment.
     */
    inner class Myadapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(
            fragmentManager,
            lifecycle
        ) {
        override fun createFragment(position: Int): Fragment {
            return getfragment(position)
        }

        override fun getItemCount(): Int {
            return bookList.size
        }


    }
}
