/*
 * Generic contract for storing versions of a versionable entity: save one, delete all for an
 * entity, find the one in force at a date-time, and list them.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.geral.domain.Versao;
import com.belrifen.antara.geral.domain.Versionavel;

import java.util.List;

import org.joda.time.LocalDateTime;

public interface VersaoDAO<VERSAO extends Versao<VERSIONAVEL>,VERSIONAVEL extends Versionavel>
{
	void save(VERSAO versao);

	void deleteVersoes(VERSIONAVEL versionavel);

	VERSAO getVersaoEmVigorNaDataHora(VERSIONAVEL versionavel, LocalDateTime dataHora);

	List<VERSAO> getVersoesFromVersionavel(VERSIONAVEL versionavel);
}
