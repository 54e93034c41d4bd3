/*
 * Holds one chemical-necessity record. It ties a LeatherNecessity to a company, an economic index
 * with its rate, valuation settings, a minimum-stock flag, audit stamps and an ordered list of
 * ChemicalNecessityStep children. Every setter stores the new value and then fires a
 * bound-property event named after the field, through one shared PropertyChangeSupport, so
 * listeners see each change after it is applied. Children enter through addStep, which sets their
 * back-reference to this object. naoConsideraEstoqueMinimo reads the flag with an unset value
 * counting as no.
 */
package com.belrifen.antara.venda.prospeccao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChemicalNecessity implements Serializable {
	private Integer idChemicalNecessity;
	private LeatherNecessity leatherNecessity;
	private Empresa empresa;
	private IndiceEconomico indiceEconomico;
	private Double vlTaxaIndiceEconomico;
	private SimNao valorizado;
	private TipoValorCusto tipoValorizacao;
	/**
	 * Stays null until setSteps or the first addStep, so callers reading getSteps must handle
	 * null.
	 */
	private List<ChemicalNecessityStep> steps;
	private SimNao consideraEstoqueMinimo;

	/*
	 * Auditoria
	 */
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * One listener registry per instance, with this object as the event source.
	 * PropertyChangeSupport does not fire when the old and new values are equal and non-null, so
	 * setting the same value again notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdChemicalNecessity() {
		return idChemicalNecessity;
	}

	public void setIdChemicalNecessity(Integer idChemicalNecessity) {
		// The previous value is captured before it is overwritten so the event can carry both; the
		// same three steps repeat in every setter below.
		Object oldValue = this.idChemicalNecessity;
		this.idChemicalNecessity = idChemicalNecessity;
		changeSupport.firePropertyChange("idChemicalNecessity", oldValue, idChemicalNecessity);
	}

	public SimNao getConsideraEstoqueMinimo() {
		return consideraEstoqueMinimo;
	}

	public void setConsideraEstoqueMinimo(SimNao consideraEstoqueMinimo) {
		Object oldValue = this.consideraEstoqueMinimo;
		this.consideraEstoqueMinimo = consideraEstoqueMinimo;
		changeSupport.firePropertyChange("consideraEstoqueMinimo", oldValue, consideraEstoqueMinimo);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public LeatherNecessity getLeatherNecessity() {
		return leatherNecessity;
	}

	public void setLeatherNecessity(LeatherNecessity leatherNecessity) {
		Object oldValue = this.leatherNecessity;
		this.leatherNecessity = leatherNecessity;
		changeSupport.firePropertyChange("leatherNecessity", oldValue, leatherNecessity);
	}

	public List<ChemicalNecessityStep> getSteps() {
		return steps;
	}

	public void setSteps(List<ChemicalNecessityStep> steps) {
		Object oldValue = this.steps;
		this.steps = steps;
		changeSupport.firePropertyChange("steps", oldValue, steps);
	}

	/**
	 * Creates the list on first use, links the step to this parent and appends it. Unlike setSteps
	 * it fires no property event. A null argument throws at setChemicalNecessity before anything
	 * is appended, and adding the same step twice puts it in the list twice.
	 */
	public void addStep(ChemicalNecessityStep chemicalNecessityStep) {
		if (steps == null) {
			steps = new ArrayList<>();

		}
		chemicalNecessityStep.setChemicalNecessity(this);
		steps.add(chemicalNecessityStep);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Double getVlTaxaIndiceEconomico() {
		return vlTaxaIndiceEconomico;
	}

	public void setVlTaxaIndiceEconomico(Double vlTaxaIndiceEconomico) {
		Object oldValue = this.vlTaxaIndiceEconomico;
		this.vlTaxaIndiceEconomico = vlTaxaIndiceEconomico;
		changeSupport.firePropertyChange("vlTaxaIndiceEconomico", oldValue, vlTaxaIndiceEconomico);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public TipoValorCusto getTipoValorizacao() {
		return tipoValorizacao;
	}

	public void setTipoValorizacao(TipoValorCusto tipoValorizacao) {
		Object oldValue = this.tipoValorizacao;
		this.tipoValorizacao = tipoValorizacao;
		changeSupport.firePropertyChange("tipoValorizacao", oldValue, tipoValorizacao);
	}

	public SimNao getValorizado() {
		return valorizado;
	}

	public void setValorizado(SimNao valorizado) {
		Object oldValue = this.valorizado;
		this.valorizado = valorizado;
		changeSupport.firePropertyChange("valorizado", oldValue, valorizado);
	}

	/**
	 * Returns true when the flag is null or SimNao.NAO, and false for any other value; for example
	 * an unset flag gives true.
	 */
	public boolean naoConsideraEstoqueMinimo() {
		return consideraEstoqueMinimo == null ? true : consideraEstoqueMinimo == SimNao.NAO ? true : false;
	}

}
