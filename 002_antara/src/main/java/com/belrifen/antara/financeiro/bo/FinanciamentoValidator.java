/*
 * Static checks on financings before deletion and before accounting. The deletion check collects
 * the sequence numbers of all installments that already have a pre-posting origin and reports them
 * together. The accounting check gathers every missing accounting suggestion and every
 * already-posted installment into one message, then throws once at the end.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.domain.Financiamento;
import com.belrifen.antara.financeiro.domain.ParcelaFinanciamento;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinanciamentoValidator {

	public static void validateExclusaoParcelas(Financiamento financiamento) {
		// Collected in a set, so a sequence number shared by several installments is listed once.
		Set<Integer> sqParcelasContabilizadas = new HashSet<Integer>();
		for (ParcelaFinanciamento parcelaFinanciamento : financiamento.getParcelas()) {
			if (parcelaFinanciamento.getOrigemPreLancamento() != null)
				sqParcelasContabilizadas.add(parcelaFinanciamento.getSqParcelaFinanciamento());
		}
		if (!sqParcelasContabilizadas.isEmpty())
			throw new BusinessRuntimeInternationalizedException(I18nMessage.create()
					.concatI18n("ACAO_BLOQUEADA_EXISTE_PARCELA_JA_PRE_CONTABILIZADA").concat(": ").concat(CollectionsUtil.print(sqParcelasContabilizadas))
					.end());
	}

	/**
	 * Unlike AplicacaoCDBValidator, problems are collected across all installments before failing.
	 * Installments of the same financing each repeat its missing-suggestion lines.
	 */
	public static void validateContabilizacao(List<ParcelaFinanciamento> parcelasFinanciamentos) {
		I18nMessage message = I18nMessage.create();
		for (ParcelaFinanciamento parcelaFinanciamento : parcelasFinanciamentos) {
			if (parcelaFinanciamento.getFinanciamento().getSugestaoContabilContratacao() == null)
				message.concatI18n("X_NAO_POSSUI_Y").withI18n("FINANCIAMENTO").withI18n("SUGESTAO_CONTABIL").concatI18n("CONTRATAÇÃO").concat(": ")
						.concat(parcelaFinanciamento.getFinanciamento().getDsBem()).concat("\n");
			if (parcelaFinanciamento.getFinanciamento().getSugestaoContabilMensal() == null)
				message.concatI18n("X_NAO_POSSUI_Y").withI18n("FINANCIAMENTO").withI18n("SUGESTAO_CONTABIL").concatI18n("MENSAL").concat(": ")
						.concat(parcelaFinanciamento.getFinanciamento().getDsBem()).concat("\n");
			if (parcelaFinanciamento.getOrigemPreLancamento() != null)
				message.concatI18n("PARCELA_FINANCIAMENTO_JA_CONTABILIZADA").concat(": ").concat(parcelaFinanciamento.getFinanciamento().getDsBem())
						.concat(" / ").concat(parcelaFinanciamento.getSqParcelaFinanciamento().toString()).concat("\n");
		}
		// An empty list, or one with no problems, leaves the message empty and returns normally.
		if (!message.isEmpty())
			throw new BusinessRuntimeInternationalizedException(message);
	}
}
