/*
 * Holds the outcome of a call as either a result or a throwable, and is built only through the
 * static factories. Callers check isAnError, then either read getResult or rethrow with
 * throwException.
 */
package com.belrifen.antara.system;

import java.io.Serializable;

public class Response implements Serializable{

	private Object result;
	private Throwable exception;
		
	private Response(Object result, Throwable exception) {
		this.result = result;
		this.exception = exception;
	}
	
	public static Response successResponse(){
		return new Response(null, null);
	}
	
	public static Response successResponse(Object result){
		return new Response(result, null);
	}
	
	public static Response failureResponse(Throwable exception){
		return new Response(null, exception);
	}
	
	public boolean isAnError(){
		return exception != null;
	}
	
	/**
	 * Only meaningful when isAnError is true. On a success response the field is null, and
	 * throwing null raises a NullPointerException instead.
	 */
	public void throwException() throws Throwable {
		throw this.exception;
	}
			
	public Object getResult() {
		return result;
	}
	
}
