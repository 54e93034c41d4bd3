/*
 * Wraps a file path given at construction and returns it unchanged as the attachment path, with no
 * separate file name.
 */
package com.belrifen.antara.util.mail.anexo;

import java.io.Serializable;

public class BasicAnexoSource  implements AnexoSource, Serializable {

	private final String caminho;

	public BasicAnexoSource(String caminho) {
		this.caminho = caminho;
	}
	
	public String getAnexoSourcePath(){
		return this.caminho;
	}
	
	public String getFileName(){
		// No file name is supplied, so callers get null here.
		return null;
	}
}
