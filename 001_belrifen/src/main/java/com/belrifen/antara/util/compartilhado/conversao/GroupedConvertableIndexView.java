package com.belrifen.antara.util.compartilhado.conversao;

import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;

/**
 * Called by AgrupadorIndicesConvertidos before createGenericKey and agregar on each view.
 */
public interface GroupedConvertableIndexView extends GroupedConvertableView {
	/**
	 * Converte o que está sendo {@link GroupedConvertableIndexView}ado para o índice econômico de saída.
	 * 
	 * @param indiceSaida
	 * @param indiceDefaultEmpresa
	 * @param indiceEconomicoBO
	 */
	void converteIndex(IndiceEconomico indiceSaida, IndiceEconomico indiceDefaultEmpresa, IndiceEconomicoBO indiceEconomicoBO);
	
}
