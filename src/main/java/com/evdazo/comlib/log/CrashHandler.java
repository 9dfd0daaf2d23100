/*
 * Uncaught-exception handler kept as a lazily created singleton around the first Context passed
 * in. On a crash it logs the stack trace through LogUtil, then reads the restart flag from MMKV.
 * If the flag is set, it starts the app's launch activity. It then kills its own process.
 * writeCrash saves a trace to a dated file under the external files directory.
 */
package com.evdazo.comlib.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.evdazo.comlib.constant.CommonConstant;
import com.evdazo.comlib.constant.SPConstant;
import com.evdazo.comlib.utils.DateUtil;
import com.evdazo.comlib.utils.ExceptionUtil;
import com.evdazo.comlib.utils.FileUtil;
import com.evdazo.comlib.utils.LogUtil;
import com.evdazo.comlib.utils.MMKVUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;

/**
 * Android 全局异常捕获工具.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Context mContext;

    private CrashHandler(Context context) {
        mContext = context;
    }


    @SuppressLint("StaticFieldLeak")
    private static CrashHandler instance;


    /**
     * Later calls return the existing instance and ignore their argument, so the first context
     * passed is the one the handler keeps.
     */
    public static CrashHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler(context);
                }
            }
        }

        return instance;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Logging is wrapped so that a failure there still lets the restart and kill steps run.
        try {
            //错误日志记录
            LogUtil.e(mContext, ExceptionUtil.errorTrackSpace(e));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        boolean isRestart = MMKVUtil.getInstance().decodeBoolean(SPConstant.SP_IS_RESTART_KEY, false);
        if (isRestart) {
            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
        }
        // Killing the process here ends the crash handling at this handler.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void writeCrash(Throwable ex) {
        File rootFile = mContext.getExternalFilesDir(null);
        if (rootFile == null || !rootFile.exists()) {
            return;
        }
        Date date = new Date();
        // The result is <external files dir>/NPS/error/<getYYMMDD date>, with one text file per
        // crash named by getYYMMDDHHMMSS01.
        String logPath = rootFile.getAbsolutePath() + CommonConstant.ANDROID_ERROR_PATH + DateUtil.getYYMMDD(date);
        String logFile = logPath + "/" + DateUtil.getYYMMDDHHMMSS01(date) + ".txt";
        FileUtil.buildDirAndFile(logFile);
        File file = new File(logFile);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            ex.printStackTrace(new PrintStream(fos));
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
