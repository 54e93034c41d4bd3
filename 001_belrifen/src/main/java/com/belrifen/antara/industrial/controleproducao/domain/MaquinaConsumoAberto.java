/*
 * Links a Maquina to a MovimentoMaterialConsumo under its own id, with user and date stamps. It is
 * a bean whose setters each store the new reference and announce the change through a shared
 * PropertyChangeSupport. Old values are held as Object, which is enough because firePropertyChange
 * takes Object arguments. With no equals or hashCode declared, two instances are equal only when
 * they are the same object.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.industrial.formulacao.domain.Maquina;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class MaquinaConsumoAberto implements Serializable{
    
    private Integer idMaquinaConsumoAberto;
    
    private Maquina maquina;
    
    private MovimentoMaterialConsumo movimentoMaterialConsumo;
    // Propriedades designadoras

    private String usuarioStamp;
    /**
     * The stamps are stored exactly as passed, and nothing here fills them, so setting them is
     * left to callers.
     */
    private Date dataStamp;

    
    
    // Implementação do listener
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
            this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    public String getUsuarioStamp() {
        
        return usuarioStamp;
    }

    public void setUsuarioStamp(String __usuarioStamp) {
        
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = __usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
    }
    
    public Date getDataStamp() {
        
        return dataStamp;
    }

    public void setDataStamp(Date __dataStamp) {
        
        Object oldValue = this.dataStamp;
        this.dataStamp = __dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
    }
    
    /**
     * This explicit no-argument constructor is the only constructor and leaves every field null.
     */
    public MaquinaConsumoAberto() {
    }
    
    public Integer getIdMaquinaConsumoAberto() {
        return idMaquinaConsumoAberto;
    }

    public void setIdMaquinaConsumoAberto(Integer __idMaquinaConsumoAberto) {
        Object oldValue = this.idMaquinaConsumoAberto;
        this.idMaquinaConsumoAberto = __idMaquinaConsumoAberto;
        changeSupport.firePropertyChange("idMaquinaConsumoAberto", oldValue, this.idMaquinaConsumoAberto);
    }
    
    public Maquina getMaquina() {
        return maquina;
    }

    /**
     * Only the reference is stored. Changes inside that Maquina fire nothing here; only replacing
     * it with a different object does.
     */
    public void setMaquina(Maquina __maquina) {
        Object oldValue = this.maquina;
        this.maquina = __maquina;
        changeSupport.firePropertyChange("maquina", oldValue, this.maquina);
    }
    
    public MovimentoMaterialConsumo getMovimentoMaterialConsumo() {
        return movimentoMaterialConsumo;
    }

    public void setMovimentoMaterialConsumo(MovimentoMaterialConsumo __movimentoMaterialConsumo) {
        Object oldValue = this.movimentoMaterialConsumo;
        this.movimentoMaterialConsumo = __movimentoMaterialConsumo;
        changeSupport.firePropertyChange("movimentoMaterialConsumo", oldValue, this.movimentoMaterialConsumo);
    }
    
}
