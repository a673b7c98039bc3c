/*
 * Shows one recommended book at the end of reading: first its name from the recommendation list,
 * then its name, first chapter title and first chapter text from the book info request. getiniturl
 * stores a position and a parcelable list in the arguments, and onActivityCreated reads both back
 * to pick the book id. Each onResume calls initData, which fills the shared
 * BookEndRecommendActivity.mBaseBook from the LitePal row when one exists and then posts the info
 * request. The response goes to initInfo, which writes the server fields into the same mBaseBook
 * and into the views. setParagraphSpacing is a static helper that widens the gap after each line
 * break with image spans.
 */
package com.ixderen.read.favoread.book.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView

import com.ixderen.read.favoread.R
import com.ixderen.read.favoread.bean.BookEndAuthorBean
import com.ixderen.read.favoread.bean.InfoBookItem
import com.ixderen.read.favoread.book.BookEndRecommendActivity
import com.ixderen.read.favoread.book.been.BaseBook
import com.ixderen.read.favoread.config.ReaderApplication
import com.ixderen.read.favoread.fragment.BaseButterKnifeFragment
import com.ixderen.read.favoread.http.ReaderParams
import com.ixderen.read.favoread.newreader.utils.SharedPreUtils
import com.ixderen.read.favoread.utils.HttpUtils
import com.ixderen.read.favoread.utils.Utils

import org.litepal.LitePal

class BookEndFragment : BaseButterKnifeFragment() {
    /**
     * Taken from the recommendation at position in onActivityCreated, and passed to initData on
     * every resume.
     */
    var bookId: String? = null
    var position: Int = 0;
    lateinit var inflater: LayoutInflater
    /**
     * Row for bookId read from LitePal in initData; null when the book is not stored locally.
     */
    private var basebooks: BaseBook? = null


    @BindView(R.id.chapterOneTitle)
    lateinit var chapterOneTitle: TextView

    @BindView(R.id.activity_chapter_content)
    lateinit var activity_chapter_content: TextView

    @BindView(R.id.ll_layout)
    lateinit var ll_layout: LinearLayout

    /**
     * Filled from the bundle in onActivityCreated and must contain an entry at position.
     */
    lateinit var recommendBooks: ArrayList<BookEndAuthorBean.RecommendBooks>

    @BindView(R.id.book_name_te)
    lateinit var bookNameTe: TextView

    companion object {
        /**
         * Stores position and the list under the keys "position" and "bean", which
         * onActivityCreated reads back with the same keys. A fragment made without this method has
         * null arguments and throws there at the !!.
         */
        fun getiniturl(
            position: Int, recommendBooks: ArrayList<BookEndAuthorBean.RecommendBooks>
        ): BookEndFragment {
            val fragment = BookEndFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            bundle.putParcelableArrayList(
                "bean",
                recommendBooks
            )
            fragment.arguments = bundle
            return fragment
        }

        private var cachedTextView: TextView? = null

        /**
         * Draws a taller gap after each newline. Every "\n" becomes "\n\r", and each "\r" is
         * covered by a 1-pixel-wide ImageSpan whose height sets the gap. For example, "ab\ncd"
         * becomes "ab\n\rcd": the pair is found at index 2, the next search from 4 finds none, and
         * the span covers index 3, the "\r".
         */
        fun setParagraphSpacing(
            context: Context?,
            view: TextView,
            s: String,
            textSize: Int,
            paragraphSpacing: Int
        ) {
            // Text without a newline needs no spans and is set as is; this also guarantees that
            // the first indexOf below is not -1.
            if (!s.contains("\n")) {
                view.text = s
                return
            }
            var str = s.replace("\n", "\n\r")

            var index1: Int = str.indexOf("\n\r")
            var indexes = ArrayList<Int>()
            indexes.add(index1)
            // Each search starts two past the previous hit, just after the inserted "\r", so every
            // pair is recorded once.
            while (index1 != -1) {
                index1 = str.indexOf("\n\r", index1 + 2)
                if (index1 != -1) {
                    indexes.add(index1)
                }
            }
            val lastHeight = view.lineHeight.toFloat()
            try {
                val ss = SpannableString(str)
                var drawable: Drawable?
                var scale: Float
                if (context == null) {
                    drawable = ContextCompat.getDrawable(
                        ReaderApplication.getAppContext(),
                        R.drawable.paragraph_space
                    )
                    scale =
                        ReaderApplication.getAppContext().resources.displayMetrics.density
                } else {
                    drawable = ContextCompat.getDrawable(context, R.drawable.paragraph_space)
                    scale = context.resources.displayMetrics.density
                }
                // Span height in pixels. With lineHeight 40, paragraphSpacing 7, density 2 and
                // textSize 16: (40 - 14) / 1.2 + (16 - 7) * 2 = 39.67, truncated to 39.
                drawable!!.setBounds(
                    0,
                    0,
                    1,
                    ((lastHeight - paragraphSpacing * scale) / 1.2
                            + (textSize - paragraphSpacing) * scale).toInt()
                )
                for (startIndex in indexes) {
                    ss.setSpan(
                        ImageSpan(drawable),
                        startIndex + 1,
                        startIndex + 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // The text is set only after every span is placed. A failure above, such as a null
                // drawable throwing at the !!, therefore leaves the view's previous text in place.
                view.text = ss
            } catch (e: Exception) {
            }
        }
    }
    /**
     * The locally stored book, when present, supplies shelf state, current chapter and row id.
     * Otherwise the book is marked as not on the shelf, with no chapter and no row of its own.
     */
    fun initData(mBookId: String?) {
        // The id is set first, so mBaseBook names this book even when the request later fails.
        BookEndRecommendActivity.mBaseBook.setBook_id(mBookId)
        basebooks = LitePal.where("book_id = ?", mBookId).findFirst(BaseBook::class.java)
        if (basebooks != null) {
            BookEndRecommendActivity.mBaseBook.setAddBookSelf(basebooks!!.isAddBookSelf())


            BookEndRecommendActivity.mBaseBook.current_chapter_id = basebooks!!.current_chapter_id
            BookEndRecommendActivity.mBaseBook.setChapter_text(basebooks!!.Chapter_text)
            BookEndRecommendActivity.mBaseBook.id = basebooks!!.id
        } else {
            BookEndRecommendActivity.mBaseBook.setAddBookSelf(0)
            BookEndRecommendActivity.mBaseBook.current_chapter_id = null
            BookEndRecommendActivity.mBaseBook.setChapter_text(null)
            BookEndRecommendActivity.mBaseBook.id = 0
        }
        val params = ReaderParams(activity)
        params.putExtraParams("book_id", mBookId)
        val json = params.generateParamsJson()
        // On error only the loading dialog is hidden, so mBaseBook keeps the local values set
        // above.
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.bookapp.example/book/info", json, false, object : HttpUtils.ResponseListener{
            override fun onErrorResponse(ex: String) {
                Utils.hideLoadingDialog()
            }

            override fun onResponse(bookdata: String) {
                initInfo(bookdata)
            }

        })
    }

