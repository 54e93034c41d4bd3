/*
 * Holds one supplier invoice as a flat row for release handling. It carries the invoice number and
 * series, trade name, issue and receipt dates, plain and indexed values, several dm status flags,
 * an operation nature code and an economic index, plus a selection flag required by
 * CheckTableInterface. Each setter stores the value and then fires a property change named after
 * the field. Only dmSelecionada has a starting value. equals and hashCode are not overridden, so
 * two rows match only when they are the same object. getNmIndiceEconomico is derived from the
 * index instead of stored.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class LiberacaoNotaFornecedor implements Serializable,CheckTableInterface {

	private Integer idNotaFornecedor;
	/**
	 * Starts as "N", while every other field starts null until its setter is called.
	 */
	private String dmSelecionada = "N";
	private String nrNotaFiscalFornecedor;
	private String nrSerieFornecedor;
	private String nmFantasia;
	/**
	 * Joda LocalDate values carry a date with no time of day or time zone.
	 */
	private LocalDate dtEmissao;
	private LocalDate dtRecebimento;
	private Double vlNota;
	/**
	 * Nothing in this class computes vlNotaIdx from vlNota or the index; each is set on its own.
	 */
	private Double vlNotaIdx;
	private String dmTipoNota;
	private String dmImprime;
	private String dmSituacao;
	private String dmNotaLiberada;
	private Integer cdNaturezaOperacao;
	private IndiceEconomico indiceEconomico;
	
	
	/**
	 * Every setter notifies listeners registered here, except that no event fires when old and new
	 * values are equal and non-null. On serialization, only listeners that are themselves
	 * Serializable are written.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	/**
	 * Leaves all fields null except dmSelecionada and the change support.
	 */
	public LiberacaoNotaFornecedor(){
	}

	public Double getVlNota() {
		return vlNota;
	}
	
	public Double getVlNotaIdx() {
		return vlNotaIdx;
	}
	

	public String getDmSituacao() {
		return dmSituacao;
	}

	public String getDmNotaLiberada() {
		return dmNotaLiberada;
	}
	
	public String getDmTipoNota() {
		return dmTipoNota;
	}
	
	public String getDmImprime() {
		return dmImprime;
	}
	
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}
	
	public LocalDate getDtRecebimento() {
		return dtRecebimento;
	}

	public Integer getIdNotaFornecedor() {
		return idNotaFornecedor;
	}
	
	public Integer getCdNaturezaOperacao() {
		return cdNaturezaOperacao;
	}
	
	public String getNrNotaFiscalFornecedor() {
		return nrNotaFiscalFornecedor;
	}
	
	
	/**
	 * Returns null when no index is set. No event is ever fired under "nmIndiceEconomico", so a
	 * listener wanting to track this value must watch "indiceEconomico".
	 */
	public String getNmIndiceEconomico() {
		return (getIndiceEconomico() != null ?
				getIndiceEconomico().getNmIndiceEconomico()
				:null);
	}
	
	public String getNrSerieFornecedor() {
		return nrSerieFornecedor;
	}

	public String getNmFantasia() {
		return nmFantasia;
	}

	public void setDmSituacao(String dmSituacao) {
		// The old value is captured before assignment so the event can report both values. The
		// setters below keep this same order.
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;

		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public void setDmNotaLiberada(String dmNotaLiberada) {
		Object oldValue = this.dmNotaLiberada;
		// The field is assigned before the event fires, so listeners reading the getter during the
		// event already see the new value.
		this.dmNotaLiberada= dmNotaLiberada;

		changeSupport.firePropertyChange("dmNotaLiberada", oldValue, dmNotaLiberada);
	}
	
	public void setDmTipoNota(String dmTipoNota) {
		Object oldValue = this.dmTipoNota;
		this.dmTipoNota = dmTipoNota;

		changeSupport.firePropertyChange("dmTipoNota", oldValue, dmTipoNota);
	}
	
	public void setDmImprime(String dmImprime) {
		Object oldValue = this.dmImprime;
		this.dmImprime= dmImprime;

		changeSupport.firePropertyChange("dmImprime", oldValue, dmImprime);
	}
	

	public void setDtEmissao(LocalDate dtEmissao) {
		Object oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;

	    changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}

	public void setDtRecebimento(LocalDate dtRecebimento) {
		Object oldValue = this.dtRecebimento;
		this.dtRecebimento = dtRecebimento;

	    changeSupport.firePropertyChange("dtRecebimento", oldValue, dtRecebimento);
	}

	public void setIdNotaFornecedor(Integer idNotaFornecedor) {
		Object oldValue = this.idNotaFornecedor;
		this.idNotaFornecedor = idNotaFornecedor;

		// The id has no role in identity here, since equals is inherited from Object.
		changeSupport.firePropertyChange("idNotaFornecedor", oldValue, idNotaFornecedor);
	}
	
	public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
		Object oldValue = this.cdNaturezaOperacao;
		this.cdNaturezaOperacao= cdNaturezaOperacao;

		changeSupport.firePropertyChange("cdNaturezaOperacao", oldValue, cdNaturezaOperacao);
	}
	
	public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
		Object oldValue = this.nrNotaFiscalFornecedor;
		this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;

		changeSupport.firePropertyChange("nrNotaFiscalFornecedor", oldValue, nrNotaFiscalFornecedor);
	}	
	
	
	public void setNrSerieFornecedor(String nrSerieFornecedor) {
		Object oldValue = this.nrSerieFornecedor;
		this.nrSerieFornecedor = nrSerieFornecedor;

		changeSupport.firePropertyChange("nrSerieFornecedor", oldValue, nrSerieFornecedor);
	}	
	
	
	public void setNmFantasia(String nmFantasia) {
		Object oldValue = this.nmFantasia;
		this.nmFantasia = nmFantasia;

		changeSupport.firePropertyChange("nmFantasia", oldValue, nmFantasia);
	}	
	
	
	public void setVlNota(Double vlNota) {
		Object oldValue = this.vlNota;
		this.vlNota = vlNota;

		// Values are boxed Doubles and may be null. Listeners receive them unchanged, with no
		// rounding or conversion.
		changeSupport.firePropertyChange("vlNota", oldValue, vlNota);
	}

	public void setVlNotaIdx(Double vlNotaIdx) {
		Object oldValue = this.vlNotaIdx;
		this.vlNotaIdx = vlNotaIdx;

		changeSupport.firePropertyChange("vlNotaIdx", oldValue, vlNotaIdx);
	}

	/**
	 * @return the dmSelecionada
	 */
	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}
	
	/**
	 * @param dmSelecionada the dmSelecionada to set
	 */
	@Override
	public void setDmSelecionada(String dmSelecionada) {
		Object oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;

		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The printout leaves out dmSelecionada, dmImprime and dmNotaLiberada. The index is
		// printed through its own toString, or as "null" when absent.
		StringBuffer buffer = new StringBuffer();

		buffer.append("[LiberacaoNotaFornecedor:");
		buffer.append(" idNotaFornecedor: " + idNotaFornecedor);
		buffer.append(" nrNotaFiscalFornecedor: " + nrNotaFiscalFornecedor);
		buffer.append(" nrSerieFornecedor: " + nrSerieFornecedor);
		buffer.append(" nmFantasia: " + nmFantasia);
		buffer.append(" cdNaturezaOperacao: " + cdNaturezaOperacao);
		buffer.append(" dtEmissao: " + dtEmissao);
		buffer.append(" dtRecebimento: " + dtRecebimento);
		buffer.append(" vlNota: " + vlNota);	
		buffer.append(" vlNotaIdx: " + vlNotaIdx);
		buffer.append(" dmSituacao: " + dmSituacao);
		buffer.append(" dmTipoNota: " + dmTipoNota);
		buffer.append(" indiceEconomico: " + indiceEconomico);
		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * Fires only under "indiceEconomico", even though getNmIndiceEconomico also changes with it.
	 */
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico= indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
		}	

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
}
