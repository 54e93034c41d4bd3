/*
 * Notification that carries a list of unread mail headers. Its title is fixed, and its message
 * reports the list size: three headers give "You have received 3 mails.". A null list fails only
 * when the message is built.
 */
package com.belrifen.antara.util.mail;

import com.belrifen.notification.Notification;

import java.util.List;

public class MailNotification implements Notification {

	private final List<MailHeader> unreadMails;
	
	
	
	public MailNotification(List<MailHeader> unreadMails) {
		this.unreadMails = unreadMails;
	}
	
	public List<MailHeader> getUnreadMails() {
		return unreadMails;
	}
	
	@Override
	public String getTitle() {
		return "Mail Notification";
	}

	@Override
	public String getMessage() {
		return "You have received " + unreadMails.size() + " mails.";
	}

}
