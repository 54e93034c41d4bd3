package com.belrifen.antara.custo.report.view;

import com.belrifen.antara.enums.PrincipalGerencial;

/**
 * Synthetic cost view of a production order in the direct layout (DIRETO_SINTETICO): the order's cost
 * buckets, one copy for each sales order item it serves, with that item's quantity, unit price and
 * the order's total unit cost, and the managerial closing quantity computed by the order's factor.
 */
public class MovimentoConsultaCustoOPDiretoReportView extends MovimentoConsultaCustoOPSinteticoReportView {

	private static final long serialVersionUID = 1L;

	/**
	 * All order-item fields are null until set, so an order with no sales item leaves them empty.
	 */
	private Integer idPedidoOp;
	private Integer nrPedido;
	private String cdTipoPedido;
	private Integer seqItemPedido;
	private String cdUnidadeMedida;
	private Double qtPedido;
	private String cdUnidadeMedidaGerencial;
	private Double qtPedidoGerencial;
	private Double vlUnitario;
	private Number vlCustoUnitarioTotal;
	/**
	 * Set from outside. This class does not apply the factor itself.
	 */
	private Number qtEncerramentoGerencialFator;

	public MovimentoConsultaCustoOPDiretoReportView(PrincipalGerencial principalGerencial) {
		super(principalGerencial);
	}

	/** The quantity type the report is shown in (principal or managerial unit). */
	public void setTipoQuantidade(PrincipalGerencial tipoQuantidade) {
		// This is another name for the parent's setPrincipalGerencial; both change the same state.
		setPrincipalGerencial(tipoQuantidade);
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

	/**
	 * Stored as it was set. Nothing in this class derives it from the quantities or the cost.
	 */
	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

	public Number getVlCustoUnitarioTotal() {
		return vlCustoUnitarioTotal;
	}

	public void setVlCustoUnitarioTotal(Number vlCustoUnitarioTotal) {
		this.vlCustoUnitarioTotal = vlCustoUnitarioTotal;
	}

	public Number getQtEncerramentoGerencialFator() {
		return qtEncerramentoGerencialFator;
	}

	public void setQtEncerramentoGerencialFator(Number qtEncerramentoGerencialFator) {
		this.qtEncerramentoGerencialFator = qtEncerramentoGerencialFator;
	}
}
