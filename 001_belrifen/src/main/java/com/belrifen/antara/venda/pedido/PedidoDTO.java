/*
 * Serializable data holder for one order, where every field is reached through a plain getter and
 * setter pair with no checks, conversion or defaults. The order is the root of a tree: it holds a
 * list of ItemPedidoDTO, each with its own list of ModulacaoItemPedidoDTO, plus a list of
 * PedidoTransporteDTO. Every node in the tree carries its own Action value. Children hold no
 * reference back to this object, so serializing the tree walks downward only, with no cycles.
 */
package com.belrifen.antara.venda.pedido;

import com.belrifen.antara.integration.Action;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class PedidoDTO implements Serializable {
	private Integer cdEmpresa;
	/**
	 * Integer here, while ItemPedidoDTO keeps nrPedido as a String; moving the value between the
	 * two needs a conversion.
	 */
	private Integer nrPedido;
	private Integer nrAno;
	private Integer cdCliente;
	private Integer cdClienteEntrega;
	private Integer cdClienteFaturamento;
	private Integer cdRepresentante;
	/**
	 * cdModalidadePagamento is a String, unlike the other cd fields here, which are Integer.
	 */
	private String cdModalidadePagamento;
	private Integer idCondicaoPagamento;
	private Integer idCompanhia;
	/**
	 * The same name and type also exist in ItemPedidoDTO; nothing here links the order value to
	 * the item values.
	 */
	private Integer idUnidadeMedida;
	private Integer idGrupoArtigo;
	private Integer idEstadoPele;
	/**
	 * Joda LocalDate values, here and in dtLiberacaoComercial and dtImportacao, are calendar dates
	 * with no time of day or time zone.
	 */
	private LocalDate dtEmissao;
	/**
	 * nrPedidoCliente also exists on each ItemPedidoDTO; the two are set separately and nothing
	 * keeps them equal.
	 */
	private String nrPedidoCliente;
	/**
	 * These boxed Double fields may be null, and unboxing a null throws NullPointerException. As
	 * binary floating point, a value such as 0.1 is stored only approximately.
	 */
	private Double vlIndEconomico;
	private Double peTransfIcms;
	private Double peDesconto;
	private Double peImposto;
	private Double peFrete;
	/**
	 * These dm fields are plain Strings; any text or null is accepted, since no set of allowed
	 * values is enforced here.
	 */
	private String dmTipoMoeda;
	private String dmTipoImposto;
	private String dmSituacao;
	private String dmTipoPedido;
	private LocalDate dtLiberacaoComercial;
	private String txTextoGeral;
	private String txObservacao;
	private String dmClienteEntrega;
	private String dmPedidoAlterado;
	private LocalDate dtImportacao;
	/**
	 * nrLote is a String, so leading zeros or letters survive as given.
	 */
	private String nrLote;
	
	/**
	 * Order-level Action, separate from the Action on each item and transport; setting this one
	 * does not change theirs.
	 */
	private Action action;
	
	/**
	 * Each ItemPedidoDTO carries its own modulation list, which makes this the second level of the
	 * order tree.
	 */
	private List<ItemPedidoDTO> itensPedidos;
	private List<PedidoTransporteDTO> pedidosTransportes;
	
	
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}
	public Integer getNrPedido() {
		return nrPedido;
	}
	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}
	public Integer getNrAno() {
		return nrAno;
	}
	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}
	public Integer getCdCliente() {
		return cdCliente;
	}
	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}
	public Integer getCdClienteEntrega() {
		return cdClienteEntrega;
	}
	public void setCdClienteEntrega(Integer cdClienteEntrega) {
		this.cdClienteEntrega = cdClienteEntrega;
	}
	public Integer getCdClienteFaturamento() {
		return cdClienteFaturamento;
	}
	public void setCdClienteFaturamento(Integer cdClienteFaturamento) {
		this.cdClienteFaturamento = cdClienteFaturamento;
	}
	public Integer getCdRepresentante() {
		return cdRepresentante;
	}
	public void setCdRepresentante(Integer cdRepresentante) {
		this.cdRepresentante = cdRepresentante;
	}
	public String getCdModalidadePagamento() {
		return cdModalidadePagamento;
	}
	public void setCdModalidadePagamento(String cdModalidadePagamento) {
		this.cdModalidadePagamento = cdModalidadePagamento;
	}
	public Integer getIdCondicaoPagamento() {
		return idCondicaoPagamento;
	}
	public void setIdCondicaoPagamento(Integer idCondicaoPagamento) {
		this.idCondicaoPagamento = idCondicaoPagamento;
	}
	public Integer getIdCompanhia() {
		return idCompanhia;
	}
	public void setIdCompanhia(Integer idCompanhia) {
		this.idCompanhia = idCompanhia;
	}
	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}
	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}
	public Integer getIdGrupoArtigo() {
		return idGrupoArtigo;
	}
	public void setIdGrupoArtigo(Integer idGrupoArtigo) {
		this.idGrupoArtigo = idGrupoArtigo;
	}
	public Integer getIdEstadoPele() {
		return idEstadoPele;
	}
	public void setIdEstadoPele(Integer idEstadoPele) {
		this.idEstadoPele = idEstadoPele;
	}
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}
	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}
	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}
	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}
	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}
	public void setVlIndEconomico(Double vlIndEconomico) {
		this.vlIndEconomico = vlIndEconomico;
	}
	public Double getPeTransfIcms() {
		return peTransfIcms;
	}
	public void setPeTransfIcms(Double peTransfIcms) {
		this.peTransfIcms = peTransfIcms;
	}
	public Double getPeDesconto() {
		return peDesconto;
	}
	public void setPeDesconto(Double peDesconto) {
		this.peDesconto = peDesconto;
	}
	public Double getPeImposto() {
		return peImposto;
	}
	public void setPeImposto(Double peImposto) {
		this.peImposto = peImposto;
	}
	public Double getPeFrete() {
		return peFrete;
	}
	public void setPeFrete(Double peFrete) {
		this.peFrete = peFrete;
	}
	public String getDmTipoMoeda() {
		return dmTipoMoeda;
	}
	public void setDmTipoMoeda(String dmTipoMoeda) {
		this.dmTipoMoeda = dmTipoMoeda;
	}
	public String getDmTipoImposto() {
		return dmTipoImposto;
	}
	public void setDmTipoImposto(String dmTipoImposto) {
		this.dmTipoImposto = dmTipoImposto;
	}
	public String getDmSituacao() {
		return dmSituacao;
	}
	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}
	public String getDmTipoPedido() {
		return dmTipoPedido;
	}
	public void setDmTipoPedido(String dmTipoPedido) {
		this.dmTipoPedido = dmTipoPedido;
	}
	public LocalDate getDtLiberacaoComercial() {
		return dtLiberacaoComercial;
	}
	public void setDtLiberacaoComercial(LocalDate dtLiberacaoComercial) {
		this.dtLiberacaoComercial = dtLiberacaoComercial;
	}
	public String getTxTextoGeral() {
		return txTextoGeral;
	}
	public void setTxTextoGeral(String txTextoGeral) {
		this.txTextoGeral = txTextoGeral;
	}
	public String getTxObservacao() {
		return txObservacao;
	}
	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}
	public String getDmClienteEntrega() {
		return dmClienteEntrega;
	}
	public void setDmClienteEntrega(String dmClienteEntrega) {
		this.dmClienteEntrega = dmClienteEntrega;
	}
	public String getDmPedidoAlterado() {
		return dmPedidoAlterado;
	}
	public void setDmPedidoAlterado(String dmPedidoAlterado) {
		this.dmPedidoAlterado = dmPedidoAlterado;
	}
	public LocalDate getDtImportacao() {
		return dtImportacao;
	}
	public void setDtImportacao(LocalDate dtImportacao) {
		this.dtImportacao = dtImportacao;
	}
	public String getNrLote() {
		return nrLote;
	}
	public void setNrLote(String nrLote) {
		this.nrLote = nrLote;
	}
	public Action getAction() {
		return action;
	}
	public void setAction(Action action) {
		this.action = action;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes made through it show in this DTO.
	 */
	public List<ItemPedidoDTO> getItensPedidos() {
		return itensPedidos;
	}
	/**
	 * Stores the caller's reference as is; a null argument leaves the order with no item list
	 * rather than an empty one.
	 */
	public void setItensPedidos(List<ItemPedidoDTO> itensPedidos) {
		this.itensPedidos = itensPedidos;
	}
	public List<PedidoTransporteDTO> getPedidosTransportes() {
		return pedidosTransportes;
	}
	/**
	 * Same reference handling as setItensPedidos: the list object is shared with the caller.
	 */
	public void setPedidosTransportes(List<PedidoTransporteDTO> pedidosTransportes) {
		this.pedidosTransportes = pedidosTransportes;
	}
	
}
