/*
 * Fills the production-order template for this layout. It chooses between a standard template and
 * one for orders in the PREVISTA situation from the context's situacaoOP value and the shape of
 * the fetched rows. It adds logos, four subreports and locale data. After filling, it can strip
 * every page but the first when the dmImprimirSomente1Pagina parameter asks for it.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.bo.ImpressaoOrdemProducaoReportBO;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.resources.Resources;
import com.belrifen.system.report.ReportContext;

import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

@SuppressWarnings("serial")
@AntaraService("OrdemProducaoReportMats")
public class OrdemProducaoReportMats implements GenericReport {

	@Resource private ImpressaoOrdemProducaoReportBO impressaoOrdemProducaoBO;
	@Resource private ReportServer reportServer;

	@Override
	public JasperPrint print(ReportContext context) {
		JasperPrint jp = null;
		List<OrdemProducaoReportView> listOrdensProducoes = impressaoOrdemProducaoBO.reportImpressaoOrdemProducaoMats(context);
		JasperReport report = null;
		// For PREVISTA, one order with three entry items gets the standard template. Two orders,
		// or one order with no entry items, get the Prevista template. Any other situation, or
		// none, always gets the standard template.
		if (context.getParameterValue("situacaoOP") != null && SituacaoOrdemProducao.PREVISTA.equals(context.getParameterValue("situacaoOP"))) {
			if (CollectionsUtil.isNotEmpty(listOrdensProducoes) && listOrdensProducoes.size() == 1 && CollectionsUtil.isNotEmpty(listOrdensProducoes.get(0).getListMovimentoItemEntradaOp()) && listOrdensProducoes.get(0).getListMovimentoItemEntradaOp().size() > 0) {
				report = reportServer.getReport("ordemProducaoFase23MatsRep.jasper");
			}else {
				report = reportServer.getReport("ordemProducaoFase23MatsPrevistaRep.jasper");
			}
		}else{
			report = reportServer.getReport("ordemProducaoFase23MatsRep.jasper");
		}
		// These are logo parameters for the template: a fixed application logo and the client logo
		// carried by the context.
		context.putParameter("ANTARA_LOGO", Resources.getAntaraLogo());
		context.putParameter("CLIENTE_LOGO", context.getLogoClienteSH());

		context.putParameter("SUBREPORT_OP_OPERACIONAL", reportServer.getReport("opOperacionalSub23MatsRep.jasper"));
 
		context.putParameter("SUBREPORT_PEDIDO_OP", reportServer.getReport("pedidoOpSub23MatsRep.jasper"));
		context.putParameter("SUBREPORT_ITEM_MOVIMENTO_COURO", reportServer.getReport("itemMovimentoCouroSubMatsRep.jasper"));
		context.putParameter("SUBREPORT_OP_OBSERVACAO", reportServer.getReport("opObservacaoMatsRep.jasper"));
		context.putParameter("REPORT_RESOURCE_BUNDLE", DefaultMessages.getResource(context.getLocale()));
		context.putParameter("REPORT_LOCALE", context.getLocale());

		context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));
		try {
			jp = JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(listOrdensProducoes));
			// keeps only the first page
			if (context.getParameterValue("dmImprimirSomente1Pagina") == SimNao.SIM) {
				// The loop removes from the last index down to 1 so the remaining indices do not
				// shift. With 4 pages it removes 3, 2 and 1, leaving page 0; with zero or one page
				// it does not run.
				for (int i = jp.getPages().size() - 1 ; i > 0; i--) {
					jp.removePage(i);
				}
			}
		} catch (JRException e) {
			throw new RuntimeException(e);
		}
		return jp;
	}

	@Override
	public String getName() {
		return "Ordem Producao Mats";
	}

}
