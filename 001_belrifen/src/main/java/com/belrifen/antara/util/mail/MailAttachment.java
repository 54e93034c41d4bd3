package com.belrifen.antara.util.mail;

import java.io.Serializable;

/**
 * A stored mail's attachment: its name and the file the content was written to.
 */
public class MailAttachment implements Serializable {

	private String fileName;
	/**
	 * Only the path is kept here; the content lives in that file.
	 */
	private String filePath;
	/**
	 * Refers back to the message; keep it in step with the message's own list.
	 */
	private MailMessage message;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public MailMessage getMessage() {
		return message;
	}

	public void setMessage(MailMessage message) {
		this.message = message;
	}
}
