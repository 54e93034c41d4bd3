/*
 * One row of a yearly sales table broken down by country, state, city and client, with a value for
 * each month, a total and a percentage. The AnnotatedTableColumn marks on the getters set the
 * column order, 0 to 19, and a name key for each header. getHashCodeSubTotal derives a number from
 * the four location and client fields only, so rows that share those fields get the same value.
 * Listeners can register through changeSupport, but none of the setters here fire events.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ConsultaVendasAnoDTO implements Serializable {

    /**
     * Fixed so that the serialized form keeps the same identity across builds. Changing it makes
     * previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1581922007029247738L;
    private Integer sequencia;
    private String  nmPais;
    private String  cdUnidadeFederativa;
    private String  nmCidade;
    private String  nmCliente;

    private Integer nrAno;
    private Double  vlJaneiro;
    private Double  vlFevereiro;
    private Double  vlMarco;
    private Double  vlAbril;
    private Double  vlMaio;
    private Double  vlJunho;
    private Double  vlJulho;
    private Double  vlAgosto;
    private Double  vlSetembro;
    private Double  vlOutubro;
    private Double  vlNovembro;
    private Double  vlDezembro;

    private Double vlTotal;

    private Double percentual;

    /**
     * One PropertyChangeSupport per instance, created with this object as the event source. The
     * add and remove methods simply pass through to it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Column indexes run without gaps from 0 here to 19 on getPercentual, in the same order as the
     * fields of the class.
     */
    @AnnotatedTableColumn(column = 0, columnNameKey = "SEQ")
    public Integer getSequencia() {
        return sequencia;
    }

    public void setSequencia(Integer sequencia) {
        this.sequencia = sequencia;
    }

    @AnnotatedTableColumn(column = 1, columnNameKey = "PAIS")
    public String getNmPais() {
        return nmPais;
    }

    public void setNmPais(String nmPais) {
        this.nmPais = nmPais;
    }

    @AnnotatedTableColumn(column = 2, columnNameKey = "UNIDADE_FEDERATIVA")
    public String getCdUnidadeFederativa() {
        return cdUnidadeFederativa;
    }

    public void setCdUnidadeFederativa(String cdUnidadeFederativa) {
        this.cdUnidadeFederativa = cdUnidadeFederativa;
    }

    @AnnotatedTableColumn(column = 3, columnNameKey = "CIDADE")
    public String getNmCidade() {
        return this.nmCidade;
    }

    public void setNmCidade(String nmCidade) {
        this.nmCidade = nmCidade;
    }

    @AnnotatedTableColumn(column = 4, columnNameKey = "CLIENTE")
    public String getNmCliente() {
        return this.nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }

    @AnnotatedTableColumn(column = 5, columnNameKey = "ANO")
    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        this.nrAno = nrAno;
    }

    /**
     * Each month value is a boxed Double that stays null until set, so a month with no sales may
     * hold null rather than zero.
     */
    @AnnotatedTableColumn(column = 6, columnNameKey = "JANEIRO")
    public Double getVlJaneiro() {
        return vlJaneiro;
    }

    public void setVlJaneiro(Double vlJaneiro) {
        this.vlJaneiro = vlJaneiro;
    }

    @AnnotatedTableColumn(column = 7, columnNameKey = "FEVEREIRO")
    public Double getVlFevereiro() {
        return vlFevereiro;
    }

    public void setVlFevereiro(Double vlFevereiro) {
        this.vlFevereiro = vlFevereiro;
    }

    @AnnotatedTableColumn(column = 8, columnNameKey = "MARCO")
    public Double getVlMarco() {
        return vlMarco;
    }

    public void setVlMarco(Double vlMarco) {
        this.vlMarco = vlMarco;
    }

    @AnnotatedTableColumn(column = 9, columnNameKey = "ABRIL")
    public Double getVlAbril() {
        return vlAbril;
    }

    public void setVlAbril(Double vlAbril) {
        this.vlAbril = vlAbril;
    }

    @AnnotatedTableColumn(column = 10, columnNameKey = "MAIO")
    public Double getVlMaio() {
        return vlMaio;
    }

    public void setVlMaio(Double vlMaio) {
        this.vlMaio = vlMaio;
    }

    @AnnotatedTableColumn(column = 11, columnNameKey = "JUNHO")
    public Double getVlJunho() {
        return vlJunho;
    }

    public void setVlJunho(Double vlJunho) {
        this.vlJunho = vlJunho;
    }

    @AnnotatedTableColumn(column = 12, columnNameKey = "JULHO")
    public Double getVlJulho() {
        return vlJulho;
    }

    public void setVlJulho(Double vlJulho) {
        this.vlJulho = vlJulho;
    }

    @AnnotatedTableColumn(column = 13, columnNameKey = "AGOSTO")
    public Double getVlAgosto() {
        return vlAgosto;
    }

    public void setVlAgosto(Double vlAgosto) {
        this.vlAgosto = vlAgosto;
    }

    @AnnotatedTableColumn(column = 14, columnNameKey = "SETEMBRO")
    public Double getVlSetembro() {
        return vlSetembro;
    }

    public void setVlSetembro(Double vlSetembro) {
        this.vlSetembro = vlSetembro;
    }

    @AnnotatedTableColumn(column = 15, columnNameKey = "OUTUBRO")
    public Double getVlOutubro() {
        return vlOutubro;
    }

    public void setVlOutubro(Double vlOutubro) {
        this.vlOutubro = vlOutubro;
    }

    @AnnotatedTableColumn(column = 16, columnNameKey = "NOVEMBRO")
    public Double getVlNovembro() {
        return vlNovembro;
    }

    public void setVlNovembro(Double vlNovembro) {
        this.vlNovembro = vlNovembro;
    }

    @AnnotatedTableColumn(column = 17, columnNameKey = "DEZEMBRO")
    public Double getVlDezembro() {
        return vlDezembro;
    }

    public void setVlDezembro(Double vlDezembro) {
        this.vlDezembro = vlDezembro;
    }

    /**
     * Holds whatever the caller sets. Nothing here adds up the twelve months, so vlTotal and the
     * month values can disagree if they are set separately.
     */
    @AnnotatedTableColumn(column = 18, columnNameKey = "TOTAL")
    public Double getVlTotal() {
        return vlTotal;
    }

    public void setVlTotal(Double vlTotal) {
        this.vlTotal = vlTotal;
    }

    /**
     * Also stored as given. Whether it holds a fraction or a percentage is decided by the code
     * that fills it.
     */
    @AnnotatedTableColumn(column = 19, columnNameKey = "PERCENTUAL")
    public Double getPercentual() {
        return percentual;
    }

    public void setPercentual(Double percentual) {
        this.percentual = percentual;
    }

    /**
     * Folds nmPais, cdUnidadeFederativa, nmCidade and nmCliente in that order using the multiplier
     * 31, with each null adding 0. Year, months, total, percentage and sequence are ignored. With
     * all four fields null, the starting value 1 becomes 31, then 961, then 29791, then 923521.
     */
    public Integer getHashCodeSubTotal() {
        int hashCode = 1;
        // The arithmetic uses int, so large values wrap around silently. Different field
        // combinations can also produce the same result, so equal numbers don't prove equal
        // fields.
        hashCode = 31 * hashCode + ((null == nmPais) ? 0 : nmPais.hashCode());
        hashCode = 31 * hashCode + ((null == cdUnidadeFederativa) ? 0 : cdUnidadeFederativa.hashCode());
        hashCode = 31 * hashCode + ((null == nmCidade) ? 0 : nmCidade.hashCode());
        hashCode = 31 * hashCode + ((null == nmCliente) ? 0 : nmCliente.hashCode());
        // Boxed into a new Integer on each call, so compare results with equals, not ==.
        return new Integer(hashCode);
    }
}
