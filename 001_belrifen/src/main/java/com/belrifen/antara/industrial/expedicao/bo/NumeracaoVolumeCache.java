package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.business.annotation.AntaraService;

import java.util.HashMap;
import java.util.Map;

@AntaraService
public class NumeracaoVolumeCache {
	
	/**
	 * Static, so the last number given per key is shared across instances and kept only in memory
	 * for the life of the JVM.
	 */
	protected static Map<NumeracaoVolumeKey, Long> values = new HashMap<>();
	
	/**
	 * Verifica se o número informado é válido frente ao último número guardado para a chave,
	 * retornando o seguinte quando não for, e guarda o número retornado no mapa de números.
	 * 
	 * @param key chave da numeração
	 * @param maxNumber número candidato; nulo equivale a 1
	 * @return número válido
	 */
	public synchronized Long returnValidNumber(NumeracaoVolumeKey key, Long maxNumber) {
		// Returns the candidate unless it is at or below the last number handed out for the key;
		// then it returns the last plus one. E.g. cached 10, candidate 7 gives 11, and candidate
		// 12 gives 12. Synchronized so two callers never get the same number.
		if (maxNumber == null) {
			maxNumber = 1L;
		}
		Long cachedValue = values.get(key);
		if (cachedValue != null && maxNumber <= cachedValue) {
			maxNumber = cachedValue + 1L;
		}
		values.put(key, maxNumber);
		return maxNumber;
	}
}
