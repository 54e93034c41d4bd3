/*
 * Collects efficiency rows for one filter, keyed by production order id, and derives report totals
 * from them. list copies the rows and sorts them by closing date. Each getTotal getter recomputes
 * its sum from that list and stores it in a field. getTotalTempoCalc reuses the stored time
 * totals, so getTotalTempoPadrao and getTotalTempoAtual must run before it.
 */
package com.belrifen.antara.industrial.eficiencia.report;

import com.belrifen.antara.industrial.eficiencia.dto.EficienciaDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelatorioEficiencia implements Serializable {

	private BigDecimal totalEficiencia;
	private RelatorioFilter filter;
	private Map<Integer, EficienciaDTO> eficiencias;
	private BigDecimal totalTempoPadrao;
	private BigDecimal totalTempoAtual;
	private BigDecimal totalTempoCalc;

	public RelatorioEficiencia(RelatorioFilter filter) {
		this.filter = filter;
		this.eficiencias = new HashMap<Integer, EficienciaDTO>();
	}

	public RelatorioFilter getFilter() {
		return filter;
	}

	/**
	 * Rows are keyed by the order id, so adding the same order again replaces its earlier row.
	 */
	public void add(OrdemProducao ordemProducao, EficienciaDTO eficienciaDTO) {
		this.eficiencias.put(ordemProducao.getIdOrdemProducao(), eficienciaDTO);
	}

	public void remove(OrdemProducao ordemProducao) {
		this.eficiencias.remove(ordemProducao.getIdOrdemProducao());
	}

	/**
	 * Returns a fresh sorted copy on each call, so changing the returned list leaves the stored
	 * rows untouched.
	 */
	public List<EficienciaDTO> list() {

		Collection<EficienciaDTO> values = eficiencias.values();
		List<EficienciaDTO> list = new ArrayList<EficienciaDTO>();
		
		list.addAll(values);
		
		Collections.sort(list, comparator());
		
		return list;
	}

	private Comparator<EficienciaDTO> comparator() {

		// A new formatter is built for each comparator, so one instance is never shared between
		// sorts.
		final SimpleDateFormat sdf = new SimpleDateFormat(EficienciaDTO.DATE_FORMAT);
		
		return new Comparator<EficienciaDTO>() {

			@Override
			public int compare(EficienciaDTO o1, EficienciaDTO o2) {
				
				try {
					
					return sdf.parse(o1.getDataEncerramento()).compareTo(sdf.parse(o2.getDataEncerramento()));
				
				} 
				catch (ParseException e) {
					// When a date does not match dd/MM/yyyy, the stack trace is printed and the
					// pair compares as equal.
					e.printStackTrace();
				}

				return 0;
			}
		};
	}

	/**
	 * Gives the sum of the per-row percentages, not an overall percentage; for example, rows at 75
	 * and 50 give 125. getTotalTempoCalc instead gives the ratio of the summed times.
	 */
	public BigDecimal getTotalEficiencia() {

		this.totalEficiencia = BigDecimal.ZERO;
		
		for(EficienciaDTO eficienciaDTO : this.list()){
			totalEficiencia = totalEficiencia.add(eficienciaDTO.getEficiencia());
		}

		return totalEficiencia;
	}

	public BigDecimal getTotalTempoPadrao() {
		
		this.totalTempoPadrao = BigDecimal.ZERO;
		
		for(EficienciaDTO eficienciaDTO : this.list()){
			totalTempoPadrao = totalTempoPadrao.add(eficienciaDTO.getTempoPadrao());
		}

		return totalTempoPadrao;
	}

	public BigDecimal getTotalTempoAtual() {
		
		this.totalTempoAtual = BigDecimal.ZERO;
		
		for(EficienciaDTO eficienciaDTO : this.list()){
			totalTempoAtual = totalTempoAtual.add(eficienciaDTO.getTempoAtual());
		}

		return totalTempoAtual;
	}

	public BigDecimal getTotalTempoCalc() {
		
		// Applies the same formula as EficienciaDTO.getEficiencia to the stored totals; for
		// example, totals of 90 and 120 give 75.00. A time total of zero or less gives 0.
		if(totalTempoAtual.compareTo(new BigDecimal(0)) > 0){
			totalTempoCalc = totalTempoPadrao.setScale(2, 0).divide(totalTempoAtual.setScale(2, 0), new MathContext(100)).multiply(new BigDecimal(100));
		}
		else{
			this.totalTempoCalc = new BigDecimal(0);
		}

		return totalTempoCalc;
	}
}
