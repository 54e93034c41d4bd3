/*
 * Links a programming point to a tonality, stored as a DetalheCaracteristica, and keeps user and
 * date stamps. Setters fire property changes carrying the old and new values to bound listeners.
 * equals and hashCode depend only on idPontoTonalidade. Two extra getters expose the tonality's
 * code and name as text for display.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class PontoTonalidade implements Serializable {


    private PontoProgramacao pontoProgramacao;
    /**
     * The tonality is typed as a characteristic detail, and getTxCdTonalidade and
     * getTxNmTonalidade read its code and name.
     */
    private DetalheCaracteristica tonalidade;

    private Integer idPontoTonalidade;

    private Date dataStamp;

    private String usuarioStamp;

    /**
     * Every setter fires through this object, and a change from one value to an equal non-null
     * value produces no event.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public PontoTonalidade() {
    }


    public PontoProgramacao getPontoProgramacao() {
        return pontoProgramacao;
    }

    public void setPontoProgramacao(PontoProgramacao pontoProgramacao) {
        PontoProgramacao oldValue = this.pontoProgramacao;
        this.pontoProgramacao = pontoProgramacao;
        changeSupport.firePropertyChange("pontoProgramacao", oldValue, pontoProgramacao);
    }

    public DetalheCaracteristica getTonalidade() {
        return tonalidade;
    }

    public void setTonalidade(DetalheCaracteristica tonalidade) {
        DetalheCaracteristica oldValue = this.tonalidade;
        this.tonalidade = tonalidade;
        changeSupport.firePropertyChange("tonalidade", oldValue, tonalidade);
    }

    public Integer getIdPontoTonalidade() {
        return idPontoTonalidade;
    }

    public void setIdPontoTonalidade(Integer idPontoTonalidade) {
        Integer oldValue = this.idPontoTonalidade;
        this.idPontoTonalidade = idPontoTonalidade;
        changeSupport.firePropertyChange("idPontoTonalidade", oldValue, idPontoTonalidade);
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
        // The hash comes from the class name and the id, so two objects with id 12 get the same
        // inputs, in line with equals.
        return BeanUtils.calculateHashcode(getClass().getName(), this.idPontoTonalidade);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof PontoTonalidade)) return false;

        final PontoTonalidade castedObj = (PontoTonalidade) o;
        // A null id on either side makes the result false, so entities not yet given an id equal
        // only themselves. With ids 3 and 3 the result is true.
        if (this.idPontoTonalidade != null && castedObj.getIdPontoTonalidade() != null)
            return this.idPontoTonalidade.equals(castedObj.getIdPontoTonalidade());
        return false;
    }

    @Override
    public String toString() {
        // Only the id and the stamps are printed; the point and the tonality are left out.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[PontoTonalidade:");
        buffer.append(" idPontoTonalidade: ");
        buffer.append(idPontoTonalidade);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    //<editor-fold desc="Metodos Extras">
    public String getTxCdTonalidade() {
        // Returns "" when no tonality is set instead of failing with a null dereference; otherwise
        // it returns the detail's code.
        return this.getTonalidade() == null ? "" : this.getTonalidade().getCdDetalheCaracteristica();
    }

    public String getTxNmTonalidade() {
        // Uses the same null guard as the code getter, but returns the detail's name.
        return this.getTonalidade() == null ? "" : this.getTonalidade().getNmDetalheCaracteristica();
    }
    //</editor-fold>
}
