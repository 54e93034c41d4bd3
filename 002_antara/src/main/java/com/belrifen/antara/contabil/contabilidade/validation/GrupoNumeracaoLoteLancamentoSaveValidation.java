/*
 * Checks a numbering group before it is saved. The injected service returns the group's items that
 * already exist. If that list has entries, one error is added to the result listing each of them.
 * The group is fixed at construction, so each instance checks one group.
 */
package com.belrifen.antara.contabil.contabilidade.validation;

import com.belrifen.antara.contabil.contabilidade.domain.GrupoNumeracaoLoteLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.GrupoNumeracaoLoteLancamentoItem;
import com.belrifen.antara.contabil.contabilidade.service.GrupoNumeracaoLoteLancamentoService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.List;

import javax.annotation.Resource;

public class GrupoNumeracaoLoteLancamentoSaveValidation implements AntaraValidator {
	/**
	 * Set by injection, not by the constructor, so it has to be in place before validate runs.
	 */
	@Resource
	protected GrupoNumeracaoLoteLancamentoService service;

	private final GrupoNumeracaoLoteLancamento grupoNumeracaoLoteLancamento;

	public GrupoNumeracaoLoteLancamentoSaveValidation(GrupoNumeracaoLoteLancamento grupoNumeracaoLoteLancamento) {
		this.grupoNumeracaoLoteLancamento = grupoNumeracaoLoteLancamento;
	}

	public void validate(AntaraValidationResult result) {
		validateItens(result);
	}

	private void validateItens(AntaraValidationResult result) {
		List<GrupoNumeracaoLoteLancamentoItem> itensJaExistentes = service.getGruposItensAnoJaExistentes(grupoNumeracaoLoteLancamento);
		// Only a list with entries produces an error, and all conflicts share that single message.
		if (CollectionsUtil.isNotEmpty(itensJaExistentes)) {
			result.addError(createMessageItensJaExistentes(itensJaExistentes));
		}
	}

	private String createMessageItensJaExistentes(List<GrupoNumeracaoLoteLancamentoItem> itensJaExistentes) {
		StringBuilder builder = new StringBuilder();
		// The header text is followed by a CRLF. Item lines are then appended one after another,
		// and no separator is added between them here.
		builder.append(DefaultMessages.get("EXISTEM_ITENS_QUE_JA_POSSUEM_CONFIGURACAO_CADASTRADA") + ":");
		builder.append("\r\n");
		for (GrupoNumeracaoLoteLancamentoItem item : itensJaExistentes) {
			// Parameter 0 is the origin's code and parameter 1 is the code of the group the item
			// belongs to. For example, origin 5 in group 12 gives {"5", "12"}.
			String[] params = new String[] { item.getOrigemSistema().getCdOrigemSistema().toString(),
			        item.getGrupoNumeracaoLoteLancamento().getCodigo().toString() };

			builder.append(DefaultMessages.formatMessage(DefaultMessages.get("ORIGEM_SISTEMA_X_JA_CADASTRADA_NA_CONFIGURACAO_Y"), params));
		}
		return builder.toString();
	}

}
