/*
 * Snapshot of one product's stock balance for a month, built from a SaldoProdutoDTO and the user
 * name. The product group's stock-control setting decides which figures are kept. PRINCIPAL takes
 * the main quantity and unit of measure; any other value takes the gerencial quantity and unit.
 * Fields are set only in the constructor and exposed through getters.
 */
package com.belrifen.antara.materiais.ueps.domain;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class SaldoMesUeps implements Serializable {

  private Empresa empresa;
  
  private LocalDate dataSaldo;

  private Produto produto;

  private Double quantidade;

  private UnidadeMedida unidadeMedida;

  private String usuarioStamp;

  protected SaldoMesUeps() {
  }

  /**
   * dataSaldo stores mes exactly as passed. A null product or product group on the DTO throws
   * NullPointerException at the check below.
   */
  public SaldoMesUeps(SaldoProdutoDTO saldoProdutoDTO, LocalDate mes, String usuario) {
    super();
    this.usuarioStamp = usuario;
    this.empresa = saldoProdutoDTO.getEmpresa();
    this.produto = saldoProdutoDTO.getProduto();
    this.dataSaldo = mes;
    // Any value other than PRINCIPAL, null included, falls to the gerencial branch.
    if (saldoProdutoDTO.getProduto().getGrupoProduto().getDmUnidadeControleEstoque() == PrincipalGerencial.PRINCIPAL) {
      this.quantidade = saldoProdutoDTO.getQtEstoque();
      this.unidadeMedida = saldoProdutoDTO.getProduto().getUnidadeMedida();
    } else {
      this.quantidade = saldoProdutoDTO.getQtEstoqueGer();
      this.unidadeMedida = saldoProdutoDTO.getProduto().getUnidadeMedidaGerencial();
    }
  }

  public LocalDate getDataSaldo() {
    return dataSaldo;
  }
  
  public Empresa getEmpresa() {
    return empresa;
  }

  public Produto getProduto() {
    return produto;
  }

  public Double getQuantidade() {
    return quantidade;
  }

  public UnidadeMedida getUnidadeMedida() {
    return unidadeMedida;
  }

  public String getUsuarioStamp() {
    return usuarioStamp;
  }

}
