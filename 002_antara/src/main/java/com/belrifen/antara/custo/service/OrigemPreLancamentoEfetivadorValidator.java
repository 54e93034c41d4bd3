/*
 * Checks a pre-posting origin before it is marked effective. One check requires credits and debits
 * to balance. The others require entries on management-type accounts to have management postings
 * whose values add up to the entry.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencial;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class OrigemPreLancamentoEfetivadorValidator {
	
	/**
	 * Entries with no account, or whose account has no management species, are skipped; any other
	 * entry with an empty management list fails the origin.
	 */
	public boolean lancamentosComLancamentoGerencialQuandoNecessario(OrigemPreLancamento origemPreLancamento) {
		for (PreLancamentoContabil preLancamentoContabil : origemPreLancamento.getPreLancamentosContabeis()) {
			ContaContabil contaContabil = preLancamentoContabil.getContaContabil();
			if(contaContabil == null || contaContabil.getEspecieGerencial() == null) {
				continue;
			}
			if(CollectionsUtil.isEmpty(preLancamentoContabil.getPreLancamentosGerenciais())) {
				return false;
			}
		}
		
		return true;
	}

	public boolean creditosEDebitosCoferem(OrigemPreLancamento origemPreLancamento) {
		// "C" adds to the balance and every other type subtracts. For example, C 100.00, D 60.00
		// and D 40.00 give 0, which passes. An empty entry list also gives 0 and passes.
		Double saldo = 0.0;
		
		for (PreLancamentoContabil preLancamento : origemPreLancamento.getPreLancamentosContabeis()) {
			if("C".equals(preLancamento.getTpDebitoCredito())) {
				saldo = DecimalUtil.somar(saldo, preLancamento.getVlLancamento(), 3);
			} else {
				saldo = DecimalUtil.subtrair(saldo, preLancamento.getVlLancamento(), 3);
			}
		}
		
		return !DecimalUtil.isValorDiferente(DecimalUtil.roundDouble(saldo, 2) , 0.0, 0.0) ;
	}

	/**
	 * For each management-type entry, the management values are summed, rounded to two places and
	 * compared with the entry's value. For example, 20.00 + 30.00 matches an entry of 50.00.
	 */
	public boolean valoresLancamentoGerenciasConferem(OrigemPreLancamento origemPreLancamento) {
		for (PreLancamentoContabil preLancamento : origemPreLancamento.getPreLancamentosContabeis()) {
			Double totalLancamentoGerencial = 0.0;
			ContaContabil contaContabil = preLancamento.getContaContabil();
			if(contaContabil == null || contaContabil.getEspecieGerencial() == null) {
				continue;
			}
			
			for (PreLancamentoGerencial preLancamentoGerencial : preLancamento.getPreLancamentosGerenciais()) {
				totalLancamentoGerencial = DecimalUtil.somar(totalLancamentoGerencial, preLancamentoGerencial.getVlLancamento(), 3);
			}
			
			if(DecimalUtil.isValorDiferente(DecimalUtil.roundDouble(totalLancamentoGerencial, 2) , preLancamento.getVlLancamento(), 0.0)) {
				return false;
			}
		}
		return true;
	}

}
