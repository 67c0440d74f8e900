/*
 * Subclasses Gson's TypeToken with List<ContactPersonEntity> fixed as its type argument, so
 * getType returns that complete generic type at runtime for list parsing.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.google.gson.reflect.TypeToken;
import com.belsatra.weixiao21325.model.jentity.ContactPersonEntity;

import java.util.List;

class ContactPersonListTypeToken extends TypeToken<List<ContactPersonEntity>> {
	final ContactPersonListListener contactPersonListListener;
	
	ContactPersonListTypeToken(ContactPersonListListener contactPersonListListener) {
		this.contactPersonListListener = contactPersonListListener;
	}
}
