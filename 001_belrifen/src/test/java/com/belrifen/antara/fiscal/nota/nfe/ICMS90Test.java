/*
 * Writes the ICMS90 XML of an item with only a relief value and reason set, and checks the two
 * tags that end it.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import static org.junit.Assert.assertTrue;

import com.belrifen.antara.enums.nfe.MotivoDesoneracaoICMS;
import com.belrifen.antara.fiscal.nota.Icms;
import com.belrifen.antara.fiscal.nota.IcmsSt;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscalSaida;

import org.junit.Test;

/**
 * A CST 90 item with an ICMS relief value and reason carries both in its XML.
 */
public class ICMS90Test {

	@Test
	public void escreveDesoneracao() {
		Icms icms = new Icms();
		icms.setItemNotaFiscal(new ItemNotaFiscalSaida());
		icms.setOrigemMercadoria(OrigemMercadoria.NACIONAL);
		// 12.5 must come out with two decimal places, as 12.50.
		icms.setVlDesoneracaoICMS(12.5);
		icms.setDmMotivoDesoneracaoICMS(MotivoDesoneracaoICMS.TAXI);

		String xml = new ICMS90(icms, new IcmsSt()).toXML();

		// The expected text also fixes the order: the relief value and reason, newline-separated,
		// are the last tags before ICMS90 closes.
		assertTrue(xml, xml.contains("<vICMSDeson>12.50</vICMSDeson>\n<motDesICMS>1</motDesICMS>\n</ICMS90>"));
	}
}
