/*
 * Holds one flat, serializable row of product currency-value data for search results: product and
 * unit codes, an economic index name, value and date, replacement and last-purchase values, and an
 * update-origin code. Every setter reports its change through one shared PropertyChangeSupport, so
 * a listener registered beforehand sees each later edit. Two read-only getters turn stored fields
 * into display text: the index date becomes a locale short date, and the origin code becomes its
 * meaning through the DomainFactory update-origin domain.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ProdutoValorMoedaSearch implements Serializable {

    private Integer idProdutoValorMoeda;
    private String cdProduto;
    private String nmProduto;
    private String cdUnidadeMedida;
    private String nmIndiceEconomico;
    private Double vlReposicao;
    private Double vlUltimaCompra;
    private Double vlIndEconomico;
    private LocalDate dtIndEconomico;
    private String dmOrigemAtualizacao;

    /**
     * Built with this bean as the event source. Every setter below uses this single instance, so a
     * listener added once hears about all properties.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * The listener is not tied to one property. It tells events apart by the property-name string
     * each setter passes, for example "vlReposicao".
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdProdutoValorMoeda() {
        return idProdutoValorMoeda;
    }

    public void setIdProdutoValorMoeda(Integer idProdutoValorMoeda) {
        // The previous value is captured before assignment so the event can carry both values.
        // PropertyChangeSupport fires nothing when old and new are equal and non-null, so
        // repeating the same value notifies only once.
        final Integer old = this.idProdutoValorMoeda;
        this.idProdutoValorMoeda = idProdutoValorMoeda;
        changeSupport.firePropertyChange("idProdutoValorMoeda", old, idProdutoValorMoeda);
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        final String old = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", old, cdProduto);
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        final String old = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", old, nmProduto);
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        final String old = this.cdUnidadeMedida;
        this.cdUnidadeMedida = cdUnidadeMedida;
        changeSupport.firePropertyChange("cdUnidadeMedida", old, cdUnidadeMedida);
    }

    public String getNmIndiceEconomico() {
        return nmIndiceEconomico;
    }

    public void setNmIndiceEconomico(String nmIndiceEconomico) {
        final String old = this.nmIndiceEconomico;
        this.nmIndiceEconomico = nmIndiceEconomico;
        changeSupport.firePropertyChange("nmIndiceEconomico", old, nmIndiceEconomico);
    }

    public Double getVlReposicao() {
        return vlReposicao;
    }

    public void setVlReposicao(Double vlReposicao) {
        final Double old = this.vlReposicao;
        this.vlReposicao = vlReposicao;
        changeSupport.firePropertyChange("vlReposicao", old, vlReposicao);
    }

    public Double getVlUltimaCompra() {
        return vlUltimaCompra;
    }

    public void setVlUltimaCompra(Double vlUltimaCompra) {
        final Double old = this.vlUltimaCompra;
        this.vlUltimaCompra = vlUltimaCompra;
        changeSupport.firePropertyChange("vlUltimaCompra", old, vlUltimaCompra);
    }

    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }

    public void setVlIndEconomico(Double vlIndEconomico) {
        final Double old = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        changeSupport.firePropertyChange("vlIndEconomico", old, vlIndEconomico);
    }

    public LocalDate getDtIndEconomico() {
        return dtIndEconomico;
    }

    public void setDtIndEconomico(LocalDate dtIndEconomico) {
        final LocalDate old = this.dtIndEconomico;
        this.dtIndEconomico = dtIndEconomico;
        changeSupport.firePropertyChange("dtIndEconomico", old, dtIndEconomico);
    }

    public String getDmOrigemAtualizacao() {
        return dmOrigemAtualizacao;
    }

    public void setDmOrigemAtualizacao(String dmOrigemAtualizacao) {
        final String old = this.dmOrigemAtualizacao;
        this.dmOrigemAtualizacao = dmOrigemAtualizacao;
        changeSupport.firePropertyChange("dmOrigemAtualizacao", old, dmOrigemAtualizacao);
    }

    /**
     * A null date yields an empty string, so the column never shows "null". Otherwise Joda's
     * shortDate() formats the date for the default locale, so the text differs between locales.
     */
    public String getDtIndEconomicoFormatted() {
        return this.getDtIndEconomico() == null ? "" : DateTimeFormat
                .shortDate().print(this.getDtIndEconomico());
    }
    
    /**
     * Looks up the domain option for the stored origin code and casts its meaning to String. The
     * cast throws ClassCastException if the meaning is any other type at runtime. Unlike the date
     * getter above, this method has no null check of its own.
     */
    public String getOrigemAtualizacao() {
        return (String) DomainFactory.origemAtualizacao().
                getDomainOption(this.getDmOrigemAtualizacao())
                .getMeaning();
    }
}
