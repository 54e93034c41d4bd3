/*
 * Builds the open and settled titles report for either receivables or payables, depending on the
 * filter's title type. Rows from the matching DAO are sorted by client or supplier. Each row then
 * gets a day count against the filter's final date and a split of its balance into overdue and not
 * yet due. Rows with a positive balance are also copied into an overdue list and a not-yet-due
 * list, grouped into day intervals. All three lists go into one transport view.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.enums.IntervaloEnum;
import com.belrifen.antara.enums.TipoTituloEnum;
import com.belrifen.antara.financeiro.pagar.TituloPagarDAO;
import com.belrifen.antara.financeiro.receber.dao.TituloReceberDAOInterface;
import com.belrifen.antara.financeiro.receber.domain.TituloAbertoBaixadoFilter;
import com.belrifen.antara.financeiro.receber.domain.TituloAbertoBaixadoTransportView;
import com.belrifen.antara.financeiro.receber.domain.TituloAbertoBaixadoView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class TituloAbertoBaixadoReportFacade {

	@Resource(name = "tituloReceberDAO")
	private TituloReceberDAOInterface tituloReceberDAOInterface;
	
	@Resource(name = "tituloPagarDAOImpl")
	private TituloPagarDAO tituloPagarDAO;
	
	/**
	 * Any title type other than receivables, including none, reads from the payables DAO.
	 */
	@SuppressWarnings("unchecked")
	public TituloAbertoBaixadoTransportView getTituloAbertoBaixadoView(TituloAbertoBaixadoFilter filter) {
		
		List<TituloAbertoBaixadoView> result = null;
		if(TipoTituloEnum.RECEBER.equals(filter.getTipoTituloEnum())) {
			result = tituloReceberDAOInterface.getTituloAbertoBaixadoView(filter);	
		}else {
			result = tituloPagarDAO.getTituloAbertoBaixadoView(filter);
		}
		
		TituloAbertoBaixadoTransportView transportView = new TituloAbertoBaixadoTransportView();
		// The three lists start out empty so that an empty result still returns non-null lists.
		transportView.setListPeriodo(new ArrayList<TituloAbertoBaixadoView>());
		transportView.setListVencido(new ArrayList<TituloAbertoBaixadoView>());
		transportView.setListVencer(new ArrayList<TituloAbertoBaixadoView>());
		if(CollectionsUtil.isNotEmpty(result)) {
			if(TipoTituloEnum.RECEBER.equals(filter.getTipoTituloEnum())) {
				ordenaPorCliente(result);
			}
			else {
				ordenaPorFornecedor(result);
			}
			
			// The period list is the same list object as the sorted result, and the overdue and
			// not-yet-due lists hold the same row instances.
			transportView.setListPeriodo(result);
			// This must run before the two splits, because both read the day count it stores on
			// each row.
			setPeriodosDiasAtraso(result, filter.getDtFinal());
			List<TituloAbertoBaixadoView> listVencido = setPeriodosRetroativo(result, filter.getDtFinal());
			ordenaPorIntervalo(listVencido);
			transportView.setListVencido(listVencido);
			
			List<TituloAbertoBaixadoView> listAVencer = setPeriodosProativo(result, filter.getDtFinal());
			ordenaPorIntervalo(listAVencer);
			transportView.setListVencer(listAVencer);
		}
		return transportView;
	}

	private void setPeriodosDiasAtraso(List<TituloAbertoBaixadoView> result, LocalDate dtFinal) {
		for(TituloAbertoBaixadoView bean : result) {
			// A non-negative count is treated as not yet due and a negative one as overdue. A date
			// difference of 0 gives -1, so it counts as overdue.
			Integer nrDias = DateUtils.diferencaEmDias(dtFinal,bean.getDtVencimento()).intValue() - 1;
			// For a zero or negative balance, the count measures the due date against the payment
			// date instead. The balance split below then sets both parts to zero.
			if(bean.getVlSaldo() <= 0)
				nrDias = DateUtils.diferencaEmDias(bean.getDtVencimento(), bean.getDtPagamento()).intValue() - 1;
			bean.setNrDiasAtraso(nrDias);
			// Only a positive balance is ever split. It goes wholly to one side and the other side
			// is set to zero.
			if(nrDias >= 0 && bean.getVlSaldo() > 0) {
				bean.setVlSaldoAVencer(bean.getVlSaldo());
				bean.setVlSaldoVencido(0.0);
			} else if(nrDias < 0 && bean.getVlSaldo() > 0){
				bean.setVlSaldoVencido(bean.getVlSaldo());	
				bean.setVlSaldoAVencer(0.0);
			} else {
				bean.setVlSaldoAVencer(0.0);
				bean.setVlSaldoVencido(0.0);
			}
		}
	}
	
		
	/**
	 * Groups not-yet-due rows by day count: 0 to 30, 31 to 60, 61 to 90, 91 to 120, and more than
	 * 120. For example, a count of 45 gets the 60-day interval.
	 */
	private List<TituloAbertoBaixadoView> setPeriodosProativo(List<TituloAbertoBaixadoView> listProativo, LocalDate dtFinal) {
		List<TituloAbertoBaixadoView> listAVencer = new ArrayList<TituloAbertoBaixadoView>();
		for(TituloAbertoBaixadoView bean : listProativo) {
			Integer nrDias = bean.getNrDiasAtraso();
			if(nrDias >= 0 && bean.getVlSaldo() > 0) {
				if(nrDias <= 30)
					bean.setDmIntervalo(IntervaloEnum._30_DIAS);
				else if(nrDias <= 60)
					bean.setDmIntervalo(IntervaloEnum._60_DIAS);
				else if(nrDias <= 90)
					bean.setDmIntervalo(IntervaloEnum._90_DIAS);
				else if(nrDias <= 120)
					bean.setDmIntervalo(IntervaloEnum._120_DIAS);
				else 
					bean.setDmIntervalo(IntervaloEnum.MAIS_120_DIAS);
				listAVencer.add(bean);
			}	
		}		
		return listAVencer;
	}
	/**
	 * Mirrors the not-yet-due grouping for negative counts. For example, -31 gets the 60-day
	 * interval and -121 gets more than 120 days.
	 */
	private List<TituloAbertoBaixadoView> setPeriodosRetroativo(List<TituloAbertoBaixadoView> listRetroativo, LocalDate dtFinal) {
		List<TituloAbertoBaixadoView> listVencido = new ArrayList<TituloAbertoBaixadoView>();
		for(TituloAbertoBaixadoView bean : listRetroativo) {
			Integer nrDias = bean.getNrDiasAtraso();
			if(nrDias < 0 && bean.getVlSaldo() > 0) {
				if(nrDias >= -30)
					bean.setDmIntervalo(IntervaloEnum._30_DIAS);
				else if(nrDias >= -60)
					bean.setDmIntervalo(IntervaloEnum._60_DIAS);
				else if(nrDias >= -90)
					bean.setDmIntervalo(IntervaloEnum._90_DIAS);
				else if(nrDias >= -120)
					bean.setDmIntervalo(IntervaloEnum._120_DIAS);
				else 
					bean.setDmIntervalo(IntervaloEnum.MAIS_120_DIAS);
				listVencido.add(bean);
			}
		}
		return listVencido;
	}

	/**
	 * Orders by client code only, and the payables variant orders by supplier code.
	 */
	private void ordenaPorCliente(List<TituloAbertoBaixadoView> list) {
		Collections.sort(list, new Comparator<TituloAbertoBaixadoView>() {
			public int compare(TituloAbertoBaixadoView o1, TituloAbertoBaixadoView o2){
				return o1.getCdCliente().compareTo(o2.getCdCliente());
			}			
		});
	}
	
	private void ordenaPorFornecedor(List<TituloAbertoBaixadoView> list) {
		Collections.sort(list, new Comparator<TituloAbertoBaixadoView>() {
			public int compare(TituloAbertoBaixadoView o1, TituloAbertoBaixadoView o2){
				return o1.getCdFornecedor().compareTo(o2.getCdFornecedor());
			}			
		});
	}
	
	/**
	 * Enum compareTo follows the constants' declaration order. Collections.sort is stable, so rows
	 * within one interval keep their client or supplier order.
	 */
	private void ordenaPorIntervalo(List<TituloAbertoBaixadoView> list) {
		Collections.sort(list, new Comparator<TituloAbertoBaixadoView>() {
			public int compare(TituloAbertoBaixadoView o1, TituloAbertoBaixadoView o2){
				return o1.getDmIntervalo().compareTo(o2.getDmIntervalo());
			}			
		});
	}
}
