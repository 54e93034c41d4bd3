/*
 * Report service for raw-material costs that passes its inputs to CustoMateriaPrimaReportDAO and
 * returns the DAO's lists as they come. It covers the items of a set of production orders, leather
 * stock movements, and the production orders selected by a cost filter. It holds no state besides
 * the injected DAO.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.custo.dao.CustoMateriaPrimaReportDAO;
import com.belrifen.antara.industrial.custo.domain.CustoMateriaPrimaOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.materiais.estoquecouro.bo.ConsultaMovimentoEstoqueCouroDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.ConsultaMovimentoCouro;
import com.belrifen.business.annotation.AntaraService;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService("CustoMateriaPrimaReportService")
public class CustoMateriaPrimaReportService {

	@Resource
	private CustoMateriaPrimaReportDAO  custoMateriaPrimaReportDAO;
	
	/**
	 * Returns null without querying when the id set is null; an empty set is still passed on. A
	 * new empty map goes to the DAO on every call.
	 */
	public List<CustoMateriaPrimaOrdemProducao> buscaItemMovimentoCouroCusto(
			Integer cdEmpresaLogada, 
			Set<Integer> idOrdensProducoes) throws AntaraException {
		HashMap<String,Object> map = new HashMap<String,Object>();
		List<CustoMateriaPrimaOrdemProducao> result = null;
		if(idOrdensProducoes != null) {
			result = custoMateriaPrimaReportDAO.queryBuscaItemAberturaOp(cdEmpresaLogada, map, idOrdensProducoes);
		}
		return result;
	}
	
	/**
	 * The movement filter is passed to the DAO unchanged.
	 */
	public List<ConsultaMovimentoEstoqueCouroDTO> consultaMovimentosEstoquesCouros(ConsultaMovimentoCouro consultaMovimento) throws AntaraException {
		return custoMateriaPrimaReportDAO.queryMovimentosEstoquesCouros(consultaMovimento);
	}

	/**
	 * The cost filter is passed to the DAO unchanged, and the DAO's list is returned as is.
	 */
	public List<CustoOrdemProducao> retornaListaOrdensProducoes(CustoProducaoFilter custoProducaoFilter) throws AntaraException {
		return custoMateriaPrimaReportDAO.queryListaOrdensProducoes(custoProducaoFilter);
	}

}
