/*
 * Builds the cost-by-order report: MisturaBO supplies one entry per production order from the
 * filter, and only when the filter asks for movement cost does each entry get its consumed item
 * lines from the DAO, after which the calculator works on those lines. Otherwise the list is
 * returned as MisturaBO produced it.
 */
package com.belrifen.antara.industrial.consumo.report;

import com.belrifen.antara.enums.TipoValorCustoDemonstrativoEnum;
import com.belrifen.antara.industrial.consumo.bo.MisturaBO;
import com.belrifen.antara.industrial.consumo.bo.util.CalculadorCargaEDisperdicioMisturaService;
import com.belrifen.antara.industrial.custo.domain.CustoMisturaOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CustoAcabamentoPorOPReportService {
	
	
	@Resource
	private MisturaBO misturaBO;
	
	@Resource
	private CustoAcabamentoPorOPReportDAO custoAcabamentoPorOPReportDAO ;
	
	@Resource
	private CalculadorCargaEDisperdicioMisturaService calculadorCargaEDisperdicioMisturaService;
	
	
	public List<CustoMisturaOrdemProducao> getReportList(CustoProducaoFilter filter){
		
		List<CustoMisturaOrdemProducao> reportList = misturaBO.custoMisturaPorOP(filter, false);
		
		// Comparing from the constant side means a null dmTipoValorCusto simply skips the detail
		// loading.
		if (TipoValorCustoDemonstrativoEnum.CUSTO_MOVIMENTO.getValue().equals(filter.getDmTipoValorCusto())) {
			for (CustoMisturaOrdemProducao custoMisturaOP : reportList) {
				// Issues one query per order; the lines must be stored before the next call, which
				// reads them back from the same entry.
				custoMisturaOP.setCustosMisturasOPConsumosMisturasItens(custoAcabamentoPorOPReportDAO.getCustoMisturaOPConsumoMisturaItem(custoMisturaOP, filter));
				calculadorCargaEDisperdicioMisturaService.calculaCargaEDisperdicioMistura(custoMisturaOP.getCustosMisturasOPConsumosMisturasItens(), filter);
			}
			
		}
		
		
		return reportList;
	}

}
