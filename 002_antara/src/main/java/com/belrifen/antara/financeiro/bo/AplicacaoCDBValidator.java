/*
 * Static checks that block accounting or deletion of CDB investment movements. Each failed check
 * throws BusinessRuntimeInternationalizedException with a localized message that names the
 * investment. Before pre-accounting, each movement's investment must have an economic index and
 * three accounting suggestions: investment, rate update and redemption. The movement itself must
 * not already have a pre-posting origin. Deleting an investment or a single movement is refused
 * when a movement already has a pre-posting origin.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.domain.AplicacaoFinanceiraCDB;
import com.belrifen.antara.financeiro.domain.MovimentoAplicacaoCDB;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.List;

/**
 * 
 *         Validador (apenas static methods)
 * 
 */
public class AplicacaoCDBValidator {

	/**
	 * Fails fast: the first missing requirement on the first offending movement raises the
	 * exception. Later movements are not checked, so one call reports one problem. An empty list
	 * passes.
	 */
	public static void validatePreContabilizacao(List<MovimentoAplicacaoCDB> movimentos) {
		for (MovimentoAplicacaoCDB movimento1 : movimentos) {
			if (movimento1.getAplicacaoCDB().getIndiceEconomico() == null)
				throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("APLICACAO_CDB").concat(" ").concatI18n("NAO_POSSUI")
						.concat(" ").concatI18n("INDICE_ECONOMICO").concat(": ").concat(movimento1.getAplicacaoCDB().getNmAplicacaoCDB()).concat("\n").end());
			if (movimento1.getAplicacaoCDB().getSugestaoContabilAplicacao() == null)
				throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("APLICACAO_CDB").concat(" ").concatI18n("NAO_POSSUI")
						.concat(" ").concatI18n("SUGESTAO_CONTABIL").concat(" ").concatI18n("APLICACAO").concat(": ")
						.concat(movimento1.getAplicacaoCDB().getNmAplicacaoCDB()).concat("\n").end());
			if (movimento1.getAplicacaoCDB().getSugestaoContabilAtualizacaoTaxa() == null)
				throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("APLICACAO_CDB").concat(" ").concatI18n("NAO_POSSUI")
						.concat(" ").concatI18n("SUGESTAO_CONTABIL").concat(" ").concatI18n("ATUALIZACAO_TAXA").concat(": ")
						.concat(movimento1.getAplicacaoCDB().getNmAplicacaoCDB()).concat("\n").end());
			if (movimento1.getAplicacaoCDB().getSugestaoContabilResgate() == null)
				throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("APLICACAO_CDB").concat(" ").concatI18n("NAO_POSSUI")
						.concat(" ").concatI18n("SUGESTAO_CONTABIL").concat(" ").concatI18n("RESGATE").concat(": ")
						.concat(movimento1.getAplicacaoCDB().getNmAplicacaoCDB()).concat("\n").end());
			// A non-null origin means a pre-posting entry already exists for this movement. The
			// message adds the movement date after the investment name.
			if (movimento1.getOrigemPreLancamento() != null)
				throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concat("Movimento aplicacao CDB ja contabilizado").concat(": ")
						.concat(movimento1.getAplicacaoCDB().getNmAplicacaoCDB()).concat(" / ").concat(movimento1.getDtMovimento().toString()).concat("\n").end());
		}
	}

	public static void validateExlusaoAplicacao(AplicacaoFinanceiraCDB aplicacaoCDB) {
		// An empty movement collection passes with no checks. Otherwise the first posted movement
		// aborts the deletion.
		if (CollectionsUtil.isNotEmpty(aplicacaoCDB.getMovimentosAplicacaoCDB())) {
			for (MovimentoAplicacaoCDB movimento : aplicacaoCDB.getMovimentosAplicacaoCDB()) {
				AplicacaoCDBValidator.validateExlusaoMovimento(movimento);
			}
		}
	}

	/**
	 * Shared by validateExlusaoAplicacao above and by MovimentoAplicacaoCDBFacade.delete.
	 */
	public static void validateExlusaoMovimento(MovimentoAplicacaoCDB movimento) {
		if (movimento.getOrigemPreLancamento() != null)
			throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("MOVIMENTO_JA_CONTABILIZADO_NAO_PODE_SER_EXCLUIDO")
					.concat(": ").concat(movimento.getAplicacaoCDB().getNmAplicacaoCDB()).concat(" / ").concat(movimento.getDtMovimento().toString())
					.concat("\n").end());
	}

}
