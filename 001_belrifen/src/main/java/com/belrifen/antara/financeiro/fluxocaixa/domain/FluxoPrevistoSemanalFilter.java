/*
 * Holds the criteria for a weekly cash-flow forecast query as a serializable bean: a date range, a
 * reference date, lists of accounts with matching id or number strings, company and index choices,
 * and yes/no flags. Every setter records the old value, assigns the new one and fires a
 * bound-property event through one PropertyChangeSupport, so registered listeners see each change.
 * getDtAtual fills in today's date on first read when none was set. copy builds a new instance
 * through the same setters, sharing the source's referenced objects.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.GrupoPessoa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * All fields except changeSupport start as null; no constructor or setter checks values, so
 * callers must cope with any unset criterion.
 */
public class FluxoPrevistoSemanalFilter implements Serializable {

    /**
     * No check here keeps this date on or before dtPeriodoFinal; an inverted range is stored as
     * given.
     */
    private LocalDate dtPeriodoInicial;

    private LocalDate dtPeriodoFinal;

    /**
     * Read through getDtAtual, which replaces a null here with the current date.
     */
    private LocalDate dtAtual;

    /**
     * The list and the string fields beside it are set separately; setting one never updates the
     * other, so callers keep them consistent.
     */
    private List<ContaCorrente> listContaCorrente;

    private String nrsContasCorrentes;

    private String idsContasCorrentes;

    private List<ContaFluxo> listContaFluxo;

    private String idsContasFluxos;

    private List<ContaFluxo> listContaFluxoPagar;

    private String idsContasFluxosPagar;

    private Empresa empresaLogada;

    /**
     * Boxed, so null means unset and is passed to listeners as null.
     */
    private Integer nrDiasRetroativo;

    /**
     * The three index fields are independent slots; no getter falls back from one to another.
     */
    private IndiceEconomico indiceEconomico;

    private IndiceEconomico indiceEconomicoFiltro;

    private IndiceEconomico indiceEconomicoEmpresa;

    private List<Empresa> listaEmpresas;

    /**
     * Stored as free text with no validation of allowed values.
     */
    private String dmAnaliticoSintetico;

    private List<GrupoPessoa> listaPessoa;

    private List<Pessoa> cliente;

    private String idPessoa;

    private String idCliente;

    /**
     * SimNao values may be null until set.
     */
    private SimNao dmExibirContaFluxoTipoOutras;

    private SimNao dmMostrarValoresAnteriores;

    /**
     * Created per instance with this filter as event source, so each instance, copies included,
     * starts with no listeners.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Registers the listener for every property; PropertyChangeSupport does nothing when given
     * null.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * @return the nrsContasCorrentes
     */
    public String getNrsContasCorrentes() {
        return nrsContasCorrentes;
    }

    /**
     * @param nrsContasCorrentes the nrsContasCorrentes to set
     */
    public void setNrsContasCorrentes(String nrsContasCorrentes) {
        // Capturing the old value before assignment lets the event carry both values;
        // PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
        // the same string again is silent.
        String oldValue = this.nrsContasCorrentes;
        this.nrsContasCorrentes = nrsContasCorrentes;
        changeSupport.firePropertyChange("nrsContasCorrentes", oldValue, nrsContasCorrentes);
    }

    /**
     * @return the idsContasFluxos
     */
    public String getIdsContasFluxos() {
        return idsContasFluxos;
    }

    /**
     * @param idsContasFluxos the idsContasFluxos to set
     */
    public void setIdsContasFluxos(String idsContasFluxos) {
        String oldValue = this.idsContasFluxos;
        this.idsContasFluxos = idsContasFluxos;
        changeSupport.firePropertyChange("idsContasFluxos", oldValue, idsContasFluxos);
    }

    /**
     * @return the idsContasFluxosPagar
     */
    public String getIdsContasFluxosPagar() {
        return idsContasFluxosPagar;
    }

