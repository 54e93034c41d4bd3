/*
 * Builds the daily classification chart. createView declares year, month, company,
 * production-order type, base-animal and size parameters. createChart reads these back under the
 * same keys, resolves the optional lookups through the DAO, and fills a
 * ClassificacaoDiariaReportFilter covering one month or a whole year with fixed report options. It
 * passes the filter to the report facade and takes the chart from the filter that comes back,
 * falling back to an empty pie chart when none is set.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.classificacao.report.ClassificacaoDiariaReportFacade;
import com.belrifen.antara.classificacao.report.ClassificacaoDiariaReportFilter;
import com.belrifen.antara.classificacao.report.ClassificacaoDiariaTipoReport;
import com.belrifen.antara.classificacao.report.QuebraClassificacaoDiaria;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.lookup.EmpresaLookup;
import com.belrifen.antara.gerencial.Chart;
import com.belrifen.antara.gerencial.ChartView;
import com.belrifen.antara.gerencial.IdentifierExtractorFactory;
import com.belrifen.antara.gerencial.IntegerParameter;
import com.belrifen.antara.gerencial.LookupParameter;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.lookup.TipoOrdemProducaoLookup;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.lookup.DetalheCaracteristicaLookup;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;

import javax.annotation.Resource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.joda.time.LocalDate;

/**
 * Gráfico de classificação diária
 *
 */
@AntaraService
public class ClassificacaoDiaria extends Chart {

    /**
     * Loads the Empresa, TipoOrdemProducao and DetalheCaracteristica entities chosen in the view.
     */
    @Resource
    private DaoManager dao;

    /**
     * Runs the classification report and returns the filter carrying the resulting JFreeChart.
     */
    @Resource
    private ClassificacaoDiariaReportFacade service;

    //--------------------------------------------------------------------------
    //
    //  Constants.
    //
    //--------------------------------------------------------------------------

    /**
     * Parameter "Ano".
     */
    protected static final String PARAMETER_ANO = "ano";

    /**
     * Parameter "Mes".
     */
    protected static final String PARAMETER_MES = "mes";

    /**
     * Parameter "Empresa".
     */
    protected static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

    /**
     * Parameter "Tipo OP".
     */
    protected static final String PARAMETER_CD_TIPO_OP = "cdTipoOp";

    /**
     * Parameter "Animal Base".
     */
    protected static final String PARAMETER_CD_ANIMAL_BASE = "cdAnimalBase";

    /**
     * Parameter "Tamanho".
     */
    protected static final String PARAMETER_CD_TAMANHO = "cdTamanho";

    /**
     * View ID.
     */
    protected static final String VIEW_ID = "ClassificacaoDiariaID";


    //--------------------------------------------------------------------------
    //
    //  Constructors.
    //
    //--------------------------------------------------------------------------

    /**
     * Construct a new instance of this class.
     */
    public ClassificacaoDiaria(){
        // VIEW_ID holds the same literal that ClassificacaoDiariaView passes to AbstractChartView,
        // so both values have to be kept identical.
        super(VIEW_ID);
    }

    //--------------------------------------------------------------------------
    //
    //  Methods: Chart
    //
    //--------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public ChartView createView() {

        // Year and month are built with the true flag, but createChart still handles null by using
        // the current year and all twelve months.
        ClassificacaoDiariaView view = new ClassificacaoDiariaView();

        //Ano
        view.parameters().add( new IntegerParameter(PARAMETER_ANO, "ANO", true) );

        //Mes
        view.parameters().add( new IntegerParameter(PARAMETER_MES, "MES", true) );

        //Empresa
        LookupParameter<Empresa> empresaParameter = new LookupParameter<Empresa>(PARAMETER_CD_EMPRESA, "EMPRESA",
                EmpresaLookup.class.getName(), true,  IdentifierExtractorFactory.createExtractorForEmpresa());
        view.parameters().add( empresaParameter );

        //Tipo OP
        LookupParameter<TipoOrdemProducao> tipoOpParameter = new LookupParameter<TipoOrdemProducao>(PARAMETER_CD_TIPO_OP, "TIPO_OP",
                TipoOrdemProducaoLookup.class.getName(), IdentifierExtractorFactory.createExtractorForTipoOrdemProducao());
        view.parameters().add( tipoOpParameter );

        //Animal Base
        LookupParameter<DetalheCaracteristica> animalBaseParameter = new LookupParameter<DetalheCaracteristica>(PARAMETER_CD_ANIMAL_BASE, "ANIMAL_BASE",
                DetalheCaracteristicaLookup.class.getName(), IdentifierExtractorFactory.createExtractorForDetalheCaracteristica());
        // Base animal and size share the DetalheCaracteristica lookup and are told apart only by
        // the characteristic id passed here, so each list offers the details of a single
        // characteristic.
        animalBaseParameter.addParameter(DetalheCaracteristicaLookup.PARAMETER_ID_CARACTERISTICA, CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());
        view.parameters().add( animalBaseParameter );

