package com.belrifen.antara.integration.inbound.venda.packinglist;

import com.belrifen.antara.integration.inbound.util.Action;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the data type PackingItem of the partner's PackingListService web service. */
@XmlAccessorType(XmlAccessType.FIELD)
public class PackingItemDTO {

	private Integer idPackingItem;
	private Integer sqPackingItem;
	private Integer idUnidadeMedida;
	private Integer idItemPedido;
	private Integer idTipoPedido;
	private Integer idClassificacaoFiscal;
	private String nrCaixa;
	private Double qtArea;
	private String txDescricao;
	private String txMarks;
	private Double qtPesoLiquido;
	private Double qtPesoBruto;
	private Double qtAreaCubicaCaixa;
	private Integer qtPeles;
	private String nrPedidoCliente;
	private String txOrdemProducao;
	private String txCor;
	private Action action;
	private List<PackingItemMedPacoteDTO> packingItensMedPacotesDTO;

	public void setIdPackingItem(Integer idPackingItem) {
		this.idPackingItem = idPackingItem;
	}

	public void setSqPackingItem(Integer sqPackingItem) {
		this.sqPackingItem = sqPackingItem;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public void setIdItemPedido(Integer idItemPedido) {
		this.idItemPedido = idItemPedido;
	}

	public void setIdTipoPedido(Integer idTipoPedido) {
		this.idTipoPedido = idTipoPedido;
	}

	public void setIdClassificacaoFiscal(Integer idClassificacaoFiscal) {
		this.idClassificacaoFiscal = idClassificacaoFiscal;
	}

	public void setNrCaixa(String nrCaixa) {
		this.nrCaixa = nrCaixa;
	}

	public void setQtArea(Double qtArea) {
		this.qtArea = qtArea;
	}

	public void setTxDescricao(String txDescricao) {
		this.txDescricao = txDescricao;
	}

	public void setTxMarks(String txMarks) {
		this.txMarks = txMarks;
	}

	public void setQtPesoLiquido(Double qtPesoLiquido) {
		this.qtPesoLiquido = qtPesoLiquido;
	}

	public void setQtPesoBruto(Double qtPesoBruto) {
		this.qtPesoBruto = qtPesoBruto;
	}

	public void setQtAreaCubicaCaixa(Double qtAreaCubicaCaixa) {
		this.qtAreaCubicaCaixa = qtAreaCubicaCaixa;
	}

	public void setQtPeles(Integer qtPeles) {
		this.qtPeles = qtPeles;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}

	public String getTxOrdemProducao() {
		return txOrdemProducao;
	}

	public void setTxOrdemProducao(String txOrdemProducao) {
		this.txOrdemProducao = txOrdemProducao;
	}

	public void setTxCor(String txCor) {
		this.txCor = txCor;
	}

	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}

	public List<PackingItemMedPacoteDTO> getPackingItensMedPacotesDTO() {
		if (packingItensMedPacotesDTO == null) {
			packingItensMedPacotesDTO = new ArrayList<>();
		}
		return packingItensMedPacotesDTO;
	}
}