    /**
     * @param idsContasFluxosPagar the idsContasFluxosPagar to set
     */
    public void setIdsContasFluxosPagar(String idsContasFluxosPagar) {
        String oldValue = this.idsContasFluxosPagar;
        this.idsContasFluxosPagar = idsContasFluxosPagar;
        changeSupport.firePropertyChange("idsContasFluxosPagar", oldValue, idsContasFluxosPagar);
    }

    /**
     * @return the dtPeriodoInicial
     */
    public LocalDate getDtPeriodoInicial() {
        return dtPeriodoInicial;
    }

    /**
     * @param dtPeriodoInicial the dtPeriodoInicial to set
     */
    public void setDtPeriodoInicial(LocalDate dtPeriodoInicial) {
        // LocalDate equality compares the date only, so setting an equal date fires no event.
        LocalDate oldValue = this.dtPeriodoInicial;
        this.dtPeriodoInicial = dtPeriodoInicial;
        changeSupport.firePropertyChange("dtPeriodoInicial", oldValue, dtPeriodoInicial);
    }

    /**
     * @return the dtPeriodoFinal
     */
    public LocalDate getDtPeriodoFinal() {
        return dtPeriodoFinal;
    }

    /**
     * @param dtPeriodoFinal the dtPeriodoFinal to set
     */
    public void setDtPeriodoFinal(LocalDate dtPeriodoFinal) {
        LocalDate oldValue = this.dtPeriodoFinal;
        this.dtPeriodoFinal = dtPeriodoFinal;
        changeSupport.firePropertyChange("dtPeriodoFinal", oldValue, dtPeriodoFinal);
    }

    /**
     * @return the listContaCorrente
     */
    public List<ContaCorrente> getListContaCorrente() {
        return listContaCorrente;
    }

    /**
     * @param listContaCorrente the listContaCorrente to set
     */
    public void setListContaCorrente(List<ContaCorrente> listContaCorrente) {
        // List equality compares elements, so replacing the list with another holding equal
        // elements fires no event; changing the stored list in place fires none either.
        List<ContaCorrente> oldValue = this.listContaCorrente;
        this.listContaCorrente = listContaCorrente;
        changeSupport.firePropertyChange("listContaCorrente", oldValue, listContaCorrente);
    }

    /**
     * @return the listContaFluxo
     */
    public List<ContaFluxo> getListContaFluxo() {
        return listContaFluxo;
    }

    /**
     * @param listContaFluxo the listContaFluxo to set
     */
    public void setListContaFluxo(List<ContaFluxo> listContaFluxo) {
        List<ContaFluxo> oldValue = this.listContaFluxo;
        this.listContaFluxo = listContaFluxo;
        changeSupport.firePropertyChange("listContaFluxo", oldValue, listContaFluxo);
    }

    /**
     * @return the listContaFluxoPagar
     */
    public List<ContaFluxo> getListContaFluxoPagar() {
        return listContaFluxoPagar;
    }

    /**
     * @param listContaFluxoPagar the listContaFluxoPagar to set
     */
    public void setListContaFluxoPagar(List<ContaFluxo> listContaFluxoPagar) {
        List<ContaFluxo> oldValue = this.listContaFluxoPagar;
        this.listContaFluxoPagar = listContaFluxoPagar;
        changeSupport.firePropertyChange("listContaFluxoPagar", oldValue, listContaFluxoPagar);
    }

    /**
     * @param empresaLogada the empresaLogada to set
     */
    public void setEmpresaLogada(Empresa empresaLogada) {
        // The event is fired under "empresaLogada", which must match the name a listener filters
        // on.
        Empresa oldValue = this.empresaLogada;
        this.empresaLogada = empresaLogada;
        changeSupport.firePropertyChange("empresaLogada", oldValue, empresaLogada);
    }

    /**
     * @return the empresaLogada
     */
    public Empresa getEmpresaLogada() {
        return empresaLogada;
    }

    /**
     * @param idsContasCorrentes the idsContasCorrentes to set
     */
    public void setIdsContasCorrentes(String idsContasCorrentes) {
        String oldValue = this.idsContasCorrentes;
        this.idsContasCorrentes = idsContasCorrentes;
        changeSupport.firePropertyChange("idsContasCorrentes", oldValue, idsContasCorrentes);
    }

