/*
 * Serializable report row that holds one raw-material line of a production order: product code and
 * name, several code/name characteristic pairs, the order's own product with its quantities and
 * unit codes, the ...Expediente fields, and a Batch. Callers fill every field through plain
 * setters, and nothing is computed when a value is assigned. Only two values are derived.
 * getProdutoFormatted joins product code and name. compareTo orders rows solely by the nrOrdem of
 * the class of each row's batch product, which it reads through getNrOrdem.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.util.compartilhado.compareto.CompareToAntaraBuilder;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class OPMateriaPrimaReportView implements Serializable,OPReportView, Comparable<OPMateriaPrimaReportView> {

	/**
	 * Production order id returned through the OPReportView accessor, so it is the common key
	 * shared with the other report views.
	 */
	private Integer orprIdOrdemProducao;
	
	private String clasCdDetalheCaracteristica;
	private String clasNmDetalheCaracteristica;
	
	private String tamaNmDetalheCaracteristica;
	
	private String prodCdProduto;
	
	private String prodNmProduto;
	
	private Double rimpPeMateriaPrima;
	
	private String orprProdutoCdProduto;
	private String orprProdutoNmProduto;
	
	private Double orprQtGerencial;
	private String orprUnidadeMedidaGerCdUnidadeMedida;
	private Double orprQtPrincipal;
	private String orprUnidadeMedidaCdUnidadeMedida;
	
	private String orprTxObservacao;
	
	private String espeCdDetalheCaracteristica;
	private String espeNmDetalheCaracteristica;
	
	private String sutiCdDetalheCaracteristica;
	private String sutiNmDetalheCaracteristica;
	
	private String tipeCdDetalheCaracteristica;
	private String tipeNmDetalheCaracteristica;
	
	/**
	 * Batch is the only field that compareTo reads, so changing any other field never changes a
	 * row's sort position.
	 */
	private Batch 				batch;
	private String 				cdUnidadeMedida;
	private String 				cdUnidadeMedidaGer;
	private Double 				materiaPrimaQtGerencial;
	private Double 				materiaPrimaQtPrincipal;
	private String 				nrLoteExpediente;
	/**
	 * Kept as a String, unlike the LocalDate fields dtAberturaOP and dtExpedienteOP, so any
	 * formatting of this date is done by whoever calls the setter.
	 */
	private String 				dtExpediente;
	private Double 				qtPrincipalExpediente;
	private String 				cdUnidadeMedidaExpediente;
	private String 				nmFornecedor;
	private String 				expedienteOrigem;
	
	private LocalDate dtAberturaOP;
	private LocalDate dtExpedienteOP;
	
	/**
	 * Stored exactly as set; despite its name, this class does not build this text from batch or
	 * expedienteOrigem.
	 */
	private String origemBatchFormatted;
	
	
	@Override
	public Integer getOrprIdOrdemProducao() {
		return orprIdOrdemProducao;
	}

	public void setOrprIdOrdemProducao(Integer orprIdOrdemProducao) {
		this.orprIdOrdemProducao = orprIdOrdemProducao;
	}

	public String getClasCdDetalheCaracteristica() {
		return clasCdDetalheCaracteristica;
	}

	public void setClasCdDetalheCaracteristica(String clasCdDetalheCaracteristica) {
		this.clasCdDetalheCaracteristica = clasCdDetalheCaracteristica;
	}

	public String getClasNmDetalheCaracteristica() {
		return clasNmDetalheCaracteristica;
	}

	public void setClasNmDetalheCaracteristica(
			String clasNmDetalheCaracteristica) {
		this.clasNmDetalheCaracteristica = clasNmDetalheCaracteristica;
	}

	public String getTamaNmDetalheCaracteristica() {
		return tamaNmDetalheCaracteristica;
	}

	public void setTamaNmDetalheCaracteristica(String tamaNmDetalheCaracteristica) {
		this.tamaNmDetalheCaracteristica = tamaNmDetalheCaracteristica;
	}
	
	public String getProdCdProduto() {
		return prodCdProduto;
	}

	public void setProdCdProduto(String prodCdProduto) {
		this.prodCdProduto = prodCdProduto;
	}

	public String getProdNmProduto() {
		return prodNmProduto;
	}

	public void setProdNmProduto(String prodNmProduto) {
		this.prodNmProduto = prodNmProduto;
	}

	public Double getRimpPeMateriaPrima() {
		return rimpPeMateriaPrima;
	}

	public void setRimpPeMateriaPrima(Double rimpPeMateriaPrima) {
		this.rimpPeMateriaPrima = rimpPeMateriaPrima;
	}
	
	public String getOrprProdutoCdProduto() {
		return orprProdutoCdProduto;
	}

	public void setOrprProdutoCdProduto(String orprProdutoCdProduto) {
		this.orprProdutoCdProduto = orprProdutoCdProduto;
	}

	public String getOrprProdutoNmProduto() {
		return orprProdutoNmProduto;
	}

	public void setOrprProdutoNmProduto(String orprProdutoNmProduto) {
		this.orprProdutoNmProduto = orprProdutoNmProduto;
	}

	public Double getOrprQtGerencial() {
		return orprQtGerencial;
	}

	public void setOrprQtGerencial(Double orprQtGerencial) {
		this.orprQtGerencial = orprQtGerencial;
	}

	public String getOrprUnidadeMedidaGerCdUnidadeMedida() {
		return orprUnidadeMedidaGerCdUnidadeMedida;
	}

	public void setOrprUnidadeMedidaGerCdUnidadeMedida(
			String orprUnidadeMedidaGerCdUnidadeMedida) {
		this.orprUnidadeMedidaGerCdUnidadeMedida = orprUnidadeMedidaGerCdUnidadeMedida;
	}
	
	public Double getOrprQtPrincipal() {
		return orprQtPrincipal;
	}

	public void setOrprQtPrincipal(Double orprQtPrincipal) {
		this.orprQtPrincipal = orprQtPrincipal;
	}

	public String getOrprUnidadeMedidaCdUnidadeMedida() {
		return orprUnidadeMedidaCdUnidadeMedida;
	}

	public void setOrprUnidadeMedidaCdUnidadeMedida(
			String orprUnidadeMedidaCdUnidadeMedida) {
		this.orprUnidadeMedidaCdUnidadeMedida = orprUnidadeMedidaCdUnidadeMedida;
	}
	
	public String getOrprTxObservacao() {
		return orprTxObservacao;
	}

	public void setOrprTxObservacao(String orprTxObservacao) {
		this.orprTxObservacao = orprTxObservacao;
	}
	
	public String getEspeCdDetalheCaracteristica() {
		return espeCdDetalheCaracteristica;
	}

	public void setEspeCdDetalheCaracteristica(String espeCdDetalheCaracteristica) {
		this.espeCdDetalheCaracteristica = espeCdDetalheCaracteristica;
	}

	public String getEspeNmDetalheCaracteristica() {
		return espeNmDetalheCaracteristica;
	}

	public void setEspeNmDetalheCaracteristica(
			String espeNmDetalheCaracteristica) {
		this.espeNmDetalheCaracteristica = espeNmDetalheCaracteristica;
	}

	public String getSutiCdDetalheCaracteristica() {
		return sutiCdDetalheCaracteristica;
	}

	public void setSutiCdDetalheCaracteristica(String sutiCdDetalheCaracteristica) {
		this.sutiCdDetalheCaracteristica = sutiCdDetalheCaracteristica;
	}

	public String getSutiNmDetalheCaracteristica() {
		return sutiNmDetalheCaracteristica;
	}

	public void setSutiNmDetalheCaracteristica(
			String sutiNmDetalheCaracteristica) {
		this.sutiNmDetalheCaracteristica = sutiNmDetalheCaracteristica;
	}

	public String getTipeCdDetalheCaracteristica() {
		return tipeCdDetalheCaracteristica;
	}

	public void setTipeCdDetalheCaracteristica(String tipeCdDetalheCaracteristica) {
		this.tipeCdDetalheCaracteristica = tipeCdDetalheCaracteristica;
	}

	public String getTipeNmDetalheCaracteristica() {
		return tipeNmDetalheCaracteristica;
	}

	public void setTipeNmDetalheCaracteristica(
			String tipeNmDetalheCaracteristica) {
		this.tipeNmDetalheCaracteristica = tipeNmDetalheCaracteristica;
	}
	
	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	public Batch getBatch() {
		return batch;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setMateriaPrimaQtGerencial(Double materiaPrimaQtGerencial) {
		this.materiaPrimaQtGerencial = materiaPrimaQtGerencial;
	}

	public Double getMateriaPrimaQtGerencial() {
		return materiaPrimaQtGerencial;
	}

	public void setMateriaPrimaQtPrincipal(Double materiaPrimaQtPrincipal) {
		this.materiaPrimaQtPrincipal = materiaPrimaQtPrincipal;
	}

	public Double getMateriaPrimaQtPrincipal() {
		return materiaPrimaQtPrincipal;
	}
	
	public void setNrLoteExpediente(String nrLoteExpediente) {
		this.nrLoteExpediente = nrLoteExpediente;
	}

	public String getNrLoteExpediente() {
		return nrLoteExpediente;
	}

	public void setDtExpediente(String dtExpediente) {
		this.dtExpediente = dtExpediente;
	}

	public String getDtExpediente() {
		return dtExpediente;
	}

	public void setQtPrincipalExpediente(Double qtPrincipalExpediente) {
		this.qtPrincipalExpediente = qtPrincipalExpediente;
	}

	public Double getQtPrincipalExpediente() {
		return qtPrincipalExpediente;
	}

	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}

	public String getNmFornecedor() {
		return nmFornecedor;
	}

	public void setExpedienteOrigem(String expedienteOrigem) {
		this.expedienteOrigem = expedienteOrigem;
	}

	public String getExpedienteOrigem() {
		return expedienteOrigem;
	}
	
	/**
	 * Returns null when the product code is null. Otherwise it joins code and name with a hyphen,
	 * so code "123" and name "ABC" give "123-ABC". A null name with a non-null code is
	 * concatenated as the text "null".
	 */
	public String getProdutoFormatted() {
		return prodCdProduto==null ? null : prodCdProduto+"-"+prodNmProduto;
	}

	public void setCdUnidadeMedidaExpediente(String cdUnidadeMedidaExpediente) {
		this.cdUnidadeMedidaExpediente = cdUnidadeMedidaExpediente;
	}

	public String getCdUnidadeMedidaExpediente() {
		return cdUnidadeMedidaExpediente;
	}
	
	public void setDtAberturaOP(LocalDate dtAberturaOP) {
		this.dtAberturaOP = dtAberturaOP;
	}

	public LocalDate getDtAberturaOP() {
		return dtAberturaOP;
	}

	public LocalDate getDtExpedienteOP() {
		return dtExpedienteOP;
	}

	public void setDtExpedienteOP(LocalDate dtExpedienteOP) {
		this.dtExpedienteOP = dtExpedienteOP;
	}

	public String getOrigemBatchFormatted() {
		return origemBatchFormatted;
	}

	public void setOrigemBatchFormatted(String origemBatchFormatted) {
		this.origemBatchFormatted = origemBatchFormatted;
	}
	
	/**
	 * Compares only the nrOrdem derived from each row's batch. Two rows whose batches resolve to
	 * the same number compare as 0 even when every other field differs.
	 */
	@Override
	public int compareTo(OPMateriaPrimaReportView o) {
		CompareToAntaraBuilder builder = new CompareToAntaraBuilder();
		// getNrOrdem uses only its argument, so calling it through this for the other row's batch
		// gives the same result as calling it on that row. Because it never returns null, the
		// builder always receives two concrete Integers.
		Integer nrOrdem1 = this.getNrOrdem(this.getBatch());
		Integer nrOrdem2 = this.getNrOrdem(o.getBatch());
		return builder.append(nrOrdem1, nrOrdem2).toComparison();
	}
	
	/**
	 * Maps a row to the nrOrdem of its batch product's class. A missing batch, or a product
	 * without a class, yields 0, so such rows tie with each other and with any class whose nrOrdem
	 * is 0.
	 */
	private Integer getNrOrdem(Batch batch) {
		if (batch != null) {
			// When a batch is present, only the class is null-checked. batch.getProduto() must be
			// non-null, and so must the class's getNrOrdem(), or intValue throws. Example: a class
			// with nrOrdem 3 compared with a row without a batch gives the builder 3 and 0.
			return batch.getProduto().getClasse() != null ? batch.getProduto().getClasse().getNrOrdem().intValue() : 0;
		} else {
			return 0;
		}
	}
}
