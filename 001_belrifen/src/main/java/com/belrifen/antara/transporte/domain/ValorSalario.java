/*
 * Holds a monthly salary record for an Empresa. It carries a month and year, the totals vlSalarios
 * and vlDiversos, an IndiceEconomico, an observation and a list of ValorSalarioItem rows, plus
 * audit stamp fields. Each setter stores the value and then fires a property change through the
 * instance's PropertyChangeSupport, named after the field. Unlike RequisicaoTransporteTerceiro,
 * the Double getters return the field as it is, so they can return null.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class ValorSalario implements Serializable {

	/**
	 * Nothing in this class checks the maxLenght limits on the two annotated fields. The setters
	 * accept any value.
	 */
	@LookupFilter(maxLenght = 9)
	private Integer idValorSalario; // 1
	/**
	 * nrMes, nrAno and mesAno are each set independently. No setter keeps them consistent with one
	 * another.
	 */
	private Integer nrMes; // 2
	private Integer nrAno; // 3
	private Double vlSalarios; // 4
	private Double vlDiversos; // 5
	@LookupProperty(maxLenght = 30)
	private String txObservacao; // 6
	private LocalDate mesAno; // 7
	private IndiceEconomico indiceEconomico; // 8
	private Empresa empresa; // 9
	/**
	 * The list is held by reference: the one passed in is stored and returned as it is. Adding or
	 * removing items through it fires no event.
	 */
	private List<ValorSalarioItem> valorSalarioItem; // 10
	private Date dataStamp;
	private String usuarioStamp;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public ValorSalario() {
		super();
	}

	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdValorSalario() {
		return this.idValorSalario;
	}

	public void setIdValorSalario(final Integer idValorSalario) {
		final Object oldValue = this.idValorSalario;
		this.idValorSalario = idValorSalario;
		changeSupport.firePropertyChange("idValorSalario", oldValue, idValorSalario);
	}

	public Integer getNrMes() {
		return nrMes;
	}

	/**
	 * This fires the event as "nrMes", so listeners bound to the nrMes property name receive it.
	 */
	public void setNrMes(final Integer mes) {
		final Object oldValue = nrMes;
		nrMes = mes;
		changeSupport.firePropertyChange("nrMes", oldValue, mes);
	}

	public Integer getNrAno() {
		return nrAno;
	}

	/**
	 * This fires the event as "nrAno", so listeners bound to the nrAno property name receive it.
	 */
	public void setNrAno(final Integer ano) {
		final Object oldValue = nrAno;
		nrAno = ano;
		changeSupport.firePropertyChange("nrAno", oldValue, ano);
	}

	/**
	 * This may return null, so callers doing arithmetic with it must check for null first.
	 */
	public Double getVlSalarios() {
		return vlSalarios;
	}

	public void setVlSalarios(final Double vlSalarios) {
		final Object oldValue = this.vlSalarios;
		this.vlSalarios = vlSalarios;
		changeSupport.firePropertyChange("vlSalarios", oldValue, vlSalarios);
	}

	public Double getVlDiversos() {
		return vlDiversos;
	}

	public void setVlDiversos(final Double vlDiversos) {
		final Object oldValue = this.vlDiversos;
		this.vlDiversos = vlDiversos;
		changeSupport.firePropertyChange("vlDiversos", oldValue, vlDiversos);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(final String txObservacao) {
		final Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public LocalDate getMesAno() {
		return mesAno;
	}

	public void setMesAno(final LocalDate mesAno) {
		final Object oldValue = this.mesAno;
		this.mesAno = mesAno;
		changeSupport.firePropertyChange("mesAno", oldValue, mesAno);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(final IndiceEconomico indiceEconomico) {
		final Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(final Empresa empresa) {
		final Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public List<ValorSalarioItem> getValorSalarioItem() {
		return valorSalarioItem;
	}

	/**
	 * Passing the same list instance again fires nothing, because PropertyChangeSupport drops
	 * events whose old and new values are equal. Pass a new list to notify listeners. This setter
	 * does not set each item's valorSalario back-reference.
	 */
	public void setValorSalarioItem(final List<ValorSalarioItem> valorSalarioItem) {
		final Object oldValue = this.valorSalarioItem;
		this.valorSalarioItem = valorSalarioItem;
		changeSupport.firePropertyChange("valorSalarioItem", oldValue, valorSalarioItem);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(final Date dataStamp) {
		final Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(final String usuarioStamp) {
		final Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

}
