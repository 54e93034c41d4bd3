/*
 * Pairs a code string (cdProdutoDePara) with a Produto and an Empresa, plus stamp fields. Setters
 * store the value and fire a property change through one PropertyChangeSupport. The getters for
 * id, code, product and company carry AnnotatedTableColumn metadata giving their column position
 * and label key. The class defines no equals or hashCode, so instances compare by identity.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ProdutoDePara implements Serializable {
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    private Integer idProdutoDePara;
    private String cdProdutoDePara;
    private Produto produto;
    private Empresa empresa;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * Columns are numbered 0 to 3 in the order id, code, product, company, each with its own label
     * key.
     */
    @AnnotatedTableColumn(column = 0, columnNameKey = "CODIGO")
    public Integer getIdProdutoDePara() {
        return idProdutoDePara;
    }

    public void setIdProdutoDePara(Integer idProdutoDePara) {
        // oldValue is typed Object here, which changes nothing: firePropertyChange takes Objects
        // and still skips the event when old and new values are equal and non-null.
        Object oldValue = this.idProdutoDePara;
        this.idProdutoDePara = idProdutoDePara;
        changeSupport.firePropertyChange("idProdutoDePara", oldValue, idProdutoDePara);
    }

    @AnnotatedTableColumn(column = 1, columnNameKey = "CODIGO_PRODUTO")
    public String getCdProdutoDePara() {
        return cdProdutoDePara;
    }

    public void setCdProdutoDePara(String cdProdutoDePara) {
        Object oldValue = this.cdProdutoDePara;
        this.cdProdutoDePara = cdProdutoDePara;
        changeSupport.firePropertyChange("cdProdutoDePara", oldValue, cdProdutoDePara);
    }

    @AnnotatedTableColumn(column = 2, columnNameKey = "PRODUTO")
    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    @AnnotatedTableColumn(column = 3, columnNameKey = "EMPRESA")
    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    /**
     * The stamp fields carry no AnnotatedTableColumn and are set only through these setters;
     * nothing in the class fills them in.
     */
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
	
}
