/*
 * Notification that shows an exception under the fixed title "Background Error", with the
 * exception's localized message as its text.
 */
package com.belrifen.system;

import com.belrifen.notification.Notification;

@SuppressWarnings("rawtypes")
public class BackgroundErrorNotification implements Notification {

	private final Exception e;

	public BackgroundErrorNotification(Exception e) {
		this.e = e;
	}
	
	public String getTitle() {
		return "Background Error";
	}

	public String getMessage() {
		return e.getLocalizedMessage();
	}

}
