/*
 * Chart service that draws one month's sales as a 3D pie chart. createView builds the form: year,
 * month and company. createChart reads those values by the same keys, loads the company and its
 * economic index, and gets period totals from NotaClienteReportBO. Each total becomes a slice
 * labelled by its anoMes value. The title combines the message text, the month's name from
 * DomainFactory.mesesAno and the index currency's name. A checked AntaraException from data access
 * is rethrown unchecked.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.lookup.EmpresaLookup;
import com.belrifen.antara.gerencial.Chart;
import com.belrifen.antara.gerencial.ChartView;
import com.belrifen.antara.gerencial.CustomLabelGenerator;
import com.belrifen.antara.gerencial.IdentifierExtractorFactory;
import com.belrifen.antara.gerencial.IntegerParameter;
import com.belrifen.antara.gerencial.LookupParameter;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteReportBO;
import com.belrifen.antara.venda.pedido.bo.VendaPeriodo;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.Request;

import java.util.List;

import javax.annotation.Resource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.util.Rotation;

@AntaraService
public class VendaMensal extends Chart {

    @Resource
    private DaoManager dao;

    @Resource
    private NotaClienteReportBO notaClienteReportBO;

    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    protected final static String PARAMETER_ANO="ano";
    protected final static String PARAMETER_MES="mes";
    protected final static String PARAMETER_CD_EMPRESA="cdEmpresa";
    /**
     * Also passed by VendaMensalView's constructor, linking the view to this chart.
     */
    protected final static String VIEW_ID = "VendaMensalID";

    public VendaMensal() {
        super(VIEW_ID);
    }


    @Override
    public ChartView createView() {
        VendaMensalView view =new VendaMensalView();
        view.parameters().add(new IntegerParameter(PARAMETER_ANO,"ANO",true));
        // The month value is later used both as a query argument and as the key for the month's
        // display name.
        view.parameters().add(new IntegerParameter(PARAMETER_MES,"MES",true));
        LookupParameter<Empresa> empresaParameter = new LookupParameter<Empresa>(PARAMETER_CD_EMPRESA,"EMPRESA", EmpresaLookup.class.getName(), true, IdentifierExtractorFactory.createExtractorForEmpresa());
        view.parameters().add(empresaParameter);


        return view;
    }

    @Override
    protected JFreeChart createChart(ChartView view) {
        try {
            Integer         ano            = (Integer)view.getParameterValue(PARAMETER_ANO);
            Integer         mes            = (Integer)view.getParameterValue(PARAMETER_MES);
            // Same conversion as the year chart: text or number digits are parsed, and a null
            // value throws NumberFormatException.
            Integer         cdEmpresa      = Integer.valueOf(String.valueOf(view.getParameterValue(PARAMETER_CD_EMPRESA))).intValue();
            Empresa         empresa        = dao.get(Empresa.class,cdEmpresa);
            IndiceEconomico indiceEconomico= indiceEconomicoBO.get(empresa);

            // The list is iterated directly. An empty list produces a pie with no slices.
            List<VendaPeriodo>      vendas      = notaClienteReportBO.consultaVendasPeriodo(ano,mes,empresa,indiceEconomico);
            DefaultPieDataset ds = new DefaultPieDataset( );
            for (VendaPeriodo vendaPeriodo : vendas) {
                // Slice keys come from anoMes.toString(). DefaultPieDataset replaces the value on
                // a repeated key, so two periods with the same label keep the later total.
                ds.setValue(vendaPeriodo.getAnoMes().toString(),vendaPeriodo.getTotalVendas());
            }

            // Title: message text + " (month name)" + newline + currency name. A null month is
            // looked up under the option "".
            JFreeChart chart = ChartFactory.createPieChart3D(
                    DefaultMessages.get("VENDA_/_DIA",Request.getCurrentContext().getLocale())
                                            +" ("+DomainFactory.mesesAno().getDomainOption(mes==null?"":mes.toString()).getMeaning().toString()+")" +
                                            "\n "+indiceEconomico.getMoeda().getNmMoeda(), ds, true, true, false);
            PiePlot3D plot = (PiePlot3D)chart.getPlot();
            // The first slice starts at 290 degrees and the rest follow clockwise.
            plot.setStartAngle( 290 );
            plot.setDirection( Rotation.CLOCKWISE );
            plot.setForegroundAlpha( 0.5f );
            // Slice labels are produced by CustomLabelGenerator instead of the plot's default
            // label format.
            plot.setLabelGenerator(new CustomLabelGenerator());
            return chart;
        } catch (AntaraException e) {
            throw new RuntimeException(e);
        }
    }

}
