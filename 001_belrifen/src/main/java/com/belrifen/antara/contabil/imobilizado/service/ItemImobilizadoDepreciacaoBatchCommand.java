/*
 * Command that runs the depreciation pre-posting for one DTO. create or the constructor stores the
 * DTO, inject supplies the service and returns the same instance for chaining, and run passes the
 * DTO to that service.
 */
package com.belrifen.antara.contabil.imobilizado.service;

import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizadoDepreciacaoDTO;

public class ItemImobilizadoDepreciacaoBatchCommand implements DepreciacaoBatchCommand {

	private ItemImobilizadoDepreciacaoDTO dto;
	private ItemImobilizadoPreLancamentoService itemImobilizadoPreLancamentoService;
	
	public ItemImobilizadoDepreciacaoBatchCommand(ItemImobilizadoDepreciacaoDTO dto) {
		this.dto = dto;
	}
	
	public static ItemImobilizadoDepreciacaoBatchCommand create(ItemImobilizadoDepreciacaoDTO dto) {
		return new ItemImobilizadoDepreciacaoBatchCommand(dto);
	}
	
	public ItemImobilizadoDepreciacaoBatchCommand inject(ItemImobilizadoPreLancamentoService itemImobilizadoPreLancamentoService) {
		this.itemImobilizadoPreLancamentoService = itemImobilizadoPreLancamentoService;
		return this;
	}

	@Override
	public void run() {
		// The service is set only by inject, so inject must be called before run.
		itemImobilizadoPreLancamentoService.execute(dto);
	}
	
}
