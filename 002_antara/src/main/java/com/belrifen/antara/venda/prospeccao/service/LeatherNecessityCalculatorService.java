package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityItem;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityPeriod;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityStep;
import com.belrifen.business.annotation.AntaraService;

import java.util.ListIterator;

/**
 * Stateless calculator; it changes the periods of the given step in place.
 */
@AntaraService
public class LeatherNecessityCalculatorService {

	//region Balance
	/**
	 * Calcula o balance de um etapa, nesse calcula o balance sempre a partir de um período anterior, i.e, agrega a demanda
	 * dos períodos como abaixo.
	 *                                         SET20 OUT20 NOV20 DEZ20 JAN21
	 *			PRODUTO - DEMANDA               1     1     1     1     1
	 *			PRODUTO - BALANCE               1     2     3     4     5
	 * ou seja em um período, o balance considera o balance do período anterior + demanda do período atual.
	 *
	 * @param leatherNecessityStep tabela de necessidade.
	 */
	public void calcularBalance (LeatherNecessityStep leatherNecessityStep){

		// Periods are sorted by date first, because each one reads the period just before it.
		for(LeatherNecessityItem leatherNecessityItem : leatherNecessityStep.getLeatherNecessityItems()){
			leatherNecessityItem.ordenaPeriodosPorData();

			ListIterator<LeatherNecessityPeriod> iterator = leatherNecessityItem.getLeatherNecessityPeriods().listIterator();
			while (iterator.hasNext()) {

				Double qtBalanceAnterior = 0d;
				// Stepping back and then forward reads the previous period while leaving the
				// cursor where it was; the first period has none and uses 0.
				if (iterator.hasPrevious()) {
					LeatherNecessityPeriod previous = iterator.previous();
					qtBalanceAnterior = previous.getQtBalance();
					iterator.next();
				}

				LeatherNecessityPeriod leatherNecessityPeriod = iterator.next();
				// The value read from the previous period is subtracted from this period's demand,
				// and the result is written back as demand.
				leatherNecessityPeriod.setQtDemand(DecimalUtil.subtrair(16,leatherNecessityPeriod.getQtDemand(),qtBalanceAnterior));
			}
		}
	}

	/**
	 * Walks backwards, skipping periods whose demand is 0 or less, and returns the balance of the
	 * nearest earlier period with positive demand, or 0 if there is none. Each level moves forward
	 * again after looking, so the cursor ends where it began. Example: demands 4, 0, 0 followed by
	 * the current period give back the balance of the first period.
	 */
	private Double getQtBalanceAnteriorComDemanda(ListIterator<LeatherNecessityPeriod> iterator) {
		Double qtBalance = 0d;
		if (iterator.hasPrevious()) {
			LeatherNecessityPeriod previous = iterator.previous();

			if (previous.getQtDemand() > 0){
				qtBalance = previous.getQtBalance();
			}else{
				qtBalance = getQtBalanceAnteriorComDemanda(iterator);
			}
			iterator.next();
		}
		return qtBalance;
	}

	/**
	 * Calcula o balance considerando uma demanda anterior sendo incluída somente na primeira step. Logo o balance é
	 * calculado considerando a demanda anterior incluída somente no período imediatamente, ou seja;
	 *	 como demonstrado abaixo
	 *                                        SET20 OUT20 NOV20 DEZ20 JAN21
	 *			PRODUTO - DEMANDA             1     5     3     2     1
	 *			PRODUTO - BALANCE             1     4     3     2     1
	 *
	 * o período OUT20 obteve o cálculo do balance considerando a demanda de SET20,
	 * porém o período NOV20 teve o balance reiniciado como se fosse o primeiro item considerando a demanda de OUT20
	 *
	 * @param leatherNecessityStep step
	 */
	public void calcularBalancePrimeiraStep(LeatherNecessityStep leatherNecessityStep) {

		for(LeatherNecessityItem leatherNecessityItem : leatherNecessityStep.getLeatherNecessityItems()){
			leatherNecessityItem.ordenaPeriodosPorData();

			ListIterator<LeatherNecessityPeriod> iterator = leatherNecessityItem.getLeatherNecessityPeriods().listIterator();
			while (iterator.hasNext()) {

				Double qtBalanceAnterior = getQtBalanceAnteriorComDemanda(iterator);

				LeatherNecessityPeriod leatherNecessityPeriod = iterator.next();

				// Demand is only reduced when the current demand and the earlier balance are both
				// positive; otherwise the period stays as it is.
				if(leatherNecessityPeriod.getQtDemand() > 0 && qtBalanceAnterior > 0){
					leatherNecessityPeriod.setQtDemand(DecimalUtil.subtrair(16,leatherNecessityPeriod.getQtDemand(),qtBalanceAnterior));
				}
			}

		}
	}
	//endregion
}
