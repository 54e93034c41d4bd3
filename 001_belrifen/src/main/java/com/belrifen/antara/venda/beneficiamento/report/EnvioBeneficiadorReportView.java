/*
 * Holds one report row filled from the EnvioBeneficiadorReport query and exposes it for display.
 * Plain fields come back as stored, but several getters turn objects into text. The date goes
 * through a fixed pattern, situacao through toString, volume and produto through their formatting
 * methods. The unit codes and deposit position come from walking produto and volume. These derived
 * getters have no setters of their own and depend on produto and volume being set.
 */
package com.belrifen.antara.venda.beneficiamento.report;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class EnvioBeneficiadorReportView implements Serializable {

    /**
     * Joda formatters are immutable and thread-safe, so one static instance serves every row. The
     * pattern gives a two-digit day and month and a four-digit year, separated by slashes.
     */
    private static final DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");

    private Integer idEnvioBeneficiador;
    private Integer cdFornecedor;
    private String nmFornecedor;
    private Integer nrDocumento;
    private LocalDate dtDocumento;
    private Integer cdFuncionario;
    private String nmFuncionario;
    private NormalCancelado situacao;
    private Volume volume;
    private Produto produto;
    private Double qtPrincipal;
    private Double qtGerencial;
    private String cdLocalizacaoEstoque;
    private String nmLocalizacaoEstoque;
    private String txDocumento;

    public Integer getIdEnvioBeneficiador() {
        return idEnvioBeneficiador;
    }

    public void setIdEnvioBeneficiador(Integer idEnvioBeneficiador) {
        this.idEnvioBeneficiador = idEnvioBeneficiador;
    }

    public Integer getCdFornecedor() {
        return cdFornecedor;
    }

    public void setCdFornecedor(Integer cdFornecedor) {
        this.cdFornecedor = cdFornecedor;
    }

    public String getNmFornecedor() {
        return nmFornecedor;
    }

    public void setNmFornecedor(String nmFornecedor) {
        this.nmFornecedor = nmFornecedor;
    }

    public Integer getNrDocumento() {
        return nrDocumento;
    }

    public void setNrDocumento(Integer nrDocumento) {
        this.nrDocumento = nrDocumento;
    }

    /**
     * Returns formatted text rather than the stored LocalDate, so anything reading this property
     * gets a string, not a date.
     */
    public String getDtDocumento() {
        return formatter.print(dtDocumento);
    }

    public void setDtDocumento(LocalDate dtDocumento) {
        this.dtDocumento = dtDocumento;
    }

    public Integer getCdFuncionario() {
        return cdFuncionario;
    }

    public void setCdFuncionario(Integer cdFuncionario) {
        this.cdFuncionario = cdFuncionario;
    }

    public String getNmFuncionario() {
        return nmFuncionario;
    }

    public void setNmFuncionario(String nmFuncionario) {
        this.nmFuncionario = nmFuncionario;
    }

    /**
     * situacao must be set, because a null value makes toString throw NullPointerException. The
     * same holds for volume and produto in the getters below.
     */
    public String getSituacao() {
        return situacao.toString();
    }

    public void setSituacao(NormalCancelado situacao) {
        this.situacao = situacao;
    }

    public String getVolume() {
        return volume.toFormatedString();
    }

    public void setVolume(Volume volume) {
        this.volume = volume;
    }

    public String getProduto() {
        return produto.toFormattedString();
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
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

    public String getCdLocalizacaoEstoque() {
        return cdLocalizacaoEstoque;
    }

    public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
        this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
    }

    public String getNmLocalizacaoEstoque() {
        return nmLocalizacaoEstoque;
    }

    public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
        this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
    }

    /**
     * No field backs this getter. It reads the code from produto's main unit, so produto and its
     * unidadeMedida must both be present.
     */
    public String getCdUnidadeMedida() {
        return produto.getUnidadeMedida().getCdUnidadeMedida();
    }

    /**
     * Same walk as the main unit, but through unidadeMedidaGerencial, which the report query's
     * inner join guarantees exists.
     */
    public String getCdUnidadeMedidaGer() {
        return produto.getUnidadeMedidaGerencial().getCdUnidadeMedida();
    }

    /**
     * Unlike the other derived getters, a missing posicaoDeposito yields null instead of an
     * exception, matching the left join in the report query. volume itself must still be set.
     */
    public String getPosicaoDeposito() {
        return volume.getPosicaoDeposito() != null ? volume.getPosicaoDeposito().toFormattedString() : null;
    }

    public String getTxDocumento() {
        return txDocumento;
    }

    public void setTxDocumento(String txDocumento) {
        this.txDocumento = txDocumento;
    }
}
