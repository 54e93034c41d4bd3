/*
 * Holds one stock valuation item: a ValorizacaoEstoqueVersao, a moduloClasse and a grupoTamanho
 * (both DetalheCaracteristica), a unit of measure, the quantities qtAreaPele and vlMateriaPrima,
 * and a stamp date and user. Every setter reads the old value, assigns the new one and then
 * notifies listeners registered through addPropertyChangeListener with the property name.
 * Listeners therefore see each change only after it is applied. Identity rests on
 * idItemValorizacaoEstoque alone: equals and hashCode ignore every other field. toString prints
 * only the scalar fields.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemValorizacaoEstoque implements Serializable {

    /**
     * Sole input to equals and hashCode. While it is null, this object equals nothing but itself.
     */
    private Integer idItemValorizacaoEstoque;
    private ValorizacaoEstoqueVersao valorizacaoEstoqueVersao;
    private DetalheCaracteristica moduloClasse;
    private DetalheCaracteristica grupoTamanho;
    private UnidadeMedida unidadeMedida;
    private Double qtAreaPele;
    private Double vlMateriaPrima;
    private Date dataStamp;
    private String usuarioStamp;
    
    /**
     * Created in the constructor and shared by every setter. It keeps the listener list and fires
     * each event on the thread that called the setter.
     */
    private PropertyChangeSupport changeSupport;

    public ItemValorizacaoEstoque() {
        changeSupport = new PropertyChangeSupport(this);
    }

    /**
     * Add a PropertyChangeListener for a listener to register and invoke all
     * Bound fields in this DO to be updated when updated.
     */
    public void addPropertyChangeListener(
        PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Remove a PropertyChangeListener for a listener to register and invoke all
     * Bound fields in this DO to be updated when updated.
     */
    public void removePropertyChangeListener(
        PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Integer getIdItemValorizacaoEstoque() {
        return this.idItemValorizacaoEstoque;
    }

    public void setIdItemValorizacaoEstoque(Integer idItemValorizacaoEstoque) {
        // The old value is read before the assignment so the event can carry both values.
        // PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
        // the same id twice notifies listeners only once.
        final Integer oldValue = this.idItemValorizacaoEstoque;
        this.idItemValorizacaoEstoque = idItemValorizacaoEstoque;
        changeSupport.firePropertyChange("idItemValorizacaoEstoque", oldValue,
            idItemValorizacaoEstoque);
    }

    public ValorizacaoEstoqueVersao getValorizacaoEstoqueVersao() {
        return this.valorizacaoEstoqueVersao;
    }

    public void setValorizacaoEstoqueVersao(ValorizacaoEstoqueVersao valorizacaoEstoqueVersao) {
        final ValorizacaoEstoqueVersao oldValue = this.valorizacaoEstoqueVersao;
        this.valorizacaoEstoqueVersao = valorizacaoEstoqueVersao;
        changeSupport.firePropertyChange("valorizacaoEstoqueVersao",
            oldValue, valorizacaoEstoqueVersao);
    }

    public DetalheCaracteristica getModuloClasse() {
        return this.moduloClasse;
    }

    public void setModuloClasse(DetalheCaracteristica moduloClasse) {
        final DetalheCaracteristica oldValue = this.moduloClasse;
        this.moduloClasse = moduloClasse;
        changeSupport.firePropertyChange("moduloClasse", oldValue,
            moduloClasse);
    }

    public DetalheCaracteristica getGrupoTamanho() {
        return this.grupoTamanho;
    }

    /**
     * The parameter is named tamanho, but the event uses the property name grupoTamanho, and that
     * is the name listeners must match.
     */
    public void setGrupoTamanho(DetalheCaracteristica tamanho) {
        final DetalheCaracteristica oldValue = this.grupoTamanho;
        this.grupoTamanho = tamanho;
        changeSupport.firePropertyChange("grupoTamanho", oldValue,
            tamanho);
    }

    public UnidadeMedida getUnidadeMedida() {
        return this.unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        final UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue,
            unidadeMedida);
    }

    public Double getQtAreaPele() {
        return this.qtAreaPele;
    }

    /**
     * Values are compared with equals. Changing 12.5 to 12.5 fires no event, while changing null
     * to 12.5 does.
     */
    public void setQtAreaPele(Double qtAreaPele) {
        final Double oldValue = this.qtAreaPele;
        this.qtAreaPele = qtAreaPele;
        changeSupport.firePropertyChange("qtAreaPele", oldValue,
            qtAreaPele);
    }

    public Double getVlMateriaPrima() {
        return this.vlMateriaPrima;
    }

    public void setVlMateriaPrima(Double vlMateriaPrima) {
        final Double oldValue = this.vlMateriaPrima;
        this.vlMateriaPrima = vlMateriaPrima;
        changeSupport.firePropertyChange("vlMateriaPrima", oldValue,
            vlMateriaPrima);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    /**
     * The Date reference is stored as given. Mutating that Date object afterwards changes this
     * field without firing any event.
     */
    public void setDataStamp(Date dataStamp) {
        final Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        final String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue,
            usuarioStamp);
    }
  
    /**
     * The hash is derived from the class name and the id only, which keeps it in step with equals,
     * since equals also looks at nothing but the id.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(this.getClass().getName(),
            this.idItemValorizacaoEstoque);
    }

    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        // instanceof also accepts subclass instances, so a subclass object with the same id
        // compares equal.
        if (!(o instanceof ItemValorizacaoEstoque)) {
            return false;
        }

        final ItemValorizacaoEstoque castedObj = (ItemValorizacaoEstoque) o;

        // If either id is null, the result is false even when every other field matches. For
        // example, two new instances compare unequal until both ids are assigned.
        if ((this.idItemValorizacaoEstoque != null) &&
                (castedObj.getIdItemValorizacaoEstoque() != null)) {
            return this.idItemValorizacaoEstoque.equals(castedObj.getIdItemValorizacaoEstoque());
        } else {
            return false;
        }
    }

    public String toString() {
        // Only the id, qtAreaPele, vlMateriaPrima, dataStamp and usuarioStamp are printed. Related
        // objects are left out, so their own toString is never invoked from here.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ItemValorizacaoEstoque:");
        buffer.append(" idItemValorizacaoEstoque: ");
        buffer.append(this.idItemValorizacaoEstoque);
        buffer.append(" qtAreaPele: ");
        buffer.append(this.qtAreaPele);
        buffer.append(" vlMateriaPrima: ");
        buffer.append(this.vlMateriaPrima);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append("]");

        return buffer.toString();
    }
}
