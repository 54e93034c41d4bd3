/*
 * Describes one image of a product: its raw bytes, a name, the owning product and company, and the
 * user and date of the last change. Each setter captures the previous value, stores the new one
 * and fires a property change through a single PropertyChangeSupport. Equality and hashing depend
 * on idProdutoImagem alone.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * Classe de Dados representando uma Imagem do Produto
 */
public class ProdutoImagem implements Serializable {
    private Integer idProdutoImagem;
    private Empresa empresa;
    private Produto produto;
    private String nmImage;
    private Date dataStamp;
    private String usuarioStamp;
    private byte[] imageByteArray;

    /**
     * Per-instance listener list with this bean as the source. Events are skipped when old and new
     * are equal and non-null.
     */
    private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);
    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


    /**
     * Retorna o idProdutoImagem
     * @return Integer
     */
    public Integer getIdProdutoImagem() {
        return this.idProdutoImagem;
    }

    /**
     * Define o idProdutoImagem
     * @param newValue
     */
    public void setIdProdutoImagem(Integer newValue) {
        // The old value is captured first so that the event carries both states. Without it, old
        // and new would match and no event would fire.
        Object oldValue = this.idProdutoImagem;
        this.idProdutoImagem = newValue;
        changeSupport.firePropertyChange("idProdutoImagem", oldValue, newValue);
    }

    public Produto getProduto() {
        return this.produto;
    }

    public void setProduto(Produto newValue) {
        Object oldValue = this.produto;
        this.produto = newValue;
        changeSupport.firePropertyChange("produto", oldValue, newValue);
    }

    public Empresa getEmpresa() {
        return this.empresa;
    }

    public void setEmpresa(Empresa newValue) {
        Object oldValue = this.empresa;
        this.empresa = newValue;
        changeSupport.firePropertyChange("empresa", oldValue, newValue);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String newValue) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = newValue;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, newValue);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date newValue) {
        Object oldValue = this.dataStamp;
        this.dataStamp = newValue;
        changeSupport.firePropertyChange("dataStamp", oldValue, newValue);
    }

    public String getNmImage() {
        return this.nmImage;
    }

    public void setNmImage(String newValue) {
        Object oldValue = this.nmImage;
        this.nmImage = newValue;
        changeSupport.firePropertyChange("nmImage", oldValue, newValue);
    }

    public byte[] getImageByteArray() {
        return imageByteArray;
    }

    public void setImageByteArray(byte[] newValue) {
        // PropertyChangeSupport compares with equals, which for arrays is reference identity.
        // Passing the same array again after editing its bytes fires nothing, while a new array
        // with identical bytes does fire. The getter returns the stored array itself, so edits
        // made through it change this bean without going through this setter.
        Object oldValue = this.imageByteArray;
        this.imageByteArray = newValue;
        changeSupport.firePropertyChange("imageByteArray", oldValue, newValue);
    }

    /**
     * Compara se dois objetos da mesma classe são iguais
     * @param obj
     * @return boolean
     */
    public boolean equals(Object obj) {
        if (this == obj) { return true; }
        if (obj == null) { return false; }
        if (!(obj instanceof ProdutoImagem)) { return false; }
        ProdutoImagem castedObj = (ProdutoImagem)obj;
        // Ids are read through the getters, and a null id on either side gives false. Two unsaved
        // images are therefore distinct unless they are the same reference.
        if (this.getIdProdutoImagem() != null && castedObj.getIdProdutoImagem() != null) {
            return this.getIdProdutoImagem().equals(castedObj.getIdProdutoImagem());
        }
        return false;
    }

    public int hashCode() {
        // The class name and id feed BeanUtils, so equal ids hash alike, matching equals. Keep the
        // id fixed while the bean sits in a hash-based collection.
        int intIdHash = BeanUtils.calculateHashcode(getClass().getName(), this.idProdutoImagem);
        return intIdHash;
    }

    /**
     * Conversão para uma valor Textual
     * @return String
     */
    public String toString() {
        // Image bytes and related objects are left out, so the text stays short however large the
        // image is.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[").append("ProdutoImagem").append(":");
        buffer.append(" idProdutoImagem: ").append(this.idProdutoImagem);
        buffer.append(" nmImage: ").append(this.nmImage);
        buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
        buffer.append(" dataStamp: ").append(this.dataStamp);
        buffer.append("]");
        return buffer.toString();
    }
}
