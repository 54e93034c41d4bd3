/*
 * Image storage contract keyed by complete file name: write, remove, read.
 */
package com.belrifen.antara.util;

public interface ImagemAntaraRepository {

	void persistImage(ImagemAntara imagemAntara);

	void removeImage(String nmCompleteFileName);

	byte[] getImagemFrom(String nmCompleteFileName);

}
