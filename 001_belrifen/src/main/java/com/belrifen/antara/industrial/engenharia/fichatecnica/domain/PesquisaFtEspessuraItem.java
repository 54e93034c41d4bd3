/*
 * Collects the filter criteria for an FtEspessuraItem technical-sheet search. The criteria are:
 * company, client, product, sheet number, an emission-date range, several characteristic details,
 * sheet type, client article, base animal, country, situation, two client-kind flags, observation
 * text and a FtEspessuraItemSearch. Every setter except setSearch fires a PropertyChangeEvent
 * through one shared PropertyChangeSupport, so a form can bind its fields directly to this object.
 * setParametroFichaTecnica is the one setter with a side effect: a non-null parameter also derives
 * and sets the sheet type.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.enums.TipoFichaTecnica;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.ArtigoCliente;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FtEspessuraItemSearch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaFtEspessuraItem implements Serializable {

    private Empresa empresa;
    private Pessoa cliente;
    private Produto produto;
    private Integer nrFichaTecnica;
    /**
     * Start of the emission-date range, with the end held in dtEmissaoFinal. The two bounds are
     * set independently, so either may be null, and no ordering between them is enforced here.
     */
    private LocalDate dtEmissaoInicial;
    private LocalDate dtEmissaoFinal;
    private DetalheCaracteristica artigo;
    private DetalheCaracteristica tipoAcabado;
    private DetalheCaracteristica cor;
    private DetalheCaracteristica espessura;
    private DetalheCaracteristica classe;

    /**
     * Sheet type, either set directly or derived from parametroFichaTecnica when that parameter is
     * assigned. Whichever of the two writes comes later wins.
     */
    private TipoFichaTecnica dmTipoFichaTecnica;

    private ArtigoCliente artigoCliente;
    private DetalheCaracteristica animalBase;
    private Pais pais;

    /**
     * Holds the search object, which is not a bound property because its setter fires no event.
     */
    private FtEspessuraItemSearch search;
    private String dmSituacao;

    /**
     * Initialized to false rather than null, so a freshly built filter reads as unselected. A
     * caller may still store null through the setter.
     */
    private Boolean comClienteInterno = false;
    private Boolean comClienteExterno = false;

    private ParametroFichaTecnica parametroFichaTecnica;

    private String txObservacao;

    /**
     * One support instance per bean, with this object as the source. Events are suppressed when
     * the old and new values are equal and non-null, so setting the same value again notifies no
     * listener.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


    public DetalheCaracteristica getArtigo() {
        return artigo;
    }

    /**
     * Listeners receive the property name "artigo" even though the parameter is named
     * caracteristica. The same pattern recurs for cor and espessura.
     */
    public void setArtigo(DetalheCaracteristica caracteristica) {
        DetalheCaracteristica oldValue = artigo;
        artigo = caracteristica;
        changeSupport.firePropertyChange("artigo", oldValue,
                artigo);
    }

    public DetalheCaracteristica getTipoAcabado() {
        return tipoAcabado;
    }

    public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
        DetalheCaracteristica oldValue = this.tipoAcabado;
        this.tipoAcabado = tipoAcabado;
        changeSupport.firePropertyChange("tipoAcabado", oldValue,
                tipoAcabado);
    }

    public ArtigoCliente getArtigoCliente() {
        return artigoCliente;
    }

    public void setArtigoCliente(ArtigoCliente cliente) {
        ArtigoCliente oldValue = artigoCliente;
        artigoCliente = cliente;
        changeSupport.firePropertyChange("artigoCliente", oldValue,
                artigoCliente);
    }

    public Pessoa getCliente() {
        return cliente;
    }

    public void setCliente(Pessoa pessoa) {
        Pessoa oldValue = cliente;
        cliente = pessoa;
        changeSupport.firePropertyChange("cliente", oldValue,
                cliente);
    }

    public DetalheCaracteristica getCor() {
        return cor;
    }

    public void setCor(DetalheCaracteristica caracteristica) {
        DetalheCaracteristica oldValue = cor;
        cor = caracteristica;
        changeSupport.firePropertyChange("cor", oldValue,
                cor);
    }

    public TipoFichaTecnica getDmTipoFichaTecnica() {
        return dmTipoFichaTecnica;
    }

    public void setDmTipoFichaTecnica(TipoFichaTecnica dmTipoFichaTecnica) {
        TipoFichaTecnica oldValue = this.dmTipoFichaTecnica;
        this.dmTipoFichaTecnica = dmTipoFichaTecnica;
        changeSupport.firePropertyChange("dmTipoFichaTecnica", oldValue,
                dmTipoFichaTecnica);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue,
                empresa);
    }

    public DetalheCaracteristica getEspessura() {
        return espessura;
    }

    public void setEspessura(DetalheCaracteristica caracteristica) {
        DetalheCaracteristica oldValue = espessura;
        espessura = caracteristica;
        changeSupport.firePropertyChange("espessura", oldValue,
                espessura);
    }

    public Pais getPais() {
        return pais;
    }

    public void setPais(Pais pais) {
        Pais oldValue = this.pais;
        this.pais = pais;
        changeSupport.firePropertyChange("pais", oldValue,
                pais);
    }

    public DetalheCaracteristica getAnimalBase() {
        return animalBase;
    }

    public void setAnimalBase(DetalheCaracteristica animalBase) {
        DetalheCaracteristica oldValue = this.animalBase;
        this.animalBase = animalBase;
        changeSupport.firePropertyChange("animalBase", oldValue,
                animalBase);
    }

    public Integer getNrFichaTecnica() {
        return nrFichaTecnica;
    }

    public void setNrFichaTecnica(Integer integer) {
        Integer oldValue = nrFichaTecnica;
        nrFichaTecnica = integer;
        changeSupport.firePropertyChange("nrFichaTecnica", oldValue,
                nrFichaTecnica);
    }

    public LocalDate getDtEmissaoInicial() {
        return dtEmissaoInicial;
    }

    /**
     * Fires "dtEmissaoInicial". Joda LocalDate is immutable, so the stored value cannot change
     * behind the listener's back.
     */
    public void setDtEmissaoInicial(LocalDate date) {
        LocalDate oldValue = dtEmissaoInicial;
        dtEmissaoInicial = date;
        changeSupport.firePropertyChange("dtEmissaoInicial", oldValue,
                dtEmissaoInicial);
    }

    public LocalDate getDtEmissaoFinal() {
        return dtEmissaoFinal;
    }

    public void setDtEmissaoFinal(LocalDate date) {
        LocalDate oldValue = dtEmissaoFinal;
        dtEmissaoFinal = date;
        changeSupport.firePropertyChange("dtEmissaoFinal", oldValue,
                dtEmissaoFinal);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue,
                produto);
    }

    public FtEspessuraItemSearch getSearch() {
        return search;
    }

    /**
     * Plain assignment with no firePropertyChange, so swapping the search object is invisible to
     * listeners.
     */
    public void setSearch(FtEspessuraItemSearch search) {
        this.search = search;
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue,
                dmSituacao);
    }

    public Boolean getComClienteInterno() {

        return comClienteInterno;
    }

    public void setComClienteInterno(Boolean comClienteInterno) {
        Boolean oldValue = this.comClienteInterno;
        this.comClienteInterno = comClienteInterno;
        changeSupport.firePropertyChange("comClienteInterno", oldValue,
                comClienteInterno);
    }

    public Boolean getComClienteExterno() {
        return comClienteExterno;
    }

    public void setComClienteExterno(Boolean comClienteExterno) {
        Boolean oldValue = this.comClienteExterno;
        this.comClienteExterno = comClienteExterno;
        changeSupport.firePropertyChange("comClienteExterno", oldValue,
                comClienteExterno);
    }

    public ParametroFichaTecnica getParametroFichaTecnica() {
        return parametroFichaTecnica;
    }

    /**
     * Stores the parameter and fires its event first. When the parameter is non-null, it then
     * converts the parameter's dmTipoFichaTecnica code with TipoFichaTecnica.value and routes the
     * result through setDmTipoFichaTecnica. Listeners therefore see "parametroFichaTecnica"
     * followed by "dmTipoFichaTecnica". Clearing the parameter with null leaves the previously
     * derived type in place.
     */
    public void setParametroFichaTecnica(ParametroFichaTecnica parametroFichaTecnica) {

        ParametroFichaTecnica oldValue = this.parametroFichaTecnica;
        this.parametroFichaTecnica = parametroFichaTecnica;
        changeSupport.firePropertyChange("parametroFichaTecnica", oldValue,
                parametroFichaTecnica);

        // Guarded because the conversion dereferences the parameter. Without the check, a null
        // assignment would throw after the first event had already fired.
        if (parametroFichaTecnica != null) {
            setDmTipoFichaTecnica(TipoFichaTecnica.value(parametroFichaTecnica.getDmTipoFichaTecnica()));
        }
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        String oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue,
                txObservacao);
    }

    public DetalheCaracteristica getClasse() {
        return classe;
    }

    public void setClasse(DetalheCaracteristica classe) {
        DetalheCaracteristica oldValue = this.classe;
        this.classe = classe;
        changeSupport.firePropertyChange("classe", oldValue,
                classe);
    }

}
