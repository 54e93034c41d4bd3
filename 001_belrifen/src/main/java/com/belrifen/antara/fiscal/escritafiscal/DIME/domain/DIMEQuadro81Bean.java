/*
 * Holds the detail amounts and subtotal amounts of one block and turns them into fourteen
 * fixed-format lines through toString. Every line has the same shape: a constant seven-character
 * prefix, the value formatted by DIMEHelper.formatNumeric at width 17, and CRLF. Subtotals are
 * plain stored fields rather than computed sums, so the caller that fills the bean decides whether
 * they match their detail values. getSize and getType meet DIMEStructure by reporting the line
 * count and the MOVIMENTO kind.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.domain;

import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEHelper;
import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEStructureType;
import com.belrifen.antara.fiscal.escritafiscal.DIME.register.DIMEStructure;

import java.util.Date;

import org.joda.time.LocalDate;

public class DIMEQuadro81Bean implements DIMEStructure {

    /**
     * These bookkeeping fields (id, user, timestamp, and dtDime below) are held for storage only
     * and never reach the toString output.
     */
    private Integer idQuadro81;

    private String usuarioStamp;

    private Date dataStamp;

    private LocalDate dtDime;

    /**
     * Detail amounts: each feeds exactly one output line, and none is added into the subtotal
     * fields below.
     */
    private Double disponibilidades;
    private Double contasReceberCirculante;
    private Double estoqueMercadoriasMateriaPrima;
    private Double outrosEstoques;
    private Double outrasContasAtivoCirculante;
    private Double contasReceberRealizavel;
    private Double outrasContasRealizavel;
    private Double investimentos;
    private Double imobilizado;
    private Double diferido;

    /**
     * Subtotal written on the line that opens the first group, ahead of disponibilidades through
     * outrasContasAtivoCirculante. It is not derived from them, so setting only the details leaves
     * this null or stale.
     */
    private Double circulante;

    /**
     * Written on the prefix that opens the investimentos, imobilizado and diferido group. Like the
     * other subtotals, it holds only what setPermanente last stored.
     */
    private Double permanente;

    /**
     * Written before contasReceberRealizavel and outrasContasRealizavel, between the first and
     * last groups.
     */
    private Double realizavelLongoPrazo;

    /**
     * Grand total written on the final line. For example, setting circulante to 100,
     * realizavelLongoPrazo to 20 and permanente to 30 does not make this 150 unless the caller
     * also calls setTotalGeralAtivo(150.0).
     */
    private Double totalGeralAtivo;

    public Double getDisponibilidades() {
        return disponibilidades;
    }

    public void setDisponibilidades(Double disponibilidades) {
        this.disponibilidades = disponibilidades;
    }

    public Double getContasReceberCirculante() {
        return contasReceberCirculante;
    }

    public void setContasReceberCirculante(Double contasReceberCirculante) {
        this.contasReceberCirculante = contasReceberCirculante;
    }

    public Double getEstoqueMercadoriasMateriaPrima() {
        return estoqueMercadoriasMateriaPrima;
    }

    public void setEstoqueMercadoriasMateriaPrima(Double estoqueMercadoriasMateriaPrima) {
        this.estoqueMercadoriasMateriaPrima = estoqueMercadoriasMateriaPrima;
    }

    public Double getOutrosEstoques() {
        return outrosEstoques;
    }

    public void setOutrosEstoques(Double outrosEstoques) {
        this.outrosEstoques = outrosEstoques;
    }

    public Double getOutrasContasAtivoCirculante() {
        return outrasContasAtivoCirculante;
    }

    public void setOutrasContasAtivoCirculante(Double outrasContasAtivoCirculante) {
        this.outrasContasAtivoCirculante = outrasContasAtivoCirculante;
    }

    public Double getContasReceberRealizavel() {
        return contasReceberRealizavel;
    }

    public void setContasReceberRealizavel(Double contasReceberRealizavel) {
        this.contasReceberRealizavel = contasReceberRealizavel;
    }

    public Double getOutrasContasRealizavel() {
        return outrasContasRealizavel;
    }

    public void setOutrasContasRealizavel(Double outrasContasRealizavel) {
        this.outrasContasRealizavel = outrasContasRealizavel;
    }

    public Double getInvestimentos() {
        return investimentos;
    }

    public void setInvestimentos(Double investimentos) {
        this.investimentos = investimentos;
    }

    public Double getImobilizado() {
        return imobilizado;
    }

    public void setImobilizado(Double imobilizado) {
        this.imobilizado = imobilizado;
    }

    public Double getDiferido() {
        return diferido;
    }

    public void setDiferido(Double diferido) {
        this.diferido = diferido;
    }

    public Integer getIdQuadro81() {
        return idQuadro81;
    }

    public void setIdQuadro81(Integer idQuadro81) {
        this.idQuadro81 = idQuadro81;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }

    public Double getCirculante() {
        return circulante;
    }

    public Double getPermanente() {
        return permanente;
    }

    public Double getRealizavelLongoPrazo() {
        return realizavelLongoPrazo;
    }

    public Double getTotalGeralAtivo() {
        return totalGeralAtivo;
    }

    public void setCirculante(Double circulante) {
        this.circulante = circulante;
    }

    public void setPermanente(Double permanente) {
        this.permanente = permanente;
    }

    public void setRealizavelLongoPrazo(Double realizavelLongoPrazo) {
        this.realizavelLongoPrazo = realizavelLongoPrazo;
    }

    public void setTotalGeralAtivo(Double totalGeralAtivo) {
        this.totalGeralAtivo = totalGeralAtivo;
    }

    public LocalDate getDtDime() {
        return dtDime;
    }

    public void setDtDime(LocalDate dtDime) {
        this.dtDime = dtDime;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        // Values are read through the getters, not the fields. Each group's subtotal is emitted
        // before its details and the grand total comes last, so the prefixes come out in ascending
        // order.
        buffer.append("8181110").append(DIMEHelper.formatNumeric(getCirculante(), 17)).append("\r\n");
        buffer.append("8181111").append(DIMEHelper.formatNumeric(getDisponibilidades(), 17)).append("\r\n");
        buffer.append("8181113").append(DIMEHelper.formatNumeric(getContasReceberCirculante(), 17)).append("\r\n");
        buffer.append("8181121").append(DIMEHelper.formatNumeric(getEstoqueMercadoriasMateriaPrima(), 17)).append("\r\n");
        buffer.append("8181123").append(DIMEHelper.formatNumeric(getOutrosEstoques(), 17)).append("\r\n");
        buffer.append("8181128").append(DIMEHelper.formatNumeric(getOutrasContasAtivoCirculante(), 17)).append("\r\n");
        buffer.append("8181130").append(DIMEHelper.formatNumeric(getRealizavelLongoPrazo(), 17)).append("\r\n");
        buffer.append("8181131").append(DIMEHelper.formatNumeric(getContasReceberRealizavel(), 17)).append("\r\n");
        buffer.append("8181148").append(DIMEHelper.formatNumeric(getOutrasContasRealizavel(), 17)).append("\r\n");
        buffer.append("8181150").append(DIMEHelper.formatNumeric(getPermanente(), 17)).append("\r\n");
        buffer.append("8181151").append(DIMEHelper.formatNumeric(getInvestimentos(), 17)).append("\r\n");
        buffer.append("8181155").append(DIMEHelper.formatNumeric(getImobilizado(), 17)).append("\r\n");
        buffer.append("8181157").append(DIMEHelper.formatNumeric(getDiferido(), 17)).append("\r\n");
        buffer.append("8181199").append(DIMEHelper.formatNumeric(getTotalGeralAtivo(), 17)).append("\r\n");
        return buffer.toString();
    }

    @Override
    public int getSize() {
        // Fixed at fourteen to match the appended lines in toString; adding or removing a line
        // means updating this too.
        return 14;
    }

    @Override
    public DIMEStructureType getType() {
        // Same kind as the other section beans shown here, so all of them report MOVIMENTO.
        return DIMEStructureType.MOVIMENTO;
    }
}
