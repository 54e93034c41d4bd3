/*
 * Hands out romaneio numbers per company, each starting from the number the caller asks for, and
 * keeps a NumerosRomaneioCacheManager for each Empresa key. Because the method is synchronized and
 * the HashMap is reached only through it, concurrent callers on one instance are served one at a
 * time.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AntaraService
public class NumeracaoRomaneioCache {

	private Map<Empresa, NumerosRomaneioCacheManager> values;

	public NumeracaoRomaneioCache() {
		values = new HashMap<Empresa, NumerosRomaneioCacheManager>();
	}

	// Devolve o primeiro número livre a partir do desejado, reservando-o no cache da empresa
	public synchronized Integer getProximoNumero(Empresa empresa, Integer numeroDesejado) {
		// A null request is treated as 1, so a company's first call with null gets 1.
		if (numeroDesejado == null) {
			numeroDesejado = 1;
		}
		NumerosRomaneioCacheManager cachedValue = values.get(empresa);

		if (cachedValue != null) {
			if (numeroDesejado > cachedValue.getMaiorNumero()) {
				cachedValue.addNumeroTomado(numeroDesejado);
			} else if (numeroDesejado < cachedValue.getMaiorNumero()) {
				// Steps upward past numbers already recorded: with a highest number of 10 and 7
				// and 8 recorded, a request for 7 returns 9.
				List<Integer> numeros = cachedValue.getNumerosTomados();
				while (numeros.contains(numeroDesejado)) {
					numeroDesejado++;
				}
				cachedValue.addNumeroTomado(numeroDesejado);
			} else {
				// A request equal to the highest number gets the next one: 10 becomes 11, without
				// consulting the recorded list.
				numeroDesejado++;
				cachedValue.addNumeroTomado(numeroDesejado);
			}

			// Limpa os números antigos do cache
			cachedValue.limpaCacheAntigo();

		} else {
			// A company's first request is accepted as given and is not run through
			// limpaCacheAntigo.
			cachedValue = new NumerosRomaneioCacheManager();
			cachedValue.addNumeroTomado(numeroDesejado);
		}
		// Coloca no map
		values.put(empresa, cachedValue);
		return numeroDesejado;
	}
}
