/*
 * Produces the rows of the payables aging report. It takes the DAO's open-balance rows and stores
 * two day counts on each one. It then copies each row's balance into exactly one aging column,
 * chosen from the days between the due date and the filter's limit date. Rows whose aging columns
 * are all zero are then dropped. The list is modified in place and returned as is.
 */
package com.belrifen.antara.financeiro.pagar.service;

import com.belrifen.antara.financeiro.pagar.domain.AnaliseVencimentosPagarFilter;
import com.belrifen.antara.financeiro.pagar.domain.AnaliseVencimentosPagarView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

@AntaraService
public class AnaliseVencimentosPagarService {

	@Resource 
	private AnaliseVencimentosPagarDAO analiseVencimentosPagarDAO;
	
	/**
	 * Returns the same list the DAO produced, after the buckets are filled and rows are removed.
	 */
	public List<AnaliseVencimentosPagarView> reportManager(AnaliseVencimentosPagarFilter bean) {
		List<AnaliseVencimentosPagarView> result = analiseVencimentosPagarDAO.queryAnaliseVencimentosPagar(bean);
		
		if(CollectionsUtil.isNotEmpty(result)){
			
			insereValoresPagamentosConformeDiasVencidos(result, bean.getDtLimite());
			// Must run after the bucket fill, because it reads the five columns that step sets.
			removeValoresZerados(result);
			
		}
		
		return result;
	}

	private void removeValoresZerados(List<AnaliseVencimentosPagarView> result) {
		
		// Removes through the iterator so the list can shrink during the loop without a concurrent
		// modification error.
		for (Iterator<AnaliseVencimentosPagarView> iterator = result.iterator(); iterator.hasNext();) {
			
			AnaliseVencimentosPagarView view = iterator.next();
			if(view.getVlVencer().doubleValue()	==	0.0	&&
				view.getVl30Dias().doubleValue()	==	0.0	&&
				view.getVl45Dias().doubleValue()	==	0.0	&&
				view.getVl60Dias().doubleValue()	==	0.0	&&
				view.getVlMaisDe60Dias().doubleValue()	==	0.0
				){
				iterator.remove();
			}
			
		}
		
	}

	/**
	 * The limit date, not today, is the reference point for the overdue count.
	 */
	private void insereValoresPagamentosConformeDiasVencidos(List<AnaliseVencimentosPagarView> result, LocalDate dtLimite) {
		LocalDate dataAtual = dtLimite;
		for (AnaliseVencimentosPagarView view : result) {
			// Positive when the due date is before dtLimite. A due date 40 days before the limit
			// gives 40, and one 10 days after gives -10.
			Integer dias = new Period(view.getDtVencimento(), dataAtual, PeriodType.days()).getDays();
			view.setNrDiasVencimento(dias);
			// Stores the day count from emission to due date in nrDiasAtraso.
			view.setNrDiasAtraso(new Period(view.getDtEmissao(), view.getDtVencimento(), PeriodType.days()).getDays());
			// All five columns are zeroed first, so exactly one of them holds the balance
			// afterwards.
			view.setVlVencer(0.0);	
			view.setVl30Dias(0.0);
			view.setVl45Dias(0.0);
			view.setVl60Dias(0.0);
			view.setVlMaisDe60Dias(0.0);
				
			// The bounds are inclusive. 0 or less goes to vlVencer, 1–30 to vl30Dias, 31–45 to
			// vl45Dias, 46–60 to vl60Dias and over 60 to vlMaisDe60Dias; 40 days lands in
			// vl45Dias.
			if (dias <= 0) {
				view.setVlVencer(view.getVlSaldo());
			}
			else if (dias <= 30) {
				view.setVl30Dias(view.getVlSaldo());
			}
			else if (dias <= 45) {
				view.setVl45Dias(view.getVlSaldo());
			}
			else if (dias <= 60) {
				view.setVl60Dias(view.getVlSaldo());
			}
			else if (dias > 60) {
				view.setVlMaisDe60Dias(view.getVlSaldo());
			}
			
			
		}
	}

	
}
