/*
 * Carries the criteria for a sales report: a date range, an economic index and a unit of measure
 * for presenting values, the source of the values, and selections of companies, operation natures,
 * billing operations, order types and two characteristic details. Most selections appear twice, as
 * domain objects and as a separate String field. The two are set independently, so a caller that
 * changes one must also set the other. Each setter records the old value, stores the new one and
 * notifies listeners on the shared PropertyChangeSupport; getters return the stored references as
 * they are.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.enums.OrigemValoresVendaPedido;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.faturamento.domain.OperacaoFaturamento;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class PressupostoVendaFilter implements Serializable {

    /**
     * Both bounds start null and the setters accept any pair; nothing here enforces that dtInicial
     * comes before dtFinal, and whether each end is inclusive is left to the code that reads the
     * filter.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;

    private IndiceEconomico indiceEconomicoApresentacao;
    private UnidadeMedida unidadeMedidaApresentacao;

    /**
     * Starts null like every other criterion field, so a filter built with the no-arg constructor
     * carries no criteria until its setters run.
     */
    private OrigemValoresVendaPedido tipoValores;
    private List<Companhia> companhias;
    /**
     * String counterpart of companhias; nothing here derives it from the list or parses it, so the
     * two can disagree if only one of them is set.
     */
    private String idsCompanhias;
    private List<NaturezaOperacao> naturezaOperacao;
    private String cdsNaturezasOperacoes;
    private List<OperacaoFaturamento> operacaoFaturamento;
    private String cdsOperacoesFaturamento;
    private List<TipoPedido> tipoPedido;
    private String idsTiposPedidos;
    /**
     * Unlike animalBase, this detail has no String counterpart.
     */
    private DetalheCaracteristica estadoPele;
    private String idsAnimalBase;
    private DetalheCaracteristica animalBase;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners run synchronously on the thread that calls a setter, before that setter returns.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getIdsAnimalBase() {
        return idsAnimalBase;
    }

    public void setIdsAnimalBase(String idsAnimalBase) {
        // The event fires unless old and new are equal and non-null, so setting null over null
        // still notifies listeners, while setting an equal String again does not.
        Object oldValue = this.idsAnimalBase;
        this.idsAnimalBase = idsAnimalBase;
        changeSupport.firePropertyChange("idsAnimalBase", oldValue, idsAnimalBase);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public IndiceEconomico getIndiceEconomicoApresentacao() {
        return indiceEconomicoApresentacao;
    }

    public UnidadeMedida getUnidadeMedidaApresentacao() {
        return unidadeMedidaApresentacao;
    }

    public List<Companhia> getCompanhias() {
        return companhias;
    }

    public String getIdsCompanhias() {
        return idsCompanhias;
    }

    public List<NaturezaOperacao> getNaturezaOperacao() {
        return naturezaOperacao;
    }

    public String getCdsNaturezasOperacoes() {
        return cdsNaturezasOperacoes;
    }

    public List<OperacaoFaturamento> getOperacaoFaturamento() {
        return operacaoFaturamento;
    }

    public String getCdsOperacoesFaturamento() {
        return cdsOperacoesFaturamento;
    }

    public List<TipoPedido> getTipoPedido() {
        return tipoPedido;
    }

    public String getIdsTiposPedidos() {
        return idsTiposPedidos;
    }

    /**
     * Each setter fires its own event, so setting both dates produces two events; between them, a
     * listener can see the new start date alongside the old end date.
     */
    public void setDtInicial ( LocalDate dtInicial ) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public void setDtFinal ( LocalDate dtFinal ) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public void setIndiceEconomicoApresentacao ( IndiceEconomico indiceEconomicoApresentacao ) {
        Object oldValue = this.indiceEconomicoApresentacao;
        this.indiceEconomicoApresentacao = indiceEconomicoApresentacao;
        changeSupport.firePropertyChange("indiceEconomicoApresentacao", oldValue, indiceEconomicoApresentacao);
    }

    public void setUnidadeMedidaApresentacao ( UnidadeMedida unidadeMedidaApresentacao ) {
        Object oldValue = this.unidadeMedidaApresentacao;
        this.unidadeMedidaApresentacao = unidadeMedidaApresentacao;
        changeSupport.firePropertyChange("unidadeMedidaApresentacao", oldValue, unidadeMedidaApresentacao);
    }

    public OrigemValoresVendaPedido getTipoValores() {
        return tipoValores;
    }

    public void setTipoValores(OrigemValoresVendaPedido tipoValores) {
        Object oldValue = this.tipoValores;
        this.tipoValores = tipoValores;
        changeSupport.firePropertyChange("tipoValores", oldValue, tipoValores);
    }

    /**
     * The list reference is kept, not copied: later changes to the caller's list show through
     * getCompanhias without any event, and setting a list equal to the current one fires none.
     */
    public void setCompanhias(List<Companhia> companhias) {
        Object oldValue = this.companhias;
        this.companhias = companhias;
        changeSupport.firePropertyChange("companhias", oldValue, companhias);
    }

    public void setIdsCompanhias(String idsCompanhias) {
        Object oldValue = this.idsCompanhias;
        this.idsCompanhias = idsCompanhias;
        changeSupport.firePropertyChange("idsCompanhias", oldValue, idsCompanhias);
    }

    /**
     * Stored the same way as companhias; cdsNaturezasOperacoes is not updated with it.
     */
    public void setNaturezaOperacao(List<NaturezaOperacao> naturezaOperacao) {
        Object oldValue = this.naturezaOperacao;
        this.naturezaOperacao = naturezaOperacao;
        changeSupport.firePropertyChange("naturezaOperacao", oldValue, naturezaOperacao);
    }

    public void setCdsNaturezasOperacoes(String cdsNaturezasOperacoes) {
        Object oldValue = this.cdsNaturezasOperacoes;
        this.cdsNaturezasOperacoes = cdsNaturezasOperacoes;
        changeSupport.firePropertyChange("cdsNaturezasOperacoes", oldValue, cdsNaturezasOperacoes);
    }

    public void setOperacaoFaturamento(List<OperacaoFaturamento> operacaoFaturamento) {
        Object oldValue = this.operacaoFaturamento;
        this.operacaoFaturamento = operacaoFaturamento;
        changeSupport.firePropertyChange("operacaoFaturamento", oldValue, operacaoFaturamento);
    }

    public void setCdsOperacoesFaturamento(String cdsOperacoesFaturamento) {
        Object oldValue = this.cdsOperacoesFaturamento;
        this.cdsOperacoesFaturamento = cdsOperacoesFaturamento;
        changeSupport.firePropertyChange("cdsOperacoesFaturamento", oldValue, cdsOperacoesFaturamento);
    }

    public void setTipoPedido(List<TipoPedido> tipoPedido) {
        Object oldValue = this.tipoPedido;
        this.tipoPedido = tipoPedido;
        changeSupport.firePropertyChange("tipoPedido", oldValue, tipoPedido);
    }

    public void setIdsTiposPedidos(String idsTiposPedidos) {
        Object oldValue = this.idsTiposPedidos;
        this.idsTiposPedidos = idsTiposPedidos;
        changeSupport.firePropertyChange("idsTiposPedidos", oldValue, idsTiposPedidos);
    }

    public DetalheCaracteristica getEstadoPele() {
        return estadoPele;
    }

    public DetalheCaracteristica getAnimalBase() {
        return animalBase;
    }

    public void setEstadoPele(DetalheCaracteristica estadoPele) {
        Object oldValue = this.estadoPele;
        this.estadoPele = estadoPele;
        changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
    }

    /**
     * Stored independently of idsAnimalBase; setting one leaves the other unchanged.
     */
    public void setAnimalBase(DetalheCaracteristica animalBase) {
        Object oldValue = this.animalBase;
        this.animalBase = animalBase;
        changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
    }
}
