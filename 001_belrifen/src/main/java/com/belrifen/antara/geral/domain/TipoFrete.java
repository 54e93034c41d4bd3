/*
 * Models a freight type as a bean identified by idTipoFrete, with a code, name, status and freight
 * acronym plus an optional TipoFreteExtension. Each setter fires a PropertyChangeEvent through
 * changeSupport carrying the prior and new value. equals, hashCode and compareTo all go through
 * idTipoFrete, so sorting and set membership agree once ids are set. isFOBouFCA and isCIFouCIP map
 * dmSiglaFrete through SiglaFreteEnum.getValue and test the returned constant.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.enums.IndicadorTipoFrete;
import com.belrifen.antara.enums.SiglaFreteEnum;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * The Comparable ordering by id agrees with equals for non-null ids, since both compare the same
 * Integer.
 */
public class TipoFrete implements Serializable , Comparable<TipoFrete>{
    
    private Integer idTipoFrete;
    /**
     * Optional extra data. setTipoFreteExtension stores it without linking the extension back to
     * this object.
     */
    private TipoFreteExtension tipoFreteExtension;
    
    @LookupFilter(maxLenght=3)
    private String cdTipoFrete ;
    
    @LookupProperty(maxLenght=30)
    private String nmTipoFrete;
    
    private String dmTipoFrete;
    /**
     * Held as the IndicadorTipoFrete enum, while dmSiglaFrete stays a raw String that is converted
     * only when the acronym tests run.
     */
    private IndicadorTipoFrete dmIndicadorTipoFrete;
    private String dmSituacao;
    private String dmSiglaFrete;
    private Date dataStamp;
    private String usuarioStamp;
    
    /**
     * Every setter routes through this support object, and no event fires when the old and new
     * values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public TipoFreteExtension getTipoFreteExtension() {
        return tipoFreteExtension;
    }
    
    public void setTipoFreteExtension(TipoFreteExtension tipoFreteExtension) {
        // Java evaluates arguments left to right, so the field is read as the old value before the
        // assignment expression stores and yields the new one. Moving the assignment first would
        // make both arguments the new value.
        changeSupport.firePropertyChange("tipoFreteExtension", this.tipoFreteExtension, this.tipoFreteExtension = tipoFreteExtension);
    }
    
    public String getDmSiglaFrete() {
        return dmSiglaFrete;
    }
    
    public void setDmSiglaFrete( String dmSiglaFrete ) {
        String oldValue = this.dmSiglaFrete;
        this.dmSiglaFrete = dmSiglaFrete;
        changeSupport.firePropertyChange("dmSiglaFrete", oldValue, dmSiglaFrete);
    }
    
    public IndicadorTipoFrete getDmIndicadorTipoFrete() {
        return dmIndicadorTipoFrete;
    }
    
    public void setDmIndicadorTipoFrete( IndicadorTipoFrete dmIndicadorTipoFrete ) {
        IndicadorTipoFrete oldValue = this.dmIndicadorTipoFrete;
        this.dmIndicadorTipoFrete = dmIndicadorTipoFrete;
        changeSupport.firePropertyChange("dmIndicadorTipoFrete", oldValue, dmIndicadorTipoFrete);
    }
    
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
    
    public String getDmSituacao() {
        return dmSituacao;
    }
    
    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }
    
    public Date getDataStamp() {
        return dataStamp;
    }
    
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
    
    public Integer getIdTipoFrete() {
        return idTipoFrete;
    }
    
    public void setIdTipoFrete(Integer idTipoFrete) {
        Integer oldValue = this.idTipoFrete;
        this.idTipoFrete = idTipoFrete;
        changeSupport.firePropertyChange("idTipoFrete", oldValue, idTipoFrete);
    }
    
    public String getDmTipoFrete() {
        return dmTipoFrete;
    }
    
    public void setDmTipoFrete(String dmTipoFrete) {
        String oldValue = this.dmTipoFrete;
        this.dmTipoFrete = dmTipoFrete;
        changeSupport.firePropertyChange("dmTipoFrete", oldValue, dmTipoFrete);
    }
    
    public String getNmTipoFrete() {
        return nmTipoFrete;
    }
    
    public void setNmTipoFrete(String nmTipoFrete) {
        String oldValue = this.nmTipoFrete;
        this.nmTipoFrete = nmTipoFrete;
        changeSupport.firePropertyChange("nmTipoFrete", oldValue, nmTipoFrete);
    }

    public String getCdTipoFrete() {
        return cdTipoFrete;
    }
    
    public void setCdTipoFrete(String cdTipoFrete) {
        String oldValue = this.cdTipoFrete;
        this.cdTipoFrete = cdTipoFrete;
        changeSupport.firePropertyChange("cdTipoFrete", oldValue, cdTipoFrete);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (!(o instanceof TipoFrete)) {
            return false;
        }
        TipoFrete castedObj = (TipoFrete)o;
        // A null id on either side gives false unless both references are the same object.
        if (this.idTipoFrete == null || castedObj.getIdTipoFrete() == null) {
            return false;
        } else {
            return this.idTipoFrete.equals(castedObj.getIdTipoFrete());
        }
    }
    
    public int hashCode() {
        // Hashes the class name with the id that equals compares.
        return BeanUtils.calculateHashcode(getClass().getName(), this.idTipoFrete);
    }
    
    public String toString() {
        // The extension, the acronym and the indicator are not written.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[TipoFrete:");
        buffer.append(" idTipoFrete: ");
        buffer.append(this.idTipoFrete);
        buffer.append(" nmTipoFrete: ");
        buffer.append(this.nmTipoFrete);
        buffer.append(" cdTipoFrete: ");
        buffer.append(this.cdTipoFrete);
        buffer.append(" dmTipoFrete: ");
        buffer.append(this.dmTipoFrete);
        buffer.append(" dmSituacao: ");
        buffer.append(this.dmSituacao);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    @Override
    public int compareTo(TipoFrete o) {
        // Orders by ascending id, so ids 2 and 5 give a negative result. A null id on either side
        // throws NullPointerException, so only types with ids can be sorted.
        return this.idTipoFrete.compareTo( o.getIdTipoFrete() );
    }
    /**
     * 
     * Método que indica se o tipo de frete é FOB ou FCA
     * @return boolean T caso seja FOB ou FCA e F caso contrário. 
     */
    
    public boolean isFOBouFCA(){
        // A null acronym returns false before the lookup, so getValue is never called with null.
        if ( getDmSiglaFrete() == null )
            return false;
        SiglaFreteEnum sigla = SiglaFreteEnum.getValue( getDmSiglaFrete() );
         // True only when the returned constant is FOB or FCA; any other constant gives false.
         return  sigla == SiglaFreteEnum.FOB || sigla == SiglaFreteEnum.FCA ? true : false;         
    }
    
    /**
     * 
     * Método que indica se o tipo de frete é CIF ou CIP
     * @return boolean
     */
    public boolean isCIFouCIP(){
        // Same null guard as isFOBouFCA; for a non-null acronym the test is against CIF and CIP
        // instead.
        if ( getDmSiglaFrete() == null )
            return false;
         SiglaFreteEnum sigla = SiglaFreteEnum.getValue( getDmSiglaFrete() );
       return  sigla == SiglaFreteEnum.CIF || sigla== SiglaFreteEnum.CIP ? true : false;  
    }  

}
