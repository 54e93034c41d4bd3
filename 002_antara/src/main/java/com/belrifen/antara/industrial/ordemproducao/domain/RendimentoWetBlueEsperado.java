/*
 * Persistent record pairing an average weight with an integral yield for a company, plus audit
 * stamps and a derived average area. Setters fire property changes through a shared
 * PropertyChangeSupport. The two setters that feed the derived value also fire a vlAreaMedia
 * change, so bound views refresh the computed area even though it has no setter of its own.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class RendimentoWetBlueEsperado implements Serializable {


    private Integer idRendimentoWetBlueEsperado;
    private Double vlPesoMedio;
    private Double vlRendimentoIntegral;
    private com.belrifen.antara.geral.domain.Empresa empresa;
    private String usuarioStamp;
    private Date dataStamp;
    private PropertyChangeSupport changeSupport     = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Integer getIdRendimentoWetBlueEsperado() {
        return idRendimentoWetBlueEsperado;
    }

    public void setIdRendimentoWetBlueEsperado(Integer idRendimentoWetBlueEsperado) {
        Object oldValue = this.idRendimentoWetBlueEsperado;
        this.idRendimentoWetBlueEsperado = idRendimentoWetBlueEsperado;
        changeSupport.firePropertyChange("idRendimentoWetBlueEsperado", oldValue, idRendimentoWetBlueEsperado);
    }

    public Double getVlPesoMedio() {
        return vlPesoMedio;
    }

    public void setVlPesoMedio(Double vlPesoMedio) {

        // Read before the assignment so the event carries the true old area; read afterwards, old
        // and new would be equal, and PropertyChangeSupport drops events whose non-null values are
        // equal.
        Double oldAreaMedia = getVlAreaMedia();

        Object oldValue = this.vlPesoMedio;
        this.vlPesoMedio = vlPesoMedio;
        changeSupport.firePropertyChange("vlPesoMedio", oldValue, vlPesoMedio);
        changeSupport.firePropertyChange("vlAreaMedia", oldAreaMedia, getVlAreaMedia());
    }

    public Double getVlRendimentoIntegral() {
        return vlRendimentoIntegral;
    }

    public void setVlRendimentoIntegral(Double vlRendimentoIntegral) {

        // Same order as in setVlPesoMedio: capture the old area first, then fire the field change,
        // then the derived vlAreaMedia change.
        Double oldAreaMedia = getVlAreaMedia();

        Object oldValue = this.vlRendimentoIntegral;
        this.vlRendimentoIntegral = vlRendimentoIntegral;
        changeSupport.firePropertyChange("vlRendimentoIntegral", oldValue, vlRendimentoIntegral);
        changeSupport.firePropertyChange("vlAreaMedia", oldAreaMedia, getVlAreaMedia());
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

    public com.belrifen.antara.geral.domain.Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(com.belrifen.antara.geral.domain.Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    /**
     * Returns 0 when either input is null or the yield is 0, which also keeps a zero divisor away
     * from DecimalUtil.dividir; otherwise passes peso medio, rendimento integral and 4 to it. The
     * value is computed on each call and never stored.
     */
    public Double getVlAreaMedia() {
        if (getVlPesoMedio() == null || getVlRendimentoIntegral() == null || getVlRendimentoIntegral() == 0) {
            return 0D;
        }
        return DecimalUtil.dividir(getVlPesoMedio(), getVlRendimentoIntegral(), 4);
    }
}
