/*
 * Default approval check that passes both questions straight to the DAO given at construction,
 * adding no filtering of its own.
 */
package com.belrifen.antara.industrial.qualidade.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.qualidade.dao.AprovacaoInspecaoDAO;
import com.belrifen.antara.industrial.qualidade.domain.AprovacaoInspecao;
import com.belrifen.antara.industrial.qualidade.domain.ConfiguracaoTipoInspecaoQualidade;
import com.belrifen.antara.industrial.qualidade.domain.Inspecao;

import java.util.List;

public class VerificadorAprovacaoInspecaoDefault extends VerificadorAprovacaoInspecao {

	public VerificadorAprovacaoInspecaoDefault(AprovacaoInspecaoDAO aprovacaoInspecaoDAO) {
		super(aprovacaoInspecaoDAO);
	}

	@Override
	public boolean existsAprovado(Inspecao inspecao, ConfiguracaoTipoInspecaoQualidade tipoInspecao) {
		// The answer is exactly what the DAO returns for this inspection and configured type.
		return aprovacaoInspecaoDAO.existsAprovado(inspecao, tipoInspecao);
	}

	@Override
	public List<Inspecao> getResults(AprovacaoInspecao obj, ConfiguracaoTipoInspecaoQualidade tipoInspecao) throws AntaraException {
		// The list comes unchanged from the DAO, and any AntaraException it throws reaches the
		// caller.
		return aprovacaoInspecaoDAO.getResults(obj, tipoInspecao);
	}

}
