/*
 * Models one chemical product inside a ChemicalNecessityStep, with its unit price, economic index
 * and rate, supplier, audit stamps and a list of ChemicalNecessityPeriod entries holding per-date
 * quantities. Setters apply the value and then fire a bound-property event through the instance's
 * PropertyChangeSupport. Periods are attached with addPeriod, merged by reference date with
 * adicionaQtDemandaPeriodo and sorted by date with ordenaPeriodos. getVlTotalTotal then prices the
 * balance of whichever period sits last in the list, so sorting first makes that the latest date.
 */
package com.belrifen.antara.venda.prospeccao.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.domain.Money;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ChemicalNecessityItem implements Serializable {
	private Integer idChemicalNecessityItem;
	private ChemicalNecessityStep chemicalNecessityStep;
	private Produto produtoQuimico;
	private IndiceEconomico indiceEconomico;
	private Double vlTaxaIndiceEconomico;
	private Money valorUnitario;
	private List<ChemicalNecessityPeriod> periods;
	private String usuarioStamp;
	private Date dataStamp;
	private Pessoa fornecedor;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdChemicalNecessityItem() {
		return idChemicalNecessityItem;
	}

	public void setIdChemicalNecessityItem(Integer idChemicalNecessityItem) {
		Object oldValue = this.idChemicalNecessityItem;
		this.idChemicalNecessityItem = idChemicalNecessityItem;
		changeSupport.firePropertyChange("idChemicalNecessityItem", oldValue, idChemicalNecessityItem);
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

	public Produto getProdutoQuimico() {
		return produtoQuimico;
	}

	public void setProdutoQuimico(Produto produtoQuimico) {
		Object oldValue = this.produtoQuimico;
		this.produtoQuimico = produtoQuimico;
		changeSupport.firePropertyChange("produtoQuimico", oldValue, produtoQuimico);
	}

	public List<ChemicalNecessityPeriod> getPeriods() {
		return periods;
	}

	public void setPeriods(List<ChemicalNecessityPeriod> periods) {
		Object oldValue = this.periods;
		this.periods = periods;
		changeSupport.firePropertyChange("periods", oldValue, periods);
	}

	/**
	 * Creates the list on first use, points the period back at this item and appends it without
	 * firing an event. Nothing checks for an existing period with the same reference date, so two
	 * such periods can coexist.
	 */
	public void addPeriod(ChemicalNecessityPeriod period) {
		if (periods == null) {
			periods = new ArrayList<ChemicalNecessityPeriod>();
		}
		period.setChemicalNecessityItem(this);
		periods.add(period);
	}

	public ChemicalNecessityStep getChemicalNecessityStep() {
		return chemicalNecessityStep;
	}

	public void setChemicalNecessityStep(ChemicalNecessityStep chemicalNecessityStep) {
		Object oldValue = this.chemicalNecessityStep;
		this.chemicalNecessityStep = chemicalNecessityStep;
		changeSupport.firePropertyChange("chemicalNecessityStep", oldValue, chemicalNecessityStep);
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

	public Money getValorUnitario() {
		return valorUnitario;
	}

	/**
	 * Returns the unit price as a plain double, or 0 when no price is set, so callers never
	 * receive null.
	 */
	public Double getVlTotalUnitario() {
		return null != getValorUnitario() ? getValorUnitario().getValue().doubleValue() : 0D;
	}

	/**
	 * Uses none of this item's own fields and returns the period's balance unchanged; p must be
	 * non-null.
	 */
	public Double getBalancoCalculado(ChemicalNecessityPeriod p) {
		return p.getQtBalance();

	}

	/**
	 * Each of the three guards returns 0: no product, no periods (null or empty), or no unit
	 * price.
	 */
	public Double getVlTotalTotal() {
		if (null == getProdutoQuimico()) {
			return 0D;
		}
		if (null == getPeriods() || getPeriods().isEmpty()) {
			return 0D;
		}
		if (null == getValorUnitario()) {
			return 0D;
		}
		// valor calculado sobre o balanço do último período
		int index = getPeriods().size() - 1;
		// Takes the last element by list position, not by date. Example: if the last period's
		// balance is -20 and the unit price is 5, the product is -100 and Math.abs returns 100; a
		// surplus of +20 gives the same 100.
		ChemicalNecessityPeriod period = getPeriods().get(index);
		Double vlBalancoCalculado = this.getBalancoCalculado(period);
		Double vlCalculado = vlBalancoCalculado * getValorUnitario().getValue();
		return Math.abs(vlCalculado);
	}

	public void setValorUnitario(Money valorUnitario) {
		Object oldValue = this.valorUnitario;
		this.valorUnitario = valorUnitario;
		changeSupport.firePropertyChange("valorUnitario", oldValue, valorUnitario);
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		Object oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}


	/**
	 * Adds the given period's demand to every stored period whose reference date equals its date,
	 * summing through DecimalUtil.somar. Periods with no matching date are left alone, and the
	 * argument itself is never added to the list. The periods list must be non-null and every
	 * stored period must have a reference date, because equals is called on it.
	 */
	public void adicionaQtDemandaPeriodo(ChemicalNecessityPeriod chemicalNecessityPeriod) {
		for(ChemicalNecessityPeriod period: periods) {
			if(period.getDataReferenciaPeriodo().equals(chemicalNecessityPeriod.getDataReferenciaPeriodo())) {
				period.setQtDemand(DecimalUtil.somar(8, period.getQtDemand(),chemicalNecessityPeriod.getQtDemand()));
			}
		}

	}

	/**
	 * Sorts the list in place by reference date, earliest first. The list and every period's date
	 * must be non-null, or the comparator throws. Run this before getVlTotalTotal so that the last
	 * element is the latest period.
	 */
	public void ordenaPeriodos() {
		periods.sort(new Comparator<ChemicalNecessityPeriod>() {

			@Override
			public int compare(ChemicalNecessityPeriod o1, ChemicalNecessityPeriod o2) {
				return o1.getDataReferenciaPeriodo().compareTo(o2.getDataReferenciaPeriodo());
			}

		});

	}

}
