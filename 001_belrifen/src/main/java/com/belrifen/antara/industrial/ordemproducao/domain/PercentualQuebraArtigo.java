/*
 * Holds one quebra percentage (peQuebra) for a company, unit of measure, article, thickness and
 * color in a given period, as a bean whose setters fire java.beans property change events for
 * bound views. The period is stored as a joda LocalDate and is also exposed as an Integer through
 * YearMonthUtil. The two forms stay in step because the Integer setter writes through setPeriodo.
 * Apart from that conversion, the class only stores and announces values.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.YearMonthUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class PercentualQuebraArtigo implements Serializable {

    private Integer idPercentualQuebraArtigo;
    private Empresa empresa;
    private UnidadeMedida unidadeMedida;
    private DetalheCaracteristica artigo;
    private DetalheCaracteristica espessura;
    private DetalheCaracteristica cor;
    /**
     * Stored as given. Nothing here checks its range or sign.
     */
    private Double peQuebra;
    /**
     * Only source of the derived periodoYearMonth property. That Integer is computed on each read,
     * not stored.
     */
    private LocalDate periodo;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Each setter fires after its field is assigned. PropertyChangeSupport drops an event when the
     * old and new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Integer getIdPercentualQuebraArtigo() {
        return idPercentualQuebraArtigo;
    }

    public void setIdPercentualQuebraArtigo(Integer idPercentualQuebraArtigo) {
        Object oldValue = this.idPercentualQuebraArtigo;
        this.idPercentualQuebraArtigo = idPercentualQuebraArtigo;
        changeSupport.firePropertyChange("idPercentualQuebraArtigo", oldValue, idPercentualQuebraArtigo);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }
    
    public DetalheCaracteristica getCor() {
        return cor;
    }

    public DetalheCaracteristica getEspessura() {
        return espessura;
    }

    public void setCor(DetalheCaracteristica cor) {
        Object oldValue = this.cor;
        this.cor = cor;
        changeSupport.firePropertyChange("cor", oldValue, cor);
    }

    public void setEspessura(DetalheCaracteristica espessura) {
        Object oldValue = this.espessura;
        this.espessura = espessura;
        changeSupport.firePropertyChange("espessura", oldValue, espessura);
        
    }
    

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public DetalheCaracteristica getArtigo() {
        return artigo;
    }

    public void setArtigo(DetalheCaracteristica artigo) {
        Object oldValue = this.artigo;
        this.artigo = artigo;
        changeSupport.firePropertyChange("artigo", oldValue, artigo);
    }

    public Double getPeQuebra() {
        return peQuebra;
    }

    public void setPeQuebra(Double peQuebra) {
        Object oldValue = this.peQuebra;
        this.peQuebra = peQuebra;
        changeSupport.firePropertyChange("peQuebra", oldValue, peQuebra);
    }

    public LocalDate getPeriodo() {
        return periodo;
    }

    /**
     * Fires periodo and then periodoYearMonth. The second event has a null old value, so it is
     * delivered whenever the converted value is non-null, and views bound to the Integer form
     * refresh after the date changes.
     */
    public void setPeriodo(LocalDate periodo) {
        Object oldValue = this.periodo;
        this.periodo = periodo;
        changeSupport.firePropertyChange("periodo", oldValue, periodo);
        changeSupport.firePropertyChange("periodoYearMonth", null, getPeriodoYearMonth());
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * Computed on each call from the current period. What a null period yields depends on
     * YearMonthUtil.
     */
    public Integer getPeriodoYearMonth() {
        return YearMonthUtil.getYearMonthInteger(getPeriodo());
    }

    /**
     * Goes through setPeriodo instead of assigning the field, so both change events fire and the
     * date and Integer forms cannot drift apart.
     */
    public void setPeriodoYearMonth(Integer value) {
        setPeriodo(YearMonthUtil.getLocalDate(value));
    }
}
