/*
 * Produces the full production control report. Rows come from the DAO and are changed in place, in
 * this order, by the expected-time calculation, the unit conversion of qtPelesInforme and the
 * stop-time totals, and are then sorted. Because of that order, expected time is computed from
 * quantities still in each order's own unit, while the caller receives the converted figures.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.industrial.controleproducao.bo.CalculoProdutividadeService;
import com.belrifen.antara.industrial.controleproducao.dao.ControleProducaoCompletoDAO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.business.annotation.AntaraService;

import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ControleProducaoCompletoService {

  @Resource
  private ControleProducaoCompletoDAO controleProducaoCompletoDAO;

  @Resource
  private CalculoProdutividadeService calculoProdutividadeService;
  
  @Resource
  private CalculoTempoPrevistoService controleProducaoCalculoTempoPrevisto;
  
  @Resource
  private FatorConversaoBO fatorConversaoBO;

  @Resource
  private ControleProducaoInformeService controleProducaoInformeService;

  public List<ControleProducaoCompletoView> getResult(ControleProducaoFilter filter) {
    List<ControleProducaoCompletoView> result = controleProducaoCompletoDAO.query(filter);
    
    controleProducaoCalculoTempoPrevisto.calcular(result);

    converteQuantidades(result, filter);

    new CalculoTempoOperacaoParadaInforme().calcular(result);

    sort(result);
    return result;
  }
  
  public void converteQuantidades(List<ControleProducaoCompletoView> result, ControleProducaoFilter filter) {
    // A unit is required on the filter. Rows whose order has no unit, or already uses the output
    // unit, keep their quantity unchanged.
    Integer idUnidadeMedidaSaida = filter.getUnidadeMedida().getIdUnidadeMedida();
    result.stream()
          .filter(view -> view.getIdUnidadeMedidaOrdemProducao() != null && !view.getIdUnidadeMedidaOrdemProducao().equals(idUnidadeMedidaSaida))
          .forEach(view -> {
            Double qtPrincipalConvertida = fatorConversaoBO.getValorConvertido(view.getIdUnidadeMedidaOrdemProducao(), idUnidadeMedidaSaida, view.getQtPelesInforme());
            view.setQtPelesInforme(qtPrincipalConvertida);
          });
  }

  private void sort(List<ControleProducaoCompletoView> result) {
    // Sorts by machine code, then informe date, then order id, placing nulls of each key last.
    result.sort(Comparator.comparing(ControleProducaoCompletoView::getCdMaquina, Comparator.nullsLast(Comparator.naturalOrder()))
            .thenComparing(ControleProducaoCompletoView::getDtInforme, Comparator.nullsLast(Comparator.naturalOrder()))
            .thenComparing(ControleProducaoCompletoView::getIdOrdemProducao, Comparator.nullsLast(Comparator.naturalOrder())));
  }
}
