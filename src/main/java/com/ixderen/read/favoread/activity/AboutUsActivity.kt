/*
 * Shows an about screen with the app version, opens the terms and privacy pages in a web view, and
 * copies the listed email address to the clipboard. ButterKnife fills the nullable view fields and
 * sends clicks on four view ids to one handler, which picks the action by the clicked view's id.
 */
package com.ixderen.read.favoread.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.ixderen.read.favoread.R
import com.ixderen.read.favoread.utils.LanguageUtil
import com.ixderen.read.favoread.utils.SystemUtil
import com.ixderen.read.favoread.utils.ToastUtil

class AboutUsActivity: BaseActivity() {
    /**
     * JvmField exposes a plain public field with no getter or setter, which ButterKnife's binding
     * code writes the found view into.
     */
    @JvmField
    @BindView(R.id.titlebar_text)
    var titlebar_text: TextView? = null
    @JvmField
    @BindView(R.id.activity_about_appversion)
    var activity_about_appversion: TextView? = null
    @JvmField
    @BindView(R.id.activity_about_emailText)
    var activity_about_emailText: TextView? = null
    @JvmField
    @BindView(R.id.activity_about_email)
    var activity_about_email: RelativeLayout? = null
    @JvmField
    @BindView(R.id.titlebar_back)
    var titlebar_back: LinearLayout? = null
    var flag = false

    override fun initViews() {
        titlebar_text!!.text = "About Favoread"
        val versionLabel = resources.getString(R.string.app_version)
        // The label comes from resources and the version name from the package, so a label
        // "Version " and name "2.1" display "Version 2.1".
        activity_about_appversion!!.text = versionLabel + SystemUtil.getAppVersionName(this)
    }




    @OnClick(R.id.activity_about_policy,R.id.activity_about_user,R.id.titlebar_back,R.id.activity_about_email)
    fun onClick(view: View) {
        when (view.id) {
            R.id.titlebar_back -> finish()
            R.id.activity_about_user -> {
                // WebViewActivity reads the page address from the "result" extra.
                startActivity(Intent(activity, WebViewActivity::class.java).putExtra("result", "https://terms.readerapp.example/Reader"))
            }
            R.id.activity_about_policy -> {
                startActivity(Intent(activity, WebViewActivity::class.java).putExtra("result", "https://privacy.readerapp.example/Reader"))
            }
            R.id.activity_about_email -> {
                // An empty email text skips the copy, so the clipboard is not overwritten and no
                // toast appears.
                if (activity_about_emailText!!.text.toString().length > 0) {
                    val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // 将文本内容放到系统剪贴板里。
                    cm.text = activity_about_emailText!!.text
                    ToastUtil.showToast(this, LanguageUtil.getString(this, R.string.AboutActivity_Email))
                }
            }
        }
    }

    override fun initDatas() {}
    override fun initContentView() = R.layout.activity_aboutus

}
