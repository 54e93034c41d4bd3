/*
 * Serializable bean for chemical cost summary rows, holding closing date and quantity, movement
 * quantity and value, unit of measure and product. Most setters, all except setNmProduto, record
 * the old value and fire a PropertyChangeSupport event, so registered listeners follow changes.
 * PropertyChangeSupport skips the event when old and new values are equal and non-null. The
 * numeric getters turn null into zero in two different ways.
 */
package com.belrifen.antara.materiais.compras.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ResumoCustosQuimicosQuery implements Serializable {

	private LocalDate dtEncerramento;
	/**
	 * Kept as Number so any numeric type can be stored; getQtEncerramento exposes it as a Double.
	 */
	private Number qtEncerramentoNumber;
	private Double qtMovimento;
	private Double vlMovimento;
	private Integer idUniMed;
	private String cdUniMed;
	private String cdProduto;
	private String nmProduto;

	/**
	 * Shared by all firing setters; the bean itself is passed as the event source.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtEncerramento() {
		return dtEncerramento;
	}

	public void setDtEncerramento(LocalDate dtEncerramento) {
		LocalDate oldValue = this.dtEncerramento;
		this.dtEncerramento = dtEncerramento;
		changeSupport.firePropertyChange("dtEncerramento", oldValue, dtEncerramento);
	}

	/**
	 * Returns 0 when no number is set and never stores that zero. For an Integer 12, it returns
	 * 12.0.
	 */
	public Double getQtEncerramento() {
		if (getQtEncerramentoNumber() == null) {
			return 0D;
		}
		return getQtEncerramentoNumber().doubleValue();
	}
	
	public Number getQtEncerramentoNumber() {
		return qtEncerramentoNumber;
	}

	public void setQtEncerramentoNumber(Number qtEncerramentoNumber) {
		Number oldValue = this.qtEncerramentoNumber;
		this.qtEncerramentoNumber = qtEncerramentoNumber;
		changeSupport.firePropertyChange("qtEncerramentoNumber", oldValue, qtEncerramentoNumber);
	}

	/**
	 * Unlike getQtEncerramento, a null is replaced by a stored zero on first read, so later reads
	 * and later setter events see 0.0 as the old value.
	 */
	public Double getQtMovimento() {
		if (qtMovimento == null) {
			// This write goes straight to the field and fires no change event, so listeners are
			// not told of the zero.
			qtMovimento = new Double(0D);
		}
		return qtMovimento;
	}

	/**
	 * The old value is captured before the assignment so the event carries both values;
	 * setVlMovimento follows the same pattern.
	 */
	public void setQtMovimento(Double qtMovimento) {
		Double oldValue = this.qtMovimento;
		this.qtMovimento = qtMovimento;
		changeSupport.firePropertyChange("qtMovimento", oldValue, qtMovimento);
	}

	public Double getVlMovimento() {
		if (vlMovimento == null) {
			vlMovimento = new Double(0D);
		}
		return vlMovimento;
	}

	public void setVlMovimento(Double vlMovimento) {
		Double oldValue = this.vlMovimento;
		this.vlMovimento = vlMovimento;
		changeSupport.firePropertyChange("vlMovimento", oldValue, vlMovimento);
	}

	public Integer getIdUniMed() {
		return idUniMed;
	}

	public void setIdUniMed(Integer idUniMed) {
		Integer oldValue = this.idUniMed;
		this.idUniMed = idUniMed;
		changeSupport.firePropertyChange("idUniMed", oldValue, idUniMed);
	}

	public String getCdUniMed() {
		return cdUniMed;
	}

	public void setCdUniMed(String cdUniMed) {
		String oldValue = this.cdUniMed;
		this.cdUniMed = cdUniMed;
		changeSupport.firePropertyChange("cdUniMed", oldValue, cdUniMed);
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		String oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

	public String getNmProduto() {
		return nmProduto;
	}

	/**
	 * This is the only setter that fires no event, so listeners are not notified of product name
	 * changes.
	 */
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

}
