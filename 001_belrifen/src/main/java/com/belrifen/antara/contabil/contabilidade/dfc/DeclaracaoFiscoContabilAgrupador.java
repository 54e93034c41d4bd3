/*
 * Totals fiscal book items into declaration rows by operation code. agrupa records the direction
 * and appends the fixed group table for that direction. For each item it then computes the isentas
 * and outras ICMS amounts in calculaValores, writes them onto the item, and adds the item to the
 * first group whose code list accepts its operation nature. retornaValores later turns every group
 * into four DeclaracaoFiscoContabil rows carrying the totals. The instance keeps this state
 * between the two calls, so agrupa must run before retornaValores.
 */
package com.belrifen.antara.contabil.contabilidade.dfc;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEscritaFiscal;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.List;

public class DeclaracaoFiscoContabilAgrupador {

	/**
	 * Set by agrupa and read only while the group table is filled.
	 */
	private EntradaSaida entradaSaida;

	/**
	 * The list must not be null; an item whose code no group accepts is still recalculated but
	 * adds to no total.
	 */
	public void agrupa(final List<ItemEscritaFiscal> notasEntradas,
			final EntradaSaida entradaSaida) {

		this.entradaSaida = entradaSaida;

		// The table is appended to valoresDisponiveis, not replaced, on each call.
		this.preencheValoresPadroes();

		for (ItemEscritaFiscal itemEscritaFiscal : notasEntradas) {

			// Must run before the match, because addItemEscrita sums the isentas and outras values
			// this call writes back onto the item.
			this.calculaValores(itemEscritaFiscal);

			for (final CodigoFiscalValor codigoFiscalValor : this.valoresDisponiveis) {
				if (codigoFiscalValor.accept(itemEscritaFiscal
						.getCdNaturezaOperacao())) {
					codigoFiscalValor.addItemEscrita(itemEscritaFiscal);
					// The break sends each item to one group only, the earliest in table order
					// that accepts its code.
					break;
				}
			}

		}

	}

	/**
	 * Group table shared by the filling, summing and output steps; it is package-visible and
	 * starts empty.
	 */
	List<CodigoFiscalValor> valoresDisponiveis = new ArrayList<CodigoFiscalValor>();

