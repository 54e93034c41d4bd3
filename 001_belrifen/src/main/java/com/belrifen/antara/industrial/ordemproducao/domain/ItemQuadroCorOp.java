/*
 * Holds one row of a QuadroCorOp as a property-change bean: a DetalheCaracteristica in
 * tipoAcabado, the strings dmCor1 and dmCor2, and audit stamps. Identity is the id alone. equals
 * and hashCode look only at idItemQuadroCorOp, so a row without an id equals only itself.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemQuadroCorOp implements Serializable {

    private Integer idItemQuadroCorOp;
    private QuadroCorOp quadroCorOp;
    private DetalheCaracteristica tipoAcabado; 
    private String dmCor1;
    private String dmCor2;
    private Date dataStamp;
    private String usuarioStamp;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(final PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(final PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdItemQuadroCorOp() {
        return idItemQuadroCorOp;
    }

    public void setIdItemQuadroCorOp(Integer idItemQuadroCorOp) {
        Integer oldValue = this.idItemQuadroCorOp;
        this.idItemQuadroCorOp = idItemQuadroCorOp;
        this.changeSupport.firePropertyChange("idItemQuadroCorOp", oldValue, idItemQuadroCorOp);
    }

    public QuadroCorOp getQuadroCorOp() {
        return quadroCorOp;
    }

    public void setQuadroCorOp(QuadroCorOp quadroCorOp) {
        QuadroCorOp oldValue = this.quadroCorOp;
        this.quadroCorOp = quadroCorOp;
        this.changeSupport.firePropertyChange("quadroCorOp", oldValue, quadroCorOp);
    }

    public DetalheCaracteristica getTipoAcabado() {
        return tipoAcabado;
    }

    public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
        DetalheCaracteristica oldValue = this.tipoAcabado;
        this.tipoAcabado = tipoAcabado;
        this.changeSupport.firePropertyChange("tipoAcabado", oldValue, tipoAcabado);
    }


    public String getDmCor1() {
        return dmCor1;
    }

    public void setDmCor1(String dmCor1) {
        String oldValue = this.dmCor1;
        this.dmCor1 = dmCor1;
        this.changeSupport.firePropertyChange("dmCor1", oldValue, dmCor1);
    }


    public String getDmCor2() {
        return dmCor2;
    }

    public void setDmCor2(String dmCor2) {
        String oldValue = this.dmCor2;
        this.dmCor2 = dmCor2;
        this.changeSupport.firePropertyChange("dmCor2", oldValue, dmCor2);
    }


    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }


    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }


    @Override
    public int hashCode() {
        // Built only from the class name and the id, matching equals, which compares only ids.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idItemQuadroCorOp);
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        // instanceof also accepts subclasses, so a subclass instance with the same id compares
        // equal.
        if (!(o instanceof ItemQuadroCorOp)) {
            return false;
        }
        
        final ItemQuadroCorOp castedObj = (ItemQuadroCorOp) o;

        // Example: two new rows with null ids are not equal even when their colors match, while
        // rows that both have id 5 are equal whatever their other fields hold.
        if (this.idItemQuadroCorOp != null && castedObj.getIdItemQuadroCorOp() != null) {
            return this.idItemQuadroCorOp.equals(castedObj.getIdItemQuadroCorOp());
        } else {
            return false;
        }
    }
    
    @Override
    public String toString() {
        // Prints the id, both color strings and the stamps; quadroCorOp and tipoAcabado are left
        // out of the text.
        final StringBuffer buffer = new StringBuffer();
        buffer.append("[ItemQuadroCorOp:");
        buffer.append("idItemQuadroCorOp:");
        buffer.append(this.idItemQuadroCorOp);
        buffer.append(" dmCor1: ");
        buffer.append(this.dmCor1);
        buffer.append(" dmCor2: ");
        buffer.append(this.dmCor2);
        buffer.append("dataStamp:");
        buffer.append(dataStamp);
        buffer.append("usuarioStamp:");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }
}
