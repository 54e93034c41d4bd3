package com.belrifen.comunicadorSefaz.integration;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the event result (one item per access key, or an error for the whole request) of the SEFAZ communicator's ManifestoDestinatario web service. */
@XmlAccessorType(XmlAccessType.FIELD)
public class EventoManifestoDestinatarioResult {

	private String errorMessage;
	private HashMap<String, EventoManifestoDestinatarioResultItem> resultadoPorChave;

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public Map<String, EventoManifestoDestinatarioResultItem> getResultadoPorChave() {
		if (resultadoPorChave == null) {
			resultadoPorChave = new HashMap<>();
		}
		return resultadoPorChave;
	}
}
