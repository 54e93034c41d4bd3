/*
 * Holds one row of the production order report on leather movement as plain properties, which the
 * report reads through getters. Most setters only store a value, but a few also derive others.
 * Setting the Volume, OrdemProducao or LoteExpediente overwrites strOrigem with that object's
 * formatted string, and setQtPelesPrincipalDouble also fills qtPeles. Two getters build display
 * strings from the artigo code, name and unit fields. The OPReportView contract is met through
 * getOrprIdOrdemProducao, which returns the stored idOrdemProducao.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.report.OPReportView;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;

/**
 * 
 * View para formatar a lista de dados no relatório de OP
 *
 */
public class MovimentoCouroReportView implements OPReportView {
	/**
	 * These are the origin objects. Whichever of the three was last set to a non-null value
	 * decides strOrigem.
	 */
	private Volume volume;
	private OrdemProducao ordemProducao;
	private LoteExpediente loteExpediente;
	
	/**
	 * Quantidade de peles como valor inteiro (sem casas decimais), preenchida
	 * a partir de qtPelesPrincipalDouble.
	 */
	private Integer qtPeles;
	
	private Double qtGerencial;
	/**
	 * Source for qtPeles; this field keeps the full decimal value.
	 */
	private Double qtPelesPrincipalDouble;
	private Double qtPelesPronto;
	private Double qtGerencialPronto;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	private String cdArtigo;
	private String nmArtigo;
	/**
	 * The Pronto fields mirror the plain artigo and unit fields and feed getArtigoProntoFormatado.
	 */
	private String cdArtigoPronto;
	private String nmArtigoPronto;
	private String cdUnidadeMedidaPronto;
	private String cdUnidadeMedidaGerPronto;
	private Integer idUnidadeMedida;
	private Integer idUnidadeMedidaGer;
	private Integer idUnidadeMedidaPronto;
	private Integer idUnidadeMedidaGerPronto;
	/**
	 * Origin text, written by the three origin setters or directly through setStrOrigem.
	 */
	private String strOrigem;
	/**
	 * These two quantities are stored as given; nothing in this class derives them from other
	 * fields.
	 */
	private Double qtPrincipalEmPesQuadrados;
	private Double qtGerencialEmPesQuadrados;
	/**
	 * Kept apart from ordemProducao, because setting the order object does not fill this id.
	 */
	private Integer idOrdemProducao;
	private String produto;
	private String cdProduto;
	private String produtoElaborado;
	private String cdProdutoElaborado;
	private String nrNotaOrigem;

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}


	public String getCdProdutoElaborado() {
		return this.cdProdutoElaborado;
	}

	public void setCdProdutoElaborado(String cdProdutoElaborado) {
		this.cdProdutoElaborado=cdProdutoElaborado;
	}

	/**
	 * @return Returns the produto.
	 */
	public String getProduto() {
		return this.produto;
	}

	/**
	 * @param produto The produto to set.
	 */
	public void setProduto(String produto) {
		this.produto = produto;
	}


	public void setProdutoElaborado(String produtoElaborado) {
		this.produtoElaborado=produtoElaborado;
	}

	public String getProdutoElaborado() {
		return this.produtoElaborado;
	}


	public Volume getVolume() { return volume; }

	public void setVolume(Volume volume) {
		this.volume = volume;
		// Only a non-null volume changes strOrigem. Passing null clears the field but leaves the
		// previous origin text in place.
		if(volume != null) this.setStrOrigem(volume.toFormatedString());
	}

	public OrdemProducao getOrdemProducao() { return ordemProducao; }

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
		// Calling setVolume(v) and then setOrdemProducao(op) leaves strOrigem as op's text,
		// because each origin setter overwrites it.
		if(ordemProducao != null) this.setStrOrigem(ordemProducao.toFormatedString());
	}

	public LoteExpediente getLoteExpediente() { return loteExpediente; }

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		this.loteExpediente = loteExpediente;
		if(loteExpediente != null) this.setStrOrigem(loteExpediente.toFormatedString());
	}

	public Integer getQtPeles() { return qtPeles; }

	/**
	 * A later setQtPelesPrincipalDouble call with a non-null value overwrites whatever is set
	 * here.
	 */
	public void setQtPeles(Integer qtPeles) { this.qtPeles = qtPeles; }

	public String getCdUnidadeMedida() { return cdUnidadeMedida; }

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Double getQtGerencial() { return qtGerencial; }

	public void setQtGerencial(Double qtGerencial) { this.qtGerencial = qtGerencial; }

	public String getCdUnidadeMedidaGer() { return cdUnidadeMedidaGer; }

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public String getCdArtigo() { return cdArtigo; }

	public void setCdArtigo(String cdArtigo) { this.cdArtigo = cdArtigo; }

	public String getNmArtigo() { return nmArtigo; }

	public void setNmArtigo(String nmArtigo) { this.nmArtigo = nmArtigo; }

	public String getArtigoFormatado() {
		// This is plain concatenation, so a missing part shows as "null". For example, cdArtigo
		// A1, nmArtigo Couro and units m2 and kg give "A1-Couro m2/kg".
		return cdArtigo + "-" + nmArtigo + " " + cdUnidadeMedida + "/" + cdUnidadeMedidaGer;
	}

	public void setStrOrigem(String strOrigem) {
		this.strOrigem = strOrigem;
	}

	public String getStrOrigem() { return strOrigem; }
	
	public void setCdArtigoPronto(String cdArtigoPronto) { this.cdArtigoPronto = cdArtigoPronto; }

	public String getCdArtigoPronto() { return cdArtigoPronto; }
	
	public void setNmArtigoPronto(String nmArtigoPronto) { this.nmArtigoPronto = nmArtigoPronto; }

	public String getNmArtigoPronto() { return nmArtigoPronto; }

	public String getArtigoProntoFormatado() {
		// Same layout as getArtigoFormatado, built from the Pronto fields.
		return cdArtigoPronto + "-" + nmArtigoPronto + " " + cdUnidadeMedidaPronto + "/" + cdUnidadeMedidaGerPronto;
	}
	
	public void setCdUnidadeMedidaPronto(String cdUnidadeMedidaPronto) {
		this.cdUnidadeMedidaPronto = cdUnidadeMedidaPronto;
	}
	
	public String getCdUnidadeMedidaPronto() { return cdUnidadeMedidaPronto; }
	
	public void setCdUnidadeMedidaGerPronto(String cdUnidadeMedidaGerPronto) {
		this.cdUnidadeMedidaGerPronto = cdUnidadeMedidaGerPronto;
	}
	
	public String getCdUnidadeMedidaGerPronto() { return cdUnidadeMedidaGerPronto; }
	
	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public Integer getIdUnidadeMedida() { return idUnidadeMedida; }

	public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
		this.idUnidadeMedidaGer = idUnidadeMedidaGer;
	}

	public Integer getIdUnidadeMedidaGer() { return idUnidadeMedidaGer; }

	public void setIdUnidadeMedidaPronto(Integer idUnidadeMedidaPronto) {
		this.idUnidadeMedidaPronto = idUnidadeMedidaPronto;
	}

	public Integer getIdUnidadeMedidaPronto() { return idUnidadeMedidaPronto; }

	public void setIdUnidadeMedidaGerPronto(Integer idUnidadeMedidaGerPronto) {
		this.idUnidadeMedidaGerPronto = idUnidadeMedidaGerPronto;
	}

	public Integer getIdUnidadeMedidaGerPronto() { return idUnidadeMedidaGerPronto; }

	public void setQtPrincipalEmPesQuadrados(Double qtPrincipalEmPesQuadrados) {
		this.qtPrincipalEmPesQuadrados = qtPrincipalEmPesQuadrados;
	}

	public Double getQtPrincipalEmPesQuadrados() { return qtPrincipalEmPesQuadrados; }

	@Override
	public Integer getOrprIdOrdemProducao() {
		// Reads idOrdemProducao rather than ordemProducao, so the id has to be set on its own.
		return getIdOrdemProducao();
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setQtGerencialEmPesQuadrados(Double qtGerencialEmPesQuadrados) {
		this.qtGerencialEmPesQuadrados = qtGerencialEmPesQuadrados;
	}

	public Double getQtGerencialEmPesQuadrados() { return qtGerencialEmPesQuadrados; }

	public void setQtPelesPronto(Double qtPelesPronto) {
		this.qtPelesPronto = qtPelesPronto;
	}

	public Double getQtPelesPronto() { return qtPelesPronto; }

	public void setQtPelesPrincipalDouble(Double qtPelesPrincipalDouble) {
		this.qtPelesPrincipalDouble = qtPelesPrincipalDouble;
		// intValue truncates toward zero, so 12.9 gives qtPeles 12 and -3.7 gives -3. A null
		// argument leaves the previous qtPeles untouched.
		if(qtPelesPrincipalDouble != null)
			this.setQtPeles(qtPelesPrincipalDouble.intValue());
	}

	public Double getQtPelesPrincipalDouble() { return qtPelesPrincipalDouble; }

	public void setQtGerencialPronto(Double qtGerencialPronto) {
		this.qtGerencialPronto = qtGerencialPronto;
	}

	public Double getQtGerencialPronto() { return qtGerencialPronto; }

	/**
	 * Stored only; no other member of this class reads it.
	 */
	public void setNrNotaOrigem(String nrNotaOrigem){
		this.nrNotaOrigem = nrNotaOrigem;
	}
	
	public String getNrNotaOrigem() {
		return nrNotaOrigem;
	}
	
}