	/**
	 * Any direction other than ENTRADA, including null, gets the exit table. Entry groups list
	 * codes beginning 1 to 3 and exit groups 5 to 7. Within a group the four output codes step by
	 * 25 in the parse order contábil, base, isentas, outras, e.g. 801, 826, 851, 876.
	 */
	private void preencheValoresPadroes() {

		if (EntradaSaida.ENTRADA.equals(this.entradaSaida)) {

			// The entry table has 22 groups and so yields 88 output rows; codes are matched
			// against the groups in this order.
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"1101-1126,1401,1403,1651-1653", "801", "826", "851", "876"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"1151,1152,1154,1408-1411,1201-1209,1658-1662", "802",
					"827", "852", "877"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"1251-1257,1153", "803", "828", "853", "878"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"1301-1306", "804", "829", "854", "879"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"1351-1356,1360,1931,1932", "805", "830", "855", "880"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"1128,1406,1407,1551-1557", "806", "831", "856", "881"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"1451,1452,1501-1504,1910,1911", "807", "832", "857", "882"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"1601-1605,1414,1415,1505,1506,1901-1909,1912-1926,1933,1934,1949,1663-1664",
					"808", "833", "858", "883"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"2101-2126,2401,2403,2151,2152,2154,2408-2411,2201-2209,2651-2662",
					"809", "834", "859", "884"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"2251-2257,2153", "810", "835", "860", "885"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"2301-2306", "811", "836", "861", "886"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"2351-2356,2931,2932", "812", "837", "862", "887"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"2128,2406,2407,2551-2557", "813", "838", "863", "888"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"2501-2504,2910,2911", "814", "839", "864", "889"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"2603,2414,2415,2505,2506,2901-2909,2912-2925,2933,2934,2949,2663-2664",
					"815", "840", "865", "890"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"3101-3126,3201-3207,3503,3651-3653", "816", "841", "866",
					"891"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"3251", "817", "842", "867", "892"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"3301", "818", "843", "868", "893"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"3351-3356", "819", "844", "869", "894"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"3128,3551-3556", "820", "845", "870", "895"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"3127,3211", "821", "846", "871", "896"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"3930,3949", "822", "847", "872", "897"));

		} else {

			// The exit table has 20 groups and so yields 80 output rows.
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"5101-5125,5401-5411,5151,5152,5155,5156,5658-5662,5667",
					"901", "926", "951", "976"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"5251-5258,5153", "902", "927", "952", "977"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"5301-5307", "903", "928", "953", "978"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"5351-5357,5360,5931,5932,5359", "904", "929", "954", "979"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"5412,5413,5551-5557", "905", "930", "955", "980"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"5451,5501-5503,5910,5911,5927,5928", "906", "931", "956",
					"981"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"5414,5415,5504,5505,5601-5606,5901-5909,5912-5926,5929,5949,5657,5663-5666,5933,5934",
					"907", "932", "957", "982"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"6101-6125,6401-6411,6151,6152,6155,6156,6201-6210,6651-6656,6658-6662,6667",
					"908", "933", "958", "983"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"6251-6258,6153", "909", "934", "959", "984"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"6301-6307", "910", "935", "960", "985"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"6351-6357,6360,6931,6932,6359,6360", "911", "936", "961",
					"986"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"6412,6413,6551-6557", "912", "937", "962", "987"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"6501-6503,6910,6911", "913", "938", "963", "988"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"6603,6901-6909,6414,6415,6504,6505,6912-6929,6949,6657,6663-6666,6933,6934",
					"914", "939", "964", "989"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"7101-7106,7127,7501,7651-7654,7667", "915", "940", "965",
					"990"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"7201-7210,7211", "916", "941", "966", "991"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"7251", "917", "942", "967", "992"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"7301", "918", "943", "968", "993"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"7358", "919", "944", "969", "994"));
			this.valoresDisponiveis.add(CodigoFiscalValor.parse(
					"7551-7556,7930,7949", "920", "945", "970", "995"));


		}

	}

	/**
	 * Builds a new list from the current totals on every call; before agrupa it is empty.
	 */
	public List<DeclaracaoFiscoContabil> retornaValores() {
		return this.criaQuadro();
	}

	private List<DeclaracaoFiscoContabil> criaQuadro() {

		final List<DeclaracaoFiscoContabil> quadros = new ArrayList<DeclaracaoFiscoContabil>();

		DeclaracaoFiscoContabil quadro = null;

		// Rows come out group by group in table order, each group giving contábil, base, isentas
		// and outras in that order, with zero totals for groups that got no item.
		for (final CodigoFiscalValor codigoFiscalValor : this.valoresDisponiveis) {

			quadro = this.createQuadro(codigoFiscalValor
					.getCodigoValorContabil(), codigoFiscalValor
					.getValorContabil());
			quadros.add(quadro);

			quadro = this.createQuadro(codigoFiscalValor.getCodigoBaseCalculo(),
					codigoFiscalValor.getValorBase());
			quadros.add(quadro);

			quadro = this.createQuadro(codigoFiscalValor.getCodigoIsento(),
					codigoFiscalValor.getValorInsento());
			quadros.add(quadro);

			quadro = this.createQuadro(codigoFiscalValor.getCodigoOutros(),
					codigoFiscalValor.getValorOutras());
			quadros.add(quadro);

		}

		return quadros;

	}

	/**
	 * Wraps one output code and its total in a new DeclaracaoFiscoContabil.
	 */
	private DeclaracaoFiscoContabil createQuadro(final String codigo,
			final Double valor) {
		final DeclaracaoFiscoContabil quadro = new DeclaracaoFiscoContabil();
		quadro.setCodigo(codigo);
		quadro.setValor(valor);
		return quadro;
	}

	/**
	 * Works only from the flags dmIcms and dmIcmsReduzido and the item's amounts, writing back
	 * just isentas and outras; either stays zero when no case below applies.
	 */
	protected void calculaValores(final ItemEscritaFiscal itemEscritaFiscal) {

		// Define os valores de isentas e outras.
		Double vlBaseIsentasIcms = new Double(0);
		Double vlBaseOutrasIcms = new Double(0);

		// Without a reduced flag, only dmIcms "2" gives isentas: the contábil value when the ICMS
		// base is exactly zero, otherwise the base, e.g. base 0.00 with contábil 250.00 gives
		// 250.00.
		if (null == itemEscritaFiscal.getDmIcmsReduzido()) {
			if ("2".equals(itemEscritaFiscal.getDmIcms())) {
				if (0.00 == itemEscritaFiscal.getVlBaseIcms().doubleValue()) {
					vlBaseIsentasIcms = itemEscritaFiscal
					.getVlContabil();
				} else {
					vlBaseIsentasIcms = itemEscritaFiscal.getVlBaseIcms();
				}
			}
		} else {
			// With reduced flag "2", isentas is the contábil value, less the base when dmIcms is
			// "1", e.g. contábil 500.00 and base 200.00 gives 300.00; any other reduced flag
			// leaves isentas at zero.
			if ("2".equals(itemEscritaFiscal
					.getDmIcmsReduzido())) {
				vlBaseIsentasIcms = itemEscritaFiscal.getVlContabil();
				if ("1".equals(itemEscritaFiscal.getDmIcms())) {
					vlBaseIsentasIcms = DecimalUtil.subtrair(
							vlBaseIsentasIcms, itemEscritaFiscal
							.getVlBaseIcms(), 2);
				}
			}
		}

		itemEscritaFiscal.setVlBaseIsentasIcms(vlBaseIsentasIcms);

		// Without a reduced flag, dmIcms "3" makes outras equal to the ICMS base.
		if (null == itemEscritaFiscal.getDmIcmsReduzido()) {
			if ("3".equals(itemEscritaFiscal.getDmIcms())) {
				vlBaseOutrasIcms = itemEscritaFiscal.getVlBaseIcms();
			}
		} else {
			// Reduced flag "3" with dmIcms "1" gives, e.g., contábil 500.00 minus base 200.00,
			// which is 300.00.
			if ("3".equals(itemEscritaFiscal.getDmIcmsReduzido())
					&& "1".equals(itemEscritaFiscal.getDmIcms())) {
				vlBaseOutrasIcms = DecimalUtil.subtrair(itemEscritaFiscal.getVlContabil(),
						itemEscritaFiscal.getVlBaseIcms(), 2);
			}
		}

		// Reduced flag "3" on an item that is not taxed (dmIcms other than "1") puts the full
		// contábil value into outras; a taxed item keeps contábil minus its base from above.
		if ("3".equals(itemEscritaFiscal.getDmIcmsReduzido())
				&& !"1".equals(itemEscritaFiscal.getDmIcms())) {
			vlBaseOutrasIcms = itemEscritaFiscal.getVlContabil();
		}

		// IPI is subtracted from a nonzero outras, e.g. contábil 1000.00 with IPI 100.00 gives
		// 900.00; an item without outras keeps zero.
		itemEscritaFiscal.setVlBaseOutrasIcms(DecimalUtil.subtrair(
				vlBaseOutrasIcms, null == vlBaseOutrasIcms || 0.00 == vlBaseOutrasIcms.doubleValue() ? new Double(0) : itemEscritaFiscal.getVlIpi(), 2));

	}

}
