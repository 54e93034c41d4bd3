/*
 * Builds the Naser romaneio print. RomaneioService supplies the view rows for the ROMANEIO in the
 * context, and those rows are sorted by romaneio number and item sequence. The VALORIZADO flag
 * selects either the valued template or the non-valued template. Company identification, locale,
 * message bundles and a server timestamp are added to the context's parameters before the fill.
 * Unlike the KTT report, an empty result is not rejected and is passed to the fill as it is.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.venda.romaneio.bo.RomaneioService;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.commons.lang.StringUtils;

@AntaraService("RomaneioReportNaser")
public class RomaneioReportNaser implements GenericReport {

    @Resource(name = "romaneioService")
    private RomaneioService romaneioService;

    @Resource
    private ReportServer reportServer;


    public RomaneioReportNaser() {

    }

    public JasperPrint print(ReportContext context) {


        // Sorting happens only when there are rows, so an empty list reaches the data source
        // unchanged.
        List<RomaneioPackingRepView> result = romaneioService.getReportRomaneio((Romaneio) context.getParameterValue("ROMANEIO"));
        if (CollectionsUtil.isNotEmpty(result)) {
            ordenaLista(result);
        }

        JasperReport report;
        // Only SimNao.SIM selects the valued layout; NAO, null or any other value falls through to
        // the non-valued layout.
        if (SimNao.SIM.equals((SimNao) context.getParameterValue("VALORIZADO"))) {
            report = reportServer.getReport("romaneioNaserRep.jasper");
        } else {
            report = reportServer.getReport("romaneioNaserNaoValorizadoRep.jasper");
        }
        Empresa empresa = context.getEmpresaLogada();
        context.putParameter("ANTARA_PROGRAMA", context.getIdPrograma());
        // For example, code 7 with the trade name Loja gives "7 - Loja".
        context.putParameter("TX_EMPRESA",empresa.getCdEmpresa() +" - "+ empresa.getNmFantasia());
        context.putParameter("CNPJ_EMPRESA", empresa.getNrCnpjCpf());
        context.putParameter("INSC_EST_EMPRESA", empresa.getNrInscricaoEstadual());
        context.putParameter("ENDERECO", empresa.getTxEndereco());
        // The bundle for the context locale is set twice, as Jasper's built-in resource bundle and
        // as MESSAGES, so both $R{} keys and expressions that use MESSAGES resolve in the same
        // language.
        context.putParameter(JRParameter.REPORT_RESOURCE_BUNDLE, DefaultMessages.getResource(context.getLocale()));
        context.putParameter(JRParameter.REPORT_LOCALE, context.getLocale());
        context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));
        // The current server time is converted to text and parsed back through DateUtils, so the
        // value the template receives is whatever DateUtils.convertData returns for it.
        context.putParameter("SERVER_DATETIME", DateUtils.convertData(DateUtils.convertString(Calendar.getInstance().getTime(), false, true)));

        try {
            return JasperFillManager.fillReport(
                    report,
                    context.getParameters(),
                    new JRBeanCollectionDataSource(result));
        } catch (JRException e) {
            // Fill errors are rethrown as unchecked exceptions and carry the original JRException
            // as their cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Sorts in place by a string key made of the romaneio number zero-padded to 10 digits followed
     * by the item sequence zero-padded to 10 digits. For example romaneio 42 item 3 gives
     * "00000000420000000003", so item 2 sorts before item 10.
     */
    private void ordenaLista(List<RomaneioPackingRepView> result) {
        Collections.sort(result, new Comparator<RomaneioPackingRepView>() {
            @Override
            public int compare(RomaneioPackingRepView o1, RomaneioPackingRepView o2) {

                String st1 = StringUtils.leftPad(o1.getNrRomaneio().toString(), 10, '0') +
                             StringUtils.leftPad(String.valueOf(o1.getSqItem()), 10, '0');

                String st2 = StringUtils.leftPad(o2.getNrRomaneio().toString(), 10, '0') +
                             StringUtils.leftPad(String.valueOf(o2.getSqItem()), 10, '0');
                // Equal romaneio number and sequence give 0. Collections.sort is stable, so such
                // rows keep the order the service returned them in.
                return st1.compareTo(st2);
            }
        });
    }

    public String getName() {
        return "Packing List Naser";
    }


}
