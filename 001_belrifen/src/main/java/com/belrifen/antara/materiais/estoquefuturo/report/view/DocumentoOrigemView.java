/*
 * Groups the future-stock plan DTOs that share one source-document string and derives report
 * values from them: the main and managerial quantity totals, the unit codes of the first plan, and
 * whether any plan allows a projection change. Both properties fire bean property-change events
 * when replaced. Adding a plan changes the list in place and fires an event only when the list is
 * first created. The total and unit getters loop over the list without a null check, so a plan
 * must be added or a list set before they are called.
 */
package com.belrifen.antara.materiais.estoquefuturo.report.view;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DocumentoOrigemView implements Serializable {

    private String documentoOrigem;
    private List<PlanoEstoqueFuturoDto> planosEstoquesFuturosDestinos;

    /**
     * Listeners registered here receive events from both setters; PropertyChangeSupport sends
     * nothing when the old and new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getDocumentoOrigem() {
        return documentoOrigem;
    }

    public void setDocumentoOrigem(String documentoOrigem) {
        Object oldValue = this.documentoOrigem;
        this.documentoOrigem = documentoOrigem;
        changeSupport.firePropertyChange("documentoOrigem", oldValue, this.documentoOrigem);
    }

    public List<PlanoEstoqueFuturoDto> getPlanosEstoquesFuturosDestinos() {
        return planosEstoquesFuturosDestinos;
    }

    public void setPlanosEstoquesFuturosDestinos(List<PlanoEstoqueFuturoDto> planosEstoquesFuturosDestinos) {
        Object oldValue = this.planosEstoquesFuturosDestinos;
        this.planosEstoquesFuturosDestinos = planosEstoquesFuturosDestinos;
        changeSupport.firePropertyChange("planosEstoquesFuturosDestinos", oldValue, this.planosEstoquesFuturosDestinos);
    }

    /**
     * Creates the list through the setter so listeners see the null-to-list change once; later
     * adds go straight into the existing list and raise no event.
     */
    public void addPlanoEstoqueFuturoDtoDestino(PlanoEstoqueFuturoDto plano) {
        if (getPlanosEstoquesFuturosDestinos() == null) {
            setPlanosEstoquesFuturosDestinos(new ArrayList<>());
        }
        getPlanosEstoquesFuturosDestinos().add(plano);
    }

    public Double getQuantidadeTotal() {
        // Starting at 0.0 means an empty list returns 0.0; each plan's main quantity is folded
        // into the running value by DecimalUtil.somar.
        Double sumQuantidadeTotal = 0.0;
        for (PlanoEstoqueFuturoDto dto : getPlanosEstoquesFuturosDestinos()) {
            sumQuantidadeTotal = DecimalUtil.somar(dto.getQtPrincipal(), sumQuantidadeTotal);
        }
        return sumQuantidadeTotal;
    }

    /**
     * Returns on the first pass of the loop, so only the first plan's unit is ever read; an empty
     * list gives null.
     */
    public String getCdUnidadeMedida() {
        // unit of the first destination plan
        for (PlanoEstoqueFuturoDto dto : getPlanosEstoquesFuturosDestinos()) {
            return dto.getCdUnidadeMedida();
        }
        return null;
    }

    public Double getQuantidadeGerTotal() {
        Double sumQuantidadeGerTotal = 0.0;
        for (PlanoEstoqueFuturoDto dto : getPlanosEstoquesFuturosDestinos()) {
            sumQuantidadeGerTotal = DecimalUtil.somar(dto.getQtGerencial(), sumQuantidadeGerTotal);
        }
        return sumQuantidadeGerTotal;
    }

    public String getCdUnidadeMedidaGer() {
        // managerial unit of the first destination plan
        for (PlanoEstoqueFuturoDto dto : getPlanosEstoquesFuturosDestinos()) {
            return dto.getCdUnidadeMedidaGer();
        }
        return null;
    }

    /**
     * Unlike the total and unit getters, a null list is tolerated here and yields false; otherwise
     * the loop stops at the first destination plan that says it can change the projection, e.g.
     * plans answering false then true stop at the second.
     */
    public boolean canChangeProjection() {
        if (getPlanosEstoquesFuturosDestinos() != null) {
            for (PlanoEstoqueFuturoDto planoDestino : getPlanosEstoquesFuturosDestinos()) {
                if (planoDestino.canChangeProjection()) {
                    return true;
                }
            }
        }
        return false;
    }
}
