package com.dralevex.sweep;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class SongShuActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Unity player takes this activity as its host and fills it.
        setContentView(new UnityPlayer(this));
    }
}
