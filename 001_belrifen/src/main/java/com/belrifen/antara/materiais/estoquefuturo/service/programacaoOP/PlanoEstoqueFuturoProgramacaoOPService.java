/*
 * Creates and removes future stock plans with PROGRAMACAO_OP origin for production orders.
 * Creation builds one plan for each raw material indicator item found for the order. Removal
 * deletes the order's plans of that origin once its situation is no longer "0" or "1".
 */
package com.belrifen.antara.materiais.estoquefuturo.service.programacaoOP;

import com.belrifen.antara.enums.OrigemRegistroPlanoEstoqueFuturoEnum;
import com.belrifen.antara.industrial.ordemproducao.dao.IndicadorMateriaPrimaDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrima;
import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrimaItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoquefuturo.builders.PlanoEstoqueFuturoBuilderProgramacaoOP;
import com.belrifen.antara.materiais.estoquefuturo.dao.PlanoEstoqueFuturoDAO;
import com.belrifen.antara.materiais.estoquefuturo.domain.PlanoEstoqueFuturo;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PlanoEstoqueFuturoProgramacaoOPService extends AbstractPlanoEstoqueFuturoProgramacaoOPService {

	@Resource
	protected PlanoEstoqueFuturoBuilderProgramacaoOP planoEstoqueFuturoBuilder;
	
	@Resource(name = "planoEstoqueFuturoDAOImpl")
	private PlanoEstoqueFuturoDAO planoEstoqueFuturoDAO;

	@Resource(name = "indicadorMateriaPrimaDAOImpl")
	private IndicadorMateriaPrimaDAO indicadorMateriaPrimaDAO;

	@Override
	public void geraPlanoEstoqueFuturo(OrdemProducao ordemProducao) {
		// Plans are generated only once per order: if a PROGRAMACAO_OP plan already exists,
		// nothing is rebuilt, so later changes to the indicator items are not reflected here.
		Boolean existsPlanoEstoque = planoEstoqueFuturoDAO.existsPlanoEstoque(ordemProducao, OrigemRegistroPlanoEstoqueFuturoEnum.PROGRAMACAO_OP);
		if(!existsPlanoEstoque) {
			IndicadorMateriaPrima indicadorMateriaPrima = indicadorMateriaPrimaDAO.searchByOP(ordemProducao);
			// An order with no raw material indicator gets no plans, while an indicator with three
			// items saves three plans.
			if(indicadorMateriaPrima != null) {
				for (IndicadorMateriaPrimaItem indicadorItem : indicadorMateriaPrima.getIndicadoresMateriasPrimasItens()) {
					PlanoEstoqueFuturo planoEstoqueFuturo = planoEstoqueFuturoBuilder.buildPlanoEstoqueFuturo(ordemProducao, indicadorItem);
					planoEstoqueFuturoDAO.saveOrUpdate(planoEstoqueFuturo);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void baixaPlanoEstoqueFuturo(Object... params) {
		//TODO Temos que pensar nisso
	}

	@Override
	public void cancelaPlanoEstoqueFuturo(OrdemProducao ordemProducao) {
		// Plans are kept while the situation is "0" or "1". Any other value, including null, leads
		// to deletion, so "2" removes them.
		if (!("0".equals(ordemProducao.getDmSituacao()) || "1".equals(ordemProducao.getDmSituacao()))) {
			List<PlanoEstoqueFuturo> planosEstoquesFuturos = planoEstoqueFuturoDAO.getPlanoEstoqueFuturo(ordemProducao, OrigemRegistroPlanoEstoqueFuturoEnum.PROGRAMACAO_OP);
			if (CollectionsUtil.isNotEmpty(planosEstoquesFuturos)) {
				for (PlanoEstoqueFuturo planoEstoqueFuturo : planosEstoquesFuturos) {
					planoEstoqueFuturoDAO.delete(planoEstoqueFuturo);
				}
			}
		}
	}

	@Override
	public void baixaPlanoEstoqueFuturoTotal(OrdemProducao geradorDePlanoEstoqueFuturo) {
		//TODO Temos que pensar nisso
	}

}
