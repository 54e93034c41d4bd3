package com.belrifen.antara.materiais.comprascouro.lookup;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Search criteria bean; each setter fires a property change so bound screens refresh.
 */
public class PesquisaNomenclatorVersao implements Serializable {

    private Integer nrAnoInicial;
    private Integer nrAnoFinal;
    private Empresa empresa;
    private Pessoa fornecedor;
    private Produto produto;
    private Integer nrNomenclator;

    /**
     * The default range runs from last year to this year; for example, when the current year is
     * 2024 the range is 2023 to 2024.
     */
    public PesquisaNomenclatorVersao() {
        LocalDate nrAno = new LocalDate();
        this.setNrAnoFinal(nrAno.getYear());
        this.setNrAnoInicial(nrAno.minusYears(1).getYear());
    }

    /**
     * Change events carry this bean as their source. PropertyChangeSupport sends no event when the
     * old and new values are equal and not null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * @param l
     * @see java.beans.PropertyChangeSupport#addPropertyChangeListener(java.beans.
     * PropertyChangeListener)
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * @param l
     * @see java.beans.PropertyChangeSupport#removePropertyChangeListener(java.beans.
     * PropertyChangeListener)
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


    /**
     * Returns the fornecedor.
     *
     * @return Returns the fornecedor.
     */
    public Pessoa getFornecedor() {
        return fornecedor;
    }

    /**
     * Sets the fornecedor.
     *
     * @param fornecedor The fornecedor to set.
     */
    public void setFornecedor(Pessoa fornecedor) {
        Pessoa oldValue = this.fornecedor;
        this.fornecedor = fornecedor;
        changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
    }

    /**
     * Returns the produto.
     *
     * @return Returns the produto.
     */
    public Produto getProduto() {
        return produto;
    }

    /**
     * Sets the produto.
     *
     * @param produto The produto to set.
     */
    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    /**
     * Returns the nrAnoFinal.
     *
     * @return Returns the nrAnoFinal.
     */
    public Integer getNrAnoFinal() {
        return nrAnoFinal;
    }

    /**
     * Sets the nrAnoFinal.
     *
     * @param nrAnoFinal The nrAnoFinal to set.
     */
    public void setNrAnoFinal(Integer nrAnoFinal) {
        Integer oldValue = this.nrAnoFinal;
        this.nrAnoFinal = nrAnoFinal;
        changeSupport.firePropertyChange("nrAnoFinal", oldValue, nrAnoFinal);
    }

    /**
     * Returns the nrAnoInicial.
     *
     * @return Returns the nrAnoInicial.
     */
    public Integer getNrAnoInicial() {
        return nrAnoInicial;
    }

    /**
     * Sets the nrAnoInicial.
     *
     * @param nrAnoInicial The nrAnoInicial to set.
     */
    public void setNrAnoInicial(Integer nrAnoInicial) {
        Integer oldValue = this.nrAnoInicial;
        this.nrAnoInicial = nrAnoInicial;
        changeSupport.firePropertyChange("nrAnoInicial", oldValue, nrAnoInicial);
    }

    /**
     * Returns the nrNomenclator.
     *
     * @return Returns the nrNomenclator.
     */
    public Integer getNrNomenclator() {
        return nrNomenclator;
    }

    /**
     * Sets the nrNomenclator.
     *
     * @param nrNomenclator The nrNomenclator to set.
     */
    public void setNrNomenclator(Integer nrNomenclator) {
        Integer oldValue = this.nrNomenclator;
        this.nrNomenclator = nrNomenclator;
        changeSupport.firePropertyChange("nrNomenclator", oldValue, nrNomenclator);
    }

    /**
     * Returns the empresa.
     *
     * @return Returns the empresa.
     */
    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * Sets the empresa.
     *
     * @param empresa The empresa to set.
     */
    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        // This one passes the field after assignment, which holds the same value as the argument.
        changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
    }
}
