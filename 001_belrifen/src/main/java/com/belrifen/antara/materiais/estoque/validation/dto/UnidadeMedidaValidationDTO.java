/*
 * Carries one pair of measurement units, a main one and a managerial one, plus a list of other
 * pairs to compare against. UnidadeMedidaValidationService.verify reads these pairs and writes a
 * response into the holder and into each list element.
 */
package com.belrifen.antara.materiais.estoque.validation.dto;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UnidadeMedidaValidationDTO implements Serializable {

	  private UnidadeMedida principal;
	  private UnidadeMedida gerencial;
	  private UnidadeMedidaValidationResponse response;
	  /**
	   * Pairs to check against this holder's pair. Each element is itself a DTO, and verify uses
	   * only its two units and its response.
	   */
	  private List<UnidadeMedidaValidationDTO> list;
	  
	public UnidadeMedidaValidationDTO() {
		super();
	}

	public UnidadeMedidaValidationDTO(UnidadeMedida unidadeMedida,
			UnidadeMedida unidadeMedidaGer) {
		this.principal = unidadeMedida;
		this.gerencial= unidadeMedidaGer;
	}

	public UnidadeMedida getPrincipal() {
		return principal;
	}

	public void setPrincipal(UnidadeMedida principal) {
		this.principal = principal;
	}

	public UnidadeMedida getGerencial() {
		return gerencial;
	}

	public void setGerencial(UnidadeMedida gerencial) {
		this.gerencial = gerencial;
	}

	public UnidadeMedidaValidationResponse getResponse() {
		return response;
	}

	public void setResponse(UnidadeMedidaValidationResponse response) {
		this.response = response;
	}

	public List<UnidadeMedidaValidationDTO> getList() {
		// The list is created on first access, so add and callers that iterate it never meet null,
		// even after setList(null).
		if (list == null) {
			list = new ArrayList<UnidadeMedidaValidationDTO>();
		}
		return list;
	}
	
	public void setList(List<UnidadeMedidaValidationDTO> list) {
		this.list = list;
	}

	public void addItem(UnidadeMedida unidadeMedida, UnidadeMedida unidadeMedidaGerencial) {
		add(new UnidadeMedidaValidationDTO(unidadeMedida, unidadeMedidaGerencial));
	}
	
	public void add(UnidadeMedidaValidationDTO unidadeMedidaValidationDTO) {
		getList().add(unidadeMedidaValidationDTO);
		
	}
	
}
