/*
 * Business rules for time-bank configurations, each with a validity period and a list of items.
 * Most methods pass straight through to MtConfiguracaoBancoTempoDAO. This class adds the delete
 * guard, the start-before-end date check, the item-existence check and the check that every
 * required item type is present.
 */
package com.belrifen.antara.industrial.metodotempo.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.metodotempo.dao.MtConfiguracaoBancoTempoDAO;
import com.belrifen.antara.industrial.metodotempo.domain.MtConfiguracaoBancoTempo;
import com.belrifen.antara.industrial.metodotempo.domain.MtConfiguracaoBancoTempoItem;
import com.belrifen.antara.industrial.metodotempo.domain.MtConfiguracaoBancoTempoQuery;
import com.belrifen.antara.industrial.metodotempo.domain.TipoConfiguracaoBancoTempo;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService("MtConfiguracaoBancoTempoBO")
public class MtConfiguracaoBancoTempoBO {

	@Resource
	private MtConfiguracaoBancoTempoDAO mtConfiguracaoBancoTempoDAO;

	public MtConfiguracaoBancoTempo get(Long id) {
		return mtConfiguracaoBancoTempoDAO.loadMtConfiguracaoBancoTempo(id);
	}

	@AntaraTransactional
	public void saveOrUpdate(MtConfiguracaoBancoTempo mt) {
		mtConfiguracaoBancoTempoDAO.saveOrUpdate(mt);
	}

	@AntaraTransactional
	public void delete(MtConfiguracaoBancoTempo mt) throws BusinessRuleException {
		if (validateDelete(mt))
			mtConfiguracaoBancoTempoDAO.delete(mt);
		else
			throw new BusinessRuleException("NAO_E_POSSIVEL_EXCLUIR_ESTE_REGISTRO", true);
	}

	private boolean validateDelete(MtConfiguracaoBancoTempo mt) {
		return !mtConfiguracaoBancoTempoDAO.existsMtBancoTempo(mt);
	}

	private void clearExistentsItens(MtConfiguracaoBancoTempo mt) {
		List<MtConfiguracaoBancoTempoItem> mtItensExistents = new ArrayList<>();
		// Each item first gets its parent set, because existsMtConfiguracaoBancoTempoItem reads
		// the parent's id. Matches are collected and removed only after the loop, because removing
		// inside the for-each would fail fast on standard Java lists.
		for (MtConfiguracaoBancoTempoItem mtItem : mt.getMtConfiguracoesBancosTemposItens()) {
			mtItem.setMtConfiguracaoBancoTempo(mt);
			if (existsMtConfiguracaoBancoTempoItem(mtItem)) {
				mtItensExistents.add(mtItem);
			}
		} 
		mt.getMtConfiguracoesBancosTemposItens().removeAll(mtItensExistents);
	}

	public boolean existsMtConfiguracaoBancoTempoItem(MtConfiguracaoBancoTempoItem mtConfiguracaoBancoTempoItem) {
		boolean exists = false;
		// An unsaved parent, one with a null id, short-circuits to false without a DAO query.
		if (mtConfiguracaoBancoTempoItem.getMtConfiguracaoBancoTempo().getIdMtConfiguracaoBancoTempo() != null && mtConfiguracaoBancoTempoDAO.existsMtConfiguracaoBancoTempoItem(mtConfiguracaoBancoTempoItem))
			exists = true;
		return exists;
	}

	@AntaraTransactional
	public List<MtConfiguracaoBancoTempo> queryByExample(MtConfiguracaoBancoTempo mt) {
		return mtConfiguracaoBancoTempoDAO.queryByExample(mt);
	}

	@AntaraTransactional
	public List<MtConfiguracaoBancoTempoQuery> queryByExampleInitial(MtConfiguracaoBancoTempo mt) {
		return mtConfiguracaoBancoTempoDAO.queryByExampleInitial(mt);
	}

	public boolean validadeDatasInicioFim(MtConfiguracaoBancoTempo config) {
		// The comparison is strictly before, so equal start and end dates return false.
		return config.getDtValidadeInicio().isBefore(config.getDtValidadeFim());
	}

	public boolean validateUnique(MtConfiguracaoBancoTempo mtConfiguracaoBancoTempo) {
		boolean validateUnique = mtConfiguracaoBancoTempoDAO.validateUnique(mtConfiguracaoBancoTempo);
		return validateUnique;
	}

	/**
	 * Collects each item's dmBancoTempo and requires every required domain value to appear among
	 * them. Duplicates and extra values are ignored, so items of types A, A and B pass if the
	 * required set is {A, B}. With no items, the check passes only if nothing is required.
	 */
	public boolean validateRequiredsItens(MtConfiguracaoBancoTempo mtConfiguracaoBancoTempo) {
		List<String> domains = new ArrayList<>();
		for (MtConfiguracaoBancoTempoItem mtConfiguracaoBancoTempoItem : mtConfiguracaoBancoTempo.getMtConfiguracoesBancosTemposItens()) {
			domains.add(mtConfiguracaoBancoTempoItem.getDmBancoTempo());
		}
		return domains.containsAll(TipoConfiguracaoBancoTempo.domainValuesRequireds());
	}

	public MtConfiguracaoBancoTempo findBySetorAndData(Empresa empresa, LocalDate dtCronometragem, Operacao operacao, UnidadeMedida unidadeMedida) {
		return mtConfiguracaoBancoTempoDAO.findBySetorAndData(empresa, dtCronometragem, operacao, unidadeMedida);
	}

}
