/*
 * Holds one order item tied to a production order for a cost report, with its quantity in
 * principal and managerial units, its unit value and a total unit cost. getQuantidade picks one of
 * the two quantities according to tipoQuantidade. getVlPercentual relates the unit value to the
 * total unit cost. Neither is stored; both are computed on each read from the fields set
 * beforehand.
 */
package com.belrifen.antara.custo.report.view;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class ConsultaCustoPedidoRepView implements Serializable {

    private static final long serialVersionUID = 1L;
    private Integer nrOrdemProducao;
    private Integer idPedidoOp;
    private Integer nrPedido;
    private String cdUnidadeMedida;
    private Double qtPedido;
    private String cdUnidadeMedidaGerencial;
    private Double qtPedidoGerencial;
    private Double vlUnitario;
    /**
     * Set separately from the quantities and read only at call time by getQuantidade, so it may be
     * changed after they are filled.
     */
    private PrincipalGerencial tipoQuantidade;
    private Double vlCustoUnitarioTotal;
    private String cdTipoPedido;
    private Integer seqItemPedido;

    /**
     * Only PRINCIPAL selects qtPedido; any other constant or a null type selects
     * qtPedidoGerencial. The result is null when the chosen quantity was never set.
     */
    public Double getQuantidade() {
        return tipoQuantidade == PrincipalGerencial.PRINCIPAL ? getQtPedido() : getQtPedidoGerencial();
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    public Integer getIdPedidoOp() {
        return idPedidoOp;
    }

    public void setIdPedidoOp(Integer idPedidoOp) {
        this.idPedidoOp = idPedidoOp;
    }

    public Integer getNrPedido() {
        return nrPedido;
    }

    public void setNrPedido(Integer nrPedido) {
        this.nrPedido = nrPedido;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public Double getQtPedido() {
        return qtPedido;
    }

    public void setQtPedido(Double qtPedido) {
        this.qtPedido = qtPedido;
    }

    public String getCdUnidadeMedidaGerencial() {
        return cdUnidadeMedidaGerencial;
    }

    public void setCdUnidadeMedidaGerencial(String cdUnidadeMedidaGerencial) {
        this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial;
    }

    public Double getQtPedidoGerencial() {
        return qtPedidoGerencial;
    }

    public void setQtPedidoGerencial(Double qtPedidoGerencial) {
        this.qtPedidoGerencial = qtPedidoGerencial;
    }

    public Double getVlUnitario() {
        return vlUnitario;
    }

    public void setVlUnitario(Double vlUnitario) {
        this.vlUnitario = vlUnitario;
    }

    public void setTipoQuantidade(PrincipalGerencial tipoQuantidade) {
        this.tipoQuantidade = tipoQuantidade;
    }

    public PrincipalGerencial getTipoQuantidade() {
        return tipoQuantidade;
    }

    public void setVlCustoUnitarioTotal(Double vlCustoUnitarioTotal) {
        this.vlCustoUnitarioTotal = vlCustoUnitarioTotal;
    }

    public Double getVlCustoUnitarioTotal() {
        return vlCustoUnitarioTotal;
    }

    public Double getVlPercentual() {
        // The zero test unboxes vlCustoUnitarioTotal, so it must be set before this is called. A
        // zero total returns 0.0 instead of dividing. Otherwise the value comes from
        // DecimalUtil.dividir with 5 as its third argument; for example, vlUnitario 12.5 over a
        // total of 50 gives 0.25, a fraction not scaled by 100.
        return getVlCustoUnitarioTotal() != 0.0 ? DecimalUtil.dividir(getVlUnitario(), getVlCustoUnitarioTotal(), 5).doubleValue() : 0.0;
    }

    public String getCdTipoPedido() {
        return cdTipoPedido;
    }

    public void setCdTipoPedido(String cdTipoPedido) {
        this.cdTipoPedido = cdTipoPedido;
    }

    public Integer getSeqItemPedido() {
        return seqItemPedido;
    }

    public void setSeqItemPedido(Integer seqItemPedido) {
        this.seqItemPedido = seqItemPedido;
    }
}
