/*
 * Runs two business checks on a customer invoice, throwing on the first failure. The first
 * requires that an invoice with any item whose nature demands billing has titles. The second runs
 * each beneficiation item referenced by the items' return movements through the remittance/return
 * quantity validator, which is set to ignore the effective status.
 */
package com.belrifen.antara.venda.faturamento.validation;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.ValidadorQuantidadeRemessaRetornoBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import java.util.HashSet;
import java.util.Set;

public class ValidadorNotaCliente {
	
	public void valida(NotaCliente notaCliente) {
		validaExigenciaFaturamento(notaCliente);
		validaSaldoItensBeneficiamentos(notaCliente);
	}
	
	private void validaExigenciaFaturamento(NotaCliente notaCliente) {
		boolean exigeFaturamento = false;
		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
			
			// Items without a nature are skipped; one item flagged "S" is enough, so the loop
			// stops there.
			if (itemNotaCliente.getItemNatureza() != null && "S".equals(itemNotaCliente.getItemNatureza().getDmFaturamento())) {
				exigeFaturamento = true;
				break;
			}
		}
		
		// Throws only when billing is required and possuiTitulos reports no titles.
		if (exigeFaturamento && !notaCliente.possuiTitulos()) {
			throw new BusinessRuleException("NATUREZA_OPERACAO_EXIGE_GERACAO_DE_TITULO", true);
		}
	}

	private void validaSaldoItensBeneficiamentos(NotaCliente notaCliente) {
		// The HashSet keeps each beneficiation item once, even when several movements across items
		// point to it, so each is validated a single time.
		Set<ItemBeneficiamento> itensBeneficiamentos = new HashSet<ItemBeneficiamento>();

		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
			if (CollectionsUtil.isNotEmpty(itemNotaCliente.getMovimentosBeneficiamentosRetorno())) {
				for (MovimentoBeneficiamento movimentoBeneficiamento : itemNotaCliente.getMovimentosBeneficiamentosRetorno()) {
					itensBeneficiamentos.add(movimentoBeneficiamento.getItemBeneficiamento());
				}
			}
		}

		// The validator is configured once and reused for every collected item.
		ValidadorQuantidadeRemessaRetornoBeneficiamento validador = new ValidadorQuantidadeRemessaRetornoBeneficiamento().ignorandoStatusEfetivado();
		for (ItemBeneficiamento itemBeneficiamento : itensBeneficiamentos) {
			validador.valida(itemBeneficiamento);
		}
	}
}
