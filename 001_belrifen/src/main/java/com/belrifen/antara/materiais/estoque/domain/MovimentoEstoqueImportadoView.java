/*
 * A flat, serializable row of imported stock movement data that also serves as the source of its
 * own quantity totals. Plain fields hold product, group, value, quantity and ownership data, and a
 * few getters carry TotalizadorStrategyAnnotation keys. getStrategy builds an
 * AnnotatedTotalizadorStrategy from this class on first use. Each getTotal* method returns a fresh
 * TotalizadorUnidadeMedidaInterface whose getTotais passes that strategy and the shared list of
 * rows to a TotalizadorUnidadePrincipalGerencial. It adds this row's ownership, product group or
 * stock group values as with pairs. Totals read the list field when getTotais runs.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadeMedidaInterface;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;

import java.io.Serializable;
import java.util.List;

public class MovimentoEstoqueImportadoView implements Serializable {

	
	private static final long serialVersionUID = 8788107478822397840L;
	
	private String classificacaoFiscal;
	private Integer cdGrupoProduto;
	private String nmGrupoProduto;
	private String cdProduto;
	private String nmProduto;
	private String txObservacao;
	private Double vlUnitario;
	private Double vlTotal;
	private Double quantidade;
	private String cdUnidadeMedida;
	private String metodoValorizacao;
	private String grupoEstoque;
	private String dmProprietarioPosse;
	/**
	 * Rows to total over. Every totalizer built below shares this list by reference and reads it
	 * when getTotais runs, not when the getTotal* method is called.
	 */
	private List<MovimentoEstoqueImportadoView> list;
	/**
	 * Cached strategy. It stays null until getStrategy first runs.
	 */
	private TotalizadorStrategy<MovimentoEstoqueImportadoView> strategy;
	

	public String getClassificacaoFiscal() {
		return classificacaoFiscal;
	}

	public void setClassificacaoFiscal(String classificacaoFiscal) {
		this.classificacaoFiscal = classificacaoFiscal;
	}

	public Integer getCdGrupoProduto() {
		return cdGrupoProduto;
	}

	public void setCdGrupoProduto(Integer cdGrupoProduto) {
		this.cdGrupoProduto = cdGrupoProduto;
	}

	public String getNmGrupoProduto() {
		return nmGrupoProduto;
	}

	public void setNmGrupoProduto(String nmGrupoProduto) {
		this.nmGrupoProduto = nmGrupoProduto;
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

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}
	
	/**
	 * Returns a fixed 0.0 on every call with no backing field. It is tagged with the managerial
	 * quantity key, while the principal quantity comes from the quantidade field.
	 */
	@TotalizadorStrategyAnnotation(value="quantidadeGerencial")
	public Double getQuantidadeGer () {
		return new Double (0.0);
	}
	
	@TotalizadorStrategyAnnotation(value="quantidadePrincipal")
	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}
	
	/**
	 * Returns a constant empty string with no backing field, paired with the fixed managerial
	 * quantity above.
	 */
	@TotalizadorStrategyAnnotation(value="cdUnidadeMedidaGerencial")
	public String getCdUnidadeMedidaGer () {
		return "";
	}
	
	@TotalizadorStrategyAnnotation(value="cdUnidadeMedidaPrincipal")
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getMetodoValorizacao() {
		return metodoValorizacao;
	}

	public void setMetodoValorizacao(String metodoValorizacao) {
		this.metodoValorizacao = metodoValorizacao;
	}

	public String getDmProprietarioPosse() {
		return dmProprietarioPosse;
	}

	public void setDmProprietarioPosse(String dmProprietarioPosse) {
		this.dmProprietarioPosse = dmProprietarioPosse;
	}
	
	public String getGrupoEstoque() {
		return grupoEstoque;
	}

	public void setGrupoEstoque(String grupoEstoque) {
		this.grupoEstoque = grupoEstoque;
	}
	
	/**
	 * Builds the annotation-based strategy from this class on the first call and keeps it, so
	 * later calls and all four totals share one instance unless setStrategy replaces it. If null
	 * is set there, the next call builds a new strategy.
	 */
	public TotalizadorStrategy<MovimentoEstoqueImportadoView> getStrategy() {
		if (strategy == null)
			strategy = new AnnotatedTotalizadorStrategy<MovimentoEstoqueImportadoView>(MovimentoEstoqueImportadoView.class);
		return strategy;
	}
	
	/**
	 * Tagged with the totalizer policy key. Returns SUM on every call.
	 */
	@TotalizadorStrategyAnnotation(value="totalizadorPolicy")
	public AgrupadorUnidadeMedidaPolicy getPolicy() { 
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}

	public void setStrategy(TotalizadorStrategy<MovimentoEstoqueImportadoView> strategy) {
		this.strategy = strategy;
	}

	public List<MovimentoEstoqueImportadoView> getList() {
		return list;
	}

	public void setList(List<MovimentoEstoqueImportadoView> list) {
		this.list = list;
	}
	
	/**
	 * The returned object holds no snapshot. Each getTotais call builds a new totalizer from
	 * getStrategy(), the current list and the current dmProprietarioPosse, so changes made in
	 * between appear in the result.
	 */
	public TotalizadorUnidadeMedidaInterface getTotalTipoPosse() {
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				return new TotalizadorUnidadePrincipalGerencial<MovimentoEstoqueImportadoView>(
						getStrategy(), list)
						.with("dmProprietarioPosse", getDmProprietarioPosse(), MovimentoEstoqueImportadoView.this)
						.getResult();
			}
		};
	}
	
	/**
	 * Like getTotalTipoPosse, plus a second with pair for cdGrupoProduto. For a row with posse P
	 * and group 7, the pairs (dmProprietarioPosse, P) and then (cdGrupoProduto, 7) are passed in
	 * that order.
	 */
	public TotalizadorUnidadeMedidaInterface getTotalGrupoProduto() {
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				return new TotalizadorUnidadePrincipalGerencial<MovimentoEstoqueImportadoView>(
						getStrategy(), list)
						.with("dmProprietarioPosse", getDmProprietarioPosse(), MovimentoEstoqueImportadoView.this)
						.with("cdGrupoProduto", getCdGrupoProduto(), MovimentoEstoqueImportadoView.this)
						.getResult();
			}
		};
	}

	/**
	 * Like getTotalGrupoProduto, except the second pair is grupoEstoque with this row's stock
	 * group value.
	 */
	public TotalizadorUnidadeMedidaInterface getTotalGrupoEstoque() {
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				return new TotalizadorUnidadePrincipalGerencial<MovimentoEstoqueImportadoView>(
						getStrategy(), list)
						.with("dmProprietarioPosse", getDmProprietarioPosse(), MovimentoEstoqueImportadoView.this)
						.with("grupoEstoque", getGrupoEstoque(), MovimentoEstoqueImportadoView.this)
						.getResult();
			}
		};
	}
	
	/**
	 * Adds no with pairs, so the totalizer gets only the strategy and the whole list.
	 */
	public TotalizadorUnidadeMedidaInterface getTotalGeral() {
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				return new TotalizadorUnidadePrincipalGerencial<MovimentoEstoqueImportadoView>(
						getStrategy(), list)
					.getResult();
			}
		};
	}
}
