package com.belrifen.antara.industrial.medicao.dto;

import java.io.Serializable;
import java.util.Map;

/**
 * Files to send to a measuring machine (labels, registers, orders to measure): file name to
 * content.
 */
public class ArquivoConfiguracaoMedidoraDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Keys are file names and values their contents. Null until set.
	 */
	private Map<String, String> files;

	public Map<String, String> getFiles() {
		return files;
	}

	public void setFiles(Map<String, String> files) {
		this.files = files;
	}
}
