/*
 * Shows one book's detail page inside NewBookInfoActivity: name, author, hot count, latest chapter
 * label, a collapsible description and the first chapter. getiniturl stores the position and a
 * serializable book list in the arguments and holds the activity in bookInfoActivity.
 * onActivityCreated reads these back, fills the views from the list entry through initViews, then
 * calls initData. initData posts the book info request, and initInfo replaces the list values with
 * the server's, formats the description and first chapter through setParagraphSpacing, and decides
 * whether the description needs the expand row. Tapping the latest chapter row opens a catalog
 * dialog, and choosing a chapter there leads to a subscription screen or dialog.
 */
package com.ixderen.read.favoread.book.fragment

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.OnClick

import com.huntmobi.web2app.hm
import com.huntmobi.web2app.utils.OutNetCallback
import com.ixderen.read.favoread.R
import com.ixderen.read.favoread.activity.SubscribeActivity
import com.ixderen.read.favoread.bean.InfoBookItem
import com.ixderen.read.favoread.book.been.BaseBook
import com.ixderen.read.favoread.book.been.StroreBookcLable
import com.ixderen.read.favoread.book.bookinfo.NewBookInfoActivity
import com.ixderen.read.favoread.config.AppManager
import com.ixderen.read.favoread.fragment.BaseButterKnifeFragment
import com.ixderen.read.favoread.http.ReaderParams
import com.ixderen.read.favoread.newreader.dialog.CatalogDialog
import com.ixderen.read.favoread.newreader.manager.ReadSettingManager
import com.ixderen.read.favoread.newreader.manager.SubscribeDialogManager
import com.ixderen.read.favoread.newreader.utils.SharedPreUtils
import com.ixderen.read.favoread.utils.HttpUtils
import com.ixderen.read.favoread.utils.PopManager
import com.ixderen.read.favoread.utils.Utils

import java.io.Serializable

import org.litepal.LitePal

class BookInfoFragment : BaseButterKnifeFragment() {
    /**
     * Book id of the list entry at position, set in onActivityCreated.
     */
    var bookId: String? = null
    var position: Int = 0
    /**
     * Context for the paragraph helper, the catalog dialog and the subscription dialog;
     * onItemClick dereferences it with !!.
     */
    var bookInfoActivity: NewBookInfoActivity? = null
    lateinit var inflater: LayoutInflater
    @BindView(R.id.book_name_te)
    lateinit var bookNameTe: TextView


    @BindView(R.id.book_ogawa_te)
    lateinit var bookOgawaTe: TextView


    @BindView(R.id.book_hot_te)
    lateinit var bookHotTe: TextView


    @BindView(R.id.last_chapter)
    lateinit var lastChapter: TextView


    @BindView(R.id.dynamic_content)
    lateinit var dynamicContent: TextView

    @BindView(R.id.chapterOneTitle)
    lateinit var chapterOneTitle: TextView

    @BindView(R.id.activity_chapter_content)
    lateinit var activity_chapter_content: TextView

    @BindView(R.id.ll_layout)
    lateinit var ll_layout: LinearLayout

    @BindView(R.id.ll_expand)
    lateinit var llExpand: LinearLayout

    /**
     * 状态变量
     */
    private var mState = SHRINK_UP_STATE
    /**
     * Set from the arguments in onActivityCreated. initInfo also writes the server's name back
     * into the entry at position.
     */
    lateinit var books: ArrayList<StroreBookcLable.Book>

