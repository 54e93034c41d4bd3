package com.belrifen.antara.fiscal.domain;

import java.io.Serializable;

/**
 * Contents and name of the XML file of a cancellation event, handed to the client for download.
 */
public class XmlCanceladoDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The array is stored and returned as the same reference, so changes made by any holder show
	 * here.
	 */
	private byte[] bytes;
	private String fileName;

	public byte[] getBytes() {
		return bytes;
	}

	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
