/*
 * Shows a yes/no dialog for Unity code: the positive button sends Exit to the Unity object
 * AndroidReceiver, and the negative one only cancels the dialog.
 */
package com.dralevex.sweep;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.unity3d.player.UnityPlayer;

public class Functions
{
	/**
	 * 退出游戏
	 */
	public static void exit(final String text, final String yes, final String no){
		// The dialog is built inside a posted Runnable, so it is created and shown on the
		// activity's UI thread whichever thread calls exit.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			public void run()
			{
				AlertDialog alertDialog = new AlertDialog.Builder(UnityPlayer.currentActivity)
															.create();
		
				alertDialog.setMessage(text);
				
				alertDialog.setButton(yes, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int id) {
						UnityPlayer.UnitySendMessage("AndroidReceiver","Exit", "");
					}
				});
				
				alertDialog.setButton2(no, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int id){
								dialog.cancel();
					}	
				});		
				
				alertDialog.show();
			}
		});
	}
}
