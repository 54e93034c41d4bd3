/*
 * Holds the criteria that query and queryPlanoEstoqueFuturoDto receive, as a bound JavaBean. Every
 * setter stores the new value and then fires a property change through one shared
 * PropertyChangeSupport, so a bound form or listener sees each edit. Four fields describe the
 * period: tipoRelatorio, quantidade, dtInicio and dtFim. The others each hold a single domain
 * object, such as Produto, OrdemProducao, LoteExpediente, estadoPele, IndiceEconomico and Empresa.
 */
package com.belrifen.antara.materiais.estoquefuturo.report.filter;

import com.belrifen.antara.enums.DiarioSemanalMensalEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PlanoEstoqueFuturoFilter implements Serializable {

    private DiarioSemanalMensalEnum tipoRelatorio;
    private Integer quantidade;
    private LocalDate dtInicio;
    private LocalDate dtFim;

    private Produto produto;
    private OrdemProducao ordemProducao;
    private LoteExpediente loteExpediente;
    private DetalheCaracteristica estadoPele;
    private IndiceEconomico indiceEconomico;
    private Empresa empresa;

    /**
     * Built per instance with this filter as the event source, so listeners get this object from
     * getSource(). The field is not transient, so serializing the filter writes the support too,
     * and PropertyChangeSupport writes only listeners that are Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Listens to every property. Adding the same listener twice makes it run twice per change,
        // and each remove takes away one registration.
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public DiarioSemanalMensalEnum getTipoRelatorio() {
        return tipoRelatorio;
    }

    public void setTipoRelatorio(DiarioSemanalMensalEnum tipoRelatorio) {
        // The old value is read before the assignment. Reading it afterwards would pass the new
        // value twice, and the equality check would suppress the event.
        Object oldValue = this.tipoRelatorio;
        this.tipoRelatorio = tipoRelatorio;
        // firePropertyChange skips the event only when both values are non-null and equal. On a
        // fresh filter, setTipoRelatorio(null) still fires an event whose old and new values are
        // both null.
        changeSupport.firePropertyChange("tipoRelatorio", oldValue, this.tipoRelatorio);
    }

    public Integer getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Integer quantidade) {
        Object oldValue = this.quantidade;
        this.quantidade = quantidade;
        // Integer values compare with equals, so replacing 30 with a different Integer object also
        // holding 30 fires no event.
        changeSupport.firePropertyChange("quantidade", oldValue, this.quantidade);
    }

    public LocalDate getDtInicio() {
        return dtInicio;
    }

    public void setDtInicio(LocalDate dtInicio) {
        Object oldValue = this.dtInicio;
        this.dtInicio = dtInicio;
        // LocalDate compares by value, so setting the same day again in a new object notifies no
        // one.
        changeSupport.firePropertyChange("dtInicio", oldValue, this.dtInicio);
    }

    public LocalDate getDtFim() {
        return dtFim;
    }

    public void setDtFim(LocalDate dtFim) {
        Object oldValue = this.dtFim;
        this.dtFim = dtFim;
        changeSupport.firePropertyChange("dtFim", oldValue, this.dtFim);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, this.indiceEconomico);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
    }

    public DetalheCaracteristica getEstadoPele() {
        return estadoPele;
    }

    public void setEstadoPele(DetalheCaracteristica estadoPele) {
        Object oldValue = this.estadoPele;
        this.estadoPele = estadoPele;
        changeSupport.firePropertyChange("estadoPele", oldValue, this.estadoPele);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        // Passes the parameter rather than this.produto. Both are the same object after the
        // assignment, so the event carries the same value as the other setters.
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        Object oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        // Events use the property name "ordemProducao", which matches the getter, so bindings
        // keyed by that name receive it.
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public LoteExpediente getLoteExpediente() {
        return loteExpediente;
    }

    public void setLoteExpediente(LoteExpediente loteExpediente) {
        Object oldValue = this.loteExpediente;
        this.loteExpediente = loteExpediente;
        // Domain objects such as LoteExpediente are compared with their own equals, so whether
        // re-setting an equal instance fires depends on that class.
        changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
    }
}
