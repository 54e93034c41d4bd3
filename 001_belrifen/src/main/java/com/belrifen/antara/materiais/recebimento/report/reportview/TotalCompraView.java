/*
 * Holds one row of a purchase-value total: group code and name, supplier code and company name,
 * this row's value and the overall value it is compared with. Setters fire property-change events
 * through a shared PropertyChangeSupport. getPeTotal derives the row's percentage of the overall
 * value from vlTotal and vlTotalGeral each time it is read, so both must be set before the
 * percentage means anything.
 */
package com.belrifen.antara.materiais.recebimento.report.reportview;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class TotalCompraView implements Serializable {

	private Integer grpeCdGrupoPessoa;
	/**
	 * Names default to empty strings and amounts default to zero, so a fresh row shows blanks and
	 * zeros rather than nulls.
	 */
	private String grpeNmGrupoPessoa = "";
	private Integer fornCdPessoa;
	private String fornNmRazaoSocial = "";
	private Double vlTotal = 0d;
	private Double vlTotalGeral = 0d;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getGrpeCdGrupoPessoa() {
		return grpeCdGrupoPessoa;
	}

	public void setGrpeCdGrupoPessoa(Integer grpeCdGrupoPessoa) {
		Object oldValue = this.grpeCdGrupoPessoa;
		this.grpeCdGrupoPessoa = grpeCdGrupoPessoa;
		changeSupport.firePropertyChange("grpeCdGrupoPessoa", oldValue, grpeCdGrupoPessoa);
	}

	public String getGrpeNmGrupoPessoa() {
		return grpeNmGrupoPessoa;
	}

	public void setGrpeNmGrupoPessoa(String grpeNmGrupoPessoa) {
		Object oldValue = this.grpeNmGrupoPessoa;
		this.grpeNmGrupoPessoa = grpeNmGrupoPessoa;
		changeSupport.firePropertyChange("grpeNmGrupoPessoa", oldValue, grpeNmGrupoPessoa);
		
	}

	public Integer getFornCdPessoa() {
		return fornCdPessoa;
	}

	public void setFornCdPessoa(Integer fornCdPessoa) {
		Object oldValue = this.fornCdPessoa;
		this.fornCdPessoa = fornCdPessoa;
		changeSupport.firePropertyChange("fornCdPessoa", oldValue, fornCdPessoa);
	}

	public String getFornNmRazaoSocial() {
		return fornNmRazaoSocial;
	}

	public void setFornNmRazaoSocial(String fornNmRazaoSocial) {
		Object oldValue = this.fornNmRazaoSocial;
		this.fornNmRazaoSocial = fornNmRazaoSocial;
		changeSupport.firePropertyChange("fornNmRazaoSocial", oldValue, fornNmRazaoSocial);
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	public void setVlTotal(Double vlTotal) {
		Object oldValue = this.vlTotal;
		this.vlTotal = vlTotal;
		changeSupport.firePropertyChange("vlTotal", oldValue, vlTotal);
	}

	/**
	 * Percentual Total da compra
	 * 
	 * @return
	 */
	public Double getPeTotal() {
		// A vlTotal of zero or below short-circuits to 0. Otherwise vlTotal is multiplied by 100
		// and then divided by vlTotalGeral through DecimalUtil, each step passing 2, and the
		// result is converted with doubleValue(); for example, 250 out of 1000 gives 25000 / 1000
		// = 25.
		return getVlTotal() <= 0d ? 0d : DecimalUtil.dividir(DecimalUtil.multiplicar(
				getVlTotal(), 100d, 2), 
			getVlTotalGeral(), 2).doubleValue();
	}

	public Double getVlTotalGeral() {
		return vlTotalGeral;
	}

	public void setVlTotalGeral(Double vlTotalGeral) {
		Object oldValue = this.vlTotalGeral;
		this.vlTotalGeral = vlTotalGeral;
		changeSupport.firePropertyChange("vlTotalGeral", oldValue, vlTotalGeral);
	}
}
