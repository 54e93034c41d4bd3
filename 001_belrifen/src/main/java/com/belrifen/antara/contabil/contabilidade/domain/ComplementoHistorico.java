/*
 * Holds a ComplementoHistorico record as a JavaBean whose setters each fire a PropertyChangeEvent,
 * including the two list properties that link it to ComplementoOrigem and HistoricoPadrao rows.
 * Identity rests on idComplHistorico alone, because equals and hashCode read only that field. Two
 * instances with the same id are therefore interchangeable in sets and maps, whatever their names
 * or lists hold. An instance without an id equals only itself.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ComplementoHistorico implements Serializable {

    /**
     * The id and the name carry LookupFilter and LookupProperty annotations with maximum lengths
     * of 6 and 50; nothing in this class checks those lengths.
     */
    @LookupFilter(maxLenght = 6)
    private Integer idComplHistorico;
    @LookupProperty(maxLenght = 50)
    private String nmComplHistorico;
    private String cdComplementoZim;
    private com.belrifen.antara.enums.OrigemContabilEnum origemContabil;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Both lists are kept as the references passed to the setters, so adding to or removing from a
     * list afterwards changes this bean without any event.
     */
    private List<ComplementoOrigem> complementosOrigens;
    private List<HistoricoPadrao> historicosPadroes;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdComplHistorico() {
        return idComplHistorico;
    }

    public void setIdComplHistorico(Integer newValue) {
        Integer oldValue = idComplHistorico;
        idComplHistorico = newValue;
        changeSupport.firePropertyChange("idComplHistorico", oldValue, newValue);
    }

    public String getNmComplHistorico() {
        return nmComplHistorico;
    }

    public void setNmComplHistorico(String newValue) {
        String oldValue = nmComplHistorico;
        nmComplHistorico = newValue;
        changeSupport.firePropertyChange("nmComplHistorico", oldValue, newValue);
    }

    public String getCdComplementoZim() {
        return cdComplementoZim;
    }

    public void setCdComplementoZim(String newValue) {
        String oldValue = cdComplementoZim;
        cdComplementoZim = newValue;
        changeSupport.firePropertyChange("cdComplementoZim", oldValue, newValue);
    }

    public OrigemContabilEnum getOrigemContabil() {
        return origemContabil;
    }

    public void setOrigemContabil(OrigemContabilEnum newValue) {
        OrigemContabilEnum oldValue = origemContabil;
        origemContabil = newValue;
        changeSupport.firePropertyChange("origemContabil", oldValue, newValue);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String newValue) {
        String oldValue = usuarioStamp;
        usuarioStamp = newValue;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, newValue);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date newValue) {
        Date oldValue = dataStamp;
        dataStamp = newValue;
        changeSupport.firePropertyChange("dataStamp", oldValue, newValue);
    }

    public List<ComplementoOrigem> getComplementosOrigens() {
        return complementosOrigens;
    }

    /**
     * An event fires only when the new list is not equal to the old one, and List equality
     * compares elements. Replacing a list with a different list that holds the same elements
     * therefore fires nothing.
     */
    public void setComplementosOrigens(List<ComplementoOrigem> newValue) {
        List<ComplementoOrigem> oldValue = complementosOrigens;
        complementosOrigens = newValue;
        changeSupport.firePropertyChange("complementosOrigens", oldValue, newValue);
    }

    public List<HistoricoPadrao> getHistoricosPadroes() {
        return historicosPadroes;
    }

    /**
     * Same rule as the other list setter: passing null over a null list fires nothing, while null
     * over a non-null list fires with the old list as oldValue.
     */
    public void setHistoricosPadroes(List<HistoricoPadrao> newValue) {
        List<HistoricoPadrao> oldValue = historicosPadroes;
        historicosPadroes = newValue;
        changeSupport.firePropertyChange("historicosPadroes", oldValue, newValue);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (null == obj) {
            return false;
        }

        if (!(obj instanceof ComplementoHistorico)) {
            return false;
        }
        final ComplementoHistorico castedObj = (ComplementoHistorico) obj;
        // If either id is null the objects are unequal, so two new instances with identical names
        // and lists are still treated as different.
        if (this.idComplHistorico == null || castedObj.getIdComplHistorico() == null) {
            return false;
        }
        return this.idComplHistorico.equals(castedObj.getIdComplHistorico());
    }

    /**
     * Hashes only the id, in step with equals. Changing the id while the object is in a HashSet,
     * or serves as a HashMap key, leaves it under its old hash.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(this.getClass().getName(), idComplHistorico);
    }

    /**
     * Leaves out cdComplementoZim, origemContabil and both lists, so printing never walks into the
     * related records.
     */
    public String toString() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append("ComplementoHistorico:");
        buffer.append(" idComplHistorico: ");
        buffer.append(idComplHistorico);
        buffer.append(" nmComplHistorico: ");
        buffer.append(nmComplHistorico);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("");
        return buffer.toString();
    }
}
