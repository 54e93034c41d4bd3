/*
 * Abstract approval check for inspections that keeps the DAO passed to its constructor for
 * subclasses. Implementations answer whether an approved record exists for an inspection and
 * configured type, and list the inspections that match an approval record and type.
 */
package com.belrifen.antara.industrial.qualidade.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.qualidade.dao.AprovacaoInspecaoDAO;
import com.belrifen.antara.industrial.qualidade.domain.AprovacaoInspecao;
import com.belrifen.antara.industrial.qualidade.domain.ConfiguracaoTipoInspecaoQualidade;
import com.belrifen.antara.industrial.qualidade.domain.Inspecao;

import java.util.List;

public abstract class VerificadorAprovacaoInspecao {

	/**
	 * Set only by the constructor and left for subclasses to query.
	 */
	protected AprovacaoInspecaoDAO aprovacaoInspecaoDAO;
	
	public VerificadorAprovacaoInspecao(AprovacaoInspecaoDAO aprovacaoInspecaoDAO) {
		super();
		this.aprovacaoInspecaoDAO = aprovacaoInspecaoDAO;
	}

	public abstract boolean existsAprovado(Inspecao inspecao, ConfiguracaoTipoInspecaoQualidade tipoInspecao);
	
	public abstract List<Inspecao> getResults(AprovacaoInspecao obj, ConfiguracaoTipoInspecaoQualidade tipoInspecao) throws AntaraException;
	
}
