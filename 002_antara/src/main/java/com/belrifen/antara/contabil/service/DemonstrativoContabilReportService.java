/*
 * Builds accounting statement reports: a monthly evolution, a two-year report, a three-year
 * comparison and a single-period report. Each builder loads the statement lines from the DAO,
 * sorts them into their structured order and wraps them in a TipoDemonstrativoContabilRepView. It
 * then applies the requested unit to every line. Next it fills plain lines by summing the entry
 * values of the accounts linked to each line. Last, it evaluates the lines that carry a formula,
 * once per report column, through setValoresFormula. The formula step builds its data set from the
 * filled container, so it must run after the fill step. The service keeps no state of its own
 * besides its injected collaborators; every value is written in place into the line views it
 * returns.
 */
package com.belrifen.antara.contabil.service;

import com.belrifen.antara.contabil.dao.DemonstrativoContabilReportDAO;
import com.belrifen.antara.contabil.demonstrativo.DemonstrativoExtractorFactory;
import com.belrifen.antara.contabil.demonstrativo.DemonstrativoValueExtractor;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoConta;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoPeriodoRepFilter;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoPeriodoRepView;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoRepFilter;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoRepView;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoTotalAnosRepView;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoTotalMesesRepView;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoValueRepView;
import com.belrifen.antara.contabil.demonstrativo.domain.TipoDemonstrativoContabilRepView;
import com.belrifen.antara.contabil.demonstrativo.domain.TipoDemonstrativoIndicadorRepView;
import com.belrifen.antara.contabil.util.DemonstrativoFormatUtil;
import com.belrifen.antara.contabil.valor.DataSetFactoryCore;
import com.belrifen.antara.enums.Mes;
import com.belrifen.antara.enums.ReaisCentenasMilhares;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.FormulaParser;
import com.belrifen.antara.util.formula.IndexedValue;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Stateless report builder; the line views it creates are handed back to the caller and are not
 * kept.
 */
@AntaraService
public class DemonstrativoContabilReportService {

    /**
     * Supplies the statement lines, the accounts linked to each line and the client data used by
     * the two-year report.
     */
    @Resource
    protected DemonstrativoContabilReportDAO demonstrativoDAO;

    /**
     * Resolves the indexer parameter for a company and economic index pair; it is looked up per
     * fill pass and again per formula line.
     */
    @Resource
    protected ParametroIndexadorBO parametroIndexadorBO;

    /**
     * Returns the entry total of one account for a filter and a reference date; every plain value
     * in this class is a sum of these totals.
     */
    @Resource
    protected ValorLancamentoContabilReportService valorContabilReportService;

    /**
     * Produces twelve value slots per line, one per month of the filter's year. The formula pass
     * then runs once for each Mes constant with a month extractor, so a formula line gets its own
     * value in every month column.
     */
    public TipoDemonstrativoContabilRepView buildReportDemostrativoEvolucaoMensal(DemonstrativoRepFilter filter) {
        List<DemonstrativoTotalMesesRepView> result = getDemonstrativosRepViewOrdenado(filter, DemonstrativoTotalMesesRepView.class);
        TipoDemonstrativoContabilRepView tipoDemonstrativo = createTipoDemonstrativo(result, filter);
        setUnidade(tipoDemonstrativo, filter.getUnidade());
        setValoresPorMeses(result, filter);
        for (Mes month : Mes.values()) {
            setValoresFormula(tipoDemonstrativo, filter, DemonstrativoExtractorFactory.createExtractorMonth(month));
        }
        return tipoDemonstrativo;
    }

    /**
     * Two columns, the filter date and one year earlier, plus client data read from the DAO. The
     * year formulas run before the last-year formulas; each pass only reads its own column through
     * its extractor.
     */
    public TipoDemonstrativoContabilRepView buildReportCV(DemonstrativoRepFilter filter) {
        List<DemonstrativoTotalAnosRepView> result = getDemonstrativosRepViewOrdenado(filter, DemonstrativoTotalAnosRepView.class);
        TipoDemonstrativoContabilRepView tipoDemonstrativo = createTipoDemonstrativo(result, filter);
        setUnidade(tipoDemonstrativo, filter.getUnidade());
        tipoDemonstrativo.setDadosCliente(demonstrativoDAO.getDadosClienteParametroContabil(filter));
        setaValorDoisAnosPorDemonstrativo(result, filter);
        setValoresFormula(tipoDemonstrativo, filter, DemonstrativoExtractorFactory.createExtractorYear());
        setValoresFormula(tipoDemonstrativo, filter, DemonstrativoExtractorFactory.createExtractorLastYear());
        return tipoDemonstrativo;
    }

