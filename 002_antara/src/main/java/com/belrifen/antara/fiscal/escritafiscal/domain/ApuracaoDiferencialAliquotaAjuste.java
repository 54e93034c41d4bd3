/*
 * Holds one ajuste entry of an ApuracaoDiferencialAliquota: its id, the parent apuracao, a code, a
 * text, a value and a user and date stamp. Every setter stores the new value and then reports the
 * old and new value, under the field's name, through one shared PropertyChangeSupport. Listeners
 * registered with addPropertyChangeListener therefore see each change made through the setters, in
 * the order the setters are called. The getters return the stored references as they are, so a
 * Date changed after getDataStamp fires no event.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.CodigoAjusteApuracaoDiferencialAliquota;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ApuracaoDiferencialAliquotaAjuste implements Serializable {

    private Integer idApuracaoDiferencialAliquotaAjuste;
    private ApuracaoDiferencialAliquota apuracaoDiferencialAliquota;
    private CodigoAjusteApuracaoDiferencialAliquota codigoAjuste;
    private String txAjuste;
    /**
     * Boxed Double, so the value may be null until setVlAjuste is called.
     */
    private Double vlAjuste;
    private String usuarioStamp;
    private Date dataStamp;
    //listeners
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * The listener receives events for all seven properties; there is no per-property registration
     * here.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdApuracaoDiferencialAliquotaAjuste() {
        return idApuracaoDiferencialAliquotaAjuste;
    }

    public void setIdApuracaoDiferencialAliquotaAjuste(Integer idApuracaoDiferencialAliquotaAjuste) {
        // The old value is read before the field is overwritten, because once the assignment runs
        // the event could no longer carry the previous value.
        Object oldValue = this.idApuracaoDiferencialAliquotaAjuste;
        this.idApuracaoDiferencialAliquotaAjuste = idApuracaoDiferencialAliquotaAjuste;
        changeSupport.firePropertyChange("idApuracaoDiferencialAliquotaAjuste",
                oldValue,
                idApuracaoDiferencialAliquotaAjuste);
    }

    public ApuracaoDiferencialAliquota getApuracaoDiferencialAliquota() {
        return apuracaoDiferencialAliquota;
    }

    public void setApuracaoDiferencialAliquota(ApuracaoDiferencialAliquota apuracaoDiferencialAliquota) {
        Object oldValue = this.apuracaoDiferencialAliquota;
        this.apuracaoDiferencialAliquota = apuracaoDiferencialAliquota;
        changeSupport.firePropertyChange("apuracaoDiferencialAliquota",
                oldValue,
                apuracaoDiferencialAliquota);
    }

    public CodigoAjusteApuracaoDiferencialAliquota getCodigoAjuste() {
        return codigoAjuste;
    }

    public void setCodigoAjuste(CodigoAjusteApuracaoDiferencialAliquota codigoAjuste) {
        Object oldValue = this.codigoAjuste;
        this.codigoAjuste = codigoAjuste;
        changeSupport.firePropertyChange("codigoAjuste",
                oldValue,
                codigoAjuste);
    }

    public String getTxAjuste() {
        return txAjuste;
    }

    public void setTxAjuste(String txAjuste) {
        Object oldValue = this.txAjuste;
        this.txAjuste = txAjuste;
        changeSupport.firePropertyChange("txAjuste",
                oldValue,
                txAjuste);
    }

    public Double getVlAjuste() {
        return vlAjuste;
    }

    public void setVlAjuste(Double vlAjuste) {
        Object oldValue = this.vlAjuste;
        this.vlAjuste = vlAjuste;
        changeSupport.firePropertyChange("vlAjuste",
                oldValue,
                vlAjuste);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp",
                oldValue,
                usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp",
                oldValue,
                dataStamp);
    }

}
