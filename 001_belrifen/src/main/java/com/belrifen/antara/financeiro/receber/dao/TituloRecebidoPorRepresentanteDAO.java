/*
 * Produces the received-amount total per representative. getListTitulosReceber converts the
 * representative filter into a TituloPagoClienteFilter, fetches paid titles with representative
 * data through TituloPagoClienteReportBO, and sums vlRecebido per representative code. It then
 * drops representatives whose total is null or zero. Representatives come out in the order in
 * which they first appear in the report result.
 */
package com.belrifen.antara.financeiro.receber.dao;

import com.belrifen.antara.enums.AnaliticoSinteticoDetalhado;
import com.belrifen.antara.enums.ClienteEmissaoVencimentoEnum;
import com.belrifen.antara.financeiro.pagar.bo.TituloAberto;
import com.belrifen.antara.financeiro.receber.bo.TituloPagoClienteReportBO;
import com.belrifen.antara.financeiro.receber.domain.TituloPagoClienteFilter;
import com.belrifen.antara.financeiro.receber.domain.TituloRecebidoPorRepresentanteFilter;
import com.belrifen.antara.financeiro.receber.domain.TituloRecebidoPorRepresentanteView;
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
public class TituloRecebidoPorRepresentanteDAO {

	@Resource
	TituloPagoClienteReportBO tituloReportBO;

	@Resource(name = "IndiceEconomicoBO")
	protected IndiceEconomicoBO indiceEconomicoBO;

	public List<TituloRecebidoPorRepresentanteView> getListTitulosReceber(
			TituloRecebidoPorRepresentanteFilter filter) {
		List<TituloRecebidoPorRepresentanteView> namedQuery = new ArrayList<TituloRecebidoPorRepresentanteView>();
		List<TituloAberto> result = tituloReportBO
				.reportTitulosPagosReceberWithDadosRepresentante(convertFilter(filter));
		if (CollectionsUtil.isNotEmpty(result)) {
			Map<Integer, TituloRecebidoPorRepresentanteView> map = new HashMap<Integer, TituloRecebidoPorRepresentanteView>();

			for (TituloAberto view : result) {
				// The map is only used for lookup by representative code; a null code is allowed
				// as a HashMap key, so titles without a representative are totalled together as
				// one group.
				TituloRecebidoPorRepresentanteView repView = map.get(view.getCdPessoaRepresentante());
				if (repView == null) {
					repView = new TituloRecebidoPorRepresentanteView();
					repView.setCdRepresentante(view.getCdPessoaRepresentante());
					repView.setNmRepresentante(view.getNmFantasiaRepresentante());
					// The first title's value seeds the total as it is. Later titles are added
					// with 2 as DecimalUtil's first argument; for example, rows of 10.00 and 2.50
					// for representative 5 produce one entry of 12.50.
					repView.setValor(view.getVlRecebido());
					map.put(view.getCdPessoaRepresentante(), repView);
					// The list keeps first-seen order, which the map alone would not give.
					namedQuery.add(repView);
				} else {
					repView.setValor(
							DecimalUtil.somar(2, repView.getValor(), view.getVlRecebido()));
				}
			}
		}
		return removeRepresentantesZerados(namedQuery);
	}

	private List<TituloRecebidoPorRepresentanteView> removeRepresentantesZerados(
			List<TituloRecebidoPorRepresentanteView> namedQuery) {

		List<TituloRecebidoPorRepresentanteView> result = new ArrayList<TituloRecebidoPorRepresentanteView>();
		if (CollectionsUtil.isNotEmpty(namedQuery)) {
			for (TituloRecebidoPorRepresentanteView view : namedQuery) {
				// Only totals that are exactly zero or null are removed, so negative totals are
				// kept.
				if (view.getValor() != null && view.getValor() != 0) {
					result.add(view);
				}
			}
		}
		return result;

	}

	/**
	 * The result covers one company, filters on the settlement date range, and uses the filter's
	 * index together with the company's index looked up through IndiceEconomicoBO. It is always
	 * set to synthetic mode and to client ordering.
	 */
	private TituloPagoClienteFilter convertFilter(TituloRecebidoPorRepresentanteFilter filter) {
		TituloPagoClienteFilter filterNew = new TituloPagoClienteFilter();
		filterNew.setDtInicialLiquidacao(filter.getDtInicial());
		filterNew.setDtFinalLiquidacao(filter.getDtFinal());
		List<Empresa> listEmpresas = new ArrayList<Empresa>();
		listEmpresas.add(filter.getEmpresa());
		filterNew.setEmpresas(listEmpresas);
		filterNew.setIndiceEconomico(filter.getIndiceEconomico());
		filterNew.setIndiceEconomicoEmpresa(indiceEconomicoBO.get(filter.getEmpresa()));
		filterNew.setAnaliticoSintetico(AnaliticoSinteticoDetalhado.SINTETICO);
		filterNew.setOrdenacao(ClienteEmissaoVencimentoEnum.CLIENTE);
		return filterNew;
	}

}
