/*
 * Works out, for every production row of a report list, how many seconds of stops fell inside it.
 * A stop row adds its worked seconds to a production row's nrSegOperacaoParada when it has the
 * same order, operator and machine, starts after that row and leaves before it. Each such stop is
 * also marked not to print its own information. The whole list is scanned once per production row.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import java.util.List;

public class CalculoTempoOperacaoParadaInforme {
  
  public void calcular(List<ControleProducaoCompletoView> result) {
    result.stream()
          .filter(view -> view.getIdEventoParada() == null)
          .forEach(view -> {
            Integer tempoParadaNoPeriodo = getTotalTempoParadaNoPeriodo(view, result);
            view.setNrSegOperacaoParada(tempoParadaNoPeriodo);
          });
  }

  private Integer getTotalTempoParadaNoPeriodo(ControleProducaoCompletoView param, List<ControleProducaoCompletoView> result) {
    return result.stream()
                  .filter(view -> view.getIdEventoParada() != null) //somente paradas
                  .filter(view -> view.getIdOrdemProducao() != null)
                  .filter(view ->  {
                    // Both comparisons are strict, so a stop starting or ending at the same
                    // instant as the production row is not counted. For example, stops of 300 and
                    // 120 seconds lying strictly inside give 420, and no matching stop gives 0.
                    boolean dtParadaDepois = view.getDtInformeDate().after(param.getDtInformeDate());
                    boolean dtParadaSaidaAntes = view.getDtInformeSaida().before(param.getDtInformeSaida());
                    boolean opIgual = view.getIdOrdemProducao().equals(param.getIdOrdemProducao());
                    boolean operadorIgual = view.getCdOperador().equals(param.getCdOperador());
                    boolean maquinaIgual = view.getIdMaquina().equals(param.getIdMaquina());
                    return dtParadaDepois && dtParadaSaidaAntes && opIgual && operadorIgual && maquinaIgual;
                  })
                  .peek(view -> view.setImprimeInformacoes(false))

                  .map(ControleProducaoCompletoView::getNrSegTrabalhados)
                  .reduce(Integer::sum)
                  .orElse(0);
  }
}
