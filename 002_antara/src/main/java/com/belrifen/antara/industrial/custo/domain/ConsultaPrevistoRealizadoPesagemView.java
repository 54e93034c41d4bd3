/*
 * Holds one weighing item returned by the planned-versus-actual query. It adds derived values on
 * top of the raw fields: planned and actual totals, and code-name labels for the product and the
 * original product. The type code from the query is turned into a TipoProdutoPesagem as it is set.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class ConsultaPrevistoRealizadoPesagemView implements Serializable{
	
	private Integer nrPesagem;
	private Integer sqPesagemItem;
	private String cdProdutoOriginal;
	private String nmProdutoOriginal;
	private String cdProduto;
	private String nmProduto;
	/**
	 * Stored as the enum, while its setter takes the query's string code.
	 */
	private TipoProdutoPesagem tipoProdutoPesagem;
	private Double qtPesagem;
	private Double qtExplosao;
    private Double vlUnitarioPrevistoProduto;
	/**
	 * The gap as computed by the query: 100 when there was no exploded quantity.
	 */
	private Double percentualDiferenca;
	private Double vlUnitarioMovimentoProduto;
	

	
	public Integer getNrPesagem() {
		return nrPesagem;
	}
	
	public void setNrPesagem(Integer nrPesagem) {
		this.nrPesagem = nrPesagem;
	}
	
	public Integer getSqPesagemItem() {
		return sqPesagemItem;
	}
	
	public void setSqPesagemItem(Integer sqPesagemItem) {
		this.sqPesagemItem = sqPesagemItem;
	}
	
	public String getCdProdutoOriginal() {
		return cdProdutoOriginal;
	}
	
	public void setCdProdutoOriginal(String cdProdutoOriginal) {
		this.cdProdutoOriginal = cdProdutoOriginal;
	}
	
	public String getNmProdutoOriginal() {
		return nmProdutoOriginal;
	}
	
	public void setNmProdutoOriginal(String nmProdutoOriginal) {
		this.nmProdutoOriginal = nmProdutoOriginal;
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
	
	public TipoProdutoPesagem getTipoProdutoPesagem() {
		return tipoProdutoPesagem;
	}
	
	/**
	 * The string code is looked up among TipoProdutoPesagem values, and a code that matches none
	 * leaves the field null.
	 */
	public void setTipoProdutoPesagem(String referencia) {
		this.tipoProdutoPesagem = TipoProdutoPesagem.getTipoProdutoPesagem(referencia);
	}
	
	public Double getQtPesagem() {
		return qtPesagem;
	}
	
	public void setQtPesagem(Double qtPesagem) {
		this.qtPesagem = qtPesagem;
	}
	
	public Double getQtExplosao() {
		return qtExplosao;
	}
	
	public void setQtExplosao(Double qtExplosao) {
		this.qtExplosao = qtExplosao;
	}
	
    public void setVlUnitarioPrevistoProduto(Double vlUnitarioPrevistoProduto) {
        this.vlUnitarioPrevistoProduto = vlUnitarioPrevistoProduto;
    }

    public Double getVlUnitarioPrevistoProduto() {
		return vlUnitarioPrevistoProduto;
	}
	
	/**
	 * Planned total is the planned unit price times the exploded quantity, for example 2.5 × 4 =
	 * 10.0.
	 */
	public Double getValorPrevisto() {
		return DecimalUtil.multiplicar(8, this.getVlUnitarioPrevistoProduto(), this.getQtExplosao());
	}
	
	/**
	 * Actual total is the movement's unit cost (value divided by moved quantity in the query)
	 * times the weighed quantity.
	 */
	public Double getValorReal() {
		return DecimalUtil.multiplicar(8, this.getVlUnitarioMovimentoProduto(), this.getQtPesagem());
	}
	
	public Double getPercentualDiferenca() {
		return percentualDiferenca;
	}
	
	public void setPercentualDiferenca(Double percentualDiferenca) {
		this.percentualDiferenca = percentualDiferenca;
	}
	
	/**
	 * Null when the item has no original product; otherwise "code-name".
	 */
	public String getProdutoOriginal() {
		return getCdProdutoOriginal() != null ? getCdProdutoOriginal() + "-" + getNmProdutoOriginal() : null; 
	}
	
	public String getProduto() {
		return getCdProduto() + "-" + getNmProduto();
	}

	public Double getVlUnitarioMovimentoProduto() {
		return vlUnitarioMovimentoProduto;
	}

	public void setVlUnitarioMovimentoProduto(Double vlUnitarioMovimentoProduto) {
		this.vlUnitarioMovimentoProduto = vlUnitarioMovimentoProduto;
	}  

}
