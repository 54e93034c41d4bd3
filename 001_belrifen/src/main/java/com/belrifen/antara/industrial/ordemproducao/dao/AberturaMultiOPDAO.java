/*
 * Loads, saves and deletes multi-OP aberturas through the shared DaoManager and builds HQL queries
 * for them. Query methods grow a StringBuilder and a parameter list side by side, so each appended
 * "?" must be matched by exactly one added parameter in the same order. After a search or load,
 * the found aberturas have their related operations, locations, orders, needs and items touched so
 * they can be read by the caller.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.AberturaMultiOP;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaMultiOPItem;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaMultiOPNecessidade;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaMultiOPOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

/**
 * Classe de acesso a base de dados para carregar, salvar ou excluir uma Abertura de MultiOPs.
 */
@AntaraRepository
public class AberturaMultiOPDAO {

	@Resource
	private DaoManager dao;
	
	public void save(AberturaMultiOP abertura) {
		dao.save(abertura);
	}
	
	public void delete(AberturaMultiOP abertura) {
		dao.delete(abertura);
	}

	public List<AberturaMultiOP> queryByExample(AberturaMultiOP example) {

		StringBuilder hql = new StringBuilder(); 
		List<Object> parameters = new ArrayList<>();
		
		hql.append(" select amop from AberturaMultiOP amop ");
		
		// createWhere turns the filled fields of the example into conditions and adds their values
		// to parameters; the date and order filters below are then joined with "and".
		hql.append(dao.createWhere(AberturaMultiOP.class, example, "amop", parameters));
		
		if (example.getDtAberturaInicial() != null){
			hql.append(" and amop.dtAbertura >= ? ");
			parameters.add(example.getDtAberturaInicial());
		}
		
		if (example.getDtAberturaFinal() != null){
			hql.append(" and amop.dtAbertura <= ? ");
			parameters.add(example.getDtAberturaFinal());
		}
		
		// One exists block per listed order, joined by "and", so an abertura matches only if it
		// holds all of them: listing orders 5 and 7 drops an abertura that holds only 5.
		if (example.hasOrdensProducao()) {
			for (AberturaMultiOPOrdemProducao aberturaMultiOPOrdemProducao : example.getOrdensProducao()) {
		        hql.append(" and exists ( ");
		        hql.append(" \tselect 1 from AberturaMultiOPOrdemProducao aop ");
		        hql.append(" \twhere aop.abertura = amop ");
		        hql.append(" \tand aop.ordemProducao.id = ? ");
		        parameters.add(aberturaMultiOPOrdemProducao.getOrdemProducao().getIdOrdemProducao());
		        hql.append(" ) ");
	        }
		}
		
		List<AberturaMultiOP> result = dao.query(hql.toString(), parameters.toArray());

		// necessário inicializar a lista de ordens de produção como string
		for (AberturaMultiOP aberturaMultiOP : result) {
			// The formatted strings of the operation and location are built here so their data is
			// read before the list is returned; refreshOrdensProducoesAsString then rebuilds the
			// text form of the order list.
			dao.initialize(aberturaMultiOP.getOperacaoEstoque().toFormattedString());
			dao.initialize(aberturaMultiOP.getLocalizacaoEstoque().toFormattedString());
			aberturaMultiOP.refreshOrdensProducoesAsString();
		}
		
		return result;
	
	}

	/**
	 * Método que garante que somente a abertura de multiOP passada como parâmetro será carregada.
	 * Ou seja, não será feito o 'load' de operação de estoque, locais de estoque que não são 
	 * pertencentes a esta abertura.
	 */
	public AberturaMultiOP load(Integer idAberturaMultiOP) {

		// inicialização convencional
		AberturaMultiOP abertura = this.dao.get(AberturaMultiOP.class, idAberturaMultiOP);
		// If get finds nothing, initialize returns at once and load returns null.
		this.initialize(abertura);
		
		return abertura;
		
	}
	
