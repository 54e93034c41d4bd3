/*
 * Adapts a cancellation record (InfCanc) to NFeInfEventoInterface by passing through its status
 * code, access key, protocol number, reason text and environment, with the environment converted
 * to Long.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.bean;

import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.InfCanc;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.NFeInfEventoInterface;

public class NFeInfEventoImp implements NFeInfEventoInterface {
	
	private InfCanc infCanc;
	
	public NFeInfEventoImp(InfCanc infCanc) {
		this.infCanc = infCanc;
	}
	
	@Override
	public String getcStat() {
		return infCanc.getcStat();
	}

	@Override
	public String getChNFe() {
		return infCanc.getChNFe();
	}

	@Override
	public String getnProt() {
		return infCanc.getnProt();
	}

	@Override
	public String getXMotivo() {
		return infCanc.getXMotivo();
	}

	@Override
	public String getCNPJDest() {
		// The wrapped record is not read here; this getter and those for event type, organ code,
		// registration time, application version, sequence and event text always return null.
		return null;
	}

	@Override
	public Long getTpAmb() {
		return Long.valueOf(infCanc.getTpAmb());
	}

	@Override
	public Long getTpEvento() {
		return null;
	}

	@Override
	public Long getcOrgao() {
		return null;
	}

	@Override
	public String getDhRegEvento() {
		return null;
	}

	@Override
	public String getVerAplic() {
		return null;
	}

	@Override
	public Long getnSeqEvento() {
		return null;
	}

	@Override
	public String getXEvento() {
		return null;
	}

}
