/*
 * Collects standard-minute rows for one filter, one per production order id, and sums them for the
 * report. list returns a copy sorted by delivery date. Both total getters recompute over that list
 * on every call and store the result in a field, so each total reflects the rows present at the
 * time of the call.
 */
package com.belrifen.antara.industrial.eficiencia.report;

import com.belrifen.antara.industrial.eficiencia.dto.MinutoPadraoDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelatorioMinutoPadrao implements Serializable {

	private BigDecimal totalTempoPendente;
	private RelatorioFilter filter;
	private Map<Integer, MinutoPadraoDTO> pendente;
	private BigDecimal totalTempoPadrao;


	public RelatorioMinutoPadrao(RelatorioFilter filter) {
		this.filter = filter;
		this.pendente = new HashMap<>();
	}

	public RelatorioFilter getFilter() {
		return filter;
	}

	/**
	 * A second add for the same order id overwrites the first row; removing an order that is not
	 * present does nothing.
	 */
	public void add(OrdemProducao ordemProducao, MinutoPadraoDTO minutoPadraoDTO) {
		this.pendente.put(ordemProducao.getIdOrdemProducao(), minutoPadraoDTO);
	}

	public void remove(OrdemProducao ordemProducao) {
		this.pendente.remove(ordemProducao.getIdOrdemProducao());
	}

	public List<MinutoPadraoDTO> list() {

		Collection<MinutoPadraoDTO> values = pendente.values();
		List<MinutoPadraoDTO> list = new ArrayList<MinutoPadraoDTO>();

		list.addAll(values);

		Collections.sort(list, comparator());

		return list;
	}

	private Comparator<MinutoPadraoDTO> comparator() {

		final SimpleDateFormat sdf = new SimpleDateFormat(MinutoPadraoDTO.DATE_FORMAT);

		return new Comparator<MinutoPadraoDTO>() {

			@Override
			public int compare(MinutoPadraoDTO o1, MinutoPadraoDTO o2) {

				try {

					// Dates are parsed as dd/MM/yyyy; when one cannot be parsed, its stack trace
					// is printed and the pair counts as equal.
					return sdf.parse(o1.getDataEntrega()).compareTo(sdf.parse(o2.getDataEntrega()));

				}
				catch (ParseException e) {
					e.printStackTrace();
				}

				return 0;
			}
		};
	}

	/**
	 * Sorting before summing does not change the result, and every row's tempoPendente must be
	 * non-null.
	 */
	public BigDecimal getTotalTempoPendente() {

		this.totalTempoPendente = BigDecimal.ZERO;

		for(MinutoPadraoDTO minutoPadraoDTO : this.list()){
			totalTempoPendente = totalTempoPendente.add(minutoPadraoDTO.getTempoPendente());
		}

		return totalTempoPendente;
	}


	public BigDecimal getTotalTempoPadrao() {

		this.totalTempoPadrao = BigDecimal.ZERO;

		for(MinutoPadraoDTO minutoPadraoDTO : this.list()){
			totalTempoPadrao = totalTempoPadrao.add(minutoPadraoDTO.getTempoPadrao());
		}

		return totalTempoPadrao;
	}

}
