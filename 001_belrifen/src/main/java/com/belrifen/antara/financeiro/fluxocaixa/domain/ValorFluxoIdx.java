/*
 * Holds one converted copy of a cash-flow value's amounts in a single currency index, tied back to
 * its ValorFluxo. ValorFluxoBuilder creates one per converted entry, filling the planned,
 * confirmed and paid amounts and the index rate. Each setter records the old value, stores the new
 * one and fires a property change event under the field's name, so registered listeners see every
 * change. Equality and hash code rest on the identifier alone.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ValorFluxoIdx implements Serializable, InterfaceIdx {

	/** identifier field */
	private Integer idValorFluxoIdx;

	private Double vlPrevisto;

	private Double vlConfirmado;

	private Double vlPago;
	
	private Double vlIndEconomico;	

	private Date dataStamp;

	private String usuarioStamp;

	private ParametroIndexador parametroIndexador;

	private ValorFluxo valorFluxo;

	private Double vlLancamento;
	/**
	 * @return the vlLancamento
	 */
	public Double getVlLancamento() {
		return vlLancamento;
	}

	/**
	 * @param vlLancamento the vlLancamento to set
	 */
	public void setVlLancamento(Double vlLancamento) {
		Double oldValue = this.vlLancamento;
		this.vlLancamento = vlLancamento;
		// changeSupport is declared further down, but field initializers run on construction, so
		// it is ready before any setter can be called.
		this.changeSupport.firePropertyChange("vlLancamento", oldValue, vlLancamento);
	}

	/** This attribute provides property change support */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners registered here get events from every setter in this class. PropertyChangeSupport
	 * skips an event when the old and new values are equal and non-null, so setting 10.0 over 10.0
	 * notifies no one, while null to null is still sent.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}


	/** minimal constructor */
	public ValorFluxoIdx() {
	}

	public Integer getIdValorFluxoIdx() {
		return this.idValorFluxoIdx;
	}

	public void setIdValorFluxoIdx(Integer idValorFluxoIdx) {
		Integer oldValue = this.idValorFluxoIdx;
		this.idValorFluxoIdx = idValorFluxoIdx;
		this.changeSupport.firePropertyChange("idValorFluxoIdx", oldValue, idValorFluxoIdx);
	}

	public Double getVlPrevisto() {
		return this.vlPrevisto;
	}

	public void setVlPrevisto(Double vlPrevisto) {
		Double oldValue = this.vlPrevisto;
		this.vlPrevisto = vlPrevisto;
		this.changeSupport.firePropertyChange("vlPrevisto", oldValue, vlPrevisto);
	}

	public Double getVlConfirmado() {
		return this.vlConfirmado;
	}

	public void setVlConfirmado(Double vlConfirmado) {
		Double oldValue = this.vlConfirmado;
		this.vlConfirmado = vlConfirmado;
		this.changeSupport.firePropertyChange("vlConfirmado", oldValue, vlConfirmado);
	}

	public Double getVlPago() {
		return this.vlPago;
	}

	public void setVlPago(Double vlPago) {
		Double oldValue = this.vlPago;
		this.vlPago = vlPago;
		this.changeSupport.firePropertyChange("vlPago", oldValue, vlPago);
	}
	
	@Override
	public Double getVlIndEconomico() {
		return this.vlIndEconomico;
	}

	@Override
	public void setVlIndEconomico(Double vlIndEconomico) {
		Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		this.changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
	}	

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	@Override
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	@Override
	public ParametroIndexador getParametroIndexador() {
		return parametroIndexador;
	}

	@Override
	public void setParametroIndexador(ParametroIndexador parametroIndexador) {
		ParametroIndexador oldValue = this.parametroIndexador;
		this.parametroIndexador = parametroIndexador;
		this.changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
	}

	/**
	 * @return the valorFluxo
	 */
	public ValorFluxo getValorFluxo() {
		return valorFluxo;
	}

	/**
	 * @param valorFluxo the valorFluxo to set
	 */
	public void setValorFluxo(ValorFluxo valorFluxo) {
		ValorFluxo oldValue = this.valorFluxo;
		this.valorFluxo = valorFluxo;
		this.changeSupport.firePropertyChange("valorFluxo", oldValue, valorFluxo);
	}	

	@Override
	public int hashCode() {
		// Built only from the class name and the id, in line with equals, which also looks only at
		// the id.
		return BeanUtils.calculateHashcode(getClass().getName(), this.idValorFluxoIdx);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof ValorFluxoIdx))
			return false;

		ValorFluxoIdx castedObj = (ValorFluxoIdx) o;

		// Rows without an id, such as those the builder has just made, are never equal to another
		// instance, only to themselves through the identity check above.
		if (this.idValorFluxoIdx == null || castedObj.getIdValorFluxoIdx() == null)
			return false;
		return this.idValorFluxoIdx.equals(castedObj.getIdValorFluxoIdx());
	}

	@Override
	public String toString() {
		// Prints the id, the planned and confirmed amounts and the stamps; the paid amount, rate
		// and index are left out.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ValorFluxoIdx:");
		buffer.append(" idValorFluxoIdx: ");
		buffer.append(this.idValorFluxoIdx);
		buffer.append(" vlPrevisto: ");
		buffer.append(this.vlPrevisto);
		buffer.append(" vlConfirmado: ");
		buffer.append(this.vlConfirmado);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

	@Override
	public Double getVlMovimento() {
		return this.getVlPrevisto();
	}

}
