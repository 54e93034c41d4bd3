/*
 * Computes the ICMS "isentas" base amount for outbound (ItemSaidaEscrita) and inbound
 * (ItemEntradaEscrita) fiscal-book items. Both overloads first call reducaoBaseDeveSerZero and
 * return 0 when the item's taxation code is in its fixed list. Otherwise they choose a value from
 * the dmIcmsReduzido and dmIcms flags and the reduction percentage. Last, for CST 20 or 70, they
 * replace that value with vlContabil minus vlBaseIcms rounded to 2 places.
 */
package com.belrifen.antara.fiscal.escritafiscal.util;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.fiscal.nota.nfe.TributacaoICMS;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CalculadoraReducaoBaseIcms {

	/**
	 * Método responsável por realizar o cálculo da redução da base
	 * 
	 * @param itemEscritaFiscal
	 *            - ItemSaidaEscrita
	 * @return a redução da base
	 */
	public Double calculaReducaoBase(ItemSaidaEscrita itemEscritaFiscal) {
		Double vlBaseIsentasIcms = 0d;

		// Early exit: the result stays 0 and none of the branches below run.
		if (this.reducaoBaseDeveSerZero(itemEscritaFiscal.getItemNatureza()))
			return vlBaseIsentasIcms;

		// The CST code is only read after the zero check; it is used solely by the final CST 20/70
		// override.
		String cstIcms = TributacaoICMS.convert(
				itemEscritaFiscal.getItemNatureza().getTributacao())
				.getValue();

		// With no reduced flag, only dmIcms "2" adds anything, namely the full ICMS base; any
		// other dmIcms leaves 0.
		if (itemEscritaFiscal.getDmIcmsReduzido() == null) {

			if ("2".equals(itemEscritaFiscal.getDmIcms())) {
				vlBaseIsentasIcms += itemEscritaFiscal.getVlBaseIcms();
			}

		} else if (itemEscritaFiscal.getPeReducaoIcms() > 0) {

			// With a positive reduction percentage the start is vlContabil minus vlIpi, less the
			// ICMS base for dmIcms "1" or "3". Example: 1000 - 100 - 600 = 300.
			Double vlBaseIsentaTemp = itemEscritaFiscal.getVlContabil()
					- itemEscritaFiscal.getVlIpi();

			if ("1".equals(itemEscritaFiscal.getDmIcms())
					|| "3".equals(itemEscritaFiscal.getDmIcms())) {
				vlBaseIsentaTemp -= itemEscritaFiscal.getVlBaseIcms();
			}

			vlBaseIsentasIcms += vlBaseIsentaTemp;

		}

		// This overrides whatever the branches above produced. Example: vlContabil 1000 and base
		// 600 give 400.00 even if the branch had computed 300.
		if (StringUtils.isNotBlank(cstIcms)
				&& (cstIcms.equals("20") || cstIcms.equals("70"))) {

			vlBaseIsentasIcms = DecimalUtil.subtrair(
					itemEscritaFiscal.getVlContabil(),
					itemEscritaFiscal.getVlBaseIcms(), 2);

		}

		return vlBaseIsentasIcms;
	}

	/**
	 * Método responsável por realizar o cálculo da redução da base
	 * 
	 * @param itemEntradaEscrita
	 *            - ItemEntradaEscrita
	 * @return a redução da base
	 */
	public Double calculaReducaoBase(
			ItemEntradaEscrita itemEntradaEscrita) {
		Double vlBaseIsentasIcms = 0d;

		if (this.reducaoBaseDeveSerZero(itemEntradaEscrita
				.getItemNatureza()))
			return vlBaseIsentasIcms;

		String cstIcms = TributacaoICMS.convert(
				itemEntradaEscrita.getItemNatureza().getTributacao())
				.getValue();

		if (itemEntradaEscrita.getDmIcmsReduzido() == null) {

			// Unlike the outbound overload, a zero ICMS base falls back to the whole vlContabil
			// instead of adding 0.
			if ("2".equals(itemEntradaEscrita.getDmIcms())) {

				if (itemEntradaEscrita.getVlBaseIcms().doubleValue() == 0.0) {
					vlBaseIsentasIcms = itemEntradaEscrita.getVlContabil();

				} else {
					vlBaseIsentasIcms = itemEntradaEscrita.getVlBaseIcms();
				}

			}

		} else if (itemEntradaEscrita.getPeReducaoIcms() > 0) {

			// For inbound items IPI is not deducted, so with vlContabil 1000, base 600 and dmIcms
			// "3" the result is 400.
			Double vlBaseIsentaTemp = itemEntradaEscrita.getVlContabil();

			if ("1".equals(itemEntradaEscrita.getDmIcms())) {
				vlBaseIsentaTemp -= itemEntradaEscrita.getVlBaseIcms();
			}

			// The two checks are mutually exclusive because dmIcms holds one value, so at most one
			// base is subtracted.
			if ("3".equals(itemEntradaEscrita.getDmIcms())) {

				vlBaseIsentaTemp -= itemEntradaEscrita.getVlBaseIcms();
			}
			vlBaseIsentasIcms += vlBaseIsentaTemp;

		}

		if (StringUtils.isNotBlank(cstIcms)
				&& (cstIcms.equals("20") || cstIcms.equals("70"))) {

			vlBaseIsentasIcms = DecimalUtil.subtrair(
					itemEntradaEscrita.getVlContabil(),
					itemEntradaEscrita.getVlBaseIcms(), 2);

		}

		return vlBaseIsentasIcms;
	}

	/**
	 * Retorna true, caso a tributação do item seja uma tributação cuja redução
	 * da base deva ser zero
	 * 
	 * @param itemNatureza
	 *            - ItemNatureza
	 * @return {@code boolean}
	 */
	public boolean reducaoBaseDeveSerZero(ItemNatureza itemNatureza) {

		// Codes are compared with getCdTributacao; a null natureza or tributacao returns false, so
		// the caller goes on to compute.
		List<Integer> cdsTributacao = Arrays.asList(0, 10, 30, 40, 41, 50, 60);

		return itemNatureza != null
				&& itemNatureza.getTributacao() != null
				&& cdsTributacao.contains(itemNatureza.getTributacao()
						.getCdTributacao());

	}
}
