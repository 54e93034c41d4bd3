/*
 * Merges closure summaries that share a production order id into one summary per order. Each
 * merged summary takes its unit of measure and managerial unit from the first summary for that
 * order in input order. Every quantity is converted into those units by FatorConversaoBO, then
 * added to a running total that starts at 0.0. An empty input list gives an empty map.
 * Collectors.groupingBy throws NullPointerException when an element has a null order id.
 */
package com.belrifen.antara.industrial.custo.report.util;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.dto.ResumoEncerramentoOrdemProducaoDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AgrupadorDadosEncerramentoOP {
	/**
	 * Converts quantities between units. Every item of every group makes two calls to it.
	 */
	private final FatorConversaoBO fatorConversaoBO;

	public AgrupadorDadosEncerramentoOP(FatorConversaoBO fatorConversaoBO) {
		this.fatorConversaoBO = fatorConversaoBO;
	}

	/**
	 * Returns one summary per order id, keyed by that id. For example, an order with closures of
	 * 10 KG and 500 G gives 10.5 KG, provided converteValores turns 500 G into 0.5 KG. The first
	 * item is converted from its own unit into that same unit.
	 */
	public Map<Integer, ResumoEncerramentoOrdemProducaoDTO> agruparConverterParaPrimeiraUnidadeEncerramentoOP(
			List<ResumoEncerramentoOrdemProducaoDTO> dtos) {
		Map<Integer, List<ResumoEncerramentoOrdemProducaoDTO>> encerramentosMap = dtos.stream()
				.collect(Collectors.groupingBy(dto -> dto.getIdOrdemProducao()));
		Map<Integer, ResumoEncerramentoOrdemProducaoDTO> result = new HashMap<>();
		for (Integer idOrdemProducao : encerramentosMap.keySet()) {
			List<ResumoEncerramentoOrdemProducaoDTO> dadosEncerramentoOPDto = encerramentosMap.get(idOrdemProducao);
			// groupingBy keeps input order inside each group, so the reference units come from the
			// earliest input row for the order.
			ResumoEncerramentoOrdemProducaoDTO primeiroEncerramento = getPrimeiroEncerramento(dadosEncerramentoOPDto);
			// A new DTO holds the totals, so the input DTOs are left unchanged.
			ResumoEncerramentoOrdemProducaoDTO encerramentoDtoAgrupado = createResumoEncerramento(primeiroEncerramento);
			for (ResumoEncerramentoOrdemProducaoDTO resumoEncerramentoOrdemProducaoDTO : dadosEncerramentoOPDto) {
				// Each quantity is converted into the unit of the first closure of its order
				// before summing; the result is kept as a Double, without truncation.
				Double quantidadeConvertida = fatorConversaoBO
						.converteValores(resumoEncerramentoOrdemProducaoDTO.getIdUnidadeMedida(),
								primeiroEncerramento.getIdUnidadeMedida(),
								resumoEncerramentoOrdemProducaoDTO.getQuantidadeEncerramento());
				// The managerial quantity is converted the same way and also kept as a Double,
				// without truncation.
				Double quantidadeGerConvertida = fatorConversaoBO
						.converteValores(resumoEncerramentoOrdemProducaoDTO.getIdUnidadeMedidaGerencial(),
								primeiroEncerramento.getIdUnidadeMedidaGerencial(),
								resumoEncerramentoOrdemProducaoDTO.getQuantidadeEncerramentoGer());
				encerramentoDtoAgrupado.setQuantidadeEncerramento(
						quantidadeConvertida + encerramentoDtoAgrupado.getQuantidadeEncerramento());
				encerramentoDtoAgrupado.setQuantidadeEncerramentoGer(
						quantidadeGerConvertida + encerramentoDtoAgrupado.getQuantidadeEncerramentoGer());
			}

			// The result is a HashMap, so its iteration order is not tied to the input order.
			result.put(idOrdemProducao, encerramentoDtoAgrupado);
		}
		return result;
	}

	protected ResumoEncerramentoOrdemProducaoDTO createResumoEncerramento(
			ResumoEncerramentoOrdemProducaoDTO primeiroEncerramento) {
		ResumoEncerramentoOrdemProducaoDTO dto = new ResumoEncerramentoOrdemProducaoDTO();
		dto.setIdUnidadeMedida(primeiroEncerramento.getIdUnidadeMedida());
		dto.setCdUnidadeMedida(primeiroEncerramento.getCdUnidadeMedida());
		dto.setIdUnidadeMedidaGerencial(primeiroEncerramento.getIdUnidadeMedidaGerencial());
		dto.setCdUnidadeMedidaGerencial(primeiroEncerramento.getCdUnidadeMedidaGerencial());
		// The caller unboxes these totals when it adds to them, so they must start non-null at
		// zero.
		dto.setQuantidadeEncerramento(0.0);
		dto.setQuantidadeEncerramentoGer(0.0);
		return dto;
	}

	protected ResumoEncerramentoOrdemProducaoDTO getPrimeiroEncerramento(
			List<ResumoEncerramentoOrdemProducaoDTO> dadosEncerramentoOPDto) {
		// Each list from groupingBy has at least one element, so index 0 always exists. The method
		// is protected, so a subclass can choose another reference row.
		return dadosEncerramentoOPDto.get(0);
	}

}
