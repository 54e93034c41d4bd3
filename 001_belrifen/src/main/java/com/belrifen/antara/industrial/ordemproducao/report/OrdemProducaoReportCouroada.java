/*
 * Fills the production-order template for this layout. It first asks the BO to build operational
 * instructions on the fetched rows whenever there are any. Four subreports and only the resource
 * bundle are put into the context parameters; no locale, MESSAGES or date values are added here.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.industrial.ordemproducao.bo.ImpressaoOrdemProducaoReportBO;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

@SuppressWarnings("serial")
@AntaraService("OrdemProducaoReportCouroada")
public class OrdemProducaoReportCouroada implements GenericReport {

	@Resource private ImpressaoOrdemProducaoReportBO impressaoOrdemProducaoBO;
	@Resource private ReportServer reportServer;

	@Override
	public JasperPrint print(ReportContext context) {

		JasperPrint jp = null;

		 List<OrdemProducaoReportView> listOrdensProducoes = impressaoOrdemProducaoBO.reportImpressaoOrdemProducaoCouroada(context);

		 // Enrichment is skipped for a null or empty list, but the fill below still runs with that
		 // list.
		 if (listOrdensProducoes != null && listOrdensProducoes.size() > 0) {
			 // cria descrições para as ordens de produção
			 impressaoOrdemProducaoBO.createOpOperacionalInstrucao(listOrdensProducoes);
		 }

		JasperReport report = reportServer.getReport("ordemProducaoFase1CouroadaRep.jasper");


		context.putParameter("SUBREPORT_OP_OPERACIONAL", reportServer.getReport("opOperacionalCouroadaSubRep.jasper"));

		// The key uses the SUB_REPORT_ prefix, unlike the others, and must match the template's
		// parameter name character for character.
		context.putParameter("SUB_REPORT_TX_OBSERVACOES", reportServer.getReport("descricaoOpOperacionalCouroadaSubRep.jasper"));

		context.putParameter("SUBREPORT_PEDIDO_OP", reportServer.getReport("pedidoOpCouroadaSubRep.jasper"));

		context.putParameter("SUBREPORT_ITEM_MOVIMENTO_COURO", reportServer.getReport("itemMovimentoCouroCouroadaSubRep.jasper"));

		// Only the bundle is set here, so REPORT_LOCALE and MESSAGES carry whatever the context
		// already holds.
		context.putParameter("REPORT_RESOURCE_BUNDLE", DefaultMessages.getResource(context.getLocale()));

			try {
				// The rows built at the top, including instructions added by the BO, become the
				// bean data source.
				jp = JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(listOrdensProducoes));
			} catch (JRException e) {
				throw new RuntimeException(e);
			}

			return jp;
	}

	@Override
	public String getName() {
		return "Ordem Producao Couroada";
	}

}