    companion object {
        /**
         * 状态：收起
         */
        private val SHRINK_UP_STATE = 1

        /**
         * 状态：展开
         */
        private val SPREAD_STATE = 2

        /**
         * 文字描述最大行数。
         */
        private val CONTENT_DESC_MAX_LINE = 3

        // bookInfoActivity is assigned directly rather than put in the arguments. It is therefore
        // null when the system recreates the fragment, and onActivityCreated then takes the
        // activity the fragment is attached to.
        fun getiniturl(
            position: Int,
            books: ArrayList<StroreBookcLable.Book>,
            bookId: String?,
            activity: NewBookInfoActivity
        ): BookInfoFragment {
            val fragment = BookInfoFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            bundle.putString("mBookId", bookId)
            bundle.putSerializable("bean",
                books as Serializable)
            fragment.arguments = bundle
            fragment.bookInfoActivity = activity
            return fragment
        }

        // Uses the same span scheme as BookEndFragment.setParagraphSpacing: each "\n" becomes
        // "\n\r", and the "\r" is covered by a 1-pixel-wide ImageSpan sized to the gap. Unlike
        // that version, it has no try block, so a null drawable throws to the caller. A null
        // context falls back to AppManager's current activity rather than the application context.
        fun setParagraphSpacing(
            context: Context?,
            view: TextView,
            s: String,
            textSize: Int,
            paragraphSpacing: Int
        ) {
            // Without a newline the text is set unchanged, so the index list never starts with -1.
            if (!s.contains("\n")) {
                view.text = s
                return
            }
            var str = s.replace("\n", "\n\r")
            var index1: Int = str.indexOf("\n\r")
            var indexes = ArrayList<Int>()
            indexes.add(index1)
            while (index1 != -1) {
                index1 = str.indexOf("\n\r", index1 + 2)
                if (index1 != -1) {
                    indexes.add(index1)
                }
            }
            val lastHeight = view.lineHeight.toFloat()
            val ss = SpannableString(str)
            var drawable: Drawable?
            var scale: Float
            if (context == null) {
                drawable = ContextCompat.getDrawable(
                    AppManager.getAppManager().currentActivity(),
                    R.drawable.paragraph_space
                )
                scale =
                    AppManager.getAppManager().currentActivity().resources.displayMetrics.density
            } else {
                drawable = ContextCompat.getDrawable(context, R.drawable.paragraph_space)
                scale = context.resources.displayMetrics.density
            }
            // Worked height: textSize 16 comes from the default spacing of 1.2, and
            // paragraphSpacing is 6 (1.2 * 14 * 0.4 = 6.72, truncated). With lineHeight 40 and
            // density 2, (40 - 12) / 1.2 + (16 - 6) * 2 = 43.33, so the span is 43 pixels tall.
            drawable!!.setBounds(
                0,
                0,
                1,
                ((lastHeight - paragraphSpacing * scale) / 1.2
                        + (textSize - paragraphSpacing) * scale).toInt() )
            for (startIndex in indexes) {
                ss.setSpan(
                    ImageSpan(drawable),
                    startIndex + 1,
                    startIndex + 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            view.text = ss
        }
    }
    private var basebooks: BaseBook? = null
    /**
     * Called from onActivityCreated rather than onResume, so the request runs once per view
     * creation. On failure the views keep the list values set by initViews.
     */
    fun initData(mBookId: String?) {
        val params = ReaderParams(context)
        params.putExtraParams("book_id", mBookId)
        val json = params.generateParamsJson()
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.bookapp.example/book/info", json, false, object : HttpUtils.ResponseListener{
            override fun onErrorResponse(ex: String) {
                Utils.hideLoadingDialog()
            }

            override fun onResponse(bookdata: String) {
                initInfo(bookdata)
            }

        })
    }

    fun initInfo(bookdata: String) {
        Utils.hideLoadingDialog()
        try {
            val gson = HttpUtils.getGson()
            val infobook = gson.fromJson(bookdata, InfoBookItem::class.java)
            val book = infobook.book
            // Read once and used as the text size for both spanned texts below; the paragraph
            // spacing comes from ReadSettingManager instead.
            val mLineSpacingMode =
                SharedPreUtils.getInstance().getFloat("linespacingmode", 1.2f)
            // With a null book, nothing is changed beyond hiding the loading dialog.
            if (book != null){
                var event:MutableList<String> = ArrayList()
                event.add(book.book_id)
                // Both callback bodies are empty, so nothing in this fragment depends on the
                // result of this call.
                hm.EventPost("", "ViewContent", "USD", "0.00", "product", event, object : OutNetCallback(){
                    override fun callbackDealwith(result: Any?) {

                    }

                    override fun UpdateW2aDataEvent(event: String?) {
                    }

                })
                // The first chapter and the description are formatted before the plain fields. A
                // throw from the helper ends initInfo inside the catch, so name, author, hot count
                // and chapter label then keep their list values.
                setParagraphSpacing(bookInfoActivity,activity_chapter_content,book.chapterOneContent,(mLineSpacingMode * 14).toInt(),(ReadSettingManager.getInstance().getLineSpacingMode() * 14*0.4).toInt())
                setParagraphSpacing(bookInfoActivity,dynamicContent,book.description2,(mLineSpacingMode * 14).toInt(),(ReadSettingManager.getInstance().getLineSpacingMode() * 14*0.4).toInt())
                // getLineCount is only meaningful once the new text has been laid out, so this
                // check is posted to run after layout. A description longer than three lines is
                // clamped to three and shows the expand row; otherwise the row is hidden.
                dynamicContent.post(Runnable() {
                    if (dynamicContent.getLineCount() > CONTENT_DESC_MAX_LINE) {
                        /**
                         * 如果超过最大的行数，才显示展开和收起的布局
                         */
                        dynamicContent.setMaxLines(CONTENT_DESC_MAX_LINE)
                        llExpand.visibility = View.VISIBLE
                    } else {
                        llExpand.visibility = View.GONE
                    }
                })
                lastChapter.text= book.chapter_label
                bookNameTe.setText(book.getName());
                bookOgawaTe.setText(book.getAuthor());
                lastChapter.text= book.chapter_label
                books.get(position).setName(book.getName())
                // A hot count of exactly "0" is shown as "--"; any other value is shown as
                // received.
                if (book.hot_num.equals("0")) {
                    bookHotTe.setText("--")
                } else {
                    bookHotTe.setText(book.hot_num);
                }
                chapterOneTitle.setText(book.chapterOneTitle)
                if (basebooks != null){
                    val values = ContentValues()
                    values.put("total_chapter", book.chapter_count)
                    values.put("name", book.getName())
                    values.put("cover", book.cover)
                    values.put("author", book.getAuthor())
                    values.put("description", book.description)
                    LitePal.updateAsync(BaseBook::class.java, values, basebooks!!.getId())
                }

            }
        } catch (e: Exception) {

        }
    }