    /**
     * Writes the same unit to every line in the container. Because the container holds exactly the
     * list built from the DAO result, every returned line gets the unit.
     */
    private void setUnidade(TipoDemonstrativoContabilRepView tipoDemonstrativo, ReaisCentenasMilhares reaisCentenasMilhares) {
        for (DemonstrativoRepView demonstrativoRepView : tipoDemonstrativo.getDemonstrativos()) {
            demonstrativoRepView.setUnidade(reaisCentenasMilhares);
        }
    }

    /**
     * Same flow as buildReportCV with a third column two years before the filter date, and no
     * client data.
     */
    public TipoDemonstrativoContabilRepView buildReportAnaliseVertHor(DemonstrativoRepFilter filter) {
        List<DemonstrativoTotalAnosRepView> result = getDemonstrativosRepViewOrdenado(filter, DemonstrativoTotalAnosRepView.class);
        TipoDemonstrativoContabilRepView tipoDemonstrativo = createTipoDemonstrativo(result, filter);
        setUnidade(tipoDemonstrativo, filter.getUnidade());
        setaValorTresAnosPorDemonstrativo(result, filter);
        setValoresFormula(tipoDemonstrativo, filter, DemonstrativoExtractorFactory.createExtractorYear());
        setValoresFormula(tipoDemonstrativo, filter, DemonstrativoExtractorFactory.createExtractorLastYear());
        setValoresFormula(tipoDemonstrativo, filter, DemonstrativoExtractorFactory.createExtractorBeforeLastYear());
        return tipoDemonstrativo;
    }

    /**
     * A single column per line, using the period filter's start and end dates. The demonstrativo
     * extractor then fills that column for formula lines.
     */
    public TipoDemonstrativoContabilRepView buildReportDemostrativoPeriodo(DemonstrativoPeriodoRepFilter filter) {
        List<DemonstrativoPeriodoRepView> result = getDemonstrativosRepViewOrdenado(filter, DemonstrativoPeriodoRepView.class);
        TipoDemonstrativoContabilRepView tipoDemonstrativo = createTipoDemonstrativo(result, filter);
        setUnidade(tipoDemonstrativo, filter.getUnidade());
        setValoresPorDemostrativo(result, filter);
        setValoresFormula(tipoDemonstrativo, filter, DemonstrativoExtractorFactory.createExtractorDemonstrativo());
        return tipoDemonstrativo;
    }

    /**
     * The indexer is looked up once and set on every line, formula lines included, before the
     * skip. Formula lines get no value here; their value is written later by setValoresFormula.
     */
    private void setValoresPorDemostrativo(List<DemonstrativoPeriodoRepView> result, DemonstrativoPeriodoRepFilter filter) {
        ParametroIndexador parametroIndexador = getParametroIndexador(filter);

        for (DemonstrativoPeriodoRepView demonstrativoRepView : result) {
            demonstrativoRepView.setParametroIndexador(parametroIndexador);
            if (StringUtils.isNotEmpty(demonstrativoRepView.getTxFormula())) {
                continue;
            }
            DemonstrativoValueRepView demonstrativoValue = createDemonstrativoValue(demonstrativoRepView, filter.getDtInicial(), filter.getDtFinal(), filter);
            demonstrativoRepView.setDemonstrativoValue(demonstrativoValue);
        }
    }

    /**
     * Sums the account totals for dtFinal with DecimalUtil.somar at scale 2. For example, accounts
     * of 100.25 and -40.10 give 60.15. A line with no linked accounts yields 0.
     */
    private DemonstrativoValueRepView createDemonstrativoValue(DemonstrativoPeriodoRepView demonstrativoRepView, LocalDate dtInicial, LocalDate dtFinal, DemonstrativoPeriodoRepFilter filter) {
        List<DemonstrativoConta> demonstrativosContas = demonstrativoDAO.getDemonstrativosContas(demonstrativoRepView);
        Double valueYear = 0d;
        for (DemonstrativoConta demonstrativoConta : demonstrativosContas) {
            valueYear = DecimalUtil.somar(valueYear, valorContabilReportService.getValorLancamentos(demonstrativoConta, filter, dtFinal), 2);
        }
        DemonstrativoValueRepView demonstrativoValueYear = demonstrativoRepView.createDemonstrativoValueDefault(valueYear);
        return demonstrativoValueYear;
    }

