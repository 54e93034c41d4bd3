/*
 * Holds one record per company and ContaFluxo for a period string (nrAnoMesSaldo), with three
 * Double amounts and the user and date of the last change. Each setter stores the new value first
 * and then reports the old and new values to the listeners registered on the shared
 * PropertyChangeSupport, so bound views follow every edit. Identity rests only on
 * idSaldoContaFluxo: equals and hashCode ignore every other field, so an object that has no id yet
 * equals nothing but itself.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class SaldoContaFluxo implements Serializable {
	private Integer idSaldoContaFluxo;
	private String nrAnoMesSaldo;
	private Double vlSaldoInicial;
	private Double vlDebito;
	private Double vlCredito;
	private Date dataStamp;
	private String usuarioStamp;
	private Empresa empresa;
	private ContaFluxo contaFluxo;

	/**
	 * Created together with the object and bound to it as the event source. Every setter below
	 * fires through this one instance, so listeners added here see changes to every property.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public SaldoContaFluxo() {
	}

	public Integer getIdSaldoContaFluxo() {
		return idSaldoContaFluxo;
	}

	/**
	 * Each setter reads the old value before it assigns the new one, so the event carries both.
	 * PropertyChangeSupport sends no event when the two values are equal and not null, so setting
	 * 5 over 5 stays silent.
	 */
	public void setIdSaldoContaFluxo(Integer idSaldoContaFluxo) {
		Integer oldValue = this.idSaldoContaFluxo;
		this.idSaldoContaFluxo = idSaldoContaFluxo;
		changeSupport.firePropertyChange("idSaldoContaFluxo", oldValue,
				idSaldoContaFluxo);
	}

	public String getNrAnoMesSaldo() {
		return nrAnoMesSaldo;
	}

	public void setNrAnoMesSaldo(String nrAnoMesSaldo) {
		String oldValue = this.nrAnoMesSaldo;
		this.nrAnoMesSaldo = nrAnoMesSaldo;
		changeSupport.firePropertyChange("nrAnoMesSaldo", oldValue,
				nrAnoMesSaldo);
	}

	public Double getVlSaldoInicial() {
		return vlSaldoInicial;
	}

	public void setVlSaldoInicial(Double vlSaldoInicial) {
		Double oldValue = this.vlSaldoInicial;
		this.vlSaldoInicial = vlSaldoInicial;
		changeSupport.firePropertyChange("vlSaldoInicial", oldValue,
				vlSaldoInicial);
	}

	public Double getVlDebito() {
		return vlDebito;
	}

	public void setVlDebito(Double vlDebito) {
		Double oldValue = this.vlDebito;
		this.vlDebito = vlDebito;
		changeSupport.firePropertyChange("vlDebito", oldValue, vlDebito);
	}

	public Double getVlCredito() {
		return vlCredito;
	}

	public void setVlCredito(Double vlCredito) {
		Double oldValue = this.vlCredito;
		this.vlCredito = vlCredito;
		changeSupport.firePropertyChange("vlCredito", oldValue, vlCredito);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public ContaFluxo getContaFluxo() {
		return contaFluxo;
	}

	public void setContaFluxo(ContaFluxo contaFluxo) {
		ContaFluxo oldValue = this.contaFluxo;
		this.contaFluxo = contaFluxo;
		changeSupport.firePropertyChange("contaFluxo", oldValue, contaFluxo);
	}

	/**
	 * Built only from the class name and the id, to match equals. Objects with the same id hash
	 * alike even when their amounts differ.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(),
				this.idSaldoContaFluxo);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof SaldoContaFluxo))
			return false;
		SaldoContaFluxo castedObj = (SaldoContaFluxo) o;
		// Returns false when either id is null, so two new objects with identical fields are still
		// unequal unless they are the same reference.
		if (this.idSaldoContaFluxo == null || castedObj.getIdSaldoContaFluxo() == null)
			return false;
		return this.idSaldoContaFluxo
				.equals(castedObj.getIdSaldoContaFluxo());
	}

	/**
	 * Leaves out empresa and contaFluxo, so the text is built only from this object's own scalar
	 * fields.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[SaldoContaFluxo:");
		buffer.append(" idSaldoContaFluxo: ").append(this.idSaldoContaFluxo);
		buffer.append(" nrAnoMesSaldo: ").append(this.nrAnoMesSaldo);
		buffer.append(" vlSaldoInicial: ").append(this.vlSaldoInicial);
		buffer.append(" vlDebito: ").append(this.vlDebito);
		buffer.append(" vlCredito: ").append(this.vlCredito);
		buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
		buffer.append(" dataStamp: ").append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

}// end class SaldoContaFluxo
