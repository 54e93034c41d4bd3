/*
 * Builds the rows of the pool rate computation report. It finds the filtered orders and produces
 * "B-" rows: each order's pool rate times its closing quantity in the P2 unit. It also produces
 * "C-" rows: each order and class's downgrade cost minus the matching type-'15' entry cost. When
 * the filter finds no orders, it returns an empty list without running the other queries.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.industrial.custo.domain.ValorCustoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.dao.ValorizacaoCourosRepDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CustoClassificacaoSemiAcabadoReportService {

	@Resource
	private CustoClassificacaoSemiAcabadoReportDAO reportDAO;
	@Resource
	private ValorizacaoCourosRepDAO valorizacaoCourosRepDAO;

	public List<PoolRateComputationView> getReportList(ValorizacaoCourosFilter filter, ParametroIndustrial parametro) {

		List<PoolRateComputationView> lista = new ArrayList<>();

		// Pesquisa as OPs do filtro
		List<Integer> idsOrdensProducoes = valorizacaoCourosRepDAO.queryIdsOrdensProducoes(filter);

		// Returning early avoids running the cost queries with an empty ID list.
		if (CollectionsUtil.isEmpty(idsOrdensProducoes)) {
			return lista;
		}

		TipoValorCusto tipoValorCusto = filter.getTipoValorCusto();

		// Apos pesquisar as OPs, realiza os calculos necessarios
		List<ValorCustoOrdemProducao> listaCustosPoolRate = reportDAO.getCustoPoolRateOP(idsOrdensProducoes, filter.getEmpresa());
		// Converts quantities to the P2 unit taken from the industrial parameters, and drops any
		// row that has no conversion factor.
		List<ClassificacaoSemiAcabadoView> listQtOps = reportDAO.getQtOPs(idsOrdensProducoes, parametro.getUnidadeMedidaP2());

		List<PoolRateComputationView> listaCustoPorEntradaEncerramento = calculaCustoPOrEntradaEncerramento(
				                  listaCustosPoolRate, listQtOps, tipoValorCusto);
		lista.addAll(listaCustoPorEntradaEncerramento);

		List<PoolRateComputationCustoClasseOpView> listCustoAgregado = calculaCustoClasseOp(
				reportDAO.getDesclassificacoes(idsOrdensProducoes, tipoValorCusto),
				reportDAO.getDesvalorizacaoDesclassificacoes(idsOrdensProducoes, tipoValorCusto));
		// The C- rows are appended after the B- rows.
		lista.addAll(criaRegistrosCustoAgregado(listCustoAgregado));

		return lista;
	}

	private List<PoolRateComputationView> calculaCustoPOrEntradaEncerramento(
			                    List<ValorCustoOrdemProducao> listaCustosEntrada, List<ClassificacaoSemiAcabadoView> listQtOps,
			                    TipoValorCusto tipoValorCusto) {

		List<PoolRateComputationView> listaCustoPorEntradaEncerramento = new ArrayList<>();

		// Maps each pool-rate entry by order ID; if two entries share an ID, the later one wins.
		HashMap<Integer, ValorCustoOrdemProducao> listEntrada = criaHashPorOp(listaCustosEntrada);

		for(ClassificacaoSemiAcabadoView classificacao : listQtOps) {

			ValorCustoOrdemProducao poolRateEntrada = listEntrada.get(classificacao.getIdOP());

			// Closing rows whose order has no pool-rate entry produce no B- row.
			if (poolRateEntrada != null) {

				// Multiplies the rate for the chosen cost type by the converted quantity, with 2
				// passed as the precision argument; for example, a rate of 2.5 and a quantity of
				// 40 give 100.0.
				Double valor = DecimalUtil.multiplicar(poolRateEntrada.getVlPoolRate(tipoValorCusto), classificacao.getQuantidade(), 2);

				listaCustoPorEntradaEncerramento.add(new PoolRateComputationView(
						"   B-"+classificacao.getNmClasse(),
						valor,
						classificacao.getOp(),
						classificacao.getIdOP()));

			}
		}

		return listaCustoPorEntradaEncerramento;
	}

	private HashMap<Integer, ValorCustoOrdemProducao> criaHashPorOp(List<ValorCustoOrdemProducao> listaCustosEntrada) {
		HashMap<Integer, ValorCustoOrdemProducao> map = new HashMap<>();
		for(ValorCustoOrdemProducao view : listaCustosEntrada) {
			map.put(view.getIdOrdemProducao(), view);
		}
		return map;
	}

	private List<PoolRateComputationView> criaRegistrosCustoAgregado(List<PoolRateComputationCustoClasseOpView> listaCustosAgregado) {
		List<PoolRateComputationView> list = new ArrayList<>();

		for(PoolRateComputationCustoClasseOpView view : listaCustosAgregado) {
			PoolRateComputationView registro = new PoolRateComputationView(
					"   C-" + view.getClasse(),
					view.getVlCusto(),
					view.getOp(),
					view.getIdOP());
			list.add(registro);
		}

		return list;
	}

	private List<PoolRateComputationCustoClasseOpView> calculaCustoClasseOp(
			List<PoolRateComputationCustoClasseOpView> listaCustosDesclassificacoes,
			List<PoolRateComputationCustoClasseOpView> listaDesvalorizacoes) {

		HashMap<String, PoolRateComputationCustoClasseOpView> custoAgregado = new HashMap<>();

		for(PoolRateComputationCustoClasseOpView view : listaCustosDesclassificacoes) {
			// The key joins the order text and the class. Only the first downgrade row for each
			// key is kept, and later ones are ignored.
			String key = view.getOp()+"-"+view.getClasse();
			if (custoAgregado.get(key) == null) {
				custoAgregado.put(key, view);
			}
		}
		for(PoolRateComputationCustoClasseOpView view : listaDesvalorizacoes) {
			String key = view.getOp()+"-"+view.getClasse();
			// An entry with no matching downgrade row has no aggregate and is skipped.
			PoolRateComputationCustoClasseOpView agregado = custoAgregado.get(key);
			// Entry costs whose order and class have no downgrade row are dropped rather than
			// becoming negative rows.
			if (agregado == null) {
				continue;
			}
			// Mutates the downgrade view in place; for example, a downgrade of 500.00 and an entry
			// of 120.00 leave 380.00.
			agregado.setVlCustoDouble(
					DecimalUtil.subtrair(agregado.getVlCusto(), view.getVlCusto(), 2));
			custoAgregado.put(key, agregado);
		}
		// The result follows HashMap order, which is unspecified, not the order of the query rows.
		return new ArrayList<>(custoAgregado.values());
	}

}
