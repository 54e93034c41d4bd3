/*
 * Adapts an NFeRetEnvEventoInterface response to RetEnvEventoInterface, passing most values
 * straight through and converting the organ code and batch id to Integer and Long.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.AbstractNFeRetEvento;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.NFeRetEnvEventoInterface;

import java.util.List;

public class RetEnvEventoBelriFenImpl implements RetEnvEventoInterface {

	private NFeRetEnvEventoInterface retEnvEvento;

	public RetEnvEventoBelriFenImpl(NFeRetEnvEventoInterface retEnvEvento) {
		this.retEnvEvento = retEnvEvento;
	}

	/* (non-Javadoc)
	 * @see com.belrifen.antara.fiscal.nota.nfe.RetEnvEventoInterface#getChaveNfe()
	 */
	@Override
	public String getChaveNfe() {
		// Always returns null, so callers cannot get the NF-e key from this implementation.
		return null;
	}

	@Override
	public List<? extends AbstractNFeRetEvento> getRetEventoList() {
		return retEnvEvento.getRetEventoList();
	}

	@Override
	public Integer getcOrgao() {
		return retEnvEvento.getcOrgao().intValue();
	}

	@Override
	public String getcStat() {
		return retEnvEvento.getcStat();
	}

	@Override
	public String getxMotivo() {
		return retEnvEvento.getxMotivo();
	}

	@Override
	public Long getIdLote() {
		return retEnvEvento.getIdLote().longValue();
	}
}
