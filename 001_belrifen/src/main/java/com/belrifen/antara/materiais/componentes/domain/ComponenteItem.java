/*
 * Holds one component line of a ListaComponenteVersao: a Produto, a TipoCalculoComponente, net,
 * gross and total quantities, a waste percentage, notes and an audit stamp. Every setter notifies
 * listeners registered through the shared PropertyChangeSupport. calculaConsumoBruto gets the
 * gross quantity by adding to the net quantity a waste amount that the private calculaDesperdicio
 * derives from the percentage. It stores that result through setQtConsumoBruto, so listeners see
 * the new value. Equality and hashing depend only on the id, not on the item's content.
 */
package com.belrifen.antara.materiais.componentes.domain;

import com.belrifen.antara.enums.TipoCalculoComponente;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Componente item. 
 * 
 */
public class ComponenteItem implements Serializable {

    private Integer id;
    private Integer sequencia;
    /**
     * Back-reference to the owning version; ListaComponenteVersao.addComponenteItem sets it when
     * the item is added there.
     */
    private ListaComponenteVersao versao;
    private Produto produto;
    private TipoCalculoComponente tipoCalculo;
    private Double qtConsumoLiquido;
    private Double percentualDesperdicio;
    /**
     * Written by calculaConsumoBruto from qtConsumoLiquido and percentualDesperdicio; that
     * calculation never touches qtConsumoTotal.
     */
    private Double qtConsumoBruto;
    private Double qtConsumoTotal;
    private String txObservacao;
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * One support object per instance: each setter reads the old value, assigns, then fires, and
     * PropertyChangeSupport skips the event when old and new are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public ComponenteItem() {
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer value) {
        Object oldValue = this.id;
        this.id = value;
        changeSupport.firePropertyChange("id", oldValue, value);
    }

    public Integer getSequencia() {
        return this.sequencia;
    }

    public void setSequencia(Integer value) {
        Object oldValue = this.sequencia;
        this.sequencia = value;
        changeSupport.firePropertyChange("sequencia", oldValue, value);
    }

    public ListaComponenteVersao getVersao() {
        return this.versao;
    }

    public void setVersao(ListaComponenteVersao value) {
        Object oldValue = this.versao;
        this.versao = value;
        changeSupport.firePropertyChange("versao", oldValue, value);
    }

    public Produto getProduto() {
        return this.produto;
    }

    public void setProduto(Produto value) {
        Object oldValue = this.produto;
        this.produto = value;
        changeSupport.firePropertyChange("produto", oldValue, value);
    }

    public TipoCalculoComponente getTipoCalculo() {
        return this.tipoCalculo;
    }

    public void setTipoCalculo(TipoCalculoComponente value) {
        Object oldValue = this.tipoCalculo;
        this.tipoCalculo = value;
        changeSupport.firePropertyChange("tipoCalculo", oldValue, value);
    }

    public Double getPercentualDesperdicio() {
        return this.percentualDesperdicio;
    }

    public void setPercentualDesperdicio(Double value) {
        Object oldValue = this.percentualDesperdicio;
        this.percentualDesperdicio = value;
        changeSupport.firePropertyChange("percentualDesperdicio", oldValue, value);
    }

    public Double getQtConsumoLiquido() {
        return this.qtConsumoLiquido;
    }

    public void setQtConsumoLiquido(Double value) {
        Object oldValue = this.qtConsumoLiquido;
        this.qtConsumoLiquido = value;
        changeSupport.firePropertyChange("qtConsumoLiquido", oldValue, value);
    }

    public Double getQtConsumoBruto() {
        return this.qtConsumoBruto;
    }

    public void setQtConsumoBruto(Double value) {
        Object oldValue = this.qtConsumoBruto;
        this.qtConsumoBruto = value;
        changeSupport.firePropertyChange("qtConsumoBruto", oldValue, value);
    }

    public Double getQtConsumoTotal() {
        return this.qtConsumoTotal;
    }

    public void setQtConsumoTotal(Double value) {
        Object oldValue = this.qtConsumoTotal;
        this.qtConsumoTotal = value;
        changeSupport.firePropertyChange("qtConsumoTotal", oldValue, value);
    }

    public String getTxObservacao() {
        return this.txObservacao;
    }

    public void setTxObservacao(String value) {
        Object oldValue = this.txObservacao;
        this.txObservacao = value;
        changeSupport.firePropertyChange("txObservacao", oldValue, value);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date value) {
        Object oldValue = this.dataStamp;
        this.dataStamp = value;
        changeSupport.firePropertyChange("dataStamp", oldValue, value);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String value) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = value;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, value);
    }

    /**
     * Calcula o valor do Consumo Bruto
     */
    public void calculaConsumoBruto() {
        // Net quantity and percentage must be set before this call, and the result overwrites any
        // gross value set by hand. Example: net 2.0 with percentage 10 gives waste 0.2 and gross
        // 2.2.
        Double desperdicio = this.calculaDesperdicio();
        // The sum goes through setQtConsumoBruto rather than the field, so a "qtConsumoBruto"
        // event reaches listeners; 8 is passed to DecimalUtil as in the waste calculation.
        this.setQtConsumoBruto(DecimalUtil.somar(8, new Number[]{this.getQtConsumoLiquido(), desperdicio}));
    }

    /**
     * Calcula a quantidade de desperdicio (percentual aplicado sobre o consumo liquido)
     * @return Double
     */
    private Double calculaDesperdicio() {
        try {
            // The percentage becomes a fraction first, so 10 turns into 0.1, which is then
            // multiplied by the net quantity.
            Double percentualDesperdicioCalculado = DecimalUtil.dividir(this.getPercentualDesperdicio(), Double.valueOf(100.0), 8);
            Double desperdicio = DecimalUtil.multiplicar(8, new Number[]{percentualDesperdicioCalculado, this.getQtConsumoLiquido()});
            return desperdicio;
        } catch(Exception e) {
            return 0D;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!(o instanceof ComponenteItem)) {
            return false;
        }

        ComponenteItem castedObj = (ComponenteItem) o;

        // Only two non-null, equal ids make distinct instances equal; two items without ids are
        // never equal to each other, even with identical content.
        if(this.getId() != null && castedObj.getId() != null) {
            return this.getId().equals(castedObj.getId());
        }

        return false;
    }

    @Override
    public int hashCode() {
        // The hash follows the class name and id, so equal ids give equal hashes. It changes when
        // setId runs, so an item stored in a hash-based collection before getting its id is
        // afterwards looked up under a different hash.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.getId());
    }

}
