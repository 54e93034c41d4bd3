/*
 * Carries one batch's cost components together with its gerencial movement quantity, filled
 * through setters. Per-unit values are not stored. Each getVlUnitario getter works them out on
 * every call by passing the matching component to calculaValorUnitario, which divides it by
 * qtMovimentoGer. That means the quantity must be set before any unit value is read, and a later
 * change to a component or to the quantity shows up on the next read.
 */
package com.belrifen.antara.custo.report.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class ConsultaEstoqueCustoDetalhadoDTO implements Serializable {
	
	private Long idBatch;
	/**
	 * This is the single divisor behind every unit getter. A null value makes all of them return
	 * zero, because unboxing null inside calculaValorUnitario throws an exception that the catch
	 * turns into zero.
	 */
	private Double qtMovimentoGer;
	private BigDecimal vlMateriaPrima;
	private BigDecimal vlRecurtimento;
	private BigDecimal vlAcabamento;
	private BigDecimal vlOperacionalDireto;
	private BigDecimal vlOperacionalIndireto;
	private BigDecimal vlBeneficiamento;
	private BigDecimal vlSubproduto;
	private BigDecimal vlDesclassificacao;
	private BigDecimal vlDesvalorizacao;
	private BigDecimal vlDesvalorizacaoDesclassificacao;
	
	public ConsultaEstoqueCustoDetalhadoDTO() {
		super();
	}

	public Long getIdBatch() {
		return idBatch;
	}

	public void setIdBatch(Long idBatch) {
		this.idBatch = idBatch;
	}

	public Double getQtMovimentoGer() {
		return this.qtMovimentoGer;
	}
	
	public void setQtMovimentoGer(Double qtMovimentoGer) {
		this.qtMovimentoGer = qtMovimentoGer;
	}
	
	public BigDecimal getVlMateriaPrima() {
		return vlMateriaPrima;
	}
	public void setVlMateriaPrima(BigDecimal vlMateriaPrima) {
		this.vlMateriaPrima = vlMateriaPrima;
	}
	public BigDecimal getVlRecurtimento() {
		return vlRecurtimento;
	}
	public void setVlRecurtimento(BigDecimal vlRecurtimento) {
		this.vlRecurtimento = vlRecurtimento;
	}
	public BigDecimal getVlAcabamento() {
		return vlAcabamento;
	}
	public void setVlAcabamento(BigDecimal vlAcabamento) {
		this.vlAcabamento = vlAcabamento;
	}
	public BigDecimal getVlOperacionalDireto() {
		return vlOperacionalDireto;
	}
	public void setVlOperacionalDireto(BigDecimal vlOperacionalDireto) {
		this.vlOperacionalDireto = vlOperacionalDireto;
	}
	public BigDecimal getVlOperacionalIndireto() {
		return vlOperacionalIndireto;
	}
	public void setVlOperacionalIndireto(BigDecimal vlOperacionalIndireto) {
		this.vlOperacionalIndireto = vlOperacionalIndireto;
	}
	public BigDecimal getVlBeneficiamento() {
		return vlBeneficiamento;
	}
	public void setVlBeneficiamento(BigDecimal vlBeneficiamento) {
		this.vlBeneficiamento = vlBeneficiamento;
	}
	public BigDecimal getVlSubproduto() {
		return vlSubproduto;
	}
	public void setVlSubproduto(BigDecimal vlSubproduto) {
		this.vlSubproduto = vlSubproduto;
	}
	public BigDecimal getVlDesclassificacao() {
		return vlDesclassificacao;
	}
	public void setVlDesclassificacao(BigDecimal vlDesclassificacao) {
		this.vlDesclassificacao = vlDesclassificacao;
	}
	public BigDecimal getVlDesvalorizacao() {
		return vlDesvalorizacao;
	}
	public void setVlDesvalorizacao(BigDecimal vlDesvalorizacao) {
		this.vlDesvalorizacao = vlDesvalorizacao;
	}
	public BigDecimal getVlDesvalorizacaoDesclassificacao() {
		return vlDesvalorizacaoDesclassificacao;
	}
	public void setVlDesvalorizacaoDesclassificacao(BigDecimal vlDesvalorizacaoDesclassificacao) {
		this.vlDesvalorizacaoDesclassificacao = vlDesvalorizacaoDesclassificacao;
	}
	
	
	/**
	 * Public, so callers can divide any amount by this row's quantity, not only the fields held
	 * here. Whatever exception comes out of the division or out of building the divisor is
	 * swallowed and reported as zero, so callers cannot tell a failed division from a real zero
	 * cost.
	 */
	public BigDecimal calculaValorUnitario(BigDecimal valorCusto) {		
		try {
			// The BigDecimal(double) constructor keeps the exact binary value of the Double, so a
			// quantity such as 0.1 becomes a long, non-terminating expansion rather than 0.1. The
			// 16 passed to DecimalUtil.dividir bounds the result. For example, vlMateriaPrima 150
			// with qtMovimentoGer 4.0 divides 150 by exactly 4 and gives 37.5.
			return DecimalUtil.dividir(valorCusto, new BigDecimal(qtMovimentoGer), 16);
		} catch (Exception e) {
			// quantidade ausente ou zero: valor unitário fica zero
			return new BigDecimal(0.0);
		}
	}
	
	/**
	 * Every unit getter follows this pattern and delegates to calculaValorUnitario, so a null
	 * component or quantity gives zero only if that path throws. Nothing is cached between calls.
	 */
	public BigDecimal getVlUnitarioMateriaPrima() {
		return calculaValorUnitario(vlMateriaPrima);
	}
	
	public BigDecimal getVlUnitarioBeneficiamento() {
		return calculaValorUnitario(vlBeneficiamento);
	}
	
	public BigDecimal getVlUnitarioOperacionalIndireto() {
		return calculaValorUnitario(vlOperacionalIndireto);
	}
	
	public BigDecimal getVlUnitarioOperacionalDireto() {
		return calculaValorUnitario(vlOperacionalDireto);
	}
	
	public BigDecimal getVlUnitarioRecurtimento() {
		return calculaValorUnitario(vlRecurtimento);
	}
	
	public BigDecimal getVlUnitarioAcabamento() {
		return calculaValorUnitario(vlAcabamento);
	}
	
	
	public BigDecimal getVlUnitarioSubproduto() {
		return calculaValorUnitario(vlSubproduto);
	}
	
	public BigDecimal getVlUnitarioDesvalorizacaoDesclassificacao() {
		return calculaValorUnitario(vlDesvalorizacaoDesclassificacao);
	}
	
	public BigDecimal getVlUnitarioDesvalorizacao() {
		return calculaValorUnitario(vlDesvalorizacao);
	}
	
}
