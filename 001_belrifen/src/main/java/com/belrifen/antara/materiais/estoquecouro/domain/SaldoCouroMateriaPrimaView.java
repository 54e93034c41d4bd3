/*
 * One row of raw-material stock balance that can also hold a list of rows and compute totals over
 * it. Getters for the principal and managerial quantities, their unit codes and the grouping
 * policy are tagged with TotalizadorStrategyAnnotation keys. getStrategy builds an
 * AnnotatedTotalizadorStrategy from this class, and getTotalGeral hands that strategy and the list
 * to TotalizadorUnidadePrincipalGerencial. Totals are taken over whatever getList returns when
 * getTotais runs.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadeMedidaInterface;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;

import java.io.Serializable;
import java.util.List;

public class SaldoCouroMateriaPrimaView implements Serializable {

	private static final long serialVersionUID = -2761912489298645127L;

	private String cdProduto;
	private String nmProduto;
	private String cdProdutoOrigem;
	private String nmProdutoOrigem;
	private Double qtEstoque;
	private Double qtEstoqueGer;
	private Double qtTotalEstoque;
	private Double qtTotalEstoqueGer;
	private String cdUnidadeMedidaGer;
	private String cdUnidadeMedida;
	private TotalizadorStrategy<SaldoCouroMateriaPrimaView> strategy;
	private List<SaldoCouroMateriaPrimaView> list;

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

	public String getCdProdutoOrigem() {
		return cdProdutoOrigem;
	}

	public void setCdProdutoOrigem(String cdProdutoOrigem) {
		this.cdProdutoOrigem = cdProdutoOrigem;
	}

	public String getNmProdutoOrigem() {
		return nmProdutoOrigem;
	}

	public void setNmProdutoOrigem(String nmProdutoOrigem) {
		this.nmProdutoOrigem = nmProdutoOrigem;
	}

	/**
	 * The annotation value is the key under which this getter is tagged for the totalizer;
	 * changing the string detaches it from any lookup by that key.
	 */
	@TotalizadorStrategyAnnotation(value = "quantidadePrincipal")
	public Double getQtEstoque() {
		return qtEstoque;
	}

	public void setQtEstoque(Double qtEstoque) {
		this.qtEstoque = qtEstoque;
	}

	@TotalizadorStrategyAnnotation(value = "quantidadeGerencial")
	public Double getQtEstoqueGer() {
		return qtEstoqueGer;
	}

	public void setQtEstoqueGer(Double qtEstoqueGer) {
		this.qtEstoqueGer = qtEstoqueGer;
	}

	@TotalizadorStrategyAnnotation(value = "cdUnidadeMedidaGerencial")
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	@TotalizadorStrategyAnnotation(value = "cdUnidadeMedidaPrincipal")
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	/**
	 * Unlike qtEstoque, this getter carries no annotation, so the annotation-based strategy has no
	 * tag on it.
	 */
	public Double getQtTotalEstoque() {
		return qtTotalEstoque;
	}

	public void setQtTotalEstoque(Double qtTotalEstoque) {
		this.qtTotalEstoque = qtTotalEstoque;
	}

	public Double getQtTotalEstoqueGer() {
		return qtTotalEstoqueGer;
	}

	public void setQtTotalEstoqueGer(Double qtTotalEstoqueGer) {
		this.qtTotalEstoqueGer = qtTotalEstoqueGer;
	}

	/**
	 * Created lazily on the first call and reused by this instance afterwards; it is built from
	 * the class, not from this object, so the strategy of every instance describes the same
	 * annotated getters.
	 */
	public TotalizadorStrategy<SaldoCouroMateriaPrimaView> getStrategy() {
		if (strategy == null) {
			strategy = new AnnotatedTotalizadorStrategy<>(SaldoCouroMateriaPrimaView.class);
		}
		return this.strategy;
	}

	/**
	 * Returns the constant SUM for every instance, tagged with the totalizadorPolicy key alongside
	 * the quantity and unit getters.
	 */
	@TotalizadorStrategyAnnotation(value = "totalizadorPolicy")
	public AgrupadorUnidadeMedidaPolicy getPolicy() {
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}

	/**
	 * Each call returns a new object, and each getTotais call builds a fresh
	 * TotalizadorUnidadePrincipalGerencial, so totals reflect the list at that moment rather than
	 * when getTotalGeral was called; nothing is cached.
	 */
	public TotalizadorUnidadeMedidaInterface getTotalGeral() {
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<SaldoCouroMateriaPrimaView> totalizador = new TotalizadorUnidadePrincipalGerencial<>(
						getStrategy(), getList());
				return totalizador.getResult();
			}
		};
	}

	public List<SaldoCouroMateriaPrimaView> getList() {
		return list;
	}

	public void setList(List<SaldoCouroMateriaPrimaView> list) {
		this.list = list;
	}

}
