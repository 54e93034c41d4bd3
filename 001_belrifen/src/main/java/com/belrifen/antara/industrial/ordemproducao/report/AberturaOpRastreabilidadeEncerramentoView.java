package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;

/**
 * Serializable row with one product line closing out a production order. Only the two quantity
 * sums and the size order start with a value, so a row that is never filled still gives 0 for
 * them; every other field stays null until set.
 */
public class AberturaOpRastreabilidadeEncerramentoView implements Serializable {
	private String prodCdProduto;
	private String prodNmProduto;
	private String unmeCdUnidadeMedida;
	private String unmgCdUnidadeMedida;
	/**
	 * Starts at 0 rather than null, so a reader can add or print it without a null check. The
	 * setter still accepts null and drops that guarantee.
	 */
	private Double sumIeopQuantidade = 0D;
	/**
	 * Same zero start as the sum above, kept apart so the two quantities can be shown side by
	 * side, each with its own unit code.
	 */
	private Double sumIeopQuantidadeGerencial = 0D;
	private String clasCdDetalheCaracteristica;
	private String clasNmDetalheCaracteristica;
	private String tamaCdDetalheCaracteristica;
	private String tamaNmDetalheCaracteristica;
	private String artiCdDetalheCaracteristica;
	private String artiNmDetalheCaracteristica;
	/**
	 * Defaults to 0, so rows with no size order set come out as equal when compared on this
	 * number.
	 */
	private Integer tamaNrOrdem = 0;
	/**
	 * Holds the order id, which lets these rows be grouped back under the matching
	 * AberturaOpRastreabilidadeView carrying the same id.
	 */
	private Integer orprIdOrdemProducao;
	
