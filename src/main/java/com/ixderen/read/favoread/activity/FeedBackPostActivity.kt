/*
 * Runs a feedback screen: the user types text, attaches up to six gallery images and posts them,
 * and below the form a paged log of earlier feedback is loaded from the server. The form is an
 * inflated header added to feedbackAdapter, so it scrolls as the first row of the log list.
 * stringList holds the selected image paths and is shared by the picker callback, the image grid
 * adapter and addFeedback. A refresh resets current_page to 1 and calls initData, load-more
 * advances it, and handData either replaces or appends rows and turns load-more off when no pages
 * remain.
 */
package com.ixderen.read.favoread.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.ixderen.read.favoread.R
import com.ixderen.read.favoread.activity.adapter.FeedbackAdapter
import com.ixderen.read.favoread.activity.adapter.FeedbackImageAdapter
import com.ixderen.read.favoread.bean.FeedbackListBean
import com.ixderen.read.favoread.bean.LocalMediaBean
import com.ixderen.read.favoread.http.ReaderParams
import com.ixderen.read.favoread.utils.GlideEngine
import com.ixderen.read.favoread.utils.HttpUtils
import com.ixderen.read.favoread.utils.ImageUtil
import com.ixderen.read.favoread.utils.LanguageUtil
import com.ixderen.read.favoread.utils.StringUtil
import com.ixderen.read.favoread.utils.ToastUtil
import com.ixderen.read.favoread.utils.Utils
import com.ixderen.read.favoread.view.FullyGridLayoutManager
import com.ixderen.read.favoread.view.MyContentLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.yalantis.ucrop.util.MimeType

import java.io.File
import java.util.TimeZone

import kotlin.jvm.JvmField

import org.json.JSONException

class FeedBackPostActivity : BaseActivity() {
    @BindView(R.id.titlebar_back)
    @JvmField
    var titlebarBack: ImageView? = null

    /**
     * These header widgets are looked up in initViews from the inflated header, not the activity
     * layout, so they stay null until initViews runs.
     */
    var activityFeedbackContent: EditText? = null
    var activityFeedbackPercentage: TextView? = null
    var grisNum: TextView? = null
    var gridView: RecyclerView? = null
    var commentTitlebarAddFeedback: TextView? = null
    /**
     * Paths of the currently selected images; each picker result replaces its contents, and
     * addFeedback encodes every entry.
     */
    var stringList: MutableList<String>? = null
    private var adapter: FeedbackImageAdapter? = null

