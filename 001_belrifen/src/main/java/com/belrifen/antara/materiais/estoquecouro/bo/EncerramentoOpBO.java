/*
 * Reads production-order closures (EncerramentoOP) and totals their closed managerial quantities
 * per production order. Every query reaches the order through the closure's ordemProducaoBatch, so
 * a closure counts toward the order of its batch. Two methods group item quantities by the
 * managerial unit of each item's product, convert each group to a caller-chosen unit, and add the
 * groups of one order together. They differ in using fatorConversaoBO or the
 * ConversorUnidadeMedidaService, and in returning bare numbers or DTOs that carry the loaded
 * order. Other methods return closures by example or by order, and a plain unconverted sum of
 * getQtEncerramento.
 */
package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.ConversorUnidadeInexistenteException;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.custo.bo.FormacaoPrecoVendaCustosDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService("EncerramentoOpBO")
public class EncerramentoOpBO {

	@Resource
	private DaoManager dao;
	
	@Resource(name= "ConversorUnidadeMedidaServiceImpl")
	private ConversorUnidadeMedidaService conversorUnidadeMedida;
	
	@Resource
	private FatorConversaoBO fatorConversaoBO;
	
	/**
	 * Queries closures that match the example via dao.queryByExample, passing "idEncerramentoOP"
	 * as its property-name argument. It then initializes each result together with its
	 * parcialTotal, items, classificador, dmSituacao and localizacaoEstoque, so callers receive
	 * those associations populated.
	 */
	public List<EncerramentoOP> queryByExample(EncerramentoOP example) throws AntaraException {
		
		List<EncerramentoOP> result = dao.queryByExample(EncerramentoOP.class, example, new String[]{"idEncerramentoOP"});
		for (EncerramentoOP encerramentoOP : result) {
			dao.initialize(encerramentoOP);
			dao.initialize(encerramentoOP.getParcialTotal());
			dao.initialize(encerramentoOP.getItensEncerramentosOps());
			dao.initialize(encerramentoOP.getClassificador());
			dao.initialize(encerramentoOP.getDmSituacao());
			dao.initialize(encerramentoOP.getLocalizacaoEstoque());
		}
		return result;
	}
	
	/**
	 * Delegates by the order's id, so the order itself must be non-null.
	 */
	public List<EncerramentoOP> getEncerramentoByOrdemProducao(OrdemProducao ordemProducao) throws AntaraException {
		return getEncerramentoByOrdemProducao(ordemProducao.getIdOrdemProducao());
	}
	
	/**
	 * Returns every closure whose batch belongs to the given order, with the id bound as the named
	 * parameter ordemProducao; unlike queryByExample, no associations are initialized here.
	 */
	public List<EncerramentoOP> getEncerramentoByOrdemProducao(Integer idOrdemProducao) throws AntaraException {
		
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select enop "); 
		hql.append(" from EncerramentoOP as enop ");
		hql.append(" inner join enop.ordemProducaoBatch as opba "); 
		hql.append(" inner join opba.ordemProducao as orpr "); 
		hql.append(" where orpr.idOrdemProducao = :ordemProducao ");
		
		params.put("ordemProducao", idOrdemProducao);
		
		List<EncerramentoOP> list = dao.namedQuery(hql.toString(), params);
		
		return list;
		
	}
	
	public Map<Integer, Double> getQtGerEncerramentoFromIdsOrdensProducao(List<Integer> idsOrdensProducao, UnidadeMedida unidadeMedida) {
		return this.getQtGerEncerramentoFromIdsOrdensProducao(idsOrdensProducao, unidadeMedida, true);
	}
	