	/**
	 * @return the prodCdProduto
	 */
	public String getProdCdProduto() {
		return prodCdProduto;
	}
	/**
	 * @param prodCdProduto the prodCdProduto to set
	 */
	public void setProdCdProduto(String prodCdProduto) {
		this.prodCdProduto = prodCdProduto;
	}
	/**
	 * @return the prodNmProduto
	 */
	public String getProdNmProduto() {
		return prodNmProduto;
	}
	/**
	 * @param prodNmProduto the prodNmProduto to set
	 */
	public void setProdNmProduto(String prodNmProduto) {
		this.prodNmProduto = prodNmProduto;
	}
	/**
	 * @return the unmeCdUnidadeMedida
	 */
	public String getUnmeCdUnidadeMedida() {
		return unmeCdUnidadeMedida;
	}
	/**
	 * @param unmeCdUnidadeMedida the unmeCdUnidadeMedida to set
	 */
	public void setUnmeCdUnidadeMedida(String unmeCdUnidadeMedida) {
		this.unmeCdUnidadeMedida = unmeCdUnidadeMedida;
	}
	/**
	 * @return the unmgCdUnidadeMedida
	 */
	public String getUnmgCdUnidadeMedida() {
		return unmgCdUnidadeMedida;
	}
	/**
	 * @param unmgCdUnidadeMedida the unmgCdUnidadeMedida to set
	 */
	public void setUnmgCdUnidadeMedida(String unmgCdUnidadeMedida) {
		this.unmgCdUnidadeMedida = unmgCdUnidadeMedida;
	}
	/**
	 * @return the sumIeopQuantidade
	 */
	public Double getSumIeopQuantidade() {
		return sumIeopQuantidade;
	}
	/**
	 * @param sumIeopQuantidade the sumIeopQuantidade to set
	 */
	public void setSumIeopQuantidade(Double sumIeopQuantidade) {
		this.sumIeopQuantidade = sumIeopQuantidade;
	}
	/**
	 * @return the sumIeopQuantidadeGerencial
	 */
	public Double getSumIeopQuantidadeGerencial() {
		return sumIeopQuantidadeGerencial;
	}
	/**
	 * @param sumIeopQuantidadeGerencial the sumIeopQuantidadeGerencial to set
	 */
	public void setSumIeopQuantidadeGerencial(Double sumIeopQuantidadeGerencial) {
		this.sumIeopQuantidadeGerencial = sumIeopQuantidadeGerencial;
	}
	/**
	 * @return the clasCdDetalheCaracteristica
	 */
	public String getClasCdDetalheCaracteristica() {
		return clasCdDetalheCaracteristica;
	}
	/**
	 * @param clasCdDetalheCaracteristica the clasCdDetalheCaracteristica to set
	 */
	public void setClasCdDetalheCaracteristica(String clasCdDetalheCaracteristica) {
		this.clasCdDetalheCaracteristica = clasCdDetalheCaracteristica;
	}
	/**
	 * @return the clasNmDetalheCaracteristica
	 */
	public String getClasNmDetalheCaracteristica() {
		return clasNmDetalheCaracteristica;
	}
	/**
	 * @param clasNmDetalheCaracteristica the clasNmDetalheCaracteristica to set
	 */
	public void setClasNmDetalheCaracteristica(String clasNmDetalheCaracteristica) {
		this.clasNmDetalheCaracteristica = clasNmDetalheCaracteristica;
	}
	/**
	 * @return the tamaCdDetalheCaracteristica
	 */
	public String getTamaCdDetalheCaracteristica() {
		return tamaCdDetalheCaracteristica;
	}
	/**
	 * @param tamaCdDetalheCaracteristica the tamaCdDetalheCaracteristica to set
	 */
	public void setTamaCdDetalheCaracteristica(String tamaCdDetalheCaracteristica) {
		this.tamaCdDetalheCaracteristica = tamaCdDetalheCaracteristica;
	}
	/**
	 * @return the tamaNmDetalheCaracteristica
	 */
	public String getTamaNmDetalheCaracteristica() {
		return tamaNmDetalheCaracteristica;
	}
	/**
	 * @param tamaNmDetalheCaracteristica the tamaNmDetalheCaracteristica to set
	 */
	public void setTamaNmDetalheCaracteristica(String tamaNmDetalheCaracteristica) {
		this.tamaNmDetalheCaracteristica = tamaNmDetalheCaracteristica;
	}
	/**
	 * @return the artiCdDetalheCaracteristica
	 */
	public String getArtiCdDetalheCaracteristica() {
		return artiCdDetalheCaracteristica;
	}
	/**
	 * @param artiCdDetalheCaracteristica the artiCdDetalheCaracteristica to set
	 */
	public void setArtiCdDetalheCaracteristica(String artiCdDetalheCaracteristica) {
		this.artiCdDetalheCaracteristica = artiCdDetalheCaracteristica;
	}
	/**
	 * @return the artiNmDetalheCaracteristica
	 */
	public String getArtiNmDetalheCaracteristica() {
		return artiNmDetalheCaracteristica;
	}
	/**
	 * @param artiNmDetalheCaracteristica the artiNmDetalheCaracteristica to set
	 */
	public void setArtiNmDetalheCaracteristica(String artiNmDetalheCaracteristica) {
		this.artiNmDetalheCaracteristica = artiNmDetalheCaracteristica;
	}
	/**
	 * @return the tamaNrOrdem
	 */
	public Integer getTamaNrOrdem() {
		return tamaNrOrdem;
	}
	/**
	 * @param tamaNrOrdem the tamaNrOrdem to set
	 */
	public void setTamaNrOrdem(Integer tamaNrOrdem) {
		this.tamaNrOrdem = tamaNrOrdem;
	}
	/**
	 * @return the orprIdOrdemProducao
	 */
	public Integer getOrprIdOrdemProducao() {
		return orprIdOrdemProducao;
	}
	/**
	 * @param orprIdOrdemProducao the orprIdOrdemProducao to set
	 */
	public void setOrprIdOrdemProducao(Integer orprIdOrdemProducao) {
		this.orprIdOrdemProducao = orprIdOrdemProducao;
	}
	
}
