/*
 * Holds the amounts of one block, split into detail values and three stored subtotals, and emits
 * them as twelve fixed-format lines from toString. Each line joins a constant seven-character
 * prefix, DIMEHelper.formatNumeric of the value at width 17, and CRLF. Nothing here computes or
 * cross-checks the subtotals, so whoever fills the bean owns their consistency. getSize and
 * getType report the line count and MOVIMENTO for DIMEStructure.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.domain;

import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEHelper;
import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEStructureType;
import com.belrifen.antara.fiscal.escritafiscal.DIME.register.DIMEStructure;

import java.util.Date;

import org.joda.time.LocalDate;

public class DIMEQuadro82Bean implements DIMEStructure {

    /**
     * Id, user, timestamp and dtDime are stored only and are left out of the text output.
     */
    private Integer idQuadro82;
    private String usuarioStamp;
    private Date dataStamp;
    private LocalDate dtDime;

    /**
     * Detail amounts, one output line each; circulante and patrimonioLiquido below are not
     * recomputed from them when they change.
     */
    private Double fornecedores;
    private Double emprestimosFinanciamentos;
    private Double outrasContasPassivoCirculante;
    /**
     * exigivelLongoPrazo, resultadosExerciciosFuturos and passivoDescoberto have no detail fields;
     * each is written as a single standalone line.
     */
    private Double exigivelLongoPrazo;
    private Double resultadosExerciciosFuturos;
    private Double passivoDescoberto;
    private Double capitalSocial;
    private Double outrasContasPatrimonioLiquido;
    /**
     * Kept as its own field with its own output line next to outrasContasPatrimonioLiquido. The
     * setter and toString pass it through unchanged, with no sign change or check.
     */
    private Double outrasContasPatrimonioLiquidoValorNegativo;
    /**
     * Written last, and like the other totals it is never summed here. For example, details of 40,
     * 10 and 50 still print whatever setTotalGeralPassivo stored.
     */
    private Double totalGeralPassivo;

    /**
     * Subtotal printed ahead of fornecedores, emprestimosFinanciamentos and
     * outrasContasPassivoCirculante. It shares its name with the field in DIMEQuadro81Bean but is
     * an independent value under a different prefix.
     */
    private Double circulante;
    /**
     * Printed after passivoDescoberto and before capitalSocial and the two
     * outrasContasPatrimonioLiquido lines that it heads.
     */
    private Double patrimonioLiquido;

    public Double getFornecedores() {
        return fornecedores;
    }

    public void setFornecedores(Double fornecedores) {
        this.fornecedores = fornecedores;
    }

    public Double getEmprestimosFinanciamentos() {
        return emprestimosFinanciamentos;
    }

    public void setEmprestimosFinanciamentos(Double emprestimosFinanciamentos) {
        this.emprestimosFinanciamentos = emprestimosFinanciamentos;
    }

    public Double getOutrasContasPassivoCirculante() {
        return outrasContasPassivoCirculante;
    }

    public void setOutrasContasPassivoCirculante(Double outrasContasPassivoCirculante) {
        this.outrasContasPassivoCirculante = outrasContasPassivoCirculante;
    }

    public Double getExigivelLongoPrazo() {
        return exigivelLongoPrazo;
    }

    public void setExigivelLongoPrazo(Double exigivelLongoPrazo) {
        this.exigivelLongoPrazo = exigivelLongoPrazo;
    }

    public Double getResultadosExerciciosFuturos() {
        return resultadosExerciciosFuturos;
    }

    public void setResultadosExerciciosFuturos(Double resultadosExerciciosFuturos) {
        this.resultadosExerciciosFuturos = resultadosExerciciosFuturos;
    }

    public Double getPassivoDescoberto() {
        return passivoDescoberto;
    }

    public void setPassivoDescoberto(Double passivoDescoberto) {
        this.passivoDescoberto = passivoDescoberto;
    }

    public Double getCapitalSocial() {
        return capitalSocial;
    }

    public void setCapitalSocial(Double capitalSocial) {
        this.capitalSocial = capitalSocial;
    }

    public Double getOutrasContasPatrimonioLiquido() {
        return outrasContasPatrimonioLiquido;
    }

    public void setOutrasContasPatrimonioLiquido(Double outrasContasPatrimonioLiquido) {
        this.outrasContasPatrimonioLiquido = outrasContasPatrimonioLiquido;
    }

    public Double getOutrasContasPatrimonioLiquidoValorNegativo() {
        return outrasContasPatrimonioLiquidoValorNegativo;
    }

    public void setOutrasContasPatrimonioLiquidoValorNegativo(Double outrasContasPatrimonioLiquidoValorNegativo) {
        this.outrasContasPatrimonioLiquidoValorNegativo = outrasContasPatrimonioLiquidoValorNegativo;
    }

    public Double getCirculante() {
        return circulante;
    }

    public Double getPatrimonioLiquido() {
        return patrimonioLiquido;
    }

    public Double getTotalGeralPassivo() {
        return totalGeralPassivo;
    }

    public void setCirculante(Double circulante) {
        this.circulante = circulante;
    }

    public void setPatrimonioLiquido(Double patrimonioLiquido) {
        this.patrimonioLiquido = patrimonioLiquido;
    }

    public void setTotalGeralPassivo(Double totalGeralPassivo) {
        this.totalGeralPassivo = totalGeralPassivo;
    }

    public Integer getIdQuadro82() {
        return idQuadro82;
    }

    public void setIdQuadro82(Integer idQuadro82) {
        this.idQuadro82 = idQuadro82;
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

    public LocalDate getDtDime() {
        return dtDime;
    }

    public void setDtDime(LocalDate dtDime) {
        this.dtDime = dtDime;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        // Read through getters and ordered so that every subtotal precedes its details and the
        // prefixes ascend; reordering these appends changes the file layout.
        buffer.append("8282210").append(DIMEHelper.formatNumeric(getCirculante(), 17)).append("\r\n");
        buffer.append("8282211").append(DIMEHelper.formatNumeric(getFornecedores(), 17)).append("\r\n");
        buffer.append("8282213").append(DIMEHelper.formatNumeric(getEmprestimosFinanciamentos(), 17)).append("\r\n");
        buffer.append("8282215").append(DIMEHelper.formatNumeric(getOutrasContasPassivoCirculante(), 17)).append("\r\n");
        buffer.append("8282230").append(DIMEHelper.formatNumeric(getExigivelLongoPrazo(), 17)).append("\r\n");
        buffer.append("8282240").append(DIMEHelper.formatNumeric(getResultadosExerciciosFuturos(), 17)).append("\r\n");
        buffer.append("8282269").append(DIMEHelper.formatNumeric(getPassivoDescoberto(), 17)).append("\r\n");
        buffer.append("8282270").append(DIMEHelper.formatNumeric(getPatrimonioLiquido(), 17)).append("\r\n");
        buffer.append("8282271").append(DIMEHelper.formatNumeric(getCapitalSocial(), 17)).append("\r\n");
        buffer.append("8282278").append(DIMEHelper.formatNumeric(getOutrasContasPatrimonioLiquido(), 17)).append("\r\n");
        buffer.append("8282279").append(DIMEHelper.formatNumeric(getOutrasContasPatrimonioLiquidoValorNegativo(), 17)).append("\r\n");
        buffer.append("8282299").append(DIMEHelper.formatNumeric(getTotalGeralPassivo(), 17)).append("\r\n");
        return buffer.toString();
    }

    @Override
    public int getSize() {
        // Twelve, one per append in toString; keep the two in step when lines change.
        return 12;
    }

    @Override
    public DIMEStructureType getType() {
        // Same MOVIMENTO kind as the other section beans shown here.
        return DIMEStructureType.MOVIMENTO;
    }
}
