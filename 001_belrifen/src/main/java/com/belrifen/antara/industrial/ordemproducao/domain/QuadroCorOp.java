/*
 * Holds one colour table entry for a company, linking a skin state and an article, both
 * DetalheCaracteristica, to two colour codes, a list of ItemQuadroCorOp rows and user and time
 * stamps. Each setter stores the value and then fires a property change event with the old and new
 * value to listeners added through addPropertyChangeListener. Equality and hashing rest only on
 * idQuadroCorOp, so two instances match only when both have a non-null id and the ids are equal.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class QuadroCorOp implements Serializable {

    private Integer idQuadroCorOp;

    private Empresa empresa;

    private DetalheCaracteristica estadoPele;

    private DetalheCaracteristica artigo;

    private String dmCor1;

    private String dmCor2;
    
    private String usuarioStamp;
    
    private Date dataStamp;

    /**
     * Child rows are kept as the list reference passed to the setter. Changing that list in place
     * fires no event; only a call to setItensQuadrosCoresOp does.
     */
    private List<ItemQuadroCorOp> itensQuadrosCoresOp;
    
    
    /**
     * Listeners hear about every setter call. Setting a property to an equal non-null value, such
     * as the same list reference again, sends no event.
     */
    private PropertyChangeSupport  changeSupport  = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }     

    public QuadroCorOp() {
        super();
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }
    
    public DetalheCaracteristica getArtigo() {
        return artigo;
    }

    /**
     * Article and skin state share the DetalheCaracteristica type, so the property name in each
     * event ("artigo" or "estadoPele") is what tells a listener which one changed.
     */
    public void setArtigo(DetalheCaracteristica artigo) {
        DetalheCaracteristica oldValue = this.artigo;
        this.artigo = artigo;
        changeSupport.firePropertyChange("artigo", oldValue, artigo);
    }

    public DetalheCaracteristica getEstadoPele() {
        return estadoPele;
    }

    public void setEstadoPele(DetalheCaracteristica estadoPele) {
        DetalheCaracteristica oldValue = this.estadoPele;
        this.estadoPele = estadoPele;
 		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
    }

    public Integer getIdQuadroCorOp() {
        return idQuadroCorOp;
    }

    public void setIdQuadroCorOp(Integer idQuadroCorOp) {
        Integer oldValue = this.idQuadroCorOp;
        this.idQuadroCorOp = idQuadroCorOp;
        changeSupport.firePropertyChange("idQuadroCorOp", oldValue, idQuadroCorOp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
    
    public String getDmCor1() {
        return dmCor1;
    }

    public void setDmCor1(String dmCor1) {
        String oldValue = this.dmCor1;
        this.dmCor1 = dmCor1;
        changeSupport.firePropertyChange("dmCor1", oldValue, dmCor1);
    }

    public String getDmCor2() {
        return dmCor2;
    }

    public void setDmCor2(String dmCor2) {
        String oldValue = this.dmCor2;
        this.dmCor2 = dmCor2;
        changeSupport.firePropertyChange("dmCor2", oldValue, dmCor2);
    }
    

    public List<ItemQuadroCorOp> getItensQuadrosCoresOp() {
        return itensQuadrosCoresOp;
    }

    public void setItensQuadrosCoresOp(List<ItemQuadroCorOp> itensQuadrosCoresOp) {
        List<ItemQuadroCorOp> oldValue = this.itensQuadrosCoresOp;
        this.itensQuadrosCoresOp = itensQuadrosCoresOp;
        changeSupport.firePropertyChange("itensQuadrosCoresOp", oldValue, itensQuadrosCoresOp);
    }


    /**
     * Mixes the class name with the id through BeanUtils, so while the id is null every unsaved
     * instance produces the hash of a null id.
     */
    @Override
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), idQuadroCorOp);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }

        if (!(o instanceof QuadroCorOp))
            return false;

        QuadroCorOp castedObj = (QuadroCorOp)o;
        if (idQuadroCorOp != null && castedObj.getIdQuadroCorOp() != null)
            return idQuadroCorOp.equals(castedObj.getIdQuadroCorOp());
        else
            return false;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[QuadroCorOp:");
        buffer.append(" idQuadroCorOp: ");
        buffer.append(idQuadroCorOp);
        buffer.append(" dmCor1: ");
        buffer.append(dmCor1);
        buffer.append(" dmCor2: ");
        buffer.append(dmCor2);        
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);      
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);        
        buffer.append("]");
        return buffer.toString();
    }
}
