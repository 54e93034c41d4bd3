/*
 * Produces the printable indicator rows of an accounting report for one filter. Rows from the DAO
 * are grouped into one type view per type code. Each row with no formula that names a reference
 * demonstrative then receives the three year values of that reference, which is computed once and
 * reused through the instance map. After a type's rows are filled, the report service computes
 * that type's formula rows. Only rows flagged "S" for printing come back, sorted by order number.
 */
package com.belrifen.antara.contabil.service;

import com.belrifen.antara.contabil.dao.IndicadorContabilDAO;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoRepFilter;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoRepView;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoTotalAnosRepView;
import com.belrifen.antara.contabil.demonstrativo.domain.IndicadorContabilFilter;
import com.belrifen.antara.contabil.demonstrativo.domain.TipoDemonstrativoIndicadorRepView;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Builds indicator rows by grouping demonstratives by type and filling their three-year values.
 * The per-call cache lives in a field, so filling it is synchronized on the shared instance.
 */
@AntaraService
public class IndicadorContabilService{

  @Resource
  private IndicadorContabilDAO indicadorContabilDAO;

  @Resource
  private DemonstrativoContabilReportService demonstrativoService;

  @Resource
  protected ParametroIndexadorBO parametroIndexadorBO;

  /**
   * Maps a reference demonstrative id to its computed view. Only setValues reads and writes it,
   * and setValores assigns a new empty map at the start of every call, so results never carry over
   * between builds.
   */
  private HashMap<Integer, DemonstrativoTotalAnosRepView> demonstrativoCalculados;

  /**
   * The steps must run in this order. setValores walks the type groups built by
   * createTipoDemonstrativo, and the print filter runs last, so each type still hands all its
   * rows, printed or not, to the formula calculation.
   */
  public List<DemonstrativoRepView> buildIndicadores(IndicadorContabilFilter filter) {

    List<DemonstrativoTotalAnosRepView> result = indicadorContabilDAO.getDemonstrativos(filter);

    List<TipoDemonstrativoIndicadorRepView> indicadores = createTipoDemonstrativo(result, filter);

    setValores(indicadores, filter);

    return filterDemonstratvios(indicadores);
  }

  /**
   * Flattens every type group into one list and keeps only rows whose print flag is exactly "S";
   * null or any other value is dropped. The sort is needed because the groups arrive in HashMap
   * order: order numbers 3, 1, 2 come out as 1, 2, 3. Collections.sort is stable, and every order
   * number must be non-null.
   */
  private List<DemonstrativoRepView> filterDemonstratvios(List<TipoDemonstrativoIndicadorRepView> indicadores) {

    List<DemonstrativoRepView> resultToPrint = new ArrayList<DemonstrativoRepView>();

    for(TipoDemonstrativoIndicadorRepView tipoDemonstrativo : indicadores){
      for(DemonstrativoRepView demonstrativoRepView: tipoDemonstrativo.getDemonstrativos()){
        if("S".equals(demonstrativoRepView.getDmImprime())){
          resultToPrint.add(demonstrativoRepView);
        }
      }
    }
    Collections.sort(resultToPrint, new Comparator<DemonstrativoRepView>() {
      @Override
      public int compare(DemonstrativoRepView o1, DemonstrativoRepView o2) {
        Integer nrOrdem1 = ((DemonstrativoTotalAnosRepView)o1).getNrOrdem();
        Integer nrOrdem2 = ((DemonstrativoTotalAnosRepView)o2).getNrOrdem();
        return nrOrdem1.compareTo(nrOrdem2);
      }
    });
    return resultToPrint;
  }

  /**
   * Converts the filter and loads the indexer parameter once, then sets that one parameter on
   * every row.
   */
  private synchronized void setValores(List<TipoDemonstrativoIndicadorRepView> indicadores, IndicadorContabilFilter filter) {

    DemonstrativoRepFilter demonstrativoFilter = filter.tranformDemonstrativoFilter();

    demonstrativoCalculados = new HashMap<Integer, DemonstrativoTotalAnosRepView>();

    ParametroIndexador parametroIndexador = getParametroIndexador(filter);

    for(TipoDemonstrativoIndicadorRepView tipoDemonstrativo : indicadores){
      for(DemonstrativoRepView demonstrativo: tipoDemonstrativo.getDemonstrativos()){
        demonstrativo.setParametroIndexador(parametroIndexador);

        DemonstrativoTotalAnosRepView demonstrativoRepViewTotalAnos = ((DemonstrativoTotalAnosRepView)demonstrativo);
        Integer idDemonstrativoReferencia = demonstrativoRepViewTotalAnos.getIdDemonstrativoReferencia();

        // The negated isNotEmpty means the formula is null or empty. Such rows copy values from
        // their reference when they have a reference id, and formula rows are left for the
        // per-type formula calculation below.
        if(!StringUtils.isNotEmpty(demonstrativo.getTxFormula()) && idDemonstrativoReferencia != null){
          setValues(demonstrativoRepViewTotalAnos, idDemonstrativoReferencia, demonstrativoFilter);
        }
      }
      // Runs once per type group, after every reference row of that group has had its values
      // copied.
      demonstrativoService.setValoresTresAnosFormula(tipoDemonstrativo, demonstrativoFilter);
    }
  }

