/*
 * Supplies the base-summing rules for an exit note summary: each method adds one item's ICMS or
 * IPI base, exempt base or other base into the inherited totals, choosing the amount from the
 * item's dmIcms, dmIcmsReduzido, dmIpi and dmTransfIcms flags.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

public class ResumoFiscalNotaSaida extends ResumoFiscalNota {

	@Override
	public void somaVlBaseIcms(ItemEscritaFiscal itemEscritaFiscal) {
		if (tranferenciaIcmsNormal(itemEscritaFiscal) && possuiIcmsTributado(itemEscritaFiscal)) {
			vlBaseIcms += nvl(itemEscritaFiscal.getVlBaseIcms(),0d);
		}
	}
	@Override
	public void somaVlContabil(ItemEscritaFiscal itemEscritaFiscal) {
		// Reads the contabil value from getDadosGerais(), not from the item argument; a null value
		// adds 0.
		vlContabil += (this.getDadosGerais().getVlContabil()== null) ? new Double(0) : this.getDadosGerais().getVlContabil();
	}

	@Override
	public void somaVlBaseIsentasIcms(ItemEscritaFiscal itemEscritaFiscal) {
		if (naoPossuiIcmsReduzido(itemEscritaFiscal)) {
			if (possuiIcmsIsento(itemEscritaFiscal)) {
				vlBaseIsentasIcms += nvl(itemEscritaFiscal.getVlBaseIcms(), 0d);
			}
		} else if (possuiIcmsReduzidoTipoIsento(itemEscritaFiscal)) {
			// For a reduced-ICMS exempt item, the exempt part is contabil minus IPI, minus the
			// ICMS base when taxed. For example, contabil 1100, IPI 100 and base 600 with dmIcms
			// "1" add 400.
			Double vlBaseIsentaTemp = (nvl(itemEscritaFiscal.getVlContabil(), 0d) - nvl(itemEscritaFiscal.getVlIpi(),0d));
			if (possuiIcmsTributado(itemEscritaFiscal)) {
				vlBaseIsentaTemp -= nvl(itemEscritaFiscal.getVlBaseIcms(), 0d);
			}
			vlBaseIsentasIcms += vlBaseIsentaTemp;
		}
	}

	@Override
	public void somaVlBaseOutrasIcms(ItemEscritaFiscal itemEscritaFiscal) {
		if (naoPossuiIcmsReduzido(itemEscritaFiscal)) {
			if (possuiIcmsOutros(itemEscritaFiscal)) {
				vlBaseOutrasIcms += nvl(itemEscritaFiscal.getVlContabil(), 0d);
			}
			
		} else if (possuiIcmsReduzidoTipoOutros(itemEscritaFiscal)) {
			// Reduced type "3" uses the same subtraction; a non-taxed item keeps its base, so
			// contabil 500 and IPI 50 add 450.
			double vlBaseOutrasTemp = (nvl(itemEscritaFiscal.getVlContabil(),0d) - nvl(itemEscritaFiscal.getVlIpi()));
			if (possuiIcmsTributado(itemEscritaFiscal)) {
				vlBaseOutrasTemp -= nvl(itemEscritaFiscal.getVlBaseIcms(),0d);
			}
			vlBaseOutrasIcms += vlBaseOutrasTemp;
		}
		
	}
	@Override
	public void somaVlBaseIsentasIpi(ItemEscritaFiscal itemEscritaFiscal) {
		// Exempt IPI adds the item's full contabil value, not an IPI base.
		if("2".equals(itemEscritaFiscal.getDmIpi()))
	        vlBaseIsentasIpi+=nvl(itemEscritaFiscal.getVlContabil(),0d);
	}
	/**
	 * A null getVlBaseOutrasIpi is treated as zero.
	 */
	@Override
	public void somaVlBaseOutrasIpi(ItemEscritaFiscal itemEscritaFiscal) {
		vlBaseOutrasIpi+=nvl(itemEscritaFiscal.getVlBaseOutrasIpi(),0d);
	}
	
	@Override
	public void somaVlBaseIpi(ItemEscritaFiscal itemEscritaFiscal) {
		if("1".equals(itemEscritaFiscal.getDmIpi()))
	        vlBaseIpi+=nvl(itemEscritaFiscal.getVlBaseIpi(),0d);
	}
	
}
