/*
 * Holds one flattened row of order and invoice fields, filled through setters and read through
 * getters. It also derives three values: the order total from quantity and unit price, the open
 * balance from the ordered quantity less the moved quantity, and the invoiced value from the
 * linked invoice item priced with an economic index. Moved quantities can be added up over several
 * calls, and rows sort by their string key alone.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class MovimentoPedidoFaturadoView implements Serializable, Comparable<MovimentoPedidoFaturadoView>{

	private Pessoa representante;
	private Pessoa cliente;
	private TipoPedido tipoPedido;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica cor;
	private UnidadeMedida unidadeMedida;
	/**
	 * Index handed to the invoice item when pricing it; getVlFaturado returns a value only when
	 * both this and itemNotaCliente are set.
	 */
	private IndiceEconomico indiceEconomico;
	/**
	 * Invoice item that getVlFaturado reads. If it is left null, the row reports no invoiced
	 * value.
	 */
	private ItemNotaCliente itemNotaCliente;

	private Integer nrPedido;
	private String nrPedidoAgente;
	private String nrPedidoCliente;
	private Double qtPeles;
	private Integer sqPedido;
	private Integer nrNotaFiscal;
	private Integer sqNotaFiscal;
	private Integer idNotaFiscal;
	private String txItemNotaFiscal;
	private LocalDate dtEmissao;
	private LocalDate dtMovimento;
	private Double qtPedido;
	/**
	 * Running moved quantity. addQtMovimentoPedido adds into it, and getQtSaldo subtracts it only
	 * for movement types "4" to "7".
	 */
	private Double qtMovimentoPedido;
	private Double qtMovimentoPedidoPeles;
	private Double vlUnitario;
	private String dmSituacao;
	/**
	 * Movement type code, compared as a string against "4" to "7" to decide whether
	 * qtMovimentoPedido counts against the balance.
	 */
	private String dmTipoMovimentoPedido;
	/**
	 * Only field used for ordering. Both rows being compared need it set, because a null key on
	 * either side makes compareTo throw NullPointerException.
	 */
	private String key;

	public Pessoa getRepresentante() {
		return representante;
	}

	public void setRepresentante(Pessoa representante) {
		this.representante = representante;
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {
		this.cliente = cliente;
	}

	public TipoPedido getTipoPedido() {
		return tipoPedido;
	}

	public void setTipoPedido(TipoPedido tipoPedido) {
		this.tipoPedido = tipoPedido;
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		this.artigo = artigo;
	}

	public DetalheCaracteristica getCor() {
		return cor;
	}

	public void setCor(DetalheCaracteristica cor) {
		this.cor = cor;
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
	}

	public ItemNotaCliente getItemNotaCliente() {
		return itemNotaCliente;
	}

	public void setItemNotaCliente(ItemNotaCliente itemNotaCliente) {
		this.itemNotaCliente = itemNotaCliente;
	}

	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}

	public String getNrPedidoAgente() {
		return nrPedidoAgente;
	}

	public void setNrPedidoAgente(String nrPedidoAgente) {
		this.nrPedidoAgente = nrPedidoAgente;
	}

	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}

	public Double getQtPeles() {
		return qtPeles;
	}

	public void setQtPeles(Double qtPeles) {
		this.qtPeles = qtPeles;
	}

	public Integer getSqPedido() {
		return sqPedido;
	}

	public void setSqPedido(Integer sqPedido) {
		this.sqPedido = sqPedido;
	}

	public Integer getNrNotaFiscal() {
		return nrNotaFiscal;
	}

	public void setNrNotaFiscal(Integer nrNotaFiscal) {
		this.nrNotaFiscal = nrNotaFiscal;
	}

	public Integer getSqNotaFiscal() {
		return sqNotaFiscal;
	}

	public void setSqNotaFiscal(Integer sqNotaFiscal) {
		this.sqNotaFiscal = sqNotaFiscal;
	}

	public Integer getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Integer idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public String getTxItemNotaFiscal() {
		return txItemNotaFiscal;
	}

	public void setTxItemNotaFiscal(String txItemNotaFiscal) {
		this.txItemNotaFiscal = txItemNotaFiscal;
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	public void setDtMovimento(LocalDate dtMovimento) {
		this.dtMovimento = dtMovimento;
	}

	public Double getQtPedido() {
		return qtPedido;
	}

	public void setQtPedido(Double qtPedido) {
		this.qtPedido = qtPedido;
	}

	public Double getQtMovimentoPedido() {
		return qtMovimentoPedido;
	}

	public void setQtMovimentoPedido(Double qtMovimentoPedido) {
		this.qtMovimentoPedido = qtMovimentoPedido;
	}

	public Double getQtMovimentoPedidoPeles() {
		return qtMovimentoPedidoPeles;
	}

	public void setQtMovimentoPedidoPeles(Double qtMovimentoPedidoPeles) {
		this.qtMovimentoPedidoPeles = qtMovimentoPedidoPeles;
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public String getDmTipoMovimentoPedido() {
		return dmTipoMovimentoPedido;
	}

	public void setDmTipoMovimentoPedido(String dmTipoMovimentoPedido) {
		this.dmTipoMovimentoPedido = dmTipoMovimentoPedido;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Two rows with equal keys compare as 0 even when every other field differs.
	 */
	@Override
	public int compareTo(MovimentoPedidoFaturadoView other) {
		return getKey().compareTo(other.getKey());
	}

	/**
	 * Multiplies the ordered quantity, not the moved one, by the unit price, passing 2 as
	 * DecimalUtil's first argument; 10 units at 3.5 give 35.
	 */
	public Double getVlTotal() {
		return DecimalUtil.multiplicar(
				2,
				getQtPedido(),
				getVlUnitario());
	}

	/**
	 * Order balance: qtPedido minus the quantity chosen by getQtMovimentada, with 4 as
	 * DecimalUtil's first argument. For qtPedido 100 and qtMovimentoPedido 30, type "5" gives 70
	 * while type "2" gives 100.
	 */
	public Double getQtSaldo() {
		return DecimalUtil.subtrair(
				4,
				getQtPedido(),
				getQtMovimentada());
	}
	
	/**
	 * Counts the moved quantity only when the movement type is the string "4", "5", "6" or "7";
	 * any other code, including null, yields 0.
	 */
	private Double getQtMovimentada() {

		if
		(
				!"4".equals(getDmTipoMovimentoPedido()) &&
				!"5".equals(getDmTipoMovimentoPedido()) &&
				!"6".equals(getDmTipoMovimentoPedido()) &&
				!"7".equals(getDmTipoMovimentoPedido())
		) {
			return 0d;
		}

		// This can still be null if no quantity was ever set or added.
		return getQtMovimentoPedido();
	}

	/**
	 * Delegates pricing to the linked invoice item using the economic index. It returns null
	 * rather than zero when either one is missing.
	 */
	public Double getVlFaturado() {
		
		if
		(
				(getItemNotaCliente() != null) &&
				(getIndiceEconomico() != null)
		) {
			return getItemNotaCliente().getVlItem(getIndiceEconomico());
		}
		
		return null;
	}
	
	/**
	 * Adds to the current moved quantity through DecimalUtil.somar with 2 as its last argument, so
	 * several movements can be summed into one row.
	 */
	public void addQtMovimentoPedido(Double qtToAdd) {
		setQtMovimentoPedido(
				DecimalUtil.somar(getQtMovimentoPedido(), qtToAdd, 2));
	}

	/**
	 * Same accumulation as addQtMovimentoPedido, applied to qtMovimentoPedidoPeles.
	 */
	public void addQtMovimentoPedidoPeles(Double qtToAdd) {
		setQtMovimentoPedidoPeles(
				DecimalUtil.somar(getQtMovimentoPedidoPeles(), qtToAdd, 2));
	}

	/**
	 * Each display helper from here down returns null when its related object is unset, instead of
	 * throwing.
	 */
	public String getNmRepresentante() {
		return getRepresentante() != null ? getRepresentante().getNmFantasia() : null;
	}

	public String getNmTipoPedido() {
		return getTipoPedido() != null ? getTipoPedido().getNmTipoPedido() : null;
	}

	public String getNmCliente() {
		return getCliente() != null ? getCliente().getNmFantasia() : null;
	}

	public String getNmCor() {
		return getCor() != null ? getCor().getNmDetalheCaracteristica() : null;
	}

	public String getNmArtigo() {
		return getArtigo() != null ? getArtigo().getNmDetalheCaracteristica() : null;
	}

	public String getCdUnidadeMedida() {
		return getUnidadeMedida() != null ? getUnidadeMedida().getCdUnidadeMedida() : null;
	}

}
