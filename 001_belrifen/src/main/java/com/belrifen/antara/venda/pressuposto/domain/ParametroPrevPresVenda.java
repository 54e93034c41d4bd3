/*
 * Holds one parameter record that ties an Empresa to two DetalheCaracteristica values, modulo and
 * tamanho, along with the user and date stamps. Each setter stores the new value first and then
 * reports the old and new values to every registered PropertyChangeListener. Identity comes only
 * from idParametroPrevPresVenda: equals and hashCode ignore every other field, so a bean's hash
 * changes when its id is assigned.
 */
package com.belrifen.antara.venda.pressuposto.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Definição do bean ParametroPrevPresVenda .
 */
public class ParametroPrevPresVenda implements Serializable {

    /**
     * This is the sole key for equals and hashCode; while it is null, the instance equals only
     * itself.
     */
    private Integer idParametroPrevPresVenda;                  // Tipo Integer
    private Empresa empresa;                                   // Tipo Empresa
    private DetalheCaracteristica modulo;                      // Tipo DetalheCaracteristica
    private DetalheCaracteristica tamanho;                     // Tipo DetalheCaracteristica
    private String usuarioStamp;                               // Tipo String
    private Date dataStamp;                                    // Tipo Date

    /**
     * Every setter uses this object, created per instance with this bean as the event source, so a
     * listener registered on one bean never hears changes made on another.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
    public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

    /** Definição de getters e setters para os atributos (com notificação automática de alterações). */
    public Integer getIdParametroPrevPresVenda() {
        return idParametroPrevPresVenda;
    }
    public void setIdParametroPrevPresVenda(Integer idParametroPrevPresVenda) {
        Integer oldValue = this.idParametroPrevPresVenda;
        this.idParametroPrevPresVenda = idParametroPrevPresVenda;
        // PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
        // the same id twice notifies listeners once, while null over null still fires.
        changeSupport.firePropertyChange("idParametroPrevPresVenda", oldValue, idParametroPrevPresVenda);
    }

    public Empresa getEmpresa() {
        return empresa;
    }
    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public DetalheCaracteristica getTamanho() {
        return tamanho;
    }
    public void setTamanho(DetalheCaracteristica tamanho) {
        DetalheCaracteristica oldValue = this.tamanho;
        this.tamanho = tamanho;
        changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
    }

    public DetalheCaracteristica getModulo() {
        return modulo;
    }
    public void setModulo(DetalheCaracteristica modulo) {
        DetalheCaracteristica oldValue = this.modulo;
        this.modulo = modulo;
        changeSupport.firePropertyChange("modulo", oldValue, modulo);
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

    @Override
    public int hashCode() { return BeanUtils.calculateHashcode(this.getClass().getName(), idParametroPrevPresVenda); }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof ParametroPrevPresVenda)) {
            return false;
        }
        ParametroPrevPresVenda castedObj = (ParametroPrevPresVenda) o;
        // Two unsaved beans with null ids are never equal, even with identical fields; for
        // example, two new instances that both hold the same empresa and no id compare false.
        if (idParametroPrevPresVenda != null && castedObj.getIdParametroPrevPresVenda() != null) {
            return idParametroPrevPresVenda.equals(castedObj.getIdParametroPrevPresVenda());
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // Prints only the id, empresa and stamps; modulo and tamanho are left out, and null fields
        // appear as the text null.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ParametroPrevPresVenda:");
        buffer.append("idParametroPrevPresVenda:").append(idParametroPrevPresVenda);
        buffer.append(" empresa: ").append(empresa);
        buffer.append(" usuarioStamp: ").append(usuarioStamp);
        buffer.append(" dataStamp: ").append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }
}
