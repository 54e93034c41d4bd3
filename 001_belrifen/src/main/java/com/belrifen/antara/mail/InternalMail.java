package com.belrifen.antara.mail;

/**
 * Mail between users of the system, delivered to their inboxes; it remembers whether it was read.
 */
public class InternalMail extends Mail {

	private boolean read;

	/**
	 * Package private: internal mails are made through Mail.createInternal.
	 */
	InternalMail() {
		super(MailType.INTERNAL);
	}

	public void read() {
		// Nothing here sets it back to unread.
		this.read = true;
	}

	public boolean isRead() {
		return read;
	}
}
