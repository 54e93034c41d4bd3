/*
 * Sums the ICMS bases of outgoing items into the totals kept by ResumoIcmsPorCfop. The exit rules
 * differ from the entry rules in three places. The taxed base needs tranferenciaIcmsNormal to
 * hold. "Outros" without reduction adds the accounting value. The reduced-exempt remainder takes
 * out the base only for taxed items.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

public class ResumoIcmsPorCfopSaida extends ResumoIcmsPorCfop {

	@Override
	public void somaVlBaseIcms(ItemEscritaFiscal itemEscritaFiscal) {
		// If tranferenciaIcmsNormal is false, the item adds nothing to the taxed base.
		if (!tranferenciaIcmsNormal(itemEscritaFiscal))
			return;

		boolean possuiIcmsOutros = possuiIcmsOutros(itemEscritaFiscal);

		if (possuiIcmsTributado(itemEscritaFiscal) || possuiIcmsOutros)
			if (!possuiIcmsOutros || !itemEscritaFiscal.baseCalculoIcmsNaoConsideraIcmsOutros()) {
				this.vlBaseIcms += nvl(itemEscritaFiscal.getVlBaseIcms(), 0d);
			}
	}

	@Override
	public void somaVlBaseIsentasIcms(ItemEscritaFiscal itemEscritaFiscal) {
		if (naoPossuiIcmsReduzido(itemEscritaFiscal)) {
			if (possuiIcmsIsento(itemEscritaFiscal)) {
				Double vlBaseIcms = nvl(itemEscritaFiscal.getVlBaseIcms(), 0d);
				if (vlBaseIcms.equals(0d)) {
					this.vlBaseIsentasIcms += nvl(itemEscritaFiscal.getVlContabil(), 0d);
				} else {
					this.vlBaseIsentasIcms += vlBaseIcms;
				}
			}
		} else {
			// With accounting 100 and base 40, a taxed item adds 60 and an untaxed one adds 100.
			// The base is taken out only once, even for "outros".
			if (possuiIcmsReduzidoTipoIsento(itemEscritaFiscal)) {
				Double vlBaseIsentaTemp = nvl(itemEscritaFiscal.getVlContabil(), 0d);
				if (possuiIcmsTributado(itemEscritaFiscal)) {
					vlBaseIsentaTemp -= nvl(itemEscritaFiscal.getVlBaseIcms(), 0d);
				}
				this.vlBaseIsentasIcms += vlBaseIsentaTemp;
			}
		}
	}

	@Override
	public void somaVlBaseOutrasIcms(ItemEscritaFiscal itemEscritaFiscal) {
		if (naoPossuiIcmsReduzido(itemEscritaFiscal)) {
			if (possuiIcmsOutros(itemEscritaFiscal))
				this.vlBaseOutrasIcms += nvl(itemEscritaFiscal.getVlContabil(), 0d);
		} else {
			if (possuiIcmsReduzidoTipoOutros(itemEscritaFiscal)) {
				double vlBaseOutrasTemp = nvl(itemEscritaFiscal.getVlContabil(), 0d);
				if (possuiIcmsTributado(itemEscritaFiscal)) {
					vlBaseOutrasTemp -= nvl(itemEscritaFiscal.getVlBaseIcms(), 0d);
				}
				this.vlBaseOutrasIcms += vlBaseOutrasTemp;
			}
		}

	}
}
