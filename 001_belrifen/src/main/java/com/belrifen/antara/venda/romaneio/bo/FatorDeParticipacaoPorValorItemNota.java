/*
 * Builds participation factors from the value of each DTO's generated invoice item. Every value is
 * read in a single economic index, and each is divided by the total of all of them at 8 decimals.
 * Factors are stored per invoice item, and get reaches them through the DTO.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.romaneio.dto.DadosParaItemNotaClienteCarregamentoDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FatorDeParticipacaoPorValorItemNota implements FatorDeParticipacaoInvoice<DadosParaItemNotaClienteCarregamentoDTO> {
	
	private Map<ItemNotaCliente, Double> fatorDeParticipacao = new HashMap<ItemNotaCliente, Double>();
	
	public FatorDeParticipacaoPorValorItemNota(List<DadosParaItemNotaClienteCarregamentoDTO> dtos) {
		criaFatorPorValor(dtos);
	}

	private void criaFatorPorValor(List<DadosParaItemNotaClienteCarregamentoDTO> dtos) {
		
		// The index comes from the first DTO's invoice. An empty list makes Optional.get throw
		// NoSuchElementException.
		final IndiceEconomico indice = dtos
				.stream().findFirst().get().getItemNotaGerado().getNotaCliente().getIndiceEconomico();
		
		// Reading all items in the same index keeps the numerator and the denominator in the same
		// unit.
		Double valorTotalItens = dtos.stream()
				.map(DadosParaItemNotaClienteCarregamentoDTO::getItemNotaGerado)
					.mapToDouble(itemNota -> itemNota.getVlItem(indice))
						.sum();
		
		dtos.stream()
			.forEach(
					dto -> {
						Double vlItem = dto.getItemNotaGerado().getVlItem(indice);
						Double fator = calculaDivisao(vlItem, valorTotalItens, 8);
						// Keyed by the invoice item, not by the DTO. DTOs that share an item share
						// one entry, and the later put wins.
						fatorDeParticipacao.put(dto.getItemNotaGerado(), fator);
					});
		
	}
	
	private Double calculaDivisao(Double dividendo, Double divisor, int scale) {
		try {
			return DecimalUtil.dividir(dividendo, divisor, scale);
		} catch (Exception e) {
			return 0d;
		}
	}

	@Override
	public Double get(DadosParaItemNotaClienteCarregamentoDTO romaneioItem) {
		return fatorDeParticipacao.get(romaneioItem.getItemNotaGerado());
	}

}
