/*
 * Turns a MobileHandlerException thrown by any controller into a JSON ErrorResponse, localising
 * the message with the request's locale (from Accept-Language, else the server default).
 */
package com.belrifen.antara.android.exception;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

@ControllerAdvice
public class ExceptionHandlerController {
	@ExceptionHandler(MobileHandlerException.class)
	@ResponseBody
	public ResponseEntity<ErrorResponse> exceptionHandler(HttpServletRequest httpServletRequest, MobileHandlerException ex) {
		ErrorResponse error = new ErrorResponse();
		error.setErrorCode(HttpStatus.PRECONDITION_FAILED.value());
		
		Locale locale = httpServletRequest.getLocale();
		error.setMessage(ex.getMessage(locale));
		// The body's error code is 412 while the HTTP status sent is 409; clients may read either.
		return new ResponseEntity<ErrorResponse>(error, HttpStatus.CONFLICT);
	}
}
