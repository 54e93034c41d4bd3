/*
 * Turns each production order's total output cost into a per-unit rate. Totals come from
 * CustoIntegradoDAO and the managerial quantities closed per order come from EncerramentoOPDAO,
 * matched by order id.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.domain.ValorCustoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoOPDAO;
import com.belrifen.business.annotation.AntaraService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class CalculadoraPoolRate {

	@Resource
	private CustoIntegradoDAO custoIntegradoDAO;
	@Resource(name = "encerramentoOPDAOImpl")
	private EncerramentoOPDAO encerramentoOPDAO;
	
	public List<ValorCustoOrdemProducao> getVlPoolRate(List<Integer> idsOrdensProducoes, Empresa empresa) {
		
		List<ValorCustoOrdemProducao> valoresCustosTotais = custoIntegradoDAO.getVlSaidasEncerramentos(idsOrdensProducoes, false);
		Map<Integer, Double> quantidadesEncerramentos = encerramentoOPDAO.getQuantidadesGerenciaisEncerradasFromOrdensProducoes(
				idsOrdensProducoes, empresa);
		
		List<ValorCustoOrdemProducao> result = new ArrayList<ValorCustoOrdemProducao>();
		
		for (ValorCustoOrdemProducao valorCusto : valoresCustosTotais) {
			Double qtGerencialEncerramento = quantidadesEncerramentos.get(valorCusto.getIdOrdemProducao());
			// Orders with a null or non-positive closed quantity are left out of the result, so no
			// division by zero happens. For example, an order with quantity 250 is passed to
			// dividir with 250, while orders with null or 0 are dropped.
			if (qtGerencialEncerramento != null && qtGerencialEncerramento > 0) {
				result.add(valorCusto.dividir(new BigDecimal(qtGerencialEncerramento)));
			}
		}
		
		return result;
	}
}
