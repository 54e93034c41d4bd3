/*
 * Carries the user's choices for sending a manifest event: the company code, the manifests by id,
 * the event type and a justification. It holds no rules itself.
 * EventoManifestoDestinatarioEletronicoCommandValidation checks it and requires the justification
 * only for operation not performed.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.TipoEventoManifestoDestinatarioEnum;

import java.io.Serializable;
import java.util.List;

/**
 * Request to send one manifest event (with its justification) for the given manifests of a company.
 */
public class EventoManifestoDestinatarioEletronicoCommand implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer cdEmpresa;
	/**
	 * Ids of the manifests, not the manifest objects; validation rejects both null and an empty
	 * list.
	 */
	private List<Integer> idsManifestos;
	private TipoEventoManifestoDestinatarioEnum dmTipoEvento;
	private String justificativa;

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public List<Integer> getIdsManifestos() {
		return idsManifestos;
	}

	public void setIdsManifestos(List<Integer> idsManifestos) {
		this.idsManifestos = idsManifestos;
	}

	public TipoEventoManifestoDestinatarioEnum getDmTipoEvento() {
		return dmTipoEvento;
	}

	public void setDmTipoEvento(TipoEventoManifestoDestinatarioEnum dmTipoEvento) {
		this.dmTipoEvento = dmTipoEvento;
	}

	public String getJustificativa() {
		return justificativa;
	}

	public void setJustificativa(String justificativa) {
		this.justificativa = justificativa;
	}
}
