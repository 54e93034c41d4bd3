package com.belrifen.antara.mail.core;

import com.belrifen.antara.mail.Mail;
import com.belrifen.antara.mail.mailbox.OutboxRepository;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;

/**
 * The mails waiting for the router. On the first take it also queues what was left in the outbox
 * by an earlier run. A mail is queued at most once per run.
 */
public class MailQueue {

	private static final Logger logger = Logger.getLogger(MailQueue.class);

	private final OutboxRepository outboxRepository;
	private final BlockingQueue<Mail> queue = new LinkedBlockingQueue<Mail>();
	private final Set<String> queuedIDs = new HashSet<String>();
	private boolean pendingLoaded;

	public MailQueue(OutboxRepository outboxRepository) {
		this.outboxRepository = outboxRepository;
	}

	public synchronized void add(Mail mail) {
		// Set.add returns false for an id already seen. A mail offered by both the handler and the
		// outbox reload is therefore queued once.
		if (mail != null && queuedIDs.add(mail.getMessageID())) {
			queue.add(mail);
		}
	}

	/**
	 * Not synchronized, so the blocking take never holds the monitor that add needs.
	 */
	public Mail take() throws InterruptedException {
		loadPending();
		return queue.take();
	}

	private void loadPending() {
		// The flag is set under the lock before the read, so only the first take loads. The read
		// runs outside the lock so add is not blocked. A failed read is logged and not retried in
		// this run.
		synchronized (this) {
			if (pendingLoaded) {
				return;
			}
			pendingLoaded = true;
		}
		try {
			Collection<Mail> pending = outboxRepository.getAllMailsInOutbox();
			for (Mail mail : pending) {
				add(mail);
			}
		} catch (RuntimeException e) {
			logger.error("Nao foi possivel ler a caixa de saida", e);
		}
	}
}
