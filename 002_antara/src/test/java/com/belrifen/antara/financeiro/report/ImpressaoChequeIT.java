/*
 * Prints one issued cheque through the cheque print core with a report context for the test
 * company. It then joins every text element of the resulting JasperReports print into one string
 * and checks that the bank name, payee, cheque number, value and month name appear in it.
 */
package com.belrifen.antara.financeiro.report;

import static org.junit.Assert.assertTrue;

import com.belrifen.antara.financeiro.tesouraria.report.ChequesEmitidosView;
import com.belrifen.antara.system.test.IntegrationTestCase;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.util.Arrays;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.joda.time.LocalDate;
import org.junit.Test;

/** A Bradesco cheque is printed by the cheque service with its bank's layout: payee, number, value and month in words. */
public class ImpressaoChequeIT extends IntegrationTestCase {

	@Resource(name = "impressaoChequeCore")
	private ImpressaoChequeCore impressaoChequeCore;

	@Test
	public void imprimeChequeBradesco() throws Exception {
		ChequesEmitidosView cheque = new ChequesEmitidosView();
		cheque.setCdPortador(237);
		cheque.setNmPortador("BRADESCO");
		cheque.setNrCheque(4711);
		cheque.setNmRazaoSocialFornecedor("CURTUME FORNECEDOR IT");
		cheque.setVlCheque(1234.5);
		cheque.setDtMovimentoTitulo(new LocalDate(2024, 3, 15));
		ReportContext context = ReportContext.createContext(empresa);
		// The cheque is handed over as a one-element list under the context parameter "result".
		context.putParameter("result", Arrays.asList(cheque));

		JasperPrint print = impressaoChequeCore.print(context);

		// Each text element is followed by '|', so a search for "|value|" matches a whole element
		// and not part of a longer one.
		StringBuilder texto = new StringBuilder();
		for (JRPrintPage page : print.getPages()) {
			for (JRPrintElement element : page.getElements()) {
				if (element instanceof JRPrintText) {
					texto.append(((JRPrintText) element).getFullText()).append('|');
				}
			}
		}
		assertTrue(texto.toString(), texto.indexOf("Bradesco") >= 0);
		assertTrue(texto.toString(), texto.indexOf("|CURTUME FORNECEDOR IT|") >= 0);
		assertTrue(texto.toString(), texto.indexOf("|4711|") >= 0);
		// The value may come out with comma or dot grouping, since number formatting depends on
		// the locale.
		assertTrue(texto.toString(), texto.indexOf("|1,234.50|") >= 0 || texto.indexOf("|1.234,50|") >= 0);
		// The movement date's month name is taken from the "MARCO" message key and upper-cased as
		// it is printed.
		assertTrue(texto.toString(), texto.indexOf("|" + DefaultMessages.get("MARCO").toUpperCase() + "|") >= 0);
	}
}
