/*
 * Runs the book reader screen. It binds the page view and the menu widgets, builds a page loader
 * for the inherited baseBook, and shows or hides the top and bottom menus as the page view reports
 * taps. While the screen is in the foreground, a handler loop reports one minute of reading time
 * every sixty seconds. Menu clicks open the catalog, the settings, the day/night switch, a
 * Facebook link share, or an exit that saves the reading record. A locked chapter sends the reader
 * to the subscription screen or dialog, and a subscription-success event reloads the chapter list.
 */
package com.ixderen.read.favoread.newreader

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.widget.ShareDialog
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.ixderen.read.favoread.R
import com.ixderen.read.favoread.activity.BaseActivity
import com.ixderen.read.favoread.activity.SubscribeActivity
import com.ixderen.read.favoread.bean.ChapterItem
import com.ixderen.read.favoread.book.BookEndRecommendActivity
import com.ixderen.read.favoread.book.been.BaseBook
import com.ixderen.read.favoread.book.been.StroreBookcLable
import com.ixderen.read.favoread.book.bookinfo.NewBookInfoActivity
import com.ixderen.read.favoread.config.AppManager
import com.ixderen.read.favoread.config.ReaderConfig
import com.ixderen.read.favoread.eventbus.RefreshBookInfo
import com.ixderen.read.favoread.eventbus.RefreshMine
import com.ixderen.read.favoread.http.ReaderParams
import com.ixderen.read.favoread.newreader.bean.BookChapterCatalog
import com.ixderen.read.favoread.newreader.bean.GetBookChapterListCallBack
import com.ixderen.read.favoread.newreader.dialog.CatalogDialog
import com.ixderen.read.favoread.newreader.dialog.SettingDialog
import com.ixderen.read.favoread.newreader.eventbus.SubscribeSuccessEventBus
import com.ixderen.read.favoread.newreader.manager.ChapterManager
import com.ixderen.read.favoread.newreader.manager.ReadSettingManager
import com.ixderen.read.favoread.newreader.manager.SubscribeDialogManager
import com.ixderen.read.favoread.newreader.page.PageMode
import com.ixderen.read.favoread.newreader.page.PageView
import com.ixderen.read.favoread.utils.AppPrefs
import com.ixderen.read.favoread.utils.HttpUtils
import com.ixderen.read.favoread.utils.PopManager
import com.ixderen.read.favoread.utils.StringUtil
import com.ixderen.read.favoread.utils.ToastUtil
import com.ixderen.read.favoread.utils.Utils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

/**
 * ButterKnife injects the views from the layout that initContentView returns. initData, initView
 * and the click and touch handlers use them together with the inherited baseBook, mPageLoader,
 * readSettingManager, activity and ClickTime.
 */
class ReadActivity : BaseReadActivity() {


    /**
     * The page view renders the book. getPageLoader hands back the loader that initData stores in
     * mPageLoader, and initTouchListener routes the view's tap and page-boundary callbacks back
     * into this activity.
     */
    @BindView(R.id.read_PageView)
    lateinit var mPvPage:PageView

    @BindView(R.id.share_img)
    lateinit var shareImg : ImageView

    @BindView(R.id.tv_directory)
    lateinit var tv_directory: ImageView
    @BindView(R.id.tv_setting)
    lateinit var tv_setting: ImageView

    @BindView(R.id.activity_read_top_bookname)
    lateinit var activityReadTopBookname:TextView

    @BindView(R.id.activity_read_top_back_img)
    lateinit var activity_read_top_back_img:ImageView

    @BindView(R.id.directory_text)
    lateinit var directory_text:TextView

    @BindView(R.id.setting_text)
    lateinit var setting_text:TextView

    @BindView(R.id.night_text)
    lateinit var night_text:TextView

    @BindView(R.id.activity_read_change_day_night)
    lateinit var activity_read_change_day_night: ImageView

    @BindView(R.id.activity_read_bottom_view)
    lateinit var activity_read_bottom_view: RelativeLayout

    @BindView(R.id.activity_read_top_menu)
    lateinit var  activity_read_top_menu: View


