/*
 * Holds one line of a stock schedule report: a start date, product, volume batch, stock location
 * and quantities in the principal and managerial units. The formatted getters delegate to the
 * referenced domain objects and to Joda-Time. Because of that, the product, the location and the
 * volume batch must be set before those getters run, or a null reference is dereferenced.
 */
package com.belrifen.antara.materiais.estoquefuturo.report.view;

import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ProgramacaoEstoqueView implements Serializable {

    private LocalDate dtInicio;
    
    private Produto produto;
    
    private VolumeBatch volumeBatch;
    
    private LocalizacaoEstoque localizacaoEstoque;
    
    private Double qtPrincipal;
    
    private Double qtGerencial;
    
    
    
    public ProgramacaoEstoqueView() {
        super();
    }

    public LocalDate getDtInicio() {
        return dtInicio;
    }

    public void setDtInicio(LocalDate dtInicio) {
        this.dtInicio = dtInicio;
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public VolumeBatch getVolumeBatch() {
        return volumeBatch;
    }

    public void setVolumeBatch(VolumeBatch volumeBatch) {
        this.volumeBatch = volumeBatch;
    }

    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }

    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        this.localizacaoEstoque = localizacaoEstoque;
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }
    
    public String getProdutoToFormattedString(){
        return getProduto().toFormattedString();
    }
    
    public String getLocalizacaoEstoqueToFormattedString(){
        return getLocalizacaoEstoque().toFormatedString();
    }

    public String getDtInicioFormatted() {
        return DateTimeFormat.shortDate().print(getDtInicio());
    }
    
    /**
     * Reaches the volume through the batch, so both the batch and its volume must be non-null.
     */
    public String getVolumeToFormattedString(){
        return getVolumeBatch().getVolume().toFormatedString();
    }
    
    /**
     * Sort key built from the product text followed by the start date in the default locale's
     * short style, so rows order by product first and then by the date as text.
     */
    public String getOrdenacao(){
        return getProdutoToFormattedString()+ DateTimeFormat.shortDate().print(getDtInicio());
    }
    
}
