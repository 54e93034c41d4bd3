/*
 * XStream maps the retEvento element to this class; its one InfEvento is set through
 * setItemRetorno and read through getInfEvento.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.AbstractNFeRetEvento;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("retEvento")
public class RetEvento extends AbstractNFeRetEvento {

    private InfEvento infEvento;

    @Override
    public InfEvento getInfEvento() {
        return infEvento;
    }

    public void setItemRetorno(InfEvento infEvento) {
        this.infEvento = infEvento;
    }
}