	/**
	 * Partindo das ordens de produção informadas, pega todos os encerramentos relacionados as ordens passadas e para cada encerramento verifica 
	 * as quantidades gerenciais encerradas dos itens de encerramento e soma o valor gerencial convertido para a unidadeMedida passada.
	 * 
	 * Ordens sem nenhum encerramento não virão no map retornado.
	 * @param idsOrdensProducao
	 * @param unidadeMedida
	 * @param lancaException
	 * @return quantidade gerencial encerrada por id de ordem de produção
	 */
	public Map<Integer, Double> getQtGerEncerramentoFromIdsOrdensProducao(List<Integer> idsOrdensProducao, UnidadeMedida unidadeMedida, boolean lancaException) {
		
		// params stays empty because hugeInHQL only receives the HQL buffer, so the order ids end
		// up in the query text itself.
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select orpr.idOrdemProducao ");
		hql.append("      ,unge.idUnidadeMedida ");
		hql.append("      ,sum(ieop.quantidadeGerencial)  ");
		hql.append(" from EncerramentoOP as enop "); 
		hql.append(" inner join enop.ordemProducaoBatch as opba "); 
		hql.append(" inner join opba.ordemProducao as orpr ");
		hql.append(" inner join enop.itensEncerramentosOps as ieop ");
		hql.append(" inner join ieop.produto as prod ");
		hql.append(" inner join prod.unidadeMedidaGerencial as unge ");
		// "where 1=1" gives the restriction appended by hugeInHQL a WHERE clause to extend.
		hql.append(" where 1=1 ");
		
		HQLUtil.hugeInHQL(idsOrdensProducao, "orpr.idOrdemProducao", hql);
		
		// Grouping also by the product's managerial unit yields one row per order and unit. For
		// example, order 10 with items in units 1 and 2 gives the rows (10, 1, 5.0) and (10, 2,
		// 3.0).
		hql.append(" group by orpr.idOrdemProducao, unge.idUnidadeMedida");
		
		List<Object[]> queryResult = dao.namedQuery(hql.toString(), params);
		
		Map<Integer, Double> result = new HashMap<Integer, Double>();
		
		for (Object[] obj : queryResult) {
			Integer idOrdemProducao = (Integer) obj[0];
			Integer idUnidadeEncerramento = (Integer) obj[1];
			Double qtEncerramento = (Double) obj[2];
			
			// Only rows in a different unit are converted: with target unit 1, the row (10, 2,
			// 3.0) goes through fatorConversaoBO while (10, 1, 5.0) keeps its value. unidadeMedida
			// must be non-null whenever the query returns rows.
			if(!unidadeMedida.getIdUnidadeMedida().equals(idUnidadeEncerramento)) {
				qtEncerramento = fatorConversaoBO.converteValores(idUnidadeEncerramento, unidadeMedida.getIdUnidadeMedida(), qtEncerramento);
			}
			
			// The first row of an order is stored as it is, and later rows are added with
			// DecimalUtil.somar using 8. In the example, order 10 ends with 5.0 plus the converted
			// 3.0.
			Double quantidadeEncerramentoTotal = result.get(idOrdemProducao);
			if(quantidadeEncerramentoTotal == null) {
				quantidadeEncerramentoTotal = qtEncerramento;
			} else {
				quantidadeEncerramentoTotal = DecimalUtil.somar(quantidadeEncerramentoTotal, qtEncerramento, 8);
			}
			
			result.put(idOrdemProducao,  quantidadeEncerramentoTotal);
		}
		
		return result;
		
	}
	
