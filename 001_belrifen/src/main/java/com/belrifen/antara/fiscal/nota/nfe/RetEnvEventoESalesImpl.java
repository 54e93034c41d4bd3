/*
 * Presents a single event response as RetEnvEventoInterface. It is built either from an already
 * populated RetEvento or from an XStream return object, whose event data is copied into a new
 * RetEvento. The getters then read from that event's InfEvento.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.obj.ObjRetEventoXStream;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.obj.ObjRetInfEventoXStream;

import java.util.Arrays;
import java.util.List;

public class RetEnvEventoESalesImpl implements RetEnvEventoInterface {

	private RetEvento retEvento;

	public RetEnvEventoESalesImpl(ObjRetEventoXStream retEventoXStream) {
		retEvento = parseToRetEvento(retEventoXStream);
	}

	/**
	 * metodo para parsear um objeto ObjRetEventoXStream para um RetEvento
	 */
	protected RetEvento parseToRetEvento(ObjRetEventoXStream objRetEventoXStream) {
		// Also assigns the field directly. Null numeric values become 0. cOrgao and idLote are not
		// copied, so getcOrgao returns null after parsing. When the XStream object has no
		// infEvento, the result keeps an empty InfEvento.
		retEvento = new RetEvento();
		retEvento.setItemRetorno(new InfEvento());
		InfEvento infoEvento = retEvento.getInfEvento();
		ObjRetInfEventoXStream retInfEventoXStream = objRetEventoXStream.getInfEvento();

		if (retInfEventoXStream != null) {
			infoEvento.setTpEvento(retInfEventoXStream.getTpEvento() == null ? 0L : new Long(retInfEventoXStream.getTpEvento()).longValue());
			infoEvento.setTpAmb(retInfEventoXStream.getTpAmb() == null ? 0L : new Long(retInfEventoXStream.getTpAmb()).longValue());
			infoEvento.setDhRegEvento(retInfEventoXStream.getDhRegEvento());
			infoEvento.setChNFe(retInfEventoXStream.getChNFe());
			infoEvento.setcStat(retInfEventoXStream.getcStat());
			infoEvento.setnProt(retInfEventoXStream.getnProt());
			infoEvento.setVerAplic(retInfEventoXStream.getVerAplic());
			infoEvento.setnSeqEvento(retInfEventoXStream.getnSeqEvento() == null ? 0L : new Long(retInfEventoXStream.getnSeqEvento()).longValue());
			infoEvento.setXMotivo(retInfEventoXStream.getXMotivo());
			infoEvento.setxEvento(retInfEventoXStream.getxEvento());
		}

		return retEvento;
	}

	public RetEnvEventoESalesImpl(RetEvento retEvent) {
		retEvento = retEvent;
	}

	@Override
	public String getChaveNfe() {
		return retEvento.getInfEvento().getChNFe();
	}

	@Override
	public List<RetEvento> getRetEventoList() {
		// Wraps the single event in a fixed-size, one-element list.
		return Arrays.asList(retEvento);
	}

	@Override
	public Integer getcOrgao() {
		return (retEvento.getInfEvento().getcOrgao() != null ? retEvento.getInfEvento().getcOrgao().intValue() : null);
	}

	@Override
	public String getcStat() {
		return retEvento.getInfEvento().getcStat();
	}

	@Override
	public String getxMotivo() {
		return retEvento.getInfEvento().getXMotivo();
	}

	@Override
	public Long getIdLote() {
		// Returns null when idLote is unset, which is always the case after
		// parseToRetEvento.
		return retEvento.getInfEvento().getIdLote();
	}
}
