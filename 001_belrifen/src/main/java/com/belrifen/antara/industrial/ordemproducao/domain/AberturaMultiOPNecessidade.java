/*
 * Describes one required product within an AberturaMultiOP: planned and real quantities, the
 * planning unit, a ComponenteItem reference and the AberturaMultiOPItem entries listed under it.
 * Its sequencia orders it among its siblings; AberturaMultiOP.add assigns it, and compareTo sorts
 * on it, which renumerarSequenciasNecessidades relies on. Every setter fires a PropertyChangeEvent
 * through changeSupport, and add and remove maintain the itens list, with add setting each item's
 * back-reference. Equality rests on the id alone.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.componentes.domain.ComponenteItem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class AberturaMultiOPNecessidade implements Serializable, Comparable<AberturaMultiOPNecessidade> {

    private Integer idAberturaMultiOPNecessidade;
    private AberturaMultiOP abertura;
    private Integer         sequencia;
    private Produto       produto;
    private Double          qtdePrevista;
    private Double          qtdeReal;
    private UnidadeMedida unidadePrevisao;

    private ComponenteItem componenteItem;
    private List<AberturaMultiOPItem>     itens;
    private String  usuarioStamp;
    private Date dataStamp;

    /**
     * Copies only the product from the given ComponenteItem; componenteItem itself stays null
     * until setComponenteItem is called, and a null argument yields the same empty object as the
     * no-arg constructor.
     */
    public AberturaMultiOPNecessidade(ComponenteItem item) {

        this();
        if (item != null) {
            this.setProduto(item.getProduto());
        }

    }

    public AberturaMultiOPNecessidade() {
    }

    /**
     * Declared after the constructors, but its initializer runs during construction before any
     * constructor body, so setProduto in the ComponenteItem constructor finds it non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {

        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {

        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdAberturaMultiOPNecessidade() {

        return idAberturaMultiOPNecessidade;
    }

    public void setIdAberturaMultiOPNecessidade(Integer idAberturaMultiOPNecessidade) {

        Object oldValue = this.idAberturaMultiOPNecessidade;
        this.idAberturaMultiOPNecessidade = idAberturaMultiOPNecessidade;
        changeSupport.firePropertyChange("idAberturaMultiOPNecessidade", oldValue, idAberturaMultiOPNecessidade);
    }

    public AberturaMultiOP getAbertura() {

        return abertura;
    }

    public void setAbertura(AberturaMultiOP abertura) {

        Object oldValue = this.abertura;
        this.abertura = abertura;
        changeSupport.firePropertyChange("abertura", oldValue, abertura);
    }

    public Integer getSequencia() {

        return sequencia;
    }

    /**
     * Assigned by AberturaMultiOP.add as the list size and rewritten by
     * renumerarSequenciasNecessidades; compareTo needs it non-null.
     */
    public void setSequencia(Integer sequencia) {

        Object oldValue = this.sequencia;
        this.sequencia = sequencia;
        changeSupport.firePropertyChange("sequencia", oldValue, sequencia);
    }

    public Produto getProduto() {

        return produto;
    }

    public void setProduto(Produto produto) {

        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public Double getQtdePrevista() {

        return qtdePrevista;
    }

    public void setQtdePrevista(Double qtdePrevista) {

        Object oldValue = this.qtdePrevista;
        this.qtdePrevista = qtdePrevista;
        changeSupport.firePropertyChange("qtdePrevista", oldValue, qtdePrevista);
    }

    public Double getQtdeReal() {

        return qtdeReal;
    }

    public void setQtdeReal(Double qtdeReal) {

        Object oldValue = this.qtdeReal;
        this.qtdeReal = qtdeReal;
        changeSupport.firePropertyChange("qtdeReal", oldValue, qtdeReal);
    }

    public UnidadeMedida getUnidadePrevisao() {

        return unidadePrevisao;
    }

    public void setUnidadePrevisao(UnidadeMedida unidadePrevisao) {

        Object oldValue = this.unidadePrevisao;
        this.unidadePrevisao = unidadePrevisao;
        changeSupport.firePropertyChange("unidadePrevisao", oldValue, unidadePrevisao);
    }
    public ComponenteItem getComponenteItem() {
        return componenteItem;
    }

    public void setComponenteItem(ComponenteItem componenteItem) {

        Object oldValue = this.componenteItem;
        this.componenteItem = componenteItem;
        changeSupport.firePropertyChange("componenteItem", oldValue, componenteItem);
    }

    public List<AberturaMultiOPItem> getItens() {
        return itens;
    }

    public void setItens(List<AberturaMultiOPItem> itens) {

        Object oldValue = this.itens;
        this.itens = itens;
        changeSupport.firePropertyChange("itens", oldValue, itens);
    }

    /**
     * Ignores null, creates the list on the first add (which fires an itens event through
     * setItens), appends and points the item back to this necessidade; adding the same item twice
     * stores it twice.
     */
    public void add(AberturaMultiOPItem item) {

        if (item == null) {
            return;
        }
        if (this.getItens() == null) {
            this.setItens(new java.util.ArrayList<AberturaMultiOPItem>());
        }
        this.getItens().add(item);
        item.setNecessidade(this);
    }

    /**
     * Takes the first equal item out of the list; the item's necessidade back-reference is left as
     * it was.
     */
    public void remove(AberturaMultiOPItem item) {

        if (item == null) {
            return;
        }
        if (this.getItens() == null) {
            return;
        }
        this.getItens().remove(item);
    }

    public boolean hasItens() {
        return (CollectionsUtil.isNotEmpty(this.getItens()));
    }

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

    /**
     * Equal only by idAberturaMultiOPNecessidade; an instance without an id equals only itself, so
     * AberturaMultiOP.remove on an unsaved necessidade matches only that very instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }

        if (!(o instanceof AberturaMultiOPNecessidade)) {
            return false;
        }

        AberturaMultiOPNecessidade castedObj = (AberturaMultiOPNecessidade) o;

        if (this.getIdAberturaMultiOPNecessidade() == null) {
            return false;
        }
        if (castedObj.getIdAberturaMultiOPNecessidade() == null) {
            return false;
        }

        return this.getIdAberturaMultiOPNecessidade().equals(castedObj.getIdAberturaMultiOPNecessidade());

    }

    /**
     * Combines the class name and the id through BeanUtils.calculateHashcode, consistent with
     * equals, which also compares only the id.
     */
    @Override
    public int hashCode() {

        return (BeanUtils.calculateHashcode(this.getClass().getName(),
                this.getIdAberturaMultiOPNecessidade()));
    }

    /**
     * Orders by sequencia ascending, so 3 comes before 7. Two different necessidades sharing a
     * sequencia compare as 0 even when equals says they differ, and a null sequencia on either
     * side throws NullPointerException.
     */
    @Override
    public int compareTo(AberturaMultiOPNecessidade o) {

        return (this.getSequencia().compareTo(o.getSequencia()));
    }

}
