package com.obderia.thailottery;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
