package com.talvavia.dysdk.googlepay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.talvavia.dysdk.model.ResNames;
import com.talvavia.dysdk.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * A helper class that does two things:
 * <ul>
 * <li>Checks if Google Play billing is available on this device
 * <li>Retrieves the appropriate error message for common response codes
 * </ul>
 */
public final class GooglePayHelper {
	private GooglePayHelper() {
	}

	/**
	 * These values are the billing response codes passed to getErrorMessage, so their numbers must
	 * not change.
	 */
	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int RESULT_SERVICE_UNAVAILABLE = 2;
	public static final int RESULT_BILLING_UNAVAILABLE = 3;
	public static final int RESULT_ITEM_UNAVAILABLE = 4;
	public static final int RESULT_DEVELOPER_ERROR = 5;
	public static final int RESULT_ERROR = 6;
	public static final int RESULT_ITEM_ALREADY_OWNED = 7;
	public static final int RESULT_ITEM_NOT_OWNED = 8;
	/**
	 * Maps each response code to a string resource name. A new code needs an entry here and a
	 * matching resource.
	 */
	private static final HashMap<Integer, String> MESSAGE_KEYS = new HashMap<Integer, String>();

	static {
		MESSAGE_KEYS
				.put(RESULT_OK, "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_OK");
		MESSAGE_KEYS
				.put(RESULT_USER_CANCELED, "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_USER_CANCELED");
		MESSAGE_KEYS.put(RESULT_SERVICE_UNAVAILABLE,
				"shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE");
		MESSAGE_KEYS.put(RESULT_BILLING_UNAVAILABLE,
				"shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE");
		MESSAGE_KEYS.put(RESULT_ITEM_UNAVAILABLE,
				"shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE");
		MESSAGE_KEYS.put(RESULT_DEVELOPER_ERROR,
				"shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_DEVELOPER_ERROR");
		MESSAGE_KEYS.put(RESULT_ERROR,
				"shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ERROR");
		MESSAGE_KEYS.put(RESULT_ITEM_ALREADY_OWNED,
				"shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED");
		MESSAGE_KEYS.put(RESULT_ITEM_NOT_OWNED,
				"shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED");
	}

	private Context appContext;
	private ResNames resNames;

	public GooglePayHelper(Context context) {
		if (context == null)
			throw new NullPointerException("context is null");
		// The helper keeps the application context rather than a passed Activity, while resNames
		// is built from the context as given.
		this.appContext = context.getApplicationContext();
		this.resNames = ResNames.getInstance(context);
	}

	/**
	 * Returns true if Google Play in-app billing available on this device
	 */
	public boolean isBillingAvailable() {
		if (appContext == null)
			return false;

		// Only the Play Store package is queried for its billing service, so a device without it,
		// or with only another store, finds no match.
		Intent serviceIntent = new Intent(
				"com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		List<ResolveInfo> list = appContext.getApplicationContext()
				.getPackageManager().queryIntentServices(serviceIntent, 0);
		// No resolved service means billing cannot be bound, so it is reported unavailable.
		if (list == null || list.size() == 0)
			return false;

		return true;
	}

	/**
	 * Returns an error message for a given error code
	 * 
	 * @param errorCode
	 *            The error code returned by Google Play in-app billing APIs
	 * @return An error message suitable for display to the user
	 */
	public String getErrorMessage(int errorCode) {
		// Codes outside 0 to 8 get a fixed English text instead of a resource lookup.
		if (MESSAGE_KEYS.containsKey(errorCode)) {
			return lookupString(MESSAGE_KEYS.get(errorCode));
		} else {
			return "unknown error";
		}
	}

	private String lookupString(String resName) {
		return resNames.getString(resName);
	}

	private void showToast(String msg) {
		ToastUtils.showToast(appContext, msg);
	}

	private void showLocalizedToast(String resName) {
		showToast(lookupString(resName));
	}
}
