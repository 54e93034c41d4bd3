package com.belrifen.antara.integration.inbound.venda.packinglist;

import com.belrifen.antara.integration.inbound.util.Action;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the data type Invoice of the partner's PackingListService web service. */
@XmlAccessorType(XmlAccessType.FIELD)
public class InvoiceDTO {

	private Integer idInvoice;
	private Integer cdEmpresa;
	private Integer cdPessoa;
	private String nrInvoice;
	private String nrPo;
	private String dtEmissao;
	private String dtEmbarque;
	private String dtLiberacaoMercadoria;
	private String dtDde;
	private String nrDde;
	private String nrEmbarque;
	private Integer nrContainer;
	private Integer nrAno;
	private Double qtAreaCubicaCaixas;
	private String dmTipoFrete;
	private String dmTipoInvoice;
	private String dmModal;
	private String nmLocalDesembarque;
	private String nmLocalEmbarque;
	private String nmLocalDestino;
	private String nmCompanhia;
	private Integer qtPeles;
	private Double qtPes2;
	private Double qtM2;
	private Double qtPesoLiquido;
	private Double qtPesoBruto;
	private Double vlFrete;
	private Double vlSeguro;
	private Double vlIndEconomico;
	private String txObservacao;
	private String dtExportacaoPacking;
	private String dtExportacaoInvoice;
	private String txLote;
	private String txItem;
	private Action action;
	private List<InvoiceItemDTO> invoicesItens;
	private List<InvoiceEnderecoDTO> invoicesEnderecosDTO;
	private List<PackingItemDTO> packingItensDTO;

	public Integer getIdInvoice() {
		return idInvoice;
	}

	public void setIdInvoice(Integer idInvoice) {
		this.idInvoice = idInvoice;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public Integer getCdPessoa() {
		return cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}

	public String getNrInvoice() {
		return nrInvoice;
	}

	public void setNrInvoice(String nrInvoice) {
		this.nrInvoice = nrInvoice;
	}

	public void setNrPo(String nrPo) {
		this.nrPo = nrPo;
	}

	public void setDtEmissao(String dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public void setDtEmbarque(String dtEmbarque) {
		this.dtEmbarque = dtEmbarque;
	}

	public void setDtLiberacaoMercadoria(String dtLiberacaoMercadoria) {
		this.dtLiberacaoMercadoria = dtLiberacaoMercadoria;
	}

	public void setDtDde(String dtDde) {
		this.dtDde = dtDde;
	}

	public void setNrDde(String nrDde) {
		this.nrDde = nrDde;
	}

	public void setNrEmbarque(String nrEmbarque) {
		this.nrEmbarque = nrEmbarque;
	}

	public void setNrContainer(Integer nrContainer) {
		this.nrContainer = nrContainer;
	}

	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}

	public void setQtAreaCubicaCaixas(Double qtAreaCubicaCaixas) {
		this.qtAreaCubicaCaixas = qtAreaCubicaCaixas;
	}

	public void setDmTipoFrete(String dmTipoFrete) {
		this.dmTipoFrete = dmTipoFrete;
	}

	public void setDmTipoInvoice(String dmTipoInvoice) {
		this.dmTipoInvoice = dmTipoInvoice;
	}

	public void setDmModal(String dmModal) {
		this.dmModal = dmModal;
	}

	public void setNmLocalDesembarque(String nmLocalDesembarque) {
		this.nmLocalDesembarque = nmLocalDesembarque;
	}

	public void setNmLocalEmbarque(String nmLocalEmbarque) {
		this.nmLocalEmbarque = nmLocalEmbarque;
	}

	public void setNmLocalDestino(String nmLocalDestino) {
		this.nmLocalDestino = nmLocalDestino;
	}

	public void setNmCompanhia(String nmCompanhia) {
		this.nmCompanhia = nmCompanhia;
	}

	public void setQtPeles(Integer qtPeles) {
		this.qtPeles = qtPeles;
	}

	public void setQtPes2(Double qtPes2) {
		this.qtPes2 = qtPes2;
	}

	public void setQtM2(Double qtM2) {
		this.qtM2 = qtM2;
	}

	public void setQtPesoLiquido(Double qtPesoLiquido) {
		this.qtPesoLiquido = qtPesoLiquido;
	}

	public void setQtPesoBruto(Double qtPesoBruto) {
		this.qtPesoBruto = qtPesoBruto;
	}

	public void setVlFrete(Double vlFrete) {
		this.vlFrete = vlFrete;
	}

	public void setVlSeguro(Double vlSeguro) {
		this.vlSeguro = vlSeguro;
	}

	public void setVlIndEconomico(Double vlIndEconomico) {
		this.vlIndEconomico = vlIndEconomico;
	}

	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

	public void setDtExportacaoPacking(String dtExportacaoPacking) {
		this.dtExportacaoPacking = dtExportacaoPacking;
	}

	public void setDtExportacaoInvoice(String dtExportacaoInvoice) {
		this.dtExportacaoInvoice = dtExportacaoInvoice;
	}

	public void setTxLote(String txLote) {
		this.txLote = txLote;
	}

	public void setTxItem(String txItem) {
		this.txItem = txItem;
	}

	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}

	public List<InvoiceItemDTO> getInvoicesItens() {
		if (invoicesItens == null) {
			invoicesItens = new ArrayList<>();
		}
		return invoicesItens;
	}

	public List<InvoiceEnderecoDTO> getInvoicesEnderecosDTO() {
		if (invoicesEnderecosDTO == null) {
			invoicesEnderecosDTO = new ArrayList<>();
		}
		return invoicesEnderecosDTO;
	}

	public List<PackingItemDTO> getPackingItensDTO() {
		if (packingItensDTO == null) {
			packingItensDTO = new ArrayList<>();
		}
		return packingItensDTO;
	}
}
