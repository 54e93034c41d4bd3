/*
 * Carries one row of shipping data for a single volume: customer, order, production order,
 * quantities, weights, delivery-sheet and date fields, all filled through plain setters. On top of
 * these it offers display getters that combine or format several fields, such as product code with
 * name, order number with item sequence, and the best available production date. These getters
 * read the fields at call time, so the relevant setters must run first. Most of them return ""
 * instead of null when a source is missing, but a few can return null.
 */
package com.belrifen.antara.venda.romaneio.dto;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Each plain getter returns exactly what its setter stored. Only the derived getters below add
 * formatting or fallbacks.
 */
public class RomaneioPackingDTO implements Serializable {

    private Integer idVolume;

    private Long nrVolume;

    private Integer nrAnoVolume;

    private Produto produto;

    private String nmCliente;

    private String txEnderecoCliente;

    private Integer cdCliente;

    private Integer nrOrdemProducao;

    private String cdLetraEmpresa;

    private String letraAno;

    private String cdTipoOP;

    private Integer nrPedido;

    private String nrPedidoCliente;
    
    private String nrItemPedidoCliente;

    private Double qtGerencial;

    private String cdUnidadeMedidaGer;

    private Double qtPrincipal;

    private String cdUnidadeMedida;
    
    private Double pesoLiquido;
    
    private Double pesoBruto;

    private Integer nrAnoPedido;

    private String tipoPedido;

    private Integer nrRomaneio;

    private Integer idDeliverySheet;

    private Integer nrDeliverySheet;

    private String serieNotaFiscal;

    private String txObservacao;

    /**
     * Besides its own formatted getter, this date is the last fallback in getDtProducaoFormatted.
     */
    private LocalDate dtEmissao;
    
    private Integer sqItem;
    
    /**
     * Source for getTxObservacaoVolume and getVolumeFormatted. Both return "" while this is null,
     * so a row without a volume still renders.
     */
    private Volume volume;
    
    private Double vlUnitario;
    
    private String txObservacaoRomaneio;

    private String cdPosicaoDeposito;
    
    private String cdLocalizacaoEstoque;
    
    /**
     * When set, this date takes precedence over dtProducao and dtEmissao in
     * getDtProducaoFormatted.
     */
    private LocalDate dtMedicaoPelePele;
    
    private LocalDate dtProducao;
    
    private String nrConfirmacaoRomaneio;
    
    /**
     * Appended as a "-n" suffix by getNrPedidoCliente, getNrPedidoSeqItemPedido and
     * getNrItemPedidoClienteSeqItemPedido.
     */
    private Integer sqItemPedido;

    private String dmRomaneioEfetivado;
    
    private Integer idItemPedido;

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	/**
	 * Prints with Joda's locale-dependent short date style, so the same date can appear as
	 * day-first or month-first depending on the default locale.
	 */
	public String getDtEmissaoFormatted() {
		return DateTimeFormat.shortDate().print(dtEmissao);
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}
	
	
	public String getTxObservacaoVolume(){
		// Gives "" rather than null when no volume is attached, so callers can concatenate or
		// display the result directly.
		return volume !=null? volume.getTxObservacao(): "";
	}

	public Long getNrVolume() {
		return nrVolume;
	}

	public void setNrVolume(Long nrVolume) {
		this.nrVolume = nrVolume;
	}

	
	public Integer getNrAnoVolume() {
	    return nrAnoVolume;
	}
	
	public void setNrAnoVolume(Integer nrAnoVolume){
	    this.nrAnoVolume = nrAnoVolume;
	}

	public Produto getProduto() {
		return produto;
	}

	public String getProdutoFormatted() {
		// Joins code and name with a hyphen, for example code "P1" and name "X" give "P1-X". With
		// no product it returns "".
		return produto != null ? produto.getCdProduto()+"-"+produto.getNmProduto() : "";
	}
	
