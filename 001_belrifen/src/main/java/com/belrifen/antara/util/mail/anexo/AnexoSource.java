/*
 * Describes an e-mail attachment by giving a file path and an optional file name.
 */
package com.belrifen.antara.util.mail.anexo;

public interface AnexoSource {

	public String getAnexoSourcePath();
	
	public String getFileName();
	
}
