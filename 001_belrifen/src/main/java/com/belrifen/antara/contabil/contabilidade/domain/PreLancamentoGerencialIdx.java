/*
 * Holds the amount of one PreLancamentoGerencial line under one indexing parameter, together with
 * an index value (vlIndEconomico), stamp fields and a back-reference to the owning line. It
 * implements InterfaceIdx and answers getVlMovimento with null. Setters announce each change
 * through a shared PropertyChangeSupport, and equality and hash rest only on
 * idPreLancamentoGerencialIdx.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.component.IdxUpdater;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class PreLancamentoGerencialIdx implements Serializable, InterfaceIdx {
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    private Integer idPreLancamentoGerencialIdx;
    /**
     * This is the key PreLancamentoGerencial uses to find this row. It is compared with equals in
     * getPreLancamentoGerencialIdx, and through its indiceEconomico in getIndexador and
     * populaValores.
     */
    private ParametroIndexador parametroIndexador;
    /**
     * The IdxUpdater marker sits only on vlLancamento; vlIndEconomico and the other fields carry
     * none.
     */
    @IdxUpdater
    private Double vlLancamento;
    private Double vlIndEconomico;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * Back-reference to the owner, which in turn lists this row in preLancamentosGerenciaisIdx.
     * Setting one side does not set the other.
     */
    private PreLancamentoGerencial prelancamentoGerencial;
    
    public ParametroIndexador getParametroIndexador() {
    return parametroIndexador;
      }

    public void setParametroIndexador(ParametroIndexador parametroIndexador) {
        ParametroIndexador oldValue = this.parametroIndexador;
        this.parametroIndexador = parametroIndexador;
        changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
      } 
    
    public Double getVlLancamento() {
    return vlLancamento;
      }

    public void setVlLancamento(Double vlLancamento) {
        Double oldValue = this.vlLancamento;
        // Equal non-null amounts fire no event, so listeners see only real changes.
        this.vlLancamento = vlLancamento;
        changeSupport.firePropertyChange("vlLancamento", oldValue, vlLancamento);
      } 
    
    public Double getVlIndEconomico() {
    return vlIndEconomico;
      }

    public void setVlIndEconomico(Double vlIndEconomico) {
        Double oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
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
    
    public Integer getIdPreLancamentoGerencialIdx() {
    return idPreLancamentoGerencialIdx;
      }

    public void setIdPreLancamentoGerencialIdx(Integer idPreLancamentoGerencialIdx) {
        Integer oldValue = this.idPreLancamentoGerencialIdx;
        this.idPreLancamentoGerencialIdx = idPreLancamentoGerencialIdx;
        changeSupport.firePropertyChange("idPreLancamentoGerencialIdx", oldValue, idPreLancamentoGerencialIdx);
      } 
    
    public PreLancamentoGerencial getPreLancamentoGerencial() {
    return prelancamentoGerencial;
      }

    public void setPreLancamentoGerencial(PreLancamentoGerencial prelancamentoGerencial) {
        PreLancamentoGerencial oldValue = this.prelancamentoGerencial;
        this.prelancamentoGerencial = prelancamentoGerencial;
        // The event name is the field spelling prelancamentoGerencial, with a lower-case l, not
        // the accessor's preLancamentoGerencial. A listener filtering on the name must use this
        // spelling.
        changeSupport.firePropertyChange("prelancamentoGerencial", oldValue, prelancamentoGerencial);
      } 
    
    public int hashCode() {
        // Depends on the class name and id only, so every row without an id gets the same inputs.
        return BeanUtils.calculateHashcode(getClass().getName(), idPreLancamentoGerencialIdx);            
    }

    public boolean equals(Object o) {        
        if(this == o ){
            return true;
        }

        if(o == null){
            return false;    
        }
        if(!(o instanceof PreLancamentoGerencialIdx)){
            return false;
        }
        PreLancamentoGerencialIdx castedObj = (PreLancamentoGerencialIdx)o;           
        // Rows without an id equal only themselves, so two unsaved rows for the same parameter are
        // treated as distinct.
        if( (idPreLancamentoGerencialIdx == null || castedObj.getIdPreLancamentoGerencialIdx() == null)){
            return false;
        }
        return (idPreLancamentoGerencialIdx.equals(castedObj.getIdPreLancamentoGerencialIdx()));                        
    }

    public String toString() {
        // Prints only the scalar fields, omitting the parameter and the owning line.
        StringBuffer buffer = new StringBuffer();
        
        buffer.append("[PreLancamentoGerencialIdx:");
        buffer.append(" idPreLancamentoGerencialIdx: " );
        buffer.append(idPreLancamentoGerencialIdx);
        buffer.append(" vlLancamento: " );
        buffer.append(vlLancamento);
        buffer.append(" vlIndEconomico: " );
        buffer.append(vlIndEconomico);
        buffer.append(" dataStamp: " );
        buffer.append(dataStamp);                
        buffer.append(" usuarioStamp: " );
        buffer.append(usuarioStamp);                
        buffer.append("]");
        
        return buffer.toString();               
    }
    
    /**
     * Always null for this type, so any InterfaceIdx caller must handle a null movement amount.
     */
    @Override
	public Double getVlMovimento() {
		// Nao se usa esse atributo aqui
		return null;
	}

}
