/*
 * Builds chart data of receivable balances grouped by sales representative. getChartList turns the
 * chart filter into a position filter, gets per-row balances from the títulos DAO, and sums
 * vlSaldo per cdRepresentante. It then drops representatives whose total is null or zero. The
 * output keeps the order in which each representative first appears in the DAO result.
 */
package com.belrifen.antara.financeiro.receber.bo;

import com.belrifen.antara.financeiro.receber.dao.TituloReceberDAOInterface;
import com.belrifen.antara.financeiro.receber.domain.PosicaoPorRepresentanteFilter;
import com.belrifen.antara.financeiro.receber.domain.PosicaoPorRepresentanteView;
import com.belrifen.antara.financeiro.receber.domain.TituloReceberPorRepresentanteFilter;
import com.belrifen.antara.financeiro.receber.domain.TituloReceberPorRepresentanteView;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class TituloReceberPorRepresentanteService {

	@Resource(name = "tituloReceberDAO")
	private TituloReceberDAOInterface tituloReceberDAOInterface;

	@Resource(name = "IndiceEconomicoBO")
	protected IndiceEconomicoBO indiceEconomicoBO;

	public List<TituloReceberPorRepresentanteView> getChartList(
			TituloReceberPorRepresentanteFilter filter) {

		// This list keeps the first-appearance order for the output, while the map below gives
		// lookup by representative code.
		List<TituloReceberPorRepresentanteView> namedQuery = new ArrayList<TituloReceberPorRepresentanteView>();

		List<PosicaoPorRepresentanteView> result = tituloReceberDAOInterface
				.getTitulosPorRepresentanteView(convertFilter(filter));

		if (CollectionsUtil.isNotEmpty(result)) {
			Map<Integer, TituloReceberPorRepresentanteView> map = new HashMap<Integer, TituloReceberPorRepresentanteView>();

			for (PosicaoPorRepresentanteView view : result) {
				TituloReceberPorRepresentanteView repView = map.get(view
						.getCdRepresentante());
				if (repView == null) {
					repView = new TituloReceberPorRepresentanteView();
					repView.setCdRepresentante(view.getCdRepresentante());
					repView.setNmRepresentante(view
							.getNmRazaoSocialRepresentante());
					// The first row for a representative seeds the total; later rows are added to
					// it via DecimalUtil.somar.
					repView.setValor(view.getVlSaldo());
					map.put(view.getCdRepresentante(), repView);
					namedQuery.add(repView);
				} else {
					repView.setValor(DecimalUtil.somar(2,
							repView.getValor(), view.getVlSaldo()));
				}

			}
		}

		// Example: rows (rep 7, 10), (rep 7, −10) and (rep 3, 5) give totals of 0 for rep 7 and 5
		// for rep 3, so only rep 3 is returned.
		return removeRepresentantesZerados(namedQuery);

	}

	private List<TituloReceberPorRepresentanteView> removeRepresentantesZerados(
			List<TituloReceberPorRepresentanteView> namedQuery) {

		List<TituloReceberPorRepresentanteView> result = new ArrayList<TituloReceberPorRepresentanteView>();

		if (CollectionsUtil.isNotEmpty(namedQuery)) {
			for (TituloReceberPorRepresentanteView view : namedQuery) {
				// A null total, as when a representative's first row has a null vlSaldo, is
				// dropped along with totals equal to zero.
				if (view.getValor() != null && view.getValor().doubleValue() != 0.0) {
					result.add(view);
				}
			}
		}
		return result;
	}

	/**
	 * The filter's dtFinal becomes the limit date, its single empresa is wrapped in a one-element
	 * list, and the company's economic index is fetched through indiceEconomicoBO.
	 */
	private PosicaoPorRepresentanteFilter convertFilter(
			TituloReceberPorRepresentanteFilter filter) {
		PosicaoPorRepresentanteFilter filterPosicao = new PosicaoPorRepresentanteFilter();
		filterPosicao.setDtLimite(filter.getDtFinal());
		List<Empresa> listEmpresas = new ArrayList<Empresa>();
		listEmpresas.add(filter.getEmpresa());
		filterPosicao.setEmpresas(listEmpresas);
		filterPosicao.setIndiceEconomico(filter.getIndiceEconomico());
		filterPosicao.setIndiceEconomicoEmpresa(indiceEconomicoBO.get(filter
				.getEmpresa()));
		return filterPosicao;
	}

}
