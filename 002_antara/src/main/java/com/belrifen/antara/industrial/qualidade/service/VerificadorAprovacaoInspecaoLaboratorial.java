/*
 * Laboratorial variant of the approval verifier, which the factory chooses for the LABORATORIAL
 * core type. Both overrides delegate to laboratorial-specific queries on the DAO that is handed to
 * the superclass constructor.
 */
package com.belrifen.antara.industrial.qualidade.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.qualidade.dao.AprovacaoInspecaoDAO;
import com.belrifen.antara.industrial.qualidade.domain.AprovacaoInspecao;
import com.belrifen.antara.industrial.qualidade.domain.ConfiguracaoTipoInspecaoQualidade;
import com.belrifen.antara.industrial.qualidade.domain.Inspecao;

import java.util.List;

public class VerificadorAprovacaoInspecaoLaboratorial extends VerificadorAprovacaoInspecao {
	
	public VerificadorAprovacaoInspecaoLaboratorial(AprovacaoInspecaoDAO aprovacaoInspecaoDAO) {
		super(aprovacaoInspecaoDAO);
	}
	
	@Override
	public boolean existsAprovado(Inspecao inspecao, ConfiguracaoTipoInspecaoQualidade tipoInspecao) {
		return aprovacaoInspecaoDAO.existsAprovadoByLaboratorial(inspecao,tipoInspecao);
	}

	/**
	 * The tipoInspecao argument is ignored, so the result depends only on the approval passed to
	 * the laboratorial query.
	 */
	@Override
	public List<Inspecao> getResults(AprovacaoInspecao obj, ConfiguracaoTipoInspecaoQualidade tipoInspecao) throws AntaraException {
		return aprovacaoInspecaoDAO.getLaboratorialResult(obj);
	}

}
