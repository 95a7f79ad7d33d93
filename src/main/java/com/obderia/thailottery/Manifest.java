package com.obderia.thailottery;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Permission name scoped to this package for C2D messages.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.obderia.thailottery.permission.C2D_MESSAGE";
    }
}
