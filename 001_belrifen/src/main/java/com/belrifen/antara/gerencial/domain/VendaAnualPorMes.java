/*
 * Chart service that draws one year's sales by month as a 3D bar chart. createView builds the
 * parameter form: a year, a company lookup and a companhia lookup. createChart reads those values
 * back by the same key constants, loads the entities through the DAO and picks the company's
 * economic index. It then asks NotaClienteReportBO for the monthly totals and turns them into a
 * category dataset. Data access throws the checked AntaraException, which createChart rethrows
 * unchecked. The view id ties this class to VendaAnualPorMesView.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.lookup.EmpresaLookup;
import com.belrifen.antara.gerencial.Chart;
import com.belrifen.antara.gerencial.ChartView;
import com.belrifen.antara.gerencial.IdentifierExtractorFactory;
import com.belrifen.antara.gerencial.IntegerParameter;
import com.belrifen.antara.gerencial.LookupParameter;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.industrial.engenharia.lookup.CompanhiaLookup;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteReportBO;
import com.belrifen.antara.venda.pedido.bo.VendaPeriodo;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.Request;

import java.util.List;
import java.util.Locale;

import javax.annotation.Resource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

@AntaraService
public class VendaAnualPorMes extends Chart {
    @Resource
    private DaoManager dao;
    @Resource
    private NotaClienteReportBO notaClienteReportBO;
    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    /**
     * These keys are written by createView and read by createChart, so changing one side alone
     * makes getParameterValue miss the value.
     */
    protected final static String PARAMETER_ANO         ="ano";
    protected final static String PARAMETER_CD_EMPRESA  ="cdEmpresa";
    protected final static String PARAMETER_CD_COMPANHIA="cdCompanhia";
    /**
     * Also passed by VendaAnualPorMesView's constructor, linking the view to this chart.
     */
    protected final static String VIEW_ID = "VendaAnualPorMesID";

    public VendaAnualPorMes() {
        super(VIEW_ID);
    }


    @Override
    public ChartView createView() {
        VendaAnualPorMesView view =new VendaAnualPorMesView();
        // Year and company get a trailing true flag that the companhia lookup below lacks.
        // createChart null-checks only the companhia value.
        view.parameters().add(new IntegerParameter(PARAMETER_ANO,"ANO",true));
        LookupParameter<Empresa> empresaParameter = new LookupParameter<Empresa>(PARAMETER_CD_EMPRESA,"EMPRESA", EmpresaLookup.class.getName(), true, IdentifierExtractorFactory.createExtractorForEmpresa());
        view.parameters().add(empresaParameter);
        LookupParameter<Companhia> companhiaParameter = new LookupParameter<Companhia>(PARAMETER_CD_COMPANHIA,"COMPANHIA", CompanhiaLookup.class.getName(), IdentifierExtractorFactory.createExtractorForCompanhia());
        view.parameters().add(companhiaParameter);


        return view;
    }

    @Override
    protected JFreeChart createChart(ChartView view) {
        try {
            Integer         ano            = (Integer)view.getParameterValue(VendaAnualPorMes.PARAMETER_ANO);
            // The value goes through String.valueOf and then Integer.valueOf, so either an Integer
            // 5 or the text "5" gives 5. A null value becomes the text "null" and throws
            // NumberFormatException.
            Integer         cdEmpresa      = Integer.valueOf(String.valueOf(view.getParameterValue(PARAMETER_CD_EMPRESA))).intValue();
            Empresa         empresa        = dao.get(Empresa.class,cdEmpresa);


            Companhia companhia = null;
            // The companhia is optional. When it is absent, companhia stays null and the query
            // below receives null.
            if (view.getParameterValue(PARAMETER_CD_COMPANHIA) != null) {
                Integer identificador = Integer.valueOf(String.valueOf(view.getParameterValue(PARAMETER_CD_COMPANHIA))).intValue();
                companhia = dao.get(Companhia.class, identificador);
            }

            // The company's economic index is looked up once and passed to the sales query.
            IndiceEconomico   indiceEconomico   = indiceEconomicoBO.get(empresa);

            Locale  locale          = Request.getCurrentContext().getLocale();
            // Builds the second title line, for example "\nEMPRESA: Name       COMPANHIA: Other".
            // Each part is left out when its entity is null.
            String subString = "\n" + (empresa!=null          ? DefaultMessages.get("EMPRESA",locale)   + ": "  + empresa.getNmFantasia()   : "")
                                    + (companhia!=null        ? "       "+DefaultMessages.get("COMPANHIA",locale) + ": "  + companhia.getNmCompanhia()   : "");
            // The year is appended after three spaces only when present, then the subtitle follows
            // on a new line.
            String txTitulo = DefaultMessages.get("VENDA_/_ANO",locale) + ( ano==null    ? "" : "   " +ano  ) +  subString;

            List<VendaPeriodo>      vendas      = notaClienteReportBO.consultaVendasAnualPorMes(ano,empresa,companhia,indiceEconomico);
            // A null or empty result skips the dataset and falls through to a chart with the same
            // title and no data.
            if (vendas != null && vendas.size() > 0) {
                DefaultCategoryDataset ds = new DefaultCategoryDataset();
                for (VendaPeriodo vendaPeriodo : vendas) {
                    // The series key is the companhia name, or "" without one, so all bars form
                    // one series with one column per anoMes. A repeated anoMes overwrites the
                    // earlier total.
                    ds.setValue(vendaPeriodo.getTotalVendas(), (companhia!=null ? companhia.getNmCompanhia() : ""), vendaPeriodo.getAnoMes());
                }

                // Arguments are: title, category axis label MES, value axis "$", vertical bars,
                // legend on, tooltips on, URLs off.
                JFreeChart chart = ChartFactory.createBarChart3D(txTitulo, DefaultMessages.get("MES", locale), "$", ds,
                        PlotOrientation.VERTICAL, true, true, false);
                CategoryPlot plot = (CategoryPlot) chart.getPlot();
                // Half transparency keeps bars behind the front row visible in the 3D view.
                plot.setForegroundAlpha(0.5f);
                return chart;
            }
            return ChartFactory.createBarChart3D(txTitulo, DefaultMessages.get("MES",locale), "$", null,
                    PlotOrientation.VERTICAL, true, true, false);
        } catch (AntaraException e) {
            throw new RuntimeException(e);
        }
    }

}
