/*
 * Holds the four string properties of a manual mail (remetente, destinatario, assunto, corpoTexto)
 * as a bound bean. Each setter stores the new value, then notifies listeners registered through
 * addPropertyChangeListener with the old and new values, so a getter called inside a listener
 * already returns the new value.
 */
package com.belrifen.antara.usuario.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class EnviaEmailManualView implements Serializable
{
    private String remetente;

    private String destinatario;

    private String assunto;

    private String corpoTexto;

    /**
     * One support instance per bean, with this bean as the event source. firePropertyChange sends
     * no event when the old and new values are equal and non-null, so setting the same text twice
     * notifies only once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
      changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
      changeSupport.removePropertyChangeListener(l);
    }

    public String getRemetente()
    {
        return remetente;
    }

    public void setRemetente(String remetente)
    {
        String oldValue = this.remetente;
        this.remetente = remetente;
        changeSupport.firePropertyChange("remetente", oldValue, remetente);
    }

    public String getDestinatario()
    {
        return destinatario;
    }

    public void setDestinatario(String destinatario)
    {
        String oldValue = this.destinatario;
        this.destinatario = destinatario;
        changeSupport.firePropertyChange("destinatario", oldValue, destinatario);
    }

    public String getAssunto()
    {
        return assunto;
    }

    public void setAssunto(String assunto)
    {
        String oldValue = this.assunto;
        this.assunto = assunto;
        changeSupport.firePropertyChange("assunto", oldValue, assunto);
    }

    public String getCorpoTexto()
    {
        return corpoTexto;
    }

    public void setCorpoTexto(String corpoTexto)
    {
        String oldValue = this.corpoTexto;
        this.corpoTexto = corpoTexto;
        changeSupport.firePropertyChange("corpoTexto", oldValue, corpoTexto);
    }

    
}
