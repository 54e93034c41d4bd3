/*
 * Produces the default sales-order print as a filled JasperReports document. print reads the
 * ComandaVendaReportFilter from the context, loads the order rows and passes them through
 * buscaNotasPedidos, whose returned list is the one printed. It then stores the server time, two
 * message bundles, the program id and the logged-in company's name, address and contact numbers as
 * context parameters. Finally it fills pedidoVendaDefaultRep.jasper with the rows as a bean data
 * source, and the class is registered as a service under the name PedidoVendaReportDefault.
 */
package com.belrifen.antara.venda.pedido.relatorio;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.venda.pedido.bo.ComandaVendaService;
import com.belrifen.antara.venda.pedido.domain.PedidoVendaCampeloReportView;
import com.belrifen.antara.venda.pedido.report.ComandaVendaReportFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

@AntaraService("PedidoVendaReportDefault")
public class PedidoVendaReportDefault implements GenericReport {

    @Resource
    private ComandaVendaService comandaVendaService;

    @Resource
    private ReportServer reportServer;

    @Override
    public JasperPrint print(ReportContext context) throws AntaraException {

        try {
            // The caller must have stored the filter under this key; a value of another type fails
            // the cast.
            ComandaVendaReportFilter filter = (ComandaVendaReportFilter) context.getParameterValue("COMANDA_VENDA_FILTER");
            List<PedidoVendaCampeloReportView> list = this.comandaVendaService.pedidoVendaCampeloReportView(filter);
            list = comandaVendaService.buscaNotasPedidos(list);
            JasperReport report = reportServer.getReport("pedidoVendaDefaultRep.jasper");
            // Parameters are put into the context before fillReport, which reads them back through
            // context.getParameters().
            context.putParameter("SERVER_DATETIME", new Date());
            context.putParameter("REPORT_RESOURCE_BUNDLE", DefaultMessages.getResource(context.getLocale()));
            context.putParameter("ANTARA_PROGRAMA", filter.getIdPrograma());
            context.putParameter("CD_EMPRESA_LOGADA", context.getEmpresaLogada().getCdEmpresa());
            context.putParameter("NM_EMPRESA_LOGADA", context.getEmpresaLogada().getNmFantasia());
            context.putParameter("ENDERECO", context.getEmpresaLogada().getTxEndereco());
            // City and state require the logged-in company to have a city with a federative unit
            // set.
            context.putParameter("CIDADE", context.getEmpresaLogada().getCidade().getNmCidade());
            context.putParameter("ESTADO", context.getEmpresaLogada().getCidade().getUnidadeFederativa().getCdUnidadeFederativa());
            context.putParameter("CEP", context.getEmpresaLogada().getDmCep());
            context.putParameter("FONE", context.getEmpresaLogada().getNrTelefone());
            context.putParameter("FAX", context.getEmpresaLogada().getNrFax());
            // A second bundle for the same locale, loaded by its base name, alongside the
            // DefaultMessages bundle passed as REPORT_RESOURCE_BUNDLE.
            context.putParameter("MESSAGES", ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara", context.getLocale()));
            return JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(list));
        } catch (JRException e) {

            // JRException is wrapped in an unchecked exception, so callers receive it outside the
            // declared AntaraException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getName() {
        // The report title comes from the PEDIDO_VENDA message key.
        return DefaultMessages.get("PEDIDO_VENDA");
    }
}
