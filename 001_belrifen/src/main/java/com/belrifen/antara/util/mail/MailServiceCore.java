/*
 * On startup, builds the mail pipeline from the injected outbox and inbox repositories. One
 * MailQueue over the outbox feeds both the MailHandler exposed to callers and a MailRouting, which
 * also gets a sender factory tied to the inbox repository. The routing is then started.
 */
package com.belrifen.antara.util.mail;

import com.belrifen.antara.mail.core.MailHandler;
import com.belrifen.antara.mail.core.MailQueue;
import com.belrifen.antara.mail.core.MailRouting;
import com.belrifen.antara.mail.mailbox.InboxRepository;
import com.belrifen.antara.mail.mailbox.OutboxRepository;
import com.belrifen.antara.mail.sender.MailSenderFactory;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

@AntaraService
public class MailServiceCore {
	
	
	@Resource
	private OutboxRepository outboxRepository;
	
	@Resource
	private InboxRepository inboxRepository;


	private MailHandler handler;
	
	/**
	 * Runs after both repositories are injected; getMailHandler returns null until this has run.
	 */
	@PostConstruct
	public void start() {
		
		
		// The handler and the routing receive this one queue instance, so both work on the same
		// queue.
		final MailQueue queue = new MailQueue(outboxRepository);
		
		handler = new MailHandler(outboxRepository, queue);
		
		
		final MailSenderFactory factory = new MailSenderFactory();
		
		factory.setInboxRepository(inboxRepository);
		
		final MailRouting routing = new MailRouting(factory, queue, outboxRepository);
		
		
		routing.start();
		
	}
	
	public MailHandler getMailHandler() {
		return handler;
	}
	
}
