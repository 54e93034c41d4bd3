/*
 * Adapts a RetEnvEvento response to RetEnvEventoInterface, converting the batch id and status code
 * to the types the interface expects.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import java.util.List;

public class RetEnvEventoSefazImpl implements RetEnvEventoInterface {

	private RetEnvEvento retEnvEvento;

	public RetEnvEventoSefazImpl(RetEnvEvento retEnvEvento) {
		this.retEnvEvento = retEnvEvento;
	}

	@Override
	public Long getIdLote() {
		// The batch id arrives as text and is parsed here, so a non-numeric value throws
		// NumberFormatException.
		return Long.parseLong(retEnvEvento.getIdLote());
	}

	/* (non-Javadoc)
	 * @see com.belrifen.antara.fiscal.nota.nfe.RetEnvEventoInterface#getChaveNfe()
	 */
	@Override
	public String getChaveNfe() {
		return retEnvEvento.getChNFe();
	}

	@Override
	public List<RetEvento> getRetEventoList() {
		return retEnvEvento.getRetEvento();
	}

	@Override
	public Integer getcOrgao() {
		return retEnvEvento.getcOrgao();
	}

	@Override
	public String getcStat() {
		return retEnvEvento.getcStat().toString();
	}

	@Override
	public String getxMotivo() {
		return retEnvEvento.getxMotivo();
	}
}
