/*
 * Bean written by XStream as an evento element holding infEvento entries.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento.obj;

import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento.EvtCancNfeInterface;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("evento")
public class ObjEventoNfeXStrem implements EvtCancNfeInterface {

	/**
	 * Implicit means each list item becomes an infEvento element directly under evento, with no
	 * wrapping list element; an empty list writes none.
	 */
	@XStreamImplicit(itemFieldName="infEvento")
	protected List<ObjInfEventoNfeXStrem> infEvento = new ArrayList<ObjInfEventoNfeXStrem>();

    public void setInfEvento(List<ObjInfEventoNfeXStrem> infEvento) {
		this.infEvento = infEvento;
	}
    
    public List<ObjInfEventoNfeXStrem> getInfEvento() {
		return infEvento;
	}
}
