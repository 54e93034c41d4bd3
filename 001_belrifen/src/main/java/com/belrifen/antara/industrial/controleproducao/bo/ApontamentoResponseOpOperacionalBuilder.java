/*
 * Wraps the DTO's step for the reported operation, the first whose status is not "E", in a
 * single-element result list; when no step matches, that element is null.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import java.util.Arrays;
import java.util.List;

public class ApontamentoResponseOpOperacionalBuilder implements ApontamentoRespondeBuilder {

	private ApontamentoResponseDTO dto;

	/**
	 * 
	 * @param dto
	 */
	public ApontamentoResponseOpOperacionalBuilder(ApontamentoResponseDTO dto) {
		this.dto = dto;
	}

	/**
	 * 
	 * @see ApontamentoRespondeBuilder#getResult()
	 */
	@Override
	public List<ApontamentoResponseResult> getResult() {
		return Arrays.asList(ApontamentoResponseResult.createOpOperacionalResult(dto.getOpOperacionalByOperacao()));
	}

}
