/*
 * Manages numbering groups for accounting entry batches on top of GrupoNumeracaoLoteLancamentoDAO.
 * Saving validates the group, assigns a code when it has none and persists it. Deleting refuses
 * any group still linked to a batch. The other methods are read-only DAO lookups, and both write
 * methods carry AntaraTransactional.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.dao.GrupoNumeracaoLoteLancamentoDAO;
import com.belrifen.antara.contabil.contabilidade.domain.GrupoNumeracaoLoteLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.GrupoNumeracaoLoteLancamentoItem;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.validation.GrupoNumeracaoLoteLancamentoSaveValidationStack;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.validation.AntaraValidationHandler;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

/**
 * Classe de serviço.
 */
@AntaraService
public class GrupoNumeracaoLoteLancamentoService {

	@Resource
	protected GrupoNumeracaoLoteLancamentoDAO grupoNumeracaoLoteLancamentoDAO;

	@Resource(name = "antaraValidationServerHandler")
	protected AntaraValidationHandler antaraValidationHandler;

	@AntaraTransactional
	public Integer save(GrupoNumeracaoLoteLancamento bean) {
		// Validation runs first, before any code is fetched or anything is persisted.
		antaraValidationHandler.handleValidation(new GrupoNumeracaoLoteLancamentoSaveValidationStack(bean));

		// Only a group without a code gets a new one from the DAO; a group that already has a code
		// keeps it, and that code is what save returns.
		if (bean.getCodigo() == null) {
			bean.setCodigo(grupoNumeracaoLoteLancamentoDAO.getProximoCodigo(bean));
		}

		grupoNumeracaoLoteLancamentoDAO.save(bean);
		return bean.getCodigo();
	}

	@AntaraTransactional
	public void delete(GrupoNumeracaoLoteLancamento bean) {
		// Deletion happens only when existeVinculoLoteContabil reports no link to a batch;
		// otherwise a BusinessRuleException with this message key is thrown and the DAO delete is
		// never called.
		if (!existeVinculoLoteContabil(bean)) {
			grupoNumeracaoLoteLancamentoDAO.delete(bean);
		} else {
			throw new BusinessRuleException("NAO_E_POSSIVEL_EXCLUIR_ESTE_REGISTRO", true);
		}
	}

	public List<GrupoNumeracaoLoteLancamento> queryByExample(GrupoNumeracaoLoteLancamento bean) {
		List<GrupoNumeracaoLoteLancamento> result = grupoNumeracaoLoteLancamentoDAO.queryByExample(bean);
		// Sorts the DAO result in place by the groups' natural ordering before returning it.
		Collections.sort(result);
		return result;
	}

	public GrupoNumeracaoLoteLancamento load(GrupoNumeracaoLoteLancamento bean) {
		return grupoNumeracaoLoteLancamentoDAO.load(bean);
	}

	public Boolean existeVinculoLoteContabil(GrupoNumeracaoLoteLancamento bean) {
		return grupoNumeracaoLoteLancamentoDAO.getExistsVinculoLoteLancamento(bean);
	}

	public List<GrupoNumeracaoLoteLancamentoItem> getGruposItensAnoJaExistentes(GrupoNumeracaoLoteLancamento grupoNumeracaoLoteLancamento) {
		// The origin system codes are read from the same group that is passed in, so callers must
		// set them on it before asking.
		return grupoNumeracaoLoteLancamentoDAO.getGruposItensJaExistentes(grupoNumeracaoLoteLancamento, grupoNumeracaoLoteLancamento.getCdsOrigensSistemas());
	}

	public GrupoNumeracaoLoteLancamento getGrupoNumeracaoVinculo(OrigemPreLancamento origemPreLancamento) {
		return grupoNumeracaoLoteLancamentoDAO.getGrupoNumeracaoVinculado(origemPreLancamento);
	}
}
