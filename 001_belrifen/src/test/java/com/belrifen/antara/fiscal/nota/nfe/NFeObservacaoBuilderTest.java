/*
 * Runs NFeObservacaoBuilder over a note with one item, whose ICMS relief is 10.00, and whose own
 * note text holds an ampersand. A stub foreign-currency service returns an empty text.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.fiscal.nota.Icms;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscalSaida;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscalSaida;

import java.util.Arrays;

import org.junit.Test;

/**
 * The observation of an NF-e escapes an ampersand of the invoice's own note once, and keeps the ICMS relief apart.
 */
public class NFeObservacaoBuilderTest {

	@Test
	public void escapaUmaVez() {
		Icms icms = new Icms();
		icms.setVlDesoneracaoICMS(10.0);
		ItemNotaFiscalSaida item = new ItemNotaFiscalSaida();
		item.setIcms(icms);
		NotaFiscalSaida notaFiscal = new NotaFiscalSaida();
		notaFiscal.setTxObservacao("PESO LIQUIDO 120 KG & PESO BRUTO 125 KG");
		notaFiscal.setItensNotasFiscaisSaida(Arrays.asList(item));

		// The anonymous service returns an empty text, so no foreign-currency part is added to the
		// observation.
		String txObservacao = new NFeObservacaoBuilder(new InformacoesAdicionaisMoedaEstrangeiraService() {
			@Override
			public String getTextoGeralMoedaEstrangeira(NotaFiscal notaFiscal) {
				return "";
			}
		}).getTxObservacao(notaFiscal);

		// The ampersand is escaped to &amp; exactly once, not to &amp;amp;. With no tax values
		// set, the approximate taxes read R$ 0,00, and the 10.0 relief is written as R$ 10,00 with
		// a decimal comma.
		assertEquals("PESO LIQUIDO 120 KG &amp; PESO BRUTO 125 KG - Valor Aproximado dos Tributos: R$ 0,00"
				+ " - Desoneração de ICMS: R$ 10,00.", txObservacao);
	}
}
