/*
 * Holds per-unit costs of five categories plus a loss percentage as observable bean properties and
 * combines them into manufacturing and total costs. Each setter stores its value and fires a
 * PropertyChangeEvent named after the field, carrying old and new values, through one shared
 * PropertyChangeSupport that the add and remove methods register listeners on. Every field starts
 * at zero, so a fresh instance totals 0.
 */
package com.belrifen.antara.industrial.custo.precovenda;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class CustoTotal {

    /**
     * getCustoTotal calls doubleValue on percentualQuebra, so that field must not be set to null.
     */
    private Double 
        custoMateriaPrima = new Double(0),
        custoRecurtimento = new Double(0),
        custoAcabamento = new Double(0),
        custoOperacional = new Double(0),
        custoBeneficiamentoEmTerceiros = new Double(0),
        percentualQuebra = new Double(0);

    private PropertyChangeSupport support = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        support.removePropertyChangeListener(listener);
    }
    
    /**
     * PropertyChangeSupport sends no event when the old and new values are equal and non-null, so
     * setting the same value again notifies no listener.
     */
    public void setCustoMateriaPrima(Double custoMateriaPrima) {
        Double oldValue = this.custoMateriaPrima;
        this.custoMateriaPrima = custoMateriaPrima;
        support.firePropertyChange("custoMateriaPrima", oldValue, custoMateriaPrima);
    }
    
    public void setCustoRecurtimento(Double custoRecurtimento) {
        Double oldValue = this.custoRecurtimento;
        this.custoRecurtimento = custoRecurtimento;
        support.firePropertyChange("custoRecurtimento", oldValue, custoRecurtimento);
    }
    
    public void setCustoAcabamento(Double custoAcabamento) {
        Double oldValue = this.custoAcabamento;
        this.custoAcabamento = custoAcabamento;
        support.firePropertyChange("custoAcabamento", oldValue, custoAcabamento);
    }
    
    public void setCustoOperacional(Double custoOperacional) {
        Double oldValue = this.custoOperacional;
        this.custoOperacional = custoOperacional;
        support.firePropertyChange("custoOperacional", oldValue, custoOperacional);
    }

    public Double getCustoAcabamento() {
        return this.custoAcabamento;
    }

    public Double getCustoMateriaPrima() {
        return this.custoMateriaPrima;
    }

    public Double getCustoOperacional() {
        return this.custoOperacional;
    }

    public Double getCustoRecurtimento() {
        return this.custoRecurtimento;
    }

    public void setCustoBeneficiamentoEmTerceiros(Double custoBeneficiamentoEmTerceiros) {

        Double oldValue = this.custoBeneficiamentoEmTerceiros;
        this.custoBeneficiamentoEmTerceiros = custoBeneficiamentoEmTerceiros;
        support.firePropertyChange("custoBeneficiamentoEmTerceiros", oldValue, custoBeneficiamentoEmTerceiros);

    }

    public Double getCustoBeneficiamentoEmTerceiros() {
        return custoBeneficiamentoEmTerceiros;
    }
    
    public void setPercentualQuebra(Double percentualQuebra) {
        Double oldValue = this.percentualQuebra;
        this.percentualQuebra = percentualQuebra;
        support.firePropertyChange("percentualQuebra", oldValue, percentualQuebra);        
    }

    public Double getPercentualQuebra() {
        return percentualQuebra;
    }

    /**
     * Manufacturing cost leaves out custoMateriaPrima and sums the other four categories.
     */
    public Double getCustoFabricacao() {
        return DecimalUtil.somar(4,
                custoRecurtimento,
                custoAcabamento,
                custoOperacional,
                custoBeneficiamentoEmTerceiros);
    }

    /**
     * When beneficiamento is true custoMateriaPrima is left out; otherwise it is added to the
     * manufacturing cost. Example: manufacturing 10, materia prima 5, quebra 4 and beneficiamento
     * false give 15 * 1.04 = 15.6; with beneficiamento true, 10 * 1.04 = 10.4.
     */
    public Double getCustoTotal(boolean beneficiamento) {
        double custoTotal = beneficiamento ? getCustoFabricacao()
                                           : DecimalUtil.somar(4,
                                                               getCustoFabricacao(),
                                                               custoMateriaPrima);
                
        // A nonzero percentualQuebra scales the sum by 1 + percentage / 100; at zero the
        // multiplication is skipped and the sum is returned unchanged.
        if (percentualQuebra.doubleValue() != 0) {
            double fator = DecimalUtil.somar(1, DecimalUtil.dividir(percentualQuebra, 100, 4), 4);
            custoTotal = DecimalUtil.multiplicar(custoTotal, fator);
        }

        return custoTotal;
    }


}
