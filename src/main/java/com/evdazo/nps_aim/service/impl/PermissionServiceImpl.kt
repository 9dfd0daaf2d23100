/*
 * Gates startup on privacy-policy acceptance, then makes sure a fixed group of eight permissions
 * is granted. verifyPermissions shows the policy dialog until acceptance is stored in MMKV under
 * "is_agree". OK stores it and moves on to the permission check, and cancel ends the process. When
 * any of the eight is missing, the whole group is requested from the activity in one call. A
 * separate overload checks a single permission through the package manager.
 */
package com.evdazo.nps_aim.service.impl

import android.Manifest.permission.CAMERA
import android.Manifest.permission.INTERNET
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.RECEIVE_BOOT_COMPLETED
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.SYSTEM_ALERT_WINDOW
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_SETTINGS
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import com.evdazo.comlib.base.BaseActivity
import com.evdazo.comlib.utils.MMKVUtil
import com.evdazo.comlib.widget.dialog.PrivacyPolicyDialog
import com.evdazo.nps_aim.NpsApp
import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager
import com.evdazo.nps_aim.dagger2.manager.NetManager
import com.evdazo.nps_aim.mvp.view.activity.AgreementDetailActivity
import com.evdazo.nps_aim.service.PermissionService
import javax.inject.Inject
import kotlin.system.exitProcess

class PermissionServiceImpl(private val mActivity: BaseActivity) : PermissionService {
    companion object {
        /**
         * The grant result comes back to the activity's onRequestPermissionsResult with this
         * request code.
         */
        const val REQUEST_PERMISSIONS_GROUP_CODE = 1
    }

    /**
     * Holds the same eight permissions that verifyPermissionsImpl checks. The whole array is
     * requested even when only one is missing.
     */
    @SuppressLint("InlinedApi")
    private val mPermissionGroup = arrayOf(
            READ_EXTERNAL_STORAGE,
            WRITE_EXTERNAL_STORAGE,
            SYSTEM_ALERT_WINDOW,
            RECEIVE_BOOT_COMPLETED,
            INTERNET,
            CAMERA,
            RECORD_AUDIO,
            WRITE_SETTINGS
    )

    @Inject
    lateinit var mAppMemoryManager: AppMemoryManager

    @Inject
    lateinit var mNetManager: NetManager

    init {
        NpsApp.instance.appComponent.inject(this)
    }

    override fun verifyPermissions() {
        // The default of false means a first launch, or cleared storage, shows the dialog.
        val mIsAgree = MMKVUtil.getInstance().decodeBoolean("is_agree", false)
        if (!mIsAgree) {
            val privacyPolicyDialog = PrivacyPolicyDialog.Builder(this.mActivity).build()
            privacyPolicyDialog.setOnPrivacyPolicyClickListener(object : PrivacyPolicyDialog.OnPrivacyPolicyClickListener {
                override fun onOk() {
                    privacyPolicyDialog.dismiss()
                    // The acceptance is stored only on OK, and the permission group is requested.
                    MMKVUtil.getInstance().encode("is_agree", true)
                    verifyPermissionsImpl()
                }

                override fun onCancel() {
                    // Nothing is stored, so the dialog appears again on the next launch.
                    exitProcess(0)
                }

                override fun onSkipDetail() {
                    // Opens the agreement details without recording acceptance.
                    mActivity.startActivity(Intent(mActivity, AgreementDetailActivity::class.java))
                }
            })
            privacyPolicyDialog.create()
        } else {
            verifyPermissionsImpl()
        }
    }

    private fun verifyPermissionsImpl() {
        // 存储
        val permission = ActivityCompat.checkSelfPermission(this.mActivity, WRITE_EXTERNAL_STORAGE)
        val permissionRead = ActivityCompat.checkSelfPermission(this.mActivity, READ_EXTERNAL_STORAGE)
        val selfPermissionRestart = ActivityCompat.checkSelfPermission(this.mActivity, RECEIVE_BOOT_COMPLETED)
        val selfPermissionWindow = ActivityCompat.checkSelfPermission(this.mActivity, SYSTEM_ALERT_WINDOW)
        val permissionSelfInternet = ActivityCompat.checkSelfPermission(this.mActivity, INTERNET)
        val permissionCamera = ActivityCompat.checkSelfPermission(this.mActivity, CAMERA)
        val permissionRecordAudio = ActivityCompat.checkSelfPermission(this.mActivity, RECORD_AUDIO)
        val permissionWriteSettings = ActivityCompat.checkSelfPermission(this.mActivity, WRITE_SETTINGS)

        // When all eight are granted, nothing is requested and no callback follows.
        if (permission != PackageManager.PERMISSION_GRANTED
                || permissionRead != PackageManager.PERMISSION_GRANTED //读权限
                || selfPermissionRestart != PackageManager.PERMISSION_GRANTED //开机自启动
                || selfPermissionWindow != PackageManager.PERMISSION_GRANTED //系统窗口
                || permissionSelfInternet != PackageManager.PERMISSION_GRANTED //网络连接
                || permissionCamera != PackageManager.PERMISSION_GRANTED //打开摄像头
                || permissionRecordAudio != PackageManager.PERMISSION_GRANTED //录音权限
                || permissionWriteSettings != PackageManager.PERMISSION_GRANTED //修改系统设置权限
        ) {
            // 缺少权限，向用户请求整组权限。
            ActivityCompat.requestPermissions(this.mActivity, mPermissionGroup, REQUEST_PERMISSIONS_GROUP_CODE)
        }
    }

    override fun verifyPermissions(permissionsName: String): Boolean {
        val packageManager = mActivity.packageManager
        // Checks against the package named by this literal string, and returns true only for
        // PERMISSION_GRANTED.
        val permissionResult = packageManager.checkPermission(permissionsName, "com.evdazo.nps_aim")
        return permissionResult == PackageManager.PERMISSION_GRANTED
    }

    override fun onDestroy() {
    }
}
