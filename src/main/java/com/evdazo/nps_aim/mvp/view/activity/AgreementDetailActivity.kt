/*
 * Shows the agreement page bundled in the app's assets inside a WebView, with a back row that
 * closes the screen. setLayout supplies the layout resource, and initView binds the views before
 * it loads the page and wires up the back row.
 */
package com.evdazo.nps_aim.mvp.view.activity

import android.webkit.WebView
import android.widget.RelativeLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.evdazo.comlib.base.BaseActivity
import com.evdazo.nps_aim.R
import com.evdazo.nps_aim.dagger2.manager.ActivityManager
import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager
import com.evdazo.nps_aim.dagger2.manager.NetManager

import javax.inject.Inject

class AgreementDetailActivity : BaseActivity() {

    @Inject
    lateinit var mNetManager: NetManager

    @Inject
    lateinit var mActivityManager: ActivityManager

    @Inject
    lateinit var mAppMemoryManager: AppMemoryManager

    @BindView(R.id.agreement_back_rl)
    lateinit var mAgreementBackRl: RelativeLayout

    @BindView(R.id.agreement_wv)
    lateinit var mAgreementWv: WebView

    override fun setLayout(): Int {
        return R.layout.activity_agreement
    }

    override fun initView() {
        // Binding has to run first, because the lateinit view fields stay unset until then and
        // reading them would throw.
        ButterKnife.bind(this)

        mAgreementWv.loadUrl("file:///android_asset/agreement.html")

        mAgreementBackRl.setOnClickListener {
            onBackPressed()
        }
    }
}
