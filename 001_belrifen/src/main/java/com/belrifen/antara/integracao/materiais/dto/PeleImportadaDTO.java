/*
 * Holds one imported row (sequence, classification timestamp and date, volume and product codes,
 * area, thickness, classifier code and defects) as a plain bean without change events. String
 * overloads turn text into Joda values through two shared formatters, and blank text clears the
 * field. addDefeito grows the defect list on demand. compareTo orders rows by timestamp when both
 * have one, otherwise by sequence.
 */
package com.belrifen.antara.integracao.materiais.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class PeleImportadaDTO implements Serializable, Comparable<PeleImportadaDTO> {

    /**
     * Joda formatters are immutable and thread-safe, so one static instance serves every object
     * and thread. The pattern requires the .SSS milliseconds, so text without them fails to parse.
     */
    private static final DateTimeFormatter timestampFormatter = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm:ss.SSS");
    private static final DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("dd/MM/yyyy");

    private Integer sequencia;
    private LocalDateTime classificacaoTimestamp;
    private String nrVolume;
    private String cdProduto;
    private Double quantidadeArea;
    private Double quantidadeEspessura;
    private String cdClassificador;
    private LocalDate dtClassificacao;
    private List<DefeitoImportadoDTO> defeitos;

    public Integer getSequencia() {
        return sequencia;
    }

    public void setSequencia(final Integer sequencia) {
        this.sequencia = sequencia;
    }

    public LocalDateTime getClassificacaoTimestamp() {
        return classificacaoTimestamp;
    }

    public void setClassificacaoTimestamp(final LocalDateTime classificacaoTimestamp) {
        this.classificacaoTimestamp = classificacaoTimestamp;
    }

    public String getNrVolume() {
        return nrVolume;
    }

    public void setNrVolume(final String nrVolume) {
        this.nrVolume = nrVolume;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(final String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public Double getQuantidadeArea() {
        return quantidadeArea;
    }

    public void setQuantidadeArea(final Double quantidadeArea) {
        this.quantidadeArea = quantidadeArea;
    }

    public Double getQuantidadeEspessura() {
        return quantidadeEspessura;
    }

    public void setQuantidadeEspessura(final Double quantidadeEspessura) {
        this.quantidadeEspessura = quantidadeEspessura;
    }

    public String getCdClassificador() {
        return cdClassificador;
    }

    public void setCdClassificador(final String cdClassificador) {
        this.cdClassificador = cdClassificador;
    }

    public LocalDate getDtClassificacao() {
        return dtClassificacao;
    }

    public void setDtClassificacao(final LocalDate dtClassificacao) {
        this.dtClassificacao = dtClassificacao;
    }

    public List<DefeitoImportadoDTO> getDefeitos() {
        return defeitos;
    }

    public void setDefeitos(final List<DefeitoImportadoDTO> defeitos) {
        this.defeitos = defeitos;
    }

    /**
     * Non-blank text is parsed as a DateTime in the default time zone, then reduced to its local
     * fields. Malformed text throws IllegalArgumentException before anything is stored.
     */
    public void setClassificacaoTimestamp(final String timestamp) {
        if (StringUtils.isNotBlank(timestamp)) {
            setClassificacaoTimestamp(timestampFormatter.parseDateTime(timestamp).toLocalDateTime());
        } else {
            // The cast selects the LocalDateTime overload. A bare null would match both this
            // String overload and that one, and the call would not compile.
            setClassificacaoTimestamp((LocalDateTime) null);
        }
    }

    public void setDtClassificacao(final String date) {
        if (StringUtils.isNotBlank(date)) {
            setDtClassificacao(dateFormatter.parseLocalDate(date));
        } else {
            setDtClassificacao((LocalDate) null);
        }
    }

    /**
     * Creates an ArrayList on first use, so callers need not preset the list. A list supplied
     * through setDefeitos is appended to in place, and null entries are accepted.
     */
    public void addDefeito(final DefeitoImportadoDTO defeitoImportadoDTO) {
        if (getDefeitos() == null) {
            setDefeitos(new ArrayList<DefeitoImportadoDTO>());
        }

        getDefeitos().add(defeitoImportadoDTO);
    }

    @Override
    public int compareTo(final PeleImportadaDTO o) {
        // Take a row with no timestamp and sequence 1 against a row with a timestamp and sequence
        // 2. The timestamps are not both present, so the sequences decide and the first row gives
        // -1. Rows lacking either key on one side compare as 0, so the stable Collections.sort
        // keeps their input order.
        if (getClassificacaoTimestamp() != null && o.getClassificacaoTimestamp() != null) {
            return getClassificacaoTimestamp().compareTo(o.getClassificacaoTimestamp());
        }

        if (getSequencia() != null && o.getSequencia() != null) {
            return getSequencia().compareTo(o.getSequencia());
        }

        return 0;
    }
}
