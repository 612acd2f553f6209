/*
 * Holds a customer's email, mobile phone and phone prefix as a form model whose fields are read,
 * written and checked by string key. The keys in the nested Form class route getValueString,
 * setValue and hasValidData to the matching field. Any other key falls through to the FormModel
 * superclass. setValue also records the key as the last modified field, which the plain setters do
 * not do. duplicate makes a fresh instance and fills it through getContents, so both stay in step
 * when a field is added.
 */
package com.daltetra.balearia.data.model;

import java.io.Serializable;

import lib.common.util.StringUtils;
import lib.common.util.model.Content;
import lib.common.util.model.FormModel;

public class ContactInfo extends FormModel implements Serializable {
	private String email;
	private String mobilePhone;
	private String mobilePhonePrefix;

	@Override
	public boolean hasValidData() {
		// The whole form passes only when both email and mobile phone pass. The prefix is never
		// validated.
		return hasValidData(Form.EMAIL) && hasValidData(Form.MOBILE_PHONE);
	}

	@Override
	public boolean hasValidData(String fieldName) {
		if (StringUtils.isEmpty(fieldName)) {
			return false;
		}
		if (fieldName.equals(Form.EMAIL)) {
			return !StringUtils.isEmpty(email) && email.matches("[A-Z0-9a-z\\._%+-]+@([A-Za-z0-9-]+\\.)+[A-Za-z]{2,4}");
		}
		if (fieldName.equals(Form.MOBILE_PHONE)) {
			// Accepts an optional leading plus and then digits only, so "+34600111222" passes and
			// "600 111 222" fails on its spaces. The caret adds nothing, since matches already
			// anchors both ends.
			return !StringUtils.isEmpty(mobilePhone) && mobilePhone.matches("^\\+?[0-9]+");
		}
		return super.hasValidData(fieldName);
	}

	@Override
	public String getFormTitle() {
		return null;
	}

	public void setFormTitle(String s) {
	}

	@Override
	public String getValueString(String fieldName) {
		if (StringUtils.isEmpty(fieldName)) {
			return null;
		}
		switch (fieldName) {
			case Form.EMAIL:
				return email;
			case Form.MOBILE_PHONE:
				return mobilePhone;
			case Form.MOBILE_PHONE_PREFIX:
				return mobilePhonePrefix;
			default:
				return super.getValueString(fieldName);
		}
	}

	@Override
	public boolean setValue(String fieldName, String value) {
		if (StringUtils.isEmpty(fieldName)) {
			return false;
		}
		switch (fieldName) {
			case Form.EMAIL:
				// The field is recorded as last modified before the assignment. The direct setters
				// below skip this step.
				this.setLastModifiedField(fieldName);
				this.email = value;
				return true;
			case Form.MOBILE_PHONE:
				this.setLastModifiedField(fieldName);
				this.mobilePhone = value;
				return true;
			case Form.MOBILE_PHONE_PREFIX:
				this.setLastModifiedField(fieldName);
				this.mobilePhonePrefix = value;
				return true;
			default:
				return super.setValue(fieldName, value);
		}
	}

	@Override
	public Content duplicate() {
		ContactInfo newContactInfo = new ContactInfo();
		newContactInfo.getContents(this);
		return newContactInfo;
	}

	@Override
	public void getContents(Content other) {
		// Any other Content type is ignored and leaves this object unchanged, with no error
		// raised.
		ContactInfo o;
		try {
			o = (ContactInfo) other;
		} catch (ClassCastException cce) {
			return;
		}
		email = o.email;
		mobilePhone = o.mobilePhone;
		mobilePhonePrefix = o.mobilePhonePrefix;

	}

	public String getEmail() {
		return email;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getMobilePhonePrefix() {
		return mobilePhonePrefix;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setMobilePhonePrefix(String mobilePhonePrefix) {
		this.mobilePhonePrefix = mobilePhonePrefix;
	}

	/**
	 * Field keys shared by the switch statements above. Each value is spelled like the field it
	 * selects.
	 */
	public class Form {
		public static final String EMAIL = "email";
		public static final String MOBILE_PHONE = "mobilePhone";
		public static final String MOBILE_PHONE_PREFIX = "mobilePhonePrefix";
	}
}
