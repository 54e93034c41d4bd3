/*
 * Holds the filter options for a stock audit report: a balance date, location, product group and
 * product text fields, a chemical batch, a company and several enum choices for ordering,
 * grouping, line type, quantity and balance display, and whether to show batches. Each setter
 * stores its value and reports the change to listeners through one shared PropertyChangeSupport,
 * so a bound screen or presenter sees every edit. Listeners must be registered before the setters
 * are called to receive those events.
 */
package com.belrifen.antara.materiais.estoque.report;

import com.belrifen.antara.enums.OrdenacoAuditoriaEstoqueRel;
import com.belrifen.antara.enums.ProdutoQuantidadeAuditoriaEstoqueRel;
import com.belrifen.antara.enums.ProdutoSaldoAuditoriaEstoqueRel;
import com.belrifen.antara.enums.QuebrarPorAuditoriaEstoqueRel;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoLinhaAuditoriaEstoqueRel;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Serializable so the filter can be stored or passed along as one object; the changeSupport field
 * is written with it, and PropertyChangeSupport keeps only listeners that are themselves
 * serializable.
 */
public class AuditoriaEstoqueFilter implements Serializable {

    private LocalDate dtSaldo;
    private String localizacaoEstoques;
    private String grupoProdutos;
    private String produtos;
    private OrdenacoAuditoriaEstoqueRel opcriterioOrdenacao;
    private QuebrarPorAuditoriaEstoqueRel opCriterioQuebra;
    private TipoLinhaAuditoriaEstoqueRel opTipoLinha;
    private ProdutoQuantidadeAuditoriaEstoqueRel opProdutoQuantidade;
    private ProdutoSaldoAuditoriaEstoqueRel opProdutoSaldo;
    private ChemicalBatch chemicalBatch;
    private Empresa empresa;
    private SimNao exibirBatches;
    /**
     * Created with this filter as the event source, so every event's getSource() returns the
     * filter. The field is protected so subclasses can fire their own property events through the
     * same listener list.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * The listener is notified for every property of this filter; code that needs only one
     * property must check the event's property name.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * @return the produtos
     */
    public String getProdutos() {
        return produtos;
    }

    /**
     * @param produtos the produtos to set
     */
    public void setProdutos(String produtos) {
        // Arguments are evaluated left to right, so the old value is read before the assignment
        // replaces it. Example: changing "A" to "B" fires an event with old "A" and new "B". No
        // event fires when both values are non-null and equal.
        changeSupport.firePropertyChange("produtos", this.produtos, this.produtos = produtos);
    }

    /**
     * @return the grupoProdutos
     */
    public String getGrupoProdutos() {
        return grupoProdutos;
    }

    /**
     * @param grupoProdutos the grupoProdutos to set
     */
    public void setGrupoProdutos(String grupoProdutos) {
        changeSupport.firePropertyChange("grupoProdutos", this.grupoProdutos, this.grupoProdutos = grupoProdutos);
    }

    /**
     * @return the chemicalBatch
     */
    public ChemicalBatch getChemicalBatch() {
        return chemicalBatch;
    }

    /**
     * @param chemicalBatch the chemicalBatch to set
     */
    public void setChemicalBatch(ChemicalBatch chemicalBatch) {
        // The string "chemicalBatch" is the property name listeners match on; renaming the field
        // without changing this literal stops events under the new name.
        changeSupport.firePropertyChange("chemicalBatch", this.chemicalBatch, this.chemicalBatch = chemicalBatch);
    }

    /**
     * @return the localizacaoEstoques
     */
    public String getLocalizacaoEstoques() {
        return localizacaoEstoques;
    }

    /**
     * @param localizacaoEstoques the localizacaoEstoques to set
     */
    public void setLocalizacaoEstoques(String localizacaoEstoques) {
        changeSupport.firePropertyChange("localizacaoEstoques", this.localizacaoEstoques, this.localizacaoEstoques = localizacaoEstoques);
    }

    /**
     * @return the dtSaldo
     */
    public LocalDate getDtSaldo() {
        return dtSaldo;
    }

