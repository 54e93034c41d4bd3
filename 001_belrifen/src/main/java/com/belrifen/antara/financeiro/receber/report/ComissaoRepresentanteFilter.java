/*
 * Holds the criteria for the representante commission report as a JavaBean whose setters report
 * changes to registered PropertyChangeListeners. Every setter copies the old value into an Object,
 * stores the new value and fires an event under the field's name through the shared
 * PropertyChangeSupport. getCdRepresentantes and getEmpresas never return null: each replaces a
 * missing value with an empty one and keeps it in the field without firing any event. All other
 * getters return the field unchanged, including null.
 */
package com.belrifen.antara.financeiro.receber.report;

import com.belrifen.antara.enums.OrdenacaoComissaoFornecedor;
import com.belrifen.antara.enums.TipoRelatorioComissaoRepresentante;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class ComissaoRepresentanteFilter implements Serializable {
    
    private LocalDate dtInicial;
    
    private LocalDate dtFinal;
    
    private String cdRepresentantes;
    
    private List<Empresa> empresas;
    
    private String cdCompanhias;
    
    private String dmTipoPagamento;
    
    private IndiceEconomico indiceEmpresa;
    
    private IndiceEconomico indiceApresentacao;
    
    private IndiceEconomico indiceFiltro;
    
    private UnidadeMedida unidadeMedida;
    
    private Double vlIrrf;
    
    private OrdenacaoComissaoFornecedor ordenacao;
    
    private TipoRelatorioComissaoRepresentante tipoPagamento;
    
    private String dmAnaliticoSintetico;
    
    private String dmOrdenacao;
    
    private Integer dmTipoFiltro;
    
    private Double valorMinimoIrrf;
    
    private String cdsClientes;
    
    /**
     * Uses this filter as the event source. Because the setters fire after the assignment, a
     * listener that reads a getter during the event already sees the new value.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    /**
     * Listeners hear only setter calls. The defaults created inside getCdRepresentantes and
     * getEmpresas, and any edits to the list returned by getEmpresas, reach no listener.
     */
    public void addPropertyChangeListener(PropertyChangeListener l){
        this.changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l){
        this.changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * The old value is captured before the assignment so the event can carry it.
     * PropertyChangeSupport skips the event when old and new are equal and non-null, but fires
     * when both are null.
     */
    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    /**
     * Returns an empty string in place of null and, in that case, also stores the empty string in
     * the field. After that first read, setCdRepresentantes(null) fires an event going from "" to
     * null, while calling the setter with "" fires nothing because the values are equal.
     */
    public String getCdRepresentantes() {
        String lista = "";
        if(this.cdRepresentantes != null){
            lista = this.cdRepresentantes;
        }else{
            this.cdRepresentantes = lista;
        }
        return lista;
    }

    public void setCdRepresentantes(String cdRepresentantes) {
        Object oldValue = this.cdRepresentantes;
        this.cdRepresentantes = cdRepresentantes;
        this.changeSupport.firePropertyChange("cdRepresentantes", oldValue, cdRepresentantes);
    }

    /**
     * Creates and stores a new empty ArrayList when none is set, so callers can add companies
     * directly to the returned list and the additions stay in this filter. Nothing is fired for
     * the creation or the additions.
     */
    public List<Empresa> getEmpresas() {
        List<Empresa> empreses;
        if(this.empresas != null){
            empreses = this.empresas;
        }else{
            empreses = new ArrayList<Empresa>();
            this.empresas = empreses;
        }
        return empreses;
    }

    /**
     * Stores the caller's list itself, so a later getEmpresas returns that same instance. A null
     * here makes the next getEmpresas create a fresh empty list.
     */
    public void setEmpresas(List<Empresa> empresas) {
        Object oldValue = this.empresas;
        this.empresas = empresas;
        this.changeSupport.firePropertyChange("empresas", oldValue, empresas);
    }

    public String getCdCompanhias() {
        return cdCompanhias;
    }

    public void setCdCompanhias(String cdCompanhias) {
        Object oldValue = this.cdCompanhias;
        this.cdCompanhias = cdCompanhias;
        this.changeSupport.firePropertyChange("cdCompanhias", oldValue, cdCompanhias);
    }

    public String getDmTipoPagamento() {
        return dmTipoPagamento;
    }

    public void setDmTipoPagamento(String dmTipoPagamento) {
        Object oldValue = this.dmTipoPagamento;
        this.dmTipoPagamento = dmTipoPagamento;
        this.changeSupport.firePropertyChange("dmTipoPagamento", oldValue, dmTipoPagamento);
    }

    public IndiceEconomico getIndiceApresentacao() {
        return indiceApresentacao;
    }

    public void setIndiceApresentacao(IndiceEconomico indiceApresentacao) {
        Object oldValue = this.indiceApresentacao;
        this.indiceApresentacao = indiceApresentacao;
        this.changeSupport.firePropertyChange("indiceApresentacao", oldValue, indiceApresentacao);
    }

    public IndiceEconomico getIndiceFiltro() {
        return indiceFiltro;
    }

    public void setIndiceFiltro(IndiceEconomico indiceFiltro) {
        Object oldValue = this.indiceFiltro;
        this.indiceFiltro = indiceFiltro;
        this.changeSupport.firePropertyChange("indiceFiltro", oldValue, indiceFiltro);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        this.changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public IndiceEconomico getIndiceEmpresa() {
        return indiceEmpresa;
    }

    public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
        Object oldValue = this.indiceEmpresa;
        this.indiceEmpresa = indiceEmpresa;
        this.changeSupport.firePropertyChange("indiceEmpresa", oldValue, indiceEmpresa);
    }

    public OrdenacaoComissaoFornecedor getOrdenacao() {
        return ordenacao;
    }

    public void setOrdenacao(OrdenacaoComissaoFornecedor ordenacao) {
        Object oldValue = this.ordenacao;
        this.ordenacao = ordenacao;
        this.changeSupport.firePropertyChange("ordenacao", oldValue, ordenacao);
    }

    public Double getVlIrrf() {
        return vlIrrf;
    }

    public void setVlIrrf(Double vlIrrf) {
        Object oldValue = this.vlIrrf;
        this.vlIrrf = vlIrrf;
        this.changeSupport.firePropertyChange("vlIrrf", oldValue, vlIrrf);
    }

    /**
     * The enum tipoPagamento and the string dmTipoPagamento are stored and announced
     * independently; setting one leaves the other as it was.
     */
    public TipoRelatorioComissaoRepresentante getTipoPagamento() {
        return tipoPagamento;
    }

    public void setTipoPagamento(TipoRelatorioComissaoRepresentante tipoPagamento) {
        Object oldValue = this.tipoPagamento;
        this.tipoPagamento = tipoPagamento;
        this.changeSupport.firePropertyChange("tipoPagamento", oldValue, tipoPagamento);
    }

    public Integer getDmTipoFiltro() {
        return dmTipoFiltro;
    }

    public void setDmTipoFiltro(Integer dmTipoFiltro) {
        Object oldValue = this.dmTipoFiltro;
        this.dmTipoFiltro = dmTipoFiltro;
        this.changeSupport.firePropertyChange("dmTipoFiltro", oldValue, dmTipoFiltro);
    }

    public String getDmAnaliticoSintetico() {
        return dmAnaliticoSintetico;
    }

    public void setDmAnaliticoSintetico(String dmAnaliticoSintetico) {
        Object oldValue = this.dmAnaliticoSintetico;
        this.dmAnaliticoSintetico = dmAnaliticoSintetico;
        this.changeSupport.firePropertyChange("dmAnaliticoSintetico", oldValue, dmAnaliticoSintetico);
    }

    public String getDmOrdenacao() {
        return dmOrdenacao;
    }

    public void setDmOrdenacao(String dmOrdenacao) {
        Object oldValue = this.dmOrdenacao;
        this.dmOrdenacao = dmOrdenacao;
        this.changeSupport.firePropertyChange("dmOrdenacao", oldValue, dmOrdenacao);
    }

    /**
     * Fires under valorMinimoIrrf, a name distinct from vlIrrf, so a listener must watch both
     * names to see both values.
     */
    public void setValorMinimoIrrf(Double valorMinimoIrrf) {
        Object oldValue = this.valorMinimoIrrf;
        this.valorMinimoIrrf = valorMinimoIrrf;
        this.changeSupport.firePropertyChange("valorMinimoIrrf", oldValue, valorMinimoIrrf);
    }

    public Double getValorMinimoIrrf() {
        return valorMinimoIrrf;
    }

    public String getCdsClientes() {
        return cdsClientes;
    }

    /**
     * Like the other plain setters, this stores a null string as is. Unlike getCdRepresentantes,
     * getCdsClientes returns it without putting an empty string in its place.
     */
    public void setCdsClientes(String cdsClientes) {
        Object oldValue = this.cdsClientes;
        this.cdsClientes = cdsClientes;
        this.changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
    }


}
