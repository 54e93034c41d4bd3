/*
 * Contract for an item exposing a file name and readable, replaceable image bytes.
 */
package com.belrifen.antara.util;

public interface GalleryObject {
	
	public String getNmArquivo();

	void setImagem(byte[] imagem);

	byte[] getImagem();

}
