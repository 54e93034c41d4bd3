package com.belrifen.antara.mail.core;

import com.belrifen.antara.mail.Mail;
import com.belrifen.antara.mail.mailbox.Inbox;
import com.belrifen.antara.mail.mailbox.Outbox;

/**
 * What the client uses to post mail and to reach its inbox and outbox.
 */
public interface MailServiceFacade {

	Inbox getInbox(String user);

	Outbox getOutbox(String user);

	void post(Mail mail);

	/**
	 * Deletion takes the box explicitly, so the caller says whose copy is removed.
	 */
	void deleteFromInbox(Mail mail, Inbox inbox);

	void deleteFromOutbox(Mail mail, Outbox outbox);
}
