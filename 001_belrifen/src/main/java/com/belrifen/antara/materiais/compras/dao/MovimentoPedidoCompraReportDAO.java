/*
 * Builds the purchase-order movement report. One HQL query selects the indexed movement rows for a
 * company, date range and economic index, with optional filters, and then every association the
 * report reads from each row is initialized through the DaoManager. The query fetch-joins the
 * order item, order, company, units, supplier and payment terms, while the per-row loop reaches
 * further into index entries, sibling movements and supplier-note items. Rows come back ordered by
 * order number, item sequence, movement date and movement sequence.
 */
package com.belrifen.antara.materiais.compras.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompraIdx;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompraIdx;
import com.belrifen.antara.materiais.compras.report.MovimentoPedidoCompraReportFilter;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class MovimentoPedidoCompraReportDAO {

	@Resource
	private DaoManager dao;

	public List<MovtoPedidoCompraIdx> reportMovimentoPedidoCompra(MovimentoPedidoCompraReportFilter filter) throws AntaraException {

		Map<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select mpci ");
		hql.append("from MovtoPedidoCompraIdx as mpci ");
		hql.append("inner join fetch mpci.movtoPedidoCompra as mopc ");
		hql.append("inner join fetch mopc.itemPedidoCompra as itpc ");
		hql.append("inner join fetch itpc.pedidoCompra as peco ");
		hql.append("inner join fetch peco.empresa as empr ");
		hql.append("inner join fetch itpc.unidadeMedida as unme ");
		hql.append("inner join fetch itpc.unidadeMedidaGer as unmg ");
		hql.append("inner join fetch peco.pessoaFornecedor as forn ");
		hql.append("inner join fetch peco.condicaoPagamento as copa ");
		// These two joins are not fetched; they exist only so the where clause can restrict rows
		// to one economic index.
		hql.append("inner join mpci.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		// Left joins keep movements that have no supplier-note item; their note fields stay null.
		hql.append("left  join fetch mopc.itemNotaFornecedor as itnf ");
		hql.append("left  join fetch itnf.notaFornecedor as nofo ");

		
		// Company, both dates and the economic index are read from the filter without null checks,
		// so all of them must be set. The between test includes both end dates.
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		
		hql.append(" and mopc.dtMovimento between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());
		
		hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

		if(filter.getTipoMovimentoCompra() != null){
			hql.append(" and mopc.dmTipoMovimento = :tipoMovimentoCompra ");
			params.put("tipoMovimentoCompra", filter.getTipoMovimentoCompra().getValue());
		}
		
		if(filter.getFornecedor() != null){
			hql.append(" and forn.cdPessoa = :cdFornecedor ");
			params.put("cdFornecedor", filter.getFornecedor().getCdPessoa());
		}
		
		// An item filter restricts rows to the whole order that item belongs to, not to the item
		// alone.
		if(filter.getItemPedidoCompra() != null){
			hql.append(" and peco.idPedidoCompra = :idPedidoCompra ");
			params.put("idPedidoCompra", filter.getItemPedidoCompra().getPedidoCompra().getIdPedidoCompra());
		}
		
		hql.append(" order by peco.nrPedidoCompra, itpc.sqItemPedidoCompra, mopc.dtMovimento, mopc.sqMovtoPedidoCompra ");
		
		List<MovtoPedidoCompraIdx> result = dao.namedQuery(hql.toString(), params);

		// For each row, the loop initializes the order item, its order's supplier and payment
		// terms, both units and its index entries, along with each entry's indexer and economic
		// index.
		for (MovtoPedidoCompraIdx movtoIdx : result) {
			MovtoPedidoCompra movto = movtoIdx.getMovtoPedidoCompra();
			ItemPedidoCompra itemPedidoCompra = movto.getItemPedidoCompra();
			dao.initialize(itemPedidoCompra);
			dao.initialize(itemPedidoCompra.getPedidoCompra().getPessoaFornecedor());
			dao.initialize(itemPedidoCompra.getUnidadeMedida());
			dao.initialize(itemPedidoCompra.getUnidadeMedidaGer());
			
			dao.initialize(itemPedidoCompra.getPedidoCompra().getCondicaoPagamento());
			
			dao.initialize(itemPedidoCompra.getItensPedidosComprasIdx());
			for (ItemPedidoCompraIdx itemPedidoCompraIdx : itemPedidoCompra.getItensPedidosComprasIdx()) {
				dao.initialize(itemPedidoCompraIdx);
				dao.initialize(itemPedidoCompraIdx.getParametroIndexador());
				dao.initialize(itemPedidoCompraIdx.getParametroIndexador().getIndiceEconomico());
			}

			
			// This walks every movement of the item, not just the rows the query matched, together
			// with each one's note item and that item's index entries.
			for (MovtoPedidoCompra movtoPedidoCompra : itemPedidoCompra.getMovtosPedidosCompras()) {
				dao.initialize(movtoPedidoCompra);
				ItemNotaFornecedor itemNotaFornecedor = movtoPedidoCompra.getItemNotaFornecedor();
				dao.initialize(itemNotaFornecedor);
				
				if(itemNotaFornecedor != null){
					for (ItemNotaFornecedorIdx itemIdx : itemNotaFornecedor.getItensNotasFornecedoresIdx()) {
						dao.initialize(itemIdx);
					}
				}
			}


			// The row's own movement also gets its note header initialized, along with the
			// economic index behind each note-item index entry.
			if (movto.getItemNotaFornecedor() != null) {
				dao.initialize(movto.getItemNotaFornecedor());
				dao.initialize(movto.getItemNotaFornecedor().getNotaFornecedor());
				for (ItemNotaFornecedorIdx idx : movto.getItemNotaFornecedor().getItensNotasFornecedoresIdx()) {
					dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
				}
			}
		}
		return result;
	}
}
