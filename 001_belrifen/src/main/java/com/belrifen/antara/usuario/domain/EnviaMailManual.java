/*
 * Carries a manual mail as a bound bean: remetente, destinatario, assunto and corpoTexto, plus
 * anexo, the SimNao flag dmConfirmaLeitura and the string dmInternalExternal. Every setter records
 * the old value, assigns the field and then fires a property change named after the field, so
 * registered listeners always see the field already updated.
 */
package com.belrifen.antara.usuario.domain;

import com.belrifen.antara.enums.SimNao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class EnviaMailManual implements Serializable
{
    private String remetente;

    private String destinatario;

    private String assunto;

    private String corpoTexto;

    /**
     * Held as a single string; this class neither checks nor splits it.
     */
    private String anexo;
    
    /**
     * A SimNao reference, so it stays null until setDmConfirmaLeitura is called.
     */
    private SimNao dmConfirmaLeitura;
    /**
     * A free-form string; this class enforces no set of allowed values.
     */
    private String dmInternalExternal;

    /**
     * Shared by all setters. Equal non-null old and new values produce no event, while a change
     * from null to a value, or from a value to null, always fires one.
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

    public String getAnexo()
    {
        return anexo;
    }

    public void setAnexo(String anexo)
    {
        String oldValue = this.anexo;
        this.anexo = anexo;
        changeSupport.firePropertyChange("anexo", oldValue, anexo);
    }

    public SimNao getDmConfirmaLeitura()
    {
        return dmConfirmaLeitura;
    }

    public void setDmConfirmaLeitura(SimNao dmConfirmaLeitura)
    {
        SimNao oldValue = this.dmConfirmaLeitura;
        this.dmConfirmaLeitura = dmConfirmaLeitura;
        // The event name is the literal "dmConfirmaLeitura". If the field is renamed without
        // changing this string, listeners that select events by the new name would never receive
        // them.
        changeSupport.firePropertyChange("dmConfirmaLeitura", oldValue, dmConfirmaLeitura);
    }

    public String getDmInternalExternal()
    {
        return dmInternalExternal;
    }

    public void setDmInternalExternal(String dmInternalExternal)
    {
        String oldValue = this.dmInternalExternal;
        this.dmInternalExternal = dmInternalExternal;
        changeSupport.firePropertyChange("dmInternalExternal", oldValue, dmInternalExternal);
    }
}
