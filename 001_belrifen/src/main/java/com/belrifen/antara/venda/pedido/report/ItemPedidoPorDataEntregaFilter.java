/*
 * Holds the criteria for an order-item query: company, a date type with a start and end date,
 * order and purchase-order numbers, customer, region, product attributes, and a break type. Each
 * setter records the old value, assigns the new one, and then fires a PropertyChangeEvent through
 * one shared PropertyChangeSupport. Listeners added through addPropertyChangeListener therefore
 * see every change, and the getter already returns the new value when they are notified.
 * filtrarPorData decides whether the date criteria apply at all. getDescricaoFiltroData turns them
 * into a readable label, or null when they do not apply.
 */
package com.belrifen.antara.venda.pedido.report;

import com.belrifen.antara.enums.ItemPedidoPorDataEntregaTipoDataEnum;
import com.belrifen.antara.enums.ItemPedidoPorDataEntregaTipoQuebraEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ItemPedidoPorDataEntregaFilter implements Serializable {

	/**
	 * Created with this filter as the event source and shared by every setter. It is Serializable;
	 * when written, it keeps only listeners that are themselves serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * The Empresa object and the cdEmpresaFabricacao code are set independently; neither setter
	 * changes the other.
	 */
	private Empresa empresa;
	private String cdEmpresaFabricacao;
	
	/**
	 * Used with dtInicial and dtFinal: the date filter is active only when all three are non-null.
	 */
	private ItemPedidoPorDataEntregaTipoDataEnum tipoDataItemPedidoEnum;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	
	private String nrOrdemCompraAgente;
	private String nrOrdemCompraCliente;
	private String idTipoPedido;
	private Integer nrPedido;
	private String cdPessoaRepresentante;
	
	private String idZonaVenda;
	private String cdModulacao;
	private String cdCliente;
	private String cdClienteEntrega;
	private String idCompanhia;
	private String cdPais;
	private String cdUnidadeMedida;
	private String cdArtigo;
	private String cdCor;
	private String cdEstadoPele;
	private String cdTamanho;
	private String cdAnimalBase;
	private String cdTipoAcabado;

	/**
	 * Stored and broadcast like the other criteria; nothing in this class reads it.
	 */
	private ItemPedidoPorDataEntregaTipoQuebraEnum tipoQuebra;
	
	
	
	/**
	 * Adding the same listener twice makes it receive each event twice; removing it once drops one
	 * registration.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		// Each setter follows this order: capture, assign, fire. By PropertyChangeSupport rules,
		// no event goes out when the old and new values are equal and non-null; null to null still
		// fires.
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	public String getCdEmpresaFabricacao() {
		return cdEmpresaFabricacao;
	}
	public void setCdEmpresaFabricacao(String cdEmpresaFabricacao) {
		Object oldValue = this.cdEmpresaFabricacao;
		this.cdEmpresaFabricacao = cdEmpresaFabricacao;
		// The event name is the field name as a string literal, so a listener keyed on
		// "cdEmpresaFabricacao" breaks if the field is renamed without updating the literal.
		changeSupport.firePropertyChange("cdEmpresaFabricacao", oldValue, cdEmpresaFabricacao);
	}
	
		
	public ItemPedidoPorDataEntregaTipoDataEnum getTipoDataItemPedidoEnum() {
		return tipoDataItemPedidoEnum;
	}
	public void setTipoDataItemPedidoEnum(
			ItemPedidoPorDataEntregaTipoDataEnum tipoDataItemPedidoEnum) {
		Object oldValue = this.tipoDataItemPedidoEnum;
		this.tipoDataItemPedidoEnum = tipoDataItemPedidoEnum;
	    changeSupport.firePropertyChange("tipoDataItemPedidoEnum", oldValue, tipoDataItemPedidoEnum); 
	}
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	public void setDtInicial(LocalDate dtInicial) {
		// No check that dtInicial comes before dtFinal is made here or in filtrarPorData.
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
	
	public boolean filtrarPorData(){
		// A half-filled range, such as only dtInicial set, turns the date filter off entirely; it
		// does not become an open-ended range.
		return getTipoDataItemPedidoEnum()!=null && getDtInicial()!=null && getDtFinal()!=null;
	}
	
	public String getDescricaoFiltroData(){
		// The label has the form "<type> <PERIODO>: <start> <ATE> <end>". PERIODO and ATE are
		// message keys resolved by DefaultMessages. The dates are printed with Joda's short date
		// style in the default locale. When filtrarPorData is false, callers get null, not an
		// empty string.
		if (this.filtrarPorData()){
			StringBuilder dtFormatada=new StringBuilder();
			dtFormatada.append(this.getTipoDataItemPedidoEnum().toString())
				.append(" ").append(DefaultMessages.get("PERIODO"))
				.append(": ").append(DateTimeFormat.shortDate().print(this.getDtInicial())).append(" ").append(DefaultMessages.get("ATE")).append(" ")
				.append(DateTimeFormat.shortDate().print(this.getDtFinal()));
			return dtFormatada.toString();
		}else{
			return null;
		}
	}
	
	public Integer getNrPedido() {
		return nrPedido;
	}
	public void setNrPedido(Integer nrPedido) {
		// The only numeric order criterion; the purchase-order numbers below are kept as strings.
		Object oldValue = this.nrPedido;
		this.nrPedido = nrPedido;
		changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
	}
	public String getNrOrdemCompraAgente() {
		return nrOrdemCompraAgente;
	}
	public void setNrOrdemCompraAgente(String nrOrdemCompraAgente) {
		Object oldValue = this.nrOrdemCompraAgente;
		this.nrOrdemCompraAgente = nrOrdemCompraAgente;
		changeSupport.firePropertyChange("nrOrdemCompraAgente", oldValue, nrOrdemCompraAgente);
		
	}
	public String getNrOrdemCompraCliente() {
		return nrOrdemCompraCliente;
	}
	public void setNrOrdemCompraCliente(String nrOrdemCompraCliente) {
		Object oldValue = this.nrOrdemCompraCliente;
		this.nrOrdemCompraCliente = nrOrdemCompraCliente;
		changeSupport.firePropertyChange("nrOrdemCompraCliente", oldValue, nrOrdemCompraCliente);
	}
	public String getIdTipoPedido() {
		return idTipoPedido;
	}
	public void setIdTipoPedido(String idTipoPedido) {
		Object oldValue = this.idTipoPedido;
		this.idTipoPedido = idTipoPedido;
		changeSupport.firePropertyChange("idTipoPedido", oldValue, idTipoPedido);
	}
	public String getCdPessoaRepresentante() {
		return cdPessoaRepresentante;
	}
	public void setCdPessoaRepresentante(String cdPessoaRepresentante) {
		Object oldValue = this.cdPessoaRepresentante;
		this.cdPessoaRepresentante = cdPessoaRepresentante;
		changeSupport.firePropertyChange("cdPessoaRepresentante", oldValue, cdPessoaRepresentante);
	}
	
	public String getCdCliente() {
		return cdCliente;
	}
	public void setCdCliente(String cdCliente) {
		// Customer and delivery customer are separate criteria; setting one does not copy it to
		// the other.
		Object oldValue = this.cdCliente;
		this.cdCliente = cdCliente;
		changeSupport.firePropertyChange("cdCliente", oldValue, cdCliente);
		
	}
	public String getCdClienteEntrega() {
		return cdClienteEntrega;
	}
	public void setCdClienteEntrega(String cdClienteEntrega) {
		Object oldValue = this.cdClienteEntrega;
		this.cdClienteEntrega = cdClienteEntrega;
		changeSupport.firePropertyChange("cdClienteEntrega", oldValue, cdClienteEntrega);
	}
	public String getIdCompanhia() {
		return idCompanhia;
	}
	public void setIdCompanhia(String idCompanhia) {
		Object oldValue = this.idCompanhia;
		this.idCompanhia = idCompanhia;
		changeSupport.firePropertyChange("idCompanhia", oldValue, idCompanhia);
	}
	
	public String getIdZonaVenda() {
		return idZonaVenda;
	}
	public void setIdZonaVenda(String idZonaVenda) {
		Object oldValue = this.idZonaVenda;
		this.idZonaVenda = idZonaVenda;
		changeSupport.firePropertyChange("idZonaVenda", oldValue, idZonaVenda);
	}
	public String getCdModulacao() {
		return cdModulacao;
	}
	public void setCdModulacao(String cdModulacao) {
		Object oldValue = this.cdModulacao;
		this.cdModulacao = cdModulacao;
		changeSupport.firePropertyChange("cdModulacao", oldValue, cdModulacao);
	}
	public String getCdPais() {
		return cdPais;
	}
	public void setCdPais(String cdPais) {
		Object oldValue = this.cdPais;
		this.cdPais = cdPais;
		changeSupport.firePropertyChange("cdPais", oldValue, cdPais);
	}
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		// This unit code is a filter value, separate from the unit codes that
		// ItemPedidoAgrupadorStrategy reads from each item.
		Object oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}
	public String getCdArtigo() {
		return cdArtigo;
	}
	public void setCdArtigo(String cdArtigo) {
		Object oldValue = this.cdArtigo;
		this.cdArtigo = cdArtigo;
		changeSupport.firePropertyChange("cdArtigo", oldValue, cdArtigo);
	}
	public String getCdCor() {
		return cdCor;
	}
	public void setCdCor(String cdCor) {
		Object oldValue = this.cdCor;
		this.cdCor = cdCor;
		changeSupport.firePropertyChange("cdCor", oldValue, cdCor);
	}
	public String getCdEstadoPele() {
		return cdEstadoPele;
	}
	public void setCdEstadoPele(String cdEstadoPele) {
		Object oldValue = this.cdEstadoPele;
		this.cdEstadoPele = cdEstadoPele;
		changeSupport.firePropertyChange("cdEstadoPele", oldValue, cdEstadoPele);
	}
	public String getCdTamanho() {
		return cdTamanho;
	}
	public void setCdTamanho(String cdTamanho) {
		Object oldValue = this.cdTamanho;
		this.cdTamanho = cdTamanho;
		changeSupport.firePropertyChange("cdTamanho", oldValue, cdTamanho);
	}
	public String getCdAnimalBase() {
		return cdAnimalBase;
	}
	public void setCdAnimalBase(String cdAnimalBase) {
		Object oldValue = this.cdAnimalBase;
		this.cdAnimalBase = cdAnimalBase;
		changeSupport.firePropertyChange("cdAnimalBase", oldValue, cdAnimalBase);
	}
	public String getCdTipoAcabado() {
		return cdTipoAcabado;
	}
	public void setCdTipoAcabado(String cdTipoAcabado) {
		// Like the other product-attribute setters, it stores the code as given, without trimming
		// or validation.
		Object oldValue = this.cdTipoAcabado;
		this.cdTipoAcabado = cdTipoAcabado;
		changeSupport.firePropertyChange("cdTipoAcabado", oldValue, cdTipoAcabado);
	}
	
	public ItemPedidoPorDataEntregaTipoQuebraEnum getTipoQuebra() {
		return tipoQuebra;
	}
	public void setTipoQuebra(ItemPedidoPorDataEntregaTipoQuebraEnum tipoQuebra) {
		// Fired as "tipoQuebra"; setting the same non-null enum constant again sends no event.
		Object oldValue = this.tipoQuebra;
		this.tipoQuebra=tipoQuebra;
	    changeSupport.firePropertyChange("tipoQuebra", oldValue, tipoQuebra); 
	}
	
	
	
	
	
	
	
}
