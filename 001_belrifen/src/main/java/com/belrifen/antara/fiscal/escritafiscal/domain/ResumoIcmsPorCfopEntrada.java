/*
 * Sums the ICMS bases of incoming items into the totals kept by ResumoIcmsPorCfop (vlBaseIcms,
 * vlBaseIsentasIcms, vlBaseOutrasIcms). Each override uses the superclass predicates to decide
 * whether an item adds to a total, and how much. Items without reduced ICMS add their own base.
 * Items with reduced ICMS add what is left of the accounting value after the base is taken out.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

public class ResumoIcmsPorCfopEntrada extends ResumoIcmsPorCfop {

	@Override
	public void somaVlBaseIcms(ItemEscritaFiscal itemEscritaFiscal) {
		// Only taxed items add here, and a null base adds zero.
		if (possuiIcmsTributado(itemEscritaFiscal)) {
			this.vlBaseIcms += nvl(itemEscritaFiscal.getVlBaseIcms(),0d);
		}
	}

	@Override
	public void somaVlBaseIsentasIcms(ItemEscritaFiscal itemEscritaFiscal) {
		if (naoPossuiIcmsReduzido(itemEscritaFiscal)) {
			if (possuiIcmsIsento(itemEscritaFiscal)) {
				// A null or zero base ICMS means the whole accounting value counts as exempt.
				if (nvl(itemEscritaFiscal.getVlBaseIcms(),0d) == 0){
					this.vlBaseIsentasIcms += itemEscritaFiscal.getVlContabil();
				} else {
					this.vlBaseIsentasIcms += itemEscritaFiscal.getVlBaseIcms();
				}
			}
		} else {
			// With accounting 100 and base 40, a taxed item adds 60. An item that is both taxed
			// and "outros" has the base taken out twice, so it adds 20.
			if (possuiIcmsReduzidoTipoIsento(itemEscritaFiscal)) {
				Double vlBaseIsentaTemp = nvl(itemEscritaFiscal.getVlContabil(),0d); 
				if (possuiIcmsTributado(itemEscritaFiscal)) {
					vlBaseIsentaTemp -= nvl(itemEscritaFiscal.getVlBaseIcms(),0d);
				}
				if (possuiIcmsOutros(itemEscritaFiscal)) {
					vlBaseIsentaTemp -= nvl(itemEscritaFiscal.getVlBaseIcms(),0d);
				}
				this.vlBaseIsentasIcms += vlBaseIsentaTemp;
			}
		}
	}

	@Override
	public void somaVlBaseOutrasIcms(ItemEscritaFiscal itemEscritaFiscal) {
		if (naoPossuiIcmsReduzido(itemEscritaFiscal)) {
			if (possuiIcmsOutros(itemEscritaFiscal)) {
				// As in the exempt branch, a null or zero base takes the accounting value.
				if (nvl(itemEscritaFiscal.getVlBaseIcms(),0d) == 0)
					this.vlBaseOutrasIcms += itemEscritaFiscal.getVlContabil();
				else
					this.vlBaseOutrasIcms += itemEscritaFiscal.getVlBaseIcms();
			}
		} else {
			// In the reduced-exempt case, only the base goes to "outros". The rest of the
			// accounting value was already counted as exempt above.
			if (possuiIcmsReduzidoTipoIsento(itemEscritaFiscal)) {
				if (possuiIcmsOutros(itemEscritaFiscal)) {
					this.vlBaseOutrasIcms += nvl(itemEscritaFiscal.getVlBaseIcms(),0d);
				}
			} else if (possuiIcmsReduzidoTipoOutros(itemEscritaFiscal)){
				// With accounting 100 and base 30, a taxed item adds 70. An untaxed item adds the
				// full 100.
				double vlBaseOutrasTemp = nvl(itemEscritaFiscal.getVlContabil(),0d);
				if (possuiIcmsTributado(itemEscritaFiscal)) {
					vlBaseOutrasTemp -= nvl(itemEscritaFiscal.getVlBaseIcms(),0d);
				}
				this.vlBaseOutrasIcms += vlBaseOutrasTemp;
			}
		}
	}
}
