/*
 * Adds a TipoEstruturaGerencial to every inherited link property. Its setter fires through the
 * parent's protected changeSupport, so listeners added via the inherited addPropertyChangeListener
 * are notified of it as well.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import java.io.Serializable;

public class SugestaoContabilGrupoProdutoCentroCustoFilter extends SugestaoContabilGrupoProdutoCentroCusto implements Serializable {

    private TipoEstruturaGerencial tipoEstruturaGerencial;

    public TipoEstruturaGerencial getTipoEstruturaGerencial() {
        return tipoEstruturaGerencial;
    }

    public void setTipoEstruturaGerencial(TipoEstruturaGerencial tipoEstruturaGerencial) {
        TipoEstruturaGerencial oldValue = this.tipoEstruturaGerencial;
        this.tipoEstruturaGerencial = tipoEstruturaGerencial;
        changeSupport.firePropertyChange("tipoEstruturaGerencial", oldValue, tipoEstruturaGerencial);
    }


}
