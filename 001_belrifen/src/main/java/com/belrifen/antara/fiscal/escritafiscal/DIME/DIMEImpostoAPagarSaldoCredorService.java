/*
 * Builds the tax payable and credit balance summary from per-item summaries held in one TreeMap.
 * The constructor merges the input by item. montaResumoDIMEImpostoAPagarSaldoCredor then derives
 * the creditor balance, debtor balance, tax to pay and carry-forward credit from the
 * TOTAL_CREDITOS and TOTAL_DEBITOS entries.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME;

import com.belrifen.antara.fiscal.escritafiscal.DIME.domain.ResumoDIME;
import com.belrifen.antara.fiscal.escritafiscal.DIME.enums.ItemImpostoPagarSaldoCredor;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class DIMEImpostoAPagarSaldoCredorService {

	/**
	 * Keyed by item in the enum's declaration order, so the returned list follows item order
	 * whatever order the input had.
	 */
	TreeMap<ItemImpostoPagarSaldoCredor, ResumoDIME<ItemImpostoPagarSaldoCredor>> resumos = new TreeMap<ItemImpostoPagarSaldoCredor, ResumoDIME<ItemImpostoPagarSaldoCredor>>();

	public DIMEImpostoAPagarSaldoCredorService(List<ResumoDIME<ItemImpostoPagarSaldoCredor>> impostosPagarSaldoCredores) {
		for (ResumoDIME<ItemImpostoPagarSaldoCredor> resumoDIME : impostosPagarSaldoCredores) {
			ItemImpostoPagarSaldoCredor key = resumoDIME.getNrItem();
			// The first summary seen for an item is kept, and later ones add their totals into it,
			// so that input object is changed in place.
			if (resumos.containsKey(key)) {
				resumos.get(key).somaValorTotal(resumoDIME.getValorTotal());
			} else {
				resumos.put(key, resumoDIME);
			}
		}
	}

	/**
	 * Reads the map as it stands: before montaResumoDIMEImpostoAPagarSaldoCredor it returns the
	 * input's own IMPOSTO_RECOLHER total or 0, and afterwards the derived debtor balance.
	 */
	public Double getValorImpostoARecolher() {
		return getValorResumoDIME(ItemImpostoPagarSaldoCredor.IMPOSTO_RECOLHER);
	}

	public List<ResumoDIME<ItemImpostoPagarSaldoCredor>> montaResumoDIMEImpostoAPagarSaldoCredor() {
		// Both balances must be stored first, because the next two entries and existeSaldoCredor
		// read them back from the map. Example: credits 150 and debits 100 give creditor 50,
		// debtor 0, tax to pay 0, carry-forward 50 and an extra SALDO_CREDOR_OUTROS_CREDITOS of
		// 50. Credits 100 and debits 130 give debtor 30, tax to pay 30 and no extra entry.
		resumos.put(ItemImpostoPagarSaldoCredor.SALDO_CREDOR, criaSaldoCredor());
		resumos.put(ItemImpostoPagarSaldoCredor.SALDO_DEVEDOR, criaSaldoDevedor());
		resumos.put(ItemImpostoPagarSaldoCredor.IMPOSTO_RECOLHER, criaImpostoRecolher());
		resumos.put(ItemImpostoPagarSaldoCredor.SALDO_CREDOR_PERIODO_SEGUINTE, criaSaldoCredorPeriodoSeguinte());
		if (existeSaldoCredor()) {
			resumos.put(ItemImpostoPagarSaldoCredor.SALDO_CREDOR_OUTROS_CREDITOS, criaSaldoCredorOutrosCreditos());
		}
		return new ArrayList<ResumoDIME<ItemImpostoPagarSaldoCredor>>(resumos.values());
	}

	private boolean existeSaldoCredor() {
		return getValorResumoDIME(ItemImpostoPagarSaldoCredor.SALDO_CREDOR) > 0;
	}

	private ResumoDIME<ItemImpostoPagarSaldoCredor> criaSaldoCredorOutrosCreditos() {
		return criaResumoDIME(ItemImpostoPagarSaldoCredor.SALDO_CREDOR_OUTROS_CREDITOS, getValorResumoDIME(ItemImpostoPagarSaldoCredor.SALDO_CREDOR));
	}

	private ResumoDIME<ItemImpostoPagarSaldoCredor> criaImpostoRecolher() {
		return criaResumoDIME(ItemImpostoPagarSaldoCredor.IMPOSTO_RECOLHER, getValorResumoDIME(ItemImpostoPagarSaldoCredor.SALDO_DEVEDOR));
	}

	private ResumoDIME<ItemImpostoPagarSaldoCredor> criaSaldoCredorPeriodoSeguinte() {
		return criaResumoDIME(ItemImpostoPagarSaldoCredor.SALDO_CREDOR_PERIODO_SEGUINTE, getValorResumoDIME(ItemImpostoPagarSaldoCredor.SALDO_CREDOR));
	}

	private ResumoDIME<ItemImpostoPagarSaldoCredor> criaSaldoDevedor() {
		Double valorTotalCredito = getValorResumoDIME(ItemImpostoPagarSaldoCredor.TOTAL_CREDITOS);
		Double valorTotalDebito = getValorResumoDIME(ItemImpostoPagarSaldoCredor.TOTAL_DEBITOS);
		// Only the excess of debits over credits counts, subtracted to two decimals; equal totals
		// give 0.
		Double saldoDebito = valorTotalDebito > valorTotalCredito ? DecimalUtil.subtrair(valorTotalDebito, valorTotalCredito, 2).doubleValue() : 0D;
		return criaResumoDIME(ItemImpostoPagarSaldoCredor.SALDO_DEVEDOR, saldoDebito);
	}

	private ResumoDIME<ItemImpostoPagarSaldoCredor> criaSaldoCredor() {
		Double valorTotalCredito = getValorResumoDIME(ItemImpostoPagarSaldoCredor.TOTAL_CREDITOS);
		Double valorTotalDebito = getValorResumoDIME(ItemImpostoPagarSaldoCredor.TOTAL_DEBITOS);
		Double saldoCredito = valorTotalCredito > valorTotalDebito ? DecimalUtil.subtrair(valorTotalCredito, valorTotalDebito, 2).doubleValue() : 0D;
		return criaResumoDIME(ItemImpostoPagarSaldoCredor.SALDO_CREDOR, saldoCredito);
	}

	private ResumoDIME<ItemImpostoPagarSaldoCredor> criaResumoDIME(ItemImpostoPagarSaldoCredor bean, Double valorTotal) {
		ResumoDIME<ItemImpostoPagarSaldoCredor> resumoDIME = new ResumoDIME<ItemImpostoPagarSaldoCredor>();
		resumoDIME.setNrItem(bean);
		resumoDIME.setValorTotal(valorTotal);
		return resumoDIME;
	}

	/**
	 * An item missing from the map counts as 0, so absent totals give zero balances.
	 */
	private Double getValorResumoDIME(ItemImpostoPagarSaldoCredor key) {
		if (resumos.containsKey(key)) {
			return resumos.get(key).getValorTotal();
		} else {
			return 0D;
		}
	}
}
