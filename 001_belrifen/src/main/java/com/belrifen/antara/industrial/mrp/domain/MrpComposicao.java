/*
 * Holds one composition line for MRP: a ComposicaoVersao, its units, cor, corTingimento, a
 * quantity to produce and a sort key. Every setter fires a PropertyChangeEvent named after its
 * field through one shared PropertyChangeSupport, so bound listeners see each change. The getRep*
 * accessors give null-tolerant flattened values for display, and compareTo orders instances by
 * ordenacao.
 */
package com.belrifen.antara.industrial.mrp.domain;

import com.belrifen.antara.industrial.formulacao.domain.ComposicaoVersao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class MrpComposicao implements Serializable, Comparable<MrpComposicao> {

    private ComposicaoVersao composicaoVersao;
    private UnidadeMedida unidadeMedida;
    private UnidadeMedida unidadeMedidaConversao;
    private DetalheCaracteristica cor;
    private Double qtProduzir;
    private String ordenacao;
    private DetalheCaracteristica corTingimento;

    public MrpComposicao() {
        // qtProduzir starts at 0.0 rather than null, so getRepQtProduzir returns a number for a
        // new instance.
        this.qtProduzir = new Double(0.0);
    }

    /**
     * Initialized before the constructor body runs even though it is declared after it;
     * PropertyChangeSupport sends no event when the old and new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public ComposicaoVersao getComposicaoVersao() {
        return this.composicaoVersao;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public void setComposicaoVersao(ComposicaoVersao composicaoVersao) {
        ComposicaoVersao oldValue = this.composicaoVersao;
        this.composicaoVersao = composicaoVersao;
        // Fires after the assignment, so a listener that reads the bean sees the new value.
        this.changeSupport.firePropertyChange("composicaoVersao", oldValue, composicaoVersao);
    }

    public UnidadeMedida getUnidadeMedida() {
        return this.unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        this.changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public UnidadeMedida getUnidadeMedidaConversao() {
        return this.unidadeMedidaConversao;
    }

    public void setUnidadeMedidaConversao(UnidadeMedida unidadeMedidaConversao) {
        UnidadeMedida oldValue = this.unidadeMedidaConversao;
        this.unidadeMedidaConversao = unidadeMedidaConversao;
        this.changeSupport.firePropertyChange("unidadeMedidaConversao", oldValue, unidadeMedidaConversao);
    }

    public DetalheCaracteristica getCor() {
        return this.cor;
    }

    public void setCor(DetalheCaracteristica cor) {
        DetalheCaracteristica oldValue = this.cor;
        this.cor = cor;
        this.changeSupport.firePropertyChange("cor", oldValue, cor);
    }

    public Double getQtProduzir() {
        return this.qtProduzir;
    }

    public void setQtProduzir(Double qtProduzir) {
        Double oldValue = this.qtProduzir;
        this.qtProduzir = qtProduzir;
        this.changeSupport.firePropertyChange("qtProduzir", oldValue, qtProduzir);
    }

    public String getOrdenacao() {
        return this.ordenacao;
    }

    public void setOrdenacao(String ordenacao) {
        String oldValue = this.ordenacao;
        this.ordenacao = ordenacao;
        this.changeSupport.firePropertyChange("ordenacao", oldValue, ordenacao);
    }

    /**
     * Requires composicaoVersao and its composicao to be set; returns true only when the type code
     * is exactly "A", so a null or any other code gives false.
     */
    public boolean isComposicaoAcabamento() {
        return ("A".equals(getComposicaoVersao().getComposicao().getDmTipoComposicao()));
    }

    /**
     * Same precondition as isComposicaoAcabamento; getRepCdComposicao returns the same value but
     * yields null when no version is set.
     */
    public String getCdComposicao() {
        return getComposicaoVersao().getComposicao().getCdComposicao();
    }

    public DetalheCaracteristica getCorTingimento() {
        return this.corTingimento;
    }

    public void setCorTingimento(DetalheCaracteristica corTingimento) {
        Object oldValue = this.corTingimento;
        this.corTingimento = corTingimento;
        this.changeSupport.firePropertyChange("corTingimento", oldValue, corTingimento);
    }

    /**
     * Lists only qtProduzir and ordenacao; the composition, units and colours are left out.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[MrpComposicao:");

        buffer.append(" qtProduzir: ");
        buffer.append(this.qtProduzir);
        buffer.append(" ordenacao: ");
        buffer.append(this.ordenacao);

        buffer.append("]");

        return buffer.toString();
    }

    /**
     * Orders by the ordenacao string lexicographically, so "10" sorts before "9"; both instances
     * need a non-null ordenacao, or the call throws NullPointerException.
     */
    public int compareTo(MrpComposicao o) {
        return (getOrdenacao().compareTo(o.getOrdenacao()));
    }

    public String getRepCdComposicao() {
        if (null == getComposicaoVersao()) {
            return (null);
        }
        return getComposicaoVersao().getComposicao().getCdComposicao();
    }

    public String getRepNmComposicao() {
        if (null == getComposicaoVersao()) {
            return (null);
        }
        return getComposicaoVersao().getComposicao().getNmComposicao();
    }

    public String getRepTipoComposicao() {
        if (null == getComposicaoVersao()) {
            return (null);
        }
        // Looks up the type code in the tipoComposicao domain and returns its meaning cast to
        // String; composicao must be set, since only the version is null-checked.
        return ((String) DomainFactory.tipoComposicao().getDomainOption(getComposicaoVersao().getComposicao().getDmTipoComposicao()).getMeaning());
    }

    public Integer getRepNroVersao() {
        if (null == getComposicaoVersao()) {
            return (null);
        }
        return getComposicaoVersao().getNrVersao();
    }

    public String getRepNmDetalheCaracteristicaCor() {
        if (null == getCor()) {
            return (null);
        }
        return getCor().getNmDetalheCaracteristica();
    }

    /**
     * Never null for a new instance, but a null passed to setQtProduzir comes back as null.
     */
    public Double getRepQtProduzir() {
        return getQtProduzir();
    }

    /**
     * Null when no conversion unit is set, otherwise that unit's code.
     */
    public String getRepCdUnidadeMedidaConversao() {
        if (null == getUnidadeMedidaConversao()) {
            return (null);
        }
        return getUnidadeMedidaConversao().getCdUnidadeMedida();
    }
}
