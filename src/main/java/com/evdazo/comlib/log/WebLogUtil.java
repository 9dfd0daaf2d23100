package com.evdazo.comlib.log;

import android.content.Context;

import com.evdazo.comlib.constant.CommonConstant;
import com.evdazo.comlib.utils.DateUtil;
import com.evdazo.comlib.utils.FileHelpUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;

public class WebLogUtil {

    // The stream the last call set as System.out; the next call closes it once it is replaced.
    private static PrintStream sLogStream;

    /**
     * Appends a timed line to one file per day under the external files dir. Does nothing when
     * that dir is unavailable.
     */
    public static synchronized void log(Context context, String msg){
        File rootFile = context.getExternalFilesDir(null);
        if (rootFile != null && rootFile.exists()) {
            String path = rootFile.getAbsolutePath() + CommonConstant.WEB_LOG_PATH;

            String time = DateUtil.getYYMMDD(new Date());

            String pathName = path + "/" + time + ".txt";
            FileHelpUtil.buildDirAndFile(pathName);
            File log = new File(pathName);


            try {
                FileOutputStream fileOutputStream = new FileOutputStream(log, true);
                // Replaces System.out for the whole process, so later System.out output from any
                // code lands in this file. If opening fails, the previous System.out receives the
                // line. The stream the previous call set is closed.
                PrintStream printStream = new PrintStream(fileOutputStream);
                System.setOut(printStream);
                if (sLogStream != null) {
                    sLogStream.close();
                }
                sLogStream = printStream;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            System.out.println(DateUtil.getHHMMSS(new Date()) + " - " + msg);
        }
    }
}
