/*
 * Acts as a launch trampoline: onCreate first merges older per-activity preferences into the
 * package preferences, then starts one of two game activities chosen by SDK level, passes on the
 * launch extras and finishes itself. The lifecycle callbacks open and close a Flurry session and
 * report pause and resume to Umeng. onStart also logs the install's channel once, using a
 * "channel" flag kept in the same package-named preferences file that copyPlayerPrefs fills.
 */
package com.dralevex.sweep;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class SongShuProxyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    
        String activities[] = new String[2];
        activities[0] = "com.dralevex.sweep.SongShuActivity";
        activities[1] = "com.dralevex.sweep.SongShuNativeActivity";	

        // Runs before startActivity, so the copied values are committed before the started
        // activity is created.
        copyPlayerPrefs(this, activities);

        try {
			// GINGERBREAD is API 9: SDK 8 picks index 0, SDK 9 or later picks index 1.
			boolean useNativeActivity = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;

            Class activityClass = Class.forName(activities[useNativeActivity ? 1 : 0]);
            Intent intent = new Intent(this, activityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            // Launch extras are forwarded so the started activity sees the same input as the
            // proxy.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                intent.putExtras(extras);
            }  
            startActivity(intent);
        } catch (ClassNotFoundException e) {
        	e.printStackTrace();
        } finally {
            // finish runs whether the launch succeeded or the class was missing, so the proxy
            // never stays on the back stack.
            finish();
        }
    }

    //Flurry Ralated
    protected void onStart()
    {
    	super.onStart();
    	FlurryAgent.onStartSession(UnityPlayer.currentActivity.getApplicationContext(),"YOUR_FLURRY_API_KEY");    	
    	String  channel = "";
    	try{
    		String packname = (this.getPackageManager().getPackageInfo(this.getPackageName(),0)).packageName;
			SharedPreferences packagePrefs = this.getSharedPreferences(packname, Context.MODE_PRIVATE);
			// The default "no" marks a channel that has not been logged yet; after logging, the
			// flag is set to "yes".
			channel = packagePrefs.getString("channel", "no");
    	}catch(Exception e){
    		// A failed read leaves "", which does not match "no", so no logging happens on this
    		// start.
    		channel = "";
    	}
    	
    	if(channel == null || channel.equals("no"))
    	{
    		channel = "";
    		try{
        		ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
        		// A missing metaData bundle throws and gives "", while a missing CHANNEL key gives
        		// null, which becomes "Studio".
        		channel = appInfo.metaData.getString("CHANNEL");        		
        	}catch(Exception e){
        		channel = "";
        	}
    		if(channel == null)
    		{
    			channel = "Studio";
    		}
    		
    		Map<String,String> params=new HashMap<String,String>();
    		params.put("Game Channel ID", channel);
    		FlurryAgent.logEvent("Channel info ", params);
    		try{
            	String packname = (this.getPackageManager().getPackageInfo(this.getPackageName(),0)).packageName;
        		SharedPreferences packagePrefs = this.getSharedPreferences(packname, Context.MODE_PRIVATE);
        		SharedPreferences.Editor packagePrefsEditor = packagePrefs.edit();
        		// If this write fails, the error is ignored and the event is logged again on the
        		// next start.
        		packagePrefsEditor.putString("channel", "yes");
        		packagePrefsEditor.commit();
    		}catch(Exception e){
    			
    		}
    	}
    	
    }
    
    protected void onStop()
    {
    	super.onStop();
    	FlurryAgent.onEndSession(UnityPlayer.currentActivity.getApplicationContext());
    }
    
    
    //Umeng Ralated
    @Override
    protected void onPause() {
    	super.onPause();

    	MobclickAgent.onPause(UnityPlayer.currentActivity.getApplicationContext());
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onResume(UnityPlayer.currentActivity.getApplicationContext());
    }
    
    
    /**
     * Copies values only while the package preferences are empty; once anything, including the
     * channel flag, is stored there, the copy never runs again.
     */
    protected static void copyPlayerPrefs(Context context, String classNames[]) {
        // Copy all player prefs to our package specific preferences
        SharedPreferences packagePrefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        Map<String, ?> packagePrefsKeys = packagePrefs.getAll();
        if (packagePrefsKeys.isEmpty()) {
            SharedPreferences.Editor packagePrefsEditor = packagePrefs.edit();
            
            for (String className : classNames) {
                SharedPreferences oldPrefs = context.getSharedPreferences(className, Context.MODE_PRIVATE);
                
                Map<String,?> oldPrefsKeys = oldPrefs.getAll();
                if (oldPrefsKeys.isEmpty())
                    continue;
                
                for (Map.Entry<String, ?> e : oldPrefsKeys.entrySet()) {
                    Object v = e.getValue();
                    // Values must be exactly Integer, Float or String; Boolean, Long and
                    // string-set values are not copied.
                    if (v.getClass() == Integer.class) {
                        packagePrefsEditor.putInt(e.getKey(), ((Integer)v).intValue());
                    } else if (v.getClass() == Float.class) {
                        packagePrefsEditor.putFloat(e.getKey(), ((Float)v).floatValue());
                    } else if (v.getClass() == String.class) {
                        packagePrefsEditor.putString(e.getKey(), (String)v);
                    }
                }
                // Commits once per non-empty source, so a key found in both sources keeps the
                // later class name's value.
                packagePrefsEditor.commit();
            }
        }
    }
}
