/*
 * Carries the quantities of one class under a product and size, and computes its qtGerencial as a
 * percentage of a total held by the linked ProdutoTamanho. Equality and hashing use only the class
 * and product codes, so lot, quantities and order do not affect lookups in sets or maps.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Equality is by class code plus product code. hashCode is consistent with equals.
 */
public class Classe implements Serializable {

  private ProdutoTamanho produtoTamanho;
  private Integer idLoteExpediente;
  private String cdProduto;
  private String cdClasse;
  private Double qtPrincipal;
  private Double qtGerencial;
  private Integer nrOrdem;


  public Double getQtGerencial() {
    return qtGerencial;
  }

  public String getCdClasse() {
    return cdClasse;
  }

  /**
   * Prefixes the code with a percent sign, so "A" becomes "%A"; a null code gives "%null".
   */
  public String getCdPercentClasse() {
    return  "%"+cdClasse;
  }

  public void setCdClasse(String cdClasse) {
    this.cdClasse = cdClasse;
  }

  public Double getQtPrincipal() {
    return qtPrincipal;
  }

  public void setQtPrincipal(Double qtPrincipal) {
    this.qtPrincipal = qtPrincipal;
  }

  public void setQtGerencial(Double qtGerencial) {
    this.qtGerencial = qtGerencial;
  }

  public Integer getIdLoteExpediente() {
    return idLoteExpediente;
  }

  public void setIdLoteExpediente(Integer idLoteExpediente) {
    this.idLoteExpediente = idLoteExpediente;
  }

  public String getCdProduto() {
    return cdProduto;
  }

  public void setCdProduto(String cdProduto) {
    this.cdProduto = cdProduto;
  }

  /**
   * A class listed in cdsClassesFinais is measured against the ProdutoTamanho total for those
   * final classes; any other class is measured against its overall total. Example: qtGerencial 25
   * over a total of 200 gives 2500 / 200 = 12.50. This needs produtoTamanho to be set and a
   * non-null list.
   */
  public Double getPercentuaOfTotal(List<String> cdsClassesFinais) {
    if( cdsClassesFinais.contains(cdClasse) ) {
      Double qtTotal = produtoTamanho.getQtGerencialClasse(cdsClassesFinais);
      return DecimalUtil.dividir(DecimalUtil.multiplicar(qtGerencial, 100, 3),qtTotal, 2);
    }

    Double qtTotal = produtoTamanho.getQtGerencialClasse();
    return DecimalUtil.dividir(DecimalUtil.multiplicar(qtGerencial, 100, 3),qtTotal, 2);
  }

  public ProdutoTamanho getProdutoTamanho() {
    return produtoTamanho;
  }

  public void setProdutoTamanho(ProdutoTamanho produtoTamanho) {
    this.produtoTamanho = produtoTamanho;
  }

  public Integer getNrOrdem() {
    return nrOrdem;
  }

  public void setNrOrdem(Integer nrOrdem) {
    this.nrOrdem = nrOrdem;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {

      return true;

    }

    if (obj == null) {

      return false;

    }

    if (!(obj instanceof Classe)) {

      return false;

    }

    Classe classe = (Classe) obj;

    // An object missing either code equals only itself, which matches hashCode's fallback to the
    // identity hash.
    if(this.getCdClasse() == null || this.getCdProduto() == null) {
      return false;
    }
    String thisKey = this.getCdClasse().concat(this.getCdProduto());

    if(classe.getCdClasse() == null || classe.getCdProduto() == null) {
      return false;
    }
    String objKey = classe.getCdClasse().concat(classe.getCdProduto());

    return thisKey.equals(objKey);
  }

  @Override
  public int hashCode() {
    // The hash changes once either code is set, so set both codes before storing the object in a
    // hash-based collection.
    if(this.getCdClasse() == null || this.getCdProduto() == null) {
      return super.hashCode();
    }
    return this.getCdClasse().concat(this.getCdProduto()).hashCode();
  }

}
