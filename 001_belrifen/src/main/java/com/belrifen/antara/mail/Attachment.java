package com.belrifen.antara.mail;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import org.apache.commons.io.FileUtils;

/**
 * A file attached to a mail, carried with its content so the mail can travel between client and
 * server and be stored.
 */
public class Attachment implements Serializable {

	private final String filename;
	private final byte[] content;

	public Attachment(String filename, byte[] content) {
		this.filename = filename;
		// The array is kept and returned as given, so a caller's later changes to it show in the
		// mail.
		this.content = content;
	}

	public String getFilename() {
		return filename;
	}

	public byte[] getContent() {
		return content;
	}

	public void writeAsFile(String path) throws IOException {
		// FileUtils creates missing parent directories and overwrites an existing file.
		FileUtils.writeByteArrayToFile(new File(path), content);
	}
}
