package com.belrifen.antara.integration.inbound.estoque;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the data type MovimentoEstoque of the partner's estoque web service. */
@XmlAccessorType(XmlAccessType.FIELD)
public class MovimentoEstoqueDTO {

	private Integer cdEmpresa;
	private String cdProduto;
	private String dmMovimento;
	private String dmOrigemMovimento;
	private String dmSituacao;
	private String dmTipoMovimento;
	private Long dtMovimento;
	private boolean estorno;
	private Integer idLocalizacaoEstoque;
	private Integer idLocalizacaoEstoqueDestino;
	private Integer idOperacaoEstoque;
	private Integer idOrdemProducao;
	private String nrOrdemProducao;
	private Integer idUnidadeMedida;
	private Integer idUnidadeMedidaGer;
	private String tipoProduto;
	private String nrDocumento;
	private Double qtMovimento;
	private Double qtMovimentoGer;

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getDmMovimento() {
		return dmMovimento;
	}

	public void setDmMovimento(String dmMovimento) {
		this.dmMovimento = dmMovimento;
	}

	public void setDmOrigemMovimento(String dmOrigemMovimento) {
		this.dmOrigemMovimento = dmOrigemMovimento;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public void setDmTipoMovimento(String dmTipoMovimento) {
		this.dmTipoMovimento = dmTipoMovimento;
	}

	public void setDtMovimento(Long dtMovimento) {
		this.dtMovimento = dtMovimento;
	}

	public boolean isEstorno() {
		return estorno;
	}

	public void setEstorno(boolean estorno) {
		this.estorno = estorno;
	}

	public Integer getIdLocalizacaoEstoque() {
		return idLocalizacaoEstoque;
	}

	public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
		this.idLocalizacaoEstoque = idLocalizacaoEstoque;
	}

	public Integer getIdLocalizacaoEstoqueDestino() {
		return idLocalizacaoEstoqueDestino;
	}

	public void setIdLocalizacaoEstoqueDestino(Integer idLocalizacaoEstoqueDestino) {
		this.idLocalizacaoEstoqueDestino = idLocalizacaoEstoqueDestino;
	}

	public Integer getIdOperacaoEstoque() {
		return idOperacaoEstoque;
	}

	public void setIdOperacaoEstoque(Integer idOperacaoEstoque) {
		this.idOperacaoEstoque = idOperacaoEstoque;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public void setNrOrdemProducao(String nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
		this.idUnidadeMedidaGer = idUnidadeMedidaGer;
	}

	public void setTipoProduto(String tipoProduto) {
		this.tipoProduto = tipoProduto;
	}

	public void setNrDocumento(String nrDocumento) {
		this.nrDocumento = nrDocumento;
	}

	public Double getQtMovimento() {
		return qtMovimento;
	}

	public void setQtMovimento(Double qtMovimento) {
		this.qtMovimento = qtMovimento;
	}

	public void setQtMovimentoGer(Double qtMovimentoGer) {
		this.qtMovimentoGer = qtMovimentoGer;
	}
}
