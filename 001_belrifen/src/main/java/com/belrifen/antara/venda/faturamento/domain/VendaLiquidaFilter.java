/*
 * Holds the criteria for the net sales report as a bound JavaBean: each setter stores the new
 * value and then fires a property change event, so registered listeners see the update. The class
 * keeps the clients, articles and natures of operation both as object lists and as separate text
 * fields of ids. Nothing here derives one form from the other, so callers must keep the two
 * consistent. The class holds no validation and no derived values, and the emission dates are not
 * checked against each other.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.PeriodoPesquisa;
import com.belrifen.antara.enums.QuebraVendaLiquida;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Classe filtro para Relatorio de Venda Liquida
 */
public class VendaLiquidaFilter implements Serializable {

    /**
     * Bounds of the emission period; either may be null, and this class enforces no order between
     * them.
     */
    private LocalDate dtEmissaoInicial;
    private LocalDate dtEmissaoFinal;
    /**
     * Selected entities held as objects; the list reference is stored as given, so changing a
     * list's contents in place fires no event, and only replacing it through its setter does.
     */
    private List<Pessoa> clientes;
    private List<DetalheCaracteristica> artigos;
    private List<NaturezaOperacao> naturezasOperacoes;
    /**
     * Enum choices for the search period and for how the report is broken down; this class only
     * stores them.
     */
    private PeriodoPesquisa periodo;
    private Empresa empresa;
    /**
     * Economic index selection; its accessors are named getIndiceEconomico and setIndiceEconomico
     * rather than after the field.
     */
    private IndiceEconomico indice;
    private QuebraVendaLiquida quebra;
    /**
     * Kept as the raw enum, with no boolean helper, so readers must handle both null and the no
     * value themselves.
     */
    private SimNao comIva;
    /**
     * Free text; this class enforces no accepted values.
     */
    private String analiticoSintetico;

    /**
     * Ids kept as text apart from the object lists above; setting clientes, artigos or
     * naturezasOperacoes leaves these unchanged.
     */
    private String idsCFOPS;
    private String idsArtigos;
    private String idsClientes;

    /**
     * Listener registry shared by every setter; an event fires only when the old and new values
     * differ or either is null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtEmissaoInicial() {
        return dtEmissaoInicial;
    }

    public void setDtEmissaoInicial(LocalDate dtEmissaoInicial) {
        // The old value is read before the assignment so the event carries both the previous date
        // and the new one.
        LocalDate oldValue = this.dtEmissaoInicial;
        this.dtEmissaoInicial = dtEmissaoInicial;
        this.changeSupport.firePropertyChange("dtEmissaoInicial", oldValue, dtEmissaoInicial);
    }

    public LocalDate getDtEmissaoFinal() {
        return dtEmissaoFinal;
    }

    public void setDtEmissaoFinal(LocalDate dtEmissaoFinal) {
        LocalDate oldValue = this.dtEmissaoFinal;
        this.dtEmissaoFinal = dtEmissaoFinal;
        this.changeSupport.firePropertyChange("dtEmissaoFinal", oldValue, dtEmissaoFinal);
    }

    public List<NaturezaOperacao> getNaturezasOperacoes() {
        return naturezasOperacoes;
    }

    public void setNaturezasOperacoes(List<NaturezaOperacao> naturezasOperacoes) {
        List<NaturezaOperacao> oldValue = this.naturezasOperacoes;
        this.naturezasOperacoes = naturezasOperacoes;
        this.changeSupport.firePropertyChange("naturezasOperacoes", oldValue, naturezasOperacoes);
    }

    public List<Pessoa> getClientes() {
        return clientes;
    }

    public void setClientes(List<Pessoa> clientes) {
        List<Pessoa> oldValue = this.clientes;
        this.clientes = clientes;
        this.changeSupport.firePropertyChange("clientes", oldValue, clientes);
    }

    public List<DetalheCaracteristica> getArtigos() {
        return artigos;
    }

    public void setArtigos(List<DetalheCaracteristica> artigos) {
        List<DetalheCaracteristica> oldValue = this.artigos;
        this.artigos = artigos;
        this.changeSupport.firePropertyChange("artigos", oldValue, artigos);
    }

    public PeriodoPesquisa getPeriodo() {
        return periodo;
    }

    public void setPeriodo(PeriodoPesquisa periodo) {
        PeriodoPesquisa oldValue = this.periodo;
        this.periodo = periodo;
        this.changeSupport.firePropertyChange("periodo", oldValue, periodo);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indice;
    }

    /**
     * Listeners that filter by property name must watch "indice", the field name, not
     * "indiceEconomico" as the accessors suggest.
     */
    public void setIndiceEconomico(IndiceEconomico indice) {
        IndiceEconomico oldValue = this.indice;
        this.indice = indice;
        this.changeSupport.firePropertyChange("indice", oldValue, indice);
    }

    public QuebraVendaLiquida getQuebra() {
        return quebra;
    }

    public void setQuebra(QuebraVendaLiquida quebra) {
        QuebraVendaLiquida oldValue = this.quebra;
        this.quebra = quebra;
        this.changeSupport.firePropertyChange("quebra", oldValue, quebra);
    }

    public SimNao getComIva() {
        return comIva;
    }

    public void setComIva(SimNao comIva) {
        SimNao oldValue = this.comIva;
        this.comIva = comIva;
        this.changeSupport.firePropertyChange("comIva", oldValue, comIva);
    }

    public String getAnaliticoSintetico() {
        return analiticoSintetico;
    }

    public void setAnaliticoSintetico(String analiticoSintetico) {
        String oldValue = this.analiticoSintetico;
        this.analiticoSintetico = analiticoSintetico;
        this.changeSupport.firePropertyChange("analiticoSintetico", oldValue, analiticoSintetico);
    }

    public String getIdsCFOPS() {
        return idsCFOPS;
    }

    public void setIdsCFOPS(String idsCFOPS) {
        // The old value is typed Object here, but the event still carries the previous string and
        // the new one.
        Object oldValue = this.idsCFOPS;
        this.idsCFOPS = idsCFOPS;
        this.changeSupport.firePropertyChange("idsCFOPS", oldValue, idsCFOPS);
    }

    public String getIdsArtigos() {
        return idsArtigos;
    }

    public void setIdsArtigos(String idsArtigos) {
        Object oldValue = this.idsArtigos;
        this.idsArtigos = idsArtigos;
        this.changeSupport.firePropertyChange("idsArtigos", oldValue, idsArtigos);
    }

    public String getIdsClientes() {
        return idsClientes;
    }

    public void setIdsClientes(String idsClientes) {
        Object oldValue = this.idsClientes;
        this.idsClientes = idsClientes;
        this.changeSupport.firePropertyChange("idsClientes", oldValue, idsClientes);
    }

}
