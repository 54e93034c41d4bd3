/*
 * Merges any number of items, each a characteristic id plus a comma-separated text of codes, into
 * one GrupoDetalheCaracteristicaDTO whose map gathers the codes under each id.
 */
package com.belrifen.antara.materiais.estoque.dto;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class GrupoDetalheCaracteristicaDTOBuilder {

	public static GrupoDetalheCaracteristicaDTO buildGrupoDetalheCaracteristicaDTO(
			GrupoDetalheCaracteristicaDTOItem... itens) {
		Map<Integer, Set<String>> cdsDetalhesCaracteristicasPorIdCaracteristica = new HashMap<Integer, Set<String>>();
		// With no arguments the loop does nothing and the result holds an empty map.
		for (GrupoDetalheCaracteristicaDTOItem item : itens) {
			// An item with a null id or a null code text is skipped entirely.
			if (item.getIdCaracteristica() != null
					&& item.getCdsDetalhesCaracteristicas() != null) {

				// Removes every space, not only the outer ones, so " A, B ,C " becomes "A,B,C" and
				// splits into A, B and C.
				String cdsDetalhesCaracteristicasString = item
						.getCdsDetalhesCaracteristicas().trim()
						.replace(" ", "");
				if (StringUtils.isNotBlank(cdsDetalhesCaracteristicasString)) {
					// split drops trailing empty pieces, so "A,B," gives A and B, while "A,,B" or
					// ",A" yields an empty-string code.
					String[] cds = cdsDetalhesCaracteristicasString.split(",");
					if (cds.length > 0) {
						Set<String> cdsDetalhesCaracteristicas = cdsDetalhesCaracteristicasPorIdCaracteristica
								.get(item.getIdCaracteristica());
						// A repeated id reuses the set already in the map, so codes from all items
						// with that id are merged.
						if (cdsDetalhesCaracteristicas == null) {
							cdsDetalhesCaracteristicas = new HashSet<String>(
									Arrays.asList(cds));
						}
						// The set ignores duplicates, so a code given twice for one id appears
						// once.
						cdsDetalhesCaracteristicas.addAll(Arrays.asList(cds));
						cdsDetalhesCaracteristicasPorIdCaracteristica.put(
								item.getIdCaracteristica(),
								cdsDetalhesCaracteristicas);
					}
				}
			}
		}
		GrupoDetalheCaracteristicaDTO grupoDetalheCaracteristicaDTO = new GrupoDetalheCaracteristicaDTO(
				cdsDetalhesCaracteristicasPorIdCaracteristica);
		return grupoDetalheCaracteristicaDTO;
	}

}
