/*
 * Declares the persistence contract for production-order closings (EncerramentoOP) and their
 * items. It covers saving closings and items, checking that they exist, and searching by example,
 * date range and order-type permissions. It also derives summaries such as closed quantities,
 * units of measure, latest dates, the last classifier and the last area factor of a product.
 * Several methods take collections of order ids and return maps keyed by Integer, so one call can
 * serve many orders.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.UsuarioTipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.dto.ResumoEncerramentoOrdemProducaoDTO;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadePrincipalGerencial;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public interface EncerramentoOPDAO {

	public void saveEncerramentoOP(EncerramentoOP encerramentoOP);

	/**
	 * The result is a boxed Boolean, whereas itemEncerramentoExists returns a primitive boolean.
	 */
	public Boolean existeEncerramentoOP(OrdemProducao ordemProducao);

	/**
	 * Besides the example entity, the search takes a start and end date and the user's order-type
	 * permissions, so both can narrow the same result.
	 */
	public List<EncerramentoOP> queryByExample(EncerramentoOP encerramentoOPExample, LocalDate dtInicio, LocalDate dtFim, List<UsuarioTipoOrdemProducao> permissoesTipoOrdemProducao);

	public EncerramentoOP get(Integer idEncerramentoOP);

	/**
	 * Closings are grouped by production-order id, and each value is a list because one order can
	 * map to several closings.
	 */
	public Map<Integer, List<EncerramentoOP>> findByOrdensProducoes(Collection<Integer> idsOrdensProducoes);

	public List<ItemEncerramentoOP> getItensEncerramentos(EncerramentoOP encerramentoOP);

	public List<ItemEncerramentoOP> getItensEncerramentosFromOrdemProducao(OrdemProducao ordemProducao);

	public void saveItemEncerramento(List<ItemEncerramentoOP> itens);

	public boolean itemEncerramentoExists(Batch batch);

	public Map<Integer, Double> getQuantidadesGerenciaisEncerradasFromOrdensProducoes(List<Integer> idsOrdensProducoes, Empresa empresa);

	public List<Produto> getProdutosEncerradosFromOrdemProducao(Integer idOrdemProducao);

	/**
	 * This lookup and the next return the same QuantidadePrincipalGerencial shape: one is keyed by
	 * the order's numeric id, the other by a text origin identifier.
	 */
	public QuantidadePrincipalGerencial getQuantidadesEncerradasByIdOrdemProducao(Integer idOrdemProducao);

	public QuantidadePrincipalGerencial getQuantidadesEncerradasByTxOrdemProducaoOrigem(String txOrdemProducaoOrigem);

	public Map<Integer, ResumoEncerramentoOrdemProducaoDTO> getUnidadesMedidaDoPrimeiroEncerramentoDasOPs(Set<Integer> idsOrdensProducoes);

	public List<EncerramentoOP> getEncerramentosNormaisComItensEncerramento(OrdemProducao ordemProducao, LocalDate dtEncerramento);

	public List<ResumoEncerramentoOrdemProducaoDTO> getQuantidadeGerEncerramentosPorUnidadeMed(Set<Integer> idsOrdensProducoes);

	public LocalDate getDataUltimoEncerramentoOuDesclassificacao(Integer idOrdemProducao);

	public LocalDate getDataUltimoEncerramento(Integer idOrdemProducao);

	public List<ItemEncerramentoOP> findItensEncerramentos(ItemPedido pedidoItem);

	/**
	 * The check receives a LocalTime separately from the LocalDate, so the comparison can take the
	 * time of day into account as well as the date.
	 */
	public boolean existeEncerramentoNormalAndParcialComDtEncerramentoPosterior(OrdemProducao ordemProducao, LocalDate dataMinima, LocalTime horaDataEncerramento);

	public Pessoa getUltimoClassificadorEncerramento(OrdemProducao ordemProducao);

	public Double buscaUltimoFatorArea(Produto produto);

	public EncerramentoOP getEncerramentoOPRelacionado(MedicaoPacote medicaoPacote);
}