	/**
	 * Soma as quantidades gerenciais encerradas por ordem de produção, convertidas para a unidadeMedida
	 * passada quando esta for informada.
	 * @param idsOrdensProducao
	 * @param unidadeMedida
	 * @return DTO com a ordem de produção e a quantidade gerencial encerrada, por id de ordem de produção
	 */
	public Map<Integer, FormacaoPrecoVendaCustosDTO> getQuantidadesGerenciaisEncerrados(List<Integer> idsOrdensProducao, UnidadeMedida unidadeMedida) {
		
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		// The aliases match the DTO properties ordemProducao, idUnidadeMedida and
		// qtGerencialEncerrada, which namedQuery fills for each row.
		hql.append("select orpr as ordemProducao ");
		hql.append("      ,unge.idUnidadeMedida as idUnidadeMedida ");
		hql.append("      ,sum(ieop.quantidadeGerencial) as qtGerencialEncerrada ");
		hql.append(" from EncerramentoOP as enop "); 
		hql.append(" inner join enop.ordemProducaoBatch as opba "); 
		hql.append(" inner join opba.ordemProducao as orpr ");
		hql.append(" inner join enop.itensEncerramentosOps as ieop ");
		hql.append(" inner join ieop.produto as prod ");
		hql.append(" inner join prod.unidadeMedidaGerencial as unge ");
		hql.append(" where 1=1 ");
		
		HQLUtil.hugeInHQL(idsOrdensProducao, "orpr.idOrdemProducao", hql);
		
		// Because the whole orpr entity is selected next to an aggregate, the group by adds the
		// clause that dao.createGroupByForBean builds for OrdemProducao under the alias orpr.
		hql.append(" group by unge.idUnidadeMedida, ").append(dao.createGroupByForBean(OrdemProducao.class, "orpr"));
		
		List<FormacaoPrecoVendaCustosDTO> queryResult = dao.namedQuery(FormacaoPrecoVendaCustosDTO.class, hql.toString(), params);
		
		Map<Integer, FormacaoPrecoVendaCustosDTO> result = new HashMap<Integer, FormacaoPrecoVendaCustosDTO>();
		// Caches units by id for this call, so each source unit is fetched with dao.load at most
		// once.
		Map<Integer, UnidadeMedida> unidadesMedida = new HashMap<Integer, UnidadeMedida>();
		
		for (FormacaoPrecoVendaCustosDTO dto : queryResult) {
			
			OrdemProducao ordemProducao = dto.getOrdemProducao();
			// Initializes the order and the associations reachable from the DTO, including the
			// product's details with their characteristic and detail; the product branch is
			// skipped when the order has no product.
			dao.initialize(ordemProducao);
			dao.initialize(ordemProducao.getTipoOrdemProducao());
			dao.initialize(ordemProducao.getLetraAno());
			dao.initialize(ordemProducao.getEmpresa());
			dao.initialize(ordemProducao.getCliente());
			dao.initialize(ordemProducao.getUnidadeMedida());
			dao.initialize(ordemProducao.getUnidadeMedidaGer());
			dao.initialize(ordemProducao.getArtigo());
			dao.initialize(ordemProducao.getProduto());
			if(ordemProducao.getProduto() != null) {
				dao.initialize(ordemProducao.getProduto().getProdutosDetalhes());
				if(CollectionsUtil.isNotEmpty(ordemProducao.getProduto().getProdutosDetalhes())) {
					for (ProdutoDetalhe produtoDetalhe : ordemProducao.getProduto().getProdutosDetalhes()) {
						dao.initialize(produtoDetalhe);
						dao.initialize(produtoDetalhe.getCaracteristica());
						dao.initialize(produtoDetalhe.getDetalheCaracteristica());
					}
				}
			}
			
			Integer idOrdemProducao = dto.getOrdemProducao().getIdOrdemProducao();
			Integer idUnidadeMedidaGer = dto.getIdUnidadeMedida();
			Double qtGerencial = dto.getQtGerencialEncerrada();
			
			// With a null unidadeMedida nothing is converted, and quantities in different units
			// are summed as they are. Otherwise each row not already in the target unit is
			// converted and written back into its DTO.
			if(unidadeMedida != null && !idUnidadeMedidaGer.equals(unidadeMedida.getIdUnidadeMedida())) {
				UnidadeMedida unidadeMedidaOrigem = unidadesMedida.get(idUnidadeMedidaGer);
				if(unidadeMedidaOrigem == null) {
					unidadeMedidaOrigem = dao.load(UnidadeMedida.class, idUnidadeMedidaGer);
					unidadesMedida.put(idUnidadeMedidaGer, unidadeMedidaOrigem);
				}
				try {
					dto.setQtGerencialEncerrada((Double) conversorUnidadeMedida.valorConvertido(unidadeMedidaOrigem, unidadeMedida, qtGerencial));
				} catch (ConversorUnidadeInexistenteException e) {
					throw e;
				}
			}
			
			// The first DTO of an order becomes the map entry, and later DTOs only add their
			// quantity to it via DecimalUtil.somar with 4 as the first argument. For example, rows
			// of 2.5 and 1.5 for order 7 leave one DTO holding 4.0, which keeps the
			// idUnidadeMedida of the first row.
			if(!result.containsKey(idOrdemProducao)) {
				result.put(idOrdemProducao, dto);
			} else {
				FormacaoPrecoVendaCustosDTO formacaoPrecoVendaCustosDTO = result.get(idOrdemProducao);
				formacaoPrecoVendaCustosDTO.setQtGerencialEncerrada(
						DecimalUtil.somar(4, formacaoPrecoVendaCustosDTO.getQtGerencialEncerrada(), dto.getQtGerencialEncerrada())
						);
				
				result.put(idOrdemProducao, formacaoPrecoVendaCustosDTO);
			}
		}
		
		return result;
		
	}
	
	/**
	 * Adds getQtEncerramento of every closure of the order, starting from zero and with no unit
	 * conversion; an order without closures returns 0.0.
	 */
	public Double getQtEncerramentoGer(Integer idOrdemProducao) {
		
		List<EncerramentoOP> encerramentosOp = this.getEncerramentoByOrdemProducao(idOrdemProducao);
		Double qtEncerradaGer = new Double(0d);
		
		if(encerramentosOp != null) {
			for (EncerramentoOP encerramentoOP : encerramentosOp) {
				qtEncerradaGer += encerramentoOP.getQtEncerramento();
			}
		}
		
		return qtEncerradaGer;
	}
	
}
