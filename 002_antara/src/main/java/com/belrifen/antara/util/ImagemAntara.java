/*
 * Supplies image bytes with the target file path and its directory.
 */
package com.belrifen.antara.util;

public interface ImagemAntara {

	byte[] getImageByteArray();

	String getCompleteFileName();

	String getFullPathWithoutFileName();

}
