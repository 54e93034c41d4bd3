/*
 * Builds a risk-control report from DAO rows. The rows are first merged into one view per client
 * code, then four more DAO queries add limit, overdue, duplicata and open-order values. Those
 * queries are restricted to the sales-zone ids seen in the first query. The analytic report
 * returns the per-client views sorted. The synthetic report folds them into one view per sales
 * zone and sorts that. Views are modified in place throughout, so the zone grouping changes the
 * first client view of each zone into the zone total.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.geral.domain.ControleDeRiscoFilter;
import com.belrifen.antara.geral.domain.ControleDeRiscoValueDTO;
import com.belrifen.antara.geral.domain.ControleDeRiscoView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class ControleDeRiscoReportService {

	@Resource
	private ControleDeRiscoReportDAO controleDeRiscoReportDAO;

	/**
	 * Sorting relies on the natural ordering of ControleDeRiscoView, which must implement
	 * Comparable.
	 */
	public List<ControleDeRiscoView> reportQuerySintetico(
			ControleDeRiscoFilter filter) {
		List<ControleDeRiscoView> controleDeRiscoPorCliente = reportQueryPorCliente(filter);
		List<ControleDeRiscoView> controleDeRiscoPorZonaVenda = groupByZonasVendas(controleDeRiscoPorCliente);
		Collections.sort(controleDeRiscoPorZonaVenda);
		return controleDeRiscoPorZonaVenda;
	}

	private List<ControleDeRiscoView> groupByZonasVendas(
			List<ControleDeRiscoView> controleDeRiscoPorCliente) {
		HashMap<Integer, ControleDeRiscoView> zonasVendas = new HashMap<Integer, ControleDeRiscoView>();
		for (ControleDeRiscoView view : controleDeRiscoPorCliente) {
			// The first view seen for a zone becomes that zone's accumulator, and later views of
			// the same zone are added into it. For example, clients A and B in zone 7 give one
			// entry: A, now carrying A plus B.
			if (zonasVendas.containsKey(view.getIdZonaVenda())) {
				zonasVendas.get(view.getIdZonaVenda())
						.sumControleDeRisco(view);
			} else {
				zonasVendas.put(view.getIdZonaVenda(), view);
			}
		}
		// HashMap values come back in no defined order, which is why both public reports sort the
		// result.
		return new ArrayList(zonasVendas.values());
	}

	public List<ControleDeRiscoView> reportQueryAnalitico(
			ControleDeRiscoFilter filter) {
		List<ControleDeRiscoView> controleDeRiscoPorCliente = reportQueryPorCliente(filter);
		Collections.sort(controleDeRiscoPorCliente);
		return controleDeRiscoPorCliente;
	}

	private List<ControleDeRiscoView> reportQueryPorCliente(
			ControleDeRiscoFilter filter) {
		List<ControleDeRiscoView> controleDeRiscoPorCliente = controleDeRiscoReportDAO
				.queryZonasVendas(filter);
		
		// The DAO can return several rows for one client code, and createMap collapses them into
		// one view per client.
		Map<Integer, ControleDeRiscoView> mapPorCliente = createMap(controleDeRiscoPorCliente);
		List<Integer> idsZonasVendas = extractIds(controleDeRiscoPorCliente);
		// With no rows there are no zone ids, so the four value queries are skipped and an empty
		// list is returned.
		if (CollectionsUtil.isNotEmpty(idsZonasVendas)) {
			
			// Each update adds to the matching client's view, so several DTOs for one client
			// accumulate. DTOs whose client is not in the map are ignored.
			updateVlLimite(mapPorCliente, controleDeRiscoReportDAO.queryVlLimite(filter, idsZonasVendas));
			updateVlAtrasados(mapPorCliente, controleDeRiscoReportDAO.queryVlAtrasados(filter, idsZonasVendas));
			updateVlDuplicatas(mapPorCliente, controleDeRiscoReportDAO.queryVlDuplicatas(filter, idsZonasVendas));
			updateVlPedidos(mapPorCliente,  controleDeRiscoReportDAO.queryVlPedidosAbertos(filter, idsZonasVendas));
		}
		
		return new ArrayList(mapPorCliente.values());
	}

	private Map<Integer, ControleDeRiscoView> createMap(
			List<ControleDeRiscoView> zonasVendas) {
		Map<Integer, ControleDeRiscoView> map = new HashMap<Integer, ControleDeRiscoView>();
		for (ControleDeRiscoView controleDeRiscoView : zonasVendas) {
			// The first row for a client is kept as the map entry, and later rows for that client
			// are passed to its addRepresentante.
			if(map.containsKey(controleDeRiscoView.getCdCliente())) {
				map.get(controleDeRiscoView.getCdCliente()).addRepresentante(controleDeRiscoView);
			} else {
				System.out.print(controleDeRiscoView.getCdCliente());
				map.put(controleDeRiscoView.getCdCliente(), controleDeRiscoView);
			}
		}
		return map;
	}

	private void updateVlDuplicatas(
			Map<Integer, ControleDeRiscoView> zonasVendasMap,
			List<ControleDeRiscoValueDTO> queryVlDuplicatas) {
		for (ControleDeRiscoValueDTO dto : queryVlDuplicatas) {
			// Only clients already produced by queryZonasVendas receive values.
			if(zonasVendasMap.containsKey(dto.getCdCliente())) {
				zonasVendasMap.get(dto.getCdCliente()).sumVlDuplicatas(
						dto.getValue());
			}
		}
	}

	private void updateVlPedidos(
			Map<Integer, ControleDeRiscoView> clienteMap,
			List<ControleDeRiscoValueDTO> queryVlPedidosAbertos) {
		for (ControleDeRiscoValueDTO dto : queryVlPedidosAbertos) {
			if(clienteMap.containsKey(dto.getCdCliente())) {
				clienteMap.get(dto.getCdCliente()).sumVlPedidos(dto.getValue());
			}
		}
	}

	private void updateVlAtrasados(
			Map<Integer, ControleDeRiscoView> clienteMap,
			List<ControleDeRiscoValueDTO> queryVlAtrasados) {
		for (ControleDeRiscoValueDTO dto : queryVlAtrasados) {
			if(clienteMap.containsKey(dto.getCdCliente())) {
				clienteMap.get(dto.getCdCliente()).sumVlAtrasos(
						dto.getValue());
			}
		}
	}

	private void updateVlLimite(Map<Integer, ControleDeRiscoView> clienteMap,
			List<ControleDeRiscoValueDTO> queryVlLimite) {
		for (ControleDeRiscoValueDTO dto : queryVlLimite) {
			if(clienteMap.containsKey(dto.getCdCliente())) {
				clienteMap.get(dto.getCdCliente()).sumVlLimite(dto.getValue());
			}
		}
	}

	private List<Integer> extractIds(List<ControleDeRiscoView> zonasVendas) {
		// The set drops repeated zone ids. For example, clients in zones 7, 7 and 9 yield [7, 9]
		// in no fixed order.
		Set<Integer> ids = new HashSet<Integer>();
		for (ControleDeRiscoView view : zonasVendas) {
			ids.add(view.getIdZonaVenda());
		}
		return new ArrayList<Integer>(ids);
	}

}
