/*
 * Returns the outcome of an event command: the service's overall error message and the event
 * created for each access key.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ManifestoDestinatarioEletronicoResult implements Serializable {
	private String errorMessage;
	private Map<String, EventoManifestoDestinatarioEletronico> resultadoPorChaveNFe;

	public ManifestoDestinatarioEletronicoResult(String errorMessage) {
		this.errorMessage = errorMessage;
		resultadoPorChaveNFe = new HashMap<String, EventoManifestoDestinatarioEletronico>();
	}

	/**
	 * Leaves errorMessage null but still creates the map, so add works with either constructor.
	 */
	public ManifestoDestinatarioEletronicoResult() {
		resultadoPorChaveNFe = new HashMap<String, EventoManifestoDestinatarioEletronico>();
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public Map<String, EventoManifestoDestinatarioEletronico> getResultadoPorChaveNFe() {
		return resultadoPorChaveNFe;
	}

	public void setResultadoPorChaveNFe(Map<String, EventoManifestoDestinatarioEletronico> resultadoPorChaveNFe) {
		this.resultadoPorChaveNFe = resultadoPorChaveNFe;
	}

	/**
	 * A repeated key replaces the earlier event, so the map keeps one event per key.
	 */
	public void add(String chaveNfe, EventoManifestoDestinatarioEletronico evento) {
		this.resultadoPorChaveNFe.put(chaveNfe, evento);
	}


}
