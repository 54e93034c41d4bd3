/*
 * Declares the read-only shape of one row of the billing result analysis report: the client
 * invoice and item it comes from, the order item, quantity and unit, prices and taxes, and a
 * series of unit cost, margin and profit values. Extending Comparable lets lists of rows be sorted
 * by each implementation's own ordering. Extending Serializable lets rows be held inside the
 * serializable result object.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;

import java.io.Serializable;

import org.joda.time.LocalDate;

public interface AnaliseResultadoFaturamentoRepView extends Serializable, Comparable<AnaliseResultadoFaturamentoRepView> {
	
	Integer getNrNotaCliente();
	
	LocalDate getDtEmissaoNotaCliente();
	
	Integer getSqItemNotaCliente();
	
	String getProdutoToFormattedString();
	
	Double getQuantidadeView();
	
	UnidadeMedida getUnidadeMedidaView();
	
	/**
	 * Each row answers this yes or no; AnaliseResultadoFaturamentoResult keeps separate lists for
	 * rows with and without the filter's unit of measure.
	 */
	boolean possuiUnidadeMedidaDoFiltro();
	
	Double getPrecoUnitarioItemNotaCliente();
	
	Double getPrecoTotalItemNotaCliente();
	
	Double getVlTotalImpostosItemNotaCliente();
	
	Integer getNrPedido();
	
	Integer getSqItemPedido();
	
	Double getVlUnitarioMateriaPrima();
	
	Double getVlUnitarioCaleiro();
	
	Double getVlUnitarioCurtimento();
	
	Double getVlUnitarioRecurtimento();
	
	Double getVlUnitarioTingimento();
	
	Double getVlUnitarioAcabamento();
	
	Double getVlUnitarioImpregnacao();
	
	Double getVlUnitarioOperacionalDireto();
	
	Double getVlUnitarioOperacionalIndireto();
	
	Double getVlUnitarioBeneficiamento();
	
	Double getVlUnitarioDesvDesclassificacao();

	Double getVlUnitarioDesvRateioCustoFase();
	
	Double getVlUnitarioSubProduto();
	
	Double getVlUnitarioFixo();

	Double getVlUnitarioTotal();
	
	Double getVlUnitarioDespesaComVendas();
	
	Double getVlUnitarioCustoFinanceiro();
	
	Double getVlUnitarioCustoVariavelTotal();
	
	Double getVlUnitarioCustoFixoTotal();
	
	Double getVlUnitarioMargemContribuicao();

	Double getPeMargemContribuicao();

	Double getVlUnitarioLucro();

	Double getPeLucro();
	
	ItemNotaCliente getItemNotaCliente();
	
	String getValorQuebraRelatorio();
	
	Double getVlCustoDespesasUnitarioFaturamentoTotal();
	
	Double getVlUnitarioFixoVariavelTotal();

	Double getVlUnitarioConsumoListaComponente();

	Double getVlUnitarioCustoEmbalagem();

}
