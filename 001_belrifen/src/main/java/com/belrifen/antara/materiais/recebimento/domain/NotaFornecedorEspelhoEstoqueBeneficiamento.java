/*
 * A plain serializable bean with no logic of its own: each field is set and read back only through
 * its own setter and getter, and nothing is derived or checked. Every field is a wrapper or
 * reference type, so a value never set reads as null rather than zero. The fields fall into three
 * product code and name pairs, the transfer type, two parallel sets of stock location and company
 * tagged loor and lode, quantities, values and the link to the note.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.TipoProdutoTransferencia;

import java.io.Serializable;

/**
 * Stock moved by the processing (beneficiamento) transfer of the supplier invoice, shown on its
 * mirror.
 */
public class NotaFornecedorEspelhoEstoqueBeneficiamento implements Serializable {

	/**
	 * Fixed at 1L, so serialized instances stay readable after compatible field changes, and
	 * changing it makes streams written earlier fail to load.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Product fields come in code and name pairs that are set independently, and nothing keeps a
	 * name matched to its code.
	 */
	private String cdProduto;
	private String nmProduto;
	private String cdProdutoSuperior;
	private String nmProdutoSuperior;
	private String cdProdutoNota;
	private String nmProdutoNota;
	/**
	 * Null when unset, and the enum value is serialized by its constant name along with the rest
	 * of the bean.
	 */
	private TipoProdutoTransferencia tipoProdutoTransferencia;
	/**
	 * The loor and lode location fields mirror each other field for field, each with a code and a
	 * name, and are filled separately.
	 */
	private String loorCdLocalizacaoEstoque;
	private String loorNmLocalizacaoEstoque;
	private String lodeCdLocalizacaoEstoque;
	private String lodeNmLocalizacaoEstoque;
	/**
	 * Quantities are Double, so a missing quantity (null) differs from a zero one, and unboxing a
	 * null here throws a NullPointerException.
	 */
	private Double qtPrincipal;
	private Double qtGerencial;
	private String dmMovimento;
	/**
	 * Stock value and average cost are stored as given, and no product of quantity and cost is
	 * computed here.
	 */
	private Double vlEstoque;
	private Double vlCustoMedio;
	private String nmOperacaoEstoque;
	/**
	 * Integer id of the supplier note this line belongs to, kept alongside the descriptive fields.
	 */
	private Integer idNotaFornecedor;
	private Integer loorCdEmpresa;
	private String loorNmEmpresa;
	private Integer lodeCdEmpresa;
	private String lodeNmEmpresa;

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public String getCdProdutoSuperior() {
		return cdProdutoSuperior;
	}

	public void setCdProdutoSuperior(String cdProdutoSuperior) {
		this.cdProdutoSuperior = cdProdutoSuperior;
	}

	public String getNmProdutoSuperior() {
		return nmProdutoSuperior;
	}

	public void setNmProdutoSuperior(String nmProdutoSuperior) {
		this.nmProdutoSuperior = nmProdutoSuperior;
	}

	public String getCdProdutoNota() {
		return cdProdutoNota;
	}

	public void setCdProdutoNota(String cdProdutoNota) {
		this.cdProdutoNota = cdProdutoNota;
	}

	public String getNmProdutoNota() {
		return nmProdutoNota;
	}

	public void setNmProdutoNota(String nmProdutoNota) {
		this.nmProdutoNota = nmProdutoNota;
	}

	public TipoProdutoTransferencia getTipoProdutoTransferencia() {
		return tipoProdutoTransferencia;
	}

	public void setTipoProdutoTransferencia(TipoProdutoTransferencia tipoProdutoTransferencia) {
		this.tipoProdutoTransferencia = tipoProdutoTransferencia;
	}

	public String getLoorCdLocalizacaoEstoque() {
		return loorCdLocalizacaoEstoque;
	}

	public void setLoorCdLocalizacaoEstoque(String loorCdLocalizacaoEstoque) {
		this.loorCdLocalizacaoEstoque = loorCdLocalizacaoEstoque;
	}

	public String getLoorNmLocalizacaoEstoque() {
		return loorNmLocalizacaoEstoque;
	}

	public void setLoorNmLocalizacaoEstoque(String loorNmLocalizacaoEstoque) {
		this.loorNmLocalizacaoEstoque = loorNmLocalizacaoEstoque;
	}

	public String getLodeCdLocalizacaoEstoque() {
		return lodeCdLocalizacaoEstoque;
	}

	public void setLodeCdLocalizacaoEstoque(String lodeCdLocalizacaoEstoque) {
		this.lodeCdLocalizacaoEstoque = lodeCdLocalizacaoEstoque;
	}

	public String getLodeNmLocalizacaoEstoque() {
		return lodeNmLocalizacaoEstoque;
	}

	public void setLodeNmLocalizacaoEstoque(String lodeNmLocalizacaoEstoque) {
		this.lodeNmLocalizacaoEstoque = lodeNmLocalizacaoEstoque;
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

	public String getDmMovimento() {
		return dmMovimento;
	}

	public void setDmMovimento(String dmMovimento) {
		this.dmMovimento = dmMovimento;
	}

	public Double getVlEstoque() {
		return vlEstoque;
	}

	public void setVlEstoque(Double vlEstoque) {
		this.vlEstoque = vlEstoque;
	}

	public Double getVlCustoMedio() {
		return vlCustoMedio;
	}

	public void setVlCustoMedio(Double vlCustoMedio) {
		this.vlCustoMedio = vlCustoMedio;
	}

	public String getNmOperacaoEstoque() {
		return nmOperacaoEstoque;
	}

	public void setNmOperacaoEstoque(String nmOperacaoEstoque) {
		this.nmOperacaoEstoque = nmOperacaoEstoque;
	}

	public Integer getIdNotaFornecedor() {
		return idNotaFornecedor;
	}

	public void setIdNotaFornecedor(Integer idNotaFornecedor) {
		this.idNotaFornecedor = idNotaFornecedor;
	}

	/**
	 * The company getters and setters below follow the same loor and lode pairing, an Integer code
	 * with a String name, each set on its own.
	 */
	public Integer getLoorCdEmpresa() {
		return loorCdEmpresa;
	}

	public void setLoorCdEmpresa(Integer loorCdEmpresa) {
		this.loorCdEmpresa = loorCdEmpresa;
	}

	public String getLoorNmEmpresa() {
		return loorNmEmpresa;
	}

	public void setLoorNmEmpresa(String loorNmEmpresa) {
		this.loorNmEmpresa = loorNmEmpresa;
	}

	public Integer getLodeCdEmpresa() {
		return lodeCdEmpresa;
	}

	public void setLodeCdEmpresa(Integer lodeCdEmpresa) {
		this.lodeCdEmpresa = lodeCdEmpresa;
	}

	public String getLodeNmEmpresa() {
		return lodeNmEmpresa;
	}

	public void setLodeNmEmpresa(String lodeNmEmpresa) {
		this.lodeNmEmpresa = lodeNmEmpresa;
	}
}
