/*
 * Builds the production efficiency report for a filter, as one summary row per adjusted day,
 * machine, shift and sector. getResult loads the company's report parameters into the filter,
 * queries raw rows, runs the predicted-time calculation on them and converts their quantities into
 * the filter's unit. It then attaches each row's shift and marks it inside or outside, groups the
 * rows, hands the groups to the report transform and sorts them. The steps depend on this order:
 * configurarTurnos reads the parameters set on the filter, and it clears the shift id of outside
 * rows before grouping, so those rows share a key with no shift.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.dao.ControleProducaoEficienciaDAO;
import com.belrifen.antara.industrial.programacaoproducao.bo.TurnoBO;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class ControleProducaoEficienciaService {

  @Resource
  private ParametroInformeBO parametroInformeBO;

  @Resource
  private ControleProducaoEficienciaDAO controleProducaoEficienciaDAO;

  @Resource
  private TurnoBO turnoBO;

  @Resource
  private FatorConversaoBO fatorConversaoBO;

  @Resource
  private CalculoTempoPrevistoService controleProducaoCalculoTempoPrevisto;

  @Resource
  private ControleProducaoInformeService controleProducaoInformeService;

  public List<ControleProducaoEficienciaGroupView> getResult(ControleProducaoFilter filter) {

    ParametroInforme parametroInforme = parametroInformeBO.get(
            filter.getEmpresa());
    // The filter carries the parameters so configurarTurnos can read the shift date adjustment
    // setting from it.
    filter.setParametroInforme(parametroInforme);

    List<ControleProducaoEficienciaView> queryResult = this.controleProducaoEficienciaDAO.query(filter);
    // Runs on the raw rows before grouping, so whatever it sets on them is what create copies and
    // mergeView sums.
    this.controleProducaoCalculoTempoPrevisto.calcular(queryResult);

    converteQuantidades(queryResult, filter);

    configurarTurnos(queryResult, filter);

    List<ControleProducaoEficienciaGroupView> result = agrupaResultados(queryResult);
    controleProducaoInformeService.transform(result, filter);
    sort(result);
    return result;
  }

  /**
   * Converts only rows whose unit is known and differs from the output unit; rows with no unit are
   * left as they are. Only the main quantity is converted, not the management quantity.
   */
  public void converteQuantidades(List<ControleProducaoEficienciaView> result, ControleProducaoFilter filter) {
    Integer idUnidadeMedidaSaida = filter.getUnidadeMedida().getIdUnidadeMedida();
    result.stream()
            .filter(view -> view.getIdUnidadeMedida() != null &&!view.getIdUnidadeMedida().equals(idUnidadeMedidaSaida))
            .forEach(view -> {
              Double qtPrincipalConvertida = this.fatorConversaoBO.getValorConvertido(view.getIdUnidadeMedida(),
                      idUnidadeMedidaSaida, view.getQtPelesInforme());
              view.setQtPelesInforme(qtPrincipalConvertida);
            });
  }

  private void configurarTurnos(List<ControleProducaoEficienciaView> result, ControleProducaoFilter filter) {

    for (ControleProducaoEficienciaView view : result) {
      Turno turno = this.turnoBO.get(view.getIdTurno());
      view.setTurno(turno);

      // The setting picks whether the adjusted date refers to the shift's end or its start, and
      // together with the weekday of that date it selects the shift item.
      String tipoDataTurno = filter.getParametroInforme().getDmDataAjusteTurnoFim() == SimNao.SIM ?
              "fim" : "inicio";
      String diaSemana = DateUtils.buscaDiaSemana(view.getDtInformeAjustada()).toString();
      TurnoItem turnoItem = view.getTurno().getTurnoItem(diaSemana, tipoDataTurno);


      view.setTurnoItem(turnoItem);
      // A row is inside the shift only when an item exists for that weekday and it accepts the
      // row's entry and exit times.
      view.setDentroDoTurno(turnoItem != null && turnoItem.isDentroDoTurno(view.getDtInformeDate(), view.getDtInformeSaida())
      );

      if (!view.isDentroDoTurno()) {
        // informes fora do turno ficam sem turno
        view.setIdTurno(null);
        view.setCdTurno("");
        view.setNmTurno("");
        view.setTurno(null);
        view.setTurnoItem(null);
      }
    }
  }


  private List<ControleProducaoEficienciaGroupView> agrupaResultados(List<ControleProducaoEficienciaView> result) {
    // toMap builds a summary with create for every row and folds rows with an equal key into the
    // first one through mergeView.
    Map<GenericKey, ControleProducaoEficienciaGroupView> groupResult
            = result.stream().collect(Collectors.toMap(this::createKey, ControleProducaoEficienciaGroupView::create, this::mergeView));
    return new ArrayList(groupResult.values());
  }


  /**
   * The key uses only the date part of the adjusted date, so rows at different times on one day
   * group together; outside-shift rows have a null shift id here.
   */
  private GenericKey createKey(ControleProducaoEficienciaView view) {
    return new GenericKey(
            DateUtils.convertDateToLocalDate(view.getDtInformeAjustada()),
            view.getIdMaquina(),
            view.getIdTurno(),
            view.getCdSetor()
    );
  }


  /**
   * Sums the counters of view2 into view1 and returns view1; identifiers, operator count, shift
   * objects and the inside-shift flag keep view1's values.
   */
  protected ControleProducaoEficienciaGroupView mergeView(ControleProducaoEficienciaGroupView view1,
                                                          ControleProducaoEficienciaGroupView view2) {

    view1.setQtPelesInforme(DecimalUtil.somar(view1.getQtPelesInforme(), view2.getQtPelesInforme(), 2));
    view1.setQtGerencialInforme(DecimalUtil.somar(view1.getQtGerencialInforme(), view2.getQtGerencialInforme(), 2));
    view1.setNrSegundosTrabalhados(DecimalUtil.somar(view1.getNrSegundosTrabalhados(), view2.getNrSegundosTrabalhados(), 2).intValue());
    view1.setTempoPrevisto(DecimalUtil.somar(view1.getTempoPrevisto(), view2.getTempoPrevisto(), 2));
    // Plain Integer addition, unlike the other counters, which go through DecimalUtil.somar.
    view1.setSegundosPrevistosForaDoTurno(view1.getSegundosPrevistosForaDoTurno() + view2.getSegundosPrevistosForaDoTurno());
    view1.setNrSegundosRetrabalho(DecimalUtil.somar(view1.getNrSegundosRetrabalho(), view2.getNrSegundosRetrabalho(), 2).intValue());
    view1.setNrSegundosParadaComOp(DecimalUtil.somar(view1.getNrSegundosParadaComOp(), view2.getNrSegundosParadaComOp(), 2).intValue());
    view1.setNrSegundosParadaSemOp(DecimalUtil.somar(view1.getNrSegundosParadaSemOp(), view2.getNrSegundosParadaSemOp(), 2).intValue());
    view1.setNrSegundosParadaAlmoco(DecimalUtil.somar(view1.getNrSegundosParadaAlmoco(), view2.getNrSegundosParadaAlmoco(), 2).intValue());
    view1.setNrSegundosParadaAlmocoDescontavel(DecimalUtil.somar(
            view1.getNrSegundosParadaAlmocoDescontavel(), view2.getNrSegundosParadaAlmocoDescontavel(), 2).intValue());

    // Only rows inside a shift widen the entry and exit range, so outside rows never move view1's
    // dates.
    if (view2.isDentroDoTurno()) {
      view1.updateDtInformeMenorData(view1.getDtInforme(), view2.getDtInforme());
      view1.updateDtInformeSaidaMaiorData(view1.getDtInformeSaida(), view2.getDtInformeSaida());
    }

    return view1;
  }

  /**
   * Orders by sector, machine and adjusted date with nulls first, then by shift code, which
   * getCdTurno gives as an empty string when there is no shift.
   */
  private void sort(List<ControleProducaoEficienciaGroupView> result) {
    result.sort(Comparator
            .comparing(ControleProducaoEficienciaGroupView::getCdSetor, Comparator.nullsFirst(Comparator.naturalOrder()))
            .thenComparing(ControleProducaoEficienciaGroupView::getIdMaquina, Comparator.nullsFirst(Comparator.naturalOrder()))
            .thenComparing(ControleProducaoEficienciaGroupView::getDtInformeAjustada, Comparator.nullsFirst(Comparator.naturalOrder()))
            .thenComparing(ControleProducaoEficienciaGroupView::getCdTurno)
    );
  }
}
