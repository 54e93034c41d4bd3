/*
 * Builds the approval verifier for an inspection type through a fluent chain: create(), then
 * inject() with the DAO and with() with the type configuration, then createVerificador(). That
 * last call picks the laboratorial verifier for the LABORATORIAL core type and the default
 * verifier for every other value.
 */
package com.belrifen.antara.industrial.qualidade.service;

import com.belrifen.antara.industrial.qualidade.dao.AprovacaoInspecaoDAO;
import com.belrifen.antara.industrial.qualidade.domain.ConfiguracaoTipoInspecaoQualidade;

public class VerificadorAprovacaoInspecaoFactory {
	private AprovacaoInspecaoDAO aprovacaoInspecaoDAO;
	private ConfiguracaoTipoInspecaoQualidade tipoInspecao;
	
	private VerificadorAprovacaoInspecaoFactory() {
		
	}
	
	public static VerificadorAprovacaoInspecaoFactory create() {
		return new VerificadorAprovacaoInspecaoFactory();
	}
	
	public VerificadorAprovacaoInspecaoFactory inject(AprovacaoInspecaoDAO aprovacaoInspecaoDAO) {
		this.aprovacaoInspecaoDAO = aprovacaoInspecaoDAO;
		return this;
	}
	
	public VerificadorAprovacaoInspecaoFactory with(ConfiguracaoTipoInspecaoQualidade tipoInspecao) {
		this.tipoInspecao = tipoInspecao;
		return this;
	}
	
	/**
	 * with() must run before this call, because a null tipoInspecao throws here. The DAO is passed
	 * on as it stands, so skipping inject() gives the verifier a null DAO.
	 */
	public VerificadorAprovacaoInspecao createVerificador() {
		switch (tipoInspecao.getDmTipoInspecaoCore() ) {
		case LABORATORIAL: return new VerificadorAprovacaoInspecaoLaboratorial(aprovacaoInspecaoDAO);
		default: return new VerificadorAprovacaoInspecaoDefault(aprovacaoInspecaoDAO);
		}
	}

}
