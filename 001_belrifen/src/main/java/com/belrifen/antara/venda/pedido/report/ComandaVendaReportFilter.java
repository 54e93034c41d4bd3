/*
 * Collects the selection criteria and print options for the sales order report. These cover a date
 * range stored with an EntregaEmissao value, filters for order, customer, representative, zone,
 * companhia and economic index, and several flags the report reads. Most members are plain
 * accessors. The only logic is fromPedidoFields, which fills the order-related fields from one
 * Pedido.
 */
package com.belrifen.antara.venda.pedido.report;

import com.belrifen.antara.enums.EntregaEmissao;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.ZonaVenda;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ComandaVendaReportFilter implements Serializable{
	
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * Stored alongside the date bounds. Nothing here checks that both bounds are set or that
	 * dtInicial comes before dtFinal.
	 */
	private EntregaEmissao tipoData;
	/**
	 * Both nrPedido and pedido can be set. fromPedidoFields copies the number from the order so
	 * the two agree, but the separate setters can make them differ.
	 */
	private Integer nrPedido;
	private String nrPedidoCliente;
	private Pessoa representante;
	private TipoPedido tipoPedido;
	private Pessoa cliente;
	private ZonaVenda zonaVenda;
	private Companhia companhia;
	private Pedido pedido;
	private Empresa empresa;
	/**
	 * indiceEconomico and indiceEmpresa have the same type but are separate fields;
	 * fromPedidoFields fills only indiceEconomico.
	 */
	private IndiceEconomico indiceEconomico;		
	private IndiceEconomico indiceEmpresa;
	private Pais paisEmpresa;
	private UnidadeMedida unidadeMedida;
	private String idPrograma;
	private String txTitulo;
	/**
	 * This flag is primitive, so it defaults to false and can never be null, unlike the Boolean
	 * flags below it.
	 */
	private boolean showRoteirosItensPedidos;
	/**
	 * The Boolean flags default to false but accept null through their setters, and their readers
	 * return that null unchanged, so a caller that unboxes the result must allow for it.
	 */
	private Boolean imprimeQntModulacao = false;
	private Boolean imprimePedidoGordura = false;
	private String idsPedidos;
	private SimNao dmUtilizaProforma;
	private String dmTipoCliente;
	/**
	 * This is the only flag that starts as SIM; mostrarValor and dmUtilizaProforma start as null.
	 */
	private SimNao imprimirObservacoesAlteracoesDataEntrega = SimNao.SIM;
	private SimNao mostrarValor;
	
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	public void setDtInicial(LocalDate dtInicial) {
		this.dtInicial = dtInicial;
	}
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	public void setDtFinal(LocalDate dtFinal) {
		this.dtFinal = dtFinal;
	}
	public EntregaEmissao getTipoData() {
		return tipoData;
	}
	public void setTipoData(EntregaEmissao tipoData) {
		this.tipoData = tipoData;
	}
	public Integer getNrPedido() {
		return nrPedido;
	}
	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}
	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}
	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}
	public Pessoa getRepresentante() {
		return representante;
	}
	public void setRepresentante(Pessoa representante) {
		this.representante = representante;
	}
	public TipoPedido getTipoPedido() {
		return tipoPedido;
	}
	public void setTipoPedido(TipoPedido tipoPedido) {
		this.tipoPedido = tipoPedido;
	}
	public Pessoa getCliente() {
		return cliente;
	}
	public void setCliente(Pessoa cliente) {
		this.cliente = cliente;
	}
	public ZonaVenda getZonaVenda() {
		return zonaVenda;
	}
	public void setZonaVenda(ZonaVenda zonaVenda) {
		this.zonaVenda = zonaVenda;
	}
	public Companhia getCompanhia() {
		return companhia;
	}
	public void setCompanhia(Companhia companhia) {
		this.companhia = companhia;
	}
	public Pedido getPedido() {
		return pedido;
	}
	public void setPedido(Pedido pedido) {
		this.pedido = pedido;
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
	}
	public IndiceEconomico getIndiceEmpresa() {
		return indiceEmpresa;
	}
	public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
		this.indiceEmpresa = indiceEmpresa;
	}
	public Pais getPaisEmpresa() {
		return paisEmpresa;
	}
	public void setPaisEmpresa(Pais paisEmpresa) {
		this.paisEmpresa = paisEmpresa;
	}
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}
	public String getIdPrograma() {
		return idPrograma;
	}
	public void setIdPrograma(String idPrograma) {
		this.idPrograma = idPrograma;
	}
	public String getTxTitulo() {
		return txTitulo;
	}
	public void setTxTitulo(String txTitulo) {
		this.txTitulo = txTitulo;
	}
	
	public boolean getShowRoteirosItensPedidos() {
		return showRoteirosItensPedidos;
	}
	public void setShowRoteirosItensPedidos(boolean showRoteirosItensPedidos) {
		this.showRoteirosItensPedidos = showRoteirosItensPedidos;
	}
	
	/**
	 * Returns the same field as getShowRoteirosItensPedidos, so the two readers always agree.
	 */
	public boolean mostraRoteiroItemPedido(){
		return showRoteirosItensPedidos;
	}
	public void setImprimeQntModulacao(Boolean imprimeQntModulacao) {
		this.imprimeQntModulacao = imprimeQntModulacao;
	}
	
	/**
	 * This reader has no get prefix, so JavaBeans introspection treats imprimeQntModulacao as
	 * write-only, and callers must invoke this method directly.
	 */
	public Boolean imprimeQntModulacao() {
		return imprimeQntModulacao;
	}
	public Boolean getImprimePedidoGordura() {
		return imprimePedidoGordura;
	}
	public void setImprimePedidoGordura(Boolean imprimePedidoGordura) {
		this.imprimePedidoGordura = imprimePedidoGordura;
	}
	
	public void setIdsPedidos(String idsPedidos) {
		this.idsPedidos = idsPedidos;
	}
	
	public String getIdsPedidos() {
		return idsPedidos;
	}
	
	public void setDmUtilizaProforma(SimNao dmUtilizaProforma){
		this.dmUtilizaProforma = dmUtilizaProforma;
	}
	
	public SimNao getDmUtilizaProforma(){
		return dmUtilizaProforma;
	}
	
	public void setDmTipoCliente(String dmTipoCliente){
		this.dmTipoCliente = dmTipoCliente;
	}
	
	public String getDmTipoCliente(){
		return dmTipoCliente;
	}
	
	public void setImprimirObservacoesAlteracoesDataEntrega(SimNao imprimirObservacoesAlteracoesDataEntrega){
		this.imprimirObservacoesAlteracoesDataEntrega = imprimirObservacoesAlteracoesDataEntrega;
	}
	
	public SimNao getImprimirObservacoesAlteracoesDataEntrega() {
		return imprimirObservacoesAlteracoesDataEntrega;
	}
	
	public SimNao getMostrarValor() {
		return mostrarValor;
	}	
	
	public void setMostrarValor(SimNao mostrarValor) {
		this.mostrarValor = mostrarValor;
	}	
	
	
	
	/**
	 * Copies nine values from the order: the order itself, its empresa, economic index, order
	 * type, number, customer, representative and companhia, plus the customer's
	 * getDmIdentificaPessoa value as dmTipoCliente. Every other field keeps its default, so dates,
	 * tipoData and print options must be set afterwards when they are needed.
	 */
	public static ComandaVendaReportFilter fromPedidoFields(Pedido pedido){
		ComandaVendaReportFilter f = new ComandaVendaReportFilter();
		
		f.setPedido(pedido);
		// A null pedido throws NullPointerException here, before any filter is returned.
		f.setEmpresa(pedido.getEmpresa());
		f.setIndiceEconomico(pedido.getIndiceEconomico());		
		// A Pedido without a customer throws NullPointerException here; the customer is read again
		// further down.
		f.setDmTipoCliente(pedido.getCliente().getDmIdentificaPessoa());
		f.setTipoPedido(pedido.getTipoPedido());
		f.setNrPedido(pedido.getNrPedido());
		f.setCliente(pedido.getCliente());
		f.setRepresentante(pedido.getRepresentante());
		f.setCompanhia(pedido.getCompanhia());
		return f;
	}

}
