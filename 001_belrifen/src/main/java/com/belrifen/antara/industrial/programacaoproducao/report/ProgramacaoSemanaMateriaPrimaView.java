/*
 * Serializable bean for one report row. It holds order identifiers, product code and name, two
 * unit codes with two quantities, a Double and a linked ProdutoCouroView. Every setter stores the
 * new value and then announces the change through one shared PropertyChangeSupport, so listeners
 * added through addPropertyChangeListener see each update. Four read-only getters take their
 * values from the linked ProdutoCouroView and fall back to an empty string when none is set.
 * Equality and hashing depend only on id.
 */
package com.belrifen.antara.industrial.programacaoproducao.report;

import com.belrifen.antara.materiais.estoquecouro.report.ProdutoCouroView;

public class ProgramacaoSemanaMateriaPrimaView implements java.io.Serializable{

    private Integer id;
    private Integer idOrdemProducao;
    private Integer nrOrdemProducaoOrigem;
    private String cdProduto;
    private String nmProduto;
    private String cdUnidadeMedida;
    private String cdUnidadeMedidaGer;
    /**
     * Source of getCdClasse, getCdTamanho, getCdSubTipo and getCdTipoPelo. Those derived
     * properties fire no events of their own, so listeners learn of them only through the
     * "produtoCouroView" event.
     */
    private ProdutoCouroView produtoCouroView;
    /**
     * Declared as Number, so any numeric subclass is accepted. Values of different subclasses,
     * such as Integer 1 and Double 1.0, are not equal, so replacing one with the other still fires
     * an event.
     */
    private Number qtProduto;
    private Number qtProdutoGer;
    private Double peMateriaPrima;
    


    /**
     * Built with this bean as the event source and shared by every setter, so one registered
     * listener receives changes to all properties.
     */
    private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);


    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }


    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


    /**
     * Each setter reads the old value before assigning, so the event carries both values.
     * PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting the
     * same id twice notifies listeners only once.
     */
    public void setId(Integer id) {
        Object oldValue = this.id;
        this.id = id;
        changeSupport.firePropertyChange("id", oldValue, id);
    }


    public Integer getId() {
        return id;
    }


    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }


    public void setIdOrdemProducao(Integer idOrdemProducao) {
        Object oldValue = this.idOrdemProducao;
        this.idOrdemProducao = idOrdemProducao;
        changeSupport.firePropertyChange("idOrdemProducao", oldValue, idOrdemProducao);
    }

    public Integer getNrOrdemProducaoOrigem() {
        return nrOrdemProducaoOrigem;
    }


    public void setNrOrdemProducaoOrigem(Integer nrOrdemProducaoOrigem) {
        Object oldValue = this.nrOrdemProducaoOrigem;
        this.nrOrdemProducaoOrigem = nrOrdemProducaoOrigem;
        changeSupport.firePropertyChange("nrOrdemProducaoOrigem", oldValue, nrOrdemProducaoOrigem);
    }


    public String getCdProduto() {
        return cdProduto;
    }


    public void setCdProduto(String cdProduto) {
        Object oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }


    public String getNmProduto() {
        return nmProduto;
    }


    public void setNmProduto(String nmProduto) {
        Object oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }


    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }


    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        Object oldValue = this.cdUnidadeMedida;
        this.cdUnidadeMedida = cdUnidadeMedida;
        changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
    }
    
    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }


    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        Object oldValue = this.cdUnidadeMedidaGer;
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
        changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer);
    }


    public Number getQtProduto() {
        return qtProduto;
    }


    public void setQtProduto(Number qtProduto) {
        Object oldValue = this.qtProduto;
        this.qtProduto = qtProduto;
        changeSupport.firePropertyChange("qtProduto", oldValue, qtProduto);
    }

    public Number getQtProdutoGer() {
        return qtProdutoGer;
    }


    public void setQtProdutoGer(Number qtProdutoGer) {
        Object oldValue = this.qtProdutoGer;
        this.qtProdutoGer = qtProdutoGer;
        changeSupport.firePropertyChange("qtProdutoGer", oldValue, qtProdutoGer);
    }


    public Double getPeMateriaPrima() {
        return peMateriaPrima;
    }


    public void setPeMateriaPrima(Double peMateriaPrima) {
        Object oldValue = this.peMateriaPrima;
        this.peMateriaPrima = peMateriaPrima;
        changeSupport.firePropertyChange("peMateriaPrima", oldValue, peMateriaPrima);
    }


    public ProdutoCouroView getProdutoCouroView() {
        return produtoCouroView;
    }


    public void setProdutoCouroView(ProdutoCouroView produtoCouroView) {
        Object oldValue = this.produtoCouroView;
        this.produtoCouroView = produtoCouroView;
        changeSupport.firePropertyChange("produtoCouroView", oldValue, produtoCouroView);
    }
    
    /**
     * Returns "" rather than null when no product view is linked, so report cells show blank. When
     * a view is linked, its value is returned unchanged, which may itself be null.
     */
    public String getCdClasse() {
        return getProdutoCouroView() == null ? "" : getProdutoCouroView().getCdClasse();
    }

    public String getCdTamanho() {
        return getProdutoCouroView() == null ? "" : getProdutoCouroView().getCdTamanho();
    }

    public String getCdSubTipo() {
        return getProdutoCouroView() == null ? "" : getProdutoCouroView().getCdSubTipo();
    }
    
    public String getCdTipoPelo() {
         return getProdutoCouroView() == null ? "" : getProdutoCouroView().getCdTipoPelo();
    }
    

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        // An instanceof check, so instances of subclasses can also compare equal.
        if (!(o instanceof ProgramacaoSemanaMateriaPrimaView)) {
            return false;
        }
        final ProgramacaoSemanaMateriaPrimaView castedObj = (ProgramacaoSemanaMateriaPrimaView)o;

        // Two distinct objects are equal only when both ids are non-null and equal. For example,
        // ids 5 and 5 give true, while null and null give false unless both references point to
        // the same object, which the identity check above already caught.
        if (null != this.getId() && null != castedObj.getId()) {
            return this.getId().equals(castedObj.getId());
        } else {
            return false;
        }
    }


    /**
     * Combines the class name with id alone. Objects that equal() accepts share the same id, so
     * they produce the same inputs here.
     */
    public int hashCode() {
        return com.belrifen.util.BeanUtils.calculateHashcode(this.getClass().getName(), this.id);
    }


    /**
     * Prints only id, idOrdemProducao and cdProduto, for example
     * "[ProgramacaoSemanaMateriaPrimaView: id: 3 idOrdemProducao: 10 cdProduto: A1]". Unset fields
     * appear as "null".
     */
    public String toString() {
        final StringBuffer buffer = new StringBuffer();

        buffer.append("[ProgramacaoSemanaMateriaPrimaView:");
        buffer.append(" id: ").append(this.id);
        buffer.append(" idOrdemProducao: ").append(this.idOrdemProducao);
        buffer.append(" cdProduto: ").append(this.cdProduto);
        buffer.append("]");

        return buffer.toString();
    }

}
