/*
 * Holds the criteria a user sets to query and report loading slips: a date range, client, slip,
 * order type, order number and sequence, slip status, report and cost options, three economic
 * indexes and the company. Every setter stores the value and then fires a java.beans property
 * change named after the field. This lets a bound screen or other listener react to each edit.
 * Listeners must be added through addPropertyChangeListener to receive these events. The filter
 * only carries values and checks none of them against each other.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.enums.CarregamentoTipoRelatorio;
import com.belrifen.antara.enums.TipoCustoReportNaser;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class CarregamentoRomaneioFilter implements Serializable{

	/**
	 * Start and end of the date range as Joda LocalDate, with no time part. Either may be null,
	 * and nothing here keeps the start before the end.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Pessoa cliente;
	private Romaneio romaneio;
	private TipoPedido tipoPedido;
	private Integer nrPedido;
	private Integer nrSequencia;
	/**
	 * Status and report selectors are kept as raw strings. Whatever codes the caller writes pass
	 * through unchecked.
	 */
	private String dmSituacaoRomaneio;
	private String dmRelatorio;
	private CarregamentoTipoRelatorio dmTipoRelatorio;
	private TipoCustoReportNaser dmTipoCusto;
	/**
	 * Three separate economic index slots, each with its own property name. Setting one never
	 * changes the others.
	 */
	private IndiceEconomico indiceEconomico;
	private IndiceEconomico indiceEconomicoFiltro;
	private IndiceEconomico indiceEconomicoEmpresa;
	private Empresa empresa;
	
	/**
	 * Created with this filter as the event source, so listeners get this object from getSource.
	 * PropertyChangeSupport is serializable itself and so travels with the filter.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * @param l
	 * @see java.beans.PropertyChangeSupport#addPropertyChangeListener(java.beans.PropertyChangeListener)
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// PropertyChangeSupport ignores a null listener rather than throwing.
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * @param l
	 * @see java.beans.PropertyChangeSupport#removePropertyChangeListener(java.beans.PropertyChangeListener)
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return the dtInicial
	 */
	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * @param dtInicial the dtInicial to set
	 */
	public void setDtInicial(LocalDate dtInicial) {
		// The old value is read before the field is overwritten so the event can carry both
		// values.
		final Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		// Fired after assignment, so a listener calling the getter already sees the new date.
		// PropertyChangeSupport sends nothing when old and new are equal and non-null, so setting
		// the same date twice fires one event.
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	/**
	 * @return the dtFinal
	 */
	public LocalDate getDtFinal() {
		return dtFinal;
	}

	/**
	 * @param dtFinal the dtFinal to set
	 */
	public void setDtFinal(LocalDate dtFinal) {
		final Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	/**
	 * @return the cliente
	 */
	public Pessoa getCliente() {
		return cliente;
	}

	/**
	 * @param cliente the cliente to set
	 */
	public void setCliente(Pessoa cliente) {
		final Object oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	/**
	 * @return the romaneio
	 */
	public Romaneio getRomaneio() {
		return romaneio;
	}

	/**
	 * @param romaneio the romaneio to set
	 */
	public void setRomaneio(Romaneio romaneio) {
		final Object oldValue = this.romaneio;
		this.romaneio = romaneio;
		changeSupport.firePropertyChange("romaneio", oldValue, romaneio);
	}

	/**
	 * @return the tipoPedido
	 */
	public TipoPedido getTipoPedido() {
		return tipoPedido;
	}

	/**
	 * @param tipoPedido the tipoPedido to set
	 */
	public void setTipoPedido(TipoPedido tipoPedido) {
		final Object oldValue = this.tipoPedido;
		this.tipoPedido = tipoPedido;
		changeSupport.firePropertyChange("tipoPedido", oldValue, tipoPedido);
	}

	/**
	 * @return the nrPedido
	 */
	public Integer getNrPedido() {
		return nrPedido;
	}

	/**
	 * @param nrPedido the nrPedido to set
	 */
	public void setNrPedido(Integer nrPedido) {
		final Object oldValue = this.nrPedido;
		this.nrPedido = nrPedido;
		// Integer values are compared with equals, so setting the same order number again fires
		// nothing, while going from null to 5 or 5 to null does fire.
		changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
	}

	/**
	 * @return the nrSequencia
	 */
	public Integer getNrSequencia() {
		return nrSequencia;
	}

	/**
	 * @param nrSequencia the nrSequencia to set
	 */
	public void setNrSequencia(Integer nrSequencia) {
		final Object oldValue = this.nrSequencia;
		this.nrSequencia = nrSequencia;
		changeSupport.firePropertyChange("nrSequencia", oldValue, nrSequencia);
	}

	/**
	 * @return the dmSituacaoRomaneio
	 */
	public String getDmSituacaoRomaneio() {
		return dmSituacaoRomaneio;
	}

	/**
	 * @param dmSituacaoRomaneio the dmSituacaoRomaneio to set
	 */
	public void setDmSituacaoRomaneio(String dmSituacaoRomaneio) {
		final Object oldValue = this.dmSituacaoRomaneio;
		this.dmSituacaoRomaneio = dmSituacaoRomaneio;
		changeSupport.firePropertyChange("dmSituacaoRomaneio", oldValue, dmSituacaoRomaneio);
	}

	/**
	 * @return the dmRelatorio
	 */
	public String getDmRelatorio() {
		return dmRelatorio;
	}

	/**
	 * @param dmRelatorio the dmRelatorio to set
	 */
	public void setDmRelatorio(String dmRelatorio) {
		final Object oldValue = this.dmRelatorio;
		this.dmRelatorio = dmRelatorio;
		changeSupport.firePropertyChange("dmRelatorio", oldValue, dmRelatorio);
	}

	public CarregamentoTipoRelatorio getDmTipoRelatorio() {
		return dmTipoRelatorio;
	}

	public void setDmTipoRelatorio(CarregamentoTipoRelatorio dmTipoRelatorio) {
		final Object oldValue = this.dmTipoRelatorio;
		this.dmTipoRelatorio = dmTipoRelatorio;
		// The enum report type uses its own property name, so listeners tell it apart from the
		// string field dmRelatorio.
		changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, dmTipoRelatorio);
	}

	public TipoCustoReportNaser getDmTipoCusto() {
		return dmTipoCusto;
	}

	public void setDmTipoCusto(TipoCustoReportNaser dmTipoCusto) {
		final Object oldValue = this.dmTipoCusto;
		this.dmTipoCusto = dmTipoCusto;
		changeSupport.firePropertyChange("dmTipoCusto", oldValue, dmTipoCusto);
	}
	
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		final Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	

	public IndiceEconomico getIndiceEconomicoFiltro() {
		return indiceEconomicoFiltro;
	}

	public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
		final Object oldValue = this.indiceEconomicoFiltro;
		this.indiceEconomicoFiltro = indiceEconomicoFiltro;
		changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
	}
	

	public IndiceEconomico getIndiceEconomicoEmpresa() {
		return indiceEconomicoEmpresa;
	}

	public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
		final Object oldValue = this.indiceEconomicoEmpresa;
		this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
		changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
	}

	public Empresa getEmpresa() {
		return empresa;
	}
	
	public void setEmpresa(Empresa empresa) {
		final Object oldValue = this.empresa;
		this.empresa = empresa;
		// Like the other setters, this fires even if only one of old and new is null, so clearing
		// the company notifies listeners.
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	
}
