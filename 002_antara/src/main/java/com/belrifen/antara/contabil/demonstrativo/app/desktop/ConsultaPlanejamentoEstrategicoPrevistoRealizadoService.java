/*
 * Builds the planned-versus-actual grid. query loads the selected demonstrativo type and generates
 * column start dates from the filter, then creates one row per demonstrativo with zeroed columns
 * for those dates. It then adds planned values from planning records and actual values from ledger
 * postings, applies the formulas, and sorts rows by edited structure code. Rows and columns must
 * exist before either fill step, because both locate their target column by date. Formulas run
 * last so that their data set is built from the column values as they stand after the postings
 * were summed.
 */
package com.belrifen.antara.contabil.demonstrativo.app.desktop;

import com.belrifen.antara.contabil.dao.DemonstrativoContabilReportDAO;
import com.belrifen.antara.contabil.demonstrativo.domain.Demonstrativo;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoRepFilter;
import com.belrifen.antara.contabil.demonstrativo.domain.PlanejamentoEstrategicoRegistro;
import com.belrifen.antara.contabil.demonstrativo.domain.TipoDemonstrativo;
import com.belrifen.antara.enums.TipoPeriodoAgrupamentoOrcamento;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.Index;
import com.belrifen.antara.util.formula.IndexedValue;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class ConsultaPlanejamentoEstrategicoPrevistoRealizadoService {

  @Resource private ConsultaPlanejamentoEstrategicoPrevistoRealizadoDAO
      consultaPlanejamentoEstrategicoPrevistoRealizadoDAO;
  @Resource private DemonstrativoContabilReportDAO demonstrativoContabilReportDAO;
  @Resource private EmpresaBO empresaBO;
  @Resource private DaoManager dao;

  public List<ConsultaPlanejamentoEstrategicoPrevistoRealizadoView> query(
      ConsultaPlanejamentoEstrategicoPrevistoRealizadoFilterDTO filter) {
    // Reloads the type by its code so the demonstrativos collection comes from the DAO; the filter
    // must carry a tipoDemonstrativo.
    TipoDemonstrativo carregado = dao.load(TipoDemonstrativo.class,
        filter.getTipoDemonstrativo().getCdTipoDemonstrativo());
    // The date list is shared, but createRow builds separate column objects for every row, so sums
    // never leak between rows.
    List<LocalDate> meses = new GeradorPeriodoAgrupado().gerarPeriodo(filter);

    List<ConsultaPlanejamentoEstrategicoPrevistoRealizadoView> rows = new ArrayList<>();
    carregado.getDemonstrativos().stream()
        .map(demonstrativo -> createRow(demonstrativo, meses, filter.getAgrupamento()))
        .forEach(rows::add);

    preenchePrevistos(rows, filter);
    preencheRealizados(rows, filter);

    // Sorting happens after all values are filled, so the fill steps do not depend on row order.
    rows.sort(Comparator.comparing(row -> row.getDemonstrativo().getCdEstruturaEditado()));
    return rows;
  }

  private ConsultaPlanejamentoEstrategicoPrevistoRealizadoView
    createRow(Demonstrativo demonstrativo, List<LocalDate> meses, TipoPeriodoAgrupamentoOrcamento agrupamento) {
    ConsultaPlanejamentoEstrategicoPrevistoRealizadoView row =
        new ConsultaPlanejamentoEstrategicoPrevistoRealizadoView();
    row.setDemonstrativo(demonstrativo);

    meses.stream().map(mes -> createColumn(mes, agrupamento)).forEach(row::addColuna);
    return row;
  }

  private ConsultaPlanejamentoEstrategicoPrevistoRealizadoColumnView
    createColumn(LocalDate mes, TipoPeriodoAgrupamentoOrcamento agrupamento) {
    ConsultaPlanejamentoEstrategicoPrevistoRealizadoColumnView column =
        new ConsultaPlanejamentoEstrategicoPrevistoRealizadoColumnView();
    // Both values start at zero because the fill steps only add to them.
    column.setVlBase(0d);
    column.setVlComparado(0d);
    column.setDtColuna(mes);
    column.setAgrupamento(agrupamento);
    return column;
  }

  /**
   * For each row, every planning record of its demonstrativo is mapped to the start date of its
   * grouping period and added into the column with that date; records whose period has no column
   * are dropped, because getColuna returns empty.
   */
  private void preenchePrevistos(List<ConsultaPlanejamentoEstrategicoPrevistoRealizadoView> rows,
      ConsultaPlanejamentoEstrategicoPrevistoRealizadoFilterDTO filter) {
    Map<Demonstrativo, List<PlanejamentoEstrategicoRegistro>> planejamentos =
        criaMapaPlanejamentos(filter);

    rows.forEach(row -> {
      List<PlanejamentoEstrategicoRegistro> registrosDemonstrativo =
          planejamentos.get(row.getDemonstrativo());

      // A demonstrativo without planning records keeps its zeroed planned values.
      if (registrosDemonstrativo != null) {
        registrosDemonstrativo.forEach(registro -> {
          LocalDate dtPeriodo =
              filter.getAgrupamento().toInicioPeriodo(registro.getPlanejamentoEstrategico().getDtMesAno());
          row.getColuna(dtPeriodo)
              .ifPresent(coluna -> coluna.somaValorOrcado(registro.getResultado()));
        });
      }
    });
  }

  private Map<Demonstrativo, List<PlanejamentoEstrategicoRegistro>>
      criaMapaPlanejamentos(ConsultaPlanejamentoEstrategicoPrevistoRealizadoFilterDTO filter) {
    List<PlanejamentoEstrategicoRegistro> registros =
        consultaPlanejamentoEstrategicoPrevistoRealizadoDAO.getRegistrosPlanejamentos(filter);
    // Grouping by demonstrativo relies on Demonstrativo equality matching the instances held by
    // the rows, since the map is read with row.getDemonstrativo().
    return registros.stream()
        .collect(Collectors.groupingBy(PlanejamentoEstrategicoRegistro::getDemonstrativo));
  }

  private void preencheRealizados(List<ConsultaPlanejamentoEstrategicoPrevistoRealizadoView> rows,
      ConsultaPlanejamentoEstrategicoPrevistoRealizadoFilterDTO filter) {
    DemonstrativoRepFilter lancamentoFilter = new DemonstrativoRepFilter();
    // Company codes are resolved to companies only when given; a non-blank string that resolves to
    // no company ends the method, so neither posting sums nor formulas are applied.
    if (StringUtils.isNotBlank(filter.getCdsEmpresas())) {
      lancamentoFilter.setEmpresas(empresaBO.pesquisaEmpresas(filter.getCdsEmpresas()));

      if (lancamentoFilter.getEmpresas().isEmpty()) {
        // Filtro não retornou empresas.
        return;
      }
    } else {
      // With no codes, the DAO receives an empty company list rather than null.
      lancamentoFilter.setEmpresas(Collections.emptyList());
    }

    // soma os lançamentos de cada conta do demonstrativo no período de cada coluna
    rows.stream()
        .filter(row -> !row.getDemonstrativo().getDemonstrativosContas().isEmpty())
        .forEach(row -> row.getColunas()
            .forEach(column -> row.getDemonstrativo()
                .getDemonstrativosContas()
                .forEach(conta -> {
                  // A column is identified by its period start, and the grouping derives the
                  // period end from it.
                  LocalDate dtInicio = column.getDtColuna();
                  LocalDate dtFim = filter.getAgrupamento().toFimPeriodo(dtInicio);

                  IndiceEconomico indiceEconomico =
                      row.getDemonstrativo()
                          .getTipoDemonstrativo()
                          .getTipoPlano()
                          .getIndiceEconomicoFuncional();

                  // There is one DAO call per row, column and account; for example, 10 rows with
                  // 12 columns and 3 accounts each make 360 calls.
                  Double valor =
                      demonstrativoContabilReportDAO.getValorLancamentosPorEstruturasPeriodoAgrupado(lancamentoFilter,
                          dtInicio,
                          dtFim,
                          conta,
                          indiceEconomico);

                  // A null result means nothing to add, and the column keeps its current value.
                  if (valor != null) {
                    column.somaValorRealizado(valor);
                  }
                })));

    aplicaFormulasRealizados(rows);
  }

  /**
   * Groups the columns of all rows by date, so each date gets its own formula data set built from
   * every row's column for that date. A formula is then evaluated only within its own period. For
   * each row with a non-blank formula, the value is looked up by the demonstrativo code as a
   * string and added to that column.
   */
  private void
      aplicaFormulasRealizados(List<ConsultaPlanejamentoEstrategicoPrevistoRealizadoView> rows) {
    rows.stream()
        .flatMap(row -> row.getColunas().stream())
        .collect(Collectors.groupingBy(column -> column.getDtColuna()))
        .values()
        .forEach(colunasRowsData -> {
          // A new factory and data set are built per date, so no result is carried from one period
          // to the next.
          PlanejamentoEstrategicoDataSetFactory dataSetFactory =
              new PlanejamentoEstrategicoDataSetFactory();
          FormulaDataSet dataSet = dataSetFactory.createDataSet(colunasRowsData.stream()
              .map(FormulasRealizadoRowView::new)
              .collect(Collectors.toList()));

          colunasRowsData.stream()
              .filter(coluna -> StringUtils.isNotBlank(coluna.getRow().getDemonstrativo().getTxFormula()))
              .forEach(coluna -> {
                IndexedValue value =
                    dataSet.getValue(coluna.getRow().getDemonstrativo().getCdDemonstrativo().toString());

                if (value != null) {
                  // A null index asks for the value without an index position; a null result adds
                  // zero.
                  Double asDouble = value.toDouble((Index) null);
                  coluna.somaValorRealizado(asDouble != null ? asDouble : 0);
                }
              });
        });
  }

  /**
   * Adapts a column to the row shape the data set factory expects, copying the formula, the
   * demonstrativo and the comparado value when it is constructed, so later changes to the column
   * are not seen.
   */
  private static class FormulasRealizadoRowView implements PlanejamentoEstrategicoRowView {

    private String txFormula;
    private Demonstrativo demonstrativo;
    private Double vlFixo;

    public FormulasRealizadoRowView(ConsultaPlanejamentoEstrategicoPrevistoRealizadoColumnView column) {
      this.txFormula = column.getRow().getDemonstrativo().getTxFormula();
      this.demonstrativo = column.getRow().getDemonstrativo();
      this.vlFixo = column.getVlComparado();
    }

    @Override
    public String getTxFormula() {
      return this.txFormula;
    }

    @Override
    public Demonstrativo getDemonstrativo() {
      return this.demonstrativo;
    }

    @Override
    public double getValorFixo() {
      return this.vlFixo;
    }
  }
}
