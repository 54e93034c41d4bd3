/*
 * Fills the Agrolatina duplicate layout, using the duplicates under the context parameter lista as
 * its data source. Before filling, getValueContext adds the language bundle, the program id and
 * the issuing company's header and footer data to the same context, taking the company data from
 * the Empresa parameter. Exceptions from loading, parameter setup or filling are rethrown wrapped
 * in a RuntimeException.
 */
package com.belrifen.antara.financeiro.receber.report;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.receber.domain.Duplicata;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.venda.faturamento.bo.DuplicataReportBO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.util.List;
import java.util.ResourceBundle;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Implementacao de um layout de Duplicata.
 */
@SuppressWarnings("unchecked")
@AntaraService("DuplicataAgrolatina")
public class DuplicataAgrolatina implements GenericReport {

    @Resource
    DuplicataReportBO duplicataReportBO;

    @Resource
    private ReportServer reportServer;

    @Override
    public JasperPrint print(ReportContext context) throws AntaraException {
        try {
            JasperReport report = reportServer.getReport("impressaoDuplicataAgrolatinaRep2.jasper");
            // The list is read before getValueContext runs, and getValueContext returns the same
            // context object it was given.
            List<Duplicata> result = (List<Duplicata>) context.getParameterValue("lista");
            context = getValueContext(context);
            return JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(result));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private ReportContext getValueContext(ReportContext context) {
        // Requires an Empresa parameter whose city and federative unit are set. If one is missing,
        // the failure happens inside print's try block and surfaces as a RuntimeException.
        Empresa empresa = (Empresa) context.getParameterValue("Empresa");
        context.putParameter("MESSAGES", ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara"));
        // The same bundle is also passed as REPORT_RESOURCE_BUNDLE, the JasperReports parameter
        // that $R{} keys resolve against.
        context.putParameter("REPORT_RESOURCE_BUNDLE", ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara"));
        context.putParameter("ANTARA_PROGRAMA", context.getIdPrograma());
        context.putParameter("NOME_EMPRESA", empresa.getNmRazaoSocial());
        context.putParameter("CEP", empresa.getDmCep());
        context.putParameter("CNPJ", empresa.getNrCnpjCpfFormatado());
        context.putParameter("INSCRICAO_ESTADUAL", empresa.getNrInscricaoEstadual());
        context.putParameter("CIDADE", empresa.getCidade().getNmCidade());
        context.putParameter("ESTADO", (empresa.getCidade().getUnidadeFederativa().getCdUnidadeFederativa()));
        context.putParameter("RUA_ENDERECO", empresa.getTxEndereco());
        // The two numbers are joined as text, so 1234 and 5678 give 1234 / 5678. A null number
        // appears as the word null.
        context.putParameter("FONE_FAX", empresa.getNrTelefone() + " / " + empresa.getNrFax());
        context.putParameter("EMAIL", empresa.getTxEmail());
        context.putParameter("CIDADE", empresa.getCidade().getNmCidade());
        // Formats the footer message with the company's corporate name as its single argument.
        context.putParameter("MENSAGEM_RODAPE", DefaultMessages.formatMessage(DefaultMessages.get("RECONHECO_EXATIDAO_DESTA_DUPLICATA_PAGAVEL_A_EMPRESA"), new String[]{empresa.getNmRazaoSocial()}));
        context.putParameter("BAIRRO", empresa.getNmBairro());
        context.putParameter("NUMERO", empresa.getNrEndereco());
        return context;
    }

    @Override
    public String getName() {
        // Returns Duplicata Agrolatina, which differs from the DuplicataAgrolatina service name by
        // a space.
        return "Duplicata Agrolatina";
    }
}
