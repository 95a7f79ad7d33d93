package com.google.android.gms.ads;

/** Stand-in for the ad SDK's banner size, which no registry serves. */
public final class AdSize {
	/**
	 * Carries no width or height, unlike the real SMART_BANNER.
	 */
	public static final AdSize SMART_BANNER = new AdSize();
}