  /**
   * Computes a reference only on its first use in a build. If rows A and B both reference id 7, A
   * triggers calcularValores and stores the result under 7, and B copies from the stored view with
   * no further DAO query.
   */
  private void setValues(DemonstrativoTotalAnosRepView demonstrativoRepViewTotalAnos, Integer idDemonstrativoReferencia, DemonstrativoRepFilter demonstrativoFilter) {
    if(demonstrativoCalculados.containsKey(idDemonstrativoReferencia)){
      DemonstrativoTotalAnosRepView demonstrativoCalculado = demonstrativoCalculados.get(idDemonstrativoReferencia);
      setValuesYear(demonstrativoRepViewTotalAnos, demonstrativoCalculado);
    } else {
      DemonstrativoTotalAnosRepView demonstrativoCalculado = calcularValores(idDemonstrativoReferencia, demonstrativoFilter);
      setValuesYear(demonstrativoRepViewTotalAnos, demonstrativoCalculado);
      demonstrativoCalculados.put(idDemonstrativoReferencia, demonstrativoCalculado);
    }
  }

  /**
   * Loads every demonstrative tied to the reference id and runs the three year calculation over
   * the whole list. It returns the view whose own id equals the reference id, or null if none
   * matches.
   */
  private DemonstrativoTotalAnosRepView calcularValores(Integer idDemonstrativoReferencia, DemonstrativoRepFilter demonstrativoFilter) {
    List<DemonstrativoTotalAnosRepView> demonstrativos;
    demonstrativos = indicadorContabilDAO.getAllDemonstrativos(idDemonstrativoReferencia);
    demonstrativoService.calculaDemonstrativosTresAnos(demonstrativos, demonstrativoFilter);
    for(DemonstrativoTotalAnosRepView demonstrativoCalculado:demonstrativos){
      if(demonstrativoCalculado.getIdDemonstrativo().equals(idDemonstrativoReferencia)){
        return demonstrativoCalculado;
      }
    }
    return null;
  }

  /**
   * Copies only the current, last and before-last year values; the computed reference view itself
   * is not attached to the row.
   */
  private void setValuesYear(DemonstrativoTotalAnosRepView demonstrativoRepViewTotalAnos, DemonstrativoTotalAnosRepView demonstrativoCalculado) {
    demonstrativoRepViewTotalAnos.setDemonstrativoValueYear(demonstrativoCalculado.getDemonstrativoValueYear());
    demonstrativoRepViewTotalAnos.setDemonstrativoValueLastYear(demonstrativoCalculado.getDemonstrativoValueLastYear());
    demonstrativoRepViewTotalAnos.setDemonstrativoValueBeforeLastYear(demonstrativoCalculado.getDemonstrativoValueBeforeLastYear());
  }

  /**
   * The DAO is asked for a type view only the first time a type code appears. Its demonstratives
   * list must be non-null and mutable because rows are appended to it, and each row is linked back
   * to its group.
   */
  private List<TipoDemonstrativoIndicadorRepView> createTipoDemonstrativo(List<DemonstrativoTotalAnosRepView> result, IndicadorContabilFilter filter) {

    HashMap<Integer, TipoDemonstrativoIndicadorRepView> indicadores = new HashMap<Integer, TipoDemonstrativoIndicadorRepView>();

    TipoDemonstrativoIndicadorRepView tipoDemonstrativoView;
    for(DemonstrativoTotalAnosRepView demonstrativo: result){
      if(indicadores.containsKey(demonstrativo.getCdTipoDemonstrativo())){
        tipoDemonstrativoView = indicadores.get(demonstrativo.getCdTipoDemonstrativo());
      } else {
        tipoDemonstrativoView = indicadorContabilDAO.getTipoDemonstrativoToView(demonstrativo.getCdTipoDemonstrativo());
        tipoDemonstrativoView.setIndiceFiltro(filter.getIndiceEmpresa());
        demonstrativo.setIndicador(tipoDemonstrativoView);
        indicadores.put(demonstrativo.getCdTipoDemonstrativo(), tipoDemonstrativoView);
      }
      tipoDemonstrativoView.getDemonstrativos().add(demonstrativo);
      demonstrativo.setIndicador(tipoDemonstrativoView);
    }
    return new ArrayList<TipoDemonstrativoIndicadorRepView>(indicadores.values());
  }

  /**
   * The filter must carry both a logged company and an economic index, or these getters throw
   * NullPointerException.
   */
  private ParametroIndexador getParametroIndexador(final IndicadorContabilFilter filter){
    Integer cdEmpresa = filter.getEmpresaLogada().getCdEmpresa();
    Integer idIndiceEmpresa = filter.getIndiceEmpresa().getIdIndiceEconomico();

    return parametroIndexadorBO.getParametroIndexador(cdEmpresa, idIndiceEmpresa);
  }

}
