package com.belrifen.antara.mail.mailbox;

import com.belrifen.antara.mail.Mail;

/**
 * Stores the mails delivered to each user.
 */
public interface InboxRepository {

	/**
	 * Null when no user has that address.
	 */
	Inbox getInboxFor(String userAddress);

	/**
	 * Inbox.addMail calls this with the inbox itself as the first argument.
	 */
	void addToInbox(Inbox inbox, Mail mail);

	void removeFromInbox(Inbox inbox, Mail mail);
}
