/*
 * Unit test that exports one bean into a StringBuilder and checks the first CRLF-delimited line.
 */
package com.belrifen.antara.fiscal;

import static org.junit.Assert.assertTrue;

import com.belrifen.antara.fiscal.escritafiscal.domain.EntradaSaidaIpiReportView;

import org.junit.Test;

/**
 * The IPI entry/exit file writes amounts in cents, zero-padded to 14 characters.
 */
public class EntradaSaidaIpiExporterStrategyTest {

	@Test
	public void valorDeCemMilEmCentavos() {
		EntradaSaidaIpiReportView bean = new EntradaSaidaIpiReportView();
		bean.setVlBaseIpi(100000D);
		bean.setVlIpi(10000D);
		StringBuilder builder = new StringBuilder();
		new EntradaSaidaIpiExporterStrategy().exportBean(bean, builder);
		String r11 = builder.toString().split("\r\n")[0];
		// The base of 100000.00 becomes 10000000 cents and the IPI of 10000.00 becomes 1000000
		// cents. Each is padded to 14 digits, and they sit side by side, base first.
		assertTrue(r11, r11.contains("0000001000000000000001000000"));
	}
}
