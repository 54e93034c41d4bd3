/*
 * Loads the one supplier-invoice item named in the label filter and forces its product, unit of
 * measure and the emitter's city state to load. The item is returned in a one-element list for the
 * label report.
 */
package com.belrifen.antara.materiais.recebimento.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.report.EtiquetaItemNotaFornecedorReportFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

/**
 * Impressão de Etiqueta Item Nota Fornecedor
 */
@AntaraService
public class EtiquetaItemNotaFornecedorReportDAO {

	@Resource
	private DaoManager dao;

	@SuppressWarnings("unchecked")
	public List<ItemNotaFornecedor> getItemNotaFornecedorEtiqueta(EtiquetaItemNotaFornecedorReportFilter filter) throws AntaraException {

		ItemNotaFornecedor itemNF = dao.load(ItemNotaFornecedor.class, filter.getItemNotaFornecedor().getIdItemNotaFornecedor());

		dao.initialize(itemNF.getProduto());

		// The product may be null, so its unit is loaded only when a product exists.
		if (itemNF.getProduto() != null) {
			dao.initialize(itemNF.getProduto().getUnidadeMedida());
		}
		// This chain has no null checks: the note, its emitter and the emitter's city must all be
		// present.
		dao.initialize(itemNF.getNotaFornecedor().getEmitente().getCidade().getUnidadeFederativa());

		List<ItemNotaFornecedor> listItemNotaInicializada = new ArrayList<ItemNotaFornecedor>();
		listItemNotaInicializada.add(itemNF);
		return listItemNotaInicializada;
	}
}
