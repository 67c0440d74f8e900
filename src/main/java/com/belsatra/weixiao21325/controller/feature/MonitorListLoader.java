/*
 * Requests the monitor list. It pairs a success listener that parses the payload into
 * MonitorListEntity with an error listener that delivers null, and both report to the same
 * callback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

public class MonitorListLoader extends BaseRequestHelper {
	public void load(ResultCallback callback){
		MonitorListSuccessCallback success = new MonitorListSuccessCallback(this, callback);
		MonitorListErrorCallback error = new MonitorListErrorCallback(this, callback);

		apiClient.requestMonitorList(success,error);
	}
}
