/*
 * Bean pairing two Pessoa references, a cliente and a representante, under idPessoaRepresentante,
 * plus audit stamps. Setters store the value and then fire a PropertyChangeEvent named after the
 * property through changeSupport, which is how listeners learn of edits. equals and hashCode both
 * key on idPessoaRepresentante only, so the two Pessoa fields never affect identity. Two objects
 * with the same id but different clients compare equal.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class PessoaRepresentante implements Serializable{
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * cliente and representante share the Pessoa type. Only the property names their setters fire,
     * "cliente" and "representante", tell listeners which one changed.
     */
    private Pessoa cliente;
    private Pessoa representante;
    private Integer idPessoaRepresentante;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public Pessoa getCliente() {
        return cliente;
    }

    public void setCliente(Pessoa cliente) {
        Pessoa oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }

    public Pessoa getRepresentante() {
        return representante;
    }

    public void setRepresentante(Pessoa representante) {
        Pessoa oldValue = this.representante;
        this.representante = representante;
        changeSupport.firePropertyChange("representante", oldValue, representante);
    }

    public Integer getIdPessoaRepresentante() {
        return idPessoaRepresentante;
    }

    public void setIdPessoaRepresentante(Integer idPessoaRepresentante) {
        Integer oldValue = this.idPessoaRepresentante;
        this.idPessoaRepresentante = idPessoaRepresentante;
        changeSupport.firePropertyChange("idPessoaRepresentante", oldValue, idPessoaRepresentante);
    }

    @Override
    public int hashCode() {
        // Combines the class name with idPessoaRepresentante, keeping it in step with equals.
        return BeanUtils.calculateHashcode(this.getClass().getName(), idPessoaRepresentante);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (!(o instanceof PessoaRepresentante))
            return false;
        final PessoaRepresentante castedObj = (PessoaRepresentante) o;
        // Returns false when either id is null. An object that has no id yet is equal only to
        // itself, through the reference check above.
        if (idPessoaRepresentante != null && castedObj.getIdPessoaRepresentante() != null) {
            return (this.idPessoaRepresentante.equals(castedObj.getIdPessoaRepresentante()));
        }
        return false;
    }

    @Override
    public String toString() {
        // Prints only the id and the audit stamps, leaving out cliente and representante, so
        // building this text never calls into the Pessoa objects.
        final StringBuffer buffer = new StringBuffer();
        buffer.append("[PessoaRepresentante:");
        buffer.append(" idPessoaRepresentante: ");
        buffer.append(idPessoaRepresentante);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }
}
