/*
 * Holds app-wide settings as static fields with static getter and setter pairs, so any class reads
 * and writes the same values without an instance. MyDBClass.SelectAllDataHis reads date_lotto
 * through getDate_lotto to choose which date's rows to load, so setDate_lotto must run before it.
 */
package com.obderia.thailottery;

public class Param {
	/**
	 * These four instance fields have no accessors in this class, so they are reached only through
	 * an instance from code in the same package.
	 */
	String application_link;
	String apppromote;
	String lotto_gov;
	String lotto_gov_period;
	/**
	 * bannerType, bannerValue and pPage start as empty strings and positionDate starts as 0. The
	 * other static strings stay null until a setter runs.
	 */
	static String bannerType =  "",bannerValue = "";
	static String lotto_subscription;
	static String subscription_url;
	static String info_url;
	static String pPage = "";
	static int positionDate = 0;
	static String date_lottoOnline;
	static String date_lottoOffline;
	/**
	 * The last value set is the one every caller sees, because the field is static and shared
	 * across the app.
	 */
	static String date_lotto;
	static String strFile_Status;
	static String strFile_Result;
	static String lotto_info;
	public static String getBannerType() {
		return bannerType;
	}
	public static void setBannerType(String bannerType) {
		Param.bannerType = bannerType;
	}
	public static String getBannerValue() {
		return bannerValue;
	}
	public static void setBannerValue(String bannerValue) {
		Param.bannerValue = bannerValue;
	}
	public static String getLotto_subscription() {
		return lotto_subscription;
	}
	public static void setLotto_subscription(String lotto_subscription) {
		Param.lotto_subscription = lotto_subscription;
	}
	public static String getSubscription_url() {
		return subscription_url;
	}
	public static void setSubscription_url(String subscription_url) {
		Param.subscription_url = subscription_url;
	}
	public static String getInfo_url() {
		return info_url;
	}
	public static void setInfo_url(String info_url) {
		Param.info_url = info_url;
	}
	public static String getpPage() {
		return pPage;
	}
	public static void setpPage(String pPage) {
		Param.pPage = pPage;
	}
	public static int getPositionDate() {
		return positionDate;
	}
	public static void setPositionDate(int positionDate) {
		Param.positionDate = positionDate;
	}
	public static String getDate_lottoOnline() {
		return date_lottoOnline;
	}
	public static void setDate_lottoOnline(String date_lottoOnline) {
		Param.date_lottoOnline = date_lottoOnline;
	}
	public static String getDate_lottoOffline() {
		return date_lottoOffline;
	}
	public static void setDate_lottoOffline(String date_lottoOffline) {
		Param.date_lottoOffline = date_lottoOffline;
	}
	public static String getDate_lotto() {
		return date_lotto;
	}
	public static void setDate_lotto(String date_lotto) {
		Param.date_lotto = date_lotto;
	}
	public static String getStrFile_Status() {
		return strFile_Status;
	}
	public static void setStrFile_Status(String strFile_Status) {
		Param.strFile_Status = strFile_Status;
	}
	public static String getStrFile_Result() {
		return strFile_Result;
	}
	public static void setStrFile_Result(String strFile_Result) {
		Param.strFile_Result = strFile_Result;
	}
	
}
