/*
 * Links one stored MailMessage to a user and a read flag. toMail builds the mail through the
 * message, then marks it read only when it is an internal mail and the flag is true.
 */
package com.belrifen.antara.util.mail;

import com.belrifen.antara.mail.InternalMail;
import com.belrifen.antara.mail.Mail;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.io.IOException;
import java.io.Serializable;

public class MailboxItem implements Serializable {

	private String mailboxID;
	private UsuarioAntara usuarioAntara;
	private MailMessage mailMessage;
	/**
	 * Boxed, so it can be null; toMail treats null like false.
	 */
	private Boolean read;
	public void setMailboxID(String mailboxID) {
		this.mailboxID = mailboxID;
	}
	public String getMailboxID() {
		return mailboxID;
	}
	public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
		this.usuarioAntara = usuarioAntara;
	}
	public UsuarioAntara getUsuarioAntara() {
		return usuarioAntara;
	}
	public void setMailMessage(MailMessage mailMessage) {
		this.mailMessage = mailMessage;
	}
	public MailMessage getMailMessage() {
		return mailMessage;
	}
	public void setRead(Boolean read) {
		this.read = read;
	}
	public Boolean getRead() {
		return read;
	}
	
	public Mail toMail() throws IOException {
		
		// Throws NullPointerException when no message has been set.
		final Mail mail = getMailMessage().toMail();
		
		// External mails never get the read mark, whatever the flag holds.
		if (mail instanceof InternalMail) {
			if (read != null && read.booleanValue()) {
				((InternalMail)mail).read();
			}
		}
		
		return mail;
	}
	
}
