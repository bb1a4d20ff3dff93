package com.FennoZo.Filter.photo.corephoto.support;

/**
 * An app shown on the promotion screen; its image lies in the external cache under promoUrl.
 */
public class AppModel {
	private final String appName;
	private final String appDesc;
	private final String promoUrl;
	private final String packageName;

	public AppModel(String appName, String appDesc, String promoUrl, String packageName) {
		this.appName = appName;
		this.appDesc = appDesc;
		this.promoUrl = promoUrl;
		this.packageName = packageName;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppDesc() {
		return appDesc;
	}

	public String getPromoUrl() {
		return promoUrl;
	}

	public String getPackageName() {
		return packageName;
	}
}
