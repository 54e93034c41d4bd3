/*
 * Holds the parameters for a cartela report: a cdCartela range given by a start and an end code,
 * plus the report type. Each setter fires a bound property event through changeSupport, so
 * listeners can react to each edit. The setters accept any value, null included, for every field.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.enums.TipoReportCartela;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

@SuppressWarnings({"unused","serial"})
public class CartelaReportFilter implements Serializable 
{
    // Start and end of the cartela code range; both are Integer and may be null.
    private Integer cdCartelaInicial;
    private Integer cdCartelaFinal;
    private TipoReportCartela dmTipoReportCartela;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }
    
    
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }
    
    
    public Integer getCdCartelaInicial() {
        return cdCartelaInicial;
    }

    
    // Fires after assigning, so a listener that reads the other end of the range sees the new
    // start already in place.
    public void setCdCartelaInicial(Integer cdCartelaInicial) {
        Object oldValue = this.cdCartelaInicial;
        this.cdCartelaInicial = cdCartelaInicial;
        changeSupport.firePropertyChange("cdCartelaInicial", oldValue, cdCartelaInicial);
    }

    
    public Integer getCdCartelaFinal() {
        return cdCartelaFinal;
    }

    
    public void setCdCartelaFinal(Integer cdCartelaFinal) {
        Object oldValue = this.cdCartelaFinal;
        this.cdCartelaFinal = cdCartelaFinal;
        changeSupport.firePropertyChange("cdCartelaFinal", oldValue, cdCartelaFinal);
    }

    
    public TipoReportCartela getDmTipoReportCartela() {
        return dmTipoReportCartela;
    }

    
    // The enum value is compared with equals, so choosing the type that is already set fires
    // nothing.
    public void setDmTipoReportCartela(TipoReportCartela dmTipoReportCartela) {
        Object oldValue = this.dmTipoReportCartela;
        this.dmTipoReportCartela =  dmTipoReportCartela;
        changeSupport.firePropertyChange("dmTipoReportCartela", oldValue, dmTipoReportCartela);
    }
}
