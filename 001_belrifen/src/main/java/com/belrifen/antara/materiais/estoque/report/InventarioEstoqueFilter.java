/*
 * Holds the selection criteria for an inventory stock report as a JavaBean. Each setter stores its
 * value and then sends the property name, old value and new value to listeners registered through
 * addPropertyChangeListener, so a bound form or view can react to edits. Most properties are plain
 * references with no validation. getEmpresas creates an empty company list on first read, and
 * getCdsEmpresas turns that list into a code string. Extra values travel in customParameters,
 * which starts as an empty map.
 */
package com.belrifen.antara.materiais.estoque.report;

import com.belrifen.antara.enums.OpcaoNumeroCasasDecimais;
import com.belrifen.antara.enums.OrdenaInventarioEstoque;
import com.belrifen.antara.enums.QuebraInventarioEstoque;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoValorizacao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.GrupoEstoque;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class InventarioEstoqueFilter implements Serializable {

    private Integer nrMes;
    private LocalDate dtMes;
    private Integer nrPagina;

    private List<GrupoProduto> gruposProdutos;
    /**
     * Set independently of gruposProdutos, and nothing in this class derives one from the other,
     * so a caller that changes one must update the other itself.
     */
    private String cdsGruposProdutos;

    private TipoValorizacao dmTipoValorizacaoGrupoProduto;
    
    private IndiceEconomico indiceEconomico;
    private List<Empresa> empresas;
    private QuebraInventarioEstoque dmTipoQuebra;
    private OrdenaInventarioEstoque dmTipoOrdenacao;
    private SimNao dmCurvaABC;
    private String dmTipoRelatorio;
    private String dmUnidadeMedida;
    private List<GrupoEstoque> grupoEstoque;
    /**
     * Like cdsGruposProdutos, this is kept apart from grupoEstoque with no link between the two.
     */
    private String idsGruposEstoques;
    private String consumoControlado;
    /**
     * Primitive flag, so it reads false until set, while the reference fields start as null.
     */
    private boolean buscaPropriedadeLocalizacao;    
    private OpcaoNumeroCasasDecimais nrCasasDecimais;
    private Empresa empresaLogada;

    /**
     * The constructor supplies an empty map, but setCustomParameters stores whatever reference it
     * is given, including null.
     */
    private Map<String, Object> customParameters;    

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Only the custom parameter map is prepared here; every other reference field stays null until
     * its setter runs, and empresas stays null until getEmpresas or setEmpresas is called.
     */
    public InventarioEstoqueFilter() {
        this.customParameters = new HashMap<String, Object>();
    }

    public Integer getNrMes() {
        return nrMes;
    }

    public void setNrMes(Integer nrMes) {
        Integer oldValue = this.nrMes;
        this.nrMes = nrMes;
        // The old value is captured before assignment so the event carries both values;
        // PropertyChangeSupport skips the event when old and new are equal and non-null, so
        // setting the same month again notifies nobody.
        this.changeSupport.firePropertyChange("nrMes", oldValue, nrMes);
    }

    public LocalDate getDtMes() {
        return dtMes;
    }

    public void setDtMes(LocalDate dtMes) {
        LocalDate oldValue = this.dtMes;
        this.dtMes = dtMes;
        this.changeSupport.firePropertyChange("dtMes", oldValue, dtMes);
    }

    public Integer getNrPagina() {
        return nrPagina;
    }

    public void setNrPagina(Integer nrPagina) {
        Integer oldValue = this.nrPagina;
        this.nrPagina = nrPagina;
        this.changeSupport.firePropertyChange("nrPagina", oldValue, nrPagina);
    }

    public List<GrupoProduto> getGruposProdutos() {
        return gruposProdutos;
    }

    public void setGruposProdutos(List<GrupoProduto> gruposProdutos) {
        List<GrupoProduto> oldValue = this.gruposProdutos;
        this.gruposProdutos = gruposProdutos;
        // Lists are compared with equals, so a different list with the same elements fires no
        // event, and changing the stored list in place fires nothing because the setter is
        // bypassed.
        this.changeSupport.firePropertyChange("gruposProdutos", oldValue, gruposProdutos);
    }

    public String getCdsGruposProdutos() {
        return cdsGruposProdutos;
    }

    public void setCdsGruposProdutos(String cdsGruposProdutos) {
        String oldValue = this.cdsGruposProdutos;
        this.cdsGruposProdutos = cdsGruposProdutos;
        this.changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        this.changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public List<Empresa> getEmpresas() {
        // Creates and keeps an empty list on first read so callers can add companies without a
        // null check; this creation fires no change event, and later reads return the same list.
        if (this.empresas != null)
            return this.empresas;
        else {
            this.empresas = new ArrayList<Empresa>();
            return this.empresas;
        }
    }

    public void setEmpresas(List<Empresa> empresas) {
        List<Empresa> oldValue = this.empresas;
        this.empresas = empresas;
        // A null passed here is kept, and the next getEmpresas call replaces it with a new empty
        // list.
        this.changeSupport.firePropertyChange("empresas", oldValue, empresas);
    }

    public QuebraInventarioEstoque getDmTipoQuebra() {
        return dmTipoQuebra;
    }

    public void setDmTipoQuebra(QuebraInventarioEstoque dmTipoQuebra) {
        QuebraInventarioEstoque oldValue = this.dmTipoQuebra;
        this.dmTipoQuebra = dmTipoQuebra;
        this.changeSupport.firePropertyChange("dmTipoQuebra", oldValue, dmTipoQuebra);
    }

    public OrdenaInventarioEstoque getDmTipoOrdenacao() {
        return dmTipoOrdenacao;
    }

    public void setDmTipoOrdenacao(OrdenaInventarioEstoque dmTipoOrdenacao) {
        OrdenaInventarioEstoque oldValue = this.dmTipoOrdenacao;
        this.dmTipoOrdenacao = dmTipoOrdenacao;
        this.changeSupport.firePropertyChange("dmTipoOrdenacao", oldValue, dmTipoOrdenacao);
    }

    public SimNao getDmCurvaABC() {
        return dmCurvaABC;
    }

    public void setDmCurvaABC(SimNao dmCurvaABC) {
        SimNao oldValue = this.dmCurvaABC;
        this.dmCurvaABC = dmCurvaABC;
        this.changeSupport.firePropertyChange("dmCurvaABC", oldValue, dmCurvaABC);
    }

    public String getDmTipoRelatorio() {
        return dmTipoRelatorio;
    }

    public void setDmTipoRelatorio(String dmTipoRelatorio) {
        String oldValue = this.dmTipoRelatorio;
        this.dmTipoRelatorio = dmTipoRelatorio;
        this.changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, dmTipoRelatorio);
    }

    public String getDmUnidadeMedida() {
        return dmUnidadeMedida;
    }

    public void setDmUnidadeMedida(String dmUnidadeMedida) {
        String oldValue = this.dmUnidadeMedida;
        this.dmUnidadeMedida = dmUnidadeMedida;
        this.changeSupport.firePropertyChange("dmUnidadeMedida", oldValue, dmUnidadeMedida);
    }

    public List<GrupoEstoque> getGrupoEstoque() {
        return grupoEstoque;
    }

    public void setGrupoEstoque(List<GrupoEstoque> grupoEstoque) {
        List<GrupoEstoque> oldValue = this.grupoEstoque;
        this.grupoEstoque = grupoEstoque;
        this.changeSupport.firePropertyChange("grupoEstoque", oldValue, grupoEstoque);
    }

    public String getIdsGruposEstoques() {
        return idsGruposEstoques;
    }

    public void setIdsGruposEstoques(String idsGruposEstoques) {
        String oldValue = this.idsGruposEstoques;
        this.idsGruposEstoques = idsGruposEstoques;
        this.changeSupport.firePropertyChange("idsGruposEstoques", oldValue, idsGruposEstoques);
    }

    public String getConsumoControlado() {
        return consumoControlado;
    }

    public void setConsumoControlado(String consumoControlado) {
        String oldValue = this.consumoControlado;
        this.consumoControlado = consumoControlado;
        this.changeSupport.firePropertyChange("consumoControlado", oldValue, consumoControlado);
    }

    public TipoValorizacao getDmTipoValorizacaoGrupoProduto() {
        return dmTipoValorizacaoGrupoProduto;
    }

    public void setDmTipoValorizacaoGrupoProduto(TipoValorizacao dmTipoValorizacaoGrupoProduto) {
        TipoValorizacao oldValue = this.dmTipoValorizacaoGrupoProduto;
        this.dmTipoValorizacaoGrupoProduto = dmTipoValorizacaoGrupoProduto;
        this.changeSupport.firePropertyChange("dmTipoValorizacaoGrupoProduto", oldValue, dmTipoValorizacaoGrupoProduto);
    }

    /**
     * The name has no get or is prefix, so JavaBeans introspection finds only the setter and
     * treats the property as write-only; code that needs the value must call this method directly.
     */
    public boolean buscaPropriedadeLocalizacao() {
        return buscaPropriedadeLocalizacao;
    }

    public void setBuscaPropriedadeLocalizacao(boolean buscaPropriedadeLocalizacao) {
        boolean oldValue = this.buscaPropriedadeLocalizacao;
        this.buscaPropriedadeLocalizacao = buscaPropriedadeLocalizacao;
        // The boolean overload fires only when the value actually changes, for example from false
        // to true, and never for true to true.
        this.changeSupport.firePropertyChange("buscaPropriedadeLocalizacao", oldValue, buscaPropriedadeLocalizacao);
    }

    public OpcaoNumeroCasasDecimais getNrCasasDecimais() {
        return nrCasasDecimais;
    }

    public void setNrCasasDecimais(OpcaoNumeroCasasDecimais nrCasasDecimais) {
        OpcaoNumeroCasasDecimais oldValue = this.nrCasasDecimais;
        this.nrCasasDecimais = nrCasasDecimais;
        this.changeSupport.firePropertyChange("nrCasasDecimais", oldValue, nrCasasDecimais);
    }

    /**
     * Joins each company's getCdEmpresa value in list order with commas and no spaces: codes 1 and
     * 7 give "1,7", a single company gives just its code, and an empty list gives an empty string.
     */
    public String getCdsEmpresas() {
        StringBuilder str = new StringBuilder();
        // Reads the field rather than calling getEmpresas, so the list must already exist from
        // getEmpresas or a non-null setEmpresas; with a null field the iterator call throws
        // NullPointerException.
        for (Iterator iterator = this.empresas.iterator(); iterator.hasNext();) {
            Empresa element = (Empresa) iterator.next();
            str.append(element.getCdEmpresa());
            // The comma is written only when another element follows, so there is no trailing
            // separator.
            if (iterator.hasNext())
                str.append(",");
        }
        return str.toString();
    }

    public Empresa getEmpresaLogada() {
        return empresaLogada;
    }

    public void setEmpresaLogada(Empresa empresaLogada) {
        Empresa oldValue = this.empresaLogada;
        this.empresaLogada = empresaLogada;
        this.changeSupport.firePropertyChange("empresaLogada", oldValue, empresaLogada);
    }    

    public Map<String, Object> getCustomParameters() {
        return customParameters;
    }

    public void setCustomParameters(Map<String, Object> customParameters) {
        Map<String, Object> oldValue = this.customParameters;
        this.customParameters = customParameters;
        // Replacing the map fires an event, but puts into the current map do not, so listeners see
        // only whole-map replacements.
        this.changeSupport.firePropertyChange("customParameters", oldValue, customParameters);
    }        
    
}
