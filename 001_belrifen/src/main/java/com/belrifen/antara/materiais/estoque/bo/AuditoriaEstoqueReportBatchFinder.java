/*
 * Attaches batch details to a list of product-location balance rows for an audit report. After
 * create, inject and the two with calls, find runs three steps in fixed order. First, filter
 * builds one query filter from the company and date limit plus every row's product and location
 * codes. Next, findBatch runs a single DAO query and groups the results by product and location.
 * Finally, assignBatches writes each group back onto the matching rows. The balance rows are
 * changed in place, and the grouping map stays on the instance.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoReportDAO;
import com.belrifen.antara.materiais.estoque.domain.AuditoriaEstoqueRemapFilter;
import com.belrifen.antara.materiais.estoque.domain.SaldoProdutoLocalVO;
import com.belrifen.antara.materiais.estoque.dto.InformacaoBatchEstoqueFilterDTO;
import com.belrifen.antara.materiais.estoque.dto.InformacaoBatchEstoqueViewDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AuditoriaEstoqueReportBatchFinder {

	private SaldoProdutoReportDAO saldoProdutoReportDAO;
	private List<SaldoProdutoLocalVO> saldosProdutosLocaisVO;
	private InformacaoBatchEstoqueFilterDTO filterDto;
	private Map<GenericKey, List<InformacaoBatchEstoqueViewDTO>> batches = new HashMap<>();
	/**
	 * Must be supplied through with before find, since filter reads its company code and date
	 * limit unconditionally.
	 */
	private AuditoriaEstoqueRemapFilter xFilter;

	public static AuditoriaEstoqueReportBatchFinder create() {

		return new AuditoriaEstoqueReportBatchFinder();
	}

	public AuditoriaEstoqueReportBatchFinder inject(SaldoProdutoReportDAO saldoProdutoReportDAO) {
		this.saldoProdutoReportDAO = saldoProdutoReportDAO;
		return this;
	}

	public AuditoriaEstoqueReportBatchFinder with(List<SaldoProdutoLocalVO> saldosProdutosLocaisVO) {
		this.saldosProdutosLocaisVO = saldosProdutosLocaisVO;
		return this;
	}

	public AuditoriaEstoqueReportBatchFinder with(AuditoriaEstoqueRemapFilter xFilter) {
		this.xFilter = xFilter;
		return this;
	}

	public void find() {
		filter();
		findBatch();
		assignBatches();

	}

	/**
	 * 
	 * Atribui os batches encontrados aos produtos de acordo com seu local
	 * 
	 */
	private void assignBatches() {

		// With no batches found the rows are left untouched; otherwise every row is assigned, and
		// a row whose product and location had no batch gets null from the map.
		if (batches.size() > 0) {
			saldosProdutosLocaisVO.forEach(saldo -> {
				GenericKey key = createKey(saldo);

				List<InformacaoBatchEstoqueViewDTO> list = batches.get(key);
				saldo.setInformacoesBatchesEstoques(list);

			});
		}
	}

	/**
	 * 
	 * Cria um map[GenericKey -> List[InformacaoBatchEstoqueViewDTO]]
	 * 
	 */
	private void findBatch() {
		if (CollectionsUtil.isNotEmpty(saldosProdutosLocaisVO)) {
			List<InformacaoBatchEstoqueViewDTO> infos = saldoProdutoReportDAO.findBatchesComSaldoByLocalAndCdProduto(filterDto);
			
			// Agrupando os batches pelo produto e pela localização
			infos.forEach(batchFinded -> {
				GenericKey key = createKey(batchFinded);
				List<InformacaoBatchEstoqueViewDTO> list = batches.get(key);

				// The first batch for a key starts a new list and later ones append to it, so each
				// list keeps the DAO's result order.
				if (list == null) {
					list = new ArrayList<>();
				}
				list.add(batchFinded);

				// Atualizando a estrutura de batches
				batches.put(key, list);
			});
		}
	}

	private <T> GenericKey createKey(T object) {
		// Both the balance rows and the batch DTOs are keyed by the same two field names, so
		// matching depends on each type exposing cdProduto and cdLocalizacaoEstoque.
		return GenericKey.createByFields(object, "cdProduto", "cdLocalizacaoEstoque");
	}

	/**
	 * 
	 * Filtra todos os localEstoque dentro da collection
	 * 
	 */
	private void filter() {

		// Critério de batches de acordo com os produtos e locais da lista
		filterDto = new InformacaoBatchEstoqueFilterDTO(xFilter.getCdEmpresa(), xFilter.getDtLimite());
		
		if (CollectionsUtil.isNotEmpty(saldosProdutosLocaisVO)) {
			saldosProdutosLocaisVO.forEach(local -> {
				filterDto.addCdLocalizacaoEstoque(local.getCdLocalizacaoEstoque());
				filterDto.addCdProduto(local.getCdProduto());

			});
		}
	}

}
