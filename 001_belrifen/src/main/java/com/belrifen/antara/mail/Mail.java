/*
 * Holds one message plus the settings used to send it. The static factories fix the MailType, and
 * createInternal returns an InternalMail. Recipients enter through addAddresses, so repeated
 * to(String) calls add to the list instead of replacing it. The sender falls back to the settings
 * only when it is read, so usingSettings may come after from.
 */
package com.belrifen.antara.mail;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * A mail message built fluently: Mail.createExternal().from(a).to(b).withSubject(s).withBody(t).
 * Recipient lists are kept as addresses; to(), cc() and replyTo() give them comma separated, and
 * to(String) etc. accept such a list back. Each mail gets a unique message id when created.
 */
public class Mail implements Serializable {

	private final MailType type;
	/**
	 * MailQueue uses this id to queue a mail at most once, so two mails with the same id (for
	 * example after setMessageID) collapse into one.
	 */
	private String messageID = UUID.randomUUID().toString();
	private String from;
	private final List<String> to = new ArrayList<String>();
	private final List<String> cc = new ArrayList<String>();
	private final List<String> replyTo = new ArrayList<String>();
	private String subject;
	private String body;
	private boolean notificationRequired;
	private Priority priority = Priority.NORMAL;
	private MailSettings settings;
	private final Attachments attachments = new Attachments();

	protected Mail(MailType type) {
		this.type = type;
	}

	public static Mail createExternal() {
		return new Mail(MailType.EXTERNAL);
	}

	public static InternalMail createInternal() {
		return new InternalMail();
	}

	public MailType getType() {
		return type;
	}

	public String getMessageID() {
		return messageID;
	}

	public Mail setMessageID(String messageID) {
		this.messageID = messageID;
		return this;
	}

	public Mail from(String from) {
		this.from = from;
		return this;
	}

	/**
	 * The sender, or the settings' default sender when none was given.
	 */
	public Optional<String> from() {
		// A blank sender counts as missing and yields the settings' default. Without settings, a
		// blank sender is returned as it is, and a null sender gives an empty Optional.
		if (StringUtils.isBlank(from) && settings != null) {
			return Optional.ofNullable(settings.getTxMailFrom());
		}
		return Optional.ofNullable(from);
	}

	public Mail to(String addresses) {
		addAddresses(to, addresses);
		return this;
	}

	public String to() {
		return StringUtils.join(to, ",");
	}

	public Mail cc(String addresses) {
		addAddresses(cc, addresses);
		return this;
	}

	public String cc() {
		return StringUtils.join(cc, ",");
	}

	public Mail replyTo(String addresses) {
		addAddresses(replyTo, addresses);
		return this;
	}

	public String replyTo() {
		return StringUtils.join(replyTo, ",");
	}

	private static void addAddresses(List<String> list, String addresses) {
		if (addresses == null) {
			return;
		}
		// Commas and semicolons both split the text, so "a, b;a" gives "a", " b", "a", and a and b
		// are each added once.
		for (String address : addresses.split("[,;]")) {
			// Blank pieces from doubled separators are skipped, and duplicates are checked on the
			// trimmed text with equals, so the check is case-sensitive.
			if (StringUtils.isNotBlank(address) && !list.contains(address.trim())) {
				list.add(address.trim());
			}
		}
	}

	public Mail withSubject(String subject) {
		this.subject = subject;
		return this;
	}

	public String subject() {
		return subject;
	}

	public Mail withBody(String body) {
		this.body = body;
		return this;
	}

	public String body() {
		return body;
	}

	/**
	 * Asks the recipient's mail program for a read receipt.
	 */
	public Mail requiresNotification() {
		this.notificationRequired = true;
		return this;
	}

	public boolean isNotificationRequired() {
		return notificationRequired;
	}

	public Priority priority() {
		return priority;
	}

	public Mail usingSettings(MailSettings settings) {
		this.settings = settings;
		return this;
	}

	public MailSettings settings() {
		return settings;
	}

	public Attachments attachments() {
		return attachments;
	}

	/**
	 * The file is read into memory at this call and named after its own file name, so a missing
	 * file fails here with IOException, and later changes to the file are not seen.
	 */
	public Mail addAttachment(String filePath) throws IOException {
		attachments.addAttachment(new File(filePath));
		return this;
	}

	public Mail addAttachment(String fileName, String filePath) throws IOException {
		attachments.addAttachment(fileName, filePath);
		return this;
	}

	@Override
	public String toString() {
		// Prints the stored from field, not the settings fallback from from(), and leaves out the
		// body and replyTo.
		return "[Mail:{type:" + type + ",messageID:" + messageID + ",from:" + from + ",to:" + to() + ",cc:" + cc()
				+ ",subject:" + subject + ",attachments:" + attachments.size() + "}]";
	}
}
