/*
 * Lists cost lot movements for one of two kinds of problem lots, chosen in the filter. Each mode
 * asks the DAO for a set of lot ids, fetches the movements of each lot one query at a time, and
 * sorts the combined list by lot id.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.dao.ConsultaLoteCustoDAO;
import com.belrifen.antara.custo.report.filter.ConsultaLoteCustoFilter;
import com.belrifen.antara.custo.report.filter.TipoConsultaLoteCustoEnum;
import com.belrifen.antara.custo.report.view.MovimentoConsultaLoteCustoView;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class ConsultaLoteCustoService {

	@Resource
	protected ConsultaLoteCustoDAO consultaLoteCustoDAO;

	public List<MovimentoConsultaLoteCustoView> getMovimentosConsultaCustoView(final ConsultaLoteCustoFilter filter) {

		// Only SALDO_NEGATIVO selects the negative-balance query. Any other type, including null,
		// falls through to the value-without-quantity query.
		if ( TipoConsultaLoteCustoEnum.SALDO_NEGATIVO == filter.getTipoConsultaLoteCusto() ) {
			return getMovimentosFromLotesCustosSaldoNegativo(filter);
		}
		
		return getMovimentosFromLotesCustosComValorSemQuantidade(filter);
	}

	protected List<MovimentoConsultaLoteCustoView> getMovimentosFromLotesCustosSaldoNegativo(final ConsultaLoteCustoFilter filter) {
		
		final Set<Long> idsLotesCustosNegativos = consultaLoteCustoDAO.queryIdsLotesCustosComSaldoNegativo(filter);
		
		final List<MovimentoConsultaLoteCustoView> movimentos = getMovimentosFromIdsLotesCustos(idsLotesCustosNegativos, filter);
		
		// Sorting is needed because the set's iteration order need not follow lot ids.
		// Collections.sort is stable, so the movements of one lot keep the order the DAO returned
		// them in.
		orderByIdLoteCusto(movimentos);
		
		return movimentos;
	}
	
	protected List<MovimentoConsultaLoteCustoView> getMovimentosFromLotesCustosComValorSemQuantidade(final ConsultaLoteCustoFilter filter) {
		
		final Set<Long> idsLotesCustosComValorSemQuantidade = consultaLoteCustoDAO.queryIdsLotesCustosComValorSemQuantidade(filter);
		
		final List<MovimentoConsultaLoteCustoView> movimentos = getMovimentosFromIdsLotesCustos(idsLotesCustosComValorSemQuantidade, filter);
		
		orderByIdLoteCusto(movimentos);
		
		return movimentos;
	}

	
	protected List<MovimentoConsultaLoteCustoView> getMovimentosFromIdsLotesCustos(final Set<Long> idsLotesCustos, final ConsultaLoteCustoFilter filter) {
		
		final List<MovimentoConsultaLoteCustoView> movimentos = new ArrayList<>();
		// One DAO query runs per id, so the number of queries grows with the set, and an empty set
		// gives an empty list.
		for (Long idLoteCusto : idsLotesCustos) {
			movimentos.addAll(consultaLoteCustoDAO.queryMovimentosFromIdLoteCusto(idLoteCusto, filter));
		}
		
		return movimentos;
	}

	private void orderByIdLoteCusto(final List<MovimentoConsultaLoteCustoView> movimentos) {
		
		Collections.sort(movimentos, new Comparator<MovimentoConsultaLoteCustoView>() {
			@Override
			public int compare(final MovimentoConsultaLoteCustoView o1, final MovimentoConsultaLoteCustoView o2) {
				return o1.getIdLoteCusto().compareTo(o2.getIdLoteCusto());
			}
		});
	}

}
