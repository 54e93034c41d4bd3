/*
 * Holds one subproduto line of a cost simulation: its product, the desvalorizacao unit value, a
 * percentage of it, and the resulting unit value. Bound setters fire property-change events so
 * listeners see each edit. refreshValorUnitario derives the unit value from the other two fields.
 * Equality and hashing depend on the id alone.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtDesdobramento;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class SimuladorCustoSubProduto implements Serializable {

    private Integer id;

    private SimuladorCusto simuladorCusto;

    private Produto produto;

    private Double valorUnitarioDesvalorizacao;

    private Double percentual;

    private Double valorUnitario;

    private String usuarioStamp;

    private Date dataStamp;

    /**
     * Listeners registered here are notified by the simuladorCusto, produto,
     * valorUnitarioDesvalorizacao, percentual and valorUnitario setters. The id and stamp setters
     * do not notify them.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Takes the product from the desdobramento and starts at 100 percent, so the whole
     * desvalorizacao value counts until the percentage is edited. valorUnitarioDesvalorizacao and
     * valorUnitario stay null here, which makes updateValorSubProduto look up the value and
     * compute the unit value.
     */
    public SimuladorCustoSubProduto(FtDesdobramento ftDesdobramento) {
        this();
        setProduto(ftDesdobramento.getProduto());
        setPercentual(100D);
    }

    public SimuladorCustoSubProduto() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public SimuladorCusto getSimuladorCusto() {
        return simuladorCusto;
    }

    public void setSimuladorCusto(SimuladorCusto simuladorCusto) {
        Object oldValue = this.simuladorCusto;
        this.simuladorCusto = simuladorCusto;
        changeSupport.firePropertyChange("simuladorCusto", oldValue, simuladorCusto);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public Double getValorUnitarioDesvalorizacao() {
        return valorUnitarioDesvalorizacao;
    }

    public void setValorUnitarioDesvalorizacao(Double valorUnitarioDesvalorizacao) {
        Object oldValue = this.valorUnitarioDesvalorizacao;
        this.valorUnitarioDesvalorizacao = valorUnitarioDesvalorizacao;
        changeSupport.firePropertyChange("valorUnitarioDesvalorizacao", oldValue, valorUnitarioDesvalorizacao);
    }

    public Double getPercentual() {
        return percentual;
    }

    public void setPercentual(Double percentual) {
        Object oldValue = this.percentual;
        this.percentual = percentual;
        changeSupport.firePropertyChange("percentual", oldValue, percentual);
    }

    public Double getValorUnitario() {
        return valorUnitario;
    }

    public void setValorUnitario(Double valorUnitario) {
        Object oldValue = this.valorUnitario;
        this.valorUnitario = valorUnitario;
        changeSupport.firePropertyChange("valorUnitario", oldValue, valorUnitario);
    }

    /**
     * When either input is null, the method returns early and the previous valorUnitario is kept.
     * Otherwise the percentage is turned into a fraction and multiplied by the desvalorizacao
     * value. For example, a desvalorizacao of 12.5 with percentual 40 gives a fraction of 0.4 and
     * a valorUnitario of 5.0, which fires a change event.
     */
    public void refreshValorUnitario() {
        if (getValorUnitarioDesvalorizacao() == null || getPercentual() == null) {
            return;
        }
        Double percentual = DecimalUtil.dividir(getPercentual(), 100D, 10);
        Double valorUnitario = DecimalUtil.multiplicar(getValorUnitarioDesvalorizacao(), percentual, 10);
        setValorUnitario(valorUnitario);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }

    /**
     * Two instances are equal only when both have ids and the ids match, so unsaved instances
     * (null id) equal nothing but themselves.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof SimuladorCustoSubProduto)) {
            return false;
        }
        SimuladorCustoSubProduto castedObj = (SimuladorCustoSubProduto) o;
        if (getId() != null && castedObj.getId() != null) {
            return getId().equals(castedObj.getId());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), getId());
    }
}
