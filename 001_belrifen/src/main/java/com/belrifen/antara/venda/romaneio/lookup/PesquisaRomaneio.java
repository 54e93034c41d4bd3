/*
 * Holds the search criteria for romaneios: registration date range, company, client, number,
 * situation codes, category, commercial and financial release flags, stock location and an
 * optional in-memory filter rule. Each property setter stores the new value and fires a change
 * event named after the field, so bound listeners stay in sync. A new instance starts with a
 * 60-day range ending today, category ROMANEIO and both release flags NAO. The filter rule is the
 * exception: it is set and cleared without events and has the type FilterResultSelection needs for
 * RomaneioQueryView results.
 */
package com.belrifen.antara.venda.romaneio.lookup;

import com.belrifen.antara.enums.CategoriaRomaneio;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.venda.romaneio.domain.RomaneioQueryView;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaRomaneio implements Serializable{

    private LocalDate dtCadastroInicial;
    private LocalDate dtCadastroFinal;

    private Empresa empresa;

    private Pessoa cliente;
    private Integer nrRomaneio;
    private String dmSituacao;
    private String dmSituacoesExcept;
    private String dmEfetivado;

    /**
     * The range ends today and begins 60 days before; with the final date on day 100 of a year the
     * initial date is day 40.
     */
    public PesquisaRomaneio(){
        LocalDate ld = new LocalDate();
        setDtCadastroFinal(ld);
        setDtCadastroInicial(ld.minusDays(60));
    }

    /**
     * These initializers run before the constructor body, so the defaults are in place as soon as
     * the object exists, before any caller setter runs.
     */
    private CategoriaRomaneio dmCategoriaRomaneio = CategoriaRomaneio.ROMANEIO;

    /**
     * Both release flags default to NAO, so obrigatorioLiberacaoComercial and
     * obrigatorioLiberacaoFinanceira return false until a caller sets SIM.
     */
    private SimNao dmLiberacaoComercial = SimNao.NAO;
    private SimNao dmLiberacaoFinanceira = SimNao.NAO;

    private LocalizacaoEstoque localizacaoEstoque;

    /**
     * Not part of the property change events; changing it never notifies listeners.
     */
    private FilterRuleSelection<RomaneioQueryView> filterRule;

    /**
     * Events are fired only when old and new values differ, or when either is null, per
     * PropertyChangeSupport.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }

    public Pessoa getCliente() {
        return cliente;
    }

    /**
     * Stores the client and notifies listeners under the name "cliente", sending the previous
     * client as the old value.
     */
    public void setCliente(Pessoa cliente) {

        Pessoa oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, this.cliente);
    }

    public LocalDate getDtCadastroFinal() {
        return dtCadastroFinal;
    }

    public void setDtCadastroFinal(LocalDate date) {
        LocalDate oldValue = dtCadastroFinal;
        dtCadastroFinal = date;
        changeSupport.firePropertyChange("dtCadastroFinal", oldValue, this.dtCadastroFinal);
    }

    public LocalDate getDtCadastroInicial() {
        return dtCadastroInicial;
    }

    public void setDtCadastroInicial(LocalDate date) {
        LocalDate oldValue = dtCadastroInicial;
        dtCadastroInicial = date;
        changeSupport.firePropertyChange("dtCadastroInicial", oldValue, this.dtCadastroInicial);
    }

    public Integer getNrRomaneio() {
        return nrRomaneio;
    }

    /**
     * The parameter is named nrOrcamento, but the value goes into nrRomaneio and the event is
     * fired as "nrRomaneio".
     */
    public void setNrRomaneio(Integer nrOrcamento) {
        Integer oldValue = this.nrRomaneio;
        this.nrRomaneio = nrOrcamento;
        changeSupport.firePropertyChange("nrRomaneio", oldValue, this.nrRomaneio);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, this.dmSituacao);
    }

    public String getDmSituacoesExcept() {
        return dmSituacoesExcept;
    }

    /**
     * Kept apart from dmSituacao so a search can name one situation and also a set to leave out;
     * both are plain strings with no format check here.
     */
    public void setDmSituacoesExcept(String dmSituacoesExcept) {
        String oldValue = this.dmSituacoesExcept;
        this.dmSituacoesExcept = dmSituacoesExcept;
        changeSupport.firePropertyChange("dmSituacoesExcept", oldValue, this.dmSituacoesExcept);
    }

    public CategoriaRomaneio getDmCategoriaRomaneio() {
        return dmCategoriaRomaneio;
    }

    /**
     * May be set to null, replacing the ROMANEIO default; listeners then receive null as the new
     * value.
     */
    public void setDmCategoriaRomaneio(CategoriaRomaneio dmCategoriaRomaneio) {
        CategoriaRomaneio oldValue = this.dmCategoriaRomaneio;
        this.dmCategoriaRomaneio = dmCategoriaRomaneio;
        changeSupport.firePropertyChange("dmCategoriaRomaneio", oldValue, this.dmCategoriaRomaneio);
    }

    public SimNao getDmLiberacaoComercial() {
        return dmLiberacaoComercial;
    }

    public void setDmLiberacaoComercial(SimNao dmLiberacaoComercial) {
        SimNao oldValue = this.dmLiberacaoComercial;
        this.dmLiberacaoComercial = dmLiberacaoComercial;
        changeSupport.firePropertyChange("dmLiberacaoComercial", oldValue, this.dmLiberacaoComercial);
    }

    public String getDmEfetivado() {
        return dmEfetivado;
    }

    public void setDmEfetivado(String dmEfetivado) {
        String oldValue = this.dmEfetivado;
        this.dmEfetivado = dmEfetivado;
        changeSupport.firePropertyChange("dmEfetivado", oldValue, this.dmEfetivado);
    }

    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }

    /**
     * Fires "localizacaoEstoque" with the previous location as the old value, which is null on the
     * first set.
     */
    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        LocalizacaoEstoque oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        changeSupport.firePropertyChange("localizacaoEstoque", oldValue, this.localizacaoEstoque);
    }

    public SimNao getDmLiberacaoFinanceira() {
        return dmLiberacaoFinanceira;
    }

    public void setDmLiberacaoFinanceira(SimNao dmLiberacaoFinanceira) {
        SimNao oldValue = this.dmLiberacaoFinanceira;
        this.dmLiberacaoFinanceira = dmLiberacaoFinanceira;
        changeSupport.firePropertyChange("dmLiberacaoFinanceira", oldValue, this.dmLiberacaoFinanceira);
    }

    /**
     * True only for SIM; null or NAO give false. SimNao is an enum, so the identity comparison
     * with == is exact.
     */
    public boolean obrigatorioLiberacaoFinanceira(){
        SimNao liberacao = getDmLiberacaoFinanceira();
        return liberacao != null && liberacao == SimNao.SIM;
    }

    /**
     * Same rule as the financial check, applied to the commercial release flag.
     */
    public boolean obrigatorioLiberacaoComercial(){
        SimNao liberacao = getDmLiberacaoComercial();
        return liberacao != null && liberacao == SimNao.SIM;
    }

    /**
     * Replaces any earlier rule without firing an event, unlike the other setters.
     */
    public void setFilterRule(FilterRuleSelection<RomaneioQueryView> filterRule) {
        this.filterRule = filterRule;
    }

    public FilterRuleSelection<RomaneioQueryView> getFilterRule() {
        return filterRule;
    }

    /**
     * After this the getter returns null; a FilterResultSelection given that rule leaves its input
     * list unfiltered.
     */
    public void clearFilterRule() {
        this.filterRule = null;
    }
}
