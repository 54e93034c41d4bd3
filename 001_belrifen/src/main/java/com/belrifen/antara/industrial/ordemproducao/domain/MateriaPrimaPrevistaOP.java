/*
 * Links an OrdemProducao to a Produto with a Double percentage, peMateriaPrima, and presents it as
 * a table row through three AnnotatedTableColumn getters: the formatted order at column 0, the
 * formatted product at 1 and the raw percentage at 2. Setters fire change events through the
 * shared changeSupport, passing the field after assignment as the new value. Equality depends only
 * on idMateriaPrimaPrevistaOP.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/** 
 * Representa a classe de negocios MateriaPrimaPrevistaOP. 
 */ 

public class MateriaPrimaPrevistaOP implements Serializable{ 

    private Integer idMateriaPrimaPrevistaOP;
    private OrdemProducao ordemProducao; 
    private Double peMateriaPrima;
    private Produto produto;    

    private Date dataStamp;
    private String usuarioStamp;
    /**
     * Shared by all setters. Listeners added through addPropertyChangeListener hear every property
     * and must check the event's name.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public MateriaPrimaPrevistaOP() {
        super();
    }
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }    
    
    public Integer getIdMateriaPrimaPrevistaOP() {
        return idMateriaPrimaPrevistaOP;
    }
    
    public void setIdMateriaPrimaPrevistaOP(Integer idMateriaPrimaPrevistaOP) {
        Integer oldValue = this.idMateriaPrimaPrevistaOP;
        this.idMateriaPrimaPrevistaOP = idMateriaPrimaPrevistaOP;
        changeSupport.firePropertyChange("idMateriaPrimaPrevistaOP", oldValue, this.idMateriaPrimaPrevistaOP);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    @AnnotatedTableColumn(column = 0, columnNameKey = "ORDEM_PRODUCAO")
    public String getOrdemProducaoFormatted(){
        // Returns null instead of calling toFormatedString when no order is set, so the column
        // getter never dereferences a null order.
        return ordemProducao != null ? ordemProducao.toFormatedString():null;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        OrdemProducao oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, this.ordemProducao);
    }

    /**
     * Numbered 2, after the product getter's 1, even though it is declared before that getter in
     * the source.
     */
    @AnnotatedTableColumn(column = 2, columnNameKey = "PERCENTUAL")
    public Double getPeMateriaPrima() {
        return peMateriaPrima;
    }

    public void setPeMateriaPrima(Double peMateriaPrima) {
        Double oldValue = this.peMateriaPrima;
        this.peMateriaPrima = peMateriaPrima;
        changeSupport.firePropertyChange("peMateriaPrima", oldValue, this.peMateriaPrima);
    }

    public Produto getProduto() {
        return produto;
    }

    @AnnotatedTableColumn(column = 1, columnNameKey = "PRODUTO")
    public String getProdutoFormatted() {
        // Applies the same null guard to the product, returning null when none is set.
        return produto != null ? produto.toFormattedString():null;
    }

    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, this.produto);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
    }
    
    @Override
    public int hashCode(){
      // Built from the class name and the id only, matching equals below, which also ignores the
      // order, product and percentage.
      return BeanUtils.calculateHashcode(getClass().getName(), idMateriaPrimaPrevistaOP);
    }
    
    @Override
    public boolean equals(Object o) { 

        if(this == o) return true;
        if(o == null) return false;
        if(!(o instanceof MateriaPrimaPrevistaOP)) return false;

        MateriaPrimaPrevistaOP castedObj = (MateriaPrimaPrevistaOP) o;
        // If either side has no id, the result is false, so two unsaved rows for the same order
        // and product stay distinct. For example, ids 3 and 3 give true, while null and null give
        // false.
        if(this.idMateriaPrimaPrevistaOP == null || castedObj.getIdMateriaPrimaPrevistaOP() == null) return false;
        return (this.idMateriaPrimaPrevistaOP.equals(castedObj.getIdMateriaPrimaPrevistaOP()));
    }    
}
