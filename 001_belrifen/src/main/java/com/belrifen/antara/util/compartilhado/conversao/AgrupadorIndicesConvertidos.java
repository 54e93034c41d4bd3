package com.belrifen.antara.util.compartilhado.conversao;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.Assert;

/**
 * Must be set up with a BO, the output index and the company index before grouping; all three are
 * checked only when agrupaEConverte runs.
 */
public class AgrupadorIndicesConvertidos {
	private IndiceEconomicoBO indiceEconomicoBO;
	private IndiceEconomico indiceSaida;
	private IndiceEconomico indiceEmpresa;
	
	/**
	 * Com este método voce inicia a configuração de seu Agrupador e Conversor de Índices. 
	 * Depois serão necessárias chamadas ao método {@link #withIndiceSaida(IndiceEconomico)} definindo o índice de saída e ao método
	 * {@link #withIndiceEmpresa(IndiceEconomico)} definindo o índice default da empresa.<br><br> 
	 * 
	 * Ao final das configurações você então está pronto para agrupar suas views que implementam {@link GroupedConvertableIndexView}.
	 * 
	 * @param indiceEconomicoBO
	 * @return AgrupadorIndicesConvertidos
	 */
	public static AgrupadorIndicesConvertidos create(IndiceEconomicoBO indiceEconomicoBO) {
		return new AgrupadorIndicesConvertidos(indiceEconomicoBO);
	}
	
	public AgrupadorIndicesConvertidos(IndiceEconomicoBO indiceEconomicoBO) {
		this.indiceEconomicoBO = indiceEconomicoBO;
	}

	public AgrupadorIndicesConvertidos withIndiceSaida(IndiceEconomico indiceSaida) {
		this.indiceSaida = indiceSaida;
		return this;
	}
	
	public AgrupadorIndicesConvertidos withIndiceEmpresa(IndiceEconomico indiceEmpresa) {
		this.indiceEmpresa = indiceEmpresa;
		return this;
	}
	
	/**
	 * Converte cada view para o índice de saída e agrupa a lista de views pela chave {@link GenericKey}.
	 * 
	 * @param views
	 * @return List<T>
	 */
	public <T extends GroupedConvertableIndexView> List<T> agrupaEConverte(List<T> views) {
		// Assertions fail with IllegalArgumentException when any configuration call was skipped or
		// received null.
		Assert.notNull(indiceEconomicoBO);
		Assert.notNull(indiceSaida);
		Assert.notNull(indiceEmpresa);
		
		// LinkedHashMap keeps groups in the order their first view appeared in the input.
		Map<GenericKey, T> grouped = new LinkedHashMap<GenericKey, T>();
		for (T view : views) {
			
			// Conversion happens before the key is built, so the key and the values merged by
			// agregar reflect the converted view.
			view.converteIndex(indiceSaida, indiceEmpresa, indiceEconomicoBO);
			
			GenericKey key = view.createGenericKey();
			if (grouped.containsKey(key)) {
				// The first view with a key absorbs later ones; later views are dropped from the
				// result but were still converted in place.
				T existingView = grouped.get(key);
				existingView.agregar(view);
				continue;
			}
			grouped.put(key, view);
		}
		
		// Empty input gives an empty list. The input views are mutated, not copied.
		return new ArrayList<T>(grouped.values());
	}

	
	
}
