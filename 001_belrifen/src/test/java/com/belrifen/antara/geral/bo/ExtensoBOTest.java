/*
 * Unit test of ExtensoBO.getValorPorExtenso with no database. A mocked DaoManager returns a
 * hand-built Extenso holding the number words, and an IndiceEconomico supplies the singular and
 * plural currency and cent names.
 */
package com.belrifen.antara.geral.bo;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.geral.domain.Extenso;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.dao.DaoManager;

import org.junit.Test;
import org.mockito.Mockito;

public class ExtensoBOTest {

	@Test
	public void valorLogoAbaixoDeUmMilharNaoSobeParaOMilharSeguinte() throws Exception {
		Extenso extenso = new Extenso();
		extenso.setTxIdioma("pt_BR");
		extenso.setTxValor1("um");
		extenso.setTxValor9("nove");
		extenso.setTxValor90("noventa");
		extenso.setTxValor900("novecentos");
		extenso.setTxValor1000("mil");
		extenso.setTxUniao("e");
		extenso.setTxUniaoCentavos("e");
		IndiceEconomico real = new IndiceEconomico();
		real.setNmMoedaSingular("real");
		real.setNmMoedaPlural("reais");
		real.setNmCentavoSingular("centavo");
		real.setNmCentavoPlural("centavos");
		DaoManager dao = Mockito.mock(DaoManager.class);
		// Any query string with any argument array returns the same Extenso. Only the words that
		// 1999.90 needs are filled in.
		Mockito.when(dao.uniqueResult(Mockito.anyString(), Mockito.<Object[]>any())).thenReturn(extenso);
		ExtensoBO bo = new ExtensoBO();
		bo.setDao(dao);

		// The integer part 1999 must read as one thousand, nine hundred, ninety and nine, and the
		// 0.90 as ninety cents. It must not be carried up into the next thousand.
		assertEquals("Um mil novecentos e noventa e nove reais e noventa centavos",
				bo.getValorPorExtenso(1999.90, "pt_BR", false, real));
	}
}
