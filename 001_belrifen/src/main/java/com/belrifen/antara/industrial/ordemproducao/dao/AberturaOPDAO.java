package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Persistence access for production order openings and their items.
 */
public interface AberturaOPDAO {

	public abstract void saveAberturaOP(AberturaOP aberturaOP);

	/**
	 * Método que retorna todos os itens de Abertura OP que ainda usam o Curto Bovino passado.
	 * Somente as aberturas O.P. que não sejam as mesmas que gerou o lote passado como argumento
	 * 
	 * @param loteExpediente o {@link LoteExpediente} a ser consultado. Não pode ser nulo.
	 * @return é retornada uma coleção de {@link ItemAberturaOP} que movimenta o lote passado como argumento.
	 */
	public List<ItemAberturaOP> findItensAberturaOPMovimentandoLote(LoteExpediente loteExpediente);

	/**
	 * Retorna o total da quantidade gerencial para cada abertura ligada ao identificador da ordem de produção informada.
	 * 
	 * @param ids Recebe os ids das ordens de produção a serem consideradas no cálculo.
	 * @return Retorna um HashMap em que a chave é o id da ordem de produção e o valor é a quantidade gerencial 
	 * total da(s) abertura(s).
	 */
	public Map<Integer, Double> getQtGerencialTotalAberturaPorIdOrdemProducao(Collection<Integer> ids);

	/**
	 * Método que busca as aberturas de op para o item do pedido
	 * 
	 * @param itemPedido
	 */
	public List<AberturaOP> findAberturasOp(ItemPedido itemPedido);
}
