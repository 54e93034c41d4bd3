/*
 * Serializable holder for the names describing a classified product, with one derived label that
 * joins product code and name. Fields are set one by one through setters and read back unchanged.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import java.io.Serializable;

public class ClassificadoExpedienteView implements Serializable {
  
  private String cdProduto;
  private String nmProduto;
  private String nmClasse;
  private String nmTamanho;
  private String nmSubTipo;

  private String nmAnimalBase;
  private String nmEstadoPele;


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

  public String getNmClasse() {
    return nmClasse;
  }

  public void setNmClasse(String nmClasse) {
    this.nmClasse = nmClasse;
  }

  public String getNmTamanho() {
    return nmTamanho;
  }

  public void setNmTamanho(String nmTamanho) {
    this.nmTamanho = nmTamanho;
  }

  public String getNmSubTipo() {
    return nmSubTipo;
  }

  public void setNmSubTipo(String nmSubTipo) {
    this.nmSubTipo = nmSubTipo;
  }

	public String getNmAnimalBase() {
		return nmAnimalBase;
	}

	public void setNmAnimalBase(String nmAnimalBase) {
		this.nmAnimalBase = nmAnimalBase;
	}

	public String getNmEstadoPele() {
		return nmEstadoPele;
	}

	public void setNmEstadoPele(String nmEstadoPele) {
		this.nmEstadoPele = nmEstadoPele;
	}

	/**
	 * Gives "" when the code is null, whatever the name; otherwise it gives code, dash, name. Code
	 * "12" with name "Sole" gives "12-Sole", and a null name gives "12-null".
	 */
	public String getTxProduto(){
		return getCdProduto() == null ? "" : getCdProduto() + "-" + getNmProduto();
	}
}
