/*
 * Holds a stock report's parameters: a start, end and current date, product-group and
 * stock-location codes as strings, two economic indices, a company, a sort choice, and cost and
 * movement types. Each setter stores its value and fires a JavaBeans property change named after
 * the field, so views registered through addPropertyChangeListener follow edits. No value is
 * checked against another, so for example a dtInicial later than dtFinal is stored as given.
 */
package com.belrifen.antara.materiais.estoque.report;

import com.belrifen.antara.enums.QuantidadeValor;
import com.belrifen.antara.enums.TipoCustoValor;
import com.belrifen.antara.enums.TipoMovimentoEstoque;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class CurvaAbcReportFilter implements Serializable {

    /**
     * Joda LocalDate holds a calendar day with no time or time zone. All three dates start null.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private LocalDate dtAtual;
    /**
     * The product-group codes are kept as one string, not a collection, and this class never
     * splits or parses it.
     */
    private String cdsGruposProdutos;
    /**
     * The two indices are independent fields, and setting one never changes the other.
     */
    private IndiceEconomico indiceEmpresa;
    private IndiceEconomico indiceApresentacao;
    private Empresa empresa;
    private QuantidadeValor ordenacao;
    private TipoCustoValor tipoCustoValor;
    private TipoMovimentoEstoque tipoMovimentoEstoque;
    private String cdsLocalizacoesEstoques;

    /**
     * Private, so only this class can fire events, unlike the protected support object in the
     * grouped report filter. Each event's source is this filter.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public CurvaAbcReportFilter() {
    }

    /**
     * Only unnamed registration exists here, so a listener hears every property and must check
     * getPropertyName to tell them apart.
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
     * PropertyChangeSupport skips the event when old and new are equal and non-null. LocalDate
     * compares by date, so setting the same day again notifies nobody, while going from null to a
     * date, or from a date to null, always fires.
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

    public String getCdsGruposProdutos() {
        return cdsGruposProdutos;
    }

    public void setCdsGruposProdutos(String cdsGruposProdutos) {
        Object oldValue = this.cdsGruposProdutos;
        this.cdsGruposProdutos = cdsGruposProdutos;
        this.changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
    }

    public IndiceEconomico getIndiceEmpresa() {
        return indiceEmpresa;
    }

    public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
        Object oldValue = this.indiceEmpresa;
        this.indiceEmpresa = indiceEmpresa;
        this.changeSupport.firePropertyChange("indiceEmpresa", oldValue, indiceEmpresa);
    }

    public IndiceEconomico getIndiceApresentacao() {
        return indiceApresentacao;
    }

    public void setIndiceApresentacao(IndiceEconomico indiceApresentacao) {
        Object oldValue = this.indiceApresentacao;
        this.indiceApresentacao = indiceApresentacao;
        this.changeSupport.firePropertyChange("indiceApresentacao", oldValue, indiceApresentacao);
    }

    public QuantidadeValor getOrdenacao() {
        return ordenacao;
    }

    /**
     * Enum constants are compared by identity, so choosing the sort option that is already set
     * fires no event.
     */
    public void setOrdenacao(QuantidadeValor ordenacao) {
        Object oldValue = this.ordenacao;
        this.ordenacao = ordenacao;
        this.changeSupport.firePropertyChange("ordenacao", oldValue, ordenacao);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public TipoCustoValor getTipoCustoValor() {
        return tipoCustoValor;
    }

    public void setTipoCustoValor(TipoCustoValor tipoCustoValor) {
        Object oldValue = this.tipoCustoValor;
        this.tipoCustoValor = tipoCustoValor;
        this.changeSupport.firePropertyChange("tipoCustoValor", oldValue, tipoCustoValor);
    }

    public LocalDate getDtAtual() {
        return dtAtual;
    }

    public void setDtAtual(LocalDate dtAtual) {
        Object oldValue = this.dtAtual;
        this.dtAtual = dtAtual;
        this.changeSupport.firePropertyChange("dtAtual", oldValue, dtAtual);
    }

    public TipoMovimentoEstoque getTipoMovimentoEstoque() {
        return tipoMovimentoEstoque;
    }

    public void setTipoMovimentoEstoque(TipoMovimentoEstoque tipoMovimentoEstoque) {
        Object oldValue = this.tipoMovimentoEstoque;
        this.tipoMovimentoEstoque = tipoMovimentoEstoque;
        this.changeSupport.firePropertyChange("tipoMovimentoEstoque", oldValue, tipoMovimentoEstoque);
    }

    /**
     * @param cdsLocalizacoesEstoques the cdsLocalizacoesEstoques to set
     */
    public void setCdsLocalizacoesEstoques(String cdsLocalizacoesEstoques) {
        // Like cdsGruposProdutos, the location codes are held as one unparsed string. The event
        // fires under "cdsLocalizacoesEstoques".
        Object oldValue = this.cdsLocalizacoesEstoques;
        this.cdsLocalizacoesEstoques = cdsLocalizacoesEstoques;
        this.changeSupport.firePropertyChange("cdsLocalizacoesEstoques", oldValue, cdsLocalizacoesEstoques);
    }

    /**
     * @return the cdsLocalizacoesEstoques
     */
    public String getCdsLocalizacoesEstoques() {
        return cdsLocalizacoesEstoques;
    }
}
