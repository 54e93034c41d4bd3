package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.ordemproducao.enums.TipoBloqueioQualidade;

/**
 * Tells whether a physical test group blocks the given step: the group's flag for that step
 * (reporting, closing, raw material release) must be SIM.
 */
public class BloqueioTesteFisicoValidate {

	private final TipoBloqueioQualidade tipoBloqueio;

	/**
	 * Private, so instances come only from create.
	 */
	private BloqueioTesteFisicoValidate(TipoBloqueioQualidade tipoBloqueio) {
		this.tipoBloqueio = tipoBloqueio;
	}

	public static BloqueioTesteFisicoValidate create(TipoBloqueioQualidade tipoBloqueio) {
		return new BloqueioTesteFisicoValidate(tipoBloqueio);
	}

	/**
	 * A missing group, or a group without its test group, does not block.
	 */
	public boolean deveBloquear(GrupoTesteBase grupoTesteBase) {
		return grupoTesteBase != null && deveBloquear(grupoTesteBase.getGrupoTeste());
	}

	public boolean deveBloquear(GrupoTeste grupoTeste) {
		// A null blocking type never blocks, whatever flags the group has.
		if (grupoTeste == null || tipoBloqueio == null) {
			return false;
		}
		switch (tipoBloqueio) {
		case APONTAMENTO:
			// Calling equals on SIM keeps a null flag from throwing; null and NAO both mean no
			// block.
			return SimNao.SIM.equals(grupoTeste.getBloqueiaApontamento());
		case ENCERRAMENTO:
			return SimNao.SIM.equals(grupoTeste.getBloqueiaEncerramento());
		case LIBERACAO_MATERIA_PRIMA:
			return SimNao.SIM.equals(grupoTeste.getBloqueiaLiberacaoMatPrima());
		// Any other blocking type is treated as not blocking.
		default:
			return false;
		}
	}
}
