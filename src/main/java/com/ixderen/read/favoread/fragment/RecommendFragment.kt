/*
 * Shows one recommended book in a fragment. onActivityCreated reads a position and a book list
 * from the arguments and shows that book's name. It then posts the book's id to a book-info
 * endpoint. initInfo then fills in the name, the first chapter's title and the first chapter's
 * content. The content goes through setParagraphSpacing, which puts a fixed-height image after
 * each line break to space out paragraphs.
 */
package com.ixderen.read.favoread.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import com.ixderen.read.favoread.R
import com.ixderen.read.favoread.bean.BookEndAuthorBean
import com.ixderen.read.favoread.bean.InfoBookItem
import com.ixderen.read.favoread.config.ReaderApplication
import com.ixderen.read.favoread.http.ReaderParams
import com.ixderen.read.favoread.newreader.utils.SharedPreUtils
import com.ixderen.read.favoread.utils.HttpUtils
import com.ixderen.read.favoread.utils.Utils

class RecommendFragment : BaseButterKnifeFragment() {

    @BindView(R.id.rec_book_name_te)
    lateinit var recBookNameTe: TextView
    @BindView(R.id.rec_book_title)
    lateinit var recBookTitle: TextView
    @BindView(R.id.rec_book_content)
    lateinit var recBookContent:TextView
    lateinit var inflater: LayoutInflater
    var position=0
    lateinit var bookId:String
    lateinit var recommendBooks:ArrayList<BookEndAuthorBean.RecommendBooks>

    companion object {
        @JvmStatic
        fun getiniturl(position: Int, bean: ArrayList<BookEndAuthorBean.RecommendBooks>): RecommendFragment {
            val fragment = RecommendFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            bundle.putParcelableArrayList("bean",bean)
            fragment.setArguments(bundle)
            return fragment
        }

        @JvmStatic
        fun setParagraphSpacing(context: Context?,view:TextView,text:String,modelSpacing:Int,normalSpacing:Int) {
            if (!text.contains("\n")) {
                view.text = text
                return
            }
            // Each break gains a second character that an ImageSpan can replace; "a\nb" becomes
            // "a\n\rb", with the \r at index 2.
            val newText = text.replace("\n", "\n\r")

            var index = newText.indexOf("\n\r")
            var workingIndex = -1
            val splitIndex = mutableListOf<Int>()
            // Never -1 at this point, because the early return above ensures the text holds a
            // newline.
            splitIndex.add(index)
            while (index != -1) {
                // Skips past the two-character pair, so the next search cannot find the same break
                // again.
                workingIndex = index + 2

                index = newText.indexOf("\n\r", workingIndex)
                if (index != -1) {
                    splitIndex.add(index)
                }
            }

            // 获取 TextView 默认行高
            val lineHeight = view.lineHeight

            // 设置 Spannable 对象
            try {
                val spannableStr = SpannableString(newText)

                val drawable: Drawable = if (context==null) ContextCompat.getDrawable(ReaderApplication.getAppContext(),R.drawable.paragraph_space)!! else ContextCompat.getDrawable(
                                context,
                                R.drawable.paragraph_space
                        )!!
                // The drawable is 1 px wide, and its height is (lineHeight −
                // normalSpacing·density)/1.2 + (modelSpacing − normalSpacing)·density, truncated.
                // With lineHeight 60, density 3, normal 7 and model 16, this gives 32.5 + 27 =
                // 59.5, so the height is 59 px.
                drawable.setBounds(0, 0, 1, (((lineHeight.toFloat()-normalSpacing* (if (context==null) ReaderApplication.getAppContext().getResources().getDisplayMetrics().density else context.getResources().getDisplayMetrics().density))/1.2+(modelSpacing - normalSpacing)* (if (context==null) ReaderApplication.getAppContext().getResources().getDisplayMetrics().density else context.getResources().getDisplayMetrics().density)).toInt()))
                for (i in splitIndex) {

                    // The range i+1 to i+2 covers just the \r, so the image replaces it and keeps
                    // the \n line break.
                    spannableStr.setSpan(ImageSpan(drawable), i + 1, i+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // 设置TextView文本
                view.text = spannableStr
            }catch (e:Exception){

            }
        }

    }


    override fun initContentView(): Int {
        return R.layout.fragment_recommend
    }


    fun initData(bookId:String) {
        val params = ReaderParams(activity)
        params.putExtraParams("book_id", bookId)
        val paramsJson: String = params.generateParamsJson()

        // The error path only hides the loading dialog. initInfo hides it on success.
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.reader.example/book/info", paramsJson, false, object : HttpUtils.ResponseListener{
            override fun onErrorResponse(ex: String) {
                Utils.hideLoadingDialog()
            }

            override fun onResponse(result: String) {
                initInfo(result)
            }

        })

    }

    fun initInfo(json: String) {
        Utils.hideLoadingDialog()
        // Parse errors or missing fields leave the name from the arguments on screen.
        try {
            val response = HttpUtils.getGson().fromJson(json, InfoBookItem::class.java)
            val bookInfo = response.book
            recBookNameTe.text=bookInfo.name
            recBookTitle.text=bookInfo.chapterOneTitle
            val newModeSpacing = SharedPreUtils.getInstance().getFloat("linespacingmode", 1.2f)
            var content = bookInfo.chapterOneContent
            var textSize = 14
            // Spacing scales a stored factor by a fixed size of 14; the default 1.2 gives 16.8,
            // which truncates to 16.
            var model_spacing = (newModeSpacing * textSize).toInt()
            var normal_spacing = 7
            setParagraphSpacing(activity,recBookContent,content,model_spacing,normal_spacing)
        } catch (e: Exception) {

        }
    }
    fun initViews() {
        // Shows the name from the arguments right away, before the network reply replaces it.
        recBookNameTe.text=recommendBooks[position].name
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        inflater = LayoutInflater.from(activity)
        // Throws if the fragment was not built with getiniturl, because the arguments or the list
        // would be null.
        position = arguments!!.getInt("position")
        recommendBooks = arguments!!.getParcelableArrayList("bean")!!
        bookId = recommendBooks[position].book_id

        initViews()
        initData(bookId)
    }
}
