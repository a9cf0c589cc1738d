// Stand-in for the Umeng analytics service, which no registry here serves: it logs each call.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onResume(Context context) {
        Log.i("Umeng", "onResume");
    }

    public static void onPause(Context context) {
        Log.i("Umeng", "onPause");
    }
}
