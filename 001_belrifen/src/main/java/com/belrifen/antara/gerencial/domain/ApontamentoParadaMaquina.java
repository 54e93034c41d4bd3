/*
 * Builds the machine-stoppage chart from user-chosen filters. createView declares the parameters
 * under the PARAMETER_* keys: date range, company, report type, date type, machine, sector,
 * stoppage event and shift. createChart reads the values back under the same keys, loads the
 * referenced entities through the DAO, fills an ApontamentoParadaMaquinaFilter, and asks InformeBO
 * for report rows. Depending on the report type, it returns the first row's prebuilt bar or line
 * chart, or an empty localized line chart when there are no rows. The key constants are the
 * contract between the two methods, so a key changed in one place must change in the other.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.enums.OpcaoDataInformeEnum;
import com.belrifen.antara.enums.TipoRelatorioParada;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.lookup.EmpresaLookup;
import com.belrifen.antara.gerencial.Chart;
import com.belrifen.antara.gerencial.ChartView;
import com.belrifen.antara.gerencial.DateParameter;
import com.belrifen.antara.gerencial.IdentifierExtractorFactory;
import com.belrifen.antara.gerencial.ListOfValuesParameter;
import com.belrifen.antara.gerencial.LookupParameter;
import com.belrifen.antara.industrial.controleproducao.bo.InformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.EventoParada;
import com.belrifen.antara.industrial.controleproducao.lookup.EventoParadaLookup;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.lookup.OperacaoLookup;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.formulacao.lookup.MaquinaLookup;
import com.belrifen.antara.industrial.ordemproducao.domain.ApontamentoParadaMaquinaFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.ApontamentoParadaMaquinaReportView;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.industrial.programacaoproducao.lookup.TurnoLookup;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.Request;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import javax.annotation.Resource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.joda.time.LocalDate;

/**
 * Valores de apontamento de parada por Maquina
 *
 */
@AntaraService
public class ApontamentoParadaMaquina extends Chart {

    /**
     * Resolves the numeric identifiers read from the view into Empresa, Maquina, EventoParada,
     * Turno and Operacao entities inside createChart.
     */
    @Resource
    private DaoManager dao;

    /**
     * Runs the stoppage query for the assembled filter; the charts returned to the caller come
     * from its result rows.
     */
    @Resource
    private InformeBO informeBO;

    //--------------------------------------------------------------------------
    //
    //  Constants.
    //
    //--------------------------------------------------------------------------

    /**
     * Parameter "Data Inicial".
     */
    protected static final String PARAMETER_DATA_INICIAL    = "dataInicial";

    /**
     * Parameter "Data Final".
     */
    protected static final String PARAMETER_DATA_FINAL      = "dataFinal";

    /**
     * Parameter "Empresa".
     */
    protected static final String PARAMETER_CD_EMPRESA      = "cdEmpresa";

    /**
     * Parameter "Tipo Relatório".
     */
    protected static final String PARAMETER_TIPO_RELATORIO  = "tipoRelatorio";

    /**
     * Parameter "Tipo Data".
     */
    protected static final String PARAMETER_TIPO_DATA       = "tipoData";

    /**
     * Parameter "Evento Parada".
     */
    protected static final String PARAMETER_ID_EVENTO_PARADA  = "idEventoParada";

    /**
     * Parameter "Turno".
     */
    protected static final String PARAMETER_CD_TURNO        = "cdTurno";

    /**
     * Parameter "Maquina".
     */
    protected static final String PARAMETER_ID_MAQUINA      = "cdMaquina";

    /**
     * Parameter "Setor".
     */
    protected static final String PARAMETER_CD_SETOR        = "cdSetor";

    /**
     * View ID.
     */
    protected static final String VIEW_ID                   = "ApontamentoParadaMaquinaID";

    //--------------------------------------------------------------------------
    //
    //  Constructors.
    //
    //--------------------------------------------------------------------------

