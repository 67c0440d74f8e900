package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

/**
 * Reads contact-person, monitor and subordinate-school replies for their listeners; the bureau's
 * school list (SchoolListBureauActivity) is the one list a screen requests.
 */
public class ContactPersonDataParser extends BaseController {
    private static ContactPersonDataParser instance;

    /**
     * Created on first use and then shared. Unlike DataService.getInstance, this method is not
     * synchronized.
     */
    public static ContactPersonDataParser getInstance() {
        if (instance == null) {
            instance = new ContactPersonDataParser();
        }
        return instance;
    }

    /**
     * The schools under the signed-in bureau: a SubordinateSchoolListEntity, a ResultEntity when
     * refused, or null.
     */
    public void getSubordinateSchools(ResultCallback callback) {
        // A refused reply and a failed request reach the callback differently: a ResultEntity for
        // the first, null for the second.
        apiClient.getSubordinateSchools(new SubordinateSchoolResponseListener(this, callback), new NullResultErrorListener(this, callback));
    }
}
