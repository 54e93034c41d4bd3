/*
 * Flattens one row of the supplier invoice mirror into plain fields. They fall into groups: the
 * note id, the product, two pairs of location code and name under the loor and lode prefixes,
 * planned stock quantities and value, one stock movement, and a second set of product, location,
 * movement and operation fields under the mprod, mloes, mmoes and mopes prefixes. No field is
 * derived from another, and with no equals or hashCode two rows compare by identity.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import java.io.Serializable;

/**
 * Stock line of the supplier invoice mirror: planned stock entry of an item (not yet made
 * effective) or the stock movements already made, with their values in the report index.
 */
public class NotaFornecedorEspelhoEstoque implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Links the row to its note by id only; no note object is held.
	 */
	private Integer idNotaFornecedor;
	private String cdProduto;
	private String nmProduto;
	/**
	 * The loor pair and the lode pair below share one shape, a location code with its name, and
	 * nothing here ties either pair to cdLocalizacaoEstoque.
	 */
	private String loorCdLocalizacaoEstoque;
	private String loorNmLocalizacaoEstoque;
	private String lodeCdLocalizacaoEstoque;
	private String lodeNmLocalizacaoEstoque;
	/**
	 * Quantity, gerencial quantity and value are boxed Doubles, so a row can carry null here
	 * rather than 0.
	 */
	private Double qtEstoque;
	private Double qtEstoqueGerencial;
	private Double vlEstoque;
	private String nmOperacaoEstoque;
	/**
	 * Deposit position code kept as text beside the location code and name that follow.
	 */
	private String cdPosicaoDeposito;
	private String cdLocalizacaoEstoque;
	private String nmLocalizacaoEstoque;
	private Integer idMovimentoEstoque;
	/**
	 * Movement code as free text; this class has no helpers that decode it, unlike the
	 * isMovimentoEntrada and isMovimentoSaida predicates of ItemMovimentoCouro.
	 */
	private String dmMovimento;
	/**
	 * Main and gerencial movement quantities and the value sit side by side, and this class holds
	 * no unit for them.
	 */
	private Double qtMovimento;
	private Double qtMovimentoGer;
	private Double vlMovimento;
	/**
	 * The prefixed fields from here on repeat product, location, movement and operation data a
	 * second time and are stored independently of the unprefixed fields above.
	 */
	private String mprodCdProduto;
	private String mprodNmProduto;
	/**
	 * Only a code here, with no name partner, unlike the unprefixed location fields.
	 */
	private String mloesCdLocalizacaoEstoque;
	/**
	 * Can differ from idMovimentoEstoque, since nothing compares or copies the two ids.
	 */
	private Integer mmoesIdMovimentoEstoque;
	private String mmoesDmMovimento;
	private Double mmoesQtMovimento;
	private Double mmoesQtMovimentoGer;
	private Double mmoesVlMovimento;
	private String mopesNmOperacaoEstoque;

	public Integer getIdNotaFornecedor() {
		return idNotaFornecedor;
	}

	public void setIdNotaFornecedor(Integer idNotaFornecedor) {
		this.idNotaFornecedor = idNotaFornecedor;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public String getLoorCdLocalizacaoEstoque() {
		return loorCdLocalizacaoEstoque;
	}

	public void setLoorCdLocalizacaoEstoque(String loorCdLocalizacaoEstoque) {
		this.loorCdLocalizacaoEstoque = loorCdLocalizacaoEstoque;
	}

	public String getLoorNmLocalizacaoEstoque() {
		return loorNmLocalizacaoEstoque;
	}

	public void setLoorNmLocalizacaoEstoque(String loorNmLocalizacaoEstoque) {
		this.loorNmLocalizacaoEstoque = loorNmLocalizacaoEstoque;
	}

	public String getLodeCdLocalizacaoEstoque() {
		return lodeCdLocalizacaoEstoque;
	}

	public void setLodeCdLocalizacaoEstoque(String lodeCdLocalizacaoEstoque) {
		this.lodeCdLocalizacaoEstoque = lodeCdLocalizacaoEstoque;
	}

	public String getLodeNmLocalizacaoEstoque() {
		return lodeNmLocalizacaoEstoque;
	}

	public void setLodeNmLocalizacaoEstoque(String lodeNmLocalizacaoEstoque) {
		this.lodeNmLocalizacaoEstoque = lodeNmLocalizacaoEstoque;
	}

	public Double getQtEstoque() {
		return qtEstoque;
	}

	public void setQtEstoque(Double qtEstoque) {
		this.qtEstoque = qtEstoque;
	}

	public Double getQtEstoqueGerencial() {
		return qtEstoqueGerencial;
	}

	public void setQtEstoqueGerencial(Double qtEstoqueGerencial) {
		this.qtEstoqueGerencial = qtEstoqueGerencial;
	}

	public Double getVlEstoque() {
		return vlEstoque;
	}

	public void setVlEstoque(Double vlEstoque) {
		this.vlEstoque = vlEstoque;
	}

	public String getNmOperacaoEstoque() {
		return nmOperacaoEstoque;
	}

	public void setNmOperacaoEstoque(String nmOperacaoEstoque) {
		this.nmOperacaoEstoque = nmOperacaoEstoque;
	}

	public String getCdPosicaoDeposito() {
		return cdPosicaoDeposito;
	}

	public void setCdPosicaoDeposito(String cdPosicaoDeposito) {
		this.cdPosicaoDeposito = cdPosicaoDeposito;
	}

	public String getCdLocalizacaoEstoque() {
		return cdLocalizacaoEstoque;
	}

	public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
		this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
	}

	public String getNmLocalizacaoEstoque() {
		return nmLocalizacaoEstoque;
	}

	public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
		this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
	}

	public Integer getIdMovimentoEstoque() {
		return idMovimentoEstoque;
	}

	public void setIdMovimentoEstoque(Integer idMovimentoEstoque) {
		this.idMovimentoEstoque = idMovimentoEstoque;
	}

	public String getDmMovimento() {
		return dmMovimento;
	}

	public void setDmMovimento(String dmMovimento) {
		this.dmMovimento = dmMovimento;
	}

	public Double getQtMovimento() {
		return qtMovimento;
	}

	public void setQtMovimento(Double qtMovimento) {
		this.qtMovimento = qtMovimento;
	}

	public Double getQtMovimentoGer() {
		return qtMovimentoGer;
	}

	public void setQtMovimentoGer(Double qtMovimentoGer) {
		this.qtMovimentoGer = qtMovimentoGer;
	}

	public Double getVlMovimento() {
		return vlMovimento;
	}

	public void setVlMovimento(Double vlMovimento) {
		this.vlMovimento = vlMovimento;
	}

	public String getMprodCdProduto() {
		return mprodCdProduto;
	}

	public void setMprodCdProduto(String mprodCdProduto) {
		this.mprodCdProduto = mprodCdProduto;
	}

	public String getMprodNmProduto() {
		return mprodNmProduto;
	}

	public void setMprodNmProduto(String mprodNmProduto) {
		this.mprodNmProduto = mprodNmProduto;
	}

	public String getMloesCdLocalizacaoEstoque() {
		return mloesCdLocalizacaoEstoque;
	}

	public void setMloesCdLocalizacaoEstoque(String mloesCdLocalizacaoEstoque) {
		this.mloesCdLocalizacaoEstoque = mloesCdLocalizacaoEstoque;
	}

	public Integer getMmoesIdMovimentoEstoque() {
		return mmoesIdMovimentoEstoque;
	}

	public void setMmoesIdMovimentoEstoque(Integer mmoesIdMovimentoEstoque) {
		this.mmoesIdMovimentoEstoque = mmoesIdMovimentoEstoque;
	}

	public String getMmoesDmMovimento() {
		return mmoesDmMovimento;
	}

	public void setMmoesDmMovimento(String mmoesDmMovimento) {
		this.mmoesDmMovimento = mmoesDmMovimento;
	}

	public Double getMmoesQtMovimento() {
		return mmoesQtMovimento;
	}

	public void setMmoesQtMovimento(Double mmoesQtMovimento) {
		this.mmoesQtMovimento = mmoesQtMovimento;
	}

	public Double getMmoesQtMovimentoGer() {
		return mmoesQtMovimentoGer;
	}

	public void setMmoesQtMovimentoGer(Double mmoesQtMovimentoGer) {
		this.mmoesQtMovimentoGer = mmoesQtMovimentoGer;
	}

	public Double getMmoesVlMovimento() {
		return mmoesVlMovimento;
	}

	public void setMmoesVlMovimento(Double mmoesVlMovimento) {
		this.mmoesVlMovimento = mmoesVlMovimento;
	}

	public String getMopesNmOperacaoEstoque() {
		return mopesNmOperacaoEstoque;
	}

	/**
	 * Like every setter in this class, stores the value as given with no null or range check.
	 */
	public void setMopesNmOperacaoEstoque(String mopesNmOperacaoEstoque) {
		this.mopesNmOperacaoEstoque = mopesNmOperacaoEstoque;
	}
}
