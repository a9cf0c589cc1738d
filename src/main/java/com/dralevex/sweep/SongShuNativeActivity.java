package com.dralevex.sweep;

// The game activity under the name SongShuProxyActivity starts from API 9 on.
public class SongShuNativeActivity extends SongShuActivity {
}
