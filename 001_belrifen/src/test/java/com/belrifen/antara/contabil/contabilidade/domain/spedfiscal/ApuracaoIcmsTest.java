/*
 * Builds an ApuracaoIcms from two debit assessment values, the amounts 100 and 150 and empty
 * adjustment totals, renders it as a pipe-separated E110 record and checks its fields by position.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.fiscal.escritafiscal.domain.TextoApuracao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao;

import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

/**
 * E110: the saldo apurado and the ICMS a recolher take the debit adjustments of the period.
 */
public class ApuracaoIcmsTest {

	@Test
	public void saldoApuradoSomaOsAjustesADebito() {
		List<ValorApuracao> valores = new ArrayList<ValorApuracao>();
		valores.add(valor(22, "D", 150d));
		// outros debitos
		valores.add(valor(23, "D", 20d));

		// The record starts with a separator, so the split puts the register name at index 1 and
		// each later field one place further on.
		String[] e110 = new ApuracaoIcms(valores, 100d, 150d, new TotaisAjusteApuracaoICMS()).toString().split("\\|");

		Assert.assertEquals("E110", e110[1]);
		// The 20,00 at index 4 is the value given under text code 23, not the 150 under code 22.
		Assert.assertEquals("20,00", e110[4]);
		// VL_SLD_APURADO = 150 + 20 - 100
		Assert.assertEquals("70,00", e110[11]);
		Assert.assertEquals("70,00", e110[13]);
	}

	/**
	 * Builds a value whose TextoApuracao carries only its code, which is all the test needs to
	 * pick the adjustment line.
	 */
	private ValorApuracao valor(int cdTextoApuracao, String dmDebitoCredito, Double vlApuracao) {
		TextoApuracao textoApuracao = new TextoApuracao();
		textoApuracao.setCdTextoApuracao(cdTextoApuracao);
		ValorApuracao valor = new ValorApuracao();
		valor.setTextoApuracao(textoApuracao);
		valor.setDmDebitoCredito(dmDebitoCredito);
		valor.setVlApuracao(vlApuracao);
		return valor;
	}
}
