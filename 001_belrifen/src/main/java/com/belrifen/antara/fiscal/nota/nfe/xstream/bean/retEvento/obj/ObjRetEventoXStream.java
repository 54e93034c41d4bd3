package com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.obj;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Objeto de retorno para o xstream ler o retorno do WebService de Eventos da Sefaz
 * 
 */
@XStreamAlias("retEvento")
public class ObjRetEventoXStream {

	@XStreamAlias("versao")
	@XStreamAsAttribute
	protected String versao;

	@XStreamAlias("infEvento")
	protected ObjRetInfEventoXStream infEvento;


    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

	public ObjRetInfEventoXStream getInfEvento() {
		return infEvento;
	}

	/**
	 * Setter uses lower-case "infevento" while the getter uses "InfEvento".
	 */
	public void setInfevento(ObjRetInfEventoXStream infEvento) {
		this.infEvento = infEvento;
	}
	
}
