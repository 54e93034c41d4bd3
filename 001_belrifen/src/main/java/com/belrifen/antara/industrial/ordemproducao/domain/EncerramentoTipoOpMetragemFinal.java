/*
 * Serializable bean that ties a TipoOrdemProducao to a ParametroEncerramentoOP, with an id and
 * user and time stamps. Each setter saves the previous value, assigns the new one and fires a
 * PropertyChangeEvent named after the field through the shared changeSupport. Listeners join and
 * leave through the add and remove methods. toString shows the order type through its own
 * formatting.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class EncerramentoTipoOpMetragemFinal implements Serializable {

    private Integer idEncerramentoTipoOpMetragemFinal;
    private ParametroEncerramentoOP parametroEncerramentoOp;
    private TipoOrdemProducao tipoOp;
    private String usuarioStamp;
    private Date dataStamp;

    /*
    * Listener generate
    * */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners are called synchronously in the setter's thread. changeSupport has no private
     * modifier, so classes in this package can also attach to it or fire on it directly.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    /*
    * Fim Listener generate
    * */

    public Integer getIdEncerramentoTipoOpMetragemFinal() {
        return idEncerramentoTipoOpMetragemFinal;
    }

    public void setIdEncerramentoTipoOpMetragemFinal(Integer idEncerramentoTipoOpMetragemFinal) {
        Object oldValue = this.idEncerramentoTipoOpMetragemFinal;
        this.idEncerramentoTipoOpMetragemFinal = idEncerramentoTipoOpMetragemFinal;
        changeSupport.firePropertyChange("idEncerramentoTipoOpMetragemFinal", oldValue, idEncerramentoTipoOpMetragemFinal);

    }

    public ParametroEncerramentoOP getParametroEncerramentoOp() {
        return parametroEncerramentoOp;
    }

    public void setParametroEncerramentoOp(ParametroEncerramentoOP parametroEncerramentoOp) {
        // The property name uses the "Op" spelling, which matches getParametroEncerramentoOp, so
        // listeners must filter on that exact string.
        Object oldValue = this.parametroEncerramentoOp;
        this.parametroEncerramentoOp = parametroEncerramentoOp;
        changeSupport.firePropertyChange("parametroEncerramentoOp", oldValue, parametroEncerramentoOp);

    }

    public TipoOrdemProducao getTipoOp() {
        return tipoOp;
    }

    public void setTipoOp(TipoOrdemProducao tipoOp) {
        Object oldValue = this.tipoOp;
        this.tipoOp = tipoOp;
        changeSupport.firePropertyChange("tipoOp", oldValue, tipoOp);

    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);

    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);

    }

    @Override
    public String toString() {
        // Returns null, not an empty string, when tipoOp is unset, so callers that concatenate or
        // render this value must handle null.
        return this.tipoOp != null ? this.tipoOp.toFormattedString() : null;
    }
}
