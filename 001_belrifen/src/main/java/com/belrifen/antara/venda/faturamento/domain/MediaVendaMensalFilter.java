/*
 * Holds the criteria for a monthly average sales report as a JavaBean. The criteria are a date
 * range, product, artigo and group, units of measure, an economic index, a country, one or more
 * Empresa values, a grouping key, a report type and natureza items to leave out. Every setter
 * stores the new value and then fires a PropertyChangeEvent named after the field through one
 * shared PropertyChangeSupport, so bound listeners registered with addPropertyChangeListener see
 * each change. No method validates or derives one field from another; whoever calls the setters
 * decides which fields are filled.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.TipoRelatorioMediaVendaMensal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class MediaVendaMensalFilter implements Serializable {

    /**
     * Joda LocalDate values with no time of day; nothing here checks that dtInicial is on or
     * before dtFinal, and either may stay null.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;

    private String nmProduto;

    /**
     * The DetalheCaracteristica objects are kept apart from the cdArtigo, nmArtigo, cdGrupoArtigo
     * and nmGrupoArtigo strings below; setting one never fills or clears the others.
     */
    private DetalheCaracteristica artigo;
    private DetalheCaracteristica grupoArtigo;

    /**
     * The managerial unit is held three ways: as a UnidadeMedida object, as unidadeMedidaGer and
     * as cdUnidadeMedidaGer. Each has its own setter and event, so a caller that needs them to
     * agree must set all three.
     */
    private UnidadeMedida unidadeMedidaGerencial;
    private String unidadeMedidaGer;

    private String cdUnidadeMedidaGer;


    /**
     * Same three-way split as the managerial unit, but for the principal unit. The two strings
     * each have two setters.
     */
    private UnidadeMedida unidadeMedidaPrincipal;
    private String unidadeMedidaPri;
    private String cdUnidadeMedidaPri;

    private UnidadeMedida unidadeMedidaKilos;

    private IndiceEconomico indiceEmpresa;

    private String nmPais;

    /**
     * A single empresa and the empresas list are independent fields; neither setter touches the
     * other.
     */
    private Empresa empresa;

    private String agrupador;

    private String cdArtigo;
    private String nmArtigo;
    private String cdGrupoArtigo;
    private String nmGrupoArtigo;

    private String cdAnimalBase;

    /**
     * Report type chosen by the caller; this class stores it and reports its changes, and does
     * nothing else with it.
     */
    private TipoRelatorioMediaVendaMensal dmTipoRelatorio;

    private List<Empresa> empresas;

    /**
     * List of ItemNatureza values to be left out, passed on as the caller gave it.
     */
    private List<ItemNatureza> itensNaturezaNaoExibir;



    public List<ItemNatureza> getItensNaturezaNaoExibir() {
        return itensNaturezaNaoExibir;
    }

    /**
     * The list reference is stored as given. Adding to or removing from that list afterwards
     * bypasses this setter, so no event is fired for in-place changes. Passing the same list
     * instance again fires nothing either, because PropertyChangeSupport skips events whose old
     * and new values are equal and non-null.
     */
    public void setItensNaturezaNaoExibir(List<ItemNatureza> itensNaturezaNaoExibir) {
        Object oldValue = this.itensNaturezaNaoExibir;
        this.itensNaturezaNaoExibir = itensNaturezaNaoExibir;
        changeSupport.firePropertyChange("itensNaturezaNaoExibir", oldValue, itensNaturezaNaoExibir);

    }

    public void setEmpresas(List<Empresa> empresas) {
        List<Empresa> oldValue = this.empresas;
        this.empresas = empresas;
        changeSupport.firePropertyChange("empresas", oldValue, empresas);
    }

    public List<Empresa> getEmpresas() {
        return empresas;
    }

    /**
     * Created by a field initializer, so it exists before any setter can run even though it is
     * declared after two of them. The filter itself is the event source. PropertyChangeSupport is
     * Serializable and writes out only those listeners that are Serializable themselves.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Registers a listener for every property; each event's name is the field name passed in the
     * matching setter.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * The old value is read before the assignment so the event carries both values. Setting an
     * equal non-null date fires no event, while going from null to null still does.
     */
    public void setDtInicial(LocalDate dtInicial) {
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

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        Object oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);

    }

    public IndiceEconomico getIndiceEmpresa() {
        return indiceEmpresa;
    }

    public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
        Object oldValue = this.indiceEmpresa;
        this.indiceEmpresa = indiceEmpresa;
        changeSupport.firePropertyChange("indiceEmpresa", oldValue, indiceEmpresa);
    }

    public String getUnidadeMedidaGer() {
        return unidadeMedidaGer;
    }

    /**
     * Updates only the string form of the managerial unit; unidadeMedidaGerencial and
     * cdUnidadeMedidaGer are unchanged.
     */
    public void setUnidadeMedidaGer(String unidadeMedidaGer) {
        Object oldValue = this.unidadeMedidaGer;
        this.unidadeMedidaGer = unidadeMedidaGer;
        changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);

    }

    public String getUnidadeMedidaPri() {
        return unidadeMedidaPri;
    }

    /**
     * Writes unidadeMedidaPri and fires "unidadeMedidaPri", the same as setUnidadeMedidaPri.
     * Listeners cannot tell which of the two setters was used.
     */
    public void setUnidadeMedida(String unidadeMedida) {
        Object oldValue = this.unidadeMedidaPri;
        this.unidadeMedidaPri = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedidaPri", oldValue, unidadeMedida);
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    /**
     * Changes only the code string; the UnidadeMedida object and the name string of the managerial
     * unit keep their values.
     */
    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        Object oldValue = this.cdUnidadeMedidaGer;
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
        changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer);
    }

    public String getCdUnidadeMedidaPri() {
        return cdUnidadeMedidaPri;
    }

    /**
     * Writes cdUnidadeMedidaPri under the event name "cdUnidadeMedidaPri", so it acts the same as
     * setCdUnidadeMedidaPri.
     */
    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        Object oldValue = this.cdUnidadeMedidaPri;
        this.cdUnidadeMedidaPri = cdUnidadeMedida;
        changeSupport.firePropertyChange("cdUnidadeMedidaPri", oldValue, cdUnidadeMedida);
    }

    public DetalheCaracteristica getArtigo() {
        return artigo;
    }

    public void setArtigo(DetalheCaracteristica artigo) {
        Object oldValue = this.artigo;
        this.artigo = artigo;
        changeSupport.firePropertyChange("artigo", oldValue, artigo);
    }

    public DetalheCaracteristica getGrupoArtigo() {
        return grupoArtigo;
    }

    public void setGrupoArtigo(DetalheCaracteristica grupoArtigo) {
        Object oldValue = this.grupoArtigo;
        this.grupoArtigo = grupoArtigo;
        changeSupport.firePropertyChange("grupoArtigo", oldValue, grupoArtigo);
    }

    public UnidadeMedida getUnidadeMedidaGerencial() {
        return unidadeMedidaGerencial;
    }

    public void setUnidadeMedidaGerencial(UnidadeMedida unidadeMedidaGerencial) {
        Object oldValue = this.unidadeMedidaGerencial;
        this.unidadeMedidaGerencial = unidadeMedidaGerencial;
        changeSupport.firePropertyChange("unidadeMedidaGerencial", oldValue, unidadeMedidaGerencial);
    }

    public UnidadeMedida getUnidadeMedidaPrincipal() {
        return unidadeMedidaPrincipal;
    }

    /**
     * Replaces only the object form of the principal unit; unidadeMedidaPri and cdUnidadeMedidaPri
     * keep their old values.
     */
    public void setUnidadeMedidaPrincipal(UnidadeMedida unidadeMedidaPrincipal) {
        Object oldValue = this.unidadeMedidaPrincipal;
        this.unidadeMedidaPrincipal = unidadeMedidaPrincipal;
        changeSupport.firePropertyChange("unidadeMedidaPrincipal", oldValue, unidadeMedidaPrincipal);
    }

    public String getNmPais() {
        return nmPais;
    }

    public void setNmPais(String nmPais) {
        Object oldValue = this.nmPais;
        this.nmPais = nmPais;
        changeSupport.firePropertyChange("nmPais", oldValue, nmPais);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * Sets the single empresa; the empresas list keeps whatever it held.
     */
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getAgrupador() {
        return agrupador;
    }

    public void setAgrupador(String agrupador) {
        Object oldValue = this.agrupador;
        this.agrupador = agrupador;
        changeSupport.firePropertyChange("agrupador", oldValue, agrupador);
    }

    /**
     * The bean-style setter that matches getUnidadeMedidaPri; it behaves the same as
     * setUnidadeMedida.
     */
    public void setUnidadeMedidaPri(String unidadeMedidaPri) {
        Object oldValue = this.unidadeMedidaPri;
        this.unidadeMedidaPri = unidadeMedidaPri;
        changeSupport.firePropertyChange("unidadeMedidaPri", oldValue, unidadeMedidaPri);
    }

    /**
     * The bean-style setter that matches getCdUnidadeMedidaPri; it behaves the same as
     * setCdUnidadeMedida.
     */
    public void setCdUnidadeMedidaPri(String cdUnidadeMedidaPri) {
        Object oldValue = this.cdUnidadeMedidaPri;
        this.cdUnidadeMedidaPri = cdUnidadeMedidaPri;
        changeSupport.firePropertyChange("cdUnidadeMedidaPri", oldValue, cdUnidadeMedidaPri);
    }

    public String getCdArtigo() {
        return cdArtigo;
    }

    public void setCdArtigo(String cdArtigo) {
        Object oldValue = this.cdArtigo;
        this.cdArtigo = cdArtigo;
        changeSupport.firePropertyChange("cdArtigo", oldValue, cdArtigo);
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        Object oldValue = this.nmArtigo;
        this.nmArtigo = nmArtigo;
        changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
    }

    public String getCdGrupoArtigo() {
        return cdGrupoArtigo;
    }

    public void setCdGrupoArtigo(String cdGrupoArtigo) {
        Object oldValue = this.cdGrupoArtigo;
        this.cdGrupoArtigo = cdGrupoArtigo;
        changeSupport.firePropertyChange("cdGrupoArtigo", oldValue, cdGrupoArtigo);
    }

    public String getNmGrupoArtigo() {
        return nmGrupoArtigo;
    }

    public void setNmGrupoArtigo(String nmGrupoArtigo) {
        Object oldValue = this.nmGrupoArtigo;
        this.nmGrupoArtigo = nmGrupoArtigo;
        changeSupport.firePropertyChange("nmGrupoArtigo", oldValue, nmGrupoArtigo);
    }

    public UnidadeMedida getUnidadeMedidaKilos() {
        return unidadeMedidaKilos;
    }

    /**
     * A third UnidadeMedida slot, separate from the managerial and principal units, with no link
     * to either.
     */
    public void setUnidadeMedidaKilos(UnidadeMedida unidadeMedidaKilos) {
        Object oldValue = this.unidadeMedidaKilos;
        this.unidadeMedidaKilos = unidadeMedidaKilos;
        changeSupport.firePropertyChange("unidadeMedidaKilos", oldValue, unidadeMedidaKilos);
    }

    public String getCdAnimalBase() {
        return cdAnimalBase;
    }

    public void setCdAnimalBase(String cdAnimalBase) {
        Object oldValue = this.cdAnimalBase;
        this.cdAnimalBase = cdAnimalBase;
        changeSupport.firePropertyChange("cdAnimalBase", oldValue, cdAnimalBase);
    }

    public TipoRelatorioMediaVendaMensal getDmTipoRelatorio() {
        return dmTipoRelatorio;
    }

    /**
     * Like every setter here, it fires after the field is assigned, so a listener that reads
     * getDmTipoRelatorio already sees the new value.
     */
    public void setDmTipoRelatorio(TipoRelatorioMediaVendaMensal dmTipoRelatorio) {
        Object oldValue = this.dmTipoRelatorio;
        this.dmTipoRelatorio = dmTipoRelatorio;
        changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, dmTipoRelatorio);
    }
}
