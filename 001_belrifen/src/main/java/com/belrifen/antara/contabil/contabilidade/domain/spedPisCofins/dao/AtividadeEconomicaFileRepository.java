/*
 * Serves economic activity registries parsed from a classpath file by
 * AtividadesEconomicasFileTransformer and kept in the instance. The list loads lazily on first
 * lookup and loads again whenever it is null or empty. get returns the first registry, in list
 * order, that accepts the code and date, or null when none does.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dao;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.bo.AtividadesEconomicasFileTransformer;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.AtividadeEconomicaRegistry;
import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.resources.Resources;

import java.io.File;
import java.util.List;

import org.joda.time.LocalDate;

@AntaraRepository
public class AtividadeEconomicaFileRepository implements AtividadeEconomicaRepository {

	private static final String REPOSITORY_FILE_PATH = "/resources/atividadesEconomicas.registry";

	private List<AtividadeEconomicaRegistry> atividadesEconomicas;

	public void load() {
		try {
			AtividadesEconomicasFileTransformer transformer = new AtividadesEconomicasFileTransformer();

			// A missing resource makes getResource return null, and the resulting exception is
			// caught below like any other read failure.
			File file = new File(Resources.class.getResource(REPOSITORY_FILE_PATH).getFile());

			atividadesEconomicas = transformer.transform(file);

		} catch (Exception e) {
			// Cleared so that the next lookup retries the load before the failure is rethrown with
			// the path and the cause.
			atividadesEconomicas = null;

			throw new ApplicationException(String.format("It's not possible to read the file: %s [%s]", REPOSITORY_FILE_PATH, e.getLocalizedMessage()), e);
		}
	}

	private List<AtividadeEconomicaRegistry> getAtividadesEconomicas() {

		if(atividadesEconomicas == null || atividadesEconomicas.size() == 0) {
			load();
		}

		return atividadesEconomicas;
	}

	@Override
	public AtividadeEconomicaRegistry get(String cdAtividadeEconomica, LocalDate dtEscrituracao) {
		for(AtividadeEconomicaRegistry atividadeEconomicaAcceptor : getAtividadesEconomicas()) {
			if(atividadeEconomicaAcceptor.accept(cdAtividadeEconomica, dtEscrituracao)) {
				return atividadeEconomicaAcceptor;
			}
		}

		return null;
	}

}
