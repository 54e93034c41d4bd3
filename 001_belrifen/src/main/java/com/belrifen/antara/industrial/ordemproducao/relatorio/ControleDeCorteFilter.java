/*
 * A serializable JavaBean that holds filter criteria: a date range, a string of type codes, a
 * production order, a company and three units of measure. Six of its setters notify registered
 * PropertyChangeListeners through one shared PropertyChangeSupport, passing the field's name with
 * the old and new values. The setters of the two remaining units only store the value.
 */
package com.belrifen.antara.industrial.ordemproducao.relatorio;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ControleDeCorteFilter implements Serializable{

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private String cdsTipoOP;
    private OrdemProducao ordemProducao;
    private Empresa empresa ;
    private UnidadeMedida unidadeMedidaApresentacao;
    private UnidadeMedida unidadeMedidaCabeca;
    private UnidadeMedida unidadeMedidaBarriga;

    /**
     * Created with this bean as the event source. Under the java.beans contract, it skips
     * notification when the old and new values are equal and non-null, so setting a field to its
     * current value fires nothing.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    
    public LocalDate getDtInicial() {
        return dtInicial;
    }

   
    public void setDtInicial(LocalDate dtInicial) {
        // The old value is captured before the assignment so the event can carry both values. The
        // property name matches the getter, so listeners keyed on dtInicial receive it.
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

   
    public LocalDate getDtFinal() {
        return dtFinal;
    }

   
    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }


    public String getCdsTipoOP() {
        return cdsTipoOP;
    }

   
    public void setCdsTipoOP(String cdsTipoOP) {
        Object oldValue = this.cdsTipoOP;
        this.cdsTipoOP = cdsTipoOP;
        changeSupport.firePropertyChange("cdsTipoOP", oldValue, cdsTipoOP);
    }

   
    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

   
    public void setOrdemProducao(OrdemProducao ordemProducao) {
        Object oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }


    public Empresa getEmpresa() {
        return empresa;
    }

   
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

   
    /**
     * Fires an event like the date, code, order and company setters, unlike the two unit setters
     * that follow.
     */
    public void setUnidadeMedidaApresentacao(UnidadeMedida unidadeMedidaApresentacao) {
        Object oldValue = this.unidadeMedidaApresentacao;
        this.unidadeMedidaApresentacao = unidadeMedidaApresentacao;
        changeSupport.firePropertyChange("unidadeMedidaApresentacao", oldValue, unidadeMedidaApresentacao);
    }

   
    public UnidadeMedida getUnidadeMedidaApresentacao() {
        return unidadeMedidaApresentacao;
    }


    public UnidadeMedida getUnidadeMedidaCabeca() {
        return unidadeMedidaCabeca;
    }

   
    public void setUnidadeMedidaCabeca(UnidadeMedida unidadeMedidaCabeca) {
        // Stores the value without firing an event, so registered listeners are not told of this
        // change.
        this.unidadeMedidaCabeca = unidadeMedidaCabeca;
    }


    public UnidadeMedida getUnidadeMedidaBarriga() {
        return unidadeMedidaBarriga;
    }

   
    public void setUnidadeMedidaBarriga(UnidadeMedida unidadeMedidaBarriga) {
        // Works the same as setUnidadeMedidaCabeca: assignment only, with no change event.
        this.unidadeMedidaBarriga = unidadeMedidaBarriga;
    }

}
