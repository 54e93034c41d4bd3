/*
 * Wraps a Formula together with its previous state, company, situation, version number and items,
 * and classifies the change into five flags from which an action code is derived. Every
 * constructor computes the flags through setActionsStatus. Only the constructor without an
 * explicit action derives the action, and in that constructor a formula flagged isForceNew also
 * yields "C". The copy flag marks instances built from another BomFormula, and
 * isCopyToOtherCompany exposes it.
 */
package com.belrifen.antara.industrial.formulacao.integracao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.integracao.Temp;
import com.belrifen.antara.industrial.formulacao.domain.Formula;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BomFormula implements Temp, Serializable {
	private Formula formula;
	private Formula formulaOld;
	private Empresa empresa;
	private String dmSituacao;
	private String action;
	private Integer nrVersion;
	/**
	 * Stays false except in the copy constructor, so isCopyToOtherCompany never returns null.
	 */
	private Boolean copy = false;

	private List<BomFormulaItem> itens = new ArrayList<BomFormulaItem>();

	private Boolean isNewFormula;
	private Boolean isNewVersion;
	private Boolean isUpdateVersion;
	private Boolean updateActiveToInactive;
	private Boolean updateInactiveToActive;

	/**
	 * Shares the source's item list and leaves empresa null. The action is carried over rather
	 * than re-derived, while the flags are recomputed from the copied old formula.
	 */
	public BomFormula(final BomFormula bomFormula, String dmSituacao) {
		this.formula = bomFormula.getFormula();
		this.nrVersion = bomFormula.getNrVersion();
		this.action = bomFormula.getAction();
		this.formulaOld = bomFormula.getFormulaOld();
		this.copy = new Boolean(true);
		this.itens = bomFormula.getItens();
		this.dmSituacao = dmSituacao;
		this.setActionsStatus();
	}

	public BomFormula(final Formula formula, final Formula formulaOld, final String action, final Integer nrVersion,
					  final Empresa empresa, String dmSituacao) {
		this.formula = formula;
		this.formulaOld = formulaOld;
		this.nrVersion = nrVersion;
		this.action = action;
		this.empresa = empresa;
		this.dmSituacao = dmSituacao;
		this.setActionsStatus();
	}

	/**
	 * Requires formula and its current version to be non-null. Example: an existing formula with
	 * an old state, a version id of 7 and isForceNew false, moving from "I" to "A", gets action
	 * "A". The same formula with isForceNew true gets "C", because that test runs first.
	 */
	public BomFormula(final Formula formula, final Formula formulaOld, final Empresa empresa, String dmSituacao) {
		this.formula = formula;
		this.formulaOld = formulaOld;
		this.nrVersion = formula.getFormulaVersaoAtual().getNrVersao();
		this.empresa = empresa;
		this.dmSituacao = dmSituacao;
		this.setActionsStatus();

		if (this.isNewFormula() || this.isNewVersion() || formula.isForceNew()) {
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
		this.setIsNewFormula();
		this.setIsNewVersion();
		this.setIsUpdateVersion();
		this.setUpdateActiveToInactive();
		this.setUpdateInactiveToActive();
	}

	/**
	 * True only when there is no old formula. When an old formula is given, the expression is
	 * false.
	 */
	public void setIsNewFormula() {
		if (this.formulaOld == null) {
			this.isNewFormula = true;
		} else {
			this.isNewFormula = this.formulaOld == null
					&& this.formula.getFormulaVersaoAtual().getIdFormulaVersao() == null;
		}
	}

	public void setIsNewVersion() {
		if (this.formulaOld == null) {
			this.isNewVersion = true;
		} else {
			// Reaches the version id only when an old formula exists, so in that case formula and
			// its current version must be non-null.
			this.isNewVersion = this.formulaOld != null
					&& this.formula.getFormulaVersaoAtual().getIdFormulaVersao() == null;
		}
	}

	public void setIsUpdateVersion() {
		if (this.formulaOld == null) {
			this.isUpdateVersion = false;
		}else{
			this.isUpdateVersion = this.formulaOld != null
					&& this.formula.getFormulaVersaoAtual().getIdFormulaVersao() != null;
		}
	}

	public void setNrVersion() {
	}

	public void setUpdateActiveToInactive() {
		if (this.formulaOld == null) {
			this.updateActiveToInactive = false;
		} else {
			// Uses the situations of the two Formula objects, not this wrapper's own dmSituacao
			// field.
			this.updateActiveToInactive = "A".equals(this.formulaOld.getDmSituacao())
					&& "I".equals(this.formula.getDmSituacao());
		}
	}

	public void setUpdateInactiveToActive() {
		if (this.formulaOld == null) {
			this.updateInactiveToActive = false;
		} else {
			this.updateInactiveToActive = "I".equals(this.formulaOld.getDmSituacao())
					&& "A".equals(this.formula.getDmSituacao());
		}
	}

	public boolean isNewFormula() {
		return this.isNewFormula;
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

	public Formula getFormula() {
		return this.formula;
	}

	public List<BomFormulaItem> getItens() {
		return this.itens;
	}

	public void setItens(List<BomFormulaItem> itens) {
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

	public Formula getFormulaOld() {
		return formulaOld;
	}

	public void setFormulaOld(Formula formulaOld) {
		this.formulaOld = formulaOld;
	}
	
	public Boolean isCopyToOtherCompany() {
		return copy;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}
}
