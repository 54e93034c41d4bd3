/*
 * Base UploadFileResolver whose resolveName returns null unless a subclass overrides it.
 */
package com.belrifen.antara.util;

public abstract class AbstractUploadFileResolver<T> implements UploadFileResolver<T>{

	public String resolveName(T object) {
		return null;
	}
	
}
