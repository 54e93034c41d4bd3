/*
 * Service for operation groups: save and delete run under @AntaraTransactional, and the other
 * methods pass straight to GrupoOperacaoOperacionalDAO. save checks, in order, that the code is
 * free and that no item's operation belongs to a different group, and writes only after both pass.
 * A failed check throws BusinessRuleException with an i18n message before the DAO save is reached.
 * The one-argument group lookup asks the DAO for an initialized group, while the validation asks
 * for an uninitialized one.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.engenharia.dao.GrupoOperacaoOperacionalDAO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class GrupoOperacaoOperacionalService {

	@Resource
	private GrupoOperacaoOperacionalDAO grupoOperacaoOperacionalDAO;

	@AntaraTransactional
	public void save(GrupoOperacaoOperacional grupoOperacaoOperacional) {

		// The code check runs first, so a duplicate code is reported even when operation links
		// also conflict.
		validaCodigoExistente(grupoOperacaoOperacional);

		validaOperacoesVinculadas(grupoOperacaoOperacional);

		grupoOperacaoOperacionalDAO.save(grupoOperacaoOperacional);
	}

	@AntaraTransactional
	public void delete(GrupoOperacaoOperacional grupoOperacaoOperacional) {

		grupoOperacaoOperacionalDAO.delete(grupoOperacaoOperacional);
	}

	public GrupoOperacaoOperacional get(Integer id) {

		return grupoOperacaoOperacionalDAO.get(id);
	}

	public GrupoOperacaoOperacional load(GrupoOperacaoOperacional grupoOperacaoOperacional) {

		return grupoOperacaoOperacionalDAO.load(grupoOperacaoOperacional);
	}

	public List<GrupoOperacaoOperacional> queryByExample(GrupoOperacaoOperacional example) {

		return grupoOperacaoOperacionalDAO.queryByExample(example);
	}

	public Integer getNextCdGrupoOperacaoOperacional() {

		return grupoOperacaoOperacionalDAO.getNextCdGrupoOperacaoOperacional();
	}

	public GrupoOperacaoOperacional getGrupoOperacaoOperacional(Operacao operacao) {

		return grupoOperacaoOperacionalDAO.getGrupoOperacaoOperacional(operacao, true);
	}

	public GrupoOperacaoOperacional getGrupoOperacaoOperacional(Operacao operacao, boolean initialized) {

		return grupoOperacaoOperacionalDAO.getGrupoOperacaoOperacional(operacao, initialized);
	}

	private void validaOperacoesVinculadas(GrupoOperacaoOperacional grupoOperacaoOperacional) {
		List<GrupoOperacaoOperacionalItem> itens = grupoOperacaoOperacional.getItens();
		// Items are checked one at a time, and the first conflicting operation stops the save.
		for (GrupoOperacaoOperacionalItem item : itens) {
			Operacao operacao = item.getOperacao();

			boolean validaVinculoOperacao = grupoOperacaoOperacionalDAO.validaVinculoOperacao(grupoOperacaoOperacional, operacao);
			// When the DAO rejects the link, the group already holding the operation is fetched;
			// if its id equals the id of the group being saved, e.g. group 7 re-saving its own
			// operation, the link is accepted.
			if (!validaVinculoOperacao) {
				GrupoOperacaoOperacional grupoOperacaoOperacionalEncontrado = getGrupoOperacaoOperacional(operacao, false);
				boolean isMesmoGrupo = grupoOperacaoOperacionalEncontrado.getIdGrupoOperacaoOperacional().equals(grupoOperacaoOperacional.getIdGrupoOperacaoOperacional());
				if (!isMesmoGrupo) {
					// The message gets the operation's formatted string and the other group's
					// formatted string as its two arguments.
					throw new BusinessRuleException(
							I18nMessage.create().concatI18n("OPERACAO_X_JA_ESTA_VINCULADA_AO_GRUPO_Y").with(operacao.toFormattedString()).with(grupoOperacaoOperacionalEncontrado.toFormattedString())
									.end().getResult());
				}
			}
		}

	}

	private void validaCodigoExistente(GrupoOperacaoOperacional grupoOperacaoOperacional) {
		boolean validaCodigoExistente = grupoOperacaoOperacionalDAO.validaCodigoExistente(grupoOperacaoOperacional);
		if (!validaCodigoExistente) {
			throw new BusinessRuleException(I18nMessage.create().concatI18n("MSG_CODIGO_JA_CADASTRADO").end().getResult());
		}
	}

}
