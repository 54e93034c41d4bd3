package com.belrifen.antara.mail.mailbox;

import com.belrifen.antara.mail.Mail;

import java.util.Collection;

/**
 * Stores the mails waiting to be sent, so that none is lost while the server is down.
 */
public interface OutboxRepository {

	Outbox getOutboxFor(String user);

	void addToOutbox(Outbox outbox, Mail mail);

	void removeFromOutbox(Outbox outbox, Mail mail);

	/**
	 * Takes no outbox, unlike the other methods, so the result is not limited to one sender.
	 */
	Collection<Mail> getAllMailsInOutbox();
}
