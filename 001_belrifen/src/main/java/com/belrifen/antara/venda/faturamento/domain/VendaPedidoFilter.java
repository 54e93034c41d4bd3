/*
 * Gathers filter criteria: a date range, a unit, company lists, operation natures, billing
 * operations, order types, a year, a value origin, a report type, a locale, a separate company, an
 * animal base and two economic indices. Most setters save the old value, assign the new one and
 * then fire a property change through the shared changeSupport, so listeners registered with
 * addPropertyChangeListener see each edit; setIndiceEconomicoEmpresa only assigns. Each list
 * property has a String partner, such as companhias and idsCompanhias, kept as an unrelated field,
 * so setting one never updates the other. The is predicates read tipoRelatorio and origemValores
 * without changing anything.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.OrigemValoresVendaPedido;
import com.belrifen.antara.enums.TipoRelatorioVendaPedido;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;

public class VendaPedidoFilter implements Serializable {

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private UnidadeMedida unidadeMedida;
    private List<Companhia> companhias;
    /**
     * The String fields idsCompanhias, idsCompanhiasSeparadas, cdsNaturezasOperacoes,
     * cdsOperacoesFaturamento and idsTiposPedidos are stored as given; nothing in this class
     * builds them from the matching lists or parses them.
     */
    private String idsCompanhias;
    private String idsCompanhiasSeparadas;
    private List<NaturezaOperacao> naturezaOperacoes;
    private String cdsNaturezasOperacoes;
    private List<OperacaoFaturamento> operacoesFaturamento;
    private String cdsOperacoesFaturamento;
    private List<TipoPedido> tiposPedidos;
    private String idsTiposPedidos;
    private Integer nrAno;
    private OrigemValoresVendaPedido origemValores;
    private TipoRelatorioVendaPedido tipoRelatorio;
    private Locale locale;
    /**
     * companhiaSeparada is a single Companhia held apart from the companhias list and from
     * idsCompanhiasSeparadas.
     */
    private Companhia companhiaSeparada;
    private DetalheCaracteristica animalBase;
    private IndiceEconomico indiceEconomico;
    private IndiceEconomico indiceEconomicoEmpresa;

    public IndiceEconomico getIndiceEconomicoEmpresa() {
        return indiceEconomicoEmpresa;
    }

    /**
     * Only this setter assigns without firing an event, so listeners never learn of changes to
     * indiceEconomicoEmpresa.
     */
    public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
        this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
    }



    /**
     * Field initializers run before any constructor body, so changeSupport already exists when the
     * first setter fires; it uses this filter as the source of every event.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * PropertyChangeSupport keeps duplicates, so a listener added twice is notified twice per
     * change and needs two removals.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public DetalheCaracteristica getAnimalBase() {
        return animalBase;
    }

    public void setAnimalBase(DetalheCaracteristica animalBase) {
        // The old value is read before assignment so the event can carry both.
        // PropertyChangeSupport fires nothing when old and new are equal and non null, so setting
        // an equal animalBase is silent, while null to null still fires.
        Object oldValue = this.animalBase;
        this.animalBase = animalBase;
        changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, this.indiceEconomico);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        // Equal LocalDate values compare equal, so calling setDtInicial again with an equal date
        // fires no event.
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, this.dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, this.dtFinal);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, this.unidadeMedida);
    }

    public List<Companhia> getCompanhias() {
        return companhias;
    }

    /**
     * Passing the same list instance again fires nothing, because old and new are equal, even if
     * its contents were changed in place; listeners only hear of a new or unequal list.
     */
    public void setCompanhias(List<Companhia> companhias) {
        Object oldValue = this.companhias;
        this.companhias = companhias;
        changeSupport.firePropertyChange("companhias", oldValue, this.companhias);
    }

    public String getIdsCompanhias() {
        return idsCompanhias;
    }

    public void setIdsCompanhias(String idsCompanhias) {
        Object oldValue = this.idsCompanhias;
        this.idsCompanhias = idsCompanhias;
        changeSupport.firePropertyChange("idsCompanhias", oldValue, this.idsCompanhias);
    }

    public String getIdsCompanhiasSeparadas() {
        return idsCompanhiasSeparadas;
    }

    public void setIdsCompanhiasSeparadas(String idsCompanhiasSeparadas) {
        Object oldValue = this.idsCompanhiasSeparadas;
        this.idsCompanhiasSeparadas = idsCompanhiasSeparadas;
        // This and a few other setters pass the parameter rather than the field as the new value;
        // after the assignment both are the same reference.
        changeSupport.firePropertyChange("idsCompanhiasSeparadas", oldValue, idsCompanhiasSeparadas);
    }

    public List<NaturezaOperacao> getNaturezaOperacoes() {
        return naturezaOperacoes;
    }

    public void setNaturezaOperacoes(List<NaturezaOperacao> naturezaOperacoes) {
        Object oldValue = this.naturezaOperacoes;
        this.naturezaOperacoes = naturezaOperacoes;
        changeSupport.firePropertyChange("naturezaOperacoes", oldValue, this.naturezaOperacoes);
    }

    public String getCdsNaturezasOperacoes() {
        return cdsNaturezasOperacoes;
    }

    public void setCdsNaturezasOperacoes(String cdsNaturezasOperacoes) {
        Object oldValue = this.cdsNaturezasOperacoes;
        this.cdsNaturezasOperacoes = cdsNaturezasOperacoes;
        changeSupport.firePropertyChange("cdsNaturezasOperacoes", oldValue, this.cdsNaturezasOperacoes);
    }

    public List<OperacaoFaturamento> getOperacoesFaturamento() {
        return operacoesFaturamento;
    }

    public void setOperacoesFaturamento(List<OperacaoFaturamento> operacoesFaturamento) {
        Object oldValue = this.operacoesFaturamento;
        this.operacoesFaturamento = operacoesFaturamento;
        changeSupport.firePropertyChange("operacoesFaturamento", oldValue, this.operacoesFaturamento);
    }

    public String getCdsOperacoesFaturamento() {
        return cdsOperacoesFaturamento;
    }

    public void setCdsOperacoesFaturamento(String cdsOperacoesFaturamento) {
        Object oldValue = this.cdsOperacoesFaturamento;
        this.cdsOperacoesFaturamento = cdsOperacoesFaturamento;
        changeSupport.firePropertyChange("cdsOperacoesFaturamento", oldValue, this.cdsOperacoesFaturamento);
    }

    public List<TipoPedido> getTiposPedidos() {
        return tiposPedidos;
    }

    public void setTiposPedidos(List<TipoPedido> tiposPedidos) {
        Object oldValue = this.tiposPedidos;
        this.tiposPedidos = tiposPedidos;
        changeSupport.firePropertyChange("tiposPedidos", oldValue, this.tiposPedidos);
    }

    public String getIdsTiposPedidos() {
        return idsTiposPedidos;
    }

    public void setIdsTiposPedidos(String idsTiposPedidos) {
        Object oldValue = this.idsTiposPedidos;
        this.idsTiposPedidos = idsTiposPedidos;
        changeSupport.firePropertyChange("idsTiposPedidos", oldValue, this.idsTiposPedidos);
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        Object oldValue = this.nrAno;
        this.nrAno = nrAno;
        // Integer equality is by value, so setting a year equal to the current one fires nothing,
        // whatever Integer instance carries it.
        changeSupport.firePropertyChange("nrAno", oldValue, this.nrAno);
    }

    public OrigemValoresVendaPedido getOrigemValores() {
        return origemValores;
    }

    public void setOrigemValores(OrigemValoresVendaPedido origemValores) {
        Object oldValue = this.origemValores;
        this.origemValores = origemValores;
        changeSupport.firePropertyChange("origemValores", oldValue, this.origemValores);
    }

    public TipoRelatorioVendaPedido getTipoRelatorio() {
        return tipoRelatorio;
    }

    public void setTipoRelatorio(TipoRelatorioVendaPedido tipoRelatorio) {
        Object oldValue = this.tipoRelatorio;
        this.tipoRelatorio = tipoRelatorio;
        changeSupport.firePropertyChange("tipoRelatorio", oldValue, this.tipoRelatorio);
    }

    /**
     * Each predicate calls equals on an enum constant, so a null tipoRelatorio or origemValores
     * makes it return false rather than throw; with both unset every is method here is false.
     */
    public boolean isTipoRelatorioAnual(){
        return TipoRelatorioVendaPedido.ANUAL.equals(getTipoRelatorio());
    }

    /**
     * isOrigemValoresNotaCliente and isOrigemValoresPedidoCliente are both false when
     * origemValores is null, so one is not the negation of the other.
     */
    public boolean isOrigemValoresNotaCliente(){
        return OrigemValoresVendaPedido.NOTA_FISCAL_CUSTOMER_INVOICE.equals(getOrigemValores());
    }

    public boolean isOrigemValoresPedidoCliente(){
        return OrigemValoresVendaPedido.PEDIDO_CLIENTE.equals(getOrigemValores());
    }

    /**
     * MesesPorEmpresa and EmpresasPorMes test the same MESES_COMPANHIA and COMPANHIAS_MES
     * constants that VendaPedidoDTO checks under the names MesesPorCompanhia and CompanhiasPorMes.
     */
    public boolean isTipoRelatorioMesesPorEmpresa(){
        return TipoRelatorioVendaPedido.MESES_COMPANHIA.equals(getTipoRelatorio());
    }

    public boolean isTipoRelatorioEmpresasPorMes(){
        return TipoRelatorioVendaPedido.COMPANHIAS_MES.equals(getTipoRelatorio());
    }

    public boolean isTipoRelatorioMesesUnidadeMedidaCompanhia(){
        return TipoRelatorioVendaPedido.MESES_UNIDADE_MEDIDA_COMPANHIA.equals(getTipoRelatorio());
    }

    public boolean isTipoRelatorioMesesUnidadeMedida(){
        return TipoRelatorioVendaPedido.MESES_UNIDADE_MEDIDA.equals(getTipoRelatorio());
    }

    public boolean isTipoRelatorioCompanhiaSeparada(){
        return TipoRelatorioVendaPedido.COMPANHIA_SEPARADA.equals(getTipoRelatorio());
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        Object oldValue = this.locale;
        this.locale = locale;
        // The event here carries the parameter locale; nothing in this class reads locale itself
        // beyond its getter.
        changeSupport.firePropertyChange("locale", oldValue, locale);
    }

    public Companhia getCompanhiaSeparada() {
        return companhiaSeparada;
    }

    public void setCompanhiaSeparada(Companhia companhiaSeparada) {
        Object oldValue = this.companhiaSeparada;
        this.companhiaSeparada = companhiaSeparada;
        changeSupport.firePropertyChange("companhiaSeparada", oldValue, companhiaSeparada);
    }
}
