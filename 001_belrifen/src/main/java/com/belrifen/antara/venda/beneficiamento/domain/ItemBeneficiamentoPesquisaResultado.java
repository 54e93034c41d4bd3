package com.belrifen.antara.venda.beneficiamento.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Pojo's para estabelecer o tipo de retorno da Query de Beneficiamento do Modulo de Venda
 *
 */
public class ItemBeneficiamentoPesquisaResultado implements Serializable {

    private Integer idItemBeneficiamento;
    private String dmTipoBeneficiamento;
    private LocalDate dtBeneficiamento;
    private String nrNotaFiscal;
    private String nmFantasiaPessoaCliente;
    /**
     * The spelling "Benficiador" in the field and accessor names must be kept as it is, since
     * callers refer to the property by that name.
     */
    private String nmFantasiaPessoaBenficiador;
    private String nmFantasiaPessoaProcedencia;
    private Integer sqItemBeneficiamento;
    private String cdProduto;
    private String nmProduto;
    
    /**
     * qtBeneficiamento is the quantity expressed in cdUnidadeMedida.
     */
    private Double qtBeneficiamento;
    private String cdUnidadeMedida;
    
    /**
     * Each "Ger" quantity is paired with cdUnidadeMedidaGer instead of cdUnidadeMedida, so
     * quantities with and without the suffix should not be mixed in one calculation.
     */
    private Double qtBeneficiamentoGer;
    private String cdUnidadeMedidaGer;
    
    private Double qtRetorno;
    private Double qtRetornoGer;
    
    /**
     * qtSaldo and qtSaldoGer are stored as given and not computed from the quantity and retorno
     * fields; keeping them consistent is left to whoever fills the object.
     */
    private Double qtSaldo;
    private Double qtSaldoGer;
    
    private Integer idOrdemProducao;
    
    /**
     * Long, unlike the Integer ids above.
     */
    private Long nrExpediente;

    /**
     * The no-argument constructor lets the object be created empty and then filled through the
     * setters.
     */
    public ItemBeneficiamentoPesquisaResultado() {

    }


    /**
     * @return the nrExpediente
     */
    public Long getNrExpediente() {
        return nrExpediente;
    }

    /**
     * @param nrExpediente the nrExpediente to set
     */
    public void setNrExpediente(Long nrExpediente) {
        this.nrExpediente = nrExpediente;
    }

    /**
     * @return the idItemBeneficiamento
     */
    public Integer getIdItemBeneficiamento() {
        return idItemBeneficiamento;
    }

    /**
     * @param idItemBeneficiamento the idItemBeneficiamento to set
     */
    public void setIdItemBeneficiamento(Integer idItemBeneficiamento) {
        this.idItemBeneficiamento = idItemBeneficiamento;
    }

    /**
     * @return the dmTipoBeneficiamento
     */
    public String getDmTipoBeneficiamento() {
        return dmTipoBeneficiamento;
    }

    /**
     * @param dmTipoBeneficiamento the dmTipoBeneficiamento to set
     */
    public void setDmTipoBeneficiamento(String dmTipoBeneficiamento) {
        this.dmTipoBeneficiamento = dmTipoBeneficiamento;
    }

    /**
     * @return the dtBeneficiamento
     */
    public LocalDate getDtBeneficiamento() {
        return dtBeneficiamento;
    }

    /**
     * @param dtBeneficiamento the dtBeneficiamento to set
     */
    public void setDtBeneficiamento(LocalDate dtBeneficiamento) {
        this.dtBeneficiamento = dtBeneficiamento;
    }

    /**
     * @return the nrNotaFiscal
     */
    public String getNrNotaFiscal() {
        return nrNotaFiscal;
    }

    /**
     * @param nrNotaFiscal the nrNotaFiscal to set
     */
    public void setNrNotaFiscal(String nrNotaFiscal) {
        this.nrNotaFiscal = nrNotaFiscal;
    }

    public String getNmFantasiaPessoaCliente() {
        return nmFantasiaPessoaCliente;
    }

