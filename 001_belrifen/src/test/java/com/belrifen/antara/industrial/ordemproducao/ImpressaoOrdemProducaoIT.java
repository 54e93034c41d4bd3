/*
 * Integration test of the production-order report bean. It saves a client and an operational flow,
 * puts hides in through a requisition, then saves and opens an order for that client. It prints
 * the order and gathers the text of every printed element across all pages. The test then looks in
 * that text for the order number, the client name and the hide product code.
 */
package com.belrifen.antara.industrial.ordemproducao;

import static org.junit.Assert.assertTrue;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.system.report.ReportContext;


import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.Test;

/**
 * Printing a production order: an order opened on hides prints with its number and client, and
 * the hides it consumed come out in the hides subreport.
 */
public class ImpressaoOrdemProducaoIT extends IndustrialTestCase {

	/**
	 * Injected by bean name; print(context) returns the filled JasperPrint.
	 */
	@Resource(name = "OrdemProducaoReportAgrolatina")
	private GenericReport ordemProducaoReport;

	@Test
	public void imprimeAOrdemComOsCourosConsumidos() {
		Pessoa cliente = new Pessoa();
		cliente.setNmRazaoSocial("CURTUME CLIENTE IT");
		cliente.setNmFantasia("CURTUME CLIENTE IT");
		dao.save(cliente);
		FluxoOperacional fluxo = new FluxoOperacional();
		fluxo.setNmFluxoOperacional("FLUXO IT");
		fluxo.setEmpresa(empresa);
		fluxo.setDmSituacao("A");
		dao.save(fluxo);
		requisicao(entrada, couro, 10, 100, 1000);
		OrdemProducao ordem = novaOrdem(10, 100);
		ordem.setCliente(cliente);
		ordem.setFluxoOperacional(fluxo);
		// saved with the order, in its own table
		ordem.setTxObservacao("LIXAR ANTES DO TINGIMENTO");
		ordemProducaoService.saveOrdemProducao(ordem);
		limpaSessao();
		// Opening happens after the order is saved and the session cleared. The hides subreport is
		// filled from this opening.
		aberturaOPFacade.abrirOP(abertura(ordem), null, log());
		limpaSessao();

		ReportContext context = ReportContext.createContext(empresa);
		context.putParameter("idOrdemProducao", ordem.getIdOrdemProducao());
		// Text elements are joined with " | ", so neighbouring texts stay apart in the search. The
		// whole text is the failure message of each assert.
		StringBuilder impresso = new StringBuilder();
		JasperPrint print = ordemProducaoReport.print(context);
		for (JRPrintPage page : print.getPages()) {
			for (JRPrintElement element : page.getElements()) {
				if (element instanceof JRPrintText) {
					impresso.append(((JRPrintText) element).getFullText()).append(" | ");
				}
			}
		}

		// The order number is expected to be printed followed by "-".
		assertTrue(impresso.toString(), impresso.indexOf(ordem.getNrOrdemProducao() + "-") >= 0);
		assertTrue(impresso.toString(), impresso.indexOf("CURTUME CLIENTE IT") >= 0);
		// the hides subreport, filled from the order's opening
		assertTrue(impresso.toString(), impresso.indexOf(couro.getCdProduto()) >= 0);
	}
}
