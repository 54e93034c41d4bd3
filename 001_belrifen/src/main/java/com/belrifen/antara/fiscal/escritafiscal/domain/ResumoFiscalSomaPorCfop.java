/*
 * Per-CFOP summary that adds the bucket values each item already carries, with nulls counted as
 * zero, instead of classifying items by code fields. Those buckets are the ICMS base, exempt and
 * other ICMS, exempt and other IPI, and the IPI base.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

public class ResumoFiscalSomaPorCfop extends ResumoFiscalNota {

	@Override
	public void somaVlBaseIcms(ItemEscritaFiscal itemEscritaFiscal) {
		this.vlBaseIcms = this.vlBaseIcms
				+ nvl(itemEscritaFiscal.getVlBaseIcms(), 0.0);
	}

	@Override
	public void somaVlBaseIsentasIcms(ItemEscritaFiscal itemEscritaFiscal) {
		this.vlBaseIsentasIcms = this.vlBaseIsentasIcms
				+ nvl(itemEscritaFiscal.getVlBaseIsentasIcms(), 0.0);
	}

	@Override
	public void somaVlContabil(ItemEscritaFiscal itemEscritaFiscal) {
		// Unlike the other sums, this takes the accounting value from getDadosGerais instead of
		// the passed item.
		this.vlContabil = this.vlContabil+getDadosGerais().getVlContabil();
	}

	@Override
	public void somaVlBaseOutrasIcms(ItemEscritaFiscal itemEscritaFiscal) {
		this.vlBaseOutrasIcms=this.vlBaseOutrasIcms+nvl(itemEscritaFiscal.getVlBaseOutrasIcms(),0.0);
	}

	@Override
	public void somaVlBaseIsentasIpi(ItemEscritaFiscal itemEscritaFiscal) {
		this.vlBaseIsentasIpi=this.vlBaseIsentasIpi+nvl(itemEscritaFiscal.getVlBaseIsentasIpi());
	}

	@Override
	public void somaVlBaseOutrasIpi(ItemEscritaFiscal itemEscritaFiscal) {
		this.vlBaseOutrasIpi=this.vlBaseOutrasIpi+nvl(itemEscritaFiscal.getVlBaseOutrasIpi());
	}

	@Override
	public void somaVlBaseIpi(ItemEscritaFiscal itemEscritaFiscal) {
		this.vlBaseIpi=this.vlBaseIpi+nvl(itemEscritaFiscal.getVlBaseIpi(),0.0);
	}

}
