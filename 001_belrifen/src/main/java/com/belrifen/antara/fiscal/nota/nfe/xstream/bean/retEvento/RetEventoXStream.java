/*
 * Maps one retEvento element returned for an event: XStream reads versao as an attribute and the
 * infEvento child into a RetInfEventoXStream.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("retEvento")
public class RetEventoXStream extends AbstractNFeRetEvento {

	@XStreamAlias("versao")
	@XStreamAsAttribute
	protected String versao;
	
	/**
	 * The alias maps the infEvento element onto this lower-case field name.
	 */
	@XStreamAlias("infEvento")
	protected RetInfEventoXStream infevento;

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

	@Override
	public RetInfEventoXStream getInfEvento() {
		return infevento;
	}

	public void setInfevento(RetInfEventoXStream infevento) {
		this.infevento = infevento;
	}
	
}
