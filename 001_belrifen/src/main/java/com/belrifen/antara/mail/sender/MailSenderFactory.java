/*
 * Picks how a mail leaves the system by its type: internal mail is added to the inbox of each
 * address in its To and Cc lists through the inbox repository, and any other mail is built as a
 * MIME message and sent over an SMTP connection. Host, port and sender fall back to a fresh
 * default MailSettings when the mail's own settings leave them unset; the repository must be set
 * before an internal mail is sent.
 */
package com.belrifen.antara.mail.sender;

import com.belrifen.antara.mail.Attachment;
import com.belrifen.antara.mail.Attachments;
import com.belrifen.antara.mail.Mail;
import com.belrifen.antara.mail.MailSettings;
import com.belrifen.antara.mail.MailType;
import com.belrifen.antara.mail.mailbox.Inbox;
import com.belrifen.antara.mail.mailbox.InboxRepository;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;
import javax.activation.DataHandler;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Gives the sender for a mail: internal mail goes to the recipients' inboxes, external mail to
 * the SMTP server of the mail's settings (or of the default settings, for what they leave unset).
 */
public class MailSenderFactory {

	private static final Logger logger = Logger.getLogger(MailSenderFactory.class);

	/**
	 * Returned by getSender; send can throw MessagingException only on the SMTP path.
	 */
	public interface MailSender {
		void send(Mail mail) throws MessagingException;
	}

	/**
	 * Read only for internal mail, and null until setInboxRepository is called.
	 */
	private InboxRepository inboxRepository;

	public void setInboxRepository(InboxRepository inboxRepository) {
		this.inboxRepository = inboxRepository;
	}

	public MailSender getSender(Mail mail) {
		// Only the mail passed here decides the path; the returned sender then acts on whatever
		// mail is later passed to its send.
		if (mail.getType() == MailType.INTERNAL) {
			return new MailSender() {
				public void send(Mail mail) {
					deliverToInboxes(mail);
				}
			};
		}
		return new MailSender() {
			public void send(Mail mail) throws MessagingException {
				sendBySmtp(mail);
			}
		};
	}

	/**
	 * Recipients without a user are skipped.
	 */
	private void deliverToInboxes(Mail mail) {
		// To and Cc are joined and split on commas, and split drops empty pieces, so "a@x,,b@x"
		// gives two recipients.
		for (String recipient : StringUtils.split(mail.to() + "," + mail.cc(), ',')) {
			Inbox inbox = inboxRepository.getInboxFor(recipient);
			if (inbox == null) {
				logger.warn("Usuario " + recipient + " nao encontrado para o e-mail " + mail.getMessageID());
				continue;
			}
			inbox.addMail(mail);
		}
	}

	private void sendBySmtp(Mail mail) throws MessagingException {
		MailSettings defaults = new MailSettings();
		// With no settings on the mail every value comes from the defaults; with settings, only a
		// blank host or a null port falls back, while authentication, SSL, TLS and the login
		// always come from the chosen settings.
		MailSettings settings = mail.settings() == null ? defaults : mail.settings();

		String host = StringUtils.isBlank(settings.getSmtpHost()) ? defaults.getSmtpHost() : settings.getSmtpHost();
		Integer port = settings.getPortNumber() == null ? defaults.getPortNumber() : settings.getPortNumber();

		Properties properties = new Properties();
		properties.put("mail.smtp.host", host);
		properties.put("mail.smtp.port", String.valueOf(port));
		properties.put("mail.smtp.auth", String.valueOf(settings.isAuthenticationRequired()));
		if (settings.isRequiredSSL()) {
			properties.put("mail.smtp.ssl.enable", "true");
		}
		if (settings.isUsingTLS()) {
			properties.put("mail.smtp.starttls.enable", "true");
		}
		Session session = Session.getInstance(properties);

		MimeMessage message = new MimeMessage(session);
		// A mail without its own sender uses the default one; if that is null too, no From header
		// is set and no read-receipt header is added below.
		String from = mail.from().orElse(defaults.getTxMailFrom());
		if (from != null) {
			message.setFrom(new InternetAddress(from));
		}
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(mail.to()));
		if (StringUtils.isNotBlank(mail.cc())) {
			message.setRecipients(Message.RecipientType.CC, InternetAddress.parse(mail.cc()));
		}
		if (StringUtils.isNotBlank(mail.replyTo())) {
			message.setReplyTo(InternetAddress.parse(mail.replyTo()));
		}
		message.setSubject(mail.subject(), "UTF-8");
		message.setHeader("X-Priority", mail.priority().getXPriority());
		if (mail.isNotificationRequired() && from != null) {
			message.setHeader("Disposition-Notification-To", from);
		}
		message.setSentDate(new Date());

		String body = mail.body() == null ? "" : mail.body();
		// Chosen by the first non-blank character: "  <p>Hi</p>" is sent as html, "Hi <b>" as
		// plain.
		String subtype = body.trim().startsWith("<") ? "html" : "plain";
		Attachments attachments = mail.attachments();
		// Without attachments the body is the whole message; otherwise it becomes the first part,
		// followed by one octet-stream part per attachment in list order, each named by its file
		// name.
		if (attachments.size() == 0) {
			message.setText(body, "UTF-8", subtype);
		} else {
			Multipart multipart = new MimeMultipart();
			MimeBodyPart text = new MimeBodyPart();
			text.setText(body, "UTF-8", subtype);
			multipart.addBodyPart(text);
			for (int i = 0; i < attachments.size(); i++) {
				Attachment attachment = attachments.get(i);
				MimeBodyPart part = new MimeBodyPart();
				part.setDataHandler(new DataHandler(new ByteArrayDataSource(attachment.getContent(), "application/octet-stream")));
				part.setFileName(attachment.getFilename());
				multipart.addBodyPart(part);
			}
			message.setContent(multipart);
		}

		Transport transport = session.getTransport("smtp");
		try {
			if (settings.isAuthenticationRequired()) {
				transport.connect(host, port, settings.getUser(), settings.getPassword());
			} else {
				transport.connect(host, port, null, null);
			}
			// Reply-To is only a header; the message goes to the To and Cc addresses set above.
			transport.sendMessage(message, message.getAllRecipients());
		} finally {
			// Runs whether connect or send fails, so the connection is released before the
			// exception reaches the caller.
			transport.close();
		}
	}
}