    var feedbackLogSmr: SmartRefreshLayout? = null
    var feedbackRe: RecyclerView? = null
    /**
     * One-based page number that initData sends next; changed by refresh, load-more and failed
     * load-more.
     */
    var current_page = 1
    /**
     * Starts with no data; initViews adds the form header before any rows arrive.
     */
    var feedbackAdapter: FeedbackAdapter = FeedbackAdapter(null)
    /**
     * Opens the gallery for images only, at most six, with compression enabled for files above the
     * configured minimum size.
     */
    private fun showPop() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(6)
            .isCompress(true)
            .minimumCompressSize(100)
            .isPreviewVideo(false)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: List<LocalMedia>) {
                    // Clearing first makes a new pick replace the old selection, so picking 2
                    // images after 3 leaves a count of 2, not 5.
                    stringList?.clear()
                    for (media in result) {
                        val resultBean = LocalMediaBean()
                        // Path preference is compressed file, then real path, then the raw path.
                        if (MimeType.isHasImage(media.mimeType)) {
                            //图片
                            if (StringUtil.isNotEmpty(media.compressPath)) {
                                resultBean.image = media.compressPath
                            } else if (StringUtil.isNotEmpty(media.realPath)) {
                                resultBean.image = media.realPath
                            } else {
                                resultBean.image = media.path
                            }
                        }
                        stringList?.add(resultBean.image)
                    }
                    adapter!!.setList(stringList)
                    grisNum!!.text = "" + stringList!!.size
                    adapter!!.notifyDataSetChanged()
                }

                override fun onCancel() {
                    // 取消
                }
            })
    }

    override fun initContentView(): Int = R.layout.activity_feedbackpost

    override fun initViews() {
        stringList = ArrayList()
        // Inflated without a parent because the adapter attaches it as a header row.
        val headerView = LayoutInflater.from(this).inflate(R.layout.feeddback_head, null)
        activityFeedbackContent = headerView.findViewById(R.id.activity_feedback_content)
        activityFeedbackPercentage = headerView.findViewById(R.id.activity_feedback_percentage)
        grisNum = headerView.findViewById(R.id.gris_num)
        gridView = headerView.findViewById(R.id.grid_view)
        commentTitlebarAddFeedback = headerView.findViewById(R.id.comment_titlebar_add_feedback)
        // The header goes into the log adapter, so the form and the feedback history share one
        // scrolling list.
        feedbackAdapter.addHeaderView(headerView)
        titlebarBack!!.setOnClickListener { finish() }
        commentTitlebarAddFeedback!!.setOnClickListener { addFeedback() }
        activityFeedbackContent!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                //内容改变后触发的方法
                val remaining = (3000 - editable.length)
                activityFeedbackPercentage!!.text = String.format("%s/3000", remaining.toString())
            }
        })
        // Four columns of image thumbnails in a vertical grid.
        val fullyGridLayoutManager =
            FullyGridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
        gridView!!.layoutManager = fullyGridLayoutManager
        // The first callback opens the picker; the second ignores its list argument and redraws
        // the grid and count from stringList.
        adapter = FeedbackImageAdapter(this, { showPop() }) { list ->
            adapter!!.setList(stringList)
            grisNum!!.text = "" + stringList!!.size
            adapter!!.notifyDataSetChanged()
        }
        adapter!!.setList(stringList)
        // Same limit of six as maxSelectNum in showPop.
        adapter!!.setSelectMax(6)
        gridView!!.adapter = adapter
        activityFeedbackContent!!.clearFocus()
        // Any editor action hides the keyboard; returning false leaves the default action handling
        // in place.
        activityFeedbackContent!!.setOnEditorActionListener { v, actionId, event ->
            hideSoftInput()
            false
        }

        // Unlike the header widgets, these two come from the activity layout itself.
        feedbackLogSmr = findViewById(R.id.feedback_log_smr)
        feedbackRe = findViewById(R.id.feedback_re)
        // Requests an automatic refresh so the first page of the log is loaded on open.
        feedbackLogSmr!!.autoRefresh()
        val layoutManager = MyContentLinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        feedbackRe!!.layoutManager = layoutManager
        feedbackRe!!.adapter = feedbackAdapter


        feedbackLogSmr!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh restarts from page 1 and offers load-more again. Load-more below
                // advances current_page before requesting.
                current_page = 1
                feedbackLogSmr!!.setEnableLoadMore(true)
                initData()
            }

            // Increments before requesting; onErrorResponse in initData undoes this if the request
            // fails.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                current_page++
                initData()
            }
        })

    }


    override fun initDatas() {

    }

    /**
     * A back key press finishes the activity on key down and consumes the event.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 用异步线程上传
     */
    fun addFeedback() {
        // The dialog is shown before validation, so the empty-text branch must hide it again
        // before returning.
        Utils.showLoadingDialog(activity)
        if (TextUtils.isEmpty(activityFeedbackContent!!.text)) {
            ToastUtil.showToast(activity, LanguageUtil.getString(this,R.string.FeedBackActivity_some))
            Utils.hideLoadingDialog()
            return
        }

        // 图片转化为base
        val fileBuff = StringBuilder()
        val params = ReaderParams(this)
        params.putExtraParams("content", "" + activityFeedbackContent!!.text)
        // With images, reading and base64-encoding the files runs on a new thread, and the request
        // is started back on the UI thread through runOnUiThread.
        if (!stringList!!.isEmpty()) {
            Thread {
                for (path in stringList!!) {
                    // Entries are joined with "||" and no leading separator, so two images become
                    // "data:image/jpeg;base64,A||data:image/jpeg;base64,B".
                    if (fileBuff.isNotEmpty())
                        fileBuff.append("||")
                    fileBuff.append("data:image/jpeg;base64," + ImageUtil.imageToBase64(File(path)))
                }
                params.putExtraParams("imgs", fileBuff.toString())

                // Built only after imgs is added, so the JSON includes the encoded images.
                val paramsJson = params.generateParamsJson()
                activity?.runOnUiThread {

                    HttpUtils.getInstance()
                        .sendRequestRequestParams3(
                            "https://api.reader.example/user/post-feedback",
                            paramsJson,
                            true,
                            object : HttpUtils.ResponseListener {
                                // On failure only the dialog closes; the screen stays open with
                                // the text and images so the user can send again.
                                override fun onErrorResponse(ex: String) {
                                    Utils.hideLoadingDialog()
                                }

                                @SuppressLint("HandlerLeak")
                                override fun onResponse(response: String) {
                                    // Success closes the screen one second later through a delayed
                                    // message; unlike the text-only branch, no toast is shown
                                    // here.
                                    Utils.hideLoadingDialog()
                                    val handler: Handler = @SuppressLint("HandlerLeak")
                                    object : Handler() {
                                        override fun handleMessage(msg: Message) {
                                            super.handleMessage(msg)
                                            finish()
                                        }
                                    }
                                    handler.sendEmptyMessageDelayed(0, 1000)
                                }
                            })
                }

            }.start()
        } else {
            // Without images no imgs parameter is added and the request is sent directly from the
            // calling thread.
            val paramsJson = params.generateParamsJson()
            HttpUtils.getInstance()
                .sendRequestRequestParams3(
                    "https://api.reader.example/user/post-feedback",
                    paramsJson,
                    true,
                    object : HttpUtils.ResponseListener {
                        override fun onErrorResponse(ex: String) {
                            Utils.hideLoadingDialog()
                        }

                        @SuppressLint("HandlerLeak")
                        override fun onResponse(response: String) {
                            Utils.hideLoadingDialog()
                            // Confirms success before the delayed finish below closes the screen.
                            ToastUtil.showToast(activity, "Feedback success")
                            val handler: Handler = @SuppressLint("HandlerLeak")
                            object : Handler() {
                                override fun handleMessage(msg: Message) {
                                    super.handleMessage(msg)
                                    finish()
                                }
                            }
                            handler.sendEmptyMessageDelayed(0, 1000)
                        }
                    })
        }
    }


    /**
     * Requests page current_page of the feedback log, sending the device's default time zone id
     * with it.
     */
    fun initData() {
        val params = ReaderParams(this)
        params.putExtraParams("page", "" + current_page)
        params.putExtraParams("time_zone", TimeZone.getDefault().id)
        val paramsJson = params.generateParamsJson()
        HttpUtils.getInstance()
            .sendRequestRequestParams3(
                "https://api.reader.example/user/feedback-log",
                paramsJson,
                false,
                object : HttpUtils.ResponseListener {
                    override fun onErrorResponse(ex: String) {
                        // A failed load-more asks for the same page again next time.
                        if (current_page > 1) current_page--
                        feedbackLogSmr!!.finishRefresh()
                        feedbackLogSmr!!.finishLoadMore()
                    }

                    @Throws(JSONException::class)
                    override fun onResponse(response: String) {
                        // handData runs first so rows and the load-more state are updated before
                        // the refresh and load-more indicators stop.
                        handData(response)
                        // Both indicators are stopped because the same callback serves refresh and
                        // load-more.
                        feedbackLogSmr!!.finishRefresh()
                        feedbackLogSmr!!.finishLoadMore()
                    }
                })
    }


    /**
     * Parses the response into FeedbackListBean.DataDTO and updates the list from its page fields.
     * With total_page 3, page 1 replaces the rows, page 2 appends, and page 3 appends and disables
     * load-more.
     */
    fun handData(response: String?) {
        val data = HttpUtils.getGson()
            .fromJson(response, FeedbackListBean.DataDTO::class.java)
        // An empty or missing list disables load-more, even on page 1, and leaves the rows already
        // shown untouched.
        if (data.list != null && data.list.size > 0) {
            // The server's current_page, not the local counter, decides between replacing and
            // appending.
            if (data.current_page == 1) {
                feedbackAdapter.datas = data.list
            } else {
                if (data.current_page == data.total_page) {
                    feedbackAdapter.addData(data.list)
                    feedbackLogSmr!!.setEnableLoadMore(false)
                } else
                    feedbackAdapter.addData(data.list)
            }
        } else {
            feedbackLogSmr!!.setEnableLoadMore(false)
        }
    }
}
