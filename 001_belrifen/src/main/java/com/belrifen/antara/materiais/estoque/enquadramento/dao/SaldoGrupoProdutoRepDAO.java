/*
 * Declares the four stock report queries per product group: opening and closing balances plus
 * period inflows and outflows, each driven by one SaldoGrupoProdutoFilter.
 */
package com.belrifen.antara.materiais.estoque.enquadramento.dao;

import com.belrifen.antara.materiais.estoque.enquadramento.domain.SaldoGrupoProdutoFilter;
import com.belrifen.antara.materiais.estoque.enquadramento.report.EntradaGrupoProdutoOperacaoEstoqueView;
import com.belrifen.antara.materiais.estoque.enquadramento.report.SaidaGrupoProdutoOperacaoEstoqueView;
import com.belrifen.antara.materiais.estoque.enquadramento.report.SaldoFinalGrupoProdutoView;
import com.belrifen.antara.materiais.estoque.enquadramento.report.SaldoInicialGrupoProdutoView;

import java.util.List;

/**
 * Implemented by GroupByLocalizacaoDAOImpl, which also breaks every result down by stock location.
 */
public interface SaldoGrupoProdutoRepDAO {

    /**
     * Each method declares Exception, so callers must handle any failure while the query runs.
     */
    List<SaldoInicialGrupoProdutoView> getSaldosGruposProdutosInicioDia(SaldoGrupoProdutoFilter filter) throws Exception;

    List<SaldoFinalGrupoProdutoView> getSaldosGruposProdutosFimDia(SaldoGrupoProdutoFilter filter) throws Exception;

    List<EntradaGrupoProdutoOperacaoEstoqueView> getEntradasGruposProdutosPeriodo(SaldoGrupoProdutoFilter filter) throws Exception;

    List<SaidaGrupoProdutoOperacaoEstoqueView> getSaidasGruposProdutosPeriodo(SaldoGrupoProdutoFilter filter) throws Exception;
}
