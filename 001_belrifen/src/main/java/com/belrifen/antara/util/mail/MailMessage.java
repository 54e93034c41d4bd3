/*
 * Holds the fields of one stored mail message, and toMail rebuilds a library Mail from them. The
 * externo flag chooses the external or internal factory. The notification flag and each attachment
 * are then applied, and finally the ID, sender, recipients, cc, body and subject are set in one
 * chain. Priority, company and dataStamp are kept here but toMail does not copy them into the
 * Mail. MailboxRepository saves one such message per message ID and shares it between mailbox
 * items.
 */
package com.belrifen.antara.util.mail;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.mail.Mail;
import com.belrifen.antara.mail.Priority;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class MailMessage {

    private String messageID;
    private String from;
    private String to;
    private String subject;
    private String body;
    private String cc;
    /**
     * May be null, in which case toMail adds no attachments; each entry gives a display name and
     * the path of a file already written to disk.
     */
    private List<MailAttachment> attachments;
    private boolean notificationRequired;
    /**
     * MailboxRepository reads this to look up the company's mail settings; when it is null no
     * settings are applied.
     */
    private Empresa company;
    private boolean externo;
    private Date dataStamp;
    private Priority priority;
	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}
	public String getMessageID() {
		return messageID;
	}
	public String getFrom() {
		return from;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public String getTo() {
		return to;
	}
	public void setTo(String to) {
		this.to = to;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getCc() {
		return cc;
	}
	public void setCc(String cc) {
		this.cc = cc;
	}
	public List<MailAttachment> getAttachments() {
		return attachments;
	}
	public void setAttachments(List<MailAttachment> attachments) {
		this.attachments = attachments;
	}
	public boolean isNotificationRequired() {
		return notificationRequired;
	}
	public void setNotificationRequired(boolean notificationRequired) {
		this.notificationRequired = notificationRequired;
	}
	public Empresa getCompany() {
		return company;
	}
	public void setCompany(Empresa company) {
		this.company = company;
	}
	public void setExterno(boolean externo) {
		this.externo = externo;
	}
	
	public boolean isExterno() {
		return externo;
	}
	
	public Priority getPriority() {
		return priority;
	}
	public void setPriority(Priority priority) {
		this.priority = priority;
	}
	
	/**
	 * Throws IOException from adding an attachment, so callers must handle a missing or unreadable
	 * attachment file.
	 */
	public Mail toMail() throws IOException {
		
		
		final Mail mail;
		if (isExterno()) {
			mail =  Mail.createExternal();
		} else {
			mail = Mail.createInternal();
		}
		
		if (isNotificationRequired() ) {
			mail.requiresNotification();
		}
		
		// Null and empty lists both add nothing.
		if (attachments != null) { 
			for (MailAttachment mailAttachment : attachments) {
				mail.addAttachment(mailAttachment.getFileName(), mailAttachment.getFilePath());
			}
		}
		
		// The chain's last call, withSubject, gives the value returned, so every setter here must
		// hand back the same mail for the result to carry all fields.
		return mail.setMessageID(messageID).from(from).to(to).cc(cc).withBody(body).withSubject(subject);
	}
	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}
	public Date getDataStamp() {
		return dataStamp;
	}
    
}
