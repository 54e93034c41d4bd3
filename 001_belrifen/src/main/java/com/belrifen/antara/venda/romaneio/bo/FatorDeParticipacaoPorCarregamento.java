/*
 * Builds participation factors for loading DTOs from the qtGerencial of their order volumes. The
 * constructor computes every factor at once, each DTO's volume sum divided by the sum across all
 * DTOs. get looks them up later.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.romaneio.dto.DadosParaItemNotaClienteCarregamentoDTO;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FatorDeParticipacaoPorCarregamento implements FatorDeParticipacaoInvoice<DadosParaItemNotaClienteCarregamentoDTO> {
	
	private Map<DadosParaItemNotaClienteCarregamentoDTO, Double> fatorDeParticipacao = new HashMap<DadosParaItemNotaClienteCarregamentoDTO, Double>();
	
	public FatorDeParticipacaoPorCarregamento(List<DadosParaItemNotaClienteCarregamentoDTO> dtos) {
		criaFatorPorPeso(dtos);
	}

	private void criaFatorPorPeso(List<DadosParaItemNotaClienteCarregamentoDTO> dtos) {
		
		// This is the denominator: qtGerencial summed over every volume of every DTO.
		Double totalPesoLiquido = dtos.stream()
				.map(DadosParaItemNotaClienteCarregamentoDTO::getPedidosVolumes)
				.flatMap(Collection::stream)
                .mapToDouble(PedidoVolume::getQtGerencial)
                .sum();
		
		dtos.stream()
			.forEach(
					dto -> {
						Double qtGerencial = dto.getPedidosVolumes().stream().mapToDouble(PedidoVolume::getQtGerencial).sum();
						// Kept at 8 decimals. For example, DTO volumes of 30 and 70 give 0.3 and
						// 0.7.
						Double fator = calculaDivisao(qtGerencial, totalPesoLiquido, 8);
						fatorDeParticipacao.put(dto, fator);
					});
		
	}
	
	/**
	 * If the division throws, for example because the denominator is zero, the factor becomes 0.
	 */
	private Double calculaDivisao(Double dividendo, Double divisor, int scale) {
		try {
			return DecimalUtil.dividir(dividendo, divisor, scale);
		} catch (Exception e) {
			return 0d;
		}
	}

	@Override
	public Double get(DadosParaItemNotaClienteCarregamentoDTO romaneioItem) {
		return fatorDeParticipacao.get(romaneioItem);
	}

}
