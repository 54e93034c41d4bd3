/*
 * Checks the closing record text: a pipe-delimited 9999 record with count 2, ended by CRLF.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build.bloco;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CreditoAcumuladoNormalRegistroTest {

	@Test
	public void encerramentoDoArquivoE9999() {
		assertEquals("|9999|2|\r\n", new CreditoAcumuladoNormalRegistro(null).encerramento());
	}
}
