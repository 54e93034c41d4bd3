/*
 * Describes one cell placed by row and column order, with a column name and cell text, along with
 * company, head office, client, invoice, product and article data and a set of monetary amounts.
 * Every setter fires a bound-property event through a shared PropertyChangeSupport. Text forms of
 * the row and column order, and a formatted cell value, are derived when read. getVlCelula uses
 * vlCelula only to decide whether to show anything and as a fallback; otherwise it prints vlTotal.
 * Nothing here derives vlTotal from the other amounts, so callers set each value on its own.
 */
package com.belrifen.antara.venda.faturamento.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.joda.time.LocalDate;

/**
 * Every field is serialized, including the formatter and the event support. A deserialized copy
 * keeps the same number pattern and symbols even if the default locale has since changed.
 */
public class FaturamentoEmpresaSubCross implements Serializable {
    /**
     * Both positions may be null. The text getters then return the four-letter word null.
     */
    private Integer orderLinha;
    private Integer orderColuna;
    private String nmColuna; 
    private String vlCelula;
    private Integer cdEmpresa; 
    private String nmEmpresa;
    private String nrCnpjEmpresa;
    private Integer cdMatriz;
    private String nmMatriz;
    private String nrCnpjMatriz;
    /**
     * The client code is an Integer here, while the filter holds it as a String. Matching the two
     * needs a conversion.
     */
    private Integer cdCliente;
    private String nmCliente;
    private String nrCnpjCliente;
    private String cdPaisCliente;
    private String nmPaisCliente;
    private Integer nrNotaCliente;
    private LocalDate dtEmissao;
    private String cdProduto;
    private String nmProduto;
    private String nmArtigo;
    private String nmGrupoArtigo;
    private String nmSubAgrupacao;
    /**
     * The amounts are boxed Doubles that start as null. Unboxing a null one in arithmetic throws
     * NullPointerException.
     */
    private Double vlItem;
    private Double vlFrete;
    private Double vlSeguro;
    private Double vlDescontoAcrescimo;
    private Double vlDespesasAcessorias;
    private Double vlIpi;
    private Double vlTotal;
    private Double vlColigadas;
    private Double vlExportacao;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * The pattern always prints two decimals and groups thousands. It uses the symbols of the
     * default locale read when the object is built, so 1234.5 becomes 1,234.50 under an English
     * locale and 1.234,50 under Brazilian Portuguese. Rounding is DecimalFormat's default
     * HALF_EVEN, so 0.125 prints as 0.12.
     */
    private DecimalFormat format = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.getDefault()));

    public FaturamentoEmpresaSubCross() {
        super();
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * Fires through the argument after the assignment. Only listeners already registered on the
     * new support are told, and a null argument throws after the field is cleared.
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        Object oldValue = this.changeSupport;
        this.changeSupport = changeSupport;
        changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
    }

    /**
     * Concatenation never yields null. orderLinha 3 gives 3, and null gives the text null.
     */
    public String getOrderLinhaS(){
        return "" + orderLinha;
    }
    public Integer getOrderLinha() {
        return orderLinha;
    }

    /**
     * The event's new value is read back from the field after the assignment, which is the same as
     * the argument.
     */
    public void setOrderLinha(Integer linha) {
        Object oldValue = this.orderLinha;
        this.orderLinha = linha;
        changeSupport.firePropertyChange("orderLinha", oldValue, orderLinha);
    }

    /**
     * Same conversion for the column: 12 gives 12.
     */
    public String getOrderColunaS(){
        return "" + orderColuna;
    }
    public Integer getOrderColuna() {
        return orderColuna;
    }

    public void setOrderColuna(Integer coluna) {
        Object oldValue = this.orderColuna;
        this.orderColuna = coluna;
        changeSupport.firePropertyChange("orderColuna", oldValue, orderColuna);
    }

    public String getNmColuna() {
        return nmColuna;
    }

    public void setNmColuna(String nmColuna) {
        Object oldValue = this.nmColuna;
        this.nmColuna = nmColuna;
        changeSupport.firePropertyChange("nmColuna", oldValue, nmColuna);
    }

    // Shows the formatted total; falls back to the raw cell text when formatting fails
    public String getVlCelula() {
        // When no cell text is set, the result is the empty string, not null, even if vlTotal
        // holds a number.
        String retorno="";
        if(vlCelula==null){
            return retorno;
        }
        // Formats vlTotal, not vlCelula. With vlTotal 1500.0 and any non-null vlCelula, the result
        // is 1,500.00 under an English locale. A null vlTotal makes DecimalFormat throw
        // IllegalArgumentException, which reaches the catch below.
        try {
            retorno = format.format(vlTotal);
        } catch (Exception e) {
            // Returns the stored text unchanged. With vlTotal null and vlCelula 7,5, the getter
            // gives 7,5.
            retorno = vlCelula;
        }
        return retorno;
    }

    /**
     * Setting null makes getVlCelula return the empty string whatever vlTotal is. Any non-null
     * text, even an empty one, switches it to the formatted vlTotal.
     */
    public void setVlCelula(String vlCelula) {
        Object oldValue = this.vlCelula;
        this.vlCelula = vlCelula;
        changeSupport.firePropertyChange("vlCelula", oldValue, vlCelula);
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        Object oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    public String getNmEmpresa() {
        return nmEmpresa;
    }

    public void setNmEmpresa(String nmEmpresa) {
        Object oldValue = this.nmEmpresa;
        this.nmEmpresa = nmEmpresa;
        changeSupport.firePropertyChange("nmEmpresa", oldValue, nmEmpresa);
    }

    public String getNrCnpjEmpresa() {
        return nrCnpjEmpresa;
    }

    public void setNrCnpjEmpresa(String nrCnpjEmpresa) {
        Object oldValue = this.nrCnpjEmpresa;
        this.nrCnpjEmpresa = nrCnpjEmpresa;
        changeSupport.firePropertyChange("nrCnpjEmpresa", oldValue, nrCnpjEmpresa);
    }

    public Integer getCdMatriz() {
        return cdMatriz;
    }

    public void setCdMatriz(Integer cdMatriz) {
        Object oldValue = this.cdMatriz;
        this.cdMatriz = cdMatriz;
        changeSupport.firePropertyChange("cdMatriz", oldValue, cdMatriz);
    }

    public String getNmMatriz() {
        return nmMatriz;
    }

    public void setNmMatriz(String nmMatriz) {
        Object oldValue = this.nmMatriz;
        this.nmMatriz = nmMatriz;
        changeSupport.firePropertyChange("nmMatriz", oldValue, nmMatriz);
    }

    public String getNrCnpjMatriz() {
        return nrCnpjMatriz;
    }

    public void setNrCnpjMatriz(String nrCnpjMatriz) {
        Object oldValue = this.nrCnpjMatriz;
        this.nrCnpjMatriz = nrCnpjMatriz;
        changeSupport.firePropertyChange("nrCnpjMatriz", oldValue, nrCnpjMatriz);
    }

    public Integer getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(Integer cdCliente) {
        Object oldValue = this.cdCliente;
        this.cdCliente = cdCliente;
        changeSupport.firePropertyChange("cdCliente", oldValue, cdCliente);
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        Object oldValue = this.nmCliente;
        this.nmCliente = nmCliente;
        changeSupport.firePropertyChange("nmCliente", oldValue, nmCliente);
    }

    public String getNrCnpjCliente() {
        return nrCnpjCliente;
    }

    public void setNrCnpjCliente(String nrCnpjCliente) {
        Object oldValue = this.nrCnpjCliente;
        this.nrCnpjCliente = nrCnpjCliente;
        changeSupport.firePropertyChange("nrCnpjCliente", oldValue, nrCnpjCliente);
    }

    public String getCdPaisCliente() {
        return cdPaisCliente;
    }

    public void setCdPaisCliente(String cdPaisCliente) {
        Object oldValue = this.cdPaisCliente;
        this.cdPaisCliente = cdPaisCliente;
        changeSupport.firePropertyChange("cdPaisCliente", oldValue, cdPaisCliente);
    }

    public String getNmPaisCliente() {
        return nmPaisCliente;
    }

    public void setNmPaisCliente(String nmPaisCliente) {
        Object oldValue = this.nmPaisCliente;
        this.nmPaisCliente = nmPaisCliente;
        changeSupport.firePropertyChange("nmPaisCliente", oldValue, nmPaisCliente);
    }

    public Integer getNrNotaCliente() {
        return nrNotaCliente;
    }

    public void setNrNotaCliente(Integer nrNotaCliente) {
        Object oldValue = this.nrNotaCliente;
        this.nrNotaCliente = nrNotaCliente;
        changeSupport.firePropertyChange("nrNotaCliente", oldValue, nrNotaCliente);
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        Object oldValue = this.dtEmissao;
        this.dtEmissao = dtEmissao;
        changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        Object oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        Object oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        Object oldValue = this.nmArtigo;
        this.nmArtigo = nmArtigo;
        changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
    }

    public String getNmGrupoArtigo() {
        return nmGrupoArtigo;
    }

    public void setNmGrupoArtigo(String nmGrupoArtigo) {
        Object oldValue = this.nmGrupoArtigo;
        this.nmGrupoArtigo = nmGrupoArtigo;
        changeSupport.firePropertyChange("nmGrupoArtigo", oldValue, nmGrupoArtigo);
    }

    public String getNmSubAgrupacao() {
        return nmSubAgrupacao;
    }

    public void setNmSubAgrupacao(String nmSubAgrupacao) {
        Object oldValue = this.nmSubAgrupacao;
        this.nmSubAgrupacao = nmSubAgrupacao;
        changeSupport.firePropertyChange("nmSubAgrupacao", oldValue, nmSubAgrupacao);
    }

    public Double getVlItem() {
        return vlItem;
    }

    public void setVlItem(Double vlItem) {
        Object oldValue = this.vlItem;
        this.vlItem = vlItem;
        changeSupport.firePropertyChange("vlItem", oldValue, vlItem);
    }

    public Double getVlFrete() {
        return vlFrete;
    }

    public void setVlFrete(Double vlFrete) {
        Object oldValue = this.vlFrete;
        this.vlFrete = vlFrete;
        changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
    }

    public Double getVlSeguro() {
        return vlSeguro;
    }

    public void setVlSeguro(Double vlSeguro) {
        Object oldValue = this.vlSeguro;
        this.vlSeguro = vlSeguro;
        changeSupport.firePropertyChange("vlSeguro", oldValue, vlSeguro);
    }

    public Double getVlDescontoAcrescimo() {
        return vlDescontoAcrescimo;
    }

    public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo) {
        Object oldValue = this.vlDescontoAcrescimo;
        this.vlDescontoAcrescimo = vlDescontoAcrescimo;
        changeSupport.firePropertyChange("vlDescontoAcrescimo", oldValue, vlDescontoAcrescimo);
    }

    public Double getVlDespesasAcessorias() {
        return vlDespesasAcessorias;
    }

    public void setVlDespesasAcessorias(Double vlDespesasAcessorias) {
        Object oldValue = this.vlDespesasAcessorias;
        this.vlDespesasAcessorias = vlDespesasAcessorias;
        changeSupport.firePropertyChange("vlDespesasAcessorias", oldValue, vlDespesasAcessorias);
    }

    public Double getVlIpi() {
        return vlIpi;
    }

    public void setVlIpi(Double vlIpi) {
        Object oldValue = this.vlIpi;
        this.vlIpi = vlIpi;
        changeSupport.firePropertyChange("vlIpi", oldValue, vlIpi);
    }

    public Double getVlTotal() {
        return vlTotal;
    }

    /**
     * A new vlTotal changes what getVlCelula returns, but it fires only a vlTotal event. Listeners
     * bound to vlCelula are not told.
     */
    public void setVlTotal(Double vlTotal) {
        Object oldValue = this.vlTotal;
        this.vlTotal = vlTotal;
        changeSupport.firePropertyChange("vlTotal", oldValue, vlTotal);
    }

    public Double getVlColigadas() {
        return vlColigadas;
    }

    public void setVlColigadas(Double vlColigadas) {
        Object oldValue = this.vlColigadas;
        this.vlColigadas = vlColigadas;
        changeSupport.firePropertyChange("vlColigadas", oldValue, vlColigadas);
    }

    public Double getVlExportacao() {
        return vlExportacao;
    }

    public void setVlExportacao(Double vlExportacao) {
        Object oldValue = this.vlExportacao;
        this.vlExportacao = vlExportacao;
        changeSupport.firePropertyChange("vlExportacao", oldValue, vlExportacao);
    }

}
