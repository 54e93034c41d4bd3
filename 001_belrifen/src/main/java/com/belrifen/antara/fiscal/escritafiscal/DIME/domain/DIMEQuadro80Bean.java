/*
 * Carries three monetary values and some bookkeeping fields, and renders the values as
 * fixed-format text lines through toString to meet the DIMEStructure contract. Each line is a
 * constant seven-character prefix, then the value passed through DIMEHelper.formatNumeric with
 * width 17, then a CRLF terminator. getSize reports how many such lines toString produces, and
 * getType tags the block as MOVIMENTO.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.domain;

import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEHelper;
import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEStructureType;
import com.belrifen.antara.fiscal.escritafiscal.DIME.register.DIMEStructure;

import java.util.Date;

import org.joda.time.LocalDate;

public class DIMEQuadro80Bean implements DIMEStructure {

    /**
     * The id, user and timestamp fields, and dtDime, are stored only; toString writes none of
     * them.
     */
    private Integer idQuadro80;

    private String usuarioStamp;

    private Date dataStamp;

    private LocalDate dtDime;

    private Double estoqueFimExercicio;

    private Double estoqueInicioExercicio;

    private Double receitaBrutaVendaServico;

    public Double getEstoqueFimExercicio() {
        return estoqueFimExercicio;
    }

    public Double getEstoqueInicioExercicio() {
        return estoqueInicioExercicio;
    }

    public Double getReceitaBrutaVendaServico() {
        return receitaBrutaVendaServico;
    }

    public void setReceitaBrutaVendaServico(Double receitaBrutaVendaServico) {
        this.receitaBrutaVendaServico = receitaBrutaVendaServico;
    }

    public void setEstoqueInicioExercicio(Double estoqueInicioExercicio) {
        this.estoqueInicioExercicio = estoqueInicioExercicio;
    }

    public void setEstoqueFimExercicio(Double estoqueFimExercicio) {
        this.estoqueFimExercicio = estoqueFimExercicio;
    }

    public Integer getIdQuadro80() {
        return idQuadro80;
    }

    public void setIdQuadro80(Integer idQuadro80) {
        this.idQuadro80 = idQuadro80;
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
        // estoqueInicioExercicio is written first and estoqueFimExercicio second, the reverse of
        // the getter order above. The prefixes run in ascending order, so keep that order when
        // adding lines.
        buffer.append("8080010").append(DIMEHelper.formatNumeric(estoqueInicioExercicio, 17)).append("\r\n");
        buffer.append("8080020").append(DIMEHelper.formatNumeric(estoqueFimExercicio, 17)).append("\r\n");
        buffer.append("8080030").append(DIMEHelper.formatNumeric(receitaBrutaVendaServico, 17)).append("\r\n");
        return buffer.toString();
    }

    @Override
    public int getSize() {
        // Must equal the number of append calls in toString, three here; change both together when
        // a line is added or removed.
        return 3;
    }

    @Override
    public DIMEStructureType getType() {
        return DIMEStructureType.MOVIMENTO;
    }
}
