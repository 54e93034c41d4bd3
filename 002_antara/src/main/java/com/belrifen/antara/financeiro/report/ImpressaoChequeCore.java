/*
 * Prints issued cheques as one merged Jasper document, choosing a bank-specific layout for each
 * cheque. print reads the cheque list from the context's "result" parameter. For each cheque it
 * fills one report, using the full context parameters and a data source holding only that cheque,
 * and collects the results in list order. JasperReportsUtil.unionPages then joins them into a
 * single JasperPrint, so the pages follow the input order of the cheques. Jasper failures surface
 * as SystemException.
 */
package com.belrifen.antara.financeiro.report;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.IdentificaPortador;
import com.belrifen.antara.financeiro.tesouraria.report.ChequesEmitidosView;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.JasperReportsUtil;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.report.ReportContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

@AntaraService("impressaoChequeCore")
public class ImpressaoChequeCore implements GenericReport {
    /**
     * Injected by the container and used only to look up compiled templates by file name.
     */
    @Resource
    private ReportServer reportServer;

    @SuppressWarnings("unchecked")
    @Override
    public JasperPrint print(ReportContext context) throws AntaraException {
        // The unchecked cast assumes "result" holds ChequesEmitidosView items: an element of
        // another type fails with ClassCastException only when the loop reaches it, and a null
        // value makes the loop throw NullPointerException.
        List<ChequesEmitidosView> cheques = (List<ChequesEmitidosView>) context.getParameterValue("result");

        try {
            List<JasperPrint> jasperPrints = new ArrayList<JasperPrint>();

            for (ChequesEmitidosView cheque : cheques) {
                Integer cdPortador = cheque.getCdPortador();

                JasperPrint jasperPrint = null;

                // The checks run in this fixed order and the first match wins, so a code that
                // matches more than one check gets the earlier bank's layout; a code that matches
                // none uses the generic template.
                if (IdentificaPortador.isBancoBrasil(cdPortador)) {
                    jasperPrint = printChequeBancoDoBrasil(cheque, context);
                } else if (IdentificaPortador.isBanrisul(cdPortador)) {
                    jasperPrint = printChequeBanrisul(cheque, context);
                } else if (IdentificaPortador.isCaixa(cdPortador)) {
                    jasperPrint = printChequeCaixa(cheque, context);
                } else if (IdentificaPortador.isItau(cdPortador)) {
                    jasperPrint = printChequeItau(cheque, context);
                } else if (IdentificaPortador.isBradesco(cdPortador)) {
                    jasperPrint = printChequeBradesco(cheque, context);
                } else {
                    jasperPrint = printChequeDefault(cheque, context);
                }

                // Every branch assigns a print, so the list holds exactly one entry per cheque, in
                // input order.
                jasperPrints.add(jasperPrint);
            }

            // Because each cheque is filled on its own, layouts from different banks can be mixed
            // in one output; unionPages merges their pages.
            return JasperReportsUtil.unionPages(jasperPrints.toArray(new JasperPrint[0]));
        } catch (JRException e) {
            // Wrapping in SystemException keeps any JRException from leaving print.
            throw new SystemException(e);
        }
    }

    /**
     * The six print helpers differ only in the template file name; each wraps its cheque in a
     * one-element list, so the filled report iterates over exactly one record.
     */
    private JasperPrint printChequeBradesco(ChequesEmitidosView cheque, ReportContext context) throws JRException {
        return JasperFillManager.fillReport(
                reportServer.getReport("chequeEmissaoBradescoCoreRep.jasper"),
                context.getParameters(),
                new JRBeanCollectionDataSource(Arrays.asList(cheque)));
    }

    private JasperPrint printChequeBancoDoBrasil(ChequesEmitidosView cheque, ReportContext context) throws JRException {
        return JasperFillManager.fillReport(
                reportServer.getReport("chequeEmissaoBancoDoBrasilCoreRep.jasper"),
                context.getParameters(),
                new JRBeanCollectionDataSource(Arrays.asList(cheque)));
    }

    private JasperPrint printChequeBanrisul(ChequesEmitidosView cheque, ReportContext context) throws JRException {
        return JasperFillManager.fillReport(
                reportServer.getReport("chequeEmissaoBanrisulCoreRep.jasper"),
                context.getParameters(),
                new JRBeanCollectionDataSource(Arrays.asList(cheque)));
    }

    private JasperPrint printChequeCaixa(ChequesEmitidosView cheque, ReportContext context) throws JRException {
        return JasperFillManager.fillReport(
                reportServer.getReport("chequeEmissaoCaixaCoreRep.jasper"),
                context.getParameters(),
                new JRBeanCollectionDataSource(Arrays.asList(cheque)));
    }

    private JasperPrint printChequeItau(ChequesEmitidosView cheque, ReportContext context) throws JRException {
        return JasperFillManager.fillReport(
                reportServer.getReport("chequeEmissaoItauCoreRep.jasper"),
                context.getParameters(),
                new JRBeanCollectionDataSource(Arrays.asList(cheque)));
    }

    private JasperPrint printChequeDefault(ChequesEmitidosView cheque, ReportContext context) throws JRException {
        return JasperFillManager.fillReport(
                reportServer.getReport("chequeEmissaoCoreRep.jasper"),
                context.getParameters(),
                new JRBeanCollectionDataSource(Arrays.asList(cheque)));
    }

    @Override
    public String getName() {
        return "impressaoChequeCore";
    }
}
