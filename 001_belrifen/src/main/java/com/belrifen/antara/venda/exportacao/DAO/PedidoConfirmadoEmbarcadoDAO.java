/*
 * Declares the report lookups for confirmed and shipped orders: reportManager returns view rows
 * for a filter, and totalProdutoSubReport derives sub-report rows from such rows.
 */
package com.belrifen.antara.venda.exportacao.DAO;

import com.belrifen.antara.venda.exportacao.domain.PedidoConfirmadoEmbarcadoFilter;
import com.belrifen.antara.venda.exportacao.domain.PedidoConfirmadoEmbarcadoView;

import java.util.List;

public interface PedidoConfirmadoEmbarcadoDAO {
	
	public List<PedidoConfirmadoEmbarcadoView> reportManager(PedidoConfirmadoEmbarcadoFilter filter);
	public List<PedidoConfirmadoEmbarcadoView> totalProdutoSubReport(List<PedidoConfirmadoEmbarcadoView> filter);
	
}
