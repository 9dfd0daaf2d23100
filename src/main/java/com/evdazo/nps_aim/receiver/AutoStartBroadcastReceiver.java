/*
 * Reacts to the boot-completed broadcast by starting MainActivity and logging before and after the
 * launch. Broadcasts with any other action are ignored.
 */
package com.evdazo.nps_aim.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdazo.comlib.utils.LogUtil;
import com.evdazo.nps_aim.mvp.view.activity.MainActivity;

public class AutoStartBroadcastReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {

		//判断广播是否是开机广播，
		if(intent.getAction().equals("android.intent.action.BOOT_COMPLETED")){
			LogUtil.i(context, " ------------ \u6536\u5230\u81ea\u542f\u52a8\u5e94\u7528\u5e7f\u64ad ---------- ");
			//启动应用
			Intent startUpIntent = new Intent(context, MainActivity.class);
			// The receiver's context is not an activity, and Android requires a new task when an
			// activity is started from outside one.
			startUpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(startUpIntent);
			LogUtil.i(context, " ------------ \u6253\u5f00\u5e94\u7528\u6267\u884c\u5b8c\u6210 ---------- ");
		}
	}

}
