/*
 * Collects the criteria of a query or report as a mutable bean: date range, issuer, company, note
 * type, several SimNao and enum switches, economic indices, tax types and many code-list strings.
 * Every setter captures the previous value, stores the new one and then fires a
 * PropertyChangeEvent named after the field through one shared PropertyChangeSupport. Listeners
 * added with addPropertyChangeListener therefore follow each change. Getters only return the
 * stored value, and fields are kept as given with no cross-check, so a final date before the
 * initial one is stored as is.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.ClienteArtigoPeriodo;
import com.belrifen.antara.enums.PeriodoPesquisa;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SimplesMultiMoeda;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class NotaFornecedorFilter implements Serializable {

    /**
     * Both ends of the date range start as null and stay null until set, since no constructor
     * fills defaults.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private Pessoa emitente;
    private String cdsClientes;
    private Empresa empresa;
    private TipoNota tipoNota;
    private String idsTiposNotas;
    private String dmTipoData;
    private String dmTipoRelatorio;
    private TipoOperacaoFiscal dmTipoPesquisa;
    private String dmGrupoRelatorio;
    private String dmDescricaoCliente;
    private PeriodoPesquisa dmPeriodoPesquisa;
    private ClienteArtigoPeriodo dmAgrupamentoClienteArtigoPeriodo;
    private SimNao dmOrdenacaoPorQuantidade;
    private SimNao dmTextoItem;
    private SimNao dmLiberada;
    private SimplesMultiMoeda dmMoeda;
    private String cdsGruposProdutos;
    private String cdsProdutos;
    private String cdsNaturezasOperacoes;
    private IndiceEconomico indiceEconomicoFiltro;
    private IndiceEconomico indiceEconomicoApresentacao;
    private IndiceEconomico indiceEmpresa;
    private String cdsArtigos;
    private String cdsGruposArtigos;
    private String cdsCores;
    private String cdsClasses;
    private String cdsAnimaisBases;
    private String cdsLocalizacoesEstoques;
    private UsuarioAntara usuario;
    private String geraTitulo;
    private TipoImpostoEnum impostoIpi;
    private TipoImpostoEnum impostoIva;
    private TipoImpostoEnum impostoIvaRetenido;
    
    /**
     * One support object per filter, created with this as source, so every event reports this
     * filter. PropertyChangeSupport serialises only listeners that are themselves Serializable, so
     * other listeners are not carried along when the filter is serialised.
     */
    private PropertyChangeSupport changeSupport = 
            new PropertyChangeSupport(this);

    /**
     * A null listener is ignored by PropertyChangeSupport, and a listener added twice is notified
     * twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener){
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes one registration; removing a listener that was never added, or null, does nothing.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener){
        changeSupport.removePropertyChangeListener(listener);
    }
    
    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * The old value must be read before assignment: firePropertyChange skips the event when old
     * and new are equal and non-null, so passing the new date as both would silence listeners.
     * Assigning before firing lets a listener that calls getDtInicial see the new date.
     */
    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial",
                oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    /**
     * Same pattern as setDtInicial. Two calls with an equal date fire once, but two calls with
     * null both fire, because PropertyChangeSupport suppresses only equal non-null pairs.
     */
    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal",
                oldValue, dtFinal);
    }

    public Pessoa getEmitente() {
        return emitente;
    }

    /**
     * The event name string must match the property name a listener or binding looks for. Renaming
     * the field without changing "emitente" here leaves listeners waiting on the old name.
     */
    public void setEmitente(Pessoa emitente) {
        Object oldValue = this.emitente;
        this.emitente = emitente;
        changeSupport.firePropertyChange("emitente",
                oldValue, emitente);
    }

    public TipoNota getTipoNota() {
        return tipoNota;
    }

    /**
     * The suppression check uses TipoNota.equals, so replacing one instance with an equal one
     * raises no event.
     */
    public void setTipoNota(TipoNota tipoNota) {
        Object oldValue = this.tipoNota;
        this.tipoNota = tipoNota;
        changeSupport.firePropertyChange("tipoNota",
                oldValue, tipoNota);
    }

    public String getIdsTiposNotas() {
        return idsTiposNotas;
    }

    /**
     * Stored verbatim; this class never parses or checks the string.
     */
    public void setIdsTiposNotas(String idsTiposNotas) {
        Object oldValue = this.idsTiposNotas;
        this.idsTiposNotas = idsTiposNotas;
        changeSupport.firePropertyChange("idsTiposNotas",
                oldValue, idsTiposNotas);
    }

    public IndiceEconomico getIndiceEconomicoFiltro() {
        return indiceEconomicoFiltro;
    }

    /**
     * One of three IndiceEconomico fields, each with its own event name, so listeners can tell
     * which index changed.
     */
    public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
        Object oldValue = this.indiceEconomicoFiltro;
        this.indiceEconomicoFiltro = indiceEconomicoFiltro;
        changeSupport.firePropertyChange("indiceEconomicoFiltro",
                oldValue, indiceEconomicoFiltro);
    }

    public IndiceEconomico getIndiceEconomicoApresentacao() {
        return indiceEconomicoApresentacao;
    }

    /**
     * A change here fires indiceEconomicoApresentacao only; the filter index and the company index
     * keep their values and stay silent.
     */
    public void setIndiceEconomicoApresentacao(
            IndiceEconomico indiceEconomicoApresentacao) {
        Object oldValue = this.indiceEconomicoApresentacao;
        this.indiceEconomicoApresentacao = indiceEconomicoApresentacao;
        changeSupport.firePropertyChange("indiceEconomicoApresentacao",
                oldValue, indiceEconomicoApresentacao);
    }

    public IndiceEconomico getIndiceEmpresa() {
        return indiceEmpresa;
    }

    public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
        Object oldValue = this.indiceEmpresa;
        this.indiceEmpresa = indiceEmpresa;
        changeSupport.firePropertyChange("indiceEmpresa",
                oldValue, indiceEmpresa);
    }

    public String getDmTipoData() {
        return dmTipoData;
    }

    /**
     * dmTipoData, dmTipoRelatorio, dmGrupoRelatorio and dmDescricaoCliente are free strings, not
     * enums. Any value is accepted and compared with String.equals when deciding whether to fire.
     */
    public void setDmTipoData(String dmTipoData) {
        Object oldValue = this.dmTipoData;
        this.dmTipoData = dmTipoData;
        changeSupport.firePropertyChange("dmTipoData",
                oldValue, dmTipoData);
    }

    public String getDmTipoRelatorio() {
        return dmTipoRelatorio;
    }

    public void setDmTipoRelatorio(String dmTipoRelatorio) {
        Object oldValue = this.dmTipoRelatorio;
        this.dmTipoRelatorio = dmTipoRelatorio;
        changeSupport.firePropertyChange("dmTipoRelatorio",
                oldValue, dmTipoRelatorio);
    }

    public SimNao getDmLiberada() {
        return dmLiberada;
    }

    /**
     * Held as a SimNao constant here, unlike the code string kept by the invoice row classes;
     * converting between the two is left to callers.
     */
    public void setDmLiberada(SimNao dmLiberada) {
        Object oldValue = this.dmLiberada;
        this.dmLiberada = dmLiberada;
        changeSupport.firePropertyChange("dmLiberada",
                oldValue, dmLiberada);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * Replacing the company does not clear or adjust dependent fields such as the indices; each
     * property changes and notifies on its own.
     */
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa",
                oldValue, empresa);
    }

    public SimplesMultiMoeda getDmMoeda() {
        return dmMoeda;
    }

    /**
     * Setting the currency mode leaves the economic index fields untouched; they remain
     * independent properties.
     */
    public void setDmMoeda(SimplesMultiMoeda dmMoeda) {
        Object oldValue = this.dmMoeda;
        this.dmMoeda = dmMoeda;
        changeSupport.firePropertyChange("dmMoeda",
                oldValue, dmMoeda);
    }

    public TipoOperacaoFiscal getDmTipoPesquisa() {
        return dmTipoPesquisa;
    }

    public void setDmTipoPesquisa(TipoOperacaoFiscal dmTipoPesquisa) {
        Object oldValue = this.dmTipoPesquisa;
        this.dmTipoPesquisa = dmTipoPesquisa;
        changeSupport.firePropertyChange("dmTipoPesquisa",
                oldValue, dmTipoPesquisa);
    }

    public String getDmGrupoRelatorio() {
        return dmGrupoRelatorio;
    }

    public void setDmGrupoRelatorio(String dmGrupoRelatorio) {
        Object oldValue = this.dmGrupoRelatorio;
        this.dmGrupoRelatorio = dmGrupoRelatorio;
        changeSupport.firePropertyChange("dmGrupoRelatorio",
                oldValue, dmGrupoRelatorio);
    }

    public String getDmDescricaoCliente() {
        return dmDescricaoCliente;
    }

    public void setDmDescricaoCliente(String dmDescricaoCliente) {
        Object oldValue = this.dmDescricaoCliente;
        this.dmDescricaoCliente = dmDescricaoCliente;
        changeSupport.firePropertyChange("dmDescricaoCliente",
                oldValue, dmDescricaoCliente);
    }

    public PeriodoPesquisa getDmPeriodoPesquisa() {
        return dmPeriodoPesquisa;
    }

    /**
     * PeriodoPesquisa is an enum, so setting the same non-null period again never fires an event.
     */
    public void setDmPeriodoPesquisa(PeriodoPesquisa dmPeriodoPesquisa) {
        Object oldValue = this.dmPeriodoPesquisa;
        this.dmPeriodoPesquisa = dmPeriodoPesquisa;
        changeSupport.firePropertyChange("dmPeriodoPesquisa",
                oldValue, dmPeriodoPesquisa);
    }

    public ClienteArtigoPeriodo getDmAgrupamentoClienteArtigoPeriodo() {
        return dmAgrupamentoClienteArtigoPeriodo;
    }

    public void setDmAgrupamentoClienteArtigoPeriodo(
            ClienteArtigoPeriodo dmAgrupamentoClienteArtigoPeriodo) {
        Object oldValue = this.dmAgrupamentoClienteArtigoPeriodo;
        this.dmAgrupamentoClienteArtigoPeriodo =
                dmAgrupamentoClienteArtigoPeriodo;
        changeSupport.firePropertyChange("dmAgrupamentoClienteArtigoPeriodo",
                oldValue, dmAgrupamentoClienteArtigoPeriodo);
    }

    public SimNao getDmOrdenacaoPorQuantidade() {
        return dmOrdenacaoPorQuantidade;
    }

    /**
     * A null value means no choice was made; the class does not default it to either constant.
     */
    public void setDmOrdenacaoPorQuantidade(SimNao dmOrdenacaoPorQuantidade) {
        Object oldValue = this.dmOrdenacaoPorQuantidade;
        this.dmOrdenacaoPorQuantidade = dmOrdenacaoPorQuantidade;
        changeSupport.firePropertyChange("dmOrdenacaoPorQuantidade",
                oldValue, dmOrdenacaoPorQuantidade);
    }

    public SimNao getDmTextoItem() {
        return dmTextoItem;
    }

    /**
     * Each SimNao switch starts as null, a third state distinct from either constant that
     * consumers must handle.
     */
    public void setDmTextoItem(SimNao dmTextoItem) {
        Object oldValue = this.dmTextoItem;
        this.dmTextoItem = dmTextoItem;
        changeSupport.firePropertyChange("dmTextoItem",
                oldValue, dmTextoItem);
    }

    /**
     * The cds setters declare oldValue as String rather than Object. This changes nothing in the
     * event, which carries both values as Object.
     */
    public void setCdsArtigos(String cdsArtigos) {
        String oldValue = this.cdsArtigos;
        this.cdsArtigos = cdsArtigos;
        changeSupport.firePropertyChange("cdsArtigos",
                oldValue, cdsArtigos);
    }    
    
    public String getCdsArtigos() {
        return cdsArtigos;
    }

    public void setCdsCores(String cdsCores) {
        String oldValue = this.cdsCores;
        this.cdsCores = cdsCores;
        changeSupport.firePropertyChange("cdsCores",
                oldValue, cdsCores);
    }    
    
    public String getCdsCores() {
        return cdsCores;
    }

    public void setCdsClasses(String cdsClasses) {
        String oldValue = this.cdsClasses;
        this.cdsClasses = cdsClasses;
        changeSupport.firePropertyChange("cdsClasses",
                oldValue, cdsClasses);
    }    
    
    public String getCdsClasses() {
        return cdsClasses;
    }   

    public String getCdsAnimaisBases() {
        return cdsAnimaisBases;
    }

    public void setCdsAnimaisBases(String cdsAnimaisBases) {
        String oldValue = this.cdsAnimaisBases;
        this.cdsAnimaisBases = cdsAnimaisBases;        
        changeSupport.firePropertyChange("cdsAnimaisBases",
                oldValue, cdsAnimaisBases);
    }

    public String getCdsClientes() {
        return cdsClientes;
    }

    /**
     * Like the other code-list fields, the string is kept verbatim. An empty string and null are
     * distinct values, so switching between them fires an event.
     */
    public void setCdsClientes(String cdsClientes) {
        String oldValue = this.cdsClientes;
        this.cdsClientes = cdsClientes;
        changeSupport.firePropertyChange("cdsClientes",
                oldValue, cdsClientes);
    }

    public String getCdsProdutos() {
        return cdsProdutos;
    }

    public void setCdsProdutos(String cdsProdutos) {
        String oldValue = this.cdsProdutos;
        this.cdsProdutos = cdsProdutos;
        changeSupport.firePropertyChange("cdsProdutos",
                oldValue, cdsProdutos);
    }

    public String getCdsGruposProdutos() {
        return cdsGruposProdutos;
    }

    public void setCdsGruposProdutos(String cdsGruposProdutos) {
        String oldValue = this.cdsGruposProdutos;
        this.cdsGruposProdutos = cdsGruposProdutos;
        changeSupport.firePropertyChange("cdsGruposProdutos",
                oldValue, cdsGruposProdutos);
    }

    public String getCdsNaturezasOperacoes() {
        return cdsNaturezasOperacoes;
    }

    /**
     * Setting any cds field never touches the others, even related ones like cdsGruposProdutos and
     * cdsProdutos. Both lists can be set at once, and consumers decide how they combine.
     */
    public void setCdsNaturezasOperacoes(String cdsNaturezasOperacoes) {
        String oldValue = this.cdsNaturezasOperacoes;
        this.cdsNaturezasOperacoes = cdsNaturezasOperacoes;
        changeSupport.firePropertyChange("cdsNaturezasOperacoes",
                oldValue, cdsNaturezasOperacoes);
    }

    public UsuarioAntara getUsuario() {
        return usuario;
    }

    /**
     * Events are suppressed only when UsuarioAntara.equals reports equality, so which changes
     * notify listeners depends on that class's equals.
     */
    public void setUsuario(UsuarioAntara usuario) {
        UsuarioAntara oldValue = this.usuario;
        this.usuario = usuario;
        changeSupport.firePropertyChange("usuario",
                oldValue, usuario);
    }

    public String getCdsGruposArtigos() {
        return cdsGruposArtigos;
    }

    /**
     * Declares oldValue as Object, unlike the sibling cds setters; the behaviour is identical.
     */
    public void setCdsGruposArtigos(String cdsGruposArtigos) {
        Object oldValue = this.cdsGruposArtigos;
        this.cdsGruposArtigos = cdsGruposArtigos;
        changeSupport.firePropertyChange("cdsGruposArtigos",
                oldValue, cdsGruposArtigos);
    }

    public String getGeraTitulo() {
        return geraTitulo;
    }

    /**
     * geraTitulo is a plain string, not SimNao, so its accepted values are whatever callers store.
     */
    public void setGeraTitulo(String geraTitulo) {
        Object oldValue = this.geraTitulo;
        this.geraTitulo = geraTitulo;
        changeSupport.firePropertyChange("geraTitulo",
                oldValue, geraTitulo);
    }

    public TipoImpostoEnum getImpostoIpi() {
        return impostoIpi;
    }

    /**
     * The three tax fields share TipoImpostoEnum but fire separate events named impostoIpi,
     * impostoIva and impostoIvaRetenido.
     */
    public void setImpostoIpi(TipoImpostoEnum impostoIpi) {
        Object oldValue = this.impostoIpi;
        this.impostoIpi = impostoIpi;
        changeSupport.firePropertyChange("impostoIpi",
                oldValue, impostoIpi);
    }

    public TipoImpostoEnum getImpostoIva() {
        return impostoIva;
    }

    public void setImpostoIva(TipoImpostoEnum impostoIva) {
        Object oldValue = this.impostoIva;
        this.impostoIva = impostoIva;
        changeSupport.firePropertyChange("impostoIva",
                oldValue, impostoIva);    
    }

    public TipoImpostoEnum getImpostoIvaRetenido() {
        return impostoIvaRetenido;
    }

    public void setImpostoIvaRetenido(TipoImpostoEnum impostoIvaRetenido) {
        Object oldValue = this.impostoIvaRetenido;
        this.impostoIvaRetenido = impostoIvaRetenido;
        changeSupport.firePropertyChange("impostoIvaRetenido",
                oldValue, impostoIvaRetenido);
    }

    public String getCdsLocalizacoesEstoques() {
        return cdsLocalizacoesEstoques;
    }

    /**
     * Like every setter, it notifies listeners synchronously on the calling thread before
     * returning.
     */
    public void setCdsLocalizacoesEstoques(String cdsLocalizacoesEstoques) {
        Object oldValue = this.cdsLocalizacoesEstoques;
        this.cdsLocalizacoesEstoques = cdsLocalizacoesEstoques;
        changeSupport.firePropertyChange("cdsLocalizacoesEstoques",
                oldValue, cdsLocalizacoesEstoques);
    }
    
        

}
