/*
 * Stores one analytic account, runs the trial-balance service for the current month and fills the
 * conference report with its rows. The text of every printed element is then joined into one
 * string, which must contain the account's edited structure and its description as whole fields.
 */
package com.belrifen.antara.contabil.contabilidade;

import static org.junit.Assert.assertTrue;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.service.BalanceteReportService;
import com.belrifen.antara.contabil.contabilidade.util.Balancete;
import com.belrifen.antara.contabil.contabilidade.util.ContabilidadeReportFilter;
import com.belrifen.antara.enums.TipoRelatorioBalancete;
import com.belrifen.antara.financeiro.FinanceiroIntegrationTestCase;
import com.belrifen.antara.report.ReportServer;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.junit.Test;

/** The trial balance rows of the balance service print in the conference layout: account code and description. */
public class BalanceteReportIT extends FinanceiroIntegrationTestCase {

	@Resource
	private BalanceteReportService balanceteReportService;

	@Resource
	private ReportServer reportServer;

	@Test
	public void imprimeBalanceteConferencia() throws Exception {
		criaParametroContabil();
		ContaContabil conta = new ContaContabil();
		conta.setCdConta(1105);
		conta.setDsConta("BANCOS CONTA MOVIMENTO IT");
		// The stored structure is the edited one without its dots; the report is expected to print
		// the edited form, 1.1.105.
		conta.setCdEstruturaConta("11105");
		conta.setCdEstruturaEditado("1.1.105");
		conta.setNrNivel(3);
		conta.setTpAnaliticaSintetica("A");
		conta.setTpDevedorCredor("D");
		conta.setTpGrupoConta("A");
		conta.setTpEstruturaGerencial("N");
		conta.setTipoPlano(tipoPlano);
		dao.save(conta);
		dao.flush();
		ContabilidadeReportFilter filter = new ContabilidadeReportFilter();
		filter.setCdEmpresa(empresa.getCdEmpresa());
		filter.setCdTipoPlano(tipoPlano.getCdTipoPlano());
		filter.setIndiceEconomico(real);
		// The period runs from the first day of the current month up to today.
		filter.setDtInicialPesquisa(hoje.withDayOfMonth(1));
		filter.setDtFinalPesquisa(hoje);

		List<Balancete> linhas = balanceteReportService.reportBalancete(filter, false, "N");
		// The conference layout is filled with an empty parameter map, and the balance rows are
		// fed as JavaBeans.
		JasperPrint print = JasperFillManager.fillReport(reportServer.getReport(TipoRelatorioBalancete.CONFERENCIA.getReportName()),
				new HashMap<String, Object>(), new JRBeanCollectionDataSource(linhas));

		// Each text element's full text is followed by '|'. A value between two bars therefore
		// matches an element's whole text rather than part of a longer one.
		StringBuilder texto = new StringBuilder();
		for (JRPrintPage page : print.getPages()) {
			for (JRPrintElement element : page.getElements()) {
				if (element instanceof JRPrintText) {
					texto.append(((JRPrintText) element).getFullText()).append('|');
				}
			}
		}
		assertTrue(texto.toString(), texto.indexOf("|1.1.105|") >= 0);
		assertTrue(texto.toString(), texto.indexOf("|BANCOS CONTA MOVIMENTO IT|") >= 0);
	}
}