    /**
     * Construct a new instance of this class.
     */
    public ApontamentoParadaMaquina(){
        // VIEW_ID holds the same literal that ApontamentoParadaMaquinaView passes to
        // AbstractChartView, so both values have to be kept identical.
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

        // The start date defaults to one month before today and the end date to today, so an
        // untouched view covers the last month.
        ApontamentoParadaMaquinaView view = new ApontamentoParadaMaquinaView();

        //Data Inicial
        view.parameters().add( new DateParameter( PARAMETER_DATA_INICIAL, "INICIO", new LocalDate(new LocalDate().minusMonths(1)) , true ) );

        //Data Final
        view.parameters().add( new DateParameter( PARAMETER_DATA_FINAL, "FIM", new LocalDate(), true ) );

        //Empresa
        LookupParameter<Empresa> empresaParameter = new LookupParameter<Empresa>(PARAMETER_CD_EMPRESA, "EMPRESA",
                                            EmpresaLookup.class.getName(), true,  IdentifierExtractorFactory.createExtractorForEmpresa());
        // Company and machine are built with the extra true flag, and createChart reads both
        // without a null check. Sector, event and shift are built without the flag and are
        // null-checked there.
        view.parameters().add( empresaParameter );

        //Tipo Relatorio
        ListOfValuesParameter.Value[] valuesTipoRelatorio = createValoresTipoRelatorio();
        // The codes "0" (Pareto total) and "1" (spreadsheet total) are what createChart compares
        // against. "1" selects TOTAL_PLANILHA and the bar chart, and anything else selects
        // TOTAL_PARETO and the line chart.
        view.parameters().add(new ListOfValuesParameter(PARAMETER_TIPO_RELATORIO, "TIPO_RELATORIO", valuesTipoRelatorio, true)) ;

        //Tipo Data
        ListOfValuesParameter.Value[] valuesTipoData  = createValoresTipoData();
        // createChart maps "2" to DATA_INFORME_AJUSTADA and "1" to DATA_INFORME_SAIDA; any other
        // value, including null, becomes DATA_INFORME.
        view.parameters().add(new ListOfValuesParameter(PARAMETER_TIPO_DATA, "TIPO_DATA", valuesTipoData, true)) ;

        //Maquina
        LookupParameter<Maquina> maquinaParameter = new LookupParameter<Maquina>(PARAMETER_ID_MAQUINA, "MAQUINA",
                MaquinaLookup.class.getName(), true,  IdentifierExtractorFactory.createExtractorForMaquina());
        // The value stored under this key is parsed as an Integer and loaded with
        // dao.get(Maquina.class, ...) in createChart.
        view.parameters().add( maquinaParameter );

        //Setor
        LookupParameter<Operacao> setorParameter = new LookupParameter<Operacao>(PARAMETER_CD_SETOR, "SETOR", OperacaoLookup.class.getName(),
                IdentifierExtractorFactory.createExtractorForOperacao());
        // The sector lookup receives two extra lookup parameters, situation "A" and operation type
        // "P", which narrow the Operacao records it offers.
        setorParameter.addParameter(OperacaoLookup.PARAMETER_SITUACAO, "A");
        setorParameter.addParameter(OperacaoLookup.PARAMETER_DM_TIPO_OPERACAO, "P");   //Filtra apenas operações do tipo "P"
        view.parameters().add( setorParameter );

        //Evento Parada
        LookupParameter<EventoParada> eventoParadaParameter = new LookupParameter<EventoParada>(PARAMETER_ID_EVENTO_PARADA, "EVENTO_PARADA", EventoParadaLookup.class.getName(),
                IdentifierExtractorFactory.createExtractorForEventoParada());
        // The stoppage event is optional; when chosen, its name is appended to the chart subtitle
        // and it is set on the filter.
        view.parameters().add( eventoParadaParameter );

        //Turno
        LookupParameter<Turno> turnoParameter = new LookupParameter<Turno>(PARAMETER_CD_TURNO, "TURNO", TurnoLookup.class.getName(),
                IdentifierExtractorFactory.createExtractorForTurno());
        // The shift is optional and is passed to the filter as null when not chosen.
        view.parameters().add( turnoParameter );

        return view;
    }

