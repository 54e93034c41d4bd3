/*
 * Carries the parameters of the sales-by-client-or-company report as a bound JavaBean: each setter
 * stores its value and then notifies registered listeners, with the old and new value, through one
 * shared PropertyChangeSupport, so a form bound to it can react to edits. The report service
 * passes the whole object to the DAO query and to the DTO's line and break-option getters. It also
 * reads two fields itself: the unit of measure, which triggers quantity conversion, and the
 * client-or-company choice, which selects the grouping key. Fields start null except the code
 * strings, which start empty.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.enums.PorClienteCompanhiaEnum;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.QuebraClienteCompanhiaPaisUFCFOPEnum;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class VendaCouroClienteCompanhiaFilter implements Serializable {
	/**
	 * Start and end of the issue-date range handed to the query; both are null until set, and
	 * nothing here checks their order.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Empresa empresa;
	/**
	 * Code filters start as empty strings rather than null, so their getters return an empty
	 * string before any setter runs; a setter may still store null.
	 */
	private String cdCliente = "";
	private String cdCompanhia = "";
	private String cdPais = "";
	private String cdUnidadeFederativa = "";
	private String cdNaturezaOperacao = "";
	/**
	 * When set, the service converts the quantity of every result row whose unit id differs from
	 * this one; when null, rows keep their own unit.
	 */
	private UnidadeMedida unidadeMedida;
	private RoteiroItemPedido roteiroItemPedido;
	private String cdTransportadora = "";
	/**
	 * The service compares this to CLIENTE to key cells by client code; any other value, null
	 * included, keys them by company id.
	 */
	private PorClienteCompanhiaEnum porClienteCompanhia;
	/**
	 * Passed along with the filter to the DTO when the service asks for each row's break option.
	 */
	private QuebraClienteCompanhiaPaisUFCFOPEnum tipoQuebra;
	private IndiceEconomico indiceEconomico;
	private IndiceEconomico indiceEconomicoFiltro;
	private IndiceEconomico indiceEconomicoEmpresa;
	private TipoOperacaoFiscal dmTipoOperacao;
	
	private PrincipalGerencial tipoQuantidade;
	/**
	 * Unlike the code fields above, this one starts as null.
	 */
	private String filterCfops;

	/**
	 * Created with this bean as the event source; it is serialized with the bean, and listeners
	 * that are not Serializable are left out of that serialized form.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners added here receive an event from every setter below, named after the field it
	 * changes.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}
	

	public LocalDate getDtInicial() {
		return dtInicial;
	}
	

	/**
	 * The old value is captured before assignment so the event can carry both;
	 * PropertyChangeSupport skips the event when old and new are equal and non-null, so setting
	 * the same date again notifies no one.
	 */
	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;

		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}
	

	public LocalDate getDtFinal() {
		return dtFinal;
	}
	

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;

		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}
	

	public Empresa getEmpresa() {
		return empresa;
	}
	

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;

		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	

	public String getCdCliente() {
		return cdCliente;
	}
	

	/**
	 * Example: changing the client code from the empty string to "42" fires cdCliente with those
	 * two values; setting "42" again fires nothing because the strings are equal.
	 */
	public void setCdCliente(String cdCliente) {
		Object oldValue = this.cdCliente;
		this.cdCliente = cdCliente;

		changeSupport.firePropertyChange("cdCliente", oldValue, cdCliente);
	}
	

	public String getCdCompanhia() {
		return cdCompanhia;
	}
	

	public void setCdCompanhia(String cdCompanhia) {
		Object oldValue = this.cdCompanhia;
		this.cdCompanhia = cdCompanhia;

		changeSupport.firePropertyChange("cdCompanhia", oldValue, cdCompanhia);
	}
	

	public String getCdPais() {
		return cdPais;
	}
	

	public void setCdPais(String cdPais) {
		Object oldValue = this.cdPais;
		this.cdPais = cdPais;

		changeSupport.firePropertyChange("cdPais", oldValue, cdPais);
	}
	

	public String getCdUnidadeFederativa() {
		return cdUnidadeFederativa;
	}
	

	public void setCdUnidadeFederativa(String cdUnidadeFederativa) {
		Object oldValue = this.cdUnidadeFederativa;
		this.cdUnidadeFederativa = cdUnidadeFederativa;

		changeSupport.firePropertyChange("cdUnidadeFederativa", oldValue, cdUnidadeFederativa);
	}
	

	public String getCdNaturezaOperacao() {
		return cdNaturezaOperacao;
	}
	

	public void setCdNaturezaOperacao(String cdNaturezaOperacao) {
		Object oldValue = this.cdNaturezaOperacao;
		this.cdNaturezaOperacao = cdNaturezaOperacao;

		changeSupport.firePropertyChange("cdNaturezaOperacao", oldValue, cdNaturezaOperacao);
	}
	

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
	

	/**
	 * Null switches conversion off in the service; moving from a unit to null still fires an
	 * event, since the values differ.
	 */
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;

		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}
	

	public RoteiroItemPedido getRoteiroItemPedido() {
		return roteiroItemPedido;
	}
	

	public void setRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) {
		Object oldValue = this.roteiroItemPedido;
		this.roteiroItemPedido = roteiroItemPedido;

		changeSupport.firePropertyChange("roteiroItemPedido", oldValue, roteiroItemPedido);
	}
	
	public String getCdTransportadora() {
		return cdTransportadora;
	}

	public void setCdTransportadora(String cdTransportadora) {
		Object oldValue = this.cdTransportadora;
		this.cdTransportadora = cdTransportadora;
		changeSupport.firePropertyChange("cdTransportadora", oldValue, cdTransportadora);
	}
	

	public PorClienteCompanhiaEnum getPorClienteCompanhia() {
		return porClienteCompanhia;
	}
	

	/**
	 * Changing this regroups the report between client and company keys on the next service call;
	 * the filter itself recomputes nothing.
	 */
	public void setPorClienteCompanhia(PorClienteCompanhiaEnum porClienteCompanhia) {
		Object oldValue = this.porClienteCompanhia;
		this.porClienteCompanhia = porClienteCompanhia;

		changeSupport.firePropertyChange("porClienteCompanhia", oldValue, porClienteCompanhia);
	}
	
	public QuebraClienteCompanhiaPaisUFCFOPEnum getTipoQuebra() {
		return tipoQuebra;
	}

	public void setTipoQuebra(QuebraClienteCompanhiaPaisUFCFOPEnum tipoQuebra) {
		Object oldValue = this.tipoQuebra;
		this.tipoQuebra = tipoQuebra;

		changeSupport.firePropertyChange("tipoQuebra", oldValue, tipoQuebra);
	}


	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;

		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}


	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	
	public IndiceEconomico getIndiceEconomicoFiltro() {
		return indiceEconomicoFiltro;
	}
	

	public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
		Object oldValue = this.indiceEconomicoFiltro;
		this.indiceEconomicoFiltro = indiceEconomicoFiltro;

		changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
	}
	

	public IndiceEconomico getIndiceEconomicoEmpresa() {
		return indiceEconomicoEmpresa;
	}
	

	public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
		Object oldValue = this.indiceEconomicoEmpresa;
		this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;

		changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
	}
	

	public TipoOperacaoFiscal getDmTipoOperacao() {
		return dmTipoOperacao;
	}
	

	public void setDmTipoOperacao(TipoOperacaoFiscal dmTipoOperacao) {
		Object oldValue = this.dmTipoOperacao;
		this.dmTipoOperacao = dmTipoOperacao;

		changeSupport.firePropertyChange("dmTipoOperacao", oldValue, dmTipoOperacao);
	}


	public PrincipalGerencial getTipoQuantidade() {
		return tipoQuantidade;
	}
	

	public void setTipoQuantidade(PrincipalGerencial tipoQuantidade) {
		Object oldValue = this.tipoQuantidade;
		this.tipoQuantidade = tipoQuantidade;

		changeSupport.firePropertyChange("tipoQuantidade", oldValue, tipoQuantidade);
	}
	

	public String getFilterCfops() {
		return filterCfops;
	}
	

	/**
	 * Stored as a single string; nothing here splits or validates it.
	 */
	public void setFilterCfops(String filterCfops) {
		Object oldValue = this.filterCfops;
		this.filterCfops = filterCfops;

		changeSupport.firePropertyChange("filterCfops", oldValue, filterCfops);
	}
}
