/*
 * Holds a volume prefix record (code, description, client, registration date and audit stamp) as a
 * bean whose setters notify registered listeners through one shared PropertyChangeSupport. Four
 * annotated getters expose a row as table columns 0 to 3, and two of them format their values as
 * text. Identity rests on idPrefixoVolume alone: equals and hashCode read only that field, so the
 * other properties can change without altering equality.
 */
package com.belrifen.antara.industrial.classificacao.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.format.DateTimeFormat;

public class PrefixoVolume implements Serializable {
    
    private java.lang.Integer idPrefixoVolume;
    private java.lang.String cdPrefixoVolume;
    private java.lang.String nmPrefixoVolume;
    private Pessoa cliente;
    private org.joda.time.LocalDate dtCadastro;
    private java.util.Date dataStamp;
    private java.lang.String usuarioStamp;

    /**
     * Each object gets its own support instance with this as the event source; every setter below
     * reports through it, so a listener added before a change sees each later setter call.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public java.lang.Integer getIdPrefixoVolume() {
        return idPrefixoVolume;
    }

    public void setIdPrefixoVolume(java.lang.Integer idPrefixoVolume) {
        // The old value is captured before assignment so the event carries both values;
        // PropertyChangeSupport sends nothing when old and new are equal and non-null, so setting
        // the same id twice notifies only once.
        Object oldValue = this.idPrefixoVolume;
        this.idPrefixoVolume = idPrefixoVolume;
        changeSupport.firePropertyChange("idPrefixoVolume", oldValue, this.idPrefixoVolume);
    }

    /**
     * Annotated as table column 0 with header key CODIGO; columns 1 to 3 follow on the
     * description, client and registration-date getters.
     */
    @AnnotatedTableColumn(column=0, columnNameKey="CODIGO")
    public java.lang.String getCdPrefixoVolume() {
        return cdPrefixoVolume;
    }

    public void setCdPrefixoVolume(java.lang.String cdPrefixoVolume) {
        Object oldValue = this.cdPrefixoVolume;
        this.cdPrefixoVolume = cdPrefixoVolume;
        changeSupport.firePropertyChange("cdPrefixoVolume", oldValue, this.cdPrefixoVolume);
    }

    @AnnotatedTableColumn(column=1, columnNameKey="DESCRICAO")
    public java.lang.String getNmPrefixoVolume() {
        return nmPrefixoVolume;
    }

    public void setNmPrefixoVolume(java.lang.String nmPrefixoVolume) {
        Object oldValue = this.nmPrefixoVolume;
        this.nmPrefixoVolume = nmPrefixoVolume;
        changeSupport.firePropertyChange("nmPrefixoVolume", oldValue, this.nmPrefixoVolume);
    }

    @AnnotatedTableColumn(column=2, columnNameKey="CLIENTE")
    public String getClienteToFormattedString() {
        // Reads cliente directly, so cliente must be set before this column is rendered.
        return this.cliente.toFormattedString();
    }

    public Pessoa getCliente() {
         return cliente;
     }

     public void setCliente(Pessoa cliente) {
        Object oldValue = this.cliente; 
        this.cliente = cliente;
         changeSupport.firePropertyChange("cliente", oldValue, this.cliente);
     }

    public java.util.Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(java.util.Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
    }

    public java.lang.String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(java.lang.String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
    }

    @AnnotatedTableColumn(column=3, columnNameKey="DATA_CADASTRO")
    public String getDataCadastro() {
        // A null date yields an empty cell; otherwise Joda's short date style prints it in the
        // default locale, so the same date can read differently on different machines.
        return dtCadastro == null ? "" : DateTimeFormat.shortDate().print(dtCadastro);
    }

    public org.joda.time.LocalDate getDtCadastro() {
        return dtCadastro;
    }

    public void setDtCadastro(org.joda.time.LocalDate dtCadastro) {
        Object oldValue = this.dtCadastro;
        this.dtCadastro = dtCadastro;
        changeSupport.firePropertyChange("dtCadastro", oldValue, this.dtCadastro);
    }

    @Override
    public String toString() {
        // Lists id, code, description and user stamp only; cliente, dtCadastro and dataStamp are
        // left out of the text.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[PrefixoVolume: ");
        buffer.append(" idPrefixoVolume: ");
        buffer.append(idPrefixoVolume);
        buffer.append(" cdPrefixoVolume: ");
        buffer.append(cdPrefixoVolume);
        buffer.append(" nmPrefixoVolume: ");
        buffer.append(nmPrefixoVolume);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        
        buffer.append("]");
        return buffer.toString();
    }
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes the id alone to stay consistent with equals: id 5 gives 31 * 1 + 5 = 36, and a
        // null id gives 31.
        result = prime * result
                + ((idPrefixoVolume == null) ? 0 : idPrefixoVolume.hashCode());
        return result;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof PrefixoVolume))
            return false;
        PrefixoVolume other = (PrefixoVolume) obj;
        // Two objects whose ids are both null compare equal, as do any two with the same id,
        // whatever their code, description or client.
        if (idPrefixoVolume == null) {
            if (other.idPrefixoVolume != null)
                return false;
        } else if (!idPrefixoVolume.equals(other.idPrefixoVolume))
            return false;
        return true;
    }

    public String toFormattedString() {
        // Joins code and description with a dash, so code A1 and name Caixa give "A1 - Caixa"; a
        // missing part shows as the text null through string concatenation.
        return getCdPrefixoVolume() + " - "+getNmPrefixoVolume();
    }
}
