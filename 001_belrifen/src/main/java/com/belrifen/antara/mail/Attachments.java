package com.belrifen.antara.mail;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * The attachments of a mail, in the order they were added. Files are read when added.
 */
public class Attachments implements Serializable {

	private final List<Attachment> attachments = new ArrayList<Attachment>();

	public int size() {
		return attachments.size();
	}

	public Attachment get(int index) {
		return attachments.get(index);
	}

	public void addAttachment(File file) throws IOException {
		// Attached under the file's own name.
		addAttachment(file.getName(), file);
	}

	/**
	 * The file at filePath is attached under the name fileName.
	 */
	public void addAttachment(String fileName, String filePath) throws IOException {
		addAttachment(fileName, new File(filePath));
	}

	private void addAttachment(String fileName, File file) throws IOException {
		// The whole file is read into memory now. Later changes to the file do not reach the mail,
		// and a missing or unreadable file throws here.
		attachments.add(new Attachment(fileName, FileUtils.readFileToByteArray(file)));
	}
}