    /**
     * ordenaEstruturado works on the list in place, since its result is not used. The sorted order
     * is the order in which the report rows and the formula pass see the lines.
     */
    private <T extends DemonstrativoRepView> List<T> getDemonstrativosRepViewOrdenado(DemonstrativoRepFilter filter, Class<T> clazz) {
        List<T> result = demonstrativoDAO.getDemonstrativos(filter, clazz);
        DemonstrativoFormatUtil.ordenaEstruturado(result);
        return result;
    }

    /**
     * Builds one data set and one parser from the whole container for the given extractor, so a
     * formula can reference any line's value in that column. Each formula line is parsed and
     * converted with the filter's economic index. The result is stored in the value slot that the
     * extractor selects. Lines with no formula are left untouched.
     */
    protected void setValoresFormula(TipoDemonstrativoContabilRepView tipoDemonstrativo, DemonstrativoRepFilter filter, final DemonstrativoValueExtractor<? extends DemonstrativoRepView> extractor) {
        FormulaDataSet dataSetYear = DataSetFactoryCore.createFactory(extractor).createDataSet(tipoDemonstrativo);
        FormulaParser parserYear = new FormulaParser(dataSetYear);
        for (DemonstrativoRepView demonstrativoRepView : tipoDemonstrativo.getDemonstrativos()) {
            if (StringUtils.isNotEmpty(demonstrativoRepView.getTxFormula())) {
                IndexedValue indexed = parserYear.parseValue(demonstrativoRepView.getTxFormula());
                double valor = indexed.toDouble(filter.getIndiceEconomico());
                // getParametroIndexador queries the BO again for each formula line rather than
                // reusing the instance set during the fill pass.
                DemonstrativoValueRepView demonstrativoValue = extractor.getDemonstrativoValue(getParametroIndexador(filter), demonstrativoRepView);
                demonstrativoValue.setValor(valor);
            }
        }
    }

    /**
     * The index from the filter is stored on the container, and every line from the list is added
     * in its current sorted order.
     */
    private TipoDemonstrativoContabilRepView createTipoDemonstrativo(List<? extends DemonstrativoRepView> result, DemonstrativoRepFilter filter) {
        TipoDemonstrativoContabilRepView tipoDemonstrativoView = new TipoDemonstrativoContabilRepView();
        tipoDemonstrativoView.setIndiceFiltro(filter.getIndiceEconomico());
        tipoDemonstrativoView.addAll(result);
        return tipoDemonstrativoView;
    }

    /**
     * Formula lines receive only the indexer; setValorDoisAnos fills the year and last-year values
     * of every plain line.
     */
    private void setaValorDoisAnosPorDemonstrativo(List<DemonstrativoTotalAnosRepView> result, DemonstrativoRepFilter filter) {
        ParametroIndexador parametroIndexador = getParametroIndexador(filter);

        for (DemonstrativoTotalAnosRepView demonstrativoRepView : result) {
            demonstrativoRepView.setParametroIndexador(parametroIndexador);
            if (StringUtils.isNotEmpty(demonstrativoRepView.getTxFormula())) {
                continue;
            }
            setValorDoisAnos(filter, demonstrativoRepView);
        }
    }

    /**
     * Extends the two-year fill with a third value two years before dtFiltro. If dtFiltro falls in
     * year Y, the columns are Y, Y-1 and Y-2. Joda's minusYears moves a 29 February to 28 February
     * when the target year is not a leap year.
     */
    protected void setaValorTresAnosPorDemonstrativo(List<DemonstrativoTotalAnosRepView> result, DemonstrativoRepFilter filter) {
        ParametroIndexador parametroIndexador = getParametroIndexador(filter);

        for (DemonstrativoTotalAnosRepView demonstrativoRepView : result) {
            demonstrativoRepView.setParametroIndexador(parametroIndexador);
            if (StringUtils.isNotEmpty(demonstrativoRepView.getTxFormula())) {
                continue;
            }
            setValorDoisAnos(filter, demonstrativoRepView);
            // Recomputed for each line from the same filter date, so all lines share the same
            // three reference dates.
            LocalDate dtBeforeLastYear = filter.getDtFiltro().minusYears(2);
            DemonstrativoValueRepView demonstrativoValueBeforeLastYear = createDemonstrativoValue(demonstrativoRepView, dtBeforeLastYear, filter);
            demonstrativoRepView.setDemonstrativoValueBeforeLastYear(demonstrativoValueBeforeLastYear);
        }
    }

