/*
 * Builds the rows of the romaneio listing report. It runs the analytical or synthetic DAO query
 * chosen by the filter and replaces each row's cost with the integrated cost of its volume. It
 * then merges rows that share a romaneio item id by summing their costs, and in synthetic mode
 * sorts the rows by client and product. At the end every row receives a reference to the final
 * list.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ListagemRomaneioReportService {

	@Resource(name = "listagemRomaneioReportDAOImpl")
	private ListagemRomaneioReportDAO listagemRomaneioReportDAO;

	@Resource(name = "volumeDAOImpl")
	private VolumeDAO volumeDAO;

	@SuppressWarnings("unchecked")
	public List<ListagemRomaneioReportView> generateReportList(final ListagemRomaneioReportFilter filter) {

		// The cast is unchecked because query returns a wildcard list.
		List<ListagemRomaneioReportView> queryResult = (List<ListagemRomaneioReportView>) query(filter);
		
		if (CollectionsUtil.isNotEmpty(queryResult)) {
			
			// Costs must be filled in before grouping, because agrupaValores sums vlCusto.
			insereCustoPorVolume(queryResult, filter);
			queryResult = agrupaValores(queryResult, filter);
			// Grouping returns HashMap values in no defined order. Only synthetic mode puts the
			// rows in order again.
			if (AnaliticoSintetico.SINTETICO.equals(filter.getAnaliticoSintetico()))
				Collections.sort(queryResult, new Comparator<ListagemRomaneioReportView>() {
					@Override
					public int compare(ListagemRomaneioReportView o1, ListagemRomaneioReportView o2) {
						// The sort key is the client code left-padded with '0' to 10 characters,
						// followed by the product code padded to 18 characters, compared as text.
						// For example, client 42 with product "A7" gives "0000000042" +
						// "0000000000000000A7". A null client pads to ten zeros and so sorts like
						// client 0.
						String st1 = StringUtils.leftPad((o1.getCdCliente() == null ? "" : o1.getCdCliente().toString()), 10, '0');
						st1 += StringUtils.leftPad(o1.getCdProduto(), 18, '0');
						String st2 = StringUtils.leftPad((o2.getCdCliente() == null ? "" : o2.getCdCliente().toString()), 10, '0');
						st2 += StringUtils.leftPad(o2.getCdProduto(), 18, '0');
						return st1.compareTo(st2);
					}
				});

		}
		
		// Every row ends up holding the same list object that is returned.
		for (ListagemRomaneioReportView view : queryResult) {
			view.setList(queryResult);
		}

		return queryResult;

	}

	private List<? extends ListagemRomaneioReportView> query(final ListagemRomaneioReportFilter filter) {
		if (filter.isAnalitico())
			return listagemRomaneioReportDAO.listagemAnaliticaQuery(filter);
		else
			return listagemRomaneioReportDAO.listagemSinteticaQuery(filter);
	}
	
	/**
	 * The first row seen for a key is kept and changed in place, and each later row only adds its
	 * vlCusto, so its other fields are dropped. For example, two rows for item 7 costing 1.5 and
	 * 2.0 become one row costing 3.5.
	 */
	private List<ListagemRomaneioReportView> agrupaValores(List<ListagemRomaneioReportView> queryResult, final ListagemRomaneioReportFilter filter) {
		
		final HashMap<String,ListagemRomaneioReportView> hash = new HashMap<String,ListagemRomaneioReportView>();
		ListagemRomaneioReportView newView = null;
		for (ListagemRomaneioReportView view : queryResult) {
			String key = montaChave(filter, view);
			if ((newView = hash.get(key)) == null) {
				newView = view;
			} else {
				newView.setVlCusto(DecimalUtil.somar(newView.getVlCusto(), view.getVlCusto(), 6));
			}
			hash.put(key, newView);
		}
		return new ArrayList<ListagemRomaneioReportView>(hash.values());
	}

	/**
	 * The filter is not used. The key is only idRomaneioItem, which must not be null.
	 */
	private String montaChave(ListagemRomaneioReportFilter filter, ListagemRomaneioReportView view) {
		return view.getIdRomaneioItem().toString();
	}

	/**
	 * Rows whose volume has no matching DTO keep the cost returned by the query. When a DTO
	 * matches, getTipoCusto must be non-null, or the switch throws. A cost type not listed in the
	 * cases sets the cost to null.
	 */
	private void insereCustoPorVolume(List<ListagemRomaneioReportView> queryResult, final ListagemRomaneioReportFilter filter) {
		
		Set<Integer> idsVolumes = getIdsVolumes(queryResult);
		List<RomaneioVolumeCustoIntegradoReportDTO> listCusto = volumeDAO.getVolumesCustoIntegrado(filter.getEmpresa(), idsVolumes);
		if (CollectionsUtil.isNotEmpty(listCusto)) {
			for (ListagemRomaneioReportView view : queryResult) {
				for (RomaneioVolumeCustoIntegradoReportDTO dto : listCusto) {
					if (view.getIdVolume().equals(dto.getIdVolume())) {
						switch (filter.getTipoCusto()) {
						case CUSTO_MEDIO:
							view.setVlCusto(dto.getValorCustoMedio().doubleValue());
							break;
						case VALOR_REPOSICAO:
							view.setVlCusto(dto.getValorPrecoReposicao().doubleValue());
							break;
						case VALOR_ULTIMA_COMPRA:
							view.setVlCusto(dto.getValorUltimaCompra().doubleValue());
							break;
						default:
							view.setVlCusto(null);
						}
					}
				}
			}
		}
		
	}

	/**
	 * The Set removes duplicate volume ids, so each volume is requested only once.
	 */
	private Set<Integer> getIdsVolumes(List<ListagemRomaneioReportView> queryResult) {
		Set<Integer> ids = new HashSet<Integer>();
		for (ListagemRomaneioReportView view : queryResult) {
			ids.add(view.getIdVolume());
		}
		return ids;
	}

}
