package com.belrifen.antara.mail;

/**
 * EXTERNAL mail goes out through the SMTP server; INTERNAL mail is delivered to the users'
 * inboxes in the database.
 */
public enum MailType {
	/**
	 * createExternal gives EXTERNAL and createInternal gives INTERNAL.
	 */
	EXTERNAL,
	INTERNAL
}
