/*
 * Holds one bank operation type as a serializable bean whose setters each notify registered
 * listeners through a shared PropertyChangeSupport. Every setter saves the old value, stores the
 * new one, then fires an event named after the field, so listeners always see the stored state.
 * Identity rests only on idTipoOperacaoBco: equals and hashCode both read it. A type can point to
 * another TipoOperacaoBanco as its destination, which toString leaves out.
 */
package com.belrifen.antara.financeiro.tesouraria.domain;

import com.belrifen.antara.enums.PagamentoEscritural;
import com.belrifen.antara.enums.SimNaoTerceiros;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class TipoOperacaoBanco implements Serializable {

	@LookupFilter(maxLenght = 4)
	private Integer idTipoOperacaoBco;

	@LookupProperty(maxLenght = 30)
	private String nmTipoOperacaoBanco;

	/**
	 * Kept as a raw String with no check here, so any value is accepted and passed on to listeners
	 * unchanged.
	 */
	private String dmDebitoCredito;
	private SimNaoTerceiros dmPortadorDestino;
	private PagamentoEscritural dmPagamentoEscritural;
	/**
	 * May refer to any TipoOperacaoBanco, including this same instance; nothing here checks for
	 * cycles.
	 */
	private TipoOperacaoBanco tipoOperacaoBcoDestino;
	private Integer nrDiasCompensacao;

	private LocalDate dtExportacao;
	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * One instance per bean, with this object as the event source. PropertyChangeSupport is
	 * serializable, but on serialization it drops listeners that are not themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public TipoOperacaoBanco() {
	}

	public String getDmDebitoCredito() {
		return this.dmDebitoCredito;
	}

	/**
	 * The event goes out after the field is assigned. PropertyChangeSupport skips it when old and
	 * new are equal and not null, so setting "D" twice fires only once.
	 */
	public void setDmDebitoCredito(String dmDebitoCredito) {
		String oldValue = this.dmDebitoCredito;
		this.dmDebitoCredito = dmDebitoCredito;
		changeSupport.firePropertyChange
				("dmDebitoCredito", oldValue, this.dmDebitoCredito);
	}


	public String getNmTipoOperacaoBanco() {
		return this.nmTipoOperacaoBanco;
	}

	public void setNmTipoOperacaoBanco(String nmTipoOperacaoBanco) {
		String oldValue = this.nmTipoOperacaoBanco;
		this.nmTipoOperacaoBanco = nmTipoOperacaoBanco;
		changeSupport.firePropertyChange
				("nmTipoOperacaoBanco", oldValue, this.nmTipoOperacaoBanco);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange
				("usuarioStamp", oldValue, this.usuarioStamp);
	}

	public TipoOperacaoBanco getTipoOperacaoBcoDestino() {
		return this.tipoOperacaoBcoDestino;
	}

	/**
	 * The old destination is compared to the new one with equals, which here compares ids.
	 * Replacing a destination with another instance that has the same id fires no event.
	 */
	public void setTipoOperacaoBcoDestino(TipoOperacaoBanco tipoOperacaoBcoDestino) {
		TipoOperacaoBanco oldValue = this.tipoOperacaoBcoDestino;
		this.tipoOperacaoBcoDestino = tipoOperacaoBcoDestino;
		changeSupport.firePropertyChange
				("tipoOperacaoBcoDestino", oldValue, this.tipoOperacaoBcoDestino);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange
				("dataStamp", oldValue, this.dataStamp);
	}

	public Integer getIdTipoOperacaoBco() {
		return this.idTipoOperacaoBco;
	}

	public void setIdTipoOperacaoBco(Integer idTipoOperacaoBco) {
		Integer oldValue = this.idTipoOperacaoBco;
		this.idTipoOperacaoBco = idTipoOperacaoBco;
		changeSupport.firePropertyChange
				("idTipoOperacaoBco", oldValue, this.idTipoOperacaoBco);
	}

	public LocalDate getDtExportacao() {
		return this.dtExportacao;
	}

	public void setDtExportacao(LocalDate dtExportacao) {
		LocalDate oldValue = this.dtExportacao;
		this.dtExportacao = dtExportacao;
		changeSupport.firePropertyChange
				("dtExportacao", oldValue, this.dtExportacao);
	}

	public SimNaoTerceiros getDmPortadorDestino() {
		return this.dmPortadorDestino;
	}

	public void setDmPortadorDestino(SimNaoTerceiros dmPortadorDestino) {
		SimNaoTerceiros oldValue = this.dmPortadorDestino;
		this.dmPortadorDestino = dmPortadorDestino;
		changeSupport.firePropertyChange
				("dmPortadorDestino", oldValue, this.dmPortadorDestino);
	}

	/**
	 * Two distinct objects are equal only when both ids are non-null and equal. An unsaved object
	 * with a null id equals only itself, so two new instances with the same name stay unequal.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null) {
			return false;
		}
		if (!(o instanceof TipoOperacaoBanco)) {
			return false;
		}
		TipoOperacaoBanco castedObj = (TipoOperacaoBanco) o;
				
		if (this.idTipoOperacaoBco != null && castedObj.getIdTipoOperacaoBco() != null) {
			return this.idTipoOperacaoBco.equals(castedObj.getIdTipoOperacaoBco()); 
		} else {
			return false;
		}
	}

	/**
	 * The class name is combined with the same id that equals uses, so objects that are equal by
	 * id get the same hash.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idTipoOperacaoBco);
	}

	/**
	 * tipoOperacaoBcoDestino is not appended, so a type that names itself as destination cannot
	 * make this method recurse.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[").append("TipoOperacaoBanco").append(":");
		buffer.append(" idTipoOperacaoBco: ").append(this.idTipoOperacaoBco);
		buffer.append(" dmPortadorDestino: ").append(this.dmPortadorDestino);
		buffer.append(" dmDebitoCredito: ").append(this.dmDebitoCredito);
		buffer.append(" nmTipoOperacaoBanco: ").append(this.nmTipoOperacaoBanco);
		buffer.append(" dataStamp: ").append(this.dataStamp);
		buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	public void setDmPagamentoEscritural(PagamentoEscritural dmPagamentoEscritural) {
		PagamentoEscritural oldValue = this.dmPagamentoEscritural;
		this.dmPagamentoEscritural = dmPagamentoEscritural;
		changeSupport.firePropertyChange
				("dmPagamentoEscritural", oldValue, this.dmPagamentoEscritural);
	}

	public PagamentoEscritural getDmPagamentoEscritural() {
		return dmPagamentoEscritural;
	}

	public Integer getNrDiasCompensacao() {
		return nrDiasCompensacao;
	}

	public void setNrDiasCompensacao(Integer nrDiasCompensacao) {
		// Declared as Object, but any type works here because firePropertyChange takes Object
		// values.
		Object oldValue = this.nrDiasCompensacao;
		this.nrDiasCompensacao = nrDiasCompensacao;
		changeSupport.firePropertyChange
				("nrDiasCompensacao", oldValue, this.nrDiasCompensacao);
	}
}
