package com.belrifen.antara.integration.inbound.ordemconfirmacao;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the data type OrdemConfirmacao of the partner's OrdemConfirmacaoService web service. */
@XmlAccessorType(XmlAccessType.FIELD)
public class OrdemConfirmacaoDTO {

	private String calcField;
	private Integer cdEmpresa;
	private Integer cdRazaoVariancia;
	private Integer cdSeqOperacao;
	private boolean adicional;
	private Long dataInforme;
	private Long dataInformeSaida;
	private Integer idOperacao;
	private Integer idUnidadeMedida;
	private Integer idUnidadeMedidaParada;
	private Double qtMinParada;
	private Double qtAtividade1;
	private Double qtAtividade2;
	private Double qtAtividade3;
	private Integer idOrdemProducao;
	private Integer qtPeles;
	private Double qtGerencial;
	private Integer qtPelesDefeituosas;
	private Double qtRetrabalho;
	private List<OrdemConfirmacaoItemDTO> itens;

	public void setCalcField(String calcField) {
		this.calcField = calcField;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public void setCdRazaoVariancia(Integer cdRazaoVariancia) {
		this.cdRazaoVariancia = cdRazaoVariancia;
	}

	public void setCdSeqOperacao(Integer cdSeqOperacao) {
		this.cdSeqOperacao = cdSeqOperacao;
	}

	public void setAdicional(boolean adicional) {
		this.adicional = adicional;
	}

	public Long getDataInforme() {
		return dataInforme;
	}

	public void setDataInforme(Long dataInforme) {
		this.dataInforme = dataInforme;
	}

	public void setDataInformeSaida(Long dataInformeSaida) {
		this.dataInformeSaida = dataInformeSaida;
	}

	public Integer getIdOperacao() {
		return idOperacao;
	}

	public void setIdOperacao(Integer idOperacao) {
		this.idOperacao = idOperacao;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public void setIdUnidadeMedidaParada(Integer idUnidadeMedidaParada) {
		this.idUnidadeMedidaParada = idUnidadeMedidaParada;
	}

	public Double getQtMinParada() {
		return qtMinParada;
	}

	public void setQtMinParada(Double qtMinParada) {
		this.qtMinParada = qtMinParada;
	}

	public void setQtAtividade1(Double qtAtividade1) {
		this.qtAtividade1 = qtAtividade1;
	}

	public void setQtAtividade2(Double qtAtividade2) {
		this.qtAtividade2 = qtAtividade2;
	}

	public void setQtAtividade3(Double qtAtividade3) {
		this.qtAtividade3 = qtAtividade3;
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public Integer getQtPeles() {
		return qtPeles;
	}

	public void setQtPeles(Integer qtPeles) {
		this.qtPeles = qtPeles;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public Integer getQtPelesDefeituosas() {
		return qtPelesDefeituosas;
	}

	public void setQtPelesDefeituosas(Integer qtPelesDefeituosas) {
		this.qtPelesDefeituosas = qtPelesDefeituosas;
	}

	public void setQtRetrabalho(Double qtRetrabalho) {
		this.qtRetrabalho = qtRetrabalho;
	}

	public List<OrdemConfirmacaoItemDTO> getItens() {
		if (itens == null) {
			itens = new ArrayList<>();
		}
		return itens;
	}
}
