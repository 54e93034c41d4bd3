/*
 * Represents one material row of a formula cost, also as a bindable bean that fires a property
 * change on every set. Besides its own quantity, average cost and last purchase value, it holds a
 * reference to the parent CustoFormulaMistura. It reads that parent's company-index totals to
 * compute this row's percentage share of each total. recalulaQuantidade rescales the row quantity
 * from the material's formula percentage, and transformToReport flattens the row and its parent
 * into one CustoFormulaMisturaViewReport.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Serializable like its parent. Because of the custoFormulaMistura reference, serializing a row
 * also writes the parent and everything the parent references, including its item list.
 */
@SuppressWarnings({"UnusedDeclaration", "UnusedAssignment"})
public class CustoFormulaMisturaView implements Serializable {
    private Integer nrSequencia;
    private Double quantidade;
    private Double custoMedio;
    private Double ultimaCompra;
    private Produto produto;
    private Double peMaterial; /* percentual que o material representa na formula*/
    // Must be set before the percentage methods or transformToReport run, since each of them
    // dereferences it without a null check.
    private CustoFormulaMistura custoFormulaMistura;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    // Named registration lets a listener follow a single property, for example quantidade as
    // changed by recalulaQuantidade.
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(propertyName, l);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(propertyName, l);
    }

    public Integer getNrSequencia() {
        return nrSequencia;
    }

    public void setNrSequencia(Integer nrSequencia) {
        Object oldValue = this.nrSequencia;
        this.nrSequencia = nrSequencia;
        changeSupport.firePropertyChange("nrSequencia", oldValue, nrSequencia);
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        Object oldValue = this.quantidade;
        this.quantidade = quantidade;
        changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
    }

    public Double getCustoMedio() {
        return custoMedio;
    }

    public void setCustoMedio(Double custoMedio) {
        Object oldValue = this.custoMedio;
        this.custoMedio = custoMedio;
        changeSupport.firePropertyChange("custoMedio", oldValue, custoMedio);
    }

    public Double getPercentualCustoMedio(){
        // The share is taken against the parent's company-index average total, not against
        // vlCustoMedioTotalUnidadeIndice.
        Double totalCustoMedio = this.getCustoFormulaMistura().getVlCustoMedioTotalUnidadeIndiceEmpresa();

        // A missing or zero cost, a missing or zero total, or a missing quantity each yields 0, so
        // the division below never gets a zero or null divisor. The null test must come before
        // each comparison with 0D, because that comparison unboxes the Double.
        if(this.getCustoMedio() == null || this.getCustoMedio() == 0D
                || totalCustoMedio == null || totalCustoMedio == 0D
                || this.getQuantidade() == null)
            return 0D;

        // Computes custoMedio × quantidade × 100 ÷ total, the row's cost as a percentage of the
        // total, passing 4 to each DecimalUtil call. Example: custoMedio 2.5, quantidade 40 and
        // total 500 give 2.5 × 40 = 100, × 100 = 10000, ÷ 500 = 20.
        Double ret = DecimalUtil.dividir(
                DecimalUtil.multiplicar(4,
                    DecimalUtil.multiplicar(this.getCustoMedio(), this.getQuantidade()),
                new Double(100D)),
        totalCustoMedio, 4);

            return ret;
    }

    public Double getUltimaCompra() {
        return ultimaCompra;
    }

    public void setUltimaCompra(Double ultimaCompra) {
        Object oldValue = this.ultimaCompra;
        this.ultimaCompra = ultimaCompra;
        changeSupport.firePropertyChange("ultimaCompra", oldValue, ultimaCompra);
    }

    // Mirrors getPercentualCustoMedio, using the last purchase value and the parent's
    // company-index last purchase total, with the same null and zero guards.
    public Double getPercentualUltimaCompra(){

        Double totalUltimaCompra = this.getCustoFormulaMistura().getVlUltimaCompraTotalUnidadeIndiceEmpresa();

        if(this.getUltimaCompra() == null || this.getUltimaCompra() == 0D
                || totalUltimaCompra == null || totalUltimaCompra == 0D
                || this.getQuantidade() == null)
            return 0D;

        Double ret = DecimalUtil.dividir(
                DecimalUtil.multiplicar(4,
                    DecimalUtil.multiplicar(this.getUltimaCompra(), this.getQuantidade()),
                new Double(100D)),
        totalUltimaCompra, 4);

        return ret;
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public Double getPeMaterial() {
        return peMaterial;
    }

    public void setPeMaterial(Double peMaterial) {
        Object oldValue = this.peMaterial;
        this.peMaterial = peMaterial;
        changeSupport.firePropertyChange("peMaterial", oldValue, peMaterial);
    }

    // Sets quantidade to peMaterial percent of the given kilos. Example: peMaterial 25 and 200
    // kilos give 25 ÷ 100 = 0.25, then × 200 = 50. When peMaterial is null or 0, it is set to 0
    // and quantidade keeps its previous value.
    public void recalulaQuantidade(Double quantidadeKilos){
       if(this.getPeMaterial() == null || this.getPeMaterial() == 0D)
            this.setPeMaterial(0D);
        else
            this.setQuantidade(
                DecimalUtil.multiplicar(4,
                    DecimalUtil.dividir(this.getPeMaterial(), 100, 4),
                quantidadeKilos));
    }

    // The percentage and report methods use this reference to reach the parent's totals, filters
    // and indices.
    public void setCustoFormulaMistura(CustoFormulaMistura custoFormulaMistura) {
        Object oldValue = this.custoFormulaMistura;
        this.custoFormulaMistura = custoFormulaMistura;
        changeSupport.firePropertyChange("custoFormulaMistura", oldValue, custoFormulaMistura);
    }

    public CustoFormulaMistura getCustoFormulaMistura() {
        return custoFormulaMistura;
    }

    // Copies identifying data, this row's values, its two percentages and every parent total into
    // a new report row. The parent, its formula, unit and both indices, and this row's produto
    // must all be non-null, or a NullPointerException is thrown. quantidadeUnidade receives the
    // parent's quantidade, while quantidade keeps the row's own value.
    public CustoFormulaMisturaViewReport transformToReport(){
        CustoFormulaMisturaViewReport ret = new CustoFormulaMisturaViewReport();
            ret.setCdFormula(this.getCustoFormulaMistura().getFormula().getCdFormula());
            ret.setNmFormula(this.getCustoFormulaMistura().getFormula().getNmFormula());
            ret.setCdProduto(this.getProduto().getCdProduto());
            ret.setNmProduto(this.getProduto().getNmProduto());
            ret.setCdUnidadeMedida(this.getCustoFormulaMistura().getUnidadeMedida().getCdUnidadeMedida());
            ret.setNmUnidadeMedida(this.getCustoFormulaMistura().getUnidadeMedida().getNmUnidadeMedida());
            ret.setCustoMedio(this.getCustoMedio());
            ret.setIdIndiceEconomico(this.getCustoFormulaMistura().getIndiceEconomico().getIdIndiceEconomico());
            ret.setNmIndiceEconomico(this.getCustoFormulaMistura().getIndiceEconomico().getNmIndiceEconomico());
            ret.setNrSequencia(this.getNrSequencia());
            ret.setPeMaterial(this.getPeMaterial());
            ret.setPercentualCustoMedio(this.getPercentualCustoMedio());
            ret.setPercentualUltimaCompra(this.getPercentualUltimaCompra());
            ret.setQuantidade(this.getQuantidade());
            ret.setQuantidadeKilos(this.getCustoFormulaMistura().getQuantidadeKilos());
            ret.setQuantidadeUnidade(this.getCustoFormulaMistura().getQuantidade());
            ret.setUltimaCompra(this.getUltimaCompra());
            ret.setVlCotacao(this.getCustoFormulaMistura().getVlCotacao());
            ret.setVlCustoMedioTotalUnidadeIndice(this.getCustoFormulaMistura().getVlCustoMedioTotalUnidadeIndice());
            ret.setVlCustoMedioTotalUnidadeIndiceEmpresa(this.getCustoFormulaMistura().getVlCustoMedioTotalUnidadeIndiceEmpresa());
            ret.setVlUltimaCompraTotalUnidadeIndice(this.getCustoFormulaMistura().getVlUltimaCompraTotalUnidadeIndice());
            ret.setVlUltimaCompraTotalUnidadeIndiceEmpresa(this.getCustoFormulaMistura().getVlUltimaCompraTotalUnidadeIndiceEmpresa());
            ret.setVlCustoMedioUnidadeEscolhidaIndice(this.getCustoFormulaMistura().getVlCustoMedioUnidadeEscolhidaIndice());
            ret.setVlCustoMedioUnidadeEscolhidaIndiceEmpresa(this.getCustoFormulaMistura().getVlCustoMedioUnidadeEscolhidaIndiceEmpresa());
            ret.setVlUltimaCompraUnidadeEscolhidaIndice(this.getCustoFormulaMistura().getVlUltimaCompraUnidadeEscolhidaIndice());
            ret.setVlUltimaCompraUnidadeEscolhidaIndiceEmpresa(this.getCustoFormulaMistura().getVlUltimaCompraUnidadeEscolhidaIndiceEmpresa());
            ret.setNmSiglaIndiceEconomico(this.getCustoFormulaMistura().getIndiceEconomico().getNmSiglaIndiceEconomico());
            // The company index is read only here, and only for its sigla.
            ret.setNmSiglaIndiceEconomicoEmpresa(this.getCustoFormulaMistura().getIndiceEconomicoEmpresa().getNmSiglaIndiceEconomico());
       return ret;
    }
}
