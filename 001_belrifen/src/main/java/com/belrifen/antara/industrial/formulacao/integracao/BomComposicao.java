/*
 * Wraps a Composicao together with its previous state, company, situation, version number and
 * items, and classifies the change into five flags from which an action code is derived. Every
 * constructor fills the flags through setActionsStatus. Only the constructor without an explicit
 * action derives the action from them; the other two take it from the caller or from the source
 * object. The flags are computed from the fields as they are at that moment, so changing
 * composicaoOld later leaves them unchanged until the public set methods are called again.
 */
package com.belrifen.antara.industrial.formulacao.integracao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.integracao.Temp;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BomComposicao implements Temp, Serializable {
	private Composicao composicao;
	private Composicao composicaoOld;
	private Empresa empresa;
	private String dmSituacao;
	private String action;
	private Integer nrVersion;

	/**
	 * Starts empty. The copy constructor replaces it with the source's own list, so both objects
	 * then share, and modify, the same list.
	 */
	private List<BomComposicaoItem> itens = new ArrayList<BomComposicaoItem>();

	private Boolean isNewComposicao;
	private Boolean isNewVersion;
	private Boolean isUpdateVersion;
	private Boolean updateActiveToInactive;
	private Boolean updateInactiveToActive;

	/**
	 * Copies composition, old composition, version, action and items from another instance, but
	 * not empresa, which stays null here. The flags are recomputed from the copied old
	 * composition, while the action is carried over as is.
	 */
	public BomComposicao(final BomComposicao bomComposicao, String dmSituacao) {
		this.composicao = bomComposicao.getComposicao();
		this.nrVersion = bomComposicao.getNrVersion();
		this.action = bomComposicao.getAction();
		this.composicaoOld = bomComposicao.getComposicaoOld();
		this.itens = bomComposicao.getItens();
		this.dmSituacao = dmSituacao;
		this.setActionsStatus();
	}

	public BomComposicao(final Composicao composicao, final Composicao composicaoOld, final String action,
			final Integer nrVersion, final Empresa empresa, String dmSituacao) {
		this.composicao = composicao;
		this.composicaoOld = composicaoOld;
		this.nrVersion = nrVersion;
		this.action = action;
		this.empresa = empresa;
		this.dmSituacao = dmSituacao;
		this.setActionsStatus();
	}

	/**
	 * Requires composicao and its current version to be non-null, because the version number is
	 * read from them. Example: with an old composition and a current version id of 12,
	 * isUpdateVersion holds. If the old situation is "A" and the new one is "I", the action
	 * becomes "I"; a move from "I" to "A" gives "A"; anything else gives "M". With no old
	 * composition, or with a null version id, the action is "C".
	 */
	public BomComposicao(final Composicao Composicao, final Composicao composicaoOld, final Empresa empresa, String dmSituacao) {
		this.composicao = Composicao;
		this.composicaoOld = composicaoOld;
		this.nrVersion = Composicao.getComposicaoVersaoAtual().getNrVersao();
		this.empresa = empresa;
		this.dmSituacao = dmSituacao;
		this.setActionsStatus();

		if (this.isNewComposicao() || this.isNewVersion()) {
			this.action = "C";
		} else if (this.isUpdateVersion()) {
			if (this.updateActiveToInactive()) {
				this.action = "I";
			} else if (this.updateInactiveToActive()) {
				this.action = "A";
			} else {
				this.action = "M";
			}
		}
	}

	private void setActionsStatus() {
		this.setIsNewComposicao();
		this.setIsNewVersion();
		this.setIsUpdateVersion();
		this.setUpdateActiveToInactive();
		this.setUpdateInactiveToActive();
	}

	/**
	 * True only when there is no old composition. When an old composition is present, the
	 * expression is false whatever the version id.
	 */
	public void setIsNewComposicao() {
		if (this.composicaoOld == null) {
			this.isNewComposicao = true;
		} else {
			this.isNewComposicao = this.composicaoOld == null
					&& this.composicao.getComposicaoVersaoAtual().getIdComposicaoVersao() == null;
		}
	}

	public void setIsNewVersion() {
		if (this.composicaoOld == null) {
			this.isNewVersion = true;
		} else {
			// Reaches the version id only when an old composition exists, so in that case
			// composicao and its current version must be non-null.
			this.isNewVersion = this.composicaoOld != null
					&& this.composicao.getComposicaoVersaoAtual().getIdComposicaoVersao() == null;
		}
	}

	public void setIsUpdateVersion() {
		if (this.composicaoOld == null) {
			this.isUpdateVersion = false;
		}else{
			this.isUpdateVersion = this.composicaoOld != null
					&& this.composicao.getComposicaoVersaoAtual().getIdComposicaoVersao() != null;
		}
	}

	public void setUpdateActiveToInactive() {
		if (this.composicaoOld == null) {
			this.updateActiveToInactive = false;
		} else {
			// Compares the situations held by the two Composicao objects, not this wrapper's own
			// dmSituacao field.
			this.updateActiveToInactive = "A".equals(this.composicaoOld.getDmSituacao())
					&& "I".equals(this.composicao.getDmSituacao());
		}
	}

	public void setUpdateInactiveToActive() {
		if (this.composicaoOld == null) {
			this.updateInactiveToActive = false;
		} else {
			this.updateInactiveToActive = "I".equals(this.composicaoOld.getDmSituacao())
					&& "A".equals(this.composicao.getDmSituacao());
		}
	}

	public boolean isNewComposicao() {
		return this.isNewComposicao;
	}

	public boolean isNewVersion() {
		return this.isNewVersion;
	}

	public boolean isUpdateVersion() {
		return this.isUpdateVersion;
	}

	public boolean updateActiveToInactive() {
		return this.updateActiveToInactive;
	}

	public boolean updateInactiveToActive() {
		return this.updateInactiveToActive;
	}

	@Override
	public String getAction() {
		return this.action;
	}

	public Composicao getComposicao() {
		return this.composicao;
	}

	public List<BomComposicaoItem> getItens() {
		return this.itens;
	}

	public void setItens(List<BomComposicaoItem> itens) {
		this.itens = itens;
	}

	public Integer getNrVersion() {
		return this.nrVersion;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public Composicao getComposicaoOld() {
		return composicaoOld;
	}

	public void setComposicaoOld(Composicao composicaoOld) {
		this.composicaoOld = composicaoOld;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}
}
