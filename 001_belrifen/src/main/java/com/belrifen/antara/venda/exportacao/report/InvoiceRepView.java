/*
 * Flat, serializable data carrier for an export invoice and packing list report, exposed through
 * plain getters and setters. It holds invoice-level totals, transport and party text, per-item
 * values, and lists of addresses, payment terms and commissions. A few getters turn stored codes
 * and amounts into display text: the discount/surcharge caption and transport mode name use the
 * locale given at construction, the issue date is upper-cased, and the packing list gets at most
 * the first payment term. Nothing is computed when values are set; each derived value is worked
 * out again on every read.
 */
package com.belrifen.antara.venda.exportacao.report;

import com.belrifen.antara.enums.ViaTransporteEnum;
import com.belrifen.antara.venda.pedido.report.EnderecoExportacaoBaseView;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class InvoiceRepView implements Serializable {

	private String nrInvoice;
	private String nmLocalEmpresa;
	private String dtEmissao;
	private String txTextoInvoice;
	
	/**
	 * Invoice-level quantities kept in two different types: qtGerencial as a whole number and
	 * qtPrincipal as a decimal.
	 */
	private Integer qtGerencial;
	private Double qtPrincipal;
	
	private Double vlTotal;
	private Double vlDescontoAcrescimo;
	private String nmOrigem;
	private String nmDestino;
	private String nmTipoFrete;
	private Double vlPesoBruto;
	private Double vlPesoLiquido;
	private String txMarca;
	private String txSeguro;
	private Double qtCubicaTotal;
	
	/**
	 * Transport mode stored as a raw code; getNmModal maps it to a localized name on each read.
	 */
	private String dmModal;

	/**
	 * Fields ending in Item sit on the same object as the invoice-level fields of the same name,
	 * so one instance carries both the invoice totals and one item's values.
	 */
	private String nmItem;
	private Double qtPrincipalItem; 
	private Integer qtGerencialItem;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	private Double vlUnitario;
	private Double vlItem;
	private Double vlPesoBrutoItem;
	private Double vlPesoLiquidoItem;

	private String cdSiglaIndiceEconomico;
	private Double vlTotalComissao;

	private String txImportador;

	private String txHTS6;

	private String txLocalizacaoContainer;

	private String txTransportador;

	private String nmEmpresa;
	
	/**
	 * These three lists are stored and returned by reference, with no copying, so changes a caller
	 * makes through a getter show up on this object.
	 */
	private List<EnderecoExportacaoBaseView> enderecos;
	
	private List<InvoiceTermoPagamentoRepView> termosPagamentos;
	
	private List<InvoiceComissaoRepView> comissoes;
	
	private Long nrVolume;
	
	private Integer nrPedido;
	
	private Integer idRomaneioItem;
	
	/**
	 * Used by getDescontoAcrescimoDescricao and getNmModal for message and label lookups; there is
	 * no setter, so only the one-argument constructor sets it.
	 */
	private Locale locale;

	/**
	 * Leaves locale null, and that null is what the message and enum lookups then receive.
	 */
	public InvoiceRepView() {
	}
	
	public InvoiceRepView(Locale locale) {
		this.locale = locale;
	}
	
	
	public String getNrInvoice() {
		return nrInvoice;
	}
	public void setNrInvoice(String nrInvoice) {
		this.nrInvoice = nrInvoice;
	}

	public String getNmLocalEmpresa() {
		return nmLocalEmpresa;
	}

	public void setNmLocalEmpresa(String nmLocalEmpresa) {
		this.nmLocalEmpresa = nmLocalEmpresa;
	}

	/**
	 * Upper-cases the stored date text on every read, so dtEmissao must be set before this getter
	 * is called; the stored value keeps its original case.
	 */
	public String getDtEmissao() {
		return dtEmissao.toUpperCase();
	}
	public void setDtEmissao(String dtEmissao) {
		this.dtEmissao = dtEmissao;
	}
	public String getTxTextoInvoice() {
		return txTextoInvoice;
	}
	public void setTxTextoInvoice(String txTextoInvoice) {
		this.txTextoInvoice = txTextoInvoice;
	}
	public Integer getQtGerencial() {
		return qtGerencial;
	}
	public void setQtGerencial(Integer qtGerencial) {
		this.qtGerencial = qtGerencial;
	}
	public Double getQtPrincipal() {
		return qtPrincipal;
	}
	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}
	public Double getVlTotal() {
		return vlTotal;
	}
	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}

	public Double getVlDescontoAcrescimo() {
		return vlDescontoAcrescimo;
	}

	public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo) {
		this.vlDescontoAcrescimo = vlDescontoAcrescimo;
	}

	public String getNmOrigem() {
		return nmOrigem;
	}
	public void setNmOrigem(String nmOrigem) {
		this.nmOrigem = nmOrigem;
	}
	public String getNmDestino() {
		return nmDestino;
	}
	public void setNmDestino(String nmDestino) {
		this.nmDestino = nmDestino;
	}
	public String getNmTipoFrete() {
		return nmTipoFrete;
	}
	public void setNmTipoFrete(String nmTipoFrete) {
		this.nmTipoFrete = nmTipoFrete;
	}
	public Double getVlPesoBruto() {
		return vlPesoBruto;
	}
	public void setVlPesoBruto(Double vlPesoBruto) {
		this.vlPesoBruto = vlPesoBruto;
	}
	public Double getVlPesoLiquido() {
		return vlPesoLiquido;
	}
	public void setVlPesoLiquido(Double vlPesoLiquido) {
		this.vlPesoLiquido = vlPesoLiquido;
	}
	public String getTxMarca() {
		return txMarca;
	}
	public void setTxMarca(String txMarca) {
		this.txMarca = txMarca;
	}

	public String getTxSeguro() {
		return txSeguro;
	}

	public void setTxSeguro(String txSeguro) {
		this.txSeguro = txSeguro;
	}

	public String getNmItem() {
		return nmItem;
	}
	public void setNmItem(String nmItem) {
		this.nmItem = nmItem;
	}
	public Double getQtPrincipalItem() {
		return qtPrincipalItem;
	}
	public void setQtPrincipalItem(Double qtPrincipalItem) {
		this.qtPrincipalItem = qtPrincipalItem;
	}
	public Integer getQtGerencialItem() {
		return qtGerencialItem;
	}
	public void setQtGerencialItem(Integer qtGerencialItem) {
		this.qtGerencialItem = qtGerencialItem;
	}
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}
	public Double getVlUnitario() {
		return vlUnitario;
	}
	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}
	public Double getVlItem() {
		return vlItem;
	}
	public void setVlItem(Double vlItem) {
		this.vlItem = vlItem;
	}
	public Double getVlPesoBrutoItem() {
		return vlPesoBrutoItem;
	}

	public void setVlPesoBrutoItem(Double vlPesoBrutoItem) {
		this.vlPesoBrutoItem = vlPesoBrutoItem;
	}

	public Double getVlPesoLiquidoItem() {
		return vlPesoLiquidoItem;
	}

	public void setVlPesoLiquidoItem(Double vlPesoLiquidoItem) {
		this.vlPesoLiquidoItem = vlPesoLiquidoItem;
	}
	
	public List<EnderecoExportacaoBaseView> getEnderecos() {
		return enderecos;
	}

	public void setEnderecos(List<EnderecoExportacaoBaseView> enderecos) {
		this.enderecos = enderecos;
	}

	public List<InvoiceTermoPagamentoRepView> getTermosPagamentos() {
		return termosPagamentos;
	}

	public void setTermosPagamentos(List<InvoiceTermoPagamentoRepView> termosPagamentos) {
		this.termosPagamentos = termosPagamentos;
	}

	public void setCdSiglaIndiceEconomico(String cdSiglaIndiceEconomico) {
		this.cdSiglaIndiceEconomico = cdSiglaIndiceEconomico;
	}
	
	public String getCdSiglaIndiceEconomico() {
		return cdSiglaIndiceEconomico;
	}

	public void setVlTotalComissao(Double vlTotalComissao) {
		this.vlTotalComissao = vlTotalComissao;
	}
	
	public Double getVlTotalComissao() {
		return vlTotalComissao;
	}

	public void setComissoes(List<InvoiceComissaoRepView> comissoes) {
		this.comissoes = comissoes;
	}
	
	public List<InvoiceComissaoRepView> getComissoes() {
		return comissoes;
	}

	public void setIdRomaneioItem(Integer idRomaneioItem) {
		this.idRomaneioItem = idRomaneioItem;
	}
	
	public Integer getIdRomaneioItem() {
		return idRomaneioItem;
	}

	public void setNrVolume(Long nrVolume) {
		this.nrVolume = nrVolume;
	}
	
	public Long getNrVolume() {
		return nrVolume;
	}
	
	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}

	public void setQtCubicaTotal(Double qtCubicaTotal) {
		this.qtCubicaTotal = qtCubicaTotal;
	}
	
	public Double getQtCubicaTotal() {
		return qtCubicaTotal;
	}
	
	public String getDmModal() {
		return dmModal;
	}

	public void setDmModal(String dmModal) {
		this.dmModal = dmModal;
	}

	public String getTxImportador() {
		return txImportador;
	}

	public void setTxImportador(String txImportador) {
		this.txImportador = txImportador;
	}

	public String getTxHTS6() {
		return txHTS6;
	}

	public void setTxHTS6(String txHTS6) {
		this.txHTS6 = txHTS6;
	}

	public String getTxLocalizacaoContainer() {
		return txLocalizacaoContainer;
	}

	public void setTxLocalizacaoContainer(String txLocalizacaoContainer) {
		this.txLocalizacaoContainer = txLocalizacaoContainer;
	}

	public String getTxTransportador() {
		return txTransportador;
	}

	public void setTxTransportador(String txTransportador) {
		this.txTransportador = txTransportador;
	}

	public String getNmEmpresa() {
		return nmEmpresa;
	}

	public void setNmEmpresa(String nmEmpresa) {
		this.nmEmpresa = nmEmpresa;
	}

	/**
	 * Returns null when there is no amount. Otherwise it picks a message key by sign, looks it up
	 * for the locale and upper-cases the result, returning null if the lookup gives null.
	 */
	public String getDescontoAcrescimoDescricao() {
		String descontoAcrescimo = null;
		if (vlDescontoAcrescimo == null)
			return descontoAcrescimo;
		
		// Keys passed to DefaultMessages; changing them changes which entries are looked up, so
		// the message source must have entries under the new names.
		final String acrescimo = "ACRESCIMO_PAGAMENTO";
		final String desconto = "DESCONTO_PAGAMENTO";
		
		// Only a strictly positive amount counts as a surcharge: 15.0 selects ACRESCIMO_PAGAMENTO,
		// while -15.0 and also 0.0 fall to DESCONTO_PAGAMENTO.
		if (vlDescontoAcrescimo.doubleValue() > 0d) {
			descontoAcrescimo = DefaultMessages.get(acrescimo, locale);
		} else {
			descontoAcrescimo = DefaultMessages.get(desconto, locale);
		}
		return descontoAcrescimo != null ? descontoAcrescimo.toUpperCase() : null;
	}
	
	/**
	 * Resolves the stored dmModal code through ViaTransporteEnum and returns its label for the
	 * locale, or null when that lookup returns null.
	 */
	public String getNmModal() {
		String nmModal = null;
		ViaTransporteEnum modalTransporte = ViaTransporteEnum.getInstanceFromValue(this.dmModal);
		if (modalTransporte != null)
			nmModal = modalTransporte.toString(locale);
		return nmModal;
	}

	// The packing list only shows the first payment term
	public List<InvoiceTermoPagamentoRepView> getTermosPagamentosPackingList(){
		// A null term list and an empty one both yield a new empty list, so callers never get
		// null. Otherwise the result is a fixed-size Arrays.asList view holding just the first
		// term; e.g. terms [A, B, C] give [A].
		return this.getTermosPagamentos() != null && !this.getTermosPagamentos().isEmpty()
				? Arrays.asList(this.getTermosPagamentos().get(0))
				: new ArrayList<InvoiceTermoPagamentoRepView>();
	}
}
