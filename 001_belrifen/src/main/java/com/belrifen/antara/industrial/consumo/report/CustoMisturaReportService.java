/*
 * Produces the cost-of-mix report rows. For the movement-based cost types M1, M2 and M3, it
 * completes each row's unit or total value itself and sorts the list. For any other type, it hands
 * the query rows to CustoProducaoBO for costing.
 */
package com.belrifen.antara.industrial.consumo.report;

import com.belrifen.antara.industrial.custo.bo.CustoProducaoBO;
import com.belrifen.antara.industrial.custo.domain.CustoMisturaOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CustoMisturaReportService {

	@Resource
	protected CustoMisturaReportDAO reportDAO;

	@Resource(name="CustoProducaoBO")
	protected CustoProducaoBO custoProducaoBO;

	public List<CustoMisturaOrdemProducao> getReportList(CustoProducaoFilter filter) {
		final String dmTipoValorCusto = filter.getDmTipoValorCusto();
		
		if ("M1".equals(dmTipoValorCusto) || "M2".equals(dmTipoValorCusto) || "M3".equals(dmTipoValorCusto)) {

			List<CustoMisturaOrdemProducao> result = reportDAO.findTransformedResults(filter);	
			calculaValoresCustoMovimento(dmTipoValorCusto, result);
			// Sorts by formula id, then entradaSaida, then formula sequence, then item sequence.
			CollectionsUtil.sortByFields(result, "idMisturaFormula", "entradaSaida", "sqMisturaFormula", "sqMisturaItem");
			return result;
			
		} else {
			List<CustoMisturaOrdemProducao> result = reportDAO.findTransformedResults(filter);
			return custoProducaoBO.custoMisturaOrdemProducaoItens(filter, result);
		}

	}

	/**
	 * Derives the value the query did not fill. M1 rows get vlUnitario = vlTotal / qtItem, e.g.
	 * 50.0 / 4.0 = 12.5. M2 and M3 rows get vlTotal = vlUnitario × qtItem, e.g. 2.5 × 4.0 = 10.0.
	 * Both use precision argument 8. Rows with a null operand, or a zero quantity under M1, are
	 * left unchanged.
	 */
	private void calculaValoresCustoMovimento(String dmTipoValorCusto, List<CustoMisturaOrdemProducao> list) {
		for (CustoMisturaOrdemProducao custoMistura : list) {
			if ("M1".equals(dmTipoValorCusto)) {
				if (custoMistura.getQtItem() != null && custoMistura.getVlTotal() != null && !custoMistura.getQtItem().equals(0.0)) {
					final int precisao_fisica_decimal = 8;
					custoMistura.setVlUnitario( DecimalUtil.dividir ( custoMistura.getVlTotal() , custoMistura.getQtItem() , precisao_fisica_decimal ) );
				}
			} else if ("M2".equals(dmTipoValorCusto) || "M3".equals(dmTipoValorCusto)) {
				if (custoMistura.getQtItem() != null && custoMistura.getVlUnitario() != null ) {
					final int precisao_fisica_decimal = 8;
					custoMistura.setVlTotal( DecimalUtil.multiplicar (custoMistura.getVlUnitario(), custoMistura.getQtItem(), precisao_fisica_decimal) );
				}
			}
		}
	}

}
