/*
 * Holds one indexed value attached to a MovimentoImobilizado: the movement amount, an economic
 * index value, the ParametroIndexador in force and audit stamps (user and date). Every setter
 * stores the new value and then fires a PropertyChangeEvent through the instance's own
 * PropertyChangeSupport, so listeners added with addPropertyChangeListener see each change. The
 * getters and setters marked @Override implement InterfaceIdx, which lets other code handle this
 * object through that interface. Identity rests only on idMovimentoImobilizadoIdx: equals and
 * hashCode read no other field, so the id should be set before the object goes into a hashed
 * collection.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class MovimentoImobilizadoIdx implements Serializable, InterfaceIdx {

    private Integer idMovimentoImobilizadoIdx;
    private Double vlMovimento;
    private Double vlIndEconomico;
    private Date dataStamp;
    private String usuarioStamp;
    private ParametroIndexador parametroIndexador;
    private MovimentoImobilizado movimentoImobilizado;
    
    
    /**
     * One support object per instance, with this bean as the event source; PropertyChangeSupport
     * skips the event when the old and new values are equal and non-null, so setting the same
     * value twice notifies once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);      
  
    public Integer getIdMovimentoImobilizadoIdx() {
        return this.idMovimentoImobilizadoIdx;
    }
    
    public void setIdMovimentoImobilizadoIdx(Integer idMovimentoImobilizadoIdx) {
        Integer oldValue = this.idMovimentoImobilizadoIdx;
        this.idMovimentoImobilizadoIdx = idMovimentoImobilizadoIdx;
        this.changeSupport.firePropertyChange("idMovimentoImobilizadoIdx", oldValue, idMovimentoImobilizadoIdx);
    }
    
    @Override
    public Double getVlMovimento() {
        return vlMovimento;
    }

    public void setVlMovimento(Double vlMovimento) {
        Double oldValue = this.vlMovimento;
        this.vlMovimento = vlMovimento;
        this.changeSupport.firePropertyChange("vlMovimento", oldValue, vlMovimento);
    }

    @Override
    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }

    @Override
    public void setVlIndEconomico(Double vlIndEconomico) {
        Double oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        this.changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
    }
    
    public Date getDataStamp() {
        return this.dataStamp;
    }
    
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }    
    
    @Override
    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }
    
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }      
    
    @Override
    public ParametroIndexador getParametroIndexador() {
        return this.parametroIndexador;
    }

    @Override
    public void setParametroIndexador(ParametroIndexador parametroIndexador) {
        ParametroIndexador oldValue = this.parametroIndexador;
        this.parametroIndexador = parametroIndexador;
        this.changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
    }

    public MovimentoImobilizado getMovimentoImobilizado() {
        return movimentoImobilizado;
    }

    public void setMovimentoImobilizado(MovimentoImobilizado movimentoImobilizado) {
        MovimentoImobilizado oldValue = this.movimentoImobilizado;
        this.movimentoImobilizado = movimentoImobilizado;
        this.changeSupport.firePropertyChange("movimentoImobilizado", oldValue, movimentoImobilizado);
    } 

    /**
     * Registered listeners receive events for every property name; this class has no overload that
     * filters by property.
     */
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        changeSupport.addPropertyChangeListener(propertyChangeListener);
    }

    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        changeSupport.removePropertyChangeListener(propertyChangeListener);
    }

    @Override
    public boolean equals(Object o) {
        // Identity is checked first, so an instance equals itself even while its id is still null.
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof MovimentoImobilizadoIdx)) {
            return false;
        }
        final MovimentoImobilizadoIdx castedObj = (MovimentoImobilizadoIdx) o;
        // Objects compare by id only when both have one; if either id is null the result is false,
        // so two unsaved instances are equal only to themselves. Amounts, indexer and parent
        // movement play no part.
        if (this.getIdMovimentoImobilizadoIdx() != null && castedObj.getIdMovimentoImobilizadoIdx() != null) {
            final Integer pk1 = this.getIdMovimentoImobilizadoIdx();
            final Integer pk2 = castedObj.getIdMovimentoImobilizadoIdx();
            return pk1.equals(pk2);
        }
        return false;
    }

    @Override
    public String toString() {
        // Prints only the id and the two amounts; parametroIndexador, movimentoImobilizado and the
        // stamps are left out, so printing never calls into those related objects.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[MovimentoImobilizadoIdx:");
        buffer.append(" idMovimentoImobilizadoIdx: ");
        buffer.append(this.idMovimentoImobilizadoIdx);
        buffer.append(" vlMovimento: ");
        buffer.append(this.vlMovimento);
        buffer.append(" vlIndEconomico: ");
        buffer.append(this.vlIndEconomico);
        buffer.append("]");
        return buffer.toString();
    }

    @Override
    public int hashCode() {
        // Built from the class name and the id only, which keeps it in step with equals: objects
        // equal by id hand the same two inputs over. Because the id feeds the hash, changing it
        // while the object is a HashSet member or HashMap key leaves it filed under the old hash.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.getIdMovimentoImobilizadoIdx());
    }
}
