/*
 * Holds one tax's figures for a customer invoice: the Imposto, the owning NotaCliente, a
 * ParametroIndexador, the calculation base, the tax amount, the rate and vlIndEconomico, plus user
 * and date stamps. Each setter assigns its field and then fires a change event with the old and
 * new values through a per-instance PropertyChangeSupport. Equality and hashing depend only on
 * idNotaClienteImpostoIdx, and getVlMovimento always yields null.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.component.IdxUpdater;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * NotaFiscalImpostoIdxItf is met by the getImposto, getVlImposto, getVlBaseCalculo and
 * getParametroIndexador accessors below.
 */
public class NotaClienteImpostoIdx implements Serializable, InterfaceIdx, NotaFiscalImpostoIdxItf {

	private Integer idNotaClienteImpostoIdx;
	private Imposto imposto;
	private NotaCliente notaCliente;
	private ParametroIndexador parametroIndexador;
	@IdxUpdater
	private Double vlBaseCalculo;
	@IdxUpdater
	private Double vlImposto;
	/**
	 * The rate is set and read on its own. No setter recomputes vlImposto from it and
	 * vlBaseCalculo, so callers keep the three consistent.
	 */
	private Double peImposto;
	private Date dataStamp;
	private String usuarioStamp;
	private Double vlIndEconomico;

	/**
	 * The event source is this bean; listeners registered here are told of every property, not
	 * filtered by name.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l){
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l){
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdNotaClienteImpostoIdx()
	{
		return this.idNotaClienteImpostoIdx;

	}

	public void setIdNotaClienteImpostoIdx(Integer idNotaClienteImpostoIdx)
	{
		// The old id is taken before the write so the event reports the real previous value;
		// setting an unchanged non-null id produces no event.
		Integer oldValue = this.idNotaClienteImpostoIdx;
		this.idNotaClienteImpostoIdx = idNotaClienteImpostoIdx;
		this.changeSupport.firePropertyChange("idNotaClienteImpostoIdx", oldValue, idNotaClienteImpostoIdx);
	}

	public Imposto getImposto()
	{
		return this.imposto;
	}

	public void setImposto(Imposto imposto)
	{
		Imposto oldValue = this.imposto;
		this.imposto = imposto;
		this.changeSupport.firePropertyChange("imposto", oldValue, imposto);
	}

	public NotaCliente getNotaCliente()
	{
		return this.notaCliente;
	}

	public void setNotaCliente(NotaCliente notaCliente)
	{
		NotaCliente oldValue = this.notaCliente;
		this.notaCliente = notaCliente;
		this.changeSupport.firePropertyChange("notaCliente", oldValue, notaCliente);
	}

	public ParametroIndexador getParametroIndexador()
	{
		return this.parametroIndexador;
	}

	public void setParametroIndexador(ParametroIndexador parametroIndexador)
	{
		ParametroIndexador oldValue = this.parametroIndexador;
		this.parametroIndexador = parametroIndexador;
		this.changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
	}

	public Double getVlBaseCalculo()
	{
		return this.vlBaseCalculo;
	}

	public void setVlBaseCalculo(Double vlBaseCalculo)
	{
		Double oldValue = this.vlBaseCalculo;
		this.vlBaseCalculo = vlBaseCalculo;
		this.changeSupport.firePropertyChange("vlBaseCalculo", oldValue, vlBaseCalculo);
	}

	public Double getVlImposto()
	{
		return this.vlImposto;
	}

	public void setVlImposto(Double vlImposto)
	{
		Double oldValue = this.vlImposto;
		this.vlImposto = vlImposto;
		this.changeSupport.firePropertyChange("vlImposto", oldValue, vlImposto);
	}

	public Double getPeImposto()
	{
		return this.peImposto;
	}

	public void setPeImposto(Double peImposto)
	{
		Double oldValue = this.peImposto;
		this.peImposto = peImposto;
		this.changeSupport.firePropertyChange("peImposto", oldValue, peImposto);
	}

	public Date getDataStamp()
	{
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp)
	{
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp()
	{
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp)
	{
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Double getVlIndEconomico()
	{
	    return this.vlIndEconomico;
	}

	public void setVlIndEconomico(Double vlIndEconomico)
	{
	    Double oldValue = this.vlIndEconomico;
	    this.vlIndEconomico = vlIndEconomico;
	    this.changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
	}

	/**
	 * Uses the same key equals compares, paired with the class name.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), idNotaClienteImpostoIdx);
	}

	/**
	 * Instances without an id are equal only to themselves. When both sides have an id, only the
	 * ids are compared, never the tax figures.
	 */
	public boolean equals(Object o) {
		if (this == o) return true;

		if (o == null)
		{
			return false;
		}

		if (!(o instanceof NotaClienteImpostoIdx))
		{
			return false;
		}

		NotaClienteImpostoIdx castedObj = (NotaClienteImpostoIdx) o;

		if (    (this.idNotaClienteImpostoIdx != null)
				&& (castedObj.getIdNotaClienteImpostoIdx() != null)) {
			return this.idNotaClienteImpostoIdx.equals(castedObj.getIdNotaClienteImpostoIdx());
		} else {
			return false;
		}
	}

	/**
	 * Covers the id, base, amount, rate, stamps and vlIndEconomico, but not the Imposto,
	 * NotaCliente or ParametroIndexador references; a null field appears as the text null.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();

		buffer.append("[NotaClienteImpostoIdx:");

		buffer.append(" idNotaClienteImpostoIdx: ");
		buffer.append(idNotaClienteImpostoIdx);
		
		buffer.append(" vlBaseCalculo: ");
		buffer.append(vlBaseCalculo);
		
		buffer.append(" vlImposto: ");
		buffer.append(vlImposto);
		
		buffer.append(" peImposto: ");
		buffer.append(peImposto);
		
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		
		buffer.append(" vlIndEconomico: ");
		buffer.append(vlIndEconomico);

		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * Always null, regardless of the stored figures.
	 */
	public Double getVlMovimento() {
		return null;
	}

}