	private void initialize(AberturaMultiOP abertura) {
		
		if (abertura == null){
			return;
		}
		
		dao.initialize(abertura.getEmpresa());
		
		// The operation must be loaded before its destination location is read from it.
		dao.initialize(abertura.getOperacaoEstoque());
		dao.initialize(abertura.getOperacaoEstoque().getLocalizacaoDestino());
		
		dao.initialize(abertura.getLocalizacaoEstoque());
		
		// An order's component-list version may be absent and is skipped when null; the order, its
		// article and its type are always loaded.
		for (AberturaMultiOPOrdemProducao aberturaOP : abertura.getOrdensProducao()) {
			
			if (aberturaOP.getListaComponenteVersao() != null) {
				dao.initialize(aberturaOP.getListaComponenteVersao().toFormattedString());
			}
			
			dao.initialize(aberturaOP.getOrdemProducao().toFormatedString());
			
			dao.initialize(aberturaOP.getOrdemProducao().getArtigo());
			dao.initialize(aberturaOP.getOrdemProducao().getTipoOrdemProducao());
		}

		for (AberturaMultiOPNecessidade necessidade : abertura.getNecessidades()) {

			if (necessidade.getComponenteItem() != null) {
				dao.initialize(necessidade.getComponenteItem());  // deve inicializar antes de recuperar o versao
				dao.initialize(necessidade.getComponenteItem().getVersao());
			}
			
			dao.initialize(necessidade.getUnidadePrevisao());
			
			dao.initialize(necessidade.getProduto());
			dao.initialize(necessidade.getProduto().getUnidadeMedida());
			dao.initialize(necessidade.getProduto().getUnidadeMedidaGerencial());

			for (AberturaMultiOPItem item : necessidade.getItens()) {
				
				dao.initialize(item.getOperacaoEstoque());
				dao.initialize(item.getOperacaoEstoque().getLocalizacaoOrigem());
				
				dao.initialize(item.getLocalizacaoEstoque());
				
				dao.initialize(item.getProduto());
				dao.initialize(item.getProduto().getUnidadeMedida());
				dao.initialize(item.getProduto().getUnidadeMedidaGerencial());
				
				// Batches without a value are skipped; otherwise the initializer is chosen by the
				// kind of batch.
				Batch batch = item.getBatch();
				if (batch != null) {
					BatchInitializerFactory.getInitializer(batch).initialize(batch);
				}
				
			}
			
		}
		
	}

	/**
	 * Returns the orders still linked to this abertura in the database but no longer in its
	 * in-memory list: stored orders 1, 2, 3 and a list holding 1 and 3 give order 2. With an empty
	 * list, every stored order is returned.
	 */
	public List<OrdemProducao> queryOrdensProducaoRemovidas(AberturaMultiOP abertura) {

		StringBuilder hql = new StringBuilder(); 
		List<Object> parameters = new ArrayList<>();

		hql.append(" select orpr ");
		hql.append(" from AberturaMultiOP amop ");
		hql.append(" inner join amop.ordensProducao aop ");
		hql.append(" inner join aop.ordemProducao orpr ");
		hql.append(" where amop.id = ? "); 

		parameters.add(abertura.getIdAberturaMultiOP());
		
		for (AberturaMultiOPOrdemProducao aberturaMultiOPOrdemProducao : abertura.getOrdensProducao()) {
			
			// Each kept order adds one exclusion, so the query grows with the size of the list.
			hql.append(" and orpr.id <> ? ");
			parameters.add(aberturaMultiOPOrdemProducao.getOrdemProducao().getIdOrdemProducao());
			
		}
		
		List<OrdemProducao> result = dao.query(hql.toString(), parameters.toArray());
		
		return result;
	}

	public boolean aberturaMultiOPExists(OrdemProducao ordemProducao) {
		
		StringBuilder hql = new StringBuilder(); 
		List<Object> parameters = new ArrayList<>();

		hql.append(" select count(orpr.id) ");
		hql.append(" from AberturaMultiOP amop ");
		hql.append(" inner join amop.ordensProducao aop ");
		hql.append(" inner join aop.ordemProducao orpr ");
		hql.append(" where aop.ordemProducao.id = ? "); 

		parameters.add(ordemProducao.getIdOrdemProducao());
		
		// A null or zero count both mean the order belongs to no multi-OP abertura.
		Number result = (Number) dao.uniqueResult(hql.toString(), parameters.toArray());
		
		return (result != null) && (result.intValue() > 0);
		
		
	}
	
}
