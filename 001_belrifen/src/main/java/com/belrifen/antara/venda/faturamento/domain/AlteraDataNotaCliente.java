/*
 * Holds the inputs for changing the emission date of a client note: the note, its client and
 * company, two dates, and economic indexes with a value. Each setter stores the new value and then
 * announces it through a PropertyChangeSupport, so registered listeners see every change under the
 * property's own name.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class AlteraDataNotaCliente implements Serializable {
    private Empresa empresa;
    private String usuarioStamp;
    /**
     * indiceEconomicoEmpresa and indiceEconomico are separate properties, each with its own change
     * event.
     */
    private IndiceEconomico indiceEconomicoEmpresa;
    private NotaCliente notaCliente;
    /**
     * Kept apart from notaCliente; setting one does not update the other, so callers must keep
     * them consistent.
     */
    private Integer idNotaCliente;
    private Pessoa cliente;
    /**
     * dtEmissao and novaDtEmissao are separate properties; both are Joda LocalDate values with no
     * time or zone.
     */
    private LocalDate dtEmissao;
    private LocalDate novaDtEmissao;
    private IndiceEconomico indiceEconomico;
    private Double vlIndiceEconomico;
    /**
     * Created with this bean as the event source, so listeners get this object back from
     * getSource.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public AlteraDataNotaCliente() {
    }

    /**
     * A listener added here hears changes to every property of this bean, not just one.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public NotaCliente getNotaCliente() {
        return notaCliente;
    }

    public void setNotaCliente(NotaCliente notaCliente) {
        // The old value is captured before the assignment so the event carries both;
        // PropertyChangeSupport does not fire when old and new are equal and non-null, e.g.
        // setting the same note twice fires only once.
        Object oldValue = this.notaCliente;
        this.notaCliente = notaCliente;
        changeSupport.firePropertyChange("notaCliente", oldValue, notaCliente);
    }

    public Integer getIdNotaCliente() {
        return idNotaCliente;
    }

    public void setIdNotaCliente(Integer idNotaCliente) {
        Object oldValue = this.idNotaCliente;
        this.idNotaCliente = idNotaCliente;
        // Listeners tell properties apart by this name string, so it must stay equal to the
        // property's name.
        changeSupport.firePropertyChange("idNotaCliente", oldValue, idNotaCliente);
    }

    public Pessoa getCliente() {
        return cliente;
    }

    public void setCliente(Pessoa cliente) {
        Object oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        Object oldValue = this.dtEmissao;
        this.dtEmissao = dtEmissao;
        changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
    }

    public LocalDate getNovaDtEmissao() {
        return novaDtEmissao;
    }

    public void setNovaDtEmissao(LocalDate novaDtEmissao) {
        Object oldValue = this.novaDtEmissao;
        this.novaDtEmissao = novaDtEmissao;
        changeSupport.firePropertyChange("novaDtEmissao", oldValue, novaDtEmissao);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public Double getVlIndiceEconomico() {
        return vlIndiceEconomico;
    }

    public void setVlIndiceEconomico(Double vlIndiceEconomico) {
        Object oldValue = this.vlIndiceEconomico;
        this.vlIndiceEconomico = vlIndiceEconomico;
        changeSupport.firePropertyChange("vlIndiceEconomico", oldValue, vlIndiceEconomico);
    }    

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public IndiceEconomico getIndiceEconomicoEmpresa() {
        return indiceEconomicoEmpresa;
    }

    public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
        Object oldValue = this.indiceEconomicoEmpresa;
        this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
        changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
    }
}
