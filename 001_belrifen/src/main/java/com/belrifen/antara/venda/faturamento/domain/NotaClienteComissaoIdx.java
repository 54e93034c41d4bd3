/*
 * Holds the base amount, commission amount and economic index value of one parent commission
 * record under one indexing parameter, plus stamps. The parent's addNotaClienteComissaoIdx sets
 * the back-reference here. The parent's lookup by economic index reads parametroIndexador. Each
 * setter reports old and new values to listeners through a shared PropertyChangeSupport, and
 * equality and hashing depend only on the identifier.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Guarda os valores de comissao aplicados a uma nota fiscal vinculada a um
 * determinado representante. Os valores sao armazenados por indices economicos.
 * 
 */
public class NotaClienteComissaoIdx implements Serializable {

    /** identifier field */
    private Integer idNotaClienteComissaoIdx;

    /** persistent field */
    private NotaClienteComissao notaClienteComissao;

    /** persistent field */
    private ParametroIndexador parametroIndexador;

    /** persistent field */
    private Double vlBaseComissao;

    /** persistent field */
    private Double vlComissao;

    /** nullable persistent field */
    private Double vlIndEconomico;

    /** persistent field */
    private Date dataStamp;

    /** persistent field */
    private String usuarioStamp;

    /** default constructor */
    public NotaClienteComissaoIdx() {}

    /**
     * Initialized before the constructor body, so setters work right after construction. No event
     * is sent when the old and new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdNotaClienteComissaoIdx() {
        return this.idNotaClienteComissaoIdx;
    }

    public void setIdNotaClienteComissaoIdx(Integer idNotaClienteComissaoIdx) {
        Integer oldValue = this.idNotaClienteComissaoIdx;
        this.idNotaClienteComissaoIdx = idNotaClienteComissaoIdx;
        this.changeSupport.firePropertyChange("idNotaClienteComissaoIdx", oldValue, idNotaClienteComissaoIdx);
    }

    public NotaClienteComissao getNotaClienteComissao() {
        return this.notaClienteComissao;
    }

    /**
     * Assigning the parent here does not put this record into the parent's list; the parent's
     * addNotaClienteComissaoIdx does both.
     */
    public void setNotaClienteComissao(NotaClienteComissao notaClienteComissao) {
        NotaClienteComissao oldValue = this.notaClienteComissao;
        this.notaClienteComissao = notaClienteComissao;
        this.changeSupport.firePropertyChange("notaClienteComissao", oldValue, notaClienteComissao);
    }

    public ParametroIndexador getParametroIndexador() {
        return this.parametroIndexador;
    }

    /**
     * The parent's lookup dereferences this parameter and then its economic index, so leaving
     * either null makes that lookup throw once it reaches this record.
     */
    public void setParametroIndexador(ParametroIndexador parametroIndexador) {
        ParametroIndexador oldValue = this.parametroIndexador;
        this.parametroIndexador = parametroIndexador;
        this.changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
    }

    public Double getVlBaseComissao() {
        return this.vlBaseComissao;
    }

    /**
     * Compared with Double.equals for the event, so 100.0 over 100.0 fires nothing, while 100.0 to
     * 120.0 fires one event.
     */
    public void setVlBaseComissao(Double vlBaseComissao) {
        Double oldValue = this.vlBaseComissao;
        this.vlBaseComissao = vlBaseComissao;
        this.changeSupport.firePropertyChange("vlBaseComissao", oldValue, vlBaseComissao);
    }

    public Double getVlComissao() {
        return this.vlComissao;
    }

    /**
     * Stored exactly as given; no code in this record computes the commission from the base
     * amount.
     */
    public void setVlComissao(Double vlComissao) {
        Double oldValue = this.vlComissao;
        this.vlComissao = vlComissao;
        this.changeSupport.firePropertyChange("vlComissao", oldValue, vlComissao);
    }

    public Double getVlIndEconomico() {
        return this.vlIndEconomico;
    }

    /**
     * Setting null over a non-null value still fires, because only equal non-null pairs are
     * skipped.
     */
    public void setVlIndEconomico(Double vlIndEconomico) {
        Double oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        this.changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }


    /**
     * Hash from the class name and id alone, in step with equals.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idNotaClienteComissaoIdx);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof NotaClienteComissaoIdx)) {
            return false;
        }
        NotaClienteComissaoIdx castedObj = (NotaClienteComissaoIdx) o;
        // A null id on either side returns false, so two unsaved records are never equal unless
        // they are the same reference. For example, ids 12 and 12 give true.
        if ((this.idNotaClienteComissaoIdx == null) || (castedObj.getIdNotaClienteComissaoIdx() == null)) {
            return false;
        } else {
            return this.idNotaClienteComissaoIdx.equals(castedObj.getIdNotaClienteComissaoIdx());
        }
    }

    /**
     * Prints the id, vlComissao, vlIndEconomico and the stamps. vlBaseComissao, the parent and the
     * indexing parameter are left out.
     */
    public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append("[").append("NotaClienteComissaoIdx:");
            buffer.append(" idNotaClienteComissaoIdx: ");
            buffer.append(this.idNotaClienteComissaoIdx);
            buffer.append(" vlComissao: ");
            buffer.append(this.vlComissao);
            buffer.append(" vlIndEconomico: ");
            buffer.append(this.vlIndEconomico);
            buffer.append(" dataStamp: ");
            buffer.append(this.dataStamp);
            buffer.append(" usuarioStamp: ");
            buffer.append(this.usuarioStamp);
            buffer.append("]");
            return buffer.toString();
    }

}