    /**
     * The labels are localized when the view is built, while the codes stay fixed, so createChart
     * depends only on "0" and "1".
     */
    private ListOfValuesParameter.Value[] createValoresTipoRelatorio() {
        ListOfValuesParameter.Value[] values = new ListOfValuesParameter.Value[2];
        values[0] = new ListOfValuesParameter.Value(DefaultMessages.get("TOTAL") + " Pareto", "0");
        values[1] = new ListOfValuesParameter.Value(DefaultMessages.get("TOTAL") + " " + DefaultMessages.get("PLANILHA"), "1");
        return values;
    }

    /**
     * Three date bases are offered; their codes "0", "1" and "2" are decoded by the nested
     * conditional in createChart.
     */
    private ListOfValuesParameter.Value[] createValoresTipoData() {
        ListOfValuesParameter.Value[] values = new ListOfValuesParameter.Value[3];
        values[0] = new ListOfValuesParameter.Value(DefaultMessages.get("DATA_INFORME"), "0");
        values[1] = new ListOfValuesParameter.Value(DefaultMessages.get("DATA_INFORME_SAIDA"), "1");
        values[2] = new ListOfValuesParameter.Value(DefaultMessages.get("DATA_INFORME_AJUSTADA"), "2");
        return values;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected JFreeChart createChart(ChartView view) {

        // Lookups and the report call may raise AntaraException, which is wrapped in a
        // RuntimeException at the end of the method.
        try {

            LocalDate dataInicial = (LocalDate) view.getParameterValue(PARAMETER_DATA_INICIAL);
            LocalDate dataFinal = (LocalDate) view.getParameterValue(PARAMETER_DATA_FINAL);

            // The value is converted with String.valueOf and then parsed, so it works whether the
            // view holds an Integer or a numeric String. A null value becomes "null", which
            // Integer.valueOf rejects with NumberFormatException.
            Integer cdEmpresa = Integer.valueOf(String.valueOf(view.getParameterValue(PARAMETER_CD_EMPRESA)));
            Empresa empresa = dao.get(Empresa.class, cdEmpresa);

            Integer idMaquina = Integer.valueOf(String.valueOf(view.getParameterValue(PARAMETER_ID_MAQUINA)));
            Maquina maquina = dao.get(Maquina.class, idMaquina);

            // Each optional lookup stays null when nothing was chosen, and that null is handed to
            // the filter unchanged.
            EventoParada eventoParada = null;
            if (view.getParameterValue(PARAMETER_ID_EVENTO_PARADA) != null) {
                Integer idEventoParada = Integer.valueOf(String.valueOf(view.getParameterValue(PARAMETER_ID_EVENTO_PARADA)));
                eventoParada = dao.get(EventoParada.class, idEventoParada);
            }

            String tipoRelatorio = (String) view.getParameterValue(PARAMETER_TIPO_RELATORIO);
            String tipoData = (String) view.getParameterValue(PARAMETER_TIPO_DATA);

            Turno turno = null;
            if (view.getParameterValue(PARAMETER_CD_TURNO) != null) {
                Integer idTurno = Integer.valueOf(String.valueOf(view.getParameterValue(PARAMETER_CD_TURNO)));
                turno= dao.get(Turno.class, idTurno);
            }

            Operacao setor = null;
            if (view.getParameterValue(PARAMETER_CD_SETOR) != null) {
                Integer idOperacao = Integer.valueOf(String.valueOf(view.getParameterValue(PARAMETER_CD_SETOR)));
                setor = dao.get(Operacao.class, idOperacao);
            }

            // The request locale is applied to the title texts only; the axis labels of the
            // fallback chart call DefaultMessages.get without a locale.
            Locale locale = Request.getCurrentContext().getLocale();

            // The subtitle starts on a new line. With both a company and an event it reads
            // "<EMPRESA label>: <nmFantasia> - <nmEventoParada>", and with no event the " - ..."
            // part is omitted.
            String subString = "\n" + ( empresa != null ? DefaultMessages.get("EMPRESA", locale) + ": " +  empresa.getNmFantasia() : "") +
                    ( eventoParada != null ? " - " +  eventoParada.getNmEventoParada() : "");

            // The title is used only by the empty fallback chart; charts returned from the report
            // rows carry their own titles.
            String txTitulo = DefaultMessages.get("VALORES_APONTAMENTO", locale) + " " +
                    DefaultMessages.get("PARADA", locale) + " " + DefaultMessages.get("MAQUINA", locale) + " " +
                    subString;

            ApontamentoParadaMaquinaFilter filter = new ApontamentoParadaMaquinaFilter();
            filter.setEmpresa(empresa);
            // A missing date falls back to today, so with both dates missing the range becomes the
            // current day.
            if (dataInicial == null) {
                dataInicial = new LocalDate();
            }

            if (dataFinal == null) {
                dataFinal = new LocalDate();
            }

            filter.setDataInicial(dataInicial);
            filter.setDataFinal(dataFinal);
            // The timestamp bounds cover whole days. The start is 00:00:00.000 of dataInicial, and
            // the end is the start of the day after dataFinal minus 1 ms, which is 23:59:59.999 on
            // dataFinal.
            filter.setDateInicial(dataInicial.toDateTimeAtStartOfDay().toDate());
            filter.setDateFinal(dataFinal.toDateTimeAtStartOfDay().plusDays(1).minusMillis(1).toDate());
            // A null report type is normalized to "0" (Pareto). The same normalized value later
            // chooses between the bar chart and the line chart.
            if (tipoRelatorio == null) {
                tipoRelatorio = "0";
            }
            filter.setTipoRelatorio("1".equals(tipoRelatorio) ?
                    TipoRelatorioParada.TOTAL_PLANILHA: TipoRelatorioParada.TOTAL_PARETO);
            filter.setOpcaoDataInformeEnum("2".equals(tipoData) ? OpcaoDataInformeEnum.DATA_INFORME_AJUSTADA :
                    "1".equals(tipoData) ? OpcaoDataInformeEnum.DATA_INFORME_SAIDA : OpcaoDataInformeEnum.DATA_INFORME);
            filter.setEventoParada(eventoParada);
            filter.setTurno(turno);
            filter.setMaquina(maquina);
            filter.setSetor(setor);

            // Returns the report rows for the filter; only the first row's charts are used below.
            List<ApontamentoParadaMaquinaReportView> result = informeBO.getApontamentosParadasMaquinas(filter);

            // A null or empty result falls through to the empty chart built in the else branch.
            if (result != null && result.size() > 0) {

                // Spreadsheet total ("1") shows the first row's bar chart; every other value shows
                // its line chart.
                if ("1".equals(tipoRelatorio)) {
                    return result.get(0).getGraficoBarChart();
                } else {
                    return result.get(0).getGraficoLineChart();
                }

            }else{
                // The fallback is a vertical line chart with no dataset. Stoppage events are on
                // the category axis and cumulative relative frequency in percent is on the value
                // axis, with legend and tooltips on and URLs off.
                return ChartFactory.createLineChart(
                        txTitulo,
                        DefaultMessages.get("EVENTO_PARADA"), DefaultMessages.get("PERCENTUAL") + " " + DefaultMessages.get("FREQUENCIA_ACUMULADA_RELATIVA") +" (%)",
                        null, PlotOrientation.VERTICAL,
                        true, true, false
                );
            }

        }
        catch(AntaraException exception){
            // AntaraException is rethrown unchecked so that it can leave createChart.
            throw new RuntimeException(exception);
        }


    }

}
