/*
 * Builds a 3D pie chart with one section per year, each holding a company's purchase order total
 * within a range of years, optionally under a chosen economic index. createView registers two
 * integer year parameters and two lookups. createChart reads them back by the same keys, widens
 * the years to whole calendar years, and asks PedidoCompraBO for the per-year totals. Each
 * returned item becomes a section labelled by PedidoCompraAnualLabelGenerator. An empty or null
 * result still yields a chart with the same title but no dataset.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.lookup.EmpresaLookup;
import com.belrifen.antara.geral.lookup.IndiceEconomicoLookup;
import com.belrifen.antara.gerencial.Chart;
import com.belrifen.antara.gerencial.ChartView;
import com.belrifen.antara.gerencial.IdentifierExtractorFactory;
import com.belrifen.antara.gerencial.IntegerParameter;
import com.belrifen.antara.gerencial.LookupParameter;
import com.belrifen.antara.materiais.compras.bo.PedidoCompraBO;
import com.belrifen.antara.venda.pedido.bo.CompraVendaItem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.Request;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Resource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.util.Rotation;
import org.joda.time.LocalDate;

/**
 *
 * Este gráfico mostra os pedidos de compra nos últimos 'n' anos,
 * O User deve entrar com um range de anos, a empresa e o índice econômico
 *
 */

@AntaraService
public class PedidoCompraAnual extends Chart {

    @Resource
    private DaoManager dao;

    @Resource
    private PedidoCompraBO pedidoCompraBO;

    /**
     * These keys are shared by createView and createChart, so both methods must use the same
     * strings.
     */
    protected static final String PARAMETER_ANO_INICIAL = "anoInicial";
    protected static final String PARAMETER_ANO_FINAL   = "anoFinal";
    protected static final String PARAMETER_CD_EMPRESA  = "cdEmpresa";
    protected static final String PARAMETER_ID_INDICE_ECONOMICO = "idIndiceEconomico";
    protected static final String VIEW_ID = "CompraAnualID";

    /**
     * Represents the yearly purchase orders chart.
     */
    public PedidoCompraAnual() {
            super(VIEW_ID);
    }

    /**
     * This method creates a view for this chart.
     *
     * @return A chart view for this chart.
     */
    public ChartView createView() {
        PedidoCompraAnualView view = new PedidoCompraAnualView();
        view.parameters().add(new IntegerParameter(PARAMETER_ANO_INICIAL, "ANO_INICIAL", true));
        view.parameters().add(new IntegerParameter(PARAMETER_ANO_FINAL  , "ANO_FINAL", true));

        LookupParameter<Empresa> empresaParameter = new LookupParameter<Empresa>(
                PARAMETER_CD_EMPRESA,
                "EMPRESA",
                EmpresaLookup.class.getName(),
                true,
                IdentifierExtractorFactory.createExtractorForEmpresa()
        );

        view.parameters().add(empresaParameter);

        LookupParameter<IndiceEconomico> indiceEconomicoParameter = new LookupParameter<IndiceEconomico>(
                PARAMETER_ID_INDICE_ECONOMICO,
                "INDICE_ECONOMICO",
                IndiceEconomicoLookup.class.getName(),
                true,
                IdentifierExtractorFactory.createExtractorForIndiceEconomico()
        );

        // Adds a fixed extra criterion to the economic index lookup, narrowing which indexes the
        // user can pick.
        indiceEconomicoParameter.addParameter(IndiceEconomicoLookup.PARAMETER_SITUACAO, "A");
        view.parameters().add(indiceEconomicoParameter);


        return view;
    }

    /**
     * This method creates a JFreeChart pie chart of the purchase order
     * totals per year between the given initial and final years.
     *
     * @param view The view holding the years, the company and the economic index.
     * @return A JFreeChart chart with one section per year.
     */
    protected JFreeChart createChart(ChartView view) {

        try {
            // The year parameters are cast straight to Integer rather than parsed like the
            // lookups, so they must already hold Integer values. A null one fails when it is
            // unboxed into LocalDate below.
            Integer anoInicial	= (Integer) view.getParameterValue(PARAMETER_ANO_INICIAL);
            Integer anoFinal    = (Integer) view.getParameterValue(PARAMETER_ANO_FINAL);

            // Same conversion as the other lookups: the value is printed and parsed, so a null
            // value becomes the text null and Integer.valueOf throws NumberFormatException.
            Integer cdEmpresa	= Integer.valueOf(
                    String.valueOf(
                            (Serializable) view.getParameterValue(
                                    PARAMETER_CD_EMPRESA))).intValue();

            Empresa empresa = dao.get(Empresa.class, cdEmpresa);

            // The index is optional here even though its parameter passes the true flag; when it
            // is absent, null is passed to the query.
            IndiceEconomico indiceEconomico = null;
            if (view.getParameterValue(PARAMETER_ID_INDICE_ECONOMICO) != null) {
                Integer identificador	= Integer.valueOf(
                        String.valueOf(
                                (Serializable) view.getParameterValue(
                                        PARAMETER_ID_INDICE_ECONOMICO))).intValue();
                indiceEconomico = dao.get(IndiceEconomico.class, identificador);
            }

            // The years become an inclusive range of whole years: anoInicial N and anoFinal M give
            // 1 January of N through 31 December of M.
            LocalDate dataInicial 	= new LocalDate( anoInicial , 1, 1);
            LocalDate dataFinal 	= new LocalDate( anoFinal   , 12, 31);

            List<CompraVendaItem> itens =
                    pedidoCompraBO.consultaPedidoCompras(
                            2, dataInicial, dataFinal, empresa, indiceEconomico);

            // The title is built before the empty check so that both branches show the same text.
            String title = DefaultMessages.get("PEDIDO", Request.getCurrentContext().getLocale()) +
                           " - " +
                    DefaultMessages.get("PEDIDO_/_ANO", Request.getCurrentContext().getLocale());

            if (itens != null && itens.size() > 0) {
                DefaultPieDataset ds = new DefaultPieDataset();
                // Each item's year is the section key and its total is the value. A repeated year
                // replaces the earlier value in DefaultPieDataset instead of being added to it.
                for (CompraVendaItem compraAno : itens) {
                    ds.setValue( compraAno.getAno(), compraAno.getTotalCompraVenda() );
                }

                JFreeChart chart = ChartFactory.createPieChart3D(
                        title,
                        ds,
                        true,
                        true,
                        false);

                PiePlot3D plot     = (PiePlot3D) chart.getPlot();
                plot.setStartAngle(290);
                plot.setDirection(Rotation.CLOCKWISE);
                plot.setForegroundAlpha(0.5f);

                // Replaces the default section labels with text of the form year = $ amount.
                plot.setLabelGenerator(new PedidoCompraAnualLabelGenerator());

                return chart;
            } else {
                // No dataset is given, so the chart keeps the title and legend setting but has no
                // sections to draw.
                return ChartFactory.createPieChart3D(title, null, true, true, false);
            }
        }
        catch (AntaraException e) {
            throw new RuntimeException(e);
        }
    }
}
