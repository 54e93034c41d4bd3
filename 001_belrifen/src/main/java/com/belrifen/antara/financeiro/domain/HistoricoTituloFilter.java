/*
 * Holds the search criteria for a title-history report, plus the current lists of payable and
 * receivable parcels together with totals for the ones marked as selected. Every setter records
 * the old value, stores the new one and then fires a bound-property event through one shared
 * PropertyChangeSupport, so registered listeners learn of each change. atualizaTotais reads
 * whichever list matches tipoTituloEnum, counts and sums the parcels flagged "S", and publishes
 * both results through their own setters so those changes fire events too. tipoTituloEnum and the
 * matching list must be set before atualizaTotais is called.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.enums.HistoricoTituloReportEnum;
import com.belrifen.antara.enums.OpcaoDataEnum;
import com.belrifen.antara.enums.PagarReceberTodosEnum;
import com.belrifen.antara.enums.TipoTituloEnum;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ContaFluxo;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.Comando;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.Portador;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class HistoricoTituloFilter implements Serializable {

    private HistoricoTituloReportEnum historicoTituloReportEnum;

    private List<Pessoa> pessoas;

    private Empresa empresaLogada;

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * Free-text criterion held apart from the pessoas list; nothing in this class derives one from
     * the other or keeps them in step.
     */
    private String cdsPessoas;
    /**
     * Like cdsPessoas, a plain String kept separately from the single portador object field.
     */
    private String portadores;
    private PagarReceberTodosEnum pagarReceberTodosEnum;
    private TipoTituloEnum tipoTituloEnum;

    private String nrTitulo;

    private String nrParcelaTitulo;

    private ContaFluxo contaFluxo;

    private Portador portador;

    private Comando comando;

    private OpcaoDataEnum tipoData;

    /**
     * Stays null until atualizaTotais or its setter runs; after atualizaTotais it is 0 when
     * tipoTituloEnum is neither PAGAR nor RECEBER.
     */
    private Integer nrTitulosSelecionados;

    /**
     * Stays null until atualizaTotais or its setter runs; holds the sum of vlTitulo over the
     * selected parcels of the list chosen by tipoTituloEnum.
     */
    private Double valorTotalTitulosSelecionados;

    /**
     * Read by the totals only when tipoTituloEnum is PAGAR; it must then be non-null, because the
     * stream is opened on it directly.
     */
    private List<TituloParcelaPagar> titulosPagar;

    /**
     * Read by the totals only when tipoTituloEnum is RECEBER, and under the same non-null rule as
     * titulosPagar.
     */
    private List<TituloParcelaReceber> titulosReceber;


    /**
     * One support object, with this instance as the event source, is shared by every setter. When
     * the filter is serialized, the JDK writes only the listeners that are themselves
     * Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


    /**
     * The listener receives events from every setter. Adding the same listener twice makes it
     * receive each event twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(listener);
    }


    /**
     * Removes one registration of the listener; a listener that was never added is ignored.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(listener);
    }


    public void setHistoricoTituloReportEnum(HistoricoTituloReportEnum historicoTituloReportEnum) {

        final HistoricoTituloReportEnum oldValue;
        oldValue = this.historicoTituloReportEnum;
        this.historicoTituloReportEnum = historicoTituloReportEnum;
        // The event fires after the assignment, so a listener that calls the getter sees the new
        // value. PropertyChangeSupport sends nothing when old and new are equal and non-null.
        this.changeSupport.firePropertyChange("historicoTituloReportEnum", oldValue, historicoTituloReportEnum);

    }


    public HistoricoTituloReportEnum getHistoricoTituloReportEnum() {
        return this.historicoTituloReportEnum;
    }


    public void setPessoas(List<Pessoa> pessoas) {

        final List<Pessoa> oldValue;
        oldValue = this.pessoas;
        this.pessoas = pessoas;
        // The lists are compared with equals, so passing an equal list fires no event. Adding or
        // removing elements in place never fires one.
        this.changeSupport.firePropertyChange("pessoas", oldValue, pessoas);

    }


    public List<Pessoa> getPessoas() {
        return this.pessoas;
    }


    public void setEmpresaLogada(Empresa empresaLogada) {

        final Empresa oldValue;
        oldValue = this.empresaLogada;
        this.empresaLogada = empresaLogada;
        this.changeSupport.firePropertyChange("empresaLogada", oldValue, empresaLogada);

    }


    public Empresa getEmpresaLogada() {
        return this.empresaLogada;
    }


    public LocalDate getDtInicial() {
        return dtInicial;
    }


    public void setDtInicial(LocalDate dtInicial) {

        final LocalDate oldValue;
        oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        // No check is made that dtInicial is on or before dtFinal; any ordering rule is left to
        // the caller.
        this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);

    }


    public LocalDate getDtFinal() {
        return dtFinal;
    }


    public void setDtFinal(LocalDate dtFinal) {

        final LocalDate oldValue;
        oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);

    }


    public void setCdsPessoas(String cdsPessoas) {

        final String oldValue;
        oldValue = this.cdsPessoas;
        this.cdsPessoas = cdsPessoas;
        this.changeSupport.firePropertyChange("cdsPessoas", oldValue, cdsPessoas);

    }


    public String getCdsPessoas() {
        return this.cdsPessoas;
    }


    public void setPagarReceberTodosEnum(PagarReceberTodosEnum pagarReceberTodosEnum) {

        final PagarReceberTodosEnum oldValue;
        oldValue = this.pagarReceberTodosEnum;
        this.pagarReceberTodosEnum = pagarReceberTodosEnum;
        this.changeSupport.firePropertyChange("pagarReceberTodosEnum", oldValue, pagarReceberTodosEnum);
    }


    public PagarReceberTodosEnum getPagarReceberTodosEnum() {
        return pagarReceberTodosEnum;
    }


    public void setNrTitulo(String nrTitulo) {

        final String oldValue;
        oldValue = this.nrTitulo;
        this.nrTitulo = nrTitulo;
        this.changeSupport.firePropertyChange("nrTitulo", oldValue, nrTitulo);

    }


    public String getNrTitulo() {
        return nrTitulo;
    }


    public void setContaFluxo(ContaFluxo contaFluxo) {

        final ContaFluxo oldValue;
        oldValue = this.contaFluxo;
        this.contaFluxo = contaFluxo;
        this.changeSupport.firePropertyChange("contaFluxo", oldValue, contaFluxo);
    }


    public ContaFluxo getContaFluxo() {
        return this.contaFluxo;
    }


    public void setTipoTituloEnum(TipoTituloEnum tipoTituloEnum) {

        final TipoTituloEnum oldValue;
        oldValue = this.tipoTituloEnum;
        this.tipoTituloEnum = tipoTituloEnum;
        this.changeSupport.firePropertyChange("tipoTituloEnum", oldValue, tipoTituloEnum);
    }


    public TipoTituloEnum getTipoTituloEnum() {
        return this.tipoTituloEnum;
    }


    public void setPortador(Portador portador) {

        final Portador oldValue;
        oldValue = this.portador;
        this.portador = portador;
        this.changeSupport.firePropertyChange("portador", oldValue, portador);

    }


    public Portador getPortador() {
        return this.portador;
    }


    public void setComando(Comando comando) {

        final Comando oldValue;
        oldValue = this.comando;
        this.comando = comando;
        this.changeSupport.firePropertyChange("comando", oldValue, comando);

    }


    public Comando getComando() {
        return this.comando;
    }


    public void setTipoData(OpcaoDataEnum tipoData) {

        final OpcaoDataEnum oldValue;
        oldValue = this.tipoData;
        this.tipoData = tipoData;
        // Passing this.tipoData gives the same value as the parameter, because the assignment has
        // already happened.
        this.changeSupport.firePropertyChange("tipoData", oldValue, this.tipoData);

    }


    public OpcaoDataEnum getTipoData() {
        return this.tipoData;
    }


    public String getNrParcelaTitulo() {
        return nrParcelaTitulo;
    }


    public void setNrParcelaTitulo(String nrParcelaTitulo) {

        final String oldValue;
        oldValue = this.nrParcelaTitulo;
        this.nrParcelaTitulo = nrParcelaTitulo;
        this.changeSupport.firePropertyChange("nrParcelaTitulo", oldValue, nrParcelaTitulo);

    }


    public String getPortadores() {

        return portadores;
    }


    public void setPortadores(String portadores) {

        final String oldValue;
        oldValue = this.portadores;
        this.portadores = portadores;
        this.changeSupport.firePropertyChange("portadores", oldValue, portadores);

    }


    public List<TituloParcelaPagar> getTitulosPagar() {

        return titulosPagar;
    }


    public void setTitulosPagar(List<TituloParcelaPagar> titulosPagar) {

        final List<TituloParcelaPagar> oldValue;
        oldValue = this.titulosPagar;
        this.titulosPagar = titulosPagar;
        this.changeSupport.firePropertyChange("titulosPagar", oldValue, titulosPagar);

    }


    public List<TituloParcelaReceber> getTitulosReceber() {

        return titulosReceber;
    }


    public void setTitulosReceber(List<TituloParcelaReceber> titulosReceber) {

        final List<TituloParcelaReceber> oldValue;
        oldValue = this.titulosReceber;
        this.titulosReceber = titulosReceber;
        this.changeSupport.firePropertyChange("titulosReceber", oldValue, titulosReceber);

    }


    /**
     * Recomputes both totals from the list selected by tipoTituloEnum. Call it again after
     * changing that enum, replacing a list or toggling any parcel's selection flag, because
     * nothing here recalculates on its own.
     */
    public void atualizaTotais() {

        // The value is published before the count, so a listener fired for the value still sees
        // the previous count.
        this.setValorTotalTitulosSelecionados(calculaValorTotalTitulosSelecionados());
        this.setNrTitulosSelecionados(calculaTitulosSelecionados());
    }


    /**
     * Counts only the parcels whose getDmSelecionada equals "S". Because "S" is the receiver of
     * equals, a null flag counts as not selected rather than throwing.
     */
    private Integer calculaTitulosSelecionados() {
        if (tipoTituloEnum == TipoTituloEnum.PAGAR) {
            // Stream count returns a long, and intValue narrows it to the Integer this class
            // stores.
            return Long
                    .valueOf(titulosPagar.stream().filter((TituloParcelaPagar t) -> "S".equals(t.getDmSelecionada())).count())
                    .intValue();
        }
        else if (tipoTituloEnum == TipoTituloEnum.RECEBER) {
            return Long.valueOf(titulosReceber.stream()
                    .filter((TituloParcelaReceber t) -> "S".equals(t.getDmSelecionada())).count()).intValue();
        }
        // Any other tipoTituloEnum, null included, gives 0 without touching either list.
        return 0;
    }


    /**
     * Sums vlTitulo over the same "S"-flagged parcels that the count uses. For example, parcels of
     * 10.5 ("S"), 4.5 ("S") and 7.0 ("N") give 15.0 here and 2 from the count.
     */
    private Double calculaValorTotalTitulosSelecionados() {
        if (tipoTituloEnum == TipoTituloEnum.PAGAR) {
            return titulosPagar.stream().filter(t -> "S".equals(t.getDmSelecionada())).mapToDouble(t -> t.getVlTitulo())
                    .sum();
        }
        else if (tipoTituloEnum == TipoTituloEnum.RECEBER) {
            return titulosReceber.stream().filter(t -> "S".equals(t.getDmSelecionada()))
                    .mapToDouble(t -> t.getVlTitulo()).sum();
        }
        // Same fallback as the count: 0.0 when tipoTituloEnum is neither PAGAR nor RECEBER.
        return 0d;
    }


    public Double getValorTotalTitulosSelecionados() {

        return valorTotalTitulosSelecionados;
    }


    public void setValorTotalTitulosSelecionados(Double valorTotalTitulosSelecionados) {

        final Double oldValue;
        oldValue = this.valorTotalTitulosSelecionados;
        this.valorTotalTitulosSelecionados = valorTotalTitulosSelecionados;
        this.changeSupport.firePropertyChange("valorTotalTitulosSelecionados", oldValue, valorTotalTitulosSelecionados);

    }


    public Integer getNrTitulosSelecionados() {

        return nrTitulosSelecionados;
    }


    public void setNrTitulosSelecionados(Integer nrTitulosSelecionados) {

        final Integer oldValue;
        oldValue = this.nrTitulosSelecionados;
        this.nrTitulosSelecionados = nrTitulosSelecionados;
        this.changeSupport.firePropertyChange("nrTitulosSelecionados", oldValue, nrTitulosSelecionados);

    }

}