	/**
	 * Like getProdutoFormatted, falls back to "" when no product is set instead of throwing on a
	 * null product.
	 */
	public String getCdProduto() {
		return produto != null ? produto.getCdProduto() : "";
	}
	
	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	public Integer getCdCliente() {
		return cdCliente;
	}

	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}

	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		this.cdLetraEmpresa = cdLetraEmpresa;
	}

	public String getLetraAno() {
		return letraAno;
	}

	public void setLetraAno(String letraAno) {
		this.letraAno = letraAno;
	}

	public String getCdTipoOP() {
		return cdTipoOP;
	}

	public void setCdTipoOP(String cdTipoOP) {
		this.cdTipoOP = cdTipoOP;
	}

	public String getNrPedidoCliente() {
	    // Unlike a plain getter, this starts from the stored customer order number, with null
	    // treated as "". It then appends "-" plus sqItemPedido whenever that sequence is non-null.
	    // For example "4500" with 3 gives "4500-3", and null with 3 gives "-3". Callers wanting
	    // the raw stored value cannot get it through this method.
	    String nrPedidoFormatted = nrPedidoCliente == null ? "" : nrPedidoCliente;
	    if(sqItemPedido != null && !"".equals(sqItemPedido))
	        nrPedidoFormatted = nrPedidoFormatted + "-" + sqItemPedido;
		return nrPedidoFormatted;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtArea) {
		this.qtGerencial = qtArea;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedida) {
		this.cdUnidadeMedidaGer = cdUnidadeMedida;
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPecas) {
		this.qtPrincipal = qtPecas;
	}

	public Double getPesoLiquido() {
		return pesoLiquido;
	}

	public void setPesoLiquido(Double pesoLiquido) {
		this.pesoLiquido = pesoLiquido;
	}

	public Double getPesoBruto() {
		return pesoBruto;
	}

	public void setPesoBruto(Double pesoBruto) {
		this.pesoBruto = pesoBruto;
	}
	
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setNrAnoPedido(Integer nrAnoPedido) {
		this.nrAnoPedido = nrAnoPedido;
	}

	public Integer getNrAnoPedido() {
		return nrAnoPedido;
	}

	public void setTipoPedido(String tipoPedido) {
		this.tipoPedido = tipoPedido;
	}

	public String getTipoPedido() {
		return tipoPedido;
	}

	public void setNrRomaneio(Integer nrRomaneio) {
		this.nrRomaneio = nrRomaneio;
	}

	public Integer getNrRomaneio() {
		return nrRomaneio;
	}

	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}
	
	public Integer getIdDeliverySheet() {
		return idDeliverySheet;
	}

	public void setIdDeliverySheet(Integer idDeliverySheet) {
		this.idDeliverySheet = idDeliverySheet;
	}

	/**
	 * Joins series and number with one space, each null becoming "". For example series "1" and
	 * number 250 give "1 250", and both null give a single space.
	 */
	public String getDeliverySheet(){
		return (serieNotaFiscal == null ? "" : serieNotaFiscal) + " " +
	           (nrDeliverySheet == null ? "" : nrDeliverySheet);
	}

	public Integer getNrDeliverySheet() {
		return nrDeliverySheet;
	}

	public void setNrDeliverySheet(Integer nrDeliverySheet) {
		this.nrDeliverySheet = nrDeliverySheet;
	}

	public String getSerieNotaFiscal() {
		return serieNotaFiscal;
	}

	public void setSerieNotaFiscal(String serieNotaFiscal) {
		this.serieNotaFiscal = serieNotaFiscal;
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

	public void setVolume(Volume volume) {
		this.volume = volume;
	}

	public Volume getVolume() {
		return volume;
	}

	/**
	 * Formatting is delegated entirely to Volume.toFormatedString, so the text changes with that
	 * method.
	 */
	public String getVolumeFormatted() {
		return volume != null ? volume.toFormatedString() : "";
	}

	public void setTxEnderecoCliente(String txEnderecoCliente) {
		this.txEnderecoCliente = txEnderecoCliente;
	}

	public String getTxEnderecoCliente() {
		return txEnderecoCliente;
	}

	public void setSqItem(Integer sqItem) {
		this.sqItem = sqItem;
	}

	public Integer getSqItem() {
		return sqItem;
	}

	public void setTxObservacaoRomaneio(String txObservacaoRomaneio) {
		this.txObservacaoRomaneio = txObservacaoRomaneio;
	}

	public String getTxObservacaoRomaneio() {
		return txObservacaoRomaneio;
	}

	public void setCdPosicaoDeposito(String cdPosicaoDeposito) {
		this.cdPosicaoDeposito = cdPosicaoDeposito;
	}

	public String getCdPosicaoDeposito() {
		return cdPosicaoDeposito;
	}

	public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
		this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
	}

	public String getCdLocalizacaoEstoque() {
		return cdLocalizacaoEstoque;
	}

	public void setDtMedicaoPelePele(LocalDate dtMedicaoPelePele) {
		this.dtMedicaoPelePele = dtMedicaoPelePele;
	}

	public LocalDate getDtMedicaoPelePele() {
		return dtMedicaoPelePele;
	}

	/**
	 * Picks the first available date in order: skin-measurement date, then production date, then
	 * emission date, returning "" if all are null. For example, with only dtProducao and dtEmissao
	 * set, dtProducao is printed. All three branches use the same short date style.
	 */
	public String getDtProducaoFormatted() {
		if(dtMedicaoPelePele != null)
			return DateTimeFormat.shortDate().print(dtMedicaoPelePele);
		if(dtProducao != null)
			return DateTimeFormat.shortDate().print(dtProducao);
		if(dtEmissao != null)
			return getDtEmissaoFormatted();
		return "";
	}

	public void setDtProducao(LocalDate dtProducao) {
		this.dtProducao = dtProducao;
	}

	public LocalDate getDtProducao() {
		return dtProducao;
	}

	public void setNrItemPedidoCliente(String nrItemPedidoCliente) {
		this.nrItemPedidoCliente = nrItemPedidoCliente;
	}

	public String getNrItemPedidoCliente() {
		return nrItemPedidoCliente;
	}

	public String getNrConfirmacaoRomaneio() {
		return nrConfirmacaoRomaneio;
	}

	public void setNrConfirmacaoRomaneio(String nrConfirmacaoRomaneio) {
		this.nrConfirmacaoRomaneio = nrConfirmacaoRomaneio;
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

	/**
	 * Returns null only when nrPedido is null. Otherwise it joins the order number and item
	 * sequence with a hyphen, for example 120 and 2 give "120-2".
	 */
	public String getNrPedidoSeqItemPedido() {
		return nrPedido == null ? null : nrPedido+ "-" + sqItemPedido;
	}

	public String getNrItemPedidoClienteSeqItemPedido() {
		// Returns null only when both parts are null, and otherwise omits whichever part is
		// missing. "A" with 4 gives "A-4", "A" with null gives "A", and null with 4 gives "-4".
		return nrItemPedidoCliente == null && sqItemPedido == null ? null : (nrItemPedidoCliente == null ? "" : nrItemPedidoCliente) + (sqItemPedido == null ? "" : "-" + sqItemPedido);
	}

	public void setSqItemPedido(Integer sqItemPedido) {
		this.sqItemPedido = sqItemPedido;
	}

	public Integer getSqItemPedido() {
		return sqItemPedido;
	}

	public Integer getIdVolume() {
		return idVolume;
	}

	public void setIdVolume(Integer idVolume) {
		this.idVolume = idVolume;
	}

	public String getDmRomaneioEfetivado() {
		return dmRomaneioEfetivado;
	}

	public void setDmRomaneioEfetivado(String dmRomaneioEfetivado) {
		this.dmRomaneioEfetivado = dmRomaneioEfetivado;
	}

	public Integer getIdItemPedido() {
		return idItemPedido;
	}

	public void setIdItemPedido(Integer idItemPedido) {
		this.idItemPedido = idItemPedido;
	}
}