    /**
     * @param dtSaldo the dtSaldo to set
     */
    public void setDtSaldo(LocalDate dtSaldo) {
        // A date changed to an equal LocalDate fires nothing, because PropertyChangeSupport
        // compares the two values with equals.
        changeSupport.firePropertyChange("dtSaldo", this.dtSaldo, this.dtSaldo = dtSaldo);
    }

    /**
     * @return the opcriterioOrdenacao
     */
    public OrdenacoAuditoriaEstoqueRel getOpcriterioOrdenacao() {
        return opcriterioOrdenacao;
    }

    /**
     * @return the opCriterioQuebra
     */
    public QuebrarPorAuditoriaEstoqueRel getOpCriterioQuebra() {
        return opCriterioQuebra;
    }

    /**
     * @return the opTipoLinha
     */
    public TipoLinhaAuditoriaEstoqueRel getOpTipoLinha() {
        return opTipoLinha;
    }

    /**
     * @return the opProdutoQuantidade
     */
    public ProdutoQuantidadeAuditoriaEstoqueRel getOpProdutoQuantidade() {
        return opProdutoQuantidade;
    }

    /**
     * @return the opProdutoSaldo
     */
    public ProdutoSaldoAuditoriaEstoqueRel getOpProdutoSaldo() {
        return opProdutoSaldo;
    }

    /**
     * @param opcriterioOrdenacao the opcriterioOrdenacao to set
     */
    public void setOpcriterioOrdenacao(OrdenacoAuditoriaEstoqueRel opcriterioOrdenacao) {
        // Like the other setters, this keeps the property name equal to the field name,
        // "opcriterioOrdenacao" with a lowercase c, which is what bound listeners must use.
        changeSupport.firePropertyChange("opcriterioOrdenacao", this.opcriterioOrdenacao, this.opcriterioOrdenacao = opcriterioOrdenacao);
    }

    /**
     * @param opCriterioQuebra the opCriterioQuebra to set
     */
    public void setOpCriterioQuebra(QuebrarPorAuditoriaEstoqueRel opCriterioQuebra) {
        changeSupport.firePropertyChange("opCriterioQuebra", this.opCriterioQuebra, this.opCriterioQuebra = opCriterioQuebra);
    }

    /**
     * @param opTipoLinha the opTipoLinha to set
     */
    public void setOpTipoLinha(TipoLinhaAuditoriaEstoqueRel opTipoLinha) {
        changeSupport.firePropertyChange("opTipoLinha", this.opTipoLinha, this.opTipoLinha = opTipoLinha);
    }

    /**
     * @param opProdutoQuantidade the opProdutoQuantidade to set
     */
    public void setOpProdutoQuantidade(ProdutoQuantidadeAuditoriaEstoqueRel opProdutoQuantidade) {
        changeSupport.firePropertyChange("opProdutoQuantidade", this.opProdutoQuantidade, this.opProdutoQuantidade = opProdutoQuantidade);
    }

    /**
     * @param opProdutoSaldo the opProdutoSaldo to set
     */
    public void setOpProdutoSaldo(ProdutoSaldoAuditoriaEstoqueRel opProdutoSaldo) {
        changeSupport.firePropertyChange("opProdutoSaldo", this.opProdutoSaldo, this.opProdutoSaldo = opProdutoSaldo);
    }

    /**
     * @return the empresa
     */
    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * @param empresa the empresa to set
     */
    public void setEmpresa(Empresa empresa) {
        changeSupport.firePropertyChange("empresa", this.empresa, this.empresa = empresa);
    }

    /**
     * @return the exibirBatches
     */
    public SimNao getExibirBatches() {
        return exibirBatches;
    }

    /**
     * @param exibirBatches the exibirBatches to set
     */
    public void setExibirBatches(SimNao exibirBatches) {
        // This setter fires events under "exibirBatches"; the boolean method below only reads this
        // field and fires nothing.
        changeSupport.firePropertyChange("exibirBatches", this.exibirBatches, this.exibirBatches = exibirBatches);
    }

    /**
     * @return true if exibirBatches is SIM
     */
    public boolean exibirBatches() {
        // Compares by identity with the enum constant, so a null field yields false, and so does
        // any value other than SIM.
        return SimNao.SIM == exibirBatches;
    }
}