    /**
     * This runs in the request callback, so the loading dialog is hidden before parsing. A parse
     * failure or a missing book or field is caught, leaving the page as it was.
     */
    fun initInfo(bookdata: String) {
        Utils.hideLoadingDialog()
        try {
            val gson = HttpUtils.getGson()
            val infobook = gson.fromJson(bookdata, InfoBookItem::class.java)
            val book = infobook.book
            // These calls overwrite the fields initData copied from the local row. Shelf state,
            // current chapter, chapter text and row id are not touched and stay as initData set
            // them.
            BookEndRecommendActivity.mBaseBook.setBook_id(book.book_id)
            BookEndRecommendActivity.mBaseBook.setName(book.name)
            BookEndRecommendActivity.mBaseBook.setCover(book.cover)
            BookEndRecommendActivity.mBaseBook.setAuthor(book.author)
            BookEndRecommendActivity.mBaseBook.setDescription(book.description)
            BookEndRecommendActivity.mBaseBook.setTotal_Chapter(book.chapter_count)
            BookEndRecommendActivity.mBaseBook.setRecentChapter(book.chapter_count)
            BookEndRecommendActivity.mBaseBook.setName(book.name)
            BookEndRecommendActivity.mBaseBook.setUid(Utils.getUID(activity))

            bookNameTe.setText(book.getName());
            chapterOneTitle.setText(book.chapterOneTitle)
            // The text size passed on is the stored line spacing times 14. The default of 1.2
            // gives 16.8, truncated to 16, and the paragraph spacing is a fixed 7.
            var mLineSpacingMode =
                SharedPreUtils.getInstance().getFloat("linespacingmode", 1.2f)
            setParagraphSpacing(activity,activity_chapter_content,book.chapterOneContent,(mLineSpacingMode * 14).toInt(),7)
        } catch (e: Exception) {

        }
    }

    fun initViews() {
        // Shows the list's name at once; initInfo replaces it with the server's name when the
        // response arrives.
        bookNameTe.setText(recommendBooks[position].name)

    }

    public override fun initContentView(): Int {
        return R.layout.fragment_book_end
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        inflater = LayoutInflater.from(activity)
        // The arguments must come from getiniturl, and position must index the list, or these
        // lines throw.
        position = arguments!!.getInt("position")
        val list: java.util.ArrayList<BookEndAuthorBean.RecommendBooks>? =
            arguments!!.getParcelableArrayList("bean")
        recommendBooks = list!!
        bookId = recommendBooks[position].book_id
        initViews()
    }

    /**
     * Only the page shown is resumed by the pager, so the shared mBaseBook holds the book on that page.
     */
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the local lookup and the request are repeated each time the
        // page comes back.
        initData(bookId)
    }


}
