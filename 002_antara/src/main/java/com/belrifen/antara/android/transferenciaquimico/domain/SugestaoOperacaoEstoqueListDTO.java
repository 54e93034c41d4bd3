/*
 * Converts stock-operation suggestions into DTOs for the Android chemical-transfer screens and
 * gathers them in a serializable list wrapper. buildDTOList sends each suggestion through build,
 * which copies the id and cost-center code and then fills origin and destination fields from the
 * transfer operation, or, without one, from the exit operation followed by the entry operation.
 * filSugestaoOperacaoEstoque writes only the side for which the operation has a location, so a
 * later call overwrites whatever an earlier call wrote for that side.
 */
package com.belrifen.antara.android.transferenciaquimico.domain;

import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SugestaoOperacaoEstoqueListDTO implements Serializable{
	
	private List<SugestaoOperacaoEstoqueDTO> sugestoesList;

	public List<SugestaoOperacaoEstoqueDTO> getSugestoesList() {
		return sugestoesList;
	}

	public void setSugestoesList(List<SugestaoOperacaoEstoqueDTO> sugestoesList) {
		this.sugestoesList = sugestoesList;
	}
	
	/**
	 * The list is created lazily, so getSugestoesList returns null until the first add; an empty
	 * source list therefore yields a wrapper with a null list, not an empty one.
	 */
	public void add(SugestaoOperacaoEstoqueDTO sugestaoOperacaoEstoqueDTO){
		if(this.sugestoesList ==null)
			this.sugestoesList = new ArrayList<SugestaoOperacaoEstoqueDTO>();
		
		this.sugestoesList.add(sugestaoOperacaoEstoqueDTO);
	}
	
	public static SugestaoOperacaoEstoqueDTO build(SugestaoOperacaoEstoque suge){
		
		SugestaoOperacaoEstoqueDTO dto = new SugestaoOperacaoEstoqueDTO();
		dto.setIdSugestaoOperEstoque(suge.getIdSugestaoOperEstoque());
		
		if(suge.getEstruturaGerencial() != null){			
			dto.setCdCentroCusto(suge.getEstruturaGerencial().getCdEstruturaGerencial());
		}
		
		OperacaoEstoque operTransferencia = suge.getOperacaoEstoqueTransferencia();
		if(operTransferencia != null){
			filSugestaoOperacaoEstoque(dto, operTransferencia);
		}else{	
			//Importante ser localizacao de origem
			OperacaoEstoque operSaida = suge.getOperacaoEstoqueSaida();
			filSugestaoOperacaoEstoque(dto, operSaida);
			
			//importante ser localizacao de destino
			OperacaoEstoque operEntrada= suge.getOperacaoEstoqueEntrada();
			// Runs after the exit operation, so if the entry operation also has an origin location
			// it replaces the origin written from the exit operation, and likewise for the
			// destination.
			filSugestaoOperacaoEstoque(dto, operEntrada);
		}
		return dto;
	}
	
	public static SugestaoOperacaoEstoqueListDTO buildDTOList(List<SugestaoOperacaoEstoque> sugeList){
		
		SugestaoOperacaoEstoqueListDTO listDTO = new SugestaoOperacaoEstoqueListDTO();
		// Keeps the input order; a null sugeList throws NullPointerException here.
		sugeList.forEach(suge->{
			listDTO.add(build(suge));
		});
		
		return listDTO;
	}

	private static void filSugestaoOperacaoEstoque(SugestaoOperacaoEstoqueDTO dto, OperacaoEstoque oper) {
		// A missing operation, such as an absent exit or entry operation, leaves the matching DTO
		// fields unset without failing.
		if(oper == null) return;
		
		if(null != oper.getLocalizacaoOrigem()){
			
			dto.setIdOperacaoEstoqueOrigem(oper.getIdOperacaoEstoque());
			
			dto.setIdLocalizacaoEstoqueOrigem(oper.getLocalizacaoOrigem().getIdLocalizacaoEstoque());
			dto.setNmLocalizacaoEstoqueOrigem(oper.getLocalizacaoOrigem().toFormatedString());
			dto.setNmOperacaoEstoqueOrigem(oper.toFormattedString());
			dto.setDmLoesOrigemAnaliticoSintetico(oper.getLocalizacaoOrigem().getDmAnaliticoSintetico());
		}
		
		if(null != oper.getLocalizacaoDestino()){
			
			// When one operation carries both locations, as a transfer does, its id is stored as
			// both the origin and the destination operation id.
			dto.setIdOperacaoEstoqueDestino(oper.getIdOperacaoEstoque());
			
			dto.setIdLocalizacaoEstoqueDestino(oper.getLocalizacaoDestino().getIdLocalizacaoEstoque());
			dto.setNmLocalizacaoEstoqueDestino(oper.getLocalizacaoDestino().toFormatedString());
			dto.setNmOperacaoEstoqueDestino(oper.toFormattedString());
			dto.setDmLoesDestinoAnaliticoSintetico(oper.getLocalizacaoDestino().getDmAnaliticoSintetico());
			
			//Popula o destino com o batch default da localizacao de destino
			if(null!= oper.getLocalizacaoDestino().getDefaultChemicalBatch()){
				dto.atualizaChemicalBatchDestino(oper.getLocalizacaoDestino().getDefaultChemicalBatch() );
			}else{
				// Still called when the location has no default batch, so every destination
				// written here also updates the batch, with null in that case.
				dto.atualizaChemicalBatchDestino(null);
			}
		}
		
		
		
		
	}

}
