/*
 * Computes the yield of an investment-fund movement from stored quota balances and the movement's
 * own amounts. The yield is the current total minus the previous balance and the application, plus
 * the redemption. Apart from DecimalUtil rounding, this equals quotas × (current unit value −
 * previous unit value) + adjustment − vlIRF.
 */
package com.belrifen.antara.financeiro.service;

import com.belrifen.antara.financeiro.dao.MovimentoFundoInvestimentoDAO;
import com.belrifen.antara.financeiro.domain.MovimentoFundoInvestimento;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class MovimentoFundoInvestimentoService {
	
	@Resource
	private MovimentoFundoInvestimentoDAO movimentoFundoInvestimentoDAO;

	/**
	 * Example: 100 quotas, previous unit value 10.00, current unit value 10.50, application 200,
	 * redemption 50, vlIRF 5 and no adjustment. The previous balance is 1000.00 and the total is
	 * 1050 + 200 − 50 − 5 = 1195. The yield is 1195 − 1000 − 200 + 50 = 45.
	 */
	public Double calculaVlRendimento(MovimentoFundoInvestimento movimento) {
		
		Double nrCotasSaldo = movimentoFundoInvestimentoDAO.getNrCotasTotal(movimento);
		Double vlUnitAnterior = movimentoFundoInvestimentoDAO.getVlUnitAnterior(movimento);
		Double vlSaldoAnterior = DecimalUtil.multiplicar(nrCotasSaldo, vlUnitAnterior,2);

		Double vlTotal = getVlTotal(movimento, nrCotasSaldo);

		// Missing monetary values count as zero here and in getVlTotal.
		Double vlAplicacao = movimento.getVlAplicacao() == null ? 0.0 : movimento.getVlAplicacao().getValue().doubleValue();
		Double vlResgate = movimento.getVlResgate() == null ? 0.0 : movimento.getVlResgate().getValue().doubleValue();

		Double vlRendimentoBruto = DecimalUtil.subtrair(2, vlTotal, vlSaldoAnterior, vlAplicacao);
		return DecimalUtil.somar(vlRendimentoBruto, vlResgate, 2);
	}

	private Double getVlTotal(MovimentoFundoInvestimento movimento, Double nrCotasSaldo) {
		
		Double vlAnteriorAjustado = 0.0;
		
		// Without a quota balance or a unit value, the position term stays 0.0, so the total is
		// built from the movement's own amounts only.
		if(nrCotasSaldo != null && movimento.getVlUnitCota()!=null) {
			vlAnteriorAjustado = DecimalUtil.multiplicar(nrCotasSaldo,movimento.getVlUnitCota().getValue(),2);
		}
				
		Double vlAplicacao = movimento.getVlAplicacao() == null ? 0.0 : movimento.getVlAplicacao().getValue().doubleValue();
		Double vlResgate = movimento.getVlResgate() == null ? 0.0 : movimento.getVlResgate().getValue().doubleValue();
		Double vlIRF = movimento.getVlIRF()== null ? 0.0 : movimento.getVlIRF().getValue().doubleValue();
		Double vlAjuste = movimento.getVlAjusteTotal() == null ? 0.0 : movimento.getVlAjusteTotal().getValue().doubleValue();
		
		Double vlSomado = DecimalUtil.somar(2, vlAnteriorAjustado, vlAplicacao,vlAjuste);
		return DecimalUtil.subtrair(2,vlSomado, vlResgate,vlIRF);
	}
	
}
