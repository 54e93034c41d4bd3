/*
 * Builds a 3D pie chart with one section per supplier, each holding a company's purchase order
 * totals between two dates, optionally restricted to one person group. createView registers two
 * date parameters and two lookups. createChart reads them back by the same keys, loads the company
 * and group through the DAO, takes the economic index from the company, and asks PedidoCompraBO
 * for the per-supplier totals. Each item becomes a section labelled by
 * PedidoCompraFornecedoresCustomLabelGenerator. An empty or null result still returns a chart with
 * the same title and no dataset.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.GrupoPessoa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.lookup.EmpresaLookup;
import com.belrifen.antara.geral.lookup.GrupoPessoaLookup;
import com.belrifen.antara.gerencial.Chart;
import com.belrifen.antara.gerencial.ChartView;
import com.belrifen.antara.gerencial.DateParameter;
import com.belrifen.antara.gerencial.IdentifierExtractorFactory;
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
import org.jfree.chart.plot.PieLabelLinkStyle;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.util.Rotation;
import org.joda.time.LocalDate;

/**
 *
 * Este gráfico mostra os pedidos de compra por fornecedor num período,
 * O User deve entrar com as datas, a empresa e o grupo de pessoa (este opcional)
 *
 */

@AntaraService
public class PedidoCompraFornecedores extends Chart {

    @Resource
    private DaoManager dao;

    @Resource
    private PedidoCompraBO pedidoCompraBO;

    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    /**
     * These keys are shared by createView and createChart, so both must use the same strings.
     */
    protected static final String PARAMETER_DATA_INICIAL = "dataInicial";
    protected static final String PARAMETER_DATA_FINAL = "dataFinal";
    protected static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
    protected static final String PARAMETER_CD_GRUPO_PESSOA = "cdGrupoPessoa";
    protected static final String VIEW_ID = "ComprasFornecedoresID";

    /**
     * Represents the purchase orders per supplier chart.
     */
    public PedidoCompraFornecedores() {
        super(VIEW_ID);
    }

    /**
     * This method creates a view for this chart.
     *
     * @return A chart view for this chart.
     */
    public ChartView createView() {
        PedidoCompraFornecedoresView view = new PedidoCompraFornecedoresView();
        // The date range defaults to the month ending today: it starts one month before today and
        // ends today, with both values computed when the view is created.
        view.parameters().add(new DateParameter(PARAMETER_DATA_INICIAL, "INICIO", new LocalDate().minusMonths(1), true));
        view.parameters().add(new DateParameter(PARAMETER_DATA_FINAL, "FIM", new LocalDate(), true));

        LookupParameter<Empresa> empresaParameter = new LookupParameter<Empresa>(
                PARAMETER_CD_EMPRESA,
                "EMPRESA",
                EmpresaLookup.class.getName(),
                true,
                IdentifierExtractorFactory.createExtractorForEmpresa()
        );

        view.parameters().add(empresaParameter);

        // Built without the boolean flag that the company parameter passes; createChart treats a
        // null value as no group filter.
        LookupParameter<GrupoPessoa> grupoPessoaParameter = new LookupParameter<GrupoPessoa>(
                PARAMETER_CD_GRUPO_PESSOA,
                "GRUPO_PESSOA",
                GrupoPessoaLookup.class.getName(),
                IdentifierExtractorFactory.createExtractorForGrupoPessoa()
        );

        view.parameters().add(grupoPessoaParameter);

        return view;
    }

    /**
     * This method creates a JFreeChart pie chart of the purchase order
     * totals per supplier between the given initial date and final date.
     *
     * @param view The view holding the dates, the company and the optional person group.
     * @return A JFreeChart chart with one section per supplier.
     */
    protected JFreeChart createChart(ChartView view) {

        try {
            // The dates are cast directly to LocalDate, so the parameters must already hold that
            // type.
            LocalDate dataInicial = (LocalDate) view.getParameterValue(PARAMETER_DATA_INICIAL);
            LocalDate dataFinal = (LocalDate) view.getParameterValue(PARAMETER_DATA_FINAL);

            // The value is printed and parsed, so an Integer or a numeric String both work. A null
            // value becomes the text null and Integer.valueOf throws NumberFormatException.
            Integer cdEmpresa = Integer.valueOf(
                    String.valueOf(
                            (Serializable) view.getParameterValue(
                                    PARAMETER_CD_EMPRESA))).intValue();

            Empresa empresa = dao.get(Empresa.class, cdEmpresa);

            GrupoPessoa grupoPessoa = null;
            if (view.getParameterValue(PARAMETER_CD_GRUPO_PESSOA) != null) {
                Integer identificador = Integer.valueOf(
                        String.valueOf(
                                (Serializable) view.getParameterValue(
                                        PARAMETER_CD_GRUPO_PESSOA))).intValue();
                grupoPessoa = dao.get(GrupoPessoa.class, identificador);
            }

            // The index comes from the company rather than from a parameter.
            IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);

            // The names line is built before the query so both branches reuse it. The company name
            // is always appended, and the group name only when a group was chosen, after a dash.
            String subString = "\n" +
                    empresa.getNmFantasia() +
                    ( (grupoPessoa != null) ? " - "+ grupoPessoa.getNmGrupoPessoa() : "" ) ;

            List<CompraVendaItem> itens =
                    pedidoCompraBO.consultaPedidosComprasFornecedores(dataInicial, dataFinal, empresa, grupoPessoa, indiceEconomico);

            if (itens != null && itens.size() > 0) {

                DefaultPieDataset ds = new DefaultPieDataset();
                // The supplier is the section key and the total is its value. A repeated supplier
                // key replaces the earlier value in DefaultPieDataset instead of being summed.
                for (CompraVendaItem compraVendaItem : itens) {
                    ds.setValue(compraVendaItem.getFornecedor(), compraVendaItem.getTotalCompraVenda());
                }

                JFreeChart chart = ChartFactory.createPieChart3D(
                        DefaultMessages.get("COMPRA_/_FORNECEDOR", Request.getCurrentContext().getLocale()) + subString,
                        ds,
                        true,
                        true,
                        false);

                // Same look as the other pie charts here: the first section starts at 290 degrees,
                // sections run clockwise, and they are half transparent. Curved label link lines
                // are added.
                PiePlot3D plot = (PiePlot3D) chart.getPlot();
                plot.setStartAngle(290);
                plot.setDirection(Rotation.CLOCKWISE);
                plot.setForegroundAlpha(0.5f);
                plot.setLabelLinkStyle(PieLabelLinkStyle.CUBIC_CURVE);

                // Section labels become text of the form supplier = $ amount.
                plot.setLabelGenerator(new PedidoCompraFornecedoresCustomLabelGenerator());

                return chart;
            } else {
                // With a null dataset the chart keeps the title, legend and tooltip settings but
                // has no sections to draw.
                return ChartFactory.createPieChart3D(DefaultMessages.get("COMPRA_/_FORNECEDOR",
                        Request.getCurrentContext().getLocale()) + subString,
                        null,        //dataset
                        true,       //legend
                        true,       //tooltips
                        false);    //urls
            }
        } catch (AntaraException e) {
            throw new RuntimeException(e);
        }
    }
}
