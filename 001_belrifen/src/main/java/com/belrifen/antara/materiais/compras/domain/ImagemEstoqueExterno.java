/*
 * Holds a stock quantity of a product at one storage location for a company, with audit stamp and
 * registration time, as a serializable bean. Each setter stores the value, then sends old and new
 * values through one shared PropertyChangeSupport, so a registered listener follows changes made
 * through setters. Equality and hashing depend only on idImagemEstoqueExterno, so two records with
 * the same id count as one no matter what quantity or location they hold.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDateTime;

/**
 * Class ImagemEstoqueExterno.
 */
public class ImagemEstoqueExterno implements Serializable {

    /**
     * Only field read by equals and hashCode; a null value makes the object equal solely to
     * itself.
     */
    private Integer idImagemEstoqueExterno;
    private Empresa empresa;
    private Produto produto;
    private LocalizacaoEstoque localizacaoEstoque;
    /**
     * Boxed Double with no validation; null, zero and negative values are all accepted.
     */
    private Double qtEstoque;
    private Date dataStamp;
    private String usuarioStamp;
    private LocalDateTime dtRegistro;

    /**
	 * Construtor padrão
	 */
	public ImagemEstoqueExterno(){
	}

    /**
     * Shared by all setters and created before the constructor body runs; its listeners receive
     * events for every property.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    
    public Integer getIdImagemEstoqueExterno() {
        return idImagemEstoqueExterno;
    }

    public void setIdImagemEstoqueExterno(Integer idImagemEstoqueExterno) {
        Object oldValue = this.idImagemEstoqueExterno;
        this.idImagemEstoqueExterno = idImagemEstoqueExterno;
        // PropertyChangeSupport skips the event when old and new are equal and non-null, so
        // re-assigning the same id is silent, while null to null still fires.
        changeSupport.firePropertyChange("idImagemEstoqueExterno", oldValue, this.idImagemEstoqueExterno);
    }
    
    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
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
    
    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }

    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        LocalizacaoEstoque oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        // Whether an equal location counts as unchanged depends on LocalizacaoEstoque's equals.
        changeSupport.firePropertyChange("localizacaoEstoque", oldValue, this.localizacaoEstoque);
    }
    
    public Double getQtEstoque() {
        return qtEstoque;
    }

    public void setQtEstoque(Double qtEstoque) {
        Double oldValue = this.qtEstoque;
        this.qtEstoque = qtEstoque;
        changeSupport.firePropertyChange("qtEstoque", oldValue, this.qtEstoque);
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
     * Returns true for the same reference. Otherwise it needs an ImagemEstoqueExterno, or a
     * subclass, whose non-null id equals this one's: ids 3 and 3 match, but 3 and null or null and
     * null do not.
     */
    @Override
    public boolean equals(Object obj) {
        
        if (this == obj) {
            return true;
        }
        
        if (obj == null) {
            return false;
        }
        
        if (!(obj instanceof ImagemEstoqueExterno)) {
            return false;
        }
        
        ImagemEstoqueExterno castedObj = (ImagemEstoqueExterno)obj;
        
        // Without this guard, a null id would throw on the equals call below.
        if ((getIdImagemEstoqueExterno() == null) || (castedObj.getIdImagemEstoqueExterno() == null)) {
            return false;
        }
        return getIdImagemEstoqueExterno().equals(castedObj.getIdImagemEstoqueExterno());
        
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Uses the class name and id only, consistent with equals; changing the id after the
        // object is added to a hash-based collection leaves it filed under the old hash.
        return BeanUtils.calculateHashcode(getClass().getName(), idImagemEstoqueExterno);
    }

    @Override
    public String toString() {
        // Output covers the id, qtEstoque and the stamps only; empresa, produto,
        // localizacaoEstoque and dtRegistro are not printed.
        StringBuffer buffer = new StringBuffer();
        
        buffer.append("[ImagemEstoqueExterno:");
        buffer.append(" idImagemEstoqueExterno: ");
        buffer.append(idImagemEstoqueExterno);
        buffer.append(" qtEstoque: ");
        buffer.append(qtEstoque);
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
     * Same store-then-fire order as the other setters, so listeners see the new value through the
     * getter.
     */
    public void setDtRegistro(LocalDateTime dtRegistro) {
        Object oldValue = this.dtRegistro;
        this.dtRegistro = dtRegistro;
        changeSupport.firePropertyChange("dtRegistro", oldValue, this.dtRegistro);
    }
}
