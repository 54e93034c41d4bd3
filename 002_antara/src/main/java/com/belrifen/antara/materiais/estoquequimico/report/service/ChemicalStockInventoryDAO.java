/*
 * Builds and runs the chemical stock inventory report query. queryReport puts together an HQL
 * select over the detail records of one inventory, optionally narrowed to one chemical batch, and
 * passes it to initialized. initialized runs the query through the injected DaoManager to get
 * ChemicalStockInventoryView rows. It then initializes each row and its batch, current bin and
 * result bin before returning the list.
 */
package com.belrifen.antara.materiais.estoquequimico.report.service;

import com.belrifen.antara.materiais.estoquequimico.report.ChemicalStockInventoryFilter;
import com.belrifen.antara.materiais.estoquequimico.report.ChemicalStockInventoryView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ChemicalStockInventoryDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Requires filter.getInventory() to be non-null, because its id is read unconditionally. A
	 * detail joined to several items yields one row per item, since the item join is not
	 * aggregated.
	 */
	public List<ChemicalStockInventoryView> queryReport(final ChemicalStockInventoryFilter filter) {

		// Only the inventory join is inner, so details lacking a bin, warehouse, batch, item,
		// product or new bin still appear with null columns. WHERE 1=1 lets each condition start
		// with AND. The batch condition receives a null id when the filter has no batch. Rows are
		// ordered with flagged-to-check first, then found-more-than-once, then by batch id
		// descending.
		HQLBuilder hql = new HQLBuilder()
			.append(" SELECT prod.cdProduto          as materialCode,             ")
			.append(" prod.nmProduto                 as materialDescription,      ")
			.append(" loes.cdLocalizacaoEstoque      as locationCode,             ")
			.append(" cuwar.cdDeposito               as warehouseCode,            ")
			.append(" cbatch                         as chemicalBatch,            ")
			.append(" cbatch.nrLoteFornecedor        as supplierBatchNumber,      ")
			.append(" iten.managerialQuantity        as quantidade,               ")
			.append(" unme.cdUnidadeMedida           as unidadeMedida,            ")
			.append(" cubin                          as binLocation,              ")
			.append(" newar.cdDeposito               as resultWarehouseCode,      ")
			.append(" nebin                          as resultBinLocation,        ")
			.append(" cblid.flaggedToCheck           as flaggedToCheck,           ")
			.append(" cblid.foundMoreThanOnce        as foundMoreThanOnce,        ")
			.append(" cblid.notFoundPhysically       as notFoundPhysically,       ")
			.append(" cblid.foundPhysicallyOnly      as foundPhysicallyOnly,      ")
			.append(" cblid.foundInTheRightWarehouse as foundInTheRightWarehouse, ")
			.append(" cblid.isInconsistent           as isInconsistent,           ")
			.append(" cblid.foundInTheRightBin       as foundInTheRightBin,       ")
			.append(" cblid.qtAtual                  as qtAtual                   ")

			.append(" FROM ChemicalBinLocationInventoryDetail cblid  ")
			.append(" INNER JOIN cblid.chemicalInventory      inve   ")
			.append(" LEFT  JOIN cblid.currentBinLocation     cubin  ")
			.append(" LEFT  JOIN cblid.warehouse              cuwar  ")
			.append(" LEFT  JOIN cubin.deposito               cubdep ")
			.append(" LEFT  JOIN cblid.chemicalBatch          cbatch ")
			.append(" LEFT  JOIN cblid.itens                  iten   ")
			.append(" LEFT  JOIN iten.localizacaoEstoque      loes   ")
			.append(" LEFT  JOIN iten.produto                 prod   ")
			.append(" LEFT  JOIN prod.unidadeMedidaGerencial  unme   ")
			.append(" LEFT  JOIN cblid.newBinLocation         nebin  ")
			.append(" LEFT  JOIN nebin.deposito               newar  ")

			.append(" WHERE 1=1 ")
			.append(" AND inve.idChemicalInventory = :idInventory", filter.getInventory().getIdChemicalInventory())
			.appendNullable(" AND cbatch.idChemicalBatch = :idChemicalBatch", filter.getChemicalBatch() != null ? filter.getChemicalBatch().getIdChemicalBatch() : null)
			.append(" ORDER BY  cblid.flaggedToCheck DESC,  cblid.foundMoreThanOnce  DESC, cbatch.idChemicalBatch DESC ");

		return initialized(hql);
	}

	private List<ChemicalStockInventoryView> initialized(final HQLBuilder hql) {

		// Runs the HQL text together with the named parameter values the builder collected while
		// appending.
		List<ChemicalStockInventoryView> views = dao.namedQuery(ChemicalStockInventoryView.class, hql.toString(), hql.toNamedParameters());

		// A null or empty result is returned as it is, with nothing initialized.
		if (views != null && CollectionsUtil.isNotEmpty(views)) {
			for (ChemicalStockInventoryView o : views) {
				dao.initialize(o);
				// The batch, bin and result bin come from LEFT JOINs and may be null, so each is
				// initialized only when present.
				if (o.getChemicalBatch() != null) dao.initialize(o.getChemicalBatch());
				if (o.getBinLocation() != null) dao.initialize(o.getBinLocation());
				if (o.getResultBinLocation() != null) dao.initialize(o.getResultBinLocation());
			}
		}
		
		return views;
	}

}
