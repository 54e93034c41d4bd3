package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.util.Balancete;

import org.junit.Assert;
import org.junit.Test;

/**
 * J150: an analytic result account of debit nature is an expense ("D"), one of credit nature a
 * revenue ("R").
 */
public class DemonstracaoResultadoExercicioBalanceteTest {

	@Test
	public void contaAnaliticaDevedoraEDespesaECredoraEReceita() {
		Assert.assertEquals("D", indicador("D"));
		Assert.assertEquals("R", indicador("C"));
	}

	/**
	 * Only an analytic account ("A") is classified here. The indicator depends on its debit or
	 * credit nature.
	 */
	private String indicador(String tpDevedorCredor) {
		Balancete balancete = new Balancete();
		balancete.setTpAnaliticaSintetica("A");
		balancete.setTpDevedorCredor(tpDevedorCredor);
		return new DemonstracaoResultadoExercicioBalancete(balancete).getIndicadorSituacaoValor();
	}
}
