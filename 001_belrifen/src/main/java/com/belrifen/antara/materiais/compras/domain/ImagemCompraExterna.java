/*
 * Holds one purchase record of a product for a company as a serializable bean: its purchase date,
 * purchase type, quantity, audit stamp and registration time. Each setter first stores the new
 * value and then reports the old and new values through one shared PropertyChangeSupport, so any
 * listener added with addPropertyChangeListener sees changes made through the setters. Identity
 * rests only on idImagemCompraExterna, because equals and hashCode read nothing else. So the id
 * should be set before the object goes into a hash-based collection.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.enums.RequisicaoPedidoEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Class ImagemCompraExterna.
 */
public class ImagemCompraExterna implements Serializable {

    /**
     * Sole key for equals and hashCode; while it is null the instance equals only itself.
     */
    private Integer idImagemCompraExterna;
    private Empresa empresa;
    private Produto produto;
    private LocalDate dtCompra;
    private RequisicaoPedidoEnum dmTipoCompra;
    /**
     * Boxed, so it may be null; no sign or range check is done here or in the setter.
     */
    private Double qtCompra;
    private Date dataStamp;
    private String usuarioStamp;
    private LocalDateTime dtRegistro;

    /**
	 * Construtor padrão
	 */
	public ImagemCompraExterna(){
	}

    /**
     * One instance per bean, with this bean as the event source. Field initializers run before the
     * constructor body, so it exists before any setter can be called.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener added here hears every property. PropertyChangeSupport sends no event when the
     * old and new values are equal and non-null, so setting the same value twice notifies only
     * once.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    
    public Integer getIdImagemCompraExterna() {
        return idImagemCompraExterna;
    }

    public void setIdImagemCompraExterna(Integer idImagemCompraExterna) {
        Object oldValue = this.idImagemCompraExterna;
        this.idImagemCompraExterna = idImagemCompraExterna;
        // The event fires after the assignment, so a listener that calls the getter already sees
        // the new value.
        changeSupport.firePropertyChange("idImagemCompraExterna", oldValue, this.idImagemCompraExterna);
    }
    
    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        // Empresa's own equals decides whether re-setting an equal company is silent.
        changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
    }
    
    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, this.produto);
    }
    
    public LocalDate getDtCompra() {
        return dtCompra;
    }

    public void setDtCompra(LocalDate dtCompra) {
        Object oldValue = this.dtCompra;
        this.dtCompra = dtCompra;
        changeSupport.firePropertyChange("dtCompra", oldValue, this.dtCompra);
    }
    
    public RequisicaoPedidoEnum getDmTipoCompra() {
        return dmTipoCompra;
    }

    public void setDmTipoCompra(RequisicaoPedidoEnum dmTipoCompra) {
        RequisicaoPedidoEnum oldValue = this.dmTipoCompra;
        this.dmTipoCompra = dmTipoCompra;
        changeSupport.firePropertyChange("dmTipoCompra", oldValue, this.dmTipoCompra);
    }
    
    public Double getQtCompra() {
        return qtCompra;
    }

    public void setQtCompra(Double qtCompra) {
        Double oldValue = this.qtCompra;
        this.qtCompra = qtCompra;
        changeSupport.firePropertyChange("qtCompra", oldValue, this.qtCompra);
    }
    
    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
    }
    
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
    }
    

    /**
     * Distinct objects match only by non-null equal ids. For example, ids 7 and 7 give true, 7 and
     * 8 give false, and null and null give false. The instanceof test also accepts subclass
     * instances.
     */
    @Override
    public boolean equals(Object obj) {
        
        if (this == obj) {
            return true;
        }
        
        if (obj == null) {
            return false;
        }
        
        if (!(obj instanceof ImagemCompraExterna)) {
            return false;
        }
        
        ImagemCompraExterna castedObj = (ImagemCompraExterna)obj;
        
        // Unsaved objects with a null id never equal another instance; only the reference check
        // above can return true for them.
        if ((getIdImagemCompraExterna() == null) || (castedObj.getIdImagemCompraExterna() == null)) {
            return false;
        }
        return getIdImagemCompraExterna().equals(castedObj.getIdImagemCompraExterna());
        
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Built from the class name and the id only, which keeps it in step with equals. If the id
        // changes while the object is stored in a HashSet or HashMap, the object stays under its
        // old hash.
        return BeanUtils.calculateHashcode(getClass().getName(), idImagemCompraExterna);
    }

    @Override
    public String toString() {
        // Prints the id, dtCompra, qtCompra and the two stamp fields; empresa, produto,
        // dmTipoCompra and dtRegistro are left out. Null fields print as the text null.
        StringBuffer buffer = new StringBuffer();
        
        buffer.append("[ImagemCompraExterna:");
        buffer.append(" idImagemCompraExterna: ");
        buffer.append(idImagemCompraExterna);
        buffer.append(" dtCompra: ");
        buffer.append(dtCompra);
        buffer.append(" qtCompra: ");
        buffer.append(qtCompra);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("]");
        
        return buffer.toString();
    }



    public LocalDateTime getDtRegistro() {
        return dtRegistro;
    }

    /**
     * Fires under the name dtRegistro like the other setters, but toString does not show this
     * field.
     */
    public void setDtRegistro(LocalDateTime dtRegistro) {
        Object oldValue = this.dtRegistro;
        this.dtRegistro = dtRegistro;
        changeSupport.firePropertyChange("dtRegistro", oldValue, this.dtRegistro);
    }
}
