/*
 * Declares the persistence operations for DesclassificacaoOP records and their
 * ItemDesclassificacaoOP items. These cover lookup by id or by example within a date range,
 * saving, and finding records by order item or production order. They also include existence
 * checks and sums of downgraded quantities, either per order or grouped by unit of measure.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.bo.ToleranciaItemPedidoDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.dto.ResumoEncerramentoOrdemProducaoDTO;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadePrincipalGerencial;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;

import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

public interface DesclassificacaoOPDAO {

  DesclassificacaoOP getDesclassificacaoOP(Integer idDesclassificacaoOP);

  /**
   * The date range applies only when both dtInicio and dtFim are non-null. Otherwise the example
   * alone filters the results.
   */
  List<DesclassificacaoOP> getDesclassificacoesOP(DesclassificacaoOP desclassificacaoOP, LocalDate dtInicio, LocalDate dtFim);

  void saveDesclassificacao(DesclassificacaoOP desclassificacaoOP);

  List<ItemDesclassificacaoOP> findDesclassificacoes(ItemPedido itemPedido);

  List<ItemDesclassificacaoOP> findItensDesclassificacoes(OrdemProducao ordemProducao);

  List<DesclassificacaoOP> findDesclassificacoes(OrdemProducao ordemProducao);

  boolean desclassificacaoExists(OrdemProducao ordemProducao);

  boolean itemDesclassificacaoExists(Batch batch);

  List<Produto> getProdutosDesclassificadosFromOrdemProducao(Integer idOrdemProducao);

  boolean existeDesclassificacao(OrdemProducao ordemProducao);

  /**
   * A null id yields a zero principal and managerial pair without any query.
   */
  QuantidadePrincipalGerencial getQuantidadesDesclassificadasByIdOrdemProducao(Integer idOrdemProducao);

  /**
   * Soma a quantidade gerencial desclassificada das ordens de produção geradas pelo item de pedido,
   * agrupada por unidade de medida gerencial.
   */
  List<ToleranciaItemPedidoDTO> pesquisaQuantidadeDesclassificadaPorPedido(ItemPedido itemPedido);

  /**
   * A null or empty id set yields an empty list without querying.
   */
  List<ResumoEncerramentoOrdemProducaoDTO> getQuantidadeGerDesclassificadasPorUnidadeMed(Set<Integer> idsOrdensProducoes);

}
