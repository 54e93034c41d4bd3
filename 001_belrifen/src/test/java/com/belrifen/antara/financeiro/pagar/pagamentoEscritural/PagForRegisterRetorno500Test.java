/*
 * Reads the payment date from a 500-column return record built from spaces.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import static org.junit.Assert.assertEquals;

import org.joda.time.LocalDate;
import org.junit.Test;

public class PagForRegisterRetorno500Test {

	@Test
	public void leDataDeEfetivacaoDasPosicoes266a273() {
		StringBuilder linha = new StringBuilder(String.format("%500s", ""));
		linha.replace(119, 135, "0000000000000123");
		// Zero-based offsets 265 to 273 are columns 266 to 273, holding the eight-digit date in
		// year, month, day order.
		linha.replace(265, 273, "20240115");
		linha.replace(278, 280, "BD");

		PagForRegisterRetorno500 retorno = new PagForRegisterRetorno500(linha.toString());

		assertEquals(new LocalDate(2024, 1, 15), retorno.getDataPagamento());
	}
}
