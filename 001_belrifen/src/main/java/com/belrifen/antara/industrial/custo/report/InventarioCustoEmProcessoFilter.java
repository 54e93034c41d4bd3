/*
 * Holds the selection criteria for an in-process cost inventory report and announces changes to
 * them as JavaBeans property events. Every setter except setIdsOrdensProducoes stores the new
 * value first and then fires a PropertyChangeEvent through one shared PropertyChangeSupport, so
 * listeners reading the bean during the event see the updated value. hasProduto,
 * hasLocalizacaoEstoque and isAnalitico give null-tolerant checks over the stored lists and mode.
 */
package com.belrifen.antara.industrial.custo.report;

import com.belrifen.antara.enums.AlfabeticaNumerica;
import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.TipoQuebraRelatorioInventarioEstoque;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

public class InventarioCustoEmProcessoFilter implements Serializable {

    private LocalDate dtLimite;
    private List<LocalizacaoEstoque> localizacoesEstoque;
    private List<Produto> produtos;
    private Empresa empresa;
    private IndiceEconomico indiceEconomico;
    private TipoQuebraRelatorioInventarioEstoque tipoQuebraRelatorioInventarioEstoque;
    private AnaliticoSintetico analiticoSintetico;
    private TipoValorCusto tipoValorCusto;
    private AlfabeticaNumerica alfabeticaNumerica;

    /**
     * Transient, so it is not serialized with the filter and reads null after deserialization; its
     * setter fires no event, so listeners are not told when it changes.
     */
    private transient Set<Integer> idsOrdensProducoes;

    /**
     * Created with this filter as event source; being final, it lives as long as the filter and is
     * serialized with it, carrying along only listeners that are themselves serializable.
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners added here receive the events fired by the setters below; the same listener may be
     * added more than once and is then notified once per addition.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public LocalDate getDtLimite() {
        return dtLimite;
    }

    public List<LocalizacaoEstoque> getLocalizacoesEstoque() {
        return localizacoesEstoque;
    }

    public List<Produto> getProdutos() {
        return produtos;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public TipoQuebraRelatorioInventarioEstoque getTipoQuebraRelatorioInventarioEstoque() {
        return tipoQuebraRelatorioInventarioEstoque;
    }

    public void setDtLimite(LocalDate dtMesAno) {
        // The old value is captured before assignment so the event carries both;
        // PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
        // the same value twice notifies only once.
        Object oldValue = this.dtLimite;
        this.dtLimite = dtMesAno;
        changeSupport.firePropertyChange("dtMesAno", oldValue, dtMesAno);
    }

    /**
     * Lists are compared with equals, so replacing a list with another of equal contents fires no
     * event, and editing the stored list in place fires nothing either.
     */
    public void setLocalizacoesEstoque(List<LocalizacaoEstoque> localizacaoEstoque) {
        Object oldValue = this.localizacoesEstoque;
        this.localizacoesEstoque = localizacaoEstoque;
        changeSupport.firePropertyChange("localizacoesEstoque", oldValue, localizacaoEstoque);
    }

    public void setProdutos(List<Produto> produto) {
        Object oldValue = this.produtos;
        this.produtos = produto;
        changeSupport.firePropertyChange("produtos", oldValue, produto);
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public void setTipoQuebraRelatorioInventarioEstoque(TipoQuebraRelatorioInventarioEstoque tipoQuebraRelatorioInventarioEstoque) {
        Object oldValue = this.tipoQuebraRelatorioInventarioEstoque;
        this.tipoQuebraRelatorioInventarioEstoque = tipoQuebraRelatorioInventarioEstoque;
        changeSupport.firePropertyChange("tipoQuebraRelatorioInventarioEstoque", oldValue, tipoQuebraRelatorioInventarioEstoque);
    }

    public AnaliticoSintetico getAnaliticoSintetico() {
        return analiticoSintetico;
    }

    public void setAnaliticoSintetico(AnaliticoSintetico analiticoSintetico) {
        Object oldValue = this.analiticoSintetico;
        this.analiticoSintetico = analiticoSintetico;
        changeSupport.firePropertyChange("analiticoSintetico", oldValue, analiticoSintetico);
    }

    /**
     * False for both a null and an empty list, so callers need only one check to cover both cases.
     */
    public boolean hasProduto() {
        return produtos != null && !produtos.isEmpty();
    }

    public boolean hasLocalizacaoEstoque() {
        return localizacoesEstoque != null && !localizacoesEstoque.isEmpty();
    }

    /**
     * Returns a Boolean that is never null: constant-first equals yields false when
     * analiticoSintetico is null or holds any other value.
     */
    public Boolean isAnalitico() {
        return AnaliticoSintetico.ANALITICO.equals(analiticoSintetico);
    }

    public void setTipoValorCusto(TipoValorCusto tipoValorCusto) {
        Object oldValue = this.tipoValorCusto;
        this.tipoValorCusto = tipoValorCusto;
        changeSupport.firePropertyChange("tipoValorCusto", oldValue, tipoValorCusto);
    }

    public TipoValorCusto getTipoValorCusto() {
        return tipoValorCusto;
    }

    public void setAlfabeticaNumerica(AlfabeticaNumerica alfabeticaNumerica) {
        Object oldValue = this.alfabeticaNumerica;
        this.alfabeticaNumerica = alfabeticaNumerica;
        changeSupport.firePropertyChange("alfabeticaNumerica", oldValue, alfabeticaNumerica);
    }

    public AlfabeticaNumerica getAlfabeticaNumerica() {
        return alfabeticaNumerica;
    }

    public Set<Integer> getIdsOrdensProducoes() {
        return idsOrdensProducoes;
    }

    public void setIdsOrdensProducoes(Set<Integer> idsOrdensProducoes) {
        this.idsOrdensProducoes = idsOrdensProducoes;
    }
}
