/*
 * Records one recipient manifest event for a manifest: its type, whether it succeeded, the result
 * text, when it happened, and audit stamps. isSucesso turns the SimNao flag into a boolean.
 * Equality follows the id, as it does for the e-mail records.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoEventoManifestoDestinatarioEnum;

import java.io.Serializable;
import java.util.Date;

/**
 * Recipient manifest event sent to SEFAZ for one NF-e, with whether it succeeded and the answer.
 */
public class EventoManifestoDestinatarioEletronico implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer idEventoManifestoDestinatarioEletronico;
	private ManifestoDestinatarioEletronico manifesto;
	private TipoEventoManifestoDestinatarioEnum dmTipoEvento;
	private SimNao dmSucesso;
	private String descricaoResultado;
	private Date dtEvento;
	private String usuarioStamp;
	private Date dataStamp;

	public boolean isSucesso() {
		// False both for NAO and for a flag that was never set.
		return SimNao.SIM.equals(dmSucesso);
	}

	public Integer getIdEventoManifestoDestinatarioEletronico() {
		return idEventoManifestoDestinatarioEletronico;
	}

	public void setIdEventoManifestoDestinatarioEletronico(Integer idEventoManifestoDestinatarioEletronico) {
		this.idEventoManifestoDestinatarioEletronico = idEventoManifestoDestinatarioEletronico;
	}

	public ManifestoDestinatarioEletronico getManifesto() {
		return manifesto;
	}

	public void setManifesto(ManifestoDestinatarioEletronico manifesto) {
		this.manifesto = manifesto;
	}

	public TipoEventoManifestoDestinatarioEnum getDmTipoEvento() {
		return dmTipoEvento;
	}

	public void setDmTipoEvento(TipoEventoManifestoDestinatarioEnum dmTipoEvento) {
		this.dmTipoEvento = dmTipoEvento;
	}

	public SimNao getDmSucesso() {
		return dmSucesso;
	}

	public void setDmSucesso(SimNao dmSucesso) {
		this.dmSucesso = dmSucesso;
	}

	public String getDescricaoResultado() {
		return descricaoResultado;
	}

	public void setDescricaoResultado(String descricaoResultado) {
		this.descricaoResultado = descricaoResultado;
	}

	public Date getDtEvento() {
		return dtEvento;
	}

	public void setDtEvento(Date dtEvento) {
		this.dtEvento = dtEvento;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}

	@Override
	public int hashCode() {
		// Hashes by identity until the id is set and by the id's hash afterwards, so an event put
		// in a hash set before it gets an id is no longer found there.
		return idEventoManifestoDestinatarioEletronico == null ? System.identityHashCode(this) : idEventoManifestoDestinatarioEletronico.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// An event without an id equals only itself; two instances with the same id are equal even
		// when their other fields differ.
		if (!(obj instanceof EventoManifestoDestinatarioEletronico) || idEventoManifestoDestinatarioEletronico == null) {
			return false;
		}
		return idEventoManifestoDestinatarioEletronico.equals(((EventoManifestoDestinatarioEletronico) obj).getIdEventoManifestoDestinatarioEletronico());
	}
}
