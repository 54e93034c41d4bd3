package com.belrifen.comunicadorSefaz.integration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the summary of one CT-e in the listing of the SEFAZ communicator's ConhecimentoTransporteDistribuicaoDFe web service (date as yyyy-MM-dd, value as plain decimal text, status 1 authorized, 2 denied, 3 cancelled). */
@XmlAccessorType(XmlAccessType.FIELD)
public class ConsultaConhecimentoTransporteDistribuicaoDFeResultItem {

	private Long nsu;
	private String chaveCTe;
	private String dtEmissao;
	private String statusCTe;
	private String vlConhecimento;
	private String cnpjEmitente;
	private String nmEmitente;
	private String cnpjRemetente;
	private String nmRemetente;

	public Long getNsu() {
		return nsu;
	}

	public void setNsu(Long nsu) {
		this.nsu = nsu;
	}

	public String getChaveCTe() {
		return chaveCTe;
	}

	public void setChaveCTe(String chaveCTe) {
		this.chaveCTe = chaveCTe;
	}

	public String getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(String dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public String getStatusCTe() {
		return statusCTe;
	}

	public void setStatusCTe(String statusCTe) {
		this.statusCTe = statusCTe;
	}

	public String getVlConhecimento() {
		return vlConhecimento;
	}

	public void setVlConhecimento(String vlConhecimento) {
		this.vlConhecimento = vlConhecimento;
	}

	public String getCnpjEmitente() {
		return cnpjEmitente;
	}

	public void setCnpjEmitente(String cnpjEmitente) {
		this.cnpjEmitente = cnpjEmitente;
	}

	public String getNmEmitente() {
		return nmEmitente;
	}

	public void setNmEmitente(String nmEmitente) {
		this.nmEmitente = nmEmitente;
	}

	public String getCnpjRemetente() {
		return cnpjRemetente;
	}

	public void setCnpjRemetente(String cnpjRemetente) {
		this.cnpjRemetente = cnpjRemetente;
	}

	public String getNmRemetente() {
		return nmRemetente;
	}

	public void setNmRemetente(String nmRemetente) {
		this.nmRemetente = nmRemetente;
	}
}