    public void setNmFantasiaPessoaCliente(String nmFantasiaPessoaCliente) {
        this.nmFantasiaPessoaCliente = nmFantasiaPessoaCliente;
    }

    public String getNmFantasiaPessoaBenficiador() {
        return nmFantasiaPessoaBenficiador;
    }

    public void setNmFantasiaPessoaBenficiador(String nmFantasiaPessoaBenficiador) {
        this.nmFantasiaPessoaBenficiador = nmFantasiaPessoaBenficiador;
    }

    public String getNmFantasiaPessoaProcedencia() {
        return nmFantasiaPessoaProcedencia;
    }

    public void setNmFantasiaPessoaProcedencia(String nmFantasiaPessoaProcedencia) {
        this.nmFantasiaPessoaProcedencia = nmFantasiaPessoaProcedencia;
    }

    /**
     * @return the sqItemBeneficiamento
     */
    public Integer getSqItemBeneficiamento() {
        return sqItemBeneficiamento;
    }

    /**
     * @param sqItemBeneficiamento the sqItemBeneficiamento to set
     */
    public void setSqItemBeneficiamento(Integer sqItemBeneficiamento) {
        this.sqItemBeneficiamento = sqItemBeneficiamento;
    }

    /**
     * @return the nmProduto
     */
    public String getNmProduto() {
        return nmProduto;
    }

    /**
     * @param nmProduto the nmProduto to set
     */
    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    /**
     * @return the qtBeneficiamento
     */
    public Double getQtBeneficiamento() {
        return qtBeneficiamento;
    }

    /**
     * @param qtBeneficiamento the qtBeneficiamento to set
     */
    public void setQtBeneficiamento(Double qtBeneficiamento) {
        this.qtBeneficiamento = qtBeneficiamento;
    }

    /**
     * @return the cdUnidadeMedida
     */
    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    /**
     * @param cdUnidadeMedida the cdUnidadeMedida to set
     */
    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    /**
     * @return the qtBeneficiamentoGer
     */
    public Double getQtBeneficiamentoGer() {
        return qtBeneficiamentoGer;
    }

    /**
     * @param qtBeneficiamentoGer the qtBeneficiamentoGer to set
     */
    public void setQtBeneficiamentoGer(Double qtBeneficiamentoGer) {
        this.qtBeneficiamentoGer = qtBeneficiamentoGer;
    }

    /**
     * @return the cdUnidadeMedidaGer
     */
    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    /**
     * @param cdUnidadeMedidaGer the cdUnidadeMedidaGer to set
     */
    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    /**
     * @return the qtRetorno
     */
    public Double getQtRetorno() {
        return qtRetorno;
    }

    /**
     * @param qtRetorno the qtRetorno to set
     */
    public void setQtRetorno(Double qtRetorno) {
        this.qtRetorno = qtRetorno;
    }

    /**
     * @return the qtRetornoGer
     */
    public Double getQtRetornoGer() {
        return qtRetornoGer;
    }

    /**
     * @param qtRetornoGer the qtRetornoGer to set
     */
    public void setQtRetornoGer(Double qtRetornoGer) {
        this.qtRetornoGer = qtRetornoGer;
    }

    /**
     * @return the qtSaldo
     */
    public Double getQtSaldo() {
        return qtSaldo;
    }

    /**
     * @param qtSaldo the qtSaldo to set
     */
    public void setQtSaldo(Double qtSaldo) {
        this.qtSaldo = qtSaldo;
    }

    /**
     * @return the qtSaldoGer
     */
    public Double getQtSaldoGer() {
        return qtSaldoGer;
    }

    /**
     * @param qtSaldoGer the qtSaldoGer to set
     */
    public void setQtSaldoGer(Double qtSaldoGer) {
        this.qtSaldoGer = qtSaldoGer;
    }

    /**
     * @return the idOrdemProducao
     */
    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    /**
     * @param idOrdemProducao the idOrdemProducao to set
     */
    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    /**
     * @return the cdProduto
     */
    public String getCdProduto() {
        return cdProduto;
    }

    /**
     * @param cdProduto the cdProduto to set
     */
    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

}
