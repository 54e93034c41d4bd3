/*
 * Collects summary amounts for a period in four TreeMaps, one per enum item type, and creates an
 * entry at zero the first time an item is used. Each add method takes an Apuracao and passes its
 * amounts to somaValorTotal on the matching entries. getResumo picks the map by instanceof. The
 * list getters copy the map values for the register classes to render, ordered by enum declaration
 * order because enum keys compare by ordinal.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.register;

import com.belrifen.antara.fiscal.escritafiscal.DIME.domain.ResumoDIME;
import com.belrifen.antara.fiscal.escritafiscal.DIME.enums.ItemImpostoPagarSaldoCredor;
import com.belrifen.antara.fiscal.escritafiscal.DIME.enums.ItemResumoValoresFiscais;
import com.belrifen.antara.fiscal.escritafiscal.DIME.enums.ItemResumosApuracoesCredito;
import com.belrifen.antara.fiscal.escritafiscal.DIME.enums.ItemResumosApuracoesDebito;
import com.belrifen.antara.fiscal.escritafiscal.domain.Apuracao;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ResumoDIMEGeral {

	/**
	 * Keys are enum constants, so iteration and the getter lists follow declaration order, not
	 * insertion order.
	 */
	TreeMap<ItemResumoValoresFiscais, ResumoDIME<ItemResumoValoresFiscais>> resumos = new TreeMap<>();

	TreeMap<ItemResumosApuracoesCredito, ResumoDIME<ItemResumosApuracoesCredito>> resumosApuracoesCredito = new TreeMap<ItemResumosApuracoesCredito, ResumoDIME<ItemResumosApuracoesCredito>>();

	TreeMap<ItemResumosApuracoesDebito, ResumoDIME<ItemResumosApuracoesDebito>> resumosApuracoesDebito = new TreeMap<ItemResumosApuracoesDebito, ResumoDIME<ItemResumosApuracoesDebito>>();

	TreeMap<ItemImpostoPagarSaldoCredor, ResumoDIME<ItemImpostoPagarSaldoCredor>> impostosPagarSaldoCredor = new TreeMap<ItemImpostoPagarSaldoCredor, ResumoDIME<ItemImpostoPagarSaldoCredor>>();

	/**
	 * The same valor goes to both items, so an apuracao with valor 100.0 passes 100.0 to
	 * SUBTOTAL_CREDITOS and to CREDITO_PELAS_ENTRADAS.
	 */
	public void addResumoApuracaoCredito(Apuracao apuracao) {

		// ICMS / NF-e - Subtotal dos créditos
		getResumo(ItemResumosApuracoesCredito.SUBTOTAL_CREDITOS).somaValorTotal(apuracao.getValor());

		// ICMS / NF-e - Crédito pelas entradas
		getResumo(ItemResumosApuracoesCredito.CREDITO_PELAS_ENTRADAS).somaValorTotal(apuracao.getValor());
	}

	public void addResumoApuracaoDebito(Apuracao apuracao) {
		// ICMS / NF-e - Subtotal dos débitos
		getResumo(ItemResumosApuracoesDebito.SUBTOTAL_DEBITOS).somaValorTotal(apuracao.getValor());

		// ICMS / NF-e - Débito pelas saídas
		getResumo(ItemResumosApuracoesDebito.DEBITOS_SAIDAS).somaValorTotal(apuracao.getValor());
	}

	/**
	 * isEntrada picks the credit pair or the debit pair, and the same valor goes to both items of
	 * that pair.
	 */
	public void addImpostosPagarSaldoCredor(Apuracao apuracao, boolean isEntrada) {
		if (isEntrada) {
			getResumo(ItemImpostoPagarSaldoCredor.SUBTOTAL_CREDITOS).somaValorTotal(apuracao.getValor());
			getResumo(ItemImpostoPagarSaldoCredor.TOTAL_CREDITOS).somaValorTotal(apuracao.getValor());

		} else {
			getResumo(ItemImpostoPagarSaldoCredor.SUBTOTAL_DEBITOS).somaValorTotal(apuracao.getValor());
			getResumo(ItemImpostoPagarSaldoCredor.TOTAL_DEBITOS).somaValorTotal(apuracao.getValor());
		}
	}

	public void addResumoValorFiscal(Apuracao apuracao, boolean isEntrada) {
		// Valor fiscal --> ICMS / NF-e - Entradas
		if (isEntrada) {

			getResumo(ItemResumoValoresFiscais.OUTRAS_OPERACOES_ENTRADAS).somaValorTotal(apuracao.getOutras());
			getResumo(ItemResumoValoresFiscais.OPERACOES_ISENTAS_ENTRADAS).somaValorTotal(apuracao.getValorBaseIsentas());
			getResumo(ItemResumoValoresFiscais.IMPOSTO_ENTRADA).somaValorTotal(apuracao.getValor());
			// A zero tax value records a zero base, so base 500.0 with valor 0 passes 0 here; the
			// saída branch applies the same rule.
			getResumo(ItemResumoValoresFiscais.BASE_CALCULO_ENTRADA).somaValorTotal(apuracao.getValor() == 0 ? 0 : apuracao.getValorBase());
			getResumo(ItemResumoValoresFiscais.VALOR_CONTABIL_ENTRADA).somaValorTotal(apuracao.getValorContabil());


		} else {
			// Valor fiscal --> ICMS / NF-e - Saídas
			getResumo(ItemResumoValoresFiscais.VALOR_CONTABIL_SAIDA).somaValorTotal(apuracao.getValorContabil());
			getResumo(ItemResumoValoresFiscais.BASE_CALCULO_SAIDA).somaValorTotal(apuracao.getValor() == 0 ? 0 : apuracao.getValorBase());
			getResumo(ItemResumoValoresFiscais.IMPOSTO_SAIDA).somaValorTotal(apuracao.getValor());
			getResumo(ItemResumoValoresFiscais.OPERACOES_ISENTAS_SAIDA).somaValorTotal(apuracao.getValorBaseIsentas());
			getResumo(ItemResumoValoresFiscais.OUTRAS_OPERACOES_SAIDA).somaValorTotal(apuracao.getOutras());
		}
	}

	/**
	 * Returns the stored entry or creates, stores and returns a zero one. An item of none of the
	 * four enum types also reaches criaResumoValorFiscal, but its entry goes into no map, so each
	 * call for it yields a new object.
	 */
	private ResumoDIME<?> getResumo(Object item) {

		if(item instanceof ItemResumoValoresFiscais) {
			if (resumos.containsKey(item)) {
				return resumos.get(item);
			}
		} else {
			if (item instanceof ItemResumosApuracoesDebito) {
				if (resumosApuracoesDebito.containsKey(item))
					return resumosApuracoesDebito.get(item);
			} else {
				if(item instanceof ItemResumosApuracoesCredito) {
					if (resumosApuracoesCredito.containsKey(item))
						return resumosApuracoesCredito.get(item);
				} else {
					if(item instanceof ItemImpostoPagarSaldoCredor) {
						if(impostosPagarSaldoCredor.containsKey(item))
							return impostosPagarSaldoCredor.get(item);
					}
				}
			}
		}

		return criaResumoValorFiscal(item, Double.valueOf(0));
	}

	/**
	 * A raw ResumoDIME lets one method build entries for all four key types. This instanceof chain
	 * must match getResumo's so the entry lands in the map getResumo searches next time.
	 */
	private ResumoDIME<?> criaResumoValorFiscal(Object nrItem, Double valor) {
		ResumoDIME resumoValorFiscal = new ResumoDIME<>();
		resumoValorFiscal.setNrItem(nrItem);
		resumoValorFiscal.setValorTotal(valor);

		if (nrItem instanceof ItemResumoValoresFiscais)
			resumos.put((ItemResumoValoresFiscais) nrItem, resumoValorFiscal);
		else {
			if (nrItem instanceof ItemResumosApuracoesDebito)
				resumosApuracoesDebito.put((ItemResumosApuracoesDebito) nrItem, resumoValorFiscal);
			else {
				if(nrItem instanceof ItemResumosApuracoesCredito)
					resumosApuracoesCredito.put((ItemResumosApuracoesCredito) nrItem, resumoValorFiscal);
				else {
					if(nrItem instanceof ItemImpostoPagarSaldoCredor)
						impostosPagarSaldoCredor.put((ItemImpostoPagarSaldoCredor) nrItem, resumoValorFiscal);
				}
			}
		}

		return resumoValorFiscal;
	}

	/**
	 * Returns a new list, so adding to or removing from it leaves the map unchanged, though the
	 * ResumoDIME objects are shared.
	 */
	public List<ResumoDIME<ItemResumoValoresFiscais>> getResumos() {
		return new ArrayList<>(resumos.values());
	}

	public List<ResumoDIME<ItemResumosApuracoesCredito>> getResumosApuracoesCredito() {
		return new ArrayList<>(resumosApuracoesCredito.values());
	}

	public List<ResumoDIME<ItemResumosApuracoesDebito>> getResumosApuracoesDebito() {
		return new ArrayList<>(resumosApuracoesDebito.values());
	}

	public List<ResumoDIME<ItemImpostoPagarSaldoCredor>> getImpostosPagarSaldoCredor() {
		return new ArrayList<>(impostosPagarSaldoCredor.values());
	}

	/**
	 * If IMPOSTO_RECOLHER was never used, getResumo inserts a zero entry for it, this returns 0.0,
	 * and that entry then shows up in getImpostosPagarSaldoCredor.
	 */
	public Double getValorImpostosRecolher() {
		ResumoDIME resumo = getResumo(ItemImpostoPagarSaldoCredor.IMPOSTO_RECOLHER);

		if(resumo != null) {
			return resumo.getValorTotal();
		} else {
			return Double.valueOf(0);
		}
	}

	/**
	 * Passes the prior balance to four entries, for example 250.0 to each:
	 * SALDO_CREDOR_MES_ANTERIOR, the credit SUBTOTAL_CREDITOS, and both credit items of the
	 * tax-payable map.
	 */
	public void addSaldoCredorPeriodoAnterior(Double vlApuracao) {
		getResumo(ItemResumosApuracoesCredito.SALDO_CREDOR_MES_ANTERIOR).somaValorTotal(vlApuracao);
		getResumo(ItemResumosApuracoesCredito.SUBTOTAL_CREDITOS).somaValorTotal(vlApuracao);

		getResumo(ItemImpostoPagarSaldoCredor.SUBTOTAL_CREDITOS).somaValorTotal(vlApuracao);
		getResumo(ItemImpostoPagarSaldoCredor.TOTAL_CREDITOS).somaValorTotal(vlApuracao);
	}
}