        //Tamanho
        LookupParameter<DetalheCaracteristica> tamanhoParameter = new LookupParameter<DetalheCaracteristica>(PARAMETER_CD_TAMANHO, "TAMANHO",
                DetalheCaracteristicaLookup.class.getName(), IdentifierExtractorFactory.createExtractorForDetalheCaracteristica());
        tamanhoParameter.addParameter(DetalheCaracteristicaLookup.PARAMETER_ID_CARACTERISTICA, CaracteristicaEnum.TAMANHO.getIdCaracteristica());
        view.parameters().add( tamanhoParameter );

        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected JFreeChart createChart(ChartView view) {

        try {

            Integer ano = (Integer) view.getParameterValue(PARAMETER_ANO);
            Integer mes = (Integer) view.getParameterValue(PARAMETER_MES);

            // Company is read without a null check; a null value becomes "null" through
            // String.valueOf and fails in Integer.valueOf.
            Integer cdEmpresa = Integer.valueOf(String.valueOf(view.getParameterValue(PARAMETER_CD_EMPRESA)));
            Empresa empresa = dao.get(Empresa.class, cdEmpresa);

            // The production-order type, base animal and size are optional and stay null when not
            // chosen.
            TipoOrdemProducao tipoOrdemProducao = null;
            if (view.getParameterValue(PARAMETER_CD_TIPO_OP) != null) {
                Integer idTipoOrdemProducao = Integer.valueOf(String.valueOf(view.getParameterValue(PARAMETER_CD_TIPO_OP)));
                tipoOrdemProducao = dao.get(TipoOrdemProducao.class, idTipoOrdemProducao);
            }

            DetalheCaracteristica animalBase = null;
            if (view.getParameterValue(PARAMETER_CD_ANIMAL_BASE) != null) {
                Integer idAnimalBase = Integer.valueOf(String.valueOf(view.getParameterValue(PARAMETER_CD_ANIMAL_BASE)));
                animalBase = dao.get(DetalheCaracteristica.class, idAnimalBase);
            }

            DetalheCaracteristica tamanho = null;
            if (view.getParameterValue(PARAMETER_CD_TAMANHO) != null) {
                Integer idTamanho = Integer.valueOf(String.valueOf(view.getParameterValue(PARAMETER_CD_TAMANHO)));
                tamanho = dao.get(DetalheCaracteristica.class, idTamanho);
            }

            ClassificacaoDiariaReportFilter filter = new ClassificacaoDiariaReportFilter();
            // The code of the single chosen detail is handed to the Cds setters, or null when no
            // detail was chosen.
            filter.setCdsAnimalBase(animalBase == null ? null: animalBase.getCdDetalheCaracteristica());
            filter.setCdsTamanhos(tamanho == null ? null: tamanho.getCdDetalheCaracteristica());
            filter.setEmpresa(empresa);
            // The production-order type code is set only when one was chosen; otherwise the filter
            // keeps its own value.
            if (tipoOrdemProducao != null) {
                filter.setCdsTiposOrdensProducoes(tipoOrdemProducao.getCdTipoOrdemProducao());
            }
            // These report options are fixed for the chart: diario NAO, unidade de medida NAO,
            // quebra NORMAL and report type CLASSIFICACAO.
            filter.setDiario(SimNao.NAO);
            filter.setUnidadeMedida(SimNao.NAO);
            filter.setQuebra(QuebraClassificacaoDiaria.NORMAL);
            filter.setTipoReport(ClassificacaoDiariaTipoReport.CLASSIFICACAO);

            // A missing year defaults to the current year.
            if (ano == null) {
                ano = new LocalDate().getYear();
            }
            // Without a month, the range spans January to December; with a month, it spans that
            // month only.
            Integer mesInicial = 1;
            Integer mesFinal = 12;

            if (mes != null) {
                mesInicial = mes;
                mesFinal = mes;
            }

            // The end is the first day of mesFinal plus one month minus one day. For mes 2 in a
            // leap year this gives February 29, and with no month it gives December 31. A month
            // outside 1–12 makes the Joda LocalDate constructor throw.
            LocalDate anoMesInicial = new LocalDate(ano, mesInicial, 1);
            LocalDate anoMesFinal = new LocalDate(ano, mesFinal, 1);
            anoMesFinal = anoMesFinal.plusMonths(1).minusDays(1);

            filter.setDtInicial(anoMesInicial);
            filter.setDtFinal(anoMesFinal);

            // The facade returns the filter object, and the chart is read from it, so the local
            // reference is replaced by the returned one.
            filter = service.reportClassificacaoDiaria(filter);

            // With no chart returned, an empty pie chart with no dataset is shown, with legend and
            // tooltips on and URLs off.
            if (filter.getjFreeChart() != null) {
                return filter.getjFreeChart();
            }else{
                return ChartFactory.createPieChart(
                        DefaultMessages.get("CLASSIFICACAO_DIARIA"),
                        null,
                        true,
                        true,
                        false
                );
            }

        }
        catch(AntaraException exception){
            // AntaraException is rethrown unchecked so that it can leave createChart.
            throw new RuntimeException(exception);
        }


    }

}