    /**
     * Built again on each directory click. It is kept in a field so that onDestroy can dismiss a
     * catalog that is still open.
     */
    private var catalogDialog: CatalogDialog? = null
    /**
     * Created in initData and replaced on every settings click. onPause, onDestroy and the back
     * key all act on the latest instance.
     */
    private var mSettingDialog: SettingDialog? = null
    /**
     * Set by needPurchaseWithChapter only when the chapter id resolves through ChapterManager.
     * Otherwise it keeps its previous value, and nothing here clears it.
     */
    var purchaseClickItem: ChapterItem? = null
    /**
     * Tracks whether the menus are visible, so repeated calls to showReadSetting or
     * hideReadSetting do nothing.
     */
    private var isShow:Boolean =false


    //每分钟上报一次阅读时长
    @SuppressLint("HandlerLeak")
    private val timeHandler: Handler = object : Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Message 4 is the only one handled. The first one is posted in onCreate, and each run
            // re-posts itself 60 000 ms later. onPause and onDestroy remove message 4, and onResume
            // posts it again.
            if (msg.what == 4){
                reportReadTime()
                timeHandler.sendEmptyMessageDelayed(4,60 *1000L)
            }
        }
    }

    /**
     * Every tick sends read_time "60", one minute per handler message, whatever time actually
     * passed. A successful response posts RefreshMine(null) so subscribers can refresh, and an
     * error posts nothing.
     */
    private fun reportReadTime(){
        val netParams = ReaderParams(this)
        netParams.putExtraParams("read_time","60")
        val params: String? = netParams.generateParamsJson()
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.bookapp.example/remain/add-read-time", params,
            false, object : HttpUtils.ResponseListener{
                override fun onResponse(response: String?) {
                    EventBus.getDefault().post(RefreshMine(null))
                }

                override fun onErrorResponse(response: String?) {

                }

            })
    }

    //书籍信息跳转
    private fun jumpToBookInfo() {
        // Wraps the current book in a one-item list that carries only id, cover, name and author.
        // With position 0, the info screen opens on that single entry.
        val newBooks = ArrayList<StroreBookcLable.Book>()
        val book = StroreBookcLable.Book()
        book.book_id = baseBook.book_id
        book.cover = baseBook.cover
        book.name = baseBook.name
        book.author = baseBook.author
        newBooks.add(book)
        val intent = Intent(this, NewBookInfoActivity::class.java)
        intent.putExtra("position", 0)
        intent.putExtra("bean", newBooks)
        startActivity(intent)
    }

    /**
     * The order matters. mPageLoader must be assigned before initListeners queues its refresh and
     * before the touch callbacks can call saveRecord on it.
     */
    override fun initData() {
        mSettingDialog = SettingDialog(this,baseBook)

        initDayOrNight()

        mPageLoader = mPvPage.getPageLoader(activity,  baseBook)

        initListeners()

        initTouchListener()
    }

    /**
     * Sends the task id to the task-finish endpoint and ignores the reply. Here it is only called
     * after a Facebook share succeeds.
     */
    fun finishTask(taskId:String?){
        var netParams = ReaderParams(activity)
        netParams.putExtraParams("task_id",taskId)
        val paramsJson = netParams.generateParamsJson()
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.bookapp.example/user/task-finish", paramsJson,
            true, object : HttpUtils.ResponseListener {
                override fun onResponse(response: String?) {

                }

                override fun onErrorResponse(response: String?) {

                }
            })

    }


    /**
     * Reads the stored night flag and recolours only the menu icons, bars and labels. For example,
     * night on gives the night_mode icon, black_3 bars and an A854EF night label, while night off
     * gives light_mode, mainBgColor and 000000.
     */
    fun initDayOrNight(){
        val isNightMode = ReadSettingManager.getInstance().isNightMode

        activity_read_change_day_night.setImageResource(if (!isNightMode) R.mipmap.light_mode else R.mipmap.night_mode)

        tv_setting.setImageResource(if (!isNightMode) R.mipmap.font_icon else R.mipmap.font_icon_night)
        tv_directory.setImageResource(if (!isNightMode) R.mipmap.directory_icon else R.mipmap.directory_icon_night)

        activity_read_top_back_img.setImageResource(if (!isNightMode) R.mipmap.back else R.mipmap.back_night)
        shareImg.setImageResource(if (!isNightMode) R.mipmap.share_black else R.mipmap.nigh_share_img)

        activity_read_bottom_view.setBackgroundColor(if(!isNightMode)resources.getColor(R.color.mainBgColor) else resources.getColor(R.color.black_3))
        activity_read_top_menu.setBackgroundColor(if(!isNightMode)resources.getColor(R.color.mainBgColor) else resources.getColor(R.color.black_3))

        directory_text.setTextColor(if(!isNightMode)resources.getColor(R.color.color_000000) else resources.getColor(R.color.color_D4CFCF))
        setting_text.setTextColor(if(!isNightMode)resources.getColor(R.color.color_000000) else resources.getColor(R.color.color_D4CFCF))

        night_text.setTextColor(getResources().getColor(if (isNightMode)R.color.color_A854EF else  R.color.color_000000))

        activityReadTopBookname.setTextColor(if(!isNightMode)resources.getColor(R.color.black) else resources.getColor(R.color.read_font_8))

    }

    /**
     * With isDayMode false, this flips the stored flag, tells the page loader and repaints the
     * menus: night true becomes false. With isDayMode true, it acts only if night is on, and then
     * it clears the flag and repaints the menus without calling setNightMode.
     */
    fun changeDayOrNight(isDayMode: Boolean) {
        val isNightMode = ReadSettingManager.getInstance().isNightMode

        if (!isDayMode) {
            readSettingManager.isNightMode =!isNightMode
            mPageLoader.setNightMode(!isNightMode)
            initDayOrNight()
        } else {
            if (isNightMode) {
                readSettingManager.isNightMode = false
                initDayOrNight()
            }
        }

    }

    /**
     * View.post runs the refresh later on the UI thread rather than during initialization. The
     * null check skips the refresh if no loader was created.
     */
    protected override fun initListeners() {
        mPvPage.post(Runnable {
            if (mPageLoader != null) {
                mPageLoader.refreshChapterList()
            }
        })
    }

    /**
     * Gives other classes access to the page view, and through it to the page loader.
     */
    fun getBookPage():PageView{
        return  mPvPage
    }

    override fun initContentView(): Int {
        return R.layout.activity_read_new
    }

    protected override fun initEnvironment() {
        activity = this@ReadActivity
    }

    override fun initView() {

        // The top menu height is the status bar height plus 100 px, so the menu clears the status
        // bar under fullScreen. For example, a 72 px status bar gives 172 px. The !! throws if the
        // helper returns null.
        var statusHeight =  BaseActivity.getStatusBarHeight(this);
        var  topMenuParams = activity_read_top_menu.getLayoutParams() as RelativeLayout.LayoutParams ;
        topMenuParams.height = 100 + statusHeight!!;
        activity_read_top_menu.setLayoutParams(topMenuParams);

        activityReadTopBookname.text=  baseBook.name;


    }

    /**
     * 显示阅读设置，显示导航栏和状态栏
     */
    private fun showReadSetting() {
        // Slides both menus in and makes them visible. It shows the system bars with dark icons on
        // white by day and light icons on black_3 at night, then lifts the bottom menu by the
        // navigation bar height. For example, a 126 px bar gives a 126 px bottom margin.
        if (!isShow) {
            val menuAnim = AnimationUtils.loadAnimation(this, R.anim.menu_ins)
            val inAnim = AnimationUtils.loadAnimation(this, R.anim.menu_in)
            activity_read_bottom_view.startAnimation(inAnim)
            activity_read_top_menu.startAnimation(menuAnim)
            activity_read_bottom_view.visibility = View.VISIBLE
            activity_read_top_menu.visibility = View.VISIBLE

            if (!ReadSettingManager.getInstance().isNightMode) {
                ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).barColor(R.color.white).fullScreen(true).statusBarDarkFont(true).navigationBarDarkIcon(true).init()
            } else {
                ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).barColor(R.color.black_3).fullScreen(true).statusBarDarkFont(false).navigationBarDarkIcon(false).init()
            }
            isShow = true

            val layoutParams = activity_read_bottom_view.layoutParams as ViewGroup.MarginLayoutParams
             layoutParams.setMargins(0,0,0, Utils.getNavigationBarHeight(this))
            activity_read_bottom_view.layoutParams = layoutParams
        }
    }

    /**
     * 隐藏阅读设置，隐藏导航栏和状态栏
     *
     * @return ：隐藏前是否处于显示状态
     */
    fun hideReadSetting(): Boolean {
        // Plays each exit animation only on a menu that is still visible, then sets both to GONE.
        // Returning true tells onTouch that this tap closed the menus.
        if (isShow) {
            if (!ReadSettingManager.getInstance().isNightMode) {
                ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).barColor(R.color.white).statusBarDarkFont(true).navigationBarDarkIcon(true).init()
            } else {
                ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).barColor(R.color.black_3).statusBarDarkFont(true).navigationBarDarkIcon(true).init()
            }
            val menuAnim = AnimationUtils.loadAnimation(this, R.anim.menu_outs)
            val outAnim = AnimationUtils.loadAnimation(this, R.anim.menu_out)
            if (activity_read_bottom_view.visibility == View.VISIBLE) {
                activity_read_bottom_view.startAnimation(outAnim)
            }

            if (activity_read_top_menu.visibility == View.VISIBLE) {
                activity_read_top_menu.startAnimation(menuAnim)
            }
            activity_read_bottom_view.visibility = View.GONE
            activity_read_top_menu.visibility = View.GONE
            isShow = false
            return true
        }
        return false
    }

    /**
     * ClickTime is inherited, so the 500 ms debounce is shared by every id listed here.
     */
    @OnClick(R.id.finish_img,R.id.tv_directory_ll,R.id.tv_setting_ll,R.id.activity_read_change_day_night_ll,R.id.titlebar_share)
    fun onClick(view: View){
        val currentTime = System.currentTimeMillis()
        // A click within 500 ms of the last accepted one is dropped.
        if (currentTime - ClickTime <= 500) {
        } else {
            ClickTime = currentTime
            when (view.id) {
                // Saves the reading record and posts RefreshBookInfo. It then reloads the stored
                // row for this book so that baseBook.current_chapter_id matches the saved chapter
                // before finishing. Only the first matching row is read, and with no row the field
                // is left unchanged.
                R.id.finish_img->{
                    hideReadSetting()
                    if (mPageLoader != null) {
                        mPageLoader.saveRecord()
                        EventBus.getDefault().post(RefreshBookInfo(true))
                    }
                   if (baseBook != null){
                       val all = LitePal.where("book_id = ?", baseBook.book_id).find(BaseBook::class.java).iterator()
                       if (all.hasNext()) {
                           val bookInfo :BaseBook = all.next()
                           baseBook.current_chapter_id = bookInfo.current_chapter_id
                       }
                   }
                    finish()

                }

                R.id.titlebar_share->{
                    hideReadSetting()


                    // The share link carries the book id and product. A successful share through
                    // the Facebook dialog reports task "7" via finishTask, while cancel and error
                    // only log.
                    var uri = Uri.parse("https://cp.bookapp.example/share/book?id=" + baseBook!!.book_id+"&product=" + Utils.getProduct())

                    var content = com.facebook.share.model.ShareLinkContent.Builder().setContentUrl(uri)
                        .build()

                    val callbackManager = CallbackManager.Factory.create()

                    var shareDialog = ShareDialog(this)

                    shareDialog.registerCallback(callbackManager,object: FacebookCallback<Sharer.Result>{
                        override fun onCancel() {
                            Utils.printLog("ShareWithFaceBook","onCancel")
                        }

                        override fun onError(error: FacebookException) {
                            Utils.printLog("ShareWithFaceBook","onError")
                        }

                        override fun onSuccess(result: Sharer.Result) {
                            Utils.printLog("ShareWithFaceBook","onSuccess")
                            finishTask("7")

                        }
                    })
                    shareDialog.show(content)


                }

                R.id.tv_directory_ll ->{
                    hideReadSetting()

                    // Leaves onClick if no loader exists, because the catalog needs the loader's
                    // current chapter id and display order to mark the reading position.
                    mPageLoader ?: return
                    catalogDialog = CatalogDialog(this, baseBook, mPageLoader.mCurChapter_id,mPageLoader.bookChapter.display_order,
                        object : CatalogDialog.CatalogDialogInterface {

                            //目录点击事件
                            override fun onItemClick(dialog: CatalogDialog, chapter_id: String) {
                                dialog.dismiss()
                                // getChapter can return null, and the !! below would then throw.
                                // When notfindChapter reports true, the book opens at that
                                // chapter. Otherwise, isSubscribeCheck picks the subscription
                                // screen or dialog, and a missing system setting falls back to the
                                // dialog. Closing the dialog clears isShowPurchase on the loader.
                                var openChapter = ChapterManager.getInstance().getChapter(chapter_id)
                                ChapterManager.getInstance().notfindChapter(true,openChapter,object:
                                    ChapterManager.ChapterDownload{
                                    override fun finish(result: Boolean) {
                                        if(result){
                                            ChapterManager.getInstance().openBook(baseBook,openChapter!!.chapter_id)
                                        } else {
                                            if (PopManager.getInstance().mSystemSetting != null) {
                                                if (PopManager.getInstance().mSystemSetting.isSubscribeCheck){
                                                    startActivity(Intent(activity, SubscribeActivity::class.java))
                                                }else{
                                                    SubscribeDialogManager.getInstance().showSubscriptionDialog(supportFragmentManager, true, baseBook, openChapter!!.chapter_id, object : SubscribeDialogManager.SubscriptionDialogManagerListener{
                                                        override fun subscriptionDislogIsShowed(isShowed: Boolean) {
                                                            mPageLoader.isShowPurchase = false
                                                        }
                                                    })
                                                }
                                            }else{
                                                SubscribeDialogManager.getInstance().showSubscriptionDialog(supportFragmentManager, true, baseBook, openChapter!!.chapter_id, object : SubscribeDialogManager.SubscriptionDialogManagerListener{
                                                    override fun subscriptionDislogIsShowed(isShowed: Boolean) {
                                                        mPageLoader.isShowPurchase = false
                                                    }
                                                })
                                            }
                                        }
                                    }


                                });
                            }

                            //书籍信息点击事件
                            override fun onInfoClick(dialog: CatalogDialog, book: BaseBook) {
                                dialog.dismiss()

                                // The book-info entry reuses jumpToBookInfo, so it shows only the
                                // current book.
                                jumpToBookInfo()

                            }
                        })

                    catalogDialog!!.show()

                }

                R.id.tv_setting_ll->{
                    // A fresh SettingDialog replaces the one from initData, so the dismiss calls
                    // in onPause and onDestroy reach the dialog shown here.
                    mSettingDialog = SettingDialog(this,baseBook!!)
                    if (!mSettingDialog!!.isShowing) {
                        mSettingDialog!!.show()
                    } else {
                        return
                    }
                }

                R.id.activity_read_change_day_night_ll->{
                    // The menus close before the toggle, and false makes changeDayOrNight flip the
                    // mode rather than force day.
                    hideReadSetting()
                    changeDayOrNight(false)
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Starts the one-minute reading-time loop. It stops while the screen is paused.
        timeHandler.sendEmptyMessageDelayed(4,60 *1000L)

        // Stores 1 under ReaderConfig.intoActivity in shared preferences each time this screen is
        // created.
        AppPrefs.putSharedInt(this, ReaderConfig.intoActivity,1)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // When settings are open, the first back press only hides them and consumes the key.
        // Otherwise it saves and syncs the chapter as finish_img does, then finishes and still
        // passes the key to super. Other keys go straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mSettingDialog != null && mSettingDialog!!.isShowing){
                mSettingDialog!!.hide()
                return true
            }
            if (mPageLoader != null) {
                mPageLoader.saveRecord()
                EventBus.getDefault().post(RefreshBookInfo(true))
            }
            if (baseBook != null){
                val all = LitePal.where("book_id = ?", baseBook.book_id).find(BaseBook::class.java).iterator()
                if (all.hasNext()) {
                    val bookInfo :BaseBook = all.next()
                    baseBook.current_chapter_id = bookInfo.current_chapter_id
                }
            }
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops the reading-time loop so no report is sent after the screen is gone.
        timeHandler.removeMessages(4)

        // Dismisses dialogs that are still showing so they don't outlive the activity.
        if (catalogDialog != null && catalogDialog!!.isShowing) {
            catalogDialog!!.dismiss()
        }

        if (mSettingDialog != null && mSettingDialog!!.isShowing) {
            mSettingDialog!!.dismiss()
        }

    }


    /**
     * Minutes spent paused are never reported. A partly elapsed minute is also dropped, because
     * onResume starts a full new 60 000 ms delay.
     */
    override fun onPause() {
        super.onPause()
        if (mSettingDialog != null && mSettingDialog!!.isShowing) {
            mSettingDialog!!.dismiss()
        }
        timeHandler.removeMessages(4)
    }

    override fun onResume() {
        super.onResume()
        // Restarts the reading-time loop stopped in onPause; right after onCreate it is already set.
        if (!timeHandler.hasMessages(4)) {
            timeHandler.sendEmptyMessageDelayed(4,60 *1000L)
        }
    }

    /**
     * The page view calls these callbacks. center shows the menus only when it passes true.
     * onTouch returns false when the tap closed the menus and true when none were open. cancel
     * does nothing.
     */
    protected fun initTouchListener() {
        mPvPage.setTouchListener(object : PageView.TouchListener {
            override fun cancel(isShowed:Boolean) {

            }

            override fun center(isShowed:Boolean) {
                if(isShowed){
                    showReadSetting()
                }
            }

            override fun onTouch(): Boolean {
                return !hideReadSetting()
            }

            override fun firstPage() {
                // Shown when the reader tries to turn back past the first page.
                ToastUtil.showToast(this@ReadActivity,this@ReadActivity.getResources().getString(R.string.ReadActivity_startpage))
            }

            // Saves the record before leaving, then opens the end-of-book recommendations with the
            // book id. Only scroll mode uses the bottom-to-top slide transition.
            override fun finalPage() {
                if (mPageLoader != null) {
                    mPageLoader.saveRecord()
                }
                var intent =  Intent()
                intent.putExtra("bookId",baseBook.book_id)

                intent.setClass(activity, BookEndRecommendActivity::class.java)
                startActivity(intent)
                if (readSettingManager.pageMode == PageMode.SCROLL) {
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top)
                }
            }

            // An empty or unknown id leaves purchaseClickItem as it was. The record is saved
            // before any subscription UI opens, so the position survives a purchase.
            override fun needPurchaseWithChapter(chapterId: String?) {
                if (!StringUtil.isEmpty(chapterId)) {
                    val chapter = ChapterManager.getInstance().getChapter(chapterId)
                    if (chapter != null) {
                        purchaseClickItem = chapter
                    }
                }
                if (mPageLoader != null) {
                    mPageLoader.saveRecord()
                }

                // This is the same screen-or-dialog choice as the catalog path, but it passes
                // false as the second dialog argument. Closing the dialog clears isShowPurchase
                // when a loader exists.
                if (PopManager.getInstance().mSystemSetting != null) {
                    if (PopManager.getInstance().mSystemSetting.isSubscribeCheck) {
                        startActivity(Intent(activity, SubscribeActivity::class.java))
                    } else {
                        SubscribeDialogManager.getInstance().showSubscriptionDialog(supportFragmentManager, false, baseBook,
                            chapterId, object : SubscribeDialogManager.SubscriptionDialogManagerListener {
                            override fun subscriptionDislogIsShowed(isShowed: Boolean) {
                                    //  订阅对话框显示关闭是否执行操作
                                mPageLoader?.isShowPurchase = false
                            }
                        })
                    }
                } else {
                    SubscribeDialogManager.getInstance().showSubscriptionDialog(supportFragmentManager, false, baseBook, chapterId,
                        object : SubscribeDialogManager.SubscriptionDialogManagerListener {
                            override fun subscriptionDislogIsShowed(isShowed: Boolean) {
                                mPageLoader?.isShowPurchase = false
                            }
                        })
                }
            }

        })
    }

    /**
     * Runs on the main thread for every SubscribeSuccessEventBus event. The loading dialog is
     * attached to whatever activity AppManager reports as current. The chapter list is then
     * reloaded with true, and the loading dialog is hidden only when the callback delivers the
     * catalog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeSuccess(subscribeSuccessEventBus: SubscribeSuccessEventBus) {
        Utils.showLoadingDialog(AppManager.getAppManager().currentActivity())
        ChapterManager.getInstance().loadChapterList(true, baseBook.book_id, object :GetBookChapterListCallBack{
            override fun getBookChapterList(bookChapterCatalog:BookChapterCatalog) {
                run {
                    Utils.hideLoadingDialog();
                }
            }
        });

    }



}
