package com.belrifen.comunicadorSefaz.integration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the result of one event for one access key of the SEFAZ communicator's ManifestoDestinatario web service. */
@XmlAccessorType(XmlAccessType.FIELD)
public class EventoManifestoDestinatarioResultItem {

	private String dmTipoEvento;
	private boolean resultado;
	private String descricao;

	public String getDmTipoEvento() {
		return dmTipoEvento;
	}

	public void setDmTipoEvento(String dmTipoEvento) {
		this.dmTipoEvento = dmTipoEvento;
	}

	public boolean getResultado() {
		return resultado;
	}

	public void setResultado(boolean resultado) {
		this.resultado = resultado;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
