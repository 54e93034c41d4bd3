package com.belrifen.antara.util.compartilhado.conversao;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.Assert;

/**
 * Needs a BO and the output unit before grouping; both are checked only in agrupaEConverte.
 */
public class AgrupadorQuantidadesConvertidas {
	private FatorConversaoBO fatorConversaoBO;
	private UnidadeMedida unidadeSaida;
	
	/**
	 * Com este método voce inicia a configuração de seu Agrupador e Conversor de Quantidades. 
	 * 
	 * Depois será necessária uma chamada ao método {@link #withUnidadeSaida(UnidadeMedida)}
	 * definindo a unidade de medida de saída.<br><br> 
	 * Ao final das configurações você então está pronto para agrupar suas views que implementam
	 * {@link GroupedConvertableQtdeView}, chamando o método {@link #agrupaEConverte(List)}.
	 * 
	 * @param fatorConversaoBO
	 * @return AgrupadorQuantidadesConvertidas
	 */
	public static AgrupadorQuantidadesConvertidas create(FatorConversaoBO fatorConversaoBO) {
		return new AgrupadorQuantidadesConvertidas(fatorConversaoBO);
	}
	
	public AgrupadorQuantidadesConvertidas(FatorConversaoBO fatorConversaoBO) {
		this.fatorConversaoBO = fatorConversaoBO;
	}

	public AgrupadorQuantidadesConvertidas withUnidadeSaida(UnidadeMedida unidadeMedida) {
		this.unidadeSaida = unidadeMedida;
		return this;
	}
	
	/**
	 * Converte as quantidades de cada view para a unidade de medida de saída e agrupa a lista
	 * de views pela chave {@link GenericKey}.
	 * 
	 * @param views
	 * @return List<T>
	 */
	public <T extends GroupedConvertableQtdeView> List<T> agrupaEConverte(List<T> views) {
		Assert.notNull(fatorConversaoBO);
		Assert.notNull(unidadeSaida);
		
		// Insertion order is kept: groups come out in order of their first view.
		Map<GenericKey, T> grouped = new LinkedHashMap<GenericKey, T>();
		for (T view : views) {
			
			// Converting first means every view aggregated under a key shares the output unit
			// before agregar sums them.
			view.converte(unidadeSaida, fatorConversaoBO);
			
			GenericKey key = view.createGenericKey();
			if (grouped.containsKey(key)) {
				// Later views with an equal key are merged into the first and left out of the
				// returned list; the input views are changed in place.
				T existingView = grouped.get(key);
				existingView.agregar(view);
				continue;
			}
			grouped.put(key, view);
		}
		
		return new ArrayList<T>(grouped.values());
	}

	
	
}
