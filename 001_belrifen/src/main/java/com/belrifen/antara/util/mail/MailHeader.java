/*
 * Carries one row of an inbox listing: mailbox id, subject, sender, priority and attachment count.
 * AntaraInboxRepository.listInboxHeaders fills it from query columns named like its fields.
 */
package com.belrifen.antara.util.mail;

import com.belrifen.antara.mail.Priority;

import java.io.Serializable;

public class MailHeader implements Serializable {

    private String mailboxID;
    private String subject;
    private String from;
    /**
     * Not among the query's columns, so it stays false until a caller sets it.
     */
    private boolean selected;
    /**
     * Zero for a mail without attachments, because the query's left join makes size return 0.
     */
    private int attachmentsCount;
    private Priority priority;

    public String getMailboxID() {
        return mailboxID;
    }

    public void setMailboxID(String mailboxID) {
        this.mailboxID = mailboxID;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getAttachmentsCount() {
        return attachmentsCount;
    }

    public void setAttachmentsCount(int attachmentsCount) {
        this.attachmentsCount = attachmentsCount;
    }

    public Priority getPriority() {
        return priority;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

}
