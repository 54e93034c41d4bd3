package com.belrifen.antara.financeiro.receber.serasa.domain;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.geral.domain.Pessoa;

import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * Checks the fixed-width title record ("05") of the Serasa file.
 */
public class TituloSerasaTest {

	/**
	 * An open title of 12.50 with a number longer than 10: the amount carries two implied
	 * decimals and the blank payment date keeps its 8 positions before the long-number flag.
	 */
	@Test
	public void tituloAbertoMantemValorEPosicoes() {
		Pessoa cliente = new Pessoa();
		cliente.setDmCnpjCpf("12345678000199");
		TituloReceber tituloReceber = new TituloReceber();
		tituloReceber.setCliente(cliente);
		tituloReceber.setNrTituloReceber(20240001);
		tituloReceber.setDtEmissao(new LocalDate(2024, 1, 10));
		TituloParcelaReceber parcela = new TituloParcelaReceber();
		parcela.setTituloReceber(tituloReceber);
		parcela.setNrParcelaReceber("10");
		parcela.setVlTitulo(12.5);
		parcela.setDtVencimento(new LocalDate(2024, 2, 10));

		String registro = new TituloSerasa(parcela, false).toString();

		// Positions 37-49 hold the amount: 12.50 is written as 1250, zero-padded to 13.
		assertEquals("0000000001250", registro.substring(36, 49));
		// Positions 50-57 hold the due date as yyyyMMdd. Positions 58-65 stay blank because no
		// payment date is set, and the flag follows at 66.
		assertEquals("20240210        #D", registro.substring(49, 67));
	}
}
