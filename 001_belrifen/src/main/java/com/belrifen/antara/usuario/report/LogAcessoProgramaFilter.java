/*
 * Carries the criteria for an access-log report on programs: company, two dates, program, user,
 * access type and language name. Each setter stores the new value and then reports the change
 * through the shared PropertyChangeSupport, so listeners added with addPropertyChangeListener see
 * every update with old and new value. Nothing checks that dtInicial comes before dtFinal or that
 * any field is set.
 */
package com.belrifen.antara.usuario.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class LogAcessoProgramaFilter implements Serializable {

    private Empresa empresa;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private Programa programa;
    private UsuarioAntara usuarioAntara;
    private String dmTpAcesso;
    private String nmIdioma;

    /**
     * Listeners added here receive events from every setter; each event's property name equals the
     * field name, so one listener can tell the fields apart by that name.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        // The old value is read before the assignment so the event can carry both; a new setter
        // should follow the same three steps to keep listeners informed.
        Object oldValue = this.empresa;
        this.empresa = empresa;
        // PropertyChangeSupport sends no event when old and new values are equal and not null, so
        // setting the same company twice notifies only once, while setting null over null still
        // fires.
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public Programa getPrograma() {
        return programa;
    }

    public void setPrograma(Programa programa) {
        Object oldValue = this.programa;
        this.programa = programa;
        changeSupport.firePropertyChange("programa", oldValue, programa);
    }

    public UsuarioAntara getUsuarioAntara() {
        return usuarioAntara;
    }

    public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
        Object oldValue = this.usuarioAntara;
        this.usuarioAntara = usuarioAntara;
        changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
    }

    public String getDmTpAcesso() {
        return dmTpAcesso;
    }

    public void setDmTpAcesso(String dmTpAcesso) {
        Object oldValue = this.dmTpAcesso;
        this.dmTpAcesso = dmTpAcesso;
        changeSupport.firePropertyChange("dmTpAcesso", oldValue, dmTpAcesso);
    }

    public String getNmIdioma() {
        return nmIdioma;
    }

    public void setNmIdioma(String nmIdioma) {
        Object oldValue = this.nmIdioma;
        this.nmIdioma = nmIdioma;
        changeSupport.firePropertyChange("nmIdioma", oldValue, nmIdioma);
    }


    /**
     * Although declared last, it is created before any constructor code runs, because Java runs
     * field initializers before the constructor body, so every setter finds it in place; this
     * object is the source of each event.
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
}
