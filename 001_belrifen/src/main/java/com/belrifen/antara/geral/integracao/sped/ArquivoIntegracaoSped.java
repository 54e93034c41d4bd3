/*
 * Groups the SPED integrations read from one file under one selectable table row, with the
 * integrations as its tree children. Selection flows downward: setting the file's flag copies it
 * to every child. getIntegracoesSpedSelecionados first clears the flag on each child that carries
 * an exception. isWrong and canMoveToProcessed derive a Boolean from the children the first time
 * they can, cache it, and return the cached value until a setter replaces it.
 */
package com.belrifen.antara.geral.integracao.sped;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;
import com.belrifen.ui.components.table.annotation.TreeChild;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArquivoIntegracaoSped implements Serializable, CheckTableInterface {

    private String nmArquivo;
    private List<IntegracaoSped> integracoesSped;
    /**
     * Null means not yet derived; isWrong and canMoveToProcessed fill these fields lazily.
     */
    private Boolean isWrong;
    private Boolean canMoveToProcessed;
    private String dmSelecionada;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    @AnnotatedTableColumn(column = 0)
    public String getNmArquivo() {
        return nmArquivo;
    }

    public void setNmArquivo(String nmArquivo) {
        String oldValue = this.nmArquivo;
        this.nmArquivo = nmArquivo;
        changeSupport.firePropertyChange("nmArquivo", oldValue, nmArquivo);
    }

    /**
     * Builds a new list on each call, holding the children whose hasException is true; an empty or
     * absent child list gives an empty result.
     */
    public List<IntegracaoSped> getIntegracoesSpedComErro() {

        List<IntegracaoSped> list = new ArrayList<>();

        if (CollectionsUtil.isNotEmpty(getIntegracoesSped())) {

            for (IntegracaoSped integracao : getIntegracoesSped()) {
                if (integracao.hasException()) {
                    list.add(integracao);
                }
            }
        }

        return list;
    }

    public List<IntegracaoSped> getIntegracoesSpedSelecionados() {

        List<IntegracaoSped> list = new ArrayList<>();

        if (CollectionsUtil.isNotEmpty(getIntegracoesSped())) {

            for (IntegracaoSped integracaoSped : getIntegracoesSped()) {

                //  IGNORAR ERROS
                if (integracaoSped.hasException()) {
                    // Errored children are deselected as a side effect, so after this call their
                    // flag is N even if the user checked them.
                    integracaoSped.setDmSelecionada("N");
                }

                // Only the exact value S counts as selected; null and any other value are left
                // out.
                if ("S".equals(integracaoSped.getDmSelecionada())) {
                    list.add(integracaoSped);
                }
            }
        }

        return list;
    }

    @TreeChild(clazz = IntegracaoSped.class)
    public List<IntegracaoSped> getIntegracoesSped() {
        return integracoesSped;
    }

    public void setIntegracoesSped(List<IntegracaoSped> integracoesSped) {
        List<IntegracaoSped> oldValue = this.integracoesSped;
        this.integracoesSped = integracoesSped;
        changeSupport.firePropertyChange("integracoesSped", oldValue, integracoesSped);
    }

    /**
     * The list is created lazily through the setter, which fires an event; later additions change
     * it in place and fire nothing.
     */
    public void addIntegracaoSped(IntegracaoSped integracaoSped) {
        if (getIntegracoesSped() == null) {
            setIntegracoesSped(new ArrayList<IntegracaoSped>());
        }
        getIntegracoesSped().add(integracaoSped);
    }

    public void addIntegracoesSped(List<IntegracaoSped> list) {
        if (getIntegracoesSped() == null) {
            setIntegracoesSped(new ArrayList<IntegracaoSped>());
        }
        getIntegracoesSped().addAll(list);
    }

    public boolean isWrong() {

        // Derived only when both lists are non-empty: the value is true when every child has an
        // exception. For example, 3 children with 3 exceptions gives true, and 3 with 1 gives
        // false. With no exceptions the field stays null, so the check runs again on each call and
        // returns false.
        if (isWrong == null) {

            List<Exception> exceptions = getExceptions();
            if (CollectionsUtil.isNotEmpty(getIntegracoesSped()) && CollectionsUtil.isNotEmpty(exceptions)) {
                setIsWrong(getIntegracoesSped().size() == exceptions.size());
            }
        }

        return isWrong == null ? false : isWrong;
    }

    /**
     * Unlike the other setters, this one fires no property change event.
     */
    public void setIsWrong(Boolean isWrong) {
        this.isWrong = isWrong;
    }

    public List<Exception> getExceptions() {

        List<Exception> list = new ArrayList<>();

        // Exceptions are returned in child order, one for each errored child.
        if (CollectionsUtil.isNotEmpty(getIntegracoesSpedComErro())) {
            for (IntegracaoSped integracao : getIntegracoesSpedComErro()) {
                list.add(integracao.getException());
            }
        }

        return list;
    }

    public boolean hasExceptions() {
        List<Exception> exceptions = getExceptions();
        return CollectionsUtil.isNotEmpty(exceptions);
    }

    public boolean canMoveToProcessed() {

        if (canMoveToProcessed == null) {

            // This call deselects errored children before the count, so a single errored child
            // makes the result false. For example, 4 children all marked S gives true, and 4 with
            // 3 marked gives false. Once set, the value is not recomputed when selections change.
            List<IntegracaoSped> selecionadas = getIntegracoesSpedSelecionados();
            if (CollectionsUtil.isNotEmpty(getIntegracoesSped()) && CollectionsUtil.isNotEmpty(selecionadas)) {
                setCanMoveToProcessed(getIntegracoesSped().size() == selecionadas.size());
            }
        }

        return canMoveToProcessed == null ? false : canMoveToProcessed;
    }

    public void setCanMoveToProcessed(boolean canMoveToProcessed) {
        Boolean oldValue = this.canMoveToProcessed;
        this.canMoveToProcessed = canMoveToProcessed;
        changeSupport.firePropertyChange("canMoveToProcessed", oldValue, Boolean.valueOf(canMoveToProcessed));
    }

    @AnnotatedTableColumn(column = 5, isEditable = true)
    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }

    @Override
    public void setDmSelecionada(String dmSelecionada) {
        String oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);

        // The file's selection is copied to every child after the file's own event fires, so
        // checking the row checks all of its integrations.
        if (CollectionsUtil.isNotEmpty(getIntegracoesSped())) {
            for (IntegracaoSped integracaoSped : getIntegracoesSped()) {
                integracaoSped.setDmSelecionada(dmSelecionada);
            }
        }
    }

    /**
     * Returns only the file name, which may be null.
     */
    @Override
    public String toString() {
        return getNmArquivo();
    }
}
