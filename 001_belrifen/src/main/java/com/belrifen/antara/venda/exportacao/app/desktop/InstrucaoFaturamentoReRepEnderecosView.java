/*
 * Groups five export addresses of a billing instruction, stored as consignado, applicant, notify,
 * seller and also. Each is an EnderecoExportacaoBase held by reference, so getters return the same
 * instances the setters received. Any field is null until set.
 */
package com.belrifen.antara.venda.exportacao.app.desktop;

import com.belrifen.antara.geral.domain.EnderecoExportacaoBase;

import java.io.Serializable;

public class InstrucaoFaturamentoReRepEnderecosView implements Serializable {
  /**
   * All five fields share this type, so callers tell the addresses apart only by which accessor
   * they use.
   */
  private EnderecoExportacaoBase consignado;
  private EnderecoExportacaoBase applicant;
  private EnderecoExportacaoBase notify;
  private EnderecoExportacaoBase seller;
  private EnderecoExportacaoBase also;



  public EnderecoExportacaoBase getConsignado() {
		return consignado;
	}



	public EnderecoExportacaoBase getApplicant() {
		return applicant;
	}



	public EnderecoExportacaoBase getNotify() {
		return notify;
	}



	public EnderecoExportacaoBase getSeller() {
		return seller;
	}



	public EnderecoExportacaoBase getAlso() {
		return also;
	}



	public void setConsignado(EnderecoExportacaoBase consignado) {
		this.consignado = consignado;
	}



	public void setApplicant(EnderecoExportacaoBase applicant) {
		this.applicant = applicant;
	}



	public void setNotify(EnderecoExportacaoBase notify) {
		this.notify = notify;
	}



	public void setSeller(EnderecoExportacaoBase seller) {
		this.seller = seller;
	}



	public void setAlso(EnderecoExportacaoBase also) {
		this.also = also;
	}
	

}
