/*
 * Carries one display row of stock movements by PEPS lot: product, units of measure, supplier,
 * supplier lot and movement data, with both quantities and the value starting at 0.0. Besides
 * plain accessors, it derives an average unit cost by dividing the value by either quantity, and
 * it builds a text sort key from the movement type, date and id.
 */
package com.belrifen.antara.materiais.peps.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;

import org.joda.time.LocalDate;

/**
 * Classe View (VO) com os movimentos de estoque por peps
 */
public class MovimentoPepsView implements java.io.Serializable {

	private String cdProduto;
	private String nmProduto;
	private String cdUnidadeMedida;
	
	private String cdUnidadeMedidaGer;
	/**
	 * Both quantities and the value start at 0.0, so a view made with the no-argument constructor
	 * can run the cost getters, which unbox these fields in their comparisons.
	 */
	private Double qtMovimento = 0.0;
	private Double qtMovimentoGer = 0.0;
	
	private Double vlMovimento = 0.0;
	private LocalDate dtMovimento;
	private Integer idMovimentoLotePeps;
	private Integer cdPessoa;
	private String nmFantasia;
	private String nrLoteFornecedor;
	private String dmTipoMovimento;
	private Integer idLoteEntradaPeps;
	
	

	public MovimentoPepsView() {
		super();
	}

	
	

	/**
	 * Average cost over the second quantity: the value divided by qtMovimentoGer through
	 * DecimalUtil, with 3 as the last argument. For example, a value of 90.0 over 30.0 gives 3.0.
	 * A zero or negative value or quantity returns 0 without dividing.
	 */
	public Double getVlCustoMedioGer() {
		if(getVlMovimento()>0 && getQtMovimentoGer()>0){
			return DecimalUtil.dividir(this.getVlMovimento(),this.getQtMovimentoGer(),3);
		}
		return 0d;
	}

	
	/**
	 * Same rule over qtMovimento. The comparisons unbox, so the value and the quantity must be
	 * non-null at call time.
	 */
	public Double getVlCustoMedio() {
		if(getVlMovimento()>0 && getQtMovimento()>0){
			return DecimalUtil.dividir(this.getVlMovimento(),this.getQtMovimento(),3);
		}
		return 0d;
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

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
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

	

	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	public void setDtMovimento(LocalDate dtMovimento) {
		this.dtMovimento = dtMovimento;
	}

	public Integer getIdMovimentoLotePeps() {
		return idMovimentoLotePeps;
	}



	public void setIdMovimentoLotePeps(Integer idMovimentoLotePeps) {
		this.idMovimentoLotePeps = idMovimentoLotePeps;
	}




	public Integer getCdPessoa() {
		return cdPessoa;
	}


	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}


	public String getNmFantasia() {
		return nmFantasia;
	}


	public void setNmFantasia(String nmFantasia) {
		this.nmFantasia = nmFantasia;
	}


	public String getNrLoteFornecedor() {
		return nrLoteFornecedor;
	}


	public void setNrLoteFornecedor(String nrLoteFornecedor) {
		this.nrLoteFornecedor = nrLoteFornecedor;
	}


	public String getDmTipoMovimento() {
		return dmTipoMovimento;
	}


	public void setDmTipoMovimento(String dmTipoMovimento) {
		this.dmTipoMovimento = dmTipoMovimento;
	}


	/**
	 * Sort key built from type, date and id, each passed through StrUtil.lpad with widths 20, 20
	 * and 15 and a space fill. Joda's LocalDate prints as yyyy-MM-dd, so the date part compares in
	 * calendar order as text. The date and the id must be set, because toString is called on them.
	 */
	public String getOrdenacao() {
		return StrUtil.lpad(getDmTipoMovimento(),20," ") +    
				StrUtil.lpad(getDtMovimento().toString(),20," ") +
				StrUtil.lpad(getIdMovimentoLotePeps().toString(),15," ");
	}




	public Integer getIdLoteEntradaPeps() {
		return idLoteEntradaPeps;
	}




	public void setIdLoteEntradaPeps(Integer idLoteEntradaPeps) {
		this.idLoteEntradaPeps = idLoteEntradaPeps;
	}




	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}




	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}


}
