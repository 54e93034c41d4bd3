/*
 * A flat, serializable read model that gathers an item's sequence, pieces, weight, reading date,
 * consumption flag, packaging, drum, scale and weighing number with its OrdemProducao, and fires
 * no change events. The reading date and consumption flag are converted to text in their setters,
 * so those getters return display strings while the setters take LocalDate and SimNao.
 * getOrdemProducaoFormatted delegates formatting to the stored OrdemProducao.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class FormacaoPesoFulaoViewer implements Serializable {

    private Long idFormacaoPesoFulao;

    private Integer nrSequencia;

    private Integer qtPecas;

    private Double qtPeso;

    /**
     * Stored as already formatted text, so the original LocalDate can't be read back from this
     * object.
     */
    private String dataLeitura;

    private String consumido;

    private String cdEmbalagem;
    private String nmEmbalagem;

    private String cdFulao;
    private String nmFulao;

    private String cdBalanca;
    private String nmBalanca;

    private Integer nrPesagem;

    private OrdemProducao ordemProducao;

    public Long getIdFormacaoPesoFulao() {
        return idFormacaoPesoFulao;
    }

    public void setIdFormacaoPesoFulao(Long idFormacaoPesoFulao) {
        this.idFormacaoPesoFulao = idFormacaoPesoFulao;
    }

    public Integer getNrSequencia() {
        return nrSequencia;
    }

    public void setNrSequencia(Integer nrSequencia) {
        this.nrSequencia = nrSequencia;
    }

    public Integer getQtPecas() {
        return qtPecas;
    }

    public void setQtPecas(Integer qtPecas) {
        this.qtPecas = qtPecas;
    }

    public Double getQtPeso() {
        return qtPeso;
    }

    public void setQtPeso(Double qtPeso) {
        this.qtPeso = qtPeso;
    }

    public String getDataLeitura() {
        return dataLeitura;
    }

    public void setDataLeitura(LocalDate dataLeitura) {
        // DateTimeFormat.shortDate() uses the default locale's short date style, so the same date
        // gives different text on machines with different locales. print already returns a String,
        // so the trailing toString changes nothing.
        this.dataLeitura = DateTimeFormat.shortDate().print(dataLeitura).toString();
    }

    public String getConsumido() {
        return consumido;
    }

    public void setConsumido(SimNao consumido) {
        // Stores the enum's toString result. Passing null throws NullPointerException, so the
        // field can only become null by never calling this setter.
        this.consumido = consumido.toString();
    }

    public String getCdEmbalagem() {
        return cdEmbalagem;
    }

    public void setCdEmbalagem(String cdEmbalagem) {
        this.cdEmbalagem = cdEmbalagem;
    }

    public String getNmEmbalagem() {
        return nmEmbalagem;
    }

    public void setNmEmbalagem(String nmEmbalagem) {
        this.nmEmbalagem = nmEmbalagem;
    }

    public String getCdFulao() {
        return cdFulao;
    }

    public void setCdFulao(String cdFulao) {
        this.cdFulao = cdFulao;
    }

    public String getNmFulao() {
        return nmFulao;
    }

    public void setNmFulao(String nmFulao) {
        this.nmFulao = nmFulao;
    }

    public String getCdBalanca() {
        return cdBalanca;
    }

    public void setCdBalanca(String cdBalanca) {
        this.cdBalanca = cdBalanca;
    }

    public String getNmBalanca() {
        return nmBalanca;
    }

    public void setNmBalanca(String nmBalanca) {
        this.nmBalanca = nmBalanca;
    }

    public Integer getNrPesagem() {
        return nrPesagem;
    }

    public void setNrPesagem(Integer nrPesagem) {
        this.nrPesagem = nrPesagem;
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public String getOrdemProducaoFormatted() {
        // Throws NullPointerException if setOrdemProducao was never called or was called with
        // null.
        return this.ordemProducao.toFormatedString();
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        this.ordemProducao = ordemProducao;
    }

}
