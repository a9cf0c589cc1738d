package com.dralevex.sweep;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
