package com.belrifen.antara.integration.inbound.venda.pedido;

import com.belrifen.antara.integration.inbound.util.Action;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the data type PedidoVenda of the partner's PedidoVendaService web service. */
@XmlAccessorType(XmlAccessType.FIELD)
public class PedidoVendaDTO {

	/**
	 * Only cdEmpresa, nrPedido, nrAno, cdCliente, nrLote, action and the item list have getters
	 * here, unlike a JAXB-generated type, which has a getter for each field.
	 */
	private Integer cdEmpresa;
	private Integer nrPedido;
	private Integer nrAno;
	private Integer cdCliente;
	private Integer cdClienteEntrega;
	private Integer cdClienteFaturamento;
	private Integer cdRepresentante;
	private String cdModalidadePagamento;
	private Integer idCondicaoPagamento;
	private Integer idCompanhia;
	private Integer idGrupoArtigo;
	private String dtEmissao;
	private String nrPedidoCliente;
	private Double vlIndEconomico;
	private Double peTransfIcms;
	private Double peDesconto;
	private Double peImposto;
	private Double peFrete;
	private String dmTipoMoeda;
	private String dmTipoImposto;
	private String dmSituacao;
	private String dmTipoPedido;
	private String dtLiberacaoComercial;
	private String txTextoGeral;
	private String txObservacao;
	private String dmClienteEntrega;
	private String dmPedidoAlterado;
	private String dtImportacao;
	private String nrLote;
	private Action action;
	private List<ItemPedidoVendaDTO> itensPedidosVenda;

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

	public void setCdClienteEntrega(Integer cdClienteEntrega) {
		this.cdClienteEntrega = cdClienteEntrega;
	}

	public void setCdClienteFaturamento(Integer cdClienteFaturamento) {
		this.cdClienteFaturamento = cdClienteFaturamento;
	}

	public void setCdRepresentante(Integer cdRepresentante) {
		this.cdRepresentante = cdRepresentante;
	}

	public void setCdModalidadePagamento(String cdModalidadePagamento) {
		this.cdModalidadePagamento = cdModalidadePagamento;
	}

	public void setIdCondicaoPagamento(Integer idCondicaoPagamento) {
		this.idCondicaoPagamento = idCondicaoPagamento;
	}

	public void setIdCompanhia(Integer idCompanhia) {
		this.idCompanhia = idCompanhia;
	}

	public void setIdGrupoArtigo(Integer idGrupoArtigo) {
		this.idGrupoArtigo = idGrupoArtigo;
	}

	public void setDtEmissao(String dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}

	public void setVlIndEconomico(Double vlIndEconomico) {
		this.vlIndEconomico = vlIndEconomico;
	}

	public void setPeTransfIcms(Double peTransfIcms) {
		this.peTransfIcms = peTransfIcms;
	}

	public void setPeDesconto(Double peDesconto) {
		this.peDesconto = peDesconto;
	}

	public void setPeImposto(Double peImposto) {
		this.peImposto = peImposto;
	}

	public void setPeFrete(Double peFrete) {
		this.peFrete = peFrete;
	}

	public void setDmTipoMoeda(String dmTipoMoeda) {
		this.dmTipoMoeda = dmTipoMoeda;
	}

	public void setDmTipoImposto(String dmTipoImposto) {
		this.dmTipoImposto = dmTipoImposto;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public void setDmTipoPedido(String dmTipoPedido) {
		this.dmTipoPedido = dmTipoPedido;
	}

	public void setDtLiberacaoComercial(String dtLiberacaoComercial) {
		this.dtLiberacaoComercial = dtLiberacaoComercial;
	}

	public void setTxTextoGeral(String txTextoGeral) {
		this.txTextoGeral = txTextoGeral;
	}

	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

	public void setDmClienteEntrega(String dmClienteEntrega) {
		this.dmClienteEntrega = dmClienteEntrega;
	}

	public void setDmPedidoAlterado(String dmPedidoAlterado) {
		this.dmPedidoAlterado = dmPedidoAlterado;
	}

	public void setDtImportacao(String dtImportacao) {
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

	public List<ItemPedidoVendaDTO> getItensPedidosVenda() {
		if (itensPedidosVenda == null) {
			itensPedidosVenda = new ArrayList<>();
		}
		return itensPedidosVenda;
	}
}
