/*
 * Payables view where credit entries count as opening amounts, and variation is passive minus
 * active only for rows flagged 'S'.
 */
package com.belrifen.antara.financeiro.pagar.report.domain;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class TituloAbertoPagarVariacaoView extends TituloAbertoVariacaoView  {

	@Override
	protected boolean isAbertura(DebitoCredito dmDebitoCredito) {
		return DebitoCredito.CREDITO.equals(dmDebitoCredito);
	}

	@Override
	public Double getVlVariacao() {
		if("S".equals(getDmVariacaoCambial()))
			return DecimalUtil.subtrair(getVlVariacaoPassiva(), getVlVariacaoAtiva(), 2);
		else
			return 0.0;
	}
	
}
