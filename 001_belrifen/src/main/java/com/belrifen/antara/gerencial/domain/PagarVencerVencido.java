/*
 * Builds a 3D pie chart that compares the payable amounts already overdue with those still to fall
 * due, for one company and optionally one supplier. createView registers the lookup parameters.
 * createChart reads them back from the same view by the PARAMETER_ keys, loads the entities
 * through the DAO, queries the payable titles with a filter built from them, and sums the titles
 * into two sections. A checked AntaraException is rethrown unchecked, so callers see only a
 * RuntimeException.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.dao.ConsultaTituloReport;
import com.belrifen.antara.financeiro.domain.ConsultaTituloFilter;
import com.belrifen.antara.financeiro.domain.ConsultaTituloView;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.lookup.EmpresaLookup;
import com.belrifen.antara.geral.lookup.PessoaLookup;
import com.belrifen.antara.gerencial.Chart;
import com.belrifen.antara.gerencial.ChartView;
import com.belrifen.antara.gerencial.IdentifierExtractorFactory;
import com.belrifen.antara.gerencial.LookupParameter;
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
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.util.Rotation;
import org.joda.time.LocalDate;

/**
 *
 * Este gráfico mostra os títulos a pagar, divididos por vencer e vencidos;
 * o parametro da consulta e a empresa e o fornecedor (este opcional)
 *
 */

@AntaraService
public class PagarVencerVencido extends Chart {

    @Resource
    private DaoManager dao;

    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    /**
     * Injected by bean name rather than by type, so the bean registered as
     * consultaTituloReportImpl is the one used.
     */
    @Resource(name="consultaTituloReportImpl")
    private ConsultaTituloReport consultaTituloReport;

    /**
     * createView registers the parameters under these keys and createChart reads their values back
     * by them, so both sides must use the same strings.
     */
    protected static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
    protected static final String PARAMETER_CD_FORNECEDOR = "cdFornecedor";
    protected static final String VIEW_ID = "PagarVencerVencidoID";

    /**
     * Represents the payables due / overdue chart.
     */
    public PagarVencerVencido() {
            super(VIEW_ID);
    }

    /**
     * This method creates a view for this chart.
     *
     * @return A chart view for this chart.
     */
    public ChartView createView() {
        PagarVencerVencidoView view = new PagarVencerVencidoView();
        LookupParameter<Empresa> empresaParameter = new LookupParameter<Empresa>(
                PARAMETER_CD_EMPRESA,
                "EMPRESA",
                EmpresaLookup.class.getName(),
                true,
                IdentifierExtractorFactory.createExtractorForEmpresa()
        );

        view.parameters().add(empresaParameter);

        // Unlike the company parameter, this one is built without the boolean flag, and
        // createChart accepts a null value for it by leaving the supplier out of the filter.
        LookupParameter<Pessoa> clienteParameter = new LookupParameter<Pessoa>(
                PARAMETER_CD_FORNECEDOR,
                "FORNECEDOR",
                PessoaLookup.class.getName(),
                IdentifierExtractorFactory.createExtractorForPessoa()
        );

        // Adds a fixed extra criterion to the person lookup, narrowing the selection by person
        // type.
        clienteParameter.addParameter(PessoaLookup.PARAMETER_TIPO_PESSOA, "F");

        view.parameters().add(clienteParameter);
        return view;
    }

    /**
     * This method creates a JFreeChart pie chart with the totals of the
     * payables still to fall due and already overdue.
     *
     * @param view The view holding the company and the optional supplier.
     * @return A JFreeChart chart comparing overdue and due amounts.
     */
    protected JFreeChart createChart(ChartView view) {

        try {
            // The cast to Serializable makes String.valueOf resolve to its Object overload. The
            // value is printed and parsed, so an Integer or a numeric String both work, while a
            // null value becomes the text null and Integer.valueOf throws NumberFormatException.
            Integer cdEmpresa	= Integer.valueOf(
                    String.valueOf(
                            (Serializable) view.getParameterValue(
                                    PARAMETER_CD_EMPRESA))).intValue();
            Empresa empresa = dao.get(Empresa.class, cdEmpresa);

            Pessoa fornecedor = null;
            if (view.getParameterValue(PARAMETER_CD_FORNECEDOR) != null) {
                Integer identificador	= Integer.valueOf(
                        String.valueOf(
                                (Serializable) view.getParameterValue(
                                        PARAMETER_CD_FORNECEDOR))).intValue();
                fornecedor = dao.get(Pessoa.class, identificador);
            }

            // The index comes from the company, not from a user parameter. The same object fills
            // both index fields of the filter and supplies the currency name in the title.
            IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);

            ConsultaTituloFilter filter = new ConsultaTituloFilter();
            filter.setEmpresa(empresa);
            filter.setDmTipoMoeda("N");
            filter.setPessoa(fornecedor);
            filter.setIndiceEconomico(indiceEconomico);
            filter.setDmTipoPesquisa("A");
            filter.setIndiceEconomicoEmpresaLogada(indiceEconomico);

            List<ConsultaTituloView> list =
                    consultaTituloReport.getPesquisaTituloPagar(filter);

            Double vlVencidoTotal = 0.0;
            Double vlVencerTotal = 0.0;

            // Each title adds its overdue and to-fall-due amounts as of today's date. With an
            // empty list both totals stay 0.0, and the pie still gets two zero sections.
            for (ConsultaTituloView consulta : list) {
                vlVencidoTotal += consulta.getVlVencido(new LocalDate());
                vlVencerTotal += consulta.getVlVencer(new LocalDate());
            }

            DefaultPieDataset ds = new DefaultPieDataset();
            // To-fall-due is added before overdue, which fixes their order in the pie and legend.
            // These keys use the one-argument message lookup, while the title below passes the
            // request locale.
            ds.setValue( DefaultMessages.get("A_VENCER"), vlVencerTotal);
            ds.setValue( DefaultMessages.get("VENCIDO"), vlVencidoTotal);

            Locale locale = Request.getCurrentContext().getLocale();

            // The names line shows the company and the supplier only when each was loaded, with
            // spaces between them when both are present.
            String subString = "\n" +
                    (empresa != null ? DefaultMessages.get("EMPRESA",locale)+": "+empresa.getNmFantasia() : "") +
                    ( ( fornecedor != null ) ? "       "+DefaultMessages.get("FORNECEDOR",locale)+": "+ fornecedor.getNmFantasia() : ""  );

            // The title has three lines: the overdue and to-fall-due captions joined by x, the
            // currency of the company's index, and the names line built above.
            String txTitulo = DefaultMessages.get("VENCIDO",locale)+
                    " x "+DefaultMessages.get("A_VENCER",locale)+"\n"+
                    DefaultMessages.get("MOEDA",locale)+": "+indiceEconomico.getMoeda().getNmMoeda()+ subString;

            JFreeChart chart = ChartFactory.createPieChart3D(
                    txTitulo, ds, true, true, false);

            // The cast holds because createPieChart3D builds a PiePlot3D. The first section starts
            // at 290 degrees, sections run clockwise, and they are drawn half transparent.
            PiePlot3D plot     = (PiePlot3D) chart.getPlot();
            plot.setStartAngle(290);
            plot.setDirection(Rotation.CLOCKWISE);
            plot.setForegroundAlpha(0.5f);

            return chart;
        }
        catch (AntaraException e) {
            throw new RuntimeException(e);
        }
    }
}
