package com.belrifen.antara.mail.core;

import com.belrifen.antara.mail.Mail;
import com.belrifen.antara.mail.mailbox.OutboxRepository;
import com.belrifen.antara.mail.sender.MailSenderFactory;

import org.apache.log4j.Logger;

/**
 * Sends the queued mails one by one in a background thread and takes each sent mail out of the
 * outbox. A mail that fails stays in the outbox and is tried again on the next start.
 */
public class MailRouting {

	private static final Logger logger = Logger.getLogger(MailRouting.class);

	private final MailSenderFactory factory;
	private final MailQueue queue;
	private final OutboxRepository outboxRepository;

	public MailRouting(MailSenderFactory factory, MailQueue queue, OutboxRepository outboxRepository) {
		this.factory = factory;
		this.queue = queue;
		this.outboxRepository = outboxRepository;
	}

	public void start() {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				route();
			}
		}, "MailRouting");
		// Daemon, so this thread does not keep the JVM alive at shutdown.
		thread.setDaemon(true);
		thread.start();
	}

	private void route() {
		while (true) {
			Mail mail;
			try {
				mail = queue.take();
			} catch (InterruptedException e) {
				// An interrupt ends routing for good.
				return;
			}
			try {
				factory.getSender(mail).send(mail);
				// Removed only after send returns. If send throws, the mail stays in the outbox,
				// and because its id is already queued it waits for the next start.
				outboxRepository.getOutboxFor(mail.from().orElse(null)).removeMail(mail);
			} catch (Exception e) {
				// Catching every Exception keeps the loop alive for the mails after a failed one.
				logger.error("Falha no envio do e-mail " + mail, e);
			}
		}
	}
}
