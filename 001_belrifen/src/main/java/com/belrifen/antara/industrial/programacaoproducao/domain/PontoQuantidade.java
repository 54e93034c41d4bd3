/*
 * Links a programming point to a unit of measure with a maximum capacity, and keeps user and date
 * stamp fields. Each setter fires a property change carrying the old and new value, so bound
 * listeners can react. Identity rests only on idPontoQuantidade, which both equals and hashCode
 * use. toString prints the scalar fields but leaves out the two associations.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class PontoQuantidade implements Serializable {


    private PontoProgramacao pontoProgramacao;
    private UnidadeMedida unidadeMedida;

    /**
     * This identifier drives equals and hashCode, and while it is null the object equals only
     * itself.
     */
    private Integer idPontoQuantidade;

    private Double qtCapacidadeMaxima;

    private Date dataStamp;

    private String usuarioStamp;

    /**
     * All setters share this support object, and no event is sent when the old and new values are
     * equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public PontoQuantidade() {
    }


    public PontoProgramacao getPontoProgramacao() {
        return pontoProgramacao;
    }

    public void setPontoProgramacao(PontoProgramacao pontoProgramacao) {
        PontoProgramacao oldValue = this.pontoProgramacao;
        this.pontoProgramacao = pontoProgramacao;
        changeSupport.firePropertyChange("pontoProgramacao", oldValue, pontoProgramacao);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public Integer getIdPontoQuantidade() {
        return idPontoQuantidade;
    }

    public void setIdPontoQuantidade(Integer idPontoQuantidade) {
        Integer oldValue = this.idPontoQuantidade;
        this.idPontoQuantidade = idPontoQuantidade;
        changeSupport.firePropertyChange("idPontoQuantidade", oldValue, idPontoQuantidade);
    }

    public Double getQtCapacidadeMaxima() {
        return qtCapacidadeMaxima;
    }

    public void setQtCapacidadeMaxima(Double qtCapacidadeMaxima) {
        Double oldValue = this.qtCapacidadeMaxima;
        this.qtCapacidadeMaxima = qtCapacidadeMaxima;
        changeSupport.firePropertyChange("qtCapacidadeMaxima", oldValue, qtCapacidadeMaxima);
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

    @Override
    public int hashCode() {
        // Combines the class name with the id, so two instances with the same id, such as 7, are
        // given the same inputs and so match what equals decides.
        return BeanUtils.calculateHashcode(getClass().getName(), this.idPontoQuantidade);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof PontoQuantidade)) return false;

        final PontoQuantidade castedObj = (PontoQuantidade) o;
        // Both ids must be set; if either is null the result is false, so unsaved entities never
        // match unless they are the same instance. For example, ids 5 and 5 are equal, while 5 and
        // null are not.
        if (this.idPontoQuantidade != null && castedObj.getIdPontoQuantidade() != null)
            return this.idPontoQuantidade.equals(castedObj.getIdPontoQuantidade());
        return false;
    }

    @Override
    public String toString() {
        // The text holds the id, the capacity and the stamps only, so printing never walks into
        // the related point or unit.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[PontoQuantidade:");
        buffer.append(" idPontoQuantidade: ");
        buffer.append(idPontoQuantidade);
        buffer.append(" qtCapacidadeMaxima: ");
        buffer.append(qtCapacidadeMaxima);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }


}
