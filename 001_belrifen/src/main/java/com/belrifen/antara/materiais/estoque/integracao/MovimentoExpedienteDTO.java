/*
 * Holds one document's header together with its item lines, each a MovimentoExpedienteItemDTO, as
 * a serializable bean with no validation. Header fields such as company, supplier, operation and
 * document date belong to the whole document, while each item carries its own product, quantities,
 * location and operation.
 */
package com.belrifen.antara.materiais.estoque.integracao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class MovimentoExpedienteDTO implements Serializable {

	
	/**
	 * numeroDocumento and nrExpediente are separate Long values; the bean does not relate one to
	 * the other.
	 */
	private Long numeroDocumento;
	
	private LocalDate dataDocumento;
	private Integer cdEmpresa;
	private Integer cdFornecedor;
	private Integer idPedidoCompraCouro;
	private Integer idIndiceEconomico;
	private Integer idOperacaoEstoque;
	private Long nrExpediente;
	/**
	 * Null until setItens or add is called; getItens returns this same list, so changes made
	 * through it alter the DTO.
	 */
	private List<MovimentoExpedienteItemDTO> itens;


	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}
	public Integer getCdFornecedor() {
		return cdFornecedor;
	}
	public void setCdFornecedor(Integer cdFornecedor) {
		this.cdFornecedor = cdFornecedor;
	}
	public LocalDate getDataDocumento() {
		return dataDocumento;
	}
	public void setDataDocumento(LocalDate dataDocumento) {
		this.dataDocumento = dataDocumento;
	}
	public Integer getIdIndiceEconomico() {
		return idIndiceEconomico;
	}
	public void setIdIndiceEconomico(Integer idIndiceEconomico) {
		this.idIndiceEconomico = idIndiceEconomico;
	}
	public Integer getIdOperacaoEstoque() {
		return idOperacaoEstoque;
	}
	public void setIdOperacaoEstoque(Integer idOperacaoEstoque) {
		this.idOperacaoEstoque = idOperacaoEstoque;
	}
	public Integer getIdPedidoCompraCouro() {
		return idPedidoCompraCouro;
	}
	public void setIdPedidoCompraCouro(Integer idPedidoCompraCouro) {
		this.idPedidoCompraCouro = idPedidoCompraCouro;
	}
	public Long getNrExpediente() {
		return nrExpediente;
	}
	public void setNrExpediente(Long nrExpediente) {
		this.nrExpediente = nrExpediente;
	}
	public Long getNumeroDocumento() {
		return numeroDocumento;
	}
	public void setNumeroDocumento(Long numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}
	public List<MovimentoExpedienteItemDTO> getItens() {
		return itens;
	}
	public void setItens(List<MovimentoExpedienteItemDTO> itens) {
		this.itens = itens;
	}
	
	/**
	 * Creates the list on first use, so add works on a fresh DTO; items keep insertion order, and
	 * null or repeated items are stored as given.
	 */
	public void add(MovimentoExpedienteItemDTO movimentoExpedienteItemDTO){
		if (getItens() == null)
			setItens(new ArrayList<>());
		getItens().add(movimentoExpedienteItemDTO);
	}

	

}
