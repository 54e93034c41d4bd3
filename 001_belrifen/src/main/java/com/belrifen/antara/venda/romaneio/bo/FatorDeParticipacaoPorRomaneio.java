/*
 * Builds participation factors for romaneio items by net weight. Each item's vlPesoLiquido is
 * divided by the summed vlPesoLiquido of all the given romaneios, at 8 decimals, and stored for
 * get.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FatorDeParticipacaoPorRomaneio implements FatorDeParticipacaoInvoice<RomaneioItem> {
	
	private Map<RomaneioItem, Double> fatorDeParticipacao = new HashMap<RomaneioItem, Double>();
	
	public FatorDeParticipacaoPorRomaneio(List<Romaneio> romaneios) {
		criaFatorPorPeso(romaneios);
	}

	private void criaFatorPorPeso(List<Romaneio> romaneios) {
		
		// The total is taken from the romaneio weights, not from the item weights. The factors add
		// up to 1 only when the item weights match the romaneio weights.
		Double totalPesoLiquido = romaneios.stream()
			.mapToDouble(Romaneio::getVlPesoLiquido)
            .sum();
		
		romaneios.stream()
			.flatMap(romaneio -> romaneio.getRomaneiosItens().stream())
			.forEach(
					item -> {					
						Double fator = calculaDivisao(item.getVlPesoLiquido(), totalPesoLiquido, 8);
						fatorDeParticipacao.put(item, fator);
					});
		
	}
	
	/**
	 * If the division throws, the item gets a factor of 0.
	 */
	private Double calculaDivisao(Double dividendo, Double divisor, int scale) {
		try {
			return DecimalUtil.dividir(dividendo, divisor, scale);
		} catch (Exception e) {
			return 0d;
		}
	}

	@Override
	public Double get(RomaneioItem romaneioItem) {
		return fatorDeParticipacao.get(romaneioItem);
	}

}
