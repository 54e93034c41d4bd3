package com.belrifen.antara.integration.inbound.venda.packinglist;

import com.belrifen.antara.integration.inbound.util.Action;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the data type InvoiceItem of the partner's PackingListService web service. */
@XmlAccessorType(XmlAccessType.FIELD)
public class InvoiceItemDTO {

	private Integer idInvoiceItem;
	private Integer idUnidadeMedida;
	private Integer idItemPedido;
	private Integer sqInvoiceItem;
	private String txDescricao;
	private String txMarks;
	private String nmTipoPacote;
	private Integer nrPacotes;
	private Double qtAreaCubicaCaixas;
	private Integer qtPeles;
	private Double qtAreaTotal;
	private Double qtPesoLiquido;
	private Double qtPesoBruto;
	private Double vlUnitario;
	private Double vlTotal;
	private Action action;

	public void setIdInvoiceItem(Integer idInvoiceItem) {
		this.idInvoiceItem = idInvoiceItem;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public void setIdItemPedido(Integer idItemPedido) {
		this.idItemPedido = idItemPedido;
	}

	public void setSqInvoiceItem(Integer sqInvoiceItem) {
		this.sqInvoiceItem = sqInvoiceItem;
	}

	public void setTxDescricao(String txDescricao) {
		this.txDescricao = txDescricao;
	}

	public String getTxMarks() {
		return txMarks;
	}

	public void setTxMarks(String txMarks) {
		this.txMarks = txMarks;
	}

	public void setNmTipoPacote(String nmTipoPacote) {
		this.nmTipoPacote = nmTipoPacote;
	}

	public void setNrPacotes(Integer nrPacotes) {
		this.nrPacotes = nrPacotes;
	}

	public void setQtAreaCubicaCaixas(Double qtAreaCubicaCaixas) {
		this.qtAreaCubicaCaixas = qtAreaCubicaCaixas;
	}

	public void setQtPeles(Integer qtPeles) {
		this.qtPeles = qtPeles;
	}

	public void setQtAreaTotal(Double qtAreaTotal) {
		this.qtAreaTotal = qtAreaTotal;
	}

	public void setQtPesoLiquido(Double qtPesoLiquido) {
		this.qtPesoLiquido = qtPesoLiquido;
	}

	public void setQtPesoBruto(Double qtPesoBruto) {
		this.qtPesoBruto = qtPesoBruto;
	}

	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}

	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}
}
