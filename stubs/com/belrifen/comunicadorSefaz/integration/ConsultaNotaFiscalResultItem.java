package com.belrifen.comunicadorSefaz.integration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the summary of one NF-e in the listing of the SEFAZ communicator's ManifestoDestinatario web service (date as yyyy-MM-dd, value as plain decimal text, situation 1 authorized, 2 denied, 3 cancelled). */
@XmlAccessorType(XmlAccessType.FIELD)
public class ConsultaNotaFiscalResultItem {

	private Long nsu;
	private String chaveNFe;
	private String cnpjEmitente;
	private String nmEmitente;
	private String dtEmissao;
	private String vlNota;
	private String dmSituacao;

	public Long getNsu() {
		return nsu;
	}

	public void setNsu(Long nsu) {
		this.nsu = nsu;
	}

	public String getChaveNFe() {
		return chaveNFe;
	}

	public void setChaveNFe(String chaveNFe) {
		this.chaveNFe = chaveNFe;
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

	public String getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(String dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public String getVlNota() {
		return vlNota;
	}

	public void setVlNota(String vlNota) {
		this.vlNota = vlNota;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}
}