    /**
     * @return the idsContasCorrentes
     */
    public String getIdsContasCorrentes() {
        return idsContasCorrentes;
    }

    /**
     * @param nrDiasRetroativo the nrDiasRetroativo to set
     */
    public void setNrDiasRetroativo(Integer nrDiasRetroativo) {
        // Integer equality means setting 30 over 30 fires nothing, while null to 30 or 30 to null
        // fires.
        Integer oldValue = this.nrDiasRetroativo;
        this.nrDiasRetroativo = nrDiasRetroativo;
        changeSupport.firePropertyChange("nrDiasRetroativo", oldValue, nrDiasRetroativo);
    }

    /**
     * @return the nrDiasRetroativo
     */
    public Integer getNrDiasRetroativo() {
        return nrDiasRetroativo;
    }

    /**
     * @return the indiceEconomico
     */
    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    /**
     * @param indiceEconomico the indiceEconomico to set
     */
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        // Same pattern as the other setters: the property name passed matches the field name.
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public IndiceEconomico getIndiceEconomicoFiltro() {
        return indiceEconomicoFiltro;
    }

    public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
        IndiceEconomico oldValue = this.indiceEconomicoFiltro;
        this.indiceEconomicoFiltro = indiceEconomicoFiltro;
        changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
    }

    public IndiceEconomico getIndiceEconomicoEmpresa() {
        return indiceEconomicoEmpresa;
    }

    public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
        IndiceEconomico oldValue = this.indiceEconomicoEmpresa;
        this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
        changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
    }

    public List<Empresa> getListaEmpresas() {
        return listaEmpresas;
    }

    public void setListaEmpresas(List<Empresa> listaEmpresas) {
        // Typing the old value as Object changes nothing, since firePropertyChange takes Objects.
        Object oldValue = this.listaEmpresas;
        this.listaEmpresas = listaEmpresas;
        changeSupport.firePropertyChange("listaEmpresas", oldValue, listaEmpresas);
    }

    public String getDmAnaliticoSintetico() {
        return dmAnaliticoSintetico;
    }

    public void setDmAnaliticoSintetico(String dmAnaliticoSintetico) {
        // Strings are compared with equals, so only a different text notifies listeners.
        Object oldValue = this.dmAnaliticoSintetico;
        this.dmAnaliticoSintetico = dmAnaliticoSintetico;
        changeSupport.firePropertyChange("dmAnaliticoSintetico", oldValue, dmAnaliticoSintetico);
    }

    /**
     * On the first read with no date set, stores today's date from the default time zone and
     * returns it; later reads return that stored date even after midnight. The default is assigned
     * directly, not through setDtAtual, so listeners get no event for it.
     */
    public LocalDate getDtAtual() {
        if (dtAtual != null) {
            return dtAtual;
        } else {
            this.dtAtual = new LocalDate();
        }
        return dtAtual;
    }

    public void setDtAtual(LocalDate dtAtual) {
        // An explicit null here makes the next getDtAtual call store today's date again.
        Object oldValue = this.dtAtual;
        this.dtAtual = dtAtual;
        changeSupport.firePropertyChange("dtAtual", oldValue, dtAtual);
    }

    public List<GrupoPessoa> getListaPessoa() {
        return listaPessoa;
    }

    /**
     * The stored list holds GrupoPessoa elements and is announced under "listaPessoa".
     */
    public void setListaPessoa(List<GrupoPessoa> pessoa) {
        Object oldValue = listaPessoa;
        listaPessoa = pessoa;
        changeSupport.firePropertyChange("listaPessoa", oldValue, pessoa);
    }

    public String getIdPessoa() {
        return idPessoa;
    }

    /**
     * Kept as a String; nothing here links it to the list set through setListaPessoa or
     * setCliente.
     */
    public void setIdPessoa(String idPessoa) {
        Object oldValue = this.idPessoa;
        this.idPessoa = idPessoa;
        changeSupport.firePropertyChange("idPessoa", oldValue, idPessoa);
    }

    public List<Pessoa> getCliente() {
        return cliente;
    }

    /**
     * The event name "cliente" matches the field, not the idCliente string.
     */
    public void setCliente(List<Pessoa> cliente) {
        Object oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }

    public String getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(String idCliente) {
        Object oldValue = this.idCliente;
        this.idCliente = idCliente;
        changeSupport.firePropertyChange("idCliente", oldValue, idCliente);
    }

    public SimNao getDmExibirContaFluxoTipoOutras() {
        return dmExibirContaFluxoTipoOutras;
    }

    /**
     * Comparing enum constants with equals means only a real switch or a change to or from null
     * fires.
     */
    public void setDmExibirContaFluxoTipoOutras(SimNao dmExibirContaFluxoTipoOutras) {
        Object oldValue = this.dmExibirContaFluxoTipoOutras;
        this.dmExibirContaFluxoTipoOutras = dmExibirContaFluxoTipoOutras;
        changeSupport.firePropertyChange("dmExibirContaFluxoTipoOutras", oldValue, dmExibirContaFluxoTipoOutras);
    }

    public SimNao getDmMostrarValoresAnteriores() {
        return dmMostrarValoresAnteriores;
    }

    /**
     * The last bound property; copy passes it on like the others.
     */
    public void setDmMostrarValoresAnteriores(SimNao dmMostrarValoresAnteriores) {
        Object oldValue = this.dmMostrarValoresAnteriores;
        this.dmMostrarValoresAnteriores = dmMostrarValoresAnteriores;
        changeSupport.firePropertyChange("dmMostrarValoresAnteriores", oldValue, dmMostrarValoresAnteriores);
    }
    
    /**
     * Each setter fires on the new instance, which has no listeners yet, so copying notifies
     * nobody. Lists, Empresa, IndiceEconomico and other objects are the same references as in the
     * source, so changing a copied list in place changes the source's list too.
     */
    public FluxoPrevistoSemanalFilter copy() {
        FluxoPrevistoSemanalFilter copy = new FluxoPrevistoSemanalFilter();
        copy.setDtPeriodoInicial(getDtPeriodoInicial());
        copy.setDtPeriodoFinal(getDtPeriodoFinal());
        // Reading through getDtAtual means a source with no date gets today's date stored in both
        // the source and the copy, rather than null in the copy.
        copy.setDtAtual(getDtAtual());
        copy.setListContaCorrente(getListContaCorrente());
        copy.setNrsContasCorrentes(getNrsContasCorrentes());
        copy.setIdsContasCorrentes(getIdsContasCorrentes());
        copy.setListContaFluxo(getListContaFluxo());
        copy.setIdsContasFluxos(getIdsContasFluxos());
        copy.setListContaFluxoPagar(getListContaFluxoPagar());
        copy.setIdsContasFluxosPagar(getIdsContasFluxosPagar());
        copy.setEmpresaLogada(getEmpresaLogada());
        copy.setNrDiasRetroativo(getNrDiasRetroativo());
        copy.setIndiceEconomico(getIndiceEconomico());
        copy.setIndiceEconomicoFiltro(getIndiceEconomicoFiltro());
        copy.setIndiceEconomicoEmpresa(getIndiceEconomicoEmpresa());
        copy.setListaEmpresas(getListaEmpresas());
        copy.setDmAnaliticoSintetico(getDmAnaliticoSintetico());
        copy.setListaPessoa(getListaPessoa());
        copy.setCliente(getCliente());
        copy.setIdPessoa(getIdPessoa());
        copy.setIdCliente(getIdCliente());
        copy.setDmExibirContaFluxoTipoOutras(getDmExibirContaFluxoTipoOutras());
        copy.setDmMostrarValoresAnteriores(getDmMostrarValoresAnteriores());
        // Listeners registered on the source are not carried over; callers must register them on
        // the returned copy.
        return copy;
    }
}
