/*
 * Holds one group of fiscal operation codes together with four output codes and four running
 * totals. The constructor splits a comma list into entries, turning hyphenated pieces into
 * RangeValue and the rest into SingleValue. accept asks each entry in turn. addItemEscrita adds an
 * item's contábil, base, isentas and outras amounts to the totals that the getters then report.
 */
package com.belrifen.antara.contabil.contabilidade.dfc;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEscritaFiscal;

import java.util.ArrayList;
import java.util.List;

public class CodigoFiscalValor {

	private String codigoValorContabil;
	private String codigoBaseCalculo;
	private String codigoIsento;
	private String codigoOutros;

	/**
	 * Entries in the order they appear in the parsed text.
	 */
	private List<Value> cfops = new ArrayList<Value>();

	/**
	 * Totals start at zero, so a group that receives no item still reports 0.
	 */
	private Double valorOutras = new Double(0);
	private Double valorInsento = new Double(0);
	private Double valorBase = new Double(0);
	private Double valorContabil = new Double(0);

	public CodigoFiscalValor(final String rangeToParse) {

		// rangeToParse must not be null; pieces are passed on exactly as split, with no trimming,
		// e.g. "1401,1651-1653" gives a SingleValue for "1401" and a RangeValue for "1651-1653".
		final String[] subRanges = rangeToParse.split(",");

		for (String subRange : subRanges) {
			if (subRange.contains("-")) {
				cfops.add(new RangeValue(subRange));
			} else {
				cfops.add(new SingleValue(subRange));
			}
		}

	}

	/**
	 * The four output codes are not checked, only stored for the getters.
	 */
	public static CodigoFiscalValor parse(final String rangeToParse,
			final String codigoValorContabil, final String codigoBaseCalculo,
			final String codigoIsento, final String codigoOutros) {

		final CodigoFiscalValor codigoFiscalValor = new CodigoFiscalValor(
				rangeToParse);

		codigoFiscalValor.codigoValorContabil = codigoValorContabil;
		codigoFiscalValor.codigoBaseCalculo = codigoBaseCalculo;
		codigoFiscalValor.codigoIsento = codigoIsento;
		codigoFiscalValor.codigoOutros = codigoOutros;

		return codigoFiscalValor;

	}

	/**
	 * Returns true at the first accepting entry, in parse order; a group with no entries accepts
	 * nothing.
	 */
	public boolean accept(final int cfop) {
		for (final Value value : cfops) {
			if (value.accept(cfop)) {
				return true;
			}
		}
		return false;
	}

	public String getCodigoValorContabil() {
		return this.codigoValorContabil;
	}

	public String getCodigoBaseCalculo() {
		return this.codigoBaseCalculo;
	}

	public String getCodigoIsento() {
		return this.codigoIsento;
	}

	public String getCodigoOutros() {
		return this.codigoOutros;
	}

	/**
	 * Any null amount on the item throws NullPointerException on unboxing; the isentas and outras
	 * amounts are read as they stand on the item, which the agrupador sets through calculaValores
	 * just before this call.
	 */
	public void addItemEscrita(final ItemEscritaFiscal itemEscritaFiscal) {
		this.valorContabil = this.valorContabil + itemEscritaFiscal.getVlContabil();
		this.valorBase = this.valorBase + itemEscritaFiscal.getVlBaseIcms();
		this.valorInsento = this.valorInsento + itemEscritaFiscal.getVlBaseIsentasIcms();
		this.valorOutras = this.valorOutras + itemEscritaFiscal.getVlBaseOutrasIcms();
	}

	public Double getValorBase() {
		return this.valorBase;
	}

	public Double getValorContabil() {
		return this.valorContabil;
	}

	public Double getValorInsento() {
		return this.valorInsento;
	}

	public Double getValorOutras() {
		return this.valorOutras;
	}

}
