package com.belrifen.antara.mail.mailbox;

import com.belrifen.antara.mail.Mail;

import java.io.Serializable;

/**
 * The mails of one sender still waiting to be sent; changes go through its repository, which is
 * not sent along when the outbox is serialized.
 */
public class Outbox implements Serializable {

	/**
	 * Only the address is kept when the outbox is serialized.
	 */
	private final String mailAddress;
	/**
	 * Transient, so a deserialized outbox has a null repository and cannot add or remove mails
	 * until it is rebuilt with one.
	 */
	private final transient OutboxRepository repository;

	public Outbox(String mailAddress, OutboxRepository repository) {
		this.mailAddress = mailAddress;
		this.repository = repository;
	}

	public String getMailAddress() {
		return mailAddress;
	}

	/**
	 * The outbox keeps no list of its own; the repository stores each mail against this outbox.
	 */
	public void addMail(Mail mail) {
		repository.addToOutbox(this, mail);
	}

	public void removeMail(Mail mail) {
		repository.removeFromOutbox(this, mail);
	}
}
