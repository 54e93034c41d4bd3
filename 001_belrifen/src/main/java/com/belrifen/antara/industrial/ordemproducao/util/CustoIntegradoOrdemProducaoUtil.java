/*
 * Groups closing-cost movements by production order into one view per order. For each movement,
 * getFromMovimentosCusto finds or creates the view for that order's id. updateValorCusto then
 * takes the amount chosen by getValorConformeTipoValorCusto for the requested cost valuation and
 * adds it to the bucket that matches the movement's cost type. The returned list comes from a
 * HashMap, so its order is not defined.
 */
package com.belrifen.antara.industrial.ordemproducao.util;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.industrial.custo.domain.CustoEncerramentoPorTipo;
import com.belrifen.antara.industrial.ordemproducao.domain.CustoIntegradoOrdemProducaoView;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustoIntegradoOrdemProducaoUtil {

  public static List<CustoIntegradoOrdemProducaoView> getFromMovimentosCusto(TipoValorCusto tipoValorCusto,
      List<CustoEncerramentoPorTipo> movimentosCusto, UnidadeMedida unidadeMedida,
      Map<Integer, Double> quantidadesEncerradas) {
    Map<Integer, CustoIntegradoOrdemProducaoView> custosPorOp = new HashMap<>();

    for (CustoEncerramentoPorTipo movimentoCusto : movimentosCusto) {
      // Each movement's cost lot must carry an OrdemProducaoBatch; any other batch type makes this
      // cast throw ClassCastException.
      OrdemProducaoBatch batch = (OrdemProducaoBatch) movimentoCusto.getLoteCusto().getBatch();
      OrdemProducao ordemProducao = batch.getOrdemProducao();
      CustoIntegradoOrdemProducaoView view = custosPorOp.get(ordemProducao.getIdOrdemProducao());

      // A view's header fields are set only once, on the first movement seen for an order. Later
      // movements only add values to it.
      if (view == null) {
        view = new CustoIntegradoOrdemProducaoView();

        view.setDmTipoValorCusto(tipoValorCusto);
        view.setOrdemProducao(ordemProducao);
        // A null unit means each order falls back to its own generated unit of measure.
        view.setUnidadeMedida(unidadeMedida == null ? ordemProducao.getUnidadeMedidaGer() : unidadeMedida);
        // An order with no entry in quantidadesEncerradas gets a null closed quantity.
        view.setQtEncerrada(quantidadesEncerradas.get(ordemProducao.getIdOrdemProducao()));
      }

      updateValorCusto(tipoValorCusto, view, movimentoCusto);

      // The put is needed only for a new view; putting an existing view again changes nothing.
      custosPorOp.put(ordemProducao.getIdOrdemProducao(), view);
    }

    return new ArrayList<>(custosPorOp.values());
  }

  /**
   * The String return is always null; callers use only the side effect on the view.
   */
  private static String updateValorCusto(TipoValorCusto tipoValorCusto, CustoIntegradoOrdemProducaoView view,
      CustoEncerramentoPorTipo movimentoCusto) {
    BigDecimal valorToAdd = getValorConformeTipoValorCusto(movimentoCusto, tipoValorCusto);

    // ACABAMENTO and RECURTIMENTO both add to the chemical-product bucket. Cost types not listed
    // here add nothing.
    switch (movimentoCusto.getTipoCusto()) {
      case MATERIA_PRIMA:
        view.addValorMateriaPrima(valorToAdd);
        break;
      case ACABAMENTO:
      case RECURTIMENTO:
        view.addValorProdutoQuimico(valorToAdd);
        break;
      case SUB_PRODUTO:
        view.addValorRecuperacaoSubProduto(valorToAdd);
        break;
      case DESVALORIZACAO_POR_RATEIO_CUSTO_FASE:
      case DESVALORIZACAO_DESCLASSIFICACAO:
        view.addValorDesvalorizacaoDesclassificacao(valorToAdd);
        break;
      case BENEFICIAMENTO:
        view.addValorBeneficiamento(valorToAdd);
        break;
      case OPERACIONAL:
        // Operational costs are split again by subtype into direct and indirect. Subtypes not
        // listed add nothing.
        switch (movimentoCusto.getTipoValorCustoOperacional()) {
          case OUTRAS_VARIAVEIS:
          case MAO_DE_OBRA_DIRETA:
            view.addValorOperacionalDireto(valorToAdd);
            break;
          case GASTOS_GERAIS_FABRICACAO:
          case MAO_DE_OBRA_INDIRETA:
            view.addValorOperacionalIndireto(valorToAdd);
            break;
        }
        break;
    }
    return null;
  }

  private static BigDecimal getValorConformeTipoValorCusto(CustoEncerramentoPorTipo movimentoCusto,
      TipoValorCusto tipoValorCusto) {
    switch (tipoValorCusto) {
      case CUSTO_MEDIO:
        return movimentoCusto.getValorCustoMedio();
      case VALOR_REPOSICAO:
        return movimentoCusto.getValorPrecoReposicao();
      case VALOR_ULTIMA_COMPRA:
        return movimentoCusto.getValorUltimaCompra();
    }
    // A valuation type not handled above contributes zero.
    return new BigDecimal("0");
  }

}