    fun initViews() {
        // Shows the list values at once; initInfo replaces the name, author and hot count when the
        // response arrives.
        bookNameTe.text = books[position].getName()
        bookOgawaTe.setText(books[position].getAuthor())
        bookHotTe.setText(books[position].getHot_num())

        /**
         * 展开和收起
         */
        dynamicContent.setOnClickListener(View.OnClickListener {
            // The toggle flips this page's own mState.
            if (mState == SPREAD_STATE) {
                /**
                 * 此时是展开状态，需要收起
                 */
                dynamicContent.maxLines = CONTENT_DESC_MAX_LINE
                // Collapsing restores the same three-line limit used in initInfo's posted check
                // and shows the expand row again; requestLayout makes the new limit take effect.
                dynamicContent.requestLayout()

                llExpand.visibility = View.VISIBLE

                mState = SHRINK_UP_STATE
            } else if (mState == SHRINK_UP_STATE) {
                /**
                 * 此时是收起状态，需要展开
                 */
                dynamicContent.maxLines = Integer.MAX_VALUE
                // MAX_VALUE removes the three-line limit, and the expand row is hidden while the
                // full text is shown.
                dynamicContent.requestLayout()
                llExpand.visibility = View.GONE

                mState = SPREAD_STATE
            }
        })
    }


    public override fun initContentView(): Int {
        return R.layout.fragment_bookinfo
    }



    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Falls back to the attached activity when the fragment was not built through getiniturl.
        if (bookInfoActivity == null) bookInfoActivity = activity as NewBookInfoActivity
        inflater = LayoutInflater.from(bookInfoActivity ?: AppManager.getAppManager().currentActivity())
        position = arguments!!.getInt("position")
        // Unchecked cast: the list must be what getiniturl stored under "bean", and position must
        // index it.
        books = arguments!!.getSerializable("bean") as ArrayList<StroreBookcLable.Book>
        bookId = books.get(position).book_id
        // initViews runs before initData, so the list values are visible while the request is
        // pending.
        initViews()
        initData(bookId)
    }

    @OnClick(R.id.last_chapter_ll)
    fun onClick(view: View) {
        if (view.id == R.id.last_chapter_ll) {
            val book: StroreBookcLable.Book = books[position]
            // An existing local row brings its stored reading state. Otherwise a new BaseBook is
            // built from the list entry with only id, author, name and cover set, and it is not
            // saved here.
            var basebooks: BaseBook? =
                LitePal.where("book_id = ?", book.getBook_id()).findFirst(BaseBook::class.java)

            if (basebooks == null) {
                basebooks = BaseBook()
                basebooks.setBook_id(book.getBook_id())
                basebooks.setAuthor(book.getAuthor())
                basebooks.setName(book.getName())
                basebooks.setCover(book.getCover())
            }
            // Both callbacks dismiss the dialog before doing anything else.
            CatalogDialog(
                bookInfoActivity, basebooks, "0", 0,
                object : CatalogDialog.CatalogDialogInterface {
                    override fun onInfoClick(mDialog: CatalogDialog, mBook: BaseBook) {
                        mDialog.dismiss()
                    }

                    override fun onItemClick(mDialog: CatalogDialog, chapter: String) {
                        mDialog.dismiss()
                        // A chapter tap opens SubscribeActivity only when the system settings are
                        // loaded and isSubscribeCheck is true. A null setting or a false check
                        // both show the subscription dialog with this book and the chosen chapter.
                        if (PopManager.getInstance().mSystemSetting != null) {
                            if(PopManager.getInstance().mSystemSetting.isSubscribeCheck()){
                                val intent = Intent(bookInfoActivity,SubscribeActivity::class.java)
                                startActivity(intent)
                            }else{
                                SubscribeDialogManager.getInstance().showSubscriptionDialog(
                                    bookInfoActivity!!.supportFragmentManager,
                                    true,
                                    basebooks,
                                    chapter,
                                    null
                                )
                            }
                        } else {
                            SubscribeDialogManager.getInstance().showSubscriptionDialog(
                                bookInfoActivity!!.supportFragmentManager,
                                true,
                                basebooks,
                                chapter,
                                null
                            )
                        }

                    }
                }
            ).show()
        }
    }

}
