/*
 * Wraps either a result object or an error message: create leaves the message null and error
 * leaves the object null. A call to create with null yields both fields null.
 */
package com.belrifen.antara.android.domain;

public class RequestResponse<T> {

	private String errorMessage;
	private T object;

	
	public RequestResponse(T object, String errorMessage) {
		this.object = object;
		this.errorMessage = errorMessage;
	}
	
	public static <T> RequestResponse<T> create(T object) {
		return new RequestResponse<T>(object, null);
	}

	public static <T> RequestResponse<T> error(String errorMessage) {
		return new RequestResponse<T>(null, errorMessage);
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}

	public T getObject() {
		return object;
	}

	
	
}
