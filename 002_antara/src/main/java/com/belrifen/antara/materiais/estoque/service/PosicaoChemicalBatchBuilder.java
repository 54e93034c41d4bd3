/*
 * Turns a PosicaoChemicalBatchDTO into PosicaoChemicalBatch entities, one per item and in item
 * order. An item that already has an id is loaded and moved to the DTO's destination deposit
 * position. An item without one becomes a new entity for the DTO's batch, the item's stock
 * location, the destination position and the user stamp. Nothing is saved here; the caller gets
 * the list.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.materiais.estoque.dao.PosicaoChemicalBatchDAO;
import com.belrifen.antara.materiais.estoque.domain.PosicaoChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.PosicaoChemicalBatchDTO;
import com.belrifen.antara.materiais.estoque.domain.PosicaoChemicalBatchItemView;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PosicaoChemicalBatchBuilder {
	
	@Resource
	private PosicaoChemicalBatchDAO posicaoChemicalBatchDAO;

	public List<PosicaoChemicalBatch> build(PosicaoChemicalBatchDTO posicaoChemicalBatchDTO) {
		List<PosicaoChemicalBatch> result = new ArrayList<>();		
		
		List<PosicaoChemicalBatchItemView> itens = posicaoChemicalBatchDTO.getPosicaoChemicalBatchItemViewList();
		 
		itens.stream().forEach( item -> {
			PosicaoChemicalBatch posicaoChemicalBatch = null;

			if(item.getIdPosicaoChemicalBatch() != null) {
				// The loaded result is dereferenced without a check, so every item id must refer
				// to an existing record.
				posicaoChemicalBatch = posicaoChemicalBatchDAO.load(item.getIdPosicaoChemicalBatch());
				posicaoChemicalBatch.setPosicaoDeposito(posicaoChemicalBatchDTO.getPosicaoDepositoDestino());
			} else {
				posicaoChemicalBatch = buildNew(item, posicaoChemicalBatchDTO);
			}
			
			result.add(posicaoChemicalBatch);
		});
		
		return result;
	}

	/**
	 * Only the stock location comes from the item; the batch, destination and user stamp are
	 * shared by all new entities from one DTO.
	 */
	private PosicaoChemicalBatch buildNew(PosicaoChemicalBatchItemView item,
			PosicaoChemicalBatchDTO dto) {
		PosicaoChemicalBatch posicaoChemicalBatch;
		posicaoChemicalBatch = new PosicaoChemicalBatch();
		posicaoChemicalBatch.setChemicalBatch(dto.getChemicalBatch());
		posicaoChemicalBatch.setLocalizacaoEstoque(item.getLocalizacaoEstoque());
		posicaoChemicalBatch.setPosicaoDeposito(dto.getPosicaoDepositoDestino());
		posicaoChemicalBatch.setUsuarioStamp(dto.getUsuarioStamp());
		return posicaoChemicalBatch;
	}
}
