/*
 * Entry-side product summary that routes each item's values into ICMS and IPI buckets by reading
 * its code fields dmIcms, dmIcmsReduzido and dmIpi. Each soma override runs once per added item
 * and adds only to its own accumulator.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

public class ResumoFiscalProdutoEntrada extends ResumoFiscalProduto {

	@Override
	public void somaVlBaseIcms(ItemEscritaFiscal itemEscritaFiscal) {
		if (possuiIcmsTributado(itemEscritaFiscal)) {
			this.vlBaseIcms = this.vlBaseIcms
					+ nvl(itemEscritaFiscal.getVlBaseIcms(), 0.0);
		}
	}

	@Override
	public void somaVlContabil(ItemEscritaFiscal itemEscritaFiscal) {
		// Adds the accounting value of the record from getDadosGerais, not of the passed item; a
		// null value there fails on unboxing.
		this.vlContabil = this.vlContabil+getDadosGerais().getVlContabil();
	}

	@Override
	public void somaVlBaseIsentasIcms(ItemEscritaFiscal itemEscritaFiscal) {
		if (naoPossuiIcmsReduzido(itemEscritaFiscal)) {
			if (possuiIcmsIsento(itemEscritaFiscal)) {
				// An exempt item with a zero or null ICMS base counts at its full accounting value.
				if (nvl(itemEscritaFiscal.getVlBaseIcms(), 0.0) == 0.0){
					this.vlBaseIsentasIcms = this.vlBaseIsentasIcms
							+ itemEscritaFiscal.getVlContabil();
				}else{
					this.vlBaseIsentasIcms = this.vlBaseIsentasIcms
							+  itemEscritaFiscal.getVlBaseIcms();
				}
			}
		} else {
			// With reduction code 2, the exempt share is the accounting value less the ICMS base
			// when the item is taxed, so 100 - 60 adds 40; an untaxed item adds the full 100.
			if (possuiIcmsReduzidoTipoIsento(itemEscritaFiscal)) {
				Double vlBaseIsentaTemp = nvl(itemEscritaFiscal.getVlContabil(),
						0.0);
				if (possuiIcmsTributado(itemEscritaFiscal)) {
					vlBaseIsentaTemp = vlBaseIsentaTemp
							- nvl(itemEscritaFiscal.getVlBaseIcms(), 0.0);
				}
				this.vlBaseIsentasIcms = this.vlBaseIsentasIcms
						+ vlBaseIsentaTemp;
			}
		}
	}

	@Override
	public void somaVlBaseOutrasIcms(ItemEscritaFiscal itemEscritaFiscal) {
		if (this.naoPossuiIcmsReduzido(itemEscritaFiscal)) {
			if (possuiIcmsOutros(itemEscritaFiscal)) {
				this.vlBaseOutrasIcms = this.vlBaseOutrasIcms
						+ nvl(itemEscritaFiscal.getVlContabil(), 0.0);
			}
		} else {
			// Same split as the exempt case, but for reduction code 3.
			if (possuiIcmsReduzidoTipoOutros(itemEscritaFiscal)) {
				Double vlBaseOutrasTemp = nvl(itemEscritaFiscal.getVlContabil(),
						0.0);
				if (possuiIcmsTributado(itemEscritaFiscal)) {
					vlBaseOutrasTemp = vlBaseOutrasTemp
							- nvl(itemEscritaFiscal.getVlBaseIcms(), 0.0);
				}
				this.vlBaseOutrasIcms = this.vlBaseOutrasIcms
						+ vlBaseOutrasTemp;
			}
		}
	}

	@Override
	public void somaVlBaseIsentasIpi(ItemEscritaFiscal itemEscritaFiscal) {
		// IPI code 1 feeds the IPI base, 2 the exempt bucket and 3 the other bucket; any other
		// code adds to none of them.
		if ("2".equals(itemEscritaFiscal.getDmIpi())) {
			this.vlBaseIsentasIpi = this.vlBaseIsentasIpi
					+ nvl(itemEscritaFiscal.getVlContabil(), 0.0);
		}
	}

	@Override
	public void somaVlBaseOutrasIpi(ItemEscritaFiscal itemEscritaFiscal) {
		if ("3".equals(itemEscritaFiscal.getDmIpi())) {
			this.vlBaseOutrasIpi = this.vlBaseOutrasIpi
					+ nvl(itemEscritaFiscal.getVlContabil(), 0.0);
		}
	}

	@Override
	public void somaVlBaseIpi(ItemEscritaFiscal itemEscritaFiscal) {
		if ("1".equals(itemEscritaFiscal.getDmIpi())) {
			this.vlBaseIpi = this.vlBaseIpi
					+ nvl(itemEscritaFiscal.getVlBaseIpi(), 0.0);
		}
	}

}
