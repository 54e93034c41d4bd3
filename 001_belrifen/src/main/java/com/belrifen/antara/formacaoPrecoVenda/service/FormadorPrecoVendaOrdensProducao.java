/*
 * Computes per-unit sale-price cost components for a price formation from the production orders it
 * lists. updateFormacaoPrecoVenda collects the order ids and derives two figures from them: the
 * total managerial closing quantity, in the formation's unit of measure, and the cost totals
 * grouped by category. Each cost total is then divided by that quantity and written back onto the
 * same FormacaoPrecoVenda. Every cost record is valued by the formation's chosen valuation type
 * and converted with the company's economic index before it is summed.
 */
package com.belrifen.antara.formacaoPrecoVenda.service;

import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVenda;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaCustoIntegradoAgrupado;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.industrial.custo.bo.CustoIntegradoDAO;
import com.belrifen.antara.industrial.custo.domain.CustoEncerramentoPorTipo;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoquecouro.bo.EncerramentoOpBO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class FormadorPrecoVendaOrdensProducao implements FormadorPrecoVenda {

  /**
   * Source of the closing cost records, one per cost type, for the given orders.
   */
  @Resource
  protected CustoIntegradoDAO custoIntegradoDAO;
  /**
   * Source of the closed quantities per production order.
   */
  @Resource(name="EncerramentoOpBO")
  protected EncerramentoOpBO encerramentoOpBO;
  @Resource(name = "IndiceEconomicoBO")
  private IndiceEconomicoBO indiceEconomicoBO;

  @Override
  public void updateFormacaoPrecoVenda(FormacaoPrecoVenda formacaoPrecoVenda) {

    // Ids are kept in the formation's order, duplicates included, and the same list feeds both the
    // quantity and the cost queries.
    List<Integer> idsOrdensProducao = new ArrayList<>();
    for (OrdemProducao op: formacaoPrecoVenda.getOrdensProducao()) {
      idsOrdensProducao.add(op.getIdOrdemProducao());
    }

    Double quantidadeGerencialEncerradaTotal = calculateQuantidadeGerencialEncerradaTotal(formacaoPrecoVenda, idsOrdensProducao);
    FormacaoPrecoVendaCustoIntegradoAgrupado custoTotal = calculateCustoTotalDasOrdensProducao(formacaoPrecoVenda, idsOrdensProducao);

    // Every component shares one divisor, for example 1000 of raw material over 250 closed units
    // gives 4 per unit. If the quantity is zero, every component becomes 0.
    formacaoPrecoVenda.setVlMateriaPrima(getCustoUnitario(custoTotal.getVlMateriaPrima(), quantidadeGerencialEncerradaTotal));
    formacaoPrecoVenda.setVlProdutoQuimico(getCustoUnitario(custoTotal.getVlProdutoQuimico(), quantidadeGerencialEncerradaTotal));
    formacaoPrecoVenda.setVlProdutoQuimicoAcabamento(getCustoUnitario(custoTotal.getVlProdutoQuimicoAcabamento(), quantidadeGerencialEncerradaTotal));
    formacaoPrecoVenda.setVlOperacional(getCustoUnitario(custoTotal.getVlOperacional(), quantidadeGerencialEncerradaTotal));
    formacaoPrecoVenda.setVlCustoFixo(getCustoUnitario(custoTotal.getVlCustoFixo(), quantidadeGerencialEncerradaTotal));
    formacaoPrecoVenda.setVlBeneficiamento(getCustoUnitario(custoTotal.getVlBeneficiamento(), quantidadeGerencialEncerradaTotal));
    formacaoPrecoVenda.setVlDesvalorizacao(getCustoUnitario(custoTotal.getVlDesvalorizacao(), quantidadeGerencialEncerradaTotal));
    // The grouped totals and the formation's fields differ in name here and on the next line, so
    // desclassificacao maps to the plural setter and sub-product recovery to valorizacao.
    formacaoPrecoVenda.setVlDesvalorizacaoDesclassificacoes(getCustoUnitario(custoTotal.getVlDesvalorizacaoDesclassificacao(), quantidadeGerencialEncerradaTotal));
    formacaoPrecoVenda.setVlValorizacaoSubProduto(getCustoUnitario(custoTotal.getVlRecuperacaoSubProduto(), quantidadeGerencialEncerradaTotal));

  }

  private Double calculateQuantidadeGerencialEncerradaTotal(FormacaoPrecoVenda formacaoPrecoVenda, List<Integer> idsOrdensProducao) {
    Map<Integer, Double> quantidadesPorOP = encerramentoOpBO.getQtGerEncerramentoFromIdsOrdensProducao(idsOrdensProducao, formacaoPrecoVenda.getUnidadeMedida());

    Double quantidadeGerencialEncerradaTotal = 0d;
    // Only orders present in the returned map add to the total, so an order with no closing adds
    // nothing. An empty map yields 0.
    for (Integer idOp : quantidadesPorOP.keySet()) {
      quantidadeGerencialEncerradaTotal = DecimalUtil.somar(quantidadeGerencialEncerradaTotal, quantidadesPorOP.get(idOp), 4);
    }
    return quantidadeGerencialEncerradaTotal;
  }

  private FormacaoPrecoVendaCustoIntegradoAgrupado calculateCustoTotalDasOrdensProducao(FormacaoPrecoVenda formacaoPrecoVenda, List<Integer> idsOrdensProducao) {
    FormacaoPrecoVendaCustoIntegradoAgrupado custoTotal = new FormacaoPrecoVendaCustoIntegradoAgrupado();
    List<CustoEncerramentoPorTipo> movimentosEncerramentos = custoIntegradoDAO.queryCustosEncerramentoFromOPs(formacaoPrecoVenda.getEmpresa(), idsOrdensProducao);

    // Each record's value is taken once and added into exactly one bucket chosen by its cost type.
    // Cost types with no case here are skipped.
    for (CustoEncerramentoPorTipo movimentoLoteCusto : movimentosEncerramentos) {
      Double valorCusto = getValorCusto(formacaoPrecoVenda, movimentoLoteCusto);
      switch (movimentoLoteCusto.getTipoCusto()) {
        case MATERIA_PRIMA:
          custoTotal.setVlMateriaPrima(DecimalUtil.somar(4,
            custoTotal.getVlMateriaPrima(),
            valorCusto));
          break;
        case RECURTIMENTO:
          custoTotal.setVlProdutoQuimico(DecimalUtil.somar(4,
            custoTotal.getVlProdutoQuimico(),
            valorCusto));
          break;
        case ACABAMENTO:
          custoTotal.setVlProdutoQuimicoAcabamento(DecimalUtil.somar(4,
            custoTotal.getVlProdutoQuimicoAcabamento(),
            valorCusto));
          break;
        case OPERACIONAL:
          // Operational costs are split in two: direct labour and other variable costs go to the
          // operational value, while indirect labour and general manufacturing expenses go to
          // fixed cost. Any other operational kind is not added anywhere.
          switch (movimentoLoteCusto.getTipoValorCustoOperacional()) {
            case MAO_DE_OBRA_DIRETA:
            case OUTRAS_VARIAVEIS:
              custoTotal.setVlOperacional(DecimalUtil.somar(4,
                custoTotal.getVlOperacional(),
                valorCusto));
              break;
            case MAO_DE_OBRA_INDIRETA:
            case GASTOS_GERAIS_FABRICACAO:
              custoTotal.setVlCustoFixo(DecimalUtil.somar(4,
                custoTotal.getVlCustoFixo(),
                valorCusto));
              break;
          }
          break;
        case BENEFICIAMENTO:
          custoTotal.setVlBeneficiamento(DecimalUtil.somar(4,
            custoTotal.getVlBeneficiamento(),
            valorCusto));
          break;
        case DESVALORIZACAO_DESCLASSIFICACAO:
          custoTotal.setVlDesvalorizacaoDesclassificacao(DecimalUtil.somar(4,
            custoTotal.getVlDesvalorizacaoDesclassificacao(),
            valorCusto));
          break;
        // Both proration-by-phase and purchase-tariff devaluation add into the same devaluation
        // total, apart from the declassification devaluation above.
        case DESVALORIZACAO_POR_RATEIO_CUSTO_FASE:
        case DESVALORIZACAO_TARIFA_COMPRA:
          custoTotal.setVlDesvalorizacao(DecimalUtil.somar(4,
            custoTotal.getVlDesvalorizacao(),
            valorCusto));
          break;
        case SUB_PRODUTO:
          custoTotal.setVlRecuperacaoSubProduto(DecimalUtil.somar(4,
            custoTotal.getVlRecuperacaoSubProduto(),
            valorCusto));
          break;
      }
    }

    return custoTotal;
  }

  private Double getValorCusto(FormacaoPrecoVenda formacaoPrecoVenda, CustoEncerramentoPorTipo movimentoLoteCusto) {
    Double valorCusto = 0d;

    // The formation's valuation type picks which of the three record values to use, for every cost
    // type and not only raw material. A null value counts as 0, and a type with no case here
    // leaves 0.
    switch (formacaoPrecoVenda.getDmTipoValorCustoMateriaPrima()) {
      case CUSTO_INTEGRADO_VALOR_ULTIMA_COMPRA:
        valorCusto = movimentoLoteCusto.getValorUltimaCompra() != null ? movimentoLoteCusto.getValorUltimaCompra().doubleValue() : 0d;
        break;
      case CUSTO_INTEGRADO_PRECO_REPOSICAO:
        valorCusto = movimentoLoteCusto.getValorPrecoReposicao() != null ? movimentoLoteCusto.getValorPrecoReposicao().doubleValue() : 0d;
        break;
      case CUSTO_INTEGRADO_MEDIO:
        valorCusto = movimentoLoteCusto.getValorCustoMedio() != null ? movimentoLoteCusto.getValorCustoMedio().doubleValue() : 0d;
        break;
    }

    // A new calculator is built for each record, and the value is converted with the company's
    // economic index before it is summed.
    return FormacaoPrecoVendaCalculadorCambioContratado.create()
      .inject(indiceEconomicoBO)
      .convertMoney(valorCusto, formacaoPrecoVenda, formacaoPrecoVenda.getIndiceEconomicoEmpresa());
  }

  /**
   * Calcula o custoUnitario de um item com base num custo total
   */
  private Double getCustoUnitario(Double valorCusto, Double quantidade) {
    // A null cost, a null quantity or a zero quantity, as tested by DecimalUtil.isValorDiferente,
    // gives 0 instead of a division.
    if ((valorCusto != null) &&
      (quantidade != null) &&
      (DecimalUtil.isValorDiferente(quantidade, 0d, 0d))) {
      return DecimalUtil.dividir(valorCusto, quantidade, 4);
    }
    return 0d;
  }

}
