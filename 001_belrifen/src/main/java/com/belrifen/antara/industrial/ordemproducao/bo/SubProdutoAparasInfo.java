/*
 * Adapts a SubProduto to the AparasInfo interface, so aparas code can read its empresa, lote, OP,
 * produto, quantity and origin flags. Every call goes straight to the wrapped SubProduto.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.Produto;

public class SubProdutoAparasInfo implements AparasInfo {
  private final SubProduto subProduto;

  public SubProdutoAparasInfo(SubProduto subProduto) {
    this.subProduto = subProduto;
  }

  @Override
  public Empresa getEmpresa() {
    return subProduto.getEmpresa();
  }

  @Override
  public LoteExpediente getLoteExpediente() {
    return subProduto.getLoteExpediente();
  }

  @Override
  public OrdemProducao getOrdemProducao() {
    return subProduto.getOrdemProducao();
  }

  @Override
  public Produto getProduto() {
    return subProduto.getProduto();
  }

  /**
   * Returns qtPrincipal converted to Double through doubleValue.
   */
  @Override
  public Double getQuantidade() {
    return subProduto.getQtPrincipal().doubleValue();
  }

  @Override
  public boolean isFromLote() {
    return subProduto.isFromLote();
  }

  @Override
  public boolean isFromOP() {
    return subProduto.isFromOP();
  }

  /**
   * Always null: a SubProduto carries no partial/total indication here.
   */
  @Override
  public ParcialTotal getParcialTotal() {
    return null;
  }
}
