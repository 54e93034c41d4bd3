/*
 * Exit-side product summary with the same bucket routing as the entry side but its own rules. The
 * ICMS base counts only for taxed items whose transfer flag is N. Exempt unreduced items add their
 * ICMS base rather than their accounting value. Reduced items also subtract the item's IPI.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

public class ResumoFiscalProdutoSaida extends ResumoFiscalProduto {

	@Override
	public void somaVlBaseIcms(ItemEscritaFiscal itemEscritaFiscal) {
		if (tranferenciaIcmsNormal(itemEscritaFiscal) && possuiIcmsTributado(itemEscritaFiscal)) {
			this.vlBaseIcms = this.vlBaseIcms
					+ nvl(itemEscritaFiscal.getVlBaseIcms(), 0.0);
		}
	}

	@Override
	public void somaVlContabil(ItemEscritaFiscal itemEscritaFiscal) {
		// As on the entry side, this reads getDadosGerais rather than the passed item.
		this.vlContabil = this.vlContabil+getDadosGerais().getVlContabil();
	}

	@Override
	public void somaVlBaseIsentasIcms(ItemEscritaFiscal itemEscritaFiscal) {
		if (naoPossuiIcmsReduzido(itemEscritaFiscal)) {
			if (possuiIcmsIsento(itemEscritaFiscal)) {
				// Adds the ICMS base, so an exempt item with a null or zero base adds nothing.
				this.vlBaseIsentasIcms = this.vlBaseIsentasIcms
						+ nvl(itemEscritaFiscal.getVlBaseIcms(), 0.0);
			}
		} else {
			if (possuiIcmsReduzidoTipoIsento(itemEscritaFiscal)) {
				// Example: an accounting value of 110 with IPI 10, for a taxed item with base 60,
				// gives 110 - 10 - 60 = 40.
				Double vlBaseIsentaTemp = nvl(itemEscritaFiscal.getVlContabil(),
						0.0)-nvl(itemEscritaFiscal.getVlIpi(),0.0);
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
		if (naoPossuiIcmsReduzido(itemEscritaFiscal)) {
			if (possuiIcmsOutros(itemEscritaFiscal)) {
				this.vlBaseOutrasIcms = this.vlBaseOutrasIcms
						+ nvl(itemEscritaFiscal.getVlContabil(), 0.0);
			}
		} else {
			if (possuiIcmsReduzidoTipoOutros(itemEscritaFiscal)) {
				double vlBaseOutrasTemp = nvl(itemEscritaFiscal.getVlContabil(),
						0.0) - nvl(itemEscritaFiscal.getVlIpi());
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
		if ("2".equals(itemEscritaFiscal.getDmIpi())) {
			this.vlBaseIsentasIpi = this.vlBaseIsentasIpi
					+ nvl(itemEscritaFiscal.getVlContabil(), 0.0);
		}
	}

	@Override
	public void somaVlBaseOutrasIpi(ItemEscritaFiscal itemEscritaFiscal) {
		// An item with IPI code 2 and a zero base also lands in the exempt IPI bucket, so it
		// counts in both.
		if ("2".equals(itemEscritaFiscal.getDmIpi())) {
			// An exempt IPI item counts as other only when its IPI base is zero or null.
			if (nvl(itemEscritaFiscal.getVlBaseIpi(), 0.0) == 0.0) {
				this.vlBaseOutrasIpi = this.vlBaseOutrasIpi
						+ nvl(itemEscritaFiscal.getVlContabil(), 0.0);
			}
		} else {
			// Code 1 adds nothing. Every other code, null included, adds the full accounting
			// value, which is not null-guarded and fails on unboxing when null.
			if ("1".equals(itemEscritaFiscal.getDmIpi())) {
				this.vlBaseOutrasIpi = this.vlBaseOutrasIpi + 0.0;
			} else {
				this.vlBaseOutrasIpi = this.vlBaseOutrasIpi
						+ itemEscritaFiscal.getVlContabil();
			}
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
