/*
 * Stores one valuation parameter for a company as a bindable bean: an ordering number, a
 * FaseValorizacao, a Caracteristica and stamp fields. Every setter writes its field and then fires
 * a change event on the shared PropertyChangeSupport. Identity uses idParametroValorizacao alone
 * in both equals and hashCode. As a result, cdOrdem, the fase and the characteristic can change
 * without affecting the bean's place in a set or map.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ParametroValorizacao implements Serializable {
    private Integer idParametroValorizacao;
    private Integer cdEmpresa;
    private Integer cdOrdem;
    private Date dataStamp;
    private String usuarioStamp;
    private Empresa empresa;
    private FaseValorizacao faseValorizacao;
    private Caracteristica caracteristica;


    /**
     * Every event from the setters comes from this source. A listener receives the property name,
     * for example "cdOrdem", together with the old and new values.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


    public Integer getIdParametroValorizacao() {
        return idParametroValorizacao;
    }

    /**
     * Changing the id changes both equals and hashCode. Remove the bean from any hash-based
     * collection before this call and re-add it afterwards.
     */
    public void setIdParametroValorizacao(Integer idParametroValorizacao) {
        Integer oldValue = this.idParametroValorizacao;
        this.idParametroValorizacao = idParametroValorizacao;
        changeSupport.firePropertyChange("idParametroValorizacao", oldValue, idParametroValorizacao);
    }


    public Integer getCdOrdem() {
        return cdOrdem;
    }

    /**
     * The value is stored as given, null included, with no range or uniqueness check on cdOrdem.
     */
    public void setCdOrdem(Integer cdOrdem) {
        Integer oldValue = this.cdOrdem;
        this.cdOrdem = cdOrdem;
        changeSupport.firePropertyChange("cdOrdem", oldValue, cdOrdem);
    }


    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }


    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    /**
     * The Empresa reference and cdEmpresa are set independently. equals does not compare this code.
     */
    public void setCdEmpresa(Integer cdEmpresa) {
        Integer oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    public FaseValorizacao getFaseValorizacao() {
        return faseValorizacao;
    }

    public void setFaseValorizacao(FaseValorizacao faseValorizacao) {
        FaseValorizacao oldValue = this.faseValorizacao;
        this.faseValorizacao = faseValorizacao;
        changeSupport.firePropertyChange("faseValorizacao", oldValue, faseValorizacao);
    }

    public Caracteristica getCaracteristica() {
        return caracteristica;
    }

    public void setCaracteristica(Caracteristica caracteristica) {
        Caracteristica oldValue = this.caracteristica;
        this.caracteristica = caracteristica;
        changeSupport.firePropertyChange("caracteristica", oldValue, caracteristica);
    }

    /**
     * @see Object#equals(Object)
     */
    public boolean equals(Object rhs) {
        if (this == rhs) {
            return true;
        }
        if (rhs == null) {
            return false;
        }
        if (!(rhs instanceof ParametroValorizacao)) {
            return false;
        }
        // Equality is decided by idParametroValorizacao alone, matching hashCode. A null id on
        // either side gives false unless both are the same reference.
        ParametroValorizacao castedObj = ((ParametroValorizacao) rhs);
        if ((this.idParametroValorizacao != null) && (castedObj.idParametroValorizacao != null)) {
            return this.idParametroValorizacao.equals(castedObj.idParametroValorizacao);
        }
        else {
            return false;
        }

    }

    /**
     * @see Object#toString()
     */
    public String toString() {
        // The id is not printed, so two beans that print the same text may still be unequal. The
        // fase and the characteristic appear through their own toString.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ParametroValorizacao:");
        buffer.append(" faseValorizacao: ").append(faseValorizacao);
        buffer.append(" caracteristica: ").append(caracteristica);
        buffer.append(" cdOrdem: ").append(cdOrdem);
        buffer.append(" dataStamp: ").append(dataStamp);
        buffer.append(" usuarioStamp: ").append(usuarioStamp);
        buffer.append(" cdEmpresa: ").append(cdEmpresa);
        
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * @see Object#hashCode()
     */
    public int hashCode() {
        // This reads the same field as equals, so equal beans pass the same class name and id to
        // BeanUtils.calculateHashcode.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idParametroValorizacao);
    }

}
