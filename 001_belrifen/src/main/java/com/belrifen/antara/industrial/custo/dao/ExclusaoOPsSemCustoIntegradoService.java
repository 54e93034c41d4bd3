/*
 * Builds the list of closed production orders that may be excluded from integrated cost, and saves
 * the user's choices. generate reads order ids from ExclusaoOPsSemCustoIntegradoDAO, gets their
 * costs from CustoIntegradoOrdemProducaoService, and keeps the rows accepted by a
 * ValidadorFiltroValorCustoIntegrado backed by FiltroValorCustoIntegradoDAO. It then marks the
 * rows whose order already has an exclusion record. saveOrDelete takes those views back, saves the
 * newly selected exclusions and deletes the ones that were unselected.
 */
package com.belrifen.antara.industrial.custo.dao;

import com.belrifen.antara.industrial.custo.domain.ExclusaoOPsSemCustoIntegradoFilter;
import com.belrifen.antara.industrial.custo.domain.ExclusaoOPsSemCustoIntegradoView;
import com.belrifen.antara.industrial.custo.domain.OrdemProducaoExcluidaCustoIntegrado;
import com.belrifen.antara.industrial.custo.domain.ValidadorFiltroValorCustoIntegrado;
import com.belrifen.antara.industrial.ordemproducao.bo.CustoIntegradoOrdemProducaoService;
import com.belrifen.antara.industrial.ordemproducao.domain.CustoIntegradoOrdemProducaoView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ExclusaoOPsSemCustoIntegradoService {

	@Resource
	private ExclusaoOPsSemCustoIntegradoDAO exclusaoOPsSemCustoIntegradoDAO;

	@Resource
	private CustoIntegradoOrdemProducaoService custoIntegradoOrdemProducaoService;

	@Resource
	private FiltroValorCustoIntegradoDAO filtroValorCustoIntegradoDAO;

	/**
	 * Each stage returns early with an empty list when it finds nothing: no ids, no costs, or no
	 * row passing the check.
	 */
	public List<ExclusaoOPsSemCustoIntegradoView> generate(ExclusaoOPsSemCustoIntegradoFilter bean) {
		List<ExclusaoOPsSemCustoIntegradoView> result = new ArrayList<ExclusaoOPsSemCustoIntegradoView>();
		
		List<Integer> idsOrdensProducoes = exclusaoOPsSemCustoIntegradoDAO.buscaIdsOrdensProducoes(bean);

		if (CollectionsUtil.isNotEmpty(idsOrdensProducoes)) {
			List<CustoIntegradoOrdemProducaoView> custosFromOrdensProducao = custoIntegradoOrdemProducaoService
					.getCustosFromOrdensProducao(bean.getEmpresa(), idsOrdensProducoes, bean.getTipoValorCusto(),
							null);
			if (CollectionsUtil.isNotEmpty(custosFromOrdensProducao)) {

				ValidadorFiltroValorCustoIntegrado validador = new ValidadorFiltroValorCustoIntegrado(
						filtroValorCustoIntegradoDAO);

				for (CustoIntegradoOrdemProducaoView view : custosFromOrdensProducao) {
					// A row with a zero closed quantity is dropped before the validator is asked.
					if (view.getQtEncerrada().doubleValue() != 0 && validador.evaluate(view)) {
						ExclusaoOPsSemCustoIntegradoView create = ExclusaoOPsSemCustoIntegradoView.create(view);
						result.add(create);
					}
				}
				
				if (CollectionsUtil.isNotEmpty(result)) {
					// Exclusion records are read for all of the queried ids, not only for the rows
					// kept. Records for rows that were dropped simply match nothing below.
					List<OrdemProducaoExcluidaCustoIntegrado> opsExcluidas = exclusaoOPsSemCustoIntegradoDAO.buscaOpsExcluidas(idsOrdensProducoes);
					
					if (CollectionsUtil.isNotEmpty(opsExcluidas)) {
					 
						// The nested loop compares every record with every row. A match flags the
						// row "S" and attaches the record, so saveOrDelete can later tell that an
						// exclusion is already stored.
						for (OrdemProducaoExcluidaCustoIntegrado opExcluida : opsExcluidas) {
							for (ExclusaoOPsSemCustoIntegradoView view : result) {
								if(opExcluida.getIdOrdemProducao().equals(view.getIdOrdemProducao())) {
									view.setDmSelecionada("S");
									view.setOrdemProducaoExcluida(opExcluida);
								}
							}
						}
					}
				}

			}
		}
		return result;
	}

	@AntaraTransactional
	public void saveOrDelete(List<ExclusaoOPsSemCustoIntegradoView> selectionList, String usuarioStamp) {

		for (ExclusaoOPsSemCustoIntegradoView view : selectionList) {
			if (view.isSelected()) {
				// Only a selected record with a null id is new. It gets the user stamp and is
				// saved, while one that is already stored is left alone, so saving the same
				// selection again creates no duplicate.
				if (view.getOrdemProducaoExcluida().getIdOrdemProducaoExcluidaCustoIntegrado() == null) {
					view.getOrdemProducaoExcluida().setUsuarioStamp(usuarioStamp);
					exclusaoOPsSemCustoIntegradoDAO.save(view.getOrdemProducaoExcluida());	
				}
			} else if (view.hasOpExcluida() && view.getOrdemProducaoExcluida().getIdOrdemProducaoExcluidaCustoIntegrado() != null) {
				exclusaoOPsSemCustoIntegradoDAO.delete(view.getOrdemProducaoExcluida());
			}
		}
	}
}
