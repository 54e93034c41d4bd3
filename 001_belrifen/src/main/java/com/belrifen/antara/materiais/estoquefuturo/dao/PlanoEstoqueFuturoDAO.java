/*
 * Declares the persistence operations for PlanoEstoqueFuturo entries. These cover save, get by id,
 * delete, example searches and lookups by the documents an entry can refer to: ItemPedido,
 * ItemPedidoCompraCouro, OrdemProducao, LoteExpediente, ItemEncerramentoOP, Batch and
 * PressupostoCompraCouro.
 */
package com.belrifen.antara.materiais.estoquefuturo.dao;

import com.belrifen.antara.enums.OrigemRegistroPlanoEstoqueFuturoEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquefuturo.domain.PlanoEstoqueFuturo;
import com.belrifen.antara.materiais.estoquefuturo.dto.PlanoEstoqueCoProdutosFilter;
import com.belrifen.antara.materiais.pressuposto.domain.PressupostoCompraCouro;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;

import java.util.List;

import org.joda.time.LocalDate;

public interface PlanoEstoqueFuturoDAO 
{
	public void saveOrUpdate(PlanoEstoqueFuturo planoEstoqueFuturo);
	
	public List<PlanoEstoqueFuturo> getPlanoEstoqueFuturo(ItemPedidoCompraCouro itemPedido);

	/**
	 * Narrows a production order to one product and returns a single entry, unlike the
	 * list-returning OrdemProducao overloads below.
	 */
	public PlanoEstoqueFuturo getPlanoEstoqueFuturo(OrdemProducao ordemProducao, Produto produto);
	
	public PlanoEstoqueFuturo getPlanoEstoqueFuturo(ItemEncerramentoOP itemEncerramentoOP);
	
	/**
	 * The origem argument limits the result to entries of one origin type, as in the other
	 * overloads that take it.
	 */
	public List<PlanoEstoqueFuturo> getPlanoEstoque(ItemPedidoCompraCouro item, OrigemRegistroPlanoEstoqueFuturoEnum origem);

	public PlanoEstoqueFuturo getPlanoEstoque(LoteExpediente expediente, Produto produto);

	public List<PlanoEstoqueFuturo> getPlanoEstoque(OrdemProducao ordemProducao);
	
	public List<PlanoEstoqueFuturo> getPlanoEstoqueFuturo(LoteExpediente op, OrigemRegistroPlanoEstoqueFuturoEnum origem);

	public List<PlanoEstoqueFuturo> getPlanoEstoqueFuturo(OrdemProducao ordemProducao, OrigemRegistroPlanoEstoqueFuturoEnum origem);
	
	public List<PlanoEstoqueFuturo> getPlanoEstoqueFuturo(OrdemProducao ordemProducao);
	
	public List<PlanoEstoqueFuturo> queryByExample(PlanoEstoqueFuturo example);
	
	/**
	 * This is the same example search with an added vencimento range, given as start and end
	 * dates.
	 */
	public List<PlanoEstoqueFuturo> queryByExample(PlanoEstoqueFuturo example, LocalDate vencimentoInicio, LocalDate vencimentoFim);
	
	public PlanoEstoqueFuturo get(Integer id);

	public void delete(PlanoEstoqueFuturo planoEstoqueFuturo);
	
	public PlanoEstoqueFuturo getPlanoEstoqueFuturo(ItemPedido itemPedido);
	
	/**
	 * Returns a Boolean wrapper rather than a primitive, telling whether the production order has
	 * entries of the given origem.
	 */
	public Boolean existsPlanoEstoque(OrdemProducao ordemProducaoView, OrigemRegistroPlanoEstoqueFuturoEnum origem);
	
	public List<PlanoEstoqueFuturo> getPlanoEstoqueFuturo(PressupostoCompraCouro pressuposto);
	
	public List<PlanoEstoqueFuturo> getPlanoEstoqueFuturoFromBatchEncerramento(Batch batch);
	
	public List<PlanoEstoqueFuturo> findByCoProdutosFilter(PlanoEstoqueCoProdutosFilter filtroCoProdutosFuturo);
}
