/*
 * Holds the ParametroImpressaoOp settings of one Empresa: a classe and a tamanho, both
 * DetalheCaracteristica, a qtPeles quantity, and user and date stamps. Every setter but setQtPeles
 * saves the old value, assigns and fires a property change through changeSupport. Identity rests
 * only on idParametroImpressaoOp, which drives both equals and hashCode, so an instance without an
 * id equals only itself. toString prints the id, the Empresa code, the names of classe and
 * tamanho, and the stamps.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ParametroImpressaoOp implements Serializable {

    private Integer idParametroImpressaoOp;
    private Empresa empresa;
    private DetalheCaracteristica classe;
    private DetalheCaracteristica tamanho;
    private String usuarioStamp;
    /**
     * Starts at 0 rather than null, so a new instance reads 0.0 until set.
     */
    private Double qtPeles = 0D;
    private Date dataStamp;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


    public Integer getIdParametroImpressaoOp() {
        return idParametroImpressaoOp;
    }

    public void setIdParametroImpressaoOp(Integer idParametroImpressaoOp) {
        Integer oldValue = this.idParametroImpressaoOp;
        this.idParametroImpressaoOp = idParametroImpressaoOp;
        changeSupport.firePropertyChange("idParametroImpressaoOp", oldValue, this.idParametroImpressaoOp);
    }


    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
    }


    public DetalheCaracteristica getTamanho() {
        return tamanho;
    }

    public void setTamanho(DetalheCaracteristica tamanho) {
        DetalheCaracteristica oldValue = this.tamanho;
        this.tamanho = tamanho;
        changeSupport.firePropertyChange("tamanho", oldValue, this.tamanho);
    }


    public DetalheCaracteristica getClasse() {
        return classe;
    }

    public void setClasse(DetalheCaracteristica classe) {
        DetalheCaracteristica oldValue = this.classe;
        this.classe = classe;
        changeSupport.firePropertyChange("classe", oldValue, this.classe);
    }


    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public Double getQtPeles() {
        return qtPeles;
    }

    /**
     * Unlike the other setters this one fires no property change, so bound listeners are not told
     * when qtPeles changes.
     */
    public void setQtPeles(Double qtPeles) {
        this.qtPeles = qtPeles;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
    }


    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
    }


    @Override
    public int hashCode() {
        // Mixes the class name with the id only, matching equals, which also compares nothing but
        // the id.
        return BeanUtils.calculateHashcode(getClass().getName(),
                this.idParametroImpressaoOp);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The instanceof test lets a subclass instance with the same id compare equal to this one.
        if ((obj instanceof ParametroImpressaoOp) == false) {
            return false;
        }

        ParametroImpressaoOp castedObj = (ParametroImpressaoOp) obj;

        // A null id on either side means not equal. Two instances without an id therefore differ
        // even with identical fields; only the same reference, caught by the first check, matches.
        if (this.idParametroImpressaoOp == null
                || castedObj.getIdParametroImpressaoOp() == null) {
            return false;

        }
        return this.idParametroImpressaoOp.equals(castedObj
                .getIdParametroImpressaoOp());
    }


    @Override
    public String toString() {


        // qtPeles is left out. Empresa, classe and tamanho print a code or a name rather than the
        // whole object.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ParametroImpressaoOp:");
        buffer.append("idParametroImpressaoOp:");
        buffer.append(idParametroImpressaoOp);
        buffer.append(" empresa: ");
        // empresa, classe and tamanho print as "null" when unset. The id, usuarioStamp and
        // dataStamp print as "null" when they are unset.
        buffer.append(empresa == null ? null : empresa.getCdEmpresa());
        buffer.append(" classe: ");
        buffer.append(classe == null ? null : classe.getNmDetalheCaracteristica());
        buffer.append(" tamanho: ");
        buffer.append(tamanho == null ? null : tamanho.getNmDetalheCaracteristica());

        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);

        buffer.append("]");
        return buffer.toString();
    }


}
