/*
 * Serializable holder for one classified product's output from a batch, with quantities in two
 * units and a creation date. Besides plain accessors, it gives a code-name label and two
 * delegating reads: a managerial total taken from the linked FaturamentoClassificacaoDTO and the
 * artigo taken from produtoBatch. Those links must be set before either read is called.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ClassificacaoFaturamentoDTO implements Serializable {
	
	
	private Long idBatch;

	private Double qtProduzido;
	private Double qtProduzidoGer;

	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	
	private Integer idUnidadeMedida;
	private Integer idUnidadeMedidaGer;

	private String cdProdutoClassificado;
	private String nmProdutoClassificado;

	private LocalDate dtCriacao;
	
	private Produto produtoBatch;
	
	/**
	 * The setter stores the given object itself, so later changes to that object show up in
	 * getQtTotalProduzidoGer.
	 */
	private FaturamentoClassificacaoDTO faturamentoClassificacaoDTO;
	

	
	public Long getIdBatch() {
		return idBatch;
	}

	/**
	 * The parameter name differs from the field, but the value goes straight into idBatch. The
	 * same holds for the setters of qtProduzidoGer and qtProduzido.
	 */
	public void setIdBatch(Long idBatchOrigemVolumeClassificado) {
		this.idBatch = idBatchOrigemVolumeClassificado;
	}
	
	public Double getQtProduzidoGer() {
		return qtProduzidoGer;
	}

	public void setQtProduzidoGer(Double qtClassificadoGer) {
		this.qtProduzidoGer = qtClassificadoGer;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	
	public Integer getIdUnidadeMedidaGer() {
		return idUnidadeMedidaGer;
	}

	public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
		this.idUnidadeMedidaGer = idUnidadeMedidaGer;
	}

	public String getCdProdutoClassificado() {
		return cdProdutoClassificado;
	}

	public void setCdProdutoClassificado(String cdProdutoClassificado) {
		this.cdProdutoClassificado = cdProdutoClassificado;
	}

	public String getNmProdutoClassificado() {
		return nmProdutoClassificado;
	}

	public void setNmProdutoClassificado(String nmProdutoClassificado) {
		this.nmProdutoClassificado = nmProdutoClassificado;
	}

	/**
	 * Joins code and name with a hyphen: for example, A1 and Tecido give A1-Tecido. A null part is
	 * written as the text null by string concatenation.
	 */
	public String getProdutoFormatted() {
		return cdProdutoClassificado+"-"+nmProdutoClassificado;
	}
	
	public void setQtProduzido(Double qtClassificado) {
		this.qtProduzido = qtClassificado;
	}

	/**
	 *  Quantidade classificada
	 */
	public Double getQtProduzido() {
		return qtProduzido;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	/**
	 *  Unidade de medida da quantidade classificado
	 */
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	/**
	 *  Unidade de medida da quantidade classificado
	 */
	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setDtCriacao(LocalDate dtCriacao) {
		this.dtCriacao = dtCriacao;
	}

	public LocalDate getDtCriacao() {
		return dtCriacao;
	}


	public void setFaturamentoClassificacaoDTO(FaturamentoClassificacaoDTO faturamentoClassificacaoDTO) {
		this.faturamentoClassificacaoDTO = faturamentoClassificacaoDTO;
	}

	public FaturamentoClassificacaoDTO getFaturamentoClassificacaoDTO() {
		return faturamentoClassificacaoDTO;
	}
	
	
	/**
	 * Uses the argument date, not this object's dtCriacao. It throws NullPointerException if
	 * setFaturamentoClassificacaoDTO was not first called with a non-null value.
	 */
	public Double getQtTotalProduzidoGer(LocalDate dtCriacao) {
		return faturamentoClassificacaoDTO.getQtTotalGerencial(dtCriacao); 
	}

	/**
	 * @see  Produto#getArtigo()
	 */
	public DetalheCaracteristica getArtigo() {
		// Throws NullPointerException when produtoBatch is null, and otherwise returns whatever
		// Produto.getArtigo gives.
		return produtoBatch.getArtigo();
	}

}
