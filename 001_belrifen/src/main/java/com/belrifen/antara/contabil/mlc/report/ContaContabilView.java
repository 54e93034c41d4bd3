/*
 * Carries one report row of account data (codes, description, amount, year and month, debit/credit
 * type) as nullable values. Each setter stores its value first and then fires a change event
 * through the shared changeSupport, so registered listeners read the new state. Identity, for
 * equals and hashCode, rests only on cdConta and cdEstruturaEditado.
 */
package com.belrifen.antara.contabil.mlc.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ContaContabilView implements Serializable {
	
	
	private Integer cdConta;
	private String dsConta;
	private String cdEstruturaEditado;
	private Double vlLancamento;
	private Integer yearDtLancamento;
	private Integer monthDtLancamento;
	private String tpDebitoCredito;
	
	/**
	 * Created with this object as the event source, so each event a listener receives names this
	 * view; the same instance serves registration, removal and every setter's notification.
	 */
	private PropertyChangeSupport changeSupport  = new PropertyChangeSupport(this);  

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getTpDebitoCredito() { return tpDebitoCredito; }
	public void setTpDebitoCredito(String tpDebitoCredito) {
		Object oldValue = this.tpDebitoCredito;
		this.tpDebitoCredito = tpDebitoCredito;
		// PropertyChangeSupport skips the event when old and new values are equal and non-null, so
		// setting the same text twice notifies once, while a null-to-null set still fires.
		changeSupport.firePropertyChange("tpDebitoCredito", oldValue, tpDebitoCredito);
	}
	public Integer getYearDtLancamento() { return yearDtLancamento; }
	public Integer getMonthDtLancamento() { return monthDtLancamento; }

	public void setMonthDtLancamento(Integer monthDtLancamento) {
		Object oldValue = this.monthDtLancamento;
		this.monthDtLancamento = monthDtLancamento;
		changeSupport.firePropertyChange("monthDtLancamento", oldValue, monthDtLancamento);
	}
	public void setYearDtLancamento(Integer yearDtLancamento) {
		Object oldValue = this.yearDtLancamento;
		this.yearDtLancamento = yearDtLancamento;
		changeSupport.firePropertyChange("yearDtLancamento", oldValue, yearDtLancamento);
	}
	public String getDsConta() { return dsConta; }
	public Integer getCdConta() { return cdConta; }
	public String getCdEstruturaEditado() { return cdEstruturaEditado; }
	public Double getVlLancamento() { return vlLancamento; }
	public void setDsConta(String dsConta) {
		Object oldValue = this.dsConta;
		this.dsConta = dsConta;
		changeSupport.firePropertyChange("dsConta", oldValue, dsConta);
	}
	public void setCdConta(Integer cdConta) {
		Object oldValue = this.cdConta;
		this.cdConta = cdConta;
		changeSupport.firePropertyChange("cdConta", oldValue, cdConta);
	}
	public void setCdEstruturaEditado(String cdEstruturaEditado) {
		Object oldValue = this.cdEstruturaEditado;
		this.cdEstruturaEditado = cdEstruturaEditado;
		changeSupport.firePropertyChange("cdEstruturaEditado", oldValue, cdEstruturaEditado);
	}
	public void setVlLancamento(Double vlLancamento) {
		Object oldValue = this.vlLancamento;
		this.vlLancamento = vlLancamento;
		changeSupport.firePropertyChange("vlLancamento", oldValue, vlLancamento);
	}
	
	/**
	 * Uses only the two fields equals compares, so equal views hash alike; with cdConta 5 and
	 * cdEstruturaEditado null, result goes 31*1+5=36, then 31*36+0=1116.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cdConta == null) ? 0 : cdConta.hashCode());
		result = prime
				* result
				+ ((cdEstruturaEditado == null) ? 0 : cdEstruturaEditado
						.hashCode());
		return result;
	}
	/**
	 * The getClass test means an instance never equals a subclass instance, and two views with
	 * null cdConta and equal cdEstruturaEditado count as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ContaContabilView other = (ContaContabilView) obj;
		if (cdConta == null) {
			if (other.cdConta != null)
				return false;
		} else if (!cdConta.equals(other.cdConta))
			return false;
		if (cdEstruturaEditado == null) {
			if (other.cdEstruturaEditado != null)
				return false;
		} else if (!cdEstruturaEditado.equals(other.cdEstruturaEditado))
			return false;
		return true;
	}
	
	
}
