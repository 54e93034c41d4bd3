package com.belrifen.antara.integration.inbound.estoque;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the reply type of the partner's estoque web services: whether the receiver took the data, and why not. */
@XmlAccessorType(XmlAccessType.FIELD)
public class Result {

	private boolean succeeded;
	private String errorMessage;

	public boolean isSucceeded() {
		return succeeded;
	}

	public void setSucceeded(boolean succeeded) {
		this.succeeded = succeeded;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
