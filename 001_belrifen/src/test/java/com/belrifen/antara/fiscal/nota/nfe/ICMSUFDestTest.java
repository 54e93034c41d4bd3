/*
 * Builds an interstate output item with an FCP base of 1000.0 and a 2% rate, plus destination and
 * interstate ICMS figures. It checks that the ICMSUFDest XML writes vBCFCPUFDest as 1000.00.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import static org.junit.Assert.assertTrue;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.nota.Icms;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscalSaida;
import com.belrifen.antara.fiscal.nota.NotaFiscalSaida;
import com.belrifen.antara.fiscal.nota.domain.ItemNotaFCP;
import com.belrifen.domain.Money;

import org.junit.Test;

/**
 * An item with FCP in an operation sharing ICMS between UFs writes its FCP base with two decimals.
 */
public class ICMSUFDestTest {

	@Test
	public void escreveBaseFCPComDuasCasas() {
		ItemNotaFiscalSaida item = new ItemNotaFiscalSaida();
		// Empty note, nature and Icms objects are attached so the item has them when toXML reads
		// it.
		item.setNotaFiscalSaida(new NotaFiscalSaida());
		item.setItemNatureza(new ItemNatureza());
		item.setIcms(new Icms());
		ItemNotaFCP fcp = new ItemNotaFCP();
		fcp.setPeFCP(2.0);
		// The Money's second argument is null; only the amount 1000.0 matters to the assertion.
		fcp.setVlBaseFCP(new Money(1000.0, null));
		item.setItemNotaFCP(fcp);
		item.setpFCPUFDest(2.0);
		item.setvFCPUFDest(20.0);
		item.setpICMSUFDest(18.0);
		item.setvICMSUFDest(48.0);
		item.setpICMSInter(12.0);
		item.setvICMSUFRemet(12.0);

		String xml = new ICMSUFDest(item).toXML();

		assertTrue(xml, xml.contains("<vBCFCPUFDest>1000.00</vBCFCPUFDest>"));
	}
}
