package com.belrifen.antara.mail.mailbox;

import com.belrifen.antara.mail.Mail;

import java.io.Serializable;

/**
 * The inbox of one user; mails are added and removed through its repository, which is not sent
 * along when the inbox is serialized.
 */
public class Inbox implements Serializable {

	/**
	 * Only the address is kept when the inbox is serialized.
	 */
	private final String mailAddress;
	/**
	 * Transient, so a deserialized inbox has a null repository and cannot add or remove mails
	 * until it is rebuilt with one.
	 */
	private final transient InboxRepository repository;

	public Inbox(String mailAddress, InboxRepository repository) {
		this.mailAddress = mailAddress;
		this.repository = repository;
	}

	public String getMailAddress() {
		return mailAddress;
	}

	/**
	 * The inbox keeps no list of its own; the repository stores each mail against this inbox.
	 */
	public void addMail(Mail mail) {
		repository.addToInbox(this, mail);
	}

	public void removeMail(Mail mail) {
		repository.removeFromInbox(this, mail);
	}
}
