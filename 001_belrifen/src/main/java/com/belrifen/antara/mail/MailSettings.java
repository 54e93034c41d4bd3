package com.belrifen.antara.mail;

import com.belrifen.system.SystemProperties;

import java.io.Serializable;

/**
 * Where and how mail is sent. These defaults come from antara.properties (mail.smtp.host,
 * mail.smtp.port, mail.smtp.user, mail.smtp.password, mail.smtp.ssl, mail.smtp.starttls,
 * mail.from) and point at an SMTP server on this machine when unset; subclasses read them from
 * elsewhere.
 */
public class MailSettings implements Serializable {

	public String getSmtpHost() {
		return SystemProperties.getProperty("mail.smtp.host", "localhost");
	}

	public Integer getPortNumber() {
		// Trimmed so trailing spaces in the property do not matter. A non-numeric value throws
		// NumberFormatException.
		return Integer.valueOf(SystemProperties.getProperty("mail.smtp.port", "25").trim());
	}

	public String getUser() {
		return SystemProperties.getProperty("mail.smtp.user", null);
	}

	public String getPassword() {
		return SystemProperties.getProperty("mail.smtp.password", null);
	}

	public boolean isAuthenticationRequired() {
		// Authentication is on exactly when a user is set; a password alone does not turn it on.
		return getUser() != null;
	}

	public boolean isRequiredSSL() {
		return SystemProperties.getProperty("mail.smtp.ssl", false);
	}

	public boolean isUsingTLS() {
		return SystemProperties.getProperty("mail.smtp.starttls", false);
	}

	public String getTxMailFrom() {
		return SystemProperties.getProperty("mail.from", null);
	}
}
