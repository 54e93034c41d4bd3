package com.belrifen.antara.mail.core;

import com.belrifen.antara.mail.Mail;
import com.belrifen.antara.mail.mailbox.OutboxRepository;

import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Accepts a mail for sending: it is stored in the sender's outbox and queued for the router. Inside
 * a transaction it is queued only once the transaction commits, so a rolled back mail is not sent.
 */
public class MailHandler {

	private final OutboxRepository outboxRepository;
	private final MailQueue queue;

	public MailHandler(OutboxRepository outboxRepository, MailQueue queue) {
		this.outboxRepository = outboxRepository;
		this.queue = queue;
	}

	public void handle(final Mail mail) {
		// Stored before queuing, so the mail is in the outbox even if it is never sent. With no
		// sender, null is passed as the owner.
		outboxRepository.getOutboxFor(mail.from().orElse(null)).addMail(mail);

		if (TransactionSynchronizationManager.isSynchronizationActive()) {
			// afterCommit never runs on rollback, so a rolled back mail stays unqueued.
			TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
				@Override
				public void afterCommit() {
					queue.add(mail);
				}
			});
		} else {
			// With no transaction, the mail is queued at once.
			queue.add(mail);
		}
	}
}