    /**
     * Each column fetches the line's accounts from the DAO anew. A line with n accounts therefore
     * costs two DAO reads and 2n value lookups here.
     */
    protected void setValorDoisAnos(DemonstrativoRepFilter filter, DemonstrativoTotalAnosRepView demonstrativoRepView) {
        LocalDate dtYear = filter.getDtFiltro();
        LocalDate dtLastYear = dtYear.minusYears(1);
        DemonstrativoValueRepView demonstrativoValueYear = createDemonstrativoValue(demonstrativoRepView, dtYear, filter);
        demonstrativoRepView.setDemonstrativoValueYear(demonstrativoValueYear);
        DemonstrativoValueRepView demonstrativoValueLastYear = createDemonstrativoValue(demonstrativoRepView, dtLastYear, filter);
        demonstrativoRepView.setDemonstrativoValueLastYear(demonstrativoValueLastYear);
    }

    /**
     * This overload is chosen by the static type DemonstrativoTotalAnosRepView. The sum uses dtAno
     * as the reference date, with the same scale-2 addition as the period overload.
     */
    private DemonstrativoValueRepView createDemonstrativoValue(DemonstrativoTotalAnosRepView demonstrativoRepView, LocalDate dtAno, DemonstrativoRepFilter filter) {
        List<DemonstrativoConta> demonstrativosContas = demonstrativoDAO.getDemonstrativosContas(demonstrativoRepView);
        Double valueYear = 0d;
        for (DemonstrativoConta demonstrativoConta : demonstrativosContas) {
            valueYear = DecimalUtil.somar(valueYear, valorContabilReportService.getValorLancamentos(demonstrativoConta, filter, dtAno), 2);
        }
        DemonstrativoValueRepView demonstrativoValueYear = demonstrativoRepView.createDemonstrativoValueDefault(valueYear);
        return demonstrativoValueYear;
    }

    /**
     * Requires a logged-in company and an economic index on the filter. Either of these being null
     * causes a NullPointerException before the BO is called.
     */
    private ParametroIndexador getParametroIndexador(DemonstrativoRepFilter filter) {
        Integer cdEmpresa = filter.getEmpresaLogada().getCdEmpresa();
        Integer idIndiceEconomico = filter.getIndiceEconomico().getIdIndiceEconomico();
        return parametroIndexadorBO.getParametroIndexador(cdEmpresa, idIndiceEconomico);
    }

    /**
     * Same pattern as the yearly fill passes: every line receives the indexer, and plain lines get
     * their twelve monthly values.
     */
    protected void setValoresPorMeses(List<DemonstrativoTotalMesesRepView> result, DemonstrativoRepFilter filter) {
        ParametroIndexador parametroIndexador = getParametroIndexador(filter);

        for (DemonstrativoTotalMesesRepView demonstrativoRepView : result) {
            demonstrativoRepView.setParametroIndexador(parametroIndexador);
            if (StringUtils.isNotEmpty(demonstrativoRepView.getTxFormula())) {
                continue;
            }
            setValorPorMes(filter, demonstrativoRepView);
        }
    }

    /**
     * Each month takes the filter's year, switches to that month and moves to the month's last
     * day. Joda's withMonthOfYear clamps the day first, so a day of 31 moved to February becomes
     * the 28th or 29th before getUltimoDiaMes applies. Every month therefore resolves to its own
     * last day, and each month triggers a separate account lookup.
     */
    private void setValorPorMes(DemonstrativoRepFilter filter, DemonstrativoTotalMesesRepView demonstrativoRepView) {
        LocalDate dtYear = filter.getDtFiltro();
        for (Mes month : Mes.values()) {
            LocalDate dateWithMonthOfYear = DateUtils.getUltimoDiaMes(dtYear.withMonthOfYear(month.getNumeroMes()));
            DemonstrativoValueRepView demonstrativoValueMonth = createDemonstrativoValue(demonstrativoRepView, dateWithMonthOfYear, filter);
            addDemonstrativoValueMonth(demonstrativoRepView, month, demonstrativoValueMonth);
        }

    }

