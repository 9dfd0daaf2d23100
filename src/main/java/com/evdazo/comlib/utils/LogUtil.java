/*
 * Writes log messages to logcat with a tag naming the calling thread, class, method and line. The
 * overloads that take a Context also append a timestamped line to a per-day text file under the
 * external files directory. Each file write reopens that day's file in append mode, points
 * System.out at it and closes the stream the previous write opened. log is synchronized so these
 * swaps do not interleave.
 */
package com.evdazo.comlib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;

/**
 * Log工具，类似android.util.Log。
 * tag 自动生成，包含线程ID、调用代码所在的类名、方法名和行号
 *
 */
public class LogUtil {

    /**
     * Put in front of the generated tag only by web, to mark messages that come from the H5 side.
     */
    public static String H5 = " == H5 == ";
    /**
     * 功能：自定义一个tag的前缀，用来显示是谁打印的Log
     */
    public static String tagPrefix = "NPS：";
    /**
     * The stream the last call set as System.out; the next call closes it once it is replaced.
     */
    private static PrintStream sLogStream;

    /**
     * 产生tag
     *
     * @return tag
     */
    private static String generateTag() {
        // 上面调用的父级。
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        // The frame at index 4 is the code that called the public LogUtil method, so generateTag
        // must be called directly from that method; one more wrapper in between would report the
        // wrong caller.
        String className = caller.getClassName();
        // Keeps only the simple name, so com.example.app.MainActivity becomes MainActivity.
        className = className.substring(className.lastIndexOf(".") + 1);
        String tag = String.format("Thread.ID：%s - %s.%s(L:%d)", Thread.currentThread().getId(), className,
                caller.getMethodName(), caller.getLineNumber());
        tag = TextUtils.isEmpty(tagPrefix) ? tag : tagPrefix + tag;
        return tag;
    }

    public static void web(Context context, String msg) {
        String tag = H5 + generateTag();
        Log.e(tag, msg);
        log(context, tag + msg);

    }

    public static void i(Context context, String msg) {
        String tag = generateTag();
        Log.i(tag, msg);
        log(context, tag + "：" + msg);
    }

    public static void e(Context context, String msg) {
        String tag = generateTag();
        Log.e(tag, msg);
        log(context, tag + msg);
    }

    public static void w(Context context, String msg) {
        String tag = generateTag();
        Log.w(tag, msg);
        log(context, tag + msg);
    }

    /**
     * Overloads without a Context go to logcat only and never touch the log file.
     */
    public static void i(String msg) {
        Log.i(generateTag(), msg);
    }

    public static void e(String msg) {
        Log.e(generateTag(), msg);
    }

    public static void w(String msg) {
        Log.w(generateTag(), msg);
    }

    public static void w(String msg, Throwable tr) {
        Log.w(generateTag(), msg, tr);
    }

    public static void v(String msg) {
        Log.v(generateTag(), msg);
    }

    public static void v(String msg, Throwable tr) {
        Log.v(generateTag(), msg, tr);
    }

    public static void d(String msg) {
        Log.d(generateTag(), msg);
    }

    public static void d(String msg, Throwable tr) {
        Log.d(generateTag(), msg, tr);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(generateTag(), msg, tr);
    }

    public static void wtf(String msg) {
        Log.wtf(generateTag(), msg);
    }

    public static void wtf(String msg, Throwable tr) {
        Log.wtf(generateTag(), msg, tr);
    }


    // 写入文件
    public static synchronized void log(Context context, String message) {
        // With no external files directory nothing is written to the file; the logcat line has
        // already been sent by the caller.
        File dir = context.getExternalFilesDir(null);
        if (dir != null && dir.exists()) {
            String dirFilesPath = dir.getAbsolutePath() + "/NPS/log/";
            // 1.拿到日志文件名
            String name = dirFilesPath + "/" + DateUtil.getYYMMDD(new Date()) + ".txt";
            FileHelpUtil.buildDirAndFile(name);
            File file = new File(name);
            // System.setOut redirects System.out for the whole process, so any other System.out
            // output also lands in this file until the next call, which closes this call's stream.
            try {
                // 2.绑定打印流
                // 创建打印流,参数一：写入的路径的
                // 参数二：如果为true，表示不会覆盖原来的数据，只会追加新的数据到尾部，如果是false，表示覆盖原来的数据
                PrintStream ps = new PrintStream(new FileOutputStream(file, true));
                // 3.设置打印流
                System.setOut(ps);
                if (sLogStream != null) {
                    sLogStream.close();
                }
                sLogStream = ps;
            } catch (FileNotFoundException e) {
                // If the file cannot be opened, System.out and sLogStream stay as they were, so
                // the line below goes to the previous stream.
                e.printStackTrace();
            }
            // 4.把日志信息输出到打印流
            // 获取当前的时间
            String currentTime = DateUtil.getHHMMSS(new Date());
            String logInfo = currentTime + " - " + message;
            System.out.println(logInfo);
        }
    }
}
