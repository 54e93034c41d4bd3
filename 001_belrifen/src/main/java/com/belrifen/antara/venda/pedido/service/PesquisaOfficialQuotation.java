/*
 * Holds a set of search criteria as a JavaBean: two date ranges, the numbers nrOfficialQuotation
 * and nrVersao, and references to domain objects such as Empresa, Pessoa, Produto and several
 * DetalheCaracteristica values. Every setter stores the new value first and then reports the
 * change through one shared PropertyChangeSupport, so objects registered with
 * addPropertyChangeListener see each update. The constructor fills all four dates from the current
 * date, so a new instance starts with a ready range before any setter runs. Every other field
 * starts as null.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaOfficialQuotation implements Serializable {

    /**
     * dtEmissaoInicial and dtEmissaoFinal bound one range, and dtValidadeInicial and
     * dtValidadeFinal bound another. The setters accept any pair, including null or a start later
     * than its end.
     */
    private LocalDate dtEmissaoInicial;

    private LocalDate dtEmissaoFinal;

    private LocalDate dtValidadeInicial;

    private LocalDate dtValidadeFinal;

    private Empresa empresa;

    private Pessoa cliente;

    /**
     * Integer rather than int, so these hold null until a setter is called.
     */
    private Integer nrOfficialQuotation;

    private Integer nrVersao;

    private Companhia companhia;

    private IndiceEconomico indiceEconomico;

    private TipoFrete tipoFrete;

    private UnidadeMedida unidadeMedida;

    private Produto produto;

    private DetalheCaracteristica classe;

    private DetalheCaracteristica animalBase;

    private DetalheCaracteristica artigo;

    private DetalheCaracteristica cor;

    private DetalheCaracteristica espessura;

    private DetalheCaracteristica luz;

    private DetalheCaracteristica tamanho;

    /**
     * Shared by every setter. PropertyChangeSupport skips the event when the old and new values
     * are equal and non-null, so setting a field to the value it already holds notifies no one. It
     * is serialized with the bean, and only listeners that are themselves Serializable are written
     * out.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public PesquisaOfficialQuotation() {
        // Setting day 1 and then month 1 gives day 1 of month 1 of the current year, whatever day
        // the object is built on.
        this.dtEmissaoInicial = new LocalDate().withDayOfMonth(1).withMonthOfYear(1);
        // Takes whatever DateUtils.getUltimoDiaMes returns for today. The defaults depend on the
        // clock at construction, so two instances built on different days start with different
        // ranges.
        this.dtEmissaoFinal = DateUtils.getUltimoDiaMes(new LocalDate());
        // The dtValidade range starts at the value DateUtils.getPrimeiroDiaMes gives for today,
        // and ends at the last day of the year set on the next line.
        this.dtValidadeInicial = DateUtils.getPrimeiroDiaMes(new LocalDate());
        // The month is set to 12 before the day is set to 31 because Joda-Time rejects a day the
        // current month lacks. Run in a 30-day month, withDayOfMonth(31) first would throw
        // IllegalFieldValueException, while month 12 always admits day 31.
        this.dtValidadeFinal = new LocalDate().withMonthOfYear(12).withDayOfMonth(31);
    }

    /**
     * A listener added here receives every event the setters fire, each carrying the property name
     * passed to firePropertyChange.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtEmissaoFinal() {
        return dtEmissaoFinal;
    }

    public void setDtEmissaoFinal(LocalDate dtEmissao) {
        // The old value is captured before assignment because the event carries both values.
        // Assigning before firing lets a listener that calls the getter read the new value. Every
        // setter below follows this same order.
        Object oldValue = this.dtEmissaoFinal;
        this.dtEmissaoFinal = dtEmissao;
        // A listener that filters by getPropertyName() sees changes to dtEmissaoFinal under the
        // name "dtEmissao", not "dtEmissaoFinal".
        changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
    }

    public LocalDate getDtValidadeInicial() {
        return dtValidadeInicial;
    }

    public void setDtValidadeInicial(LocalDate dtValidadeInicial) {
        Object oldValue = this.dtValidadeInicial;
        this.dtValidadeInicial = dtValidadeInicial;
        changeSupport.firePropertyChange("dtValidadeInicial", oldValue, dtValidadeInicial);
    }

    public LocalDate getDtValidadeFinal() {
        return dtValidadeFinal;
    }

    public void setDtValidadeFinal(LocalDate dtValidadeFinal) {
        Object oldValue = this.dtValidadeFinal;
        this.dtValidadeFinal = dtValidadeFinal;
        changeSupport.firePropertyChange("dtValidadeFinal", oldValue, dtValidadeFinal);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Pessoa getCliente() {
        return cliente;
    }

    public void setCliente(Pessoa cliente) {
        Object oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }

    public Integer getNrOfficialQuotation() {
        return nrOfficialQuotation;
    }

    public void setNrOfficialQuotation(Integer nrOfficialQuotation) {
        Object oldValue = this.nrOfficialQuotation;
        this.nrOfficialQuotation = nrOfficialQuotation;
        changeSupport.firePropertyChange("nrOfficialQuotation", oldValue, nrOfficialQuotation);
    }

    public Integer getNrVersao() {
        return nrVersao;
    }

    public void setNrVersao(Integer nrVersao) {
        Object oldValue = this.nrVersao;
        this.nrVersao = nrVersao;
        changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
    }

    public Companhia getCompanhia() {
        return companhia;
    }

    public void setCompanhia(Companhia companhia) {
        Object oldValue = this.companhia;
        this.companhia = companhia;
        changeSupport.firePropertyChange("companhia", oldValue, companhia);
    }

    public DetalheCaracteristica getAnimalBase() {
        return animalBase;
    }

    public void setAnimalBase(DetalheCaracteristica animalBase) {
        Object oldValue = this.animalBase;
        this.animalBase = animalBase;
        changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
    }

    public DetalheCaracteristica getArtigo() {
        return artigo;
    }

    public void setArtigo(DetalheCaracteristica artigo) {
        Object oldValue = this.artigo;
        this.artigo = artigo;
        changeSupport.firePropertyChange("artigo", oldValue, artigo);
    }

    public DetalheCaracteristica getCor() {
        return cor;
    }

    public void setCor(DetalheCaracteristica cor) {
        Object oldValue = this.cor;
        this.cor = cor;
        changeSupport.firePropertyChange("cor", oldValue, cor);
    }

    public DetalheCaracteristica getEspessura() {
        return espessura;
    }

    public void setEspessura(DetalheCaracteristica espessura) {
        Object oldValue = this.espessura;
        this.espessura = espessura;
        changeSupport.firePropertyChange("espessura", oldValue, espessura);
    }

    public DetalheCaracteristica getLuz() {
        return luz;
    }

    public void setLuz(DetalheCaracteristica luz) {
        Object oldValue = this.luz;
        this.luz = luz;
        changeSupport.firePropertyChange("luz", oldValue, luz);
    }

    public DetalheCaracteristica getTamanho() {
        return tamanho;
    }

    public void setTamanho(DetalheCaracteristica tamanho) {
        Object oldValue = this.tamanho;
        this.tamanho = tamanho;
        changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setTipoFrete(TipoFrete tipoFrete) {
        Object oldValue = this.tipoFrete;
        this.tipoFrete = tipoFrete;
        changeSupport.firePropertyChange("tipoFrete", oldValue, tipoFrete);
    }

    public TipoFrete getTipoFrete() {
        return tipoFrete;
    }

    public void setClasse(DetalheCaracteristica classe) {
        Object oldValue = this.classe;
        this.classe = classe;
        changeSupport.firePropertyChange("classe", oldValue, classe);
    }

    public DetalheCaracteristica getClasse() {
        return classe;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setDtEmissaoInicial(LocalDate dtEmissaoInicial) {
        Object oldValue = this.dtEmissaoInicial;
        this.dtEmissaoInicial = dtEmissaoInicial;
        changeSupport.firePropertyChange("dtEmissaoInicial", oldValue, dtEmissaoInicial);
    }

    public LocalDate getDtEmissaoInicial() {
        return dtEmissaoInicial;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public Produto getProduto() {
        return produto;
    }

}