    /**
     * Overload for the monthly view; it sums the account totals for one month-end date at scale 2
     * and returns 0 when the line has no accounts.
     */
    private DemonstrativoValueRepView createDemonstrativoValue(DemonstrativoTotalMesesRepView demonstrativoRepView, LocalDate dtAno, DemonstrativoRepFilter filter) {
        List<DemonstrativoConta> demonstrativosContas = demonstrativoDAO.getDemonstrativosContas(demonstrativoRepView);
        Double valueMonth = 0d;
        for (DemonstrativoConta demonstrativoConta : demonstrativosContas) {
            valueMonth = DecimalUtil.somar(valueMonth, valorContabilReportService.getValorLancamentos(demonstrativoConta, filter, dtAno), 2);
        }
        DemonstrativoValueRepView demonstrativoValue = demonstrativoRepView.createDemonstrativoValueDefault(valueMonth);
        return demonstrativoValue;
    }

    /**
     * Runs the three-year fill and formula passes on a caller-supplied list without sorting it or
     * setting a unit. The temporary container is discarded, so the results live only in the list's
     * elements.
     */
    protected void calculaDemonstrativosTresAnos(List<DemonstrativoTotalAnosRepView> demonstrativos, DemonstrativoRepFilter filter) {
        TipoDemonstrativoContabilRepView tipoDemonstrativo = createTipoDemonstrativo(demonstrativos, filter);
        setaValorTresAnosPorDemonstrativo(demonstrativos, filter);
        setValoresFormula(tipoDemonstrativo, filter, DemonstrativoExtractorFactory.createExtractorYear());
        setValoresFormula(tipoDemonstrativo, filter, DemonstrativoExtractorFactory.createExtractorLastYear());
        setValoresFormula(tipoDemonstrativo, filter, DemonstrativoExtractorFactory.createExtractorBeforeLastYear());
    }

    /**
     * Evaluates only the formula lines of an indicator container, in year, last-year, then
     * before-last-year order. The plain values it reads must already be filled.
     */
    protected void setValoresTresAnosFormula(TipoDemonstrativoIndicadorRepView tipoDemonstrativo, DemonstrativoRepFilter demonstrativoFilter) {
        setValoresFormula(tipoDemonstrativo, demonstrativoFilter, DemonstrativoExtractorFactory.createExtractorYear());
        setValoresFormula(tipoDemonstrativo, demonstrativoFilter, DemonstrativoExtractorFactory.createExtractorLastYear());
        setValoresFormula(tipoDemonstrativo, demonstrativoFilter, DemonstrativoExtractorFactory.createExtractorBeforeLastYear());
    }

    /**
     * Maps each Mes constant to its month setter. The default branch stores nothing, so a constant
     * without a case leaves that month's slot unset.
     */
    private void addDemonstrativoValueMonth(DemonstrativoTotalMesesRepView demonstrativoRepView, Mes month, DemonstrativoValueRepView demonstrativoValueMonth) {
        switch (month) {
            case JANEIRO:
                demonstrativoRepView.setDemonstrativoValueMonthJaneiro(demonstrativoValueMonth);
                break;
            case FEVEREIRO:
                demonstrativoRepView.setDemonstrativoValueMonthFevereiro(demonstrativoValueMonth);
                break;
            case MARCO:
                demonstrativoRepView.setDemonstrativoValueMonthMarco(demonstrativoValueMonth);
                break;
            case ABRIL:
                demonstrativoRepView.setDemonstrativoValueMonthAbril(demonstrativoValueMonth);
                break;
            case MAIO:
                demonstrativoRepView.setDemonstrativoValueMonthMaio(demonstrativoValueMonth);
                break;
            case JUNHO:
                demonstrativoRepView.setDemonstrativoValueMonthJunho(demonstrativoValueMonth);
                break;
            case JULHO:
                demonstrativoRepView.setDemonstrativoValueMonthJulho(demonstrativoValueMonth);
                break;
            case AGOSTO:
                demonstrativoRepView.setDemonstrativoValueMonthAgosto(demonstrativoValueMonth);
                break;
            case SETEMBRO:
                demonstrativoRepView.setDemonstrativoValueMonthSetembro(demonstrativoValueMonth);
                break;
            case OUTUBRO:
                demonstrativoRepView.setDemonstrativoValueMonthOutubro(demonstrativoValueMonth);
                break;
            case NOVEMBRO:
                demonstrativoRepView.setDemonstrativoValueMonthNovembro(demonstrativoValueMonth);
                break;
            case DEZEMBRO:
                demonstrativoRepView.setDemonstrativoValueMonthDezembro(demonstrativoValueMonth);
                break;

            default:
                break;
        }
    }

}
