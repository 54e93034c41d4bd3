/*
 * Row bean for a checkable table. @AnnotatedTableColumn on the getters places columns 0 to 5: the
 * selection flag first, then idNotaCliente, nrNotaCliente and dtEmissaoNotaCliente, then two
 * joined text columns. The setters are plain and fire no events.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class NotaClienteComPedidoSemRomaneioView implements Serializable,
        CheckTableInterface {

    private Integer idNotaCliente;

    private Integer nrNotaCliente;

    private LocalDate dtEmissaoNotaCliente;

    private Integer cdPessoaCliente;

    private String nmPessoaCliente;

    private Integer nrPedido;

    private Integer nrAnoPedido;

    private String nmTipoPedido;

	private String dmSelecionada;

	/**
	 * A null flag is replaced by S and stored, so every row reads as S until setDmSelecionada
	 * changes it. Setting null brings the default back on the next read.
	 */
	@Override
	@AnnotatedTableColumn(column = 0)
	public String getDmSelecionada() {
		String dmSelecionada;
		if (this.dmSelecionada != null) {
			dmSelecionada = this.dmSelecionada;
		} else {
			dmSelecionada = "S";
			this.dmSelecionada = "S";
		}
		return dmSelecionada;
	}

	@Override
	public void setDmSelecionada(String dmSelecionada) {
		this.dmSelecionada = dmSelecionada;
	}

	@AnnotatedTableColumn(column = 1, columnNameKey = "CONTROLE")
	public Integer getIdNotaCliente() {
		return idNotaCliente;
	}

	public void setIdNotaCliente(Integer idNotaCliente) {
		this.idNotaCliente = idNotaCliente;
	}

	@AnnotatedTableColumn(column = 2, columnNameKey = "NOTA_CLIENTE")
	public Integer getNrNotaCliente() {
		return nrNotaCliente;
	}

	public void setNrNotaCliente(Integer nrNotaCliente) {
		this.nrNotaCliente = nrNotaCliente;
	}

	@AnnotatedTableColumn(column = 3, columnNameKey = "DATA_EMISSAO")
	public LocalDate getDtEmissaoNotaCliente() {
		return dtEmissaoNotaCliente;
	}

	public void setDtEmissaoNotaCliente(LocalDate dtEmissaoNotaCliente) {
		this.dtEmissaoNotaCliente = dtEmissaoNotaCliente;
	}

	/**
	 * Client code and name have no column of their own; they appear only through
	 * getClienteFormatted.
	 */
	public Integer getCdPessoaCliente() {
		return cdPessoaCliente;
	}

	public void setCdPessoaCliente(Integer cdPessoaCliente) {
		this.cdPessoaCliente = cdPessoaCliente;
	}

	public String getNmPessoaCliente() {
		return nmPessoaCliente;
	}

	public void setNmPessoaCliente(String nmPessoaCliente) {
		this.nmPessoaCliente = nmPessoaCliente;
	}

    /**
     * Joins code and name with a hyphen, so 42 and Loja give 42-Loja. A null part appears as the
     * text null.
     */
    @AnnotatedTableColumn(column = 4, columnNameKey = "CLIENTE")
    public String getClienteFormatted()    {
        return getCdPessoaCliente() + "-" + getNmPessoaCliente();
    }

    public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}

	public Integer getNrAnoPedido() {
		return nrAnoPedido;
	}

	public void setNrAnoPedido(Integer nrAnoPedido) {
		this.nrAnoPedido = nrAnoPedido;
	}

	public String getNmTipoPedido() {
		return nmTipoPedido;
	}

	public void setNmTipoPedido(String nmTipoPedido) {
		this.nmTipoPedido = nmTipoPedido;
	}

    /**
     * Joins nrPedido, nrAnoPedido and nmTipoPedido with hyphens, so 15, 7 and A give 15-7-A. A
     * null part appears as null, and these three fields have no column of their own.
     */
    @AnnotatedTableColumn(column = 5, columnNameKey = "PEDIDO")
    public String getPedidoFormatted() {
        return getNrPedido() + "-" + getNrAnoPedido() + "-" + getNmTipoPedido();
    }

}
