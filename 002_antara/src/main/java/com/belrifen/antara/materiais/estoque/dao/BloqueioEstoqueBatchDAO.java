/*
 * Reads and saves stock-block batch records, and works out current stock balances for one block
 * item. Reads load or query the block and then force-load the associations that callers need. Both
 * balance searches build the same movement filter from the item: production order first, then
 * volume, then batch. They keep only groups whose signed quantity is above zero.
 * pesquisaSaldoLocal adds up the quantities per product and unit. pesquisaLocaisComSaldo returns
 * the locations that still hold a balance.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.materiais.estoque.domain.BloqueioEstoqueBatch;
import com.belrifen.antara.materiais.estoque.domain.BloqueioEstoqueBatchItem;
import com.belrifen.antara.materiais.estoque.domain.BloqueioEstoqueBatchProduto;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class BloqueioEstoqueBatchDAO {

	@Resource
	private DaoManager dao;
	
	@Resource
	private UnidadeMedidaBO unidadeMedidaBO;
	
	@Resource
	private LocalizacaoEstoqueBO localizacaoEstoqueBO;
	
	/**
	 * Saves the given bean through the DaoManager and returns that same instance to the caller.
	 */
	public BloqueioEstoqueBatch salvar(BloqueioEstoqueBatch bean) {
		dao.save(bean);
		return bean;
	}
	
	/**
	 * Each block found by example has its client and its blocking and unblocking employees
	 * initialized before the list is returned.
	 */
	public List<BloqueioEstoqueBatch> query(BloqueioEstoqueBatch example){
		final List<BloqueioEstoqueBatch> query = dao.queryByExample( BloqueioEstoqueBatch.class , example ,
				new String[] {
					"idBloqueioEstoqueBatch"
				});
		for (BloqueioEstoqueBatch bloqueioEstoqueBatch : query) {
			this.dao.initialize(bloqueioEstoqueBatch);
			this.dao.initialize(bloqueioEstoqueBatch.getCliente());
			this.dao.initialize(bloqueioEstoqueBatch.getFuncionarioBloqueio());
			this.dao.initialize(bloqueioEstoqueBatch.getFuncionarioDesbloqueio());
		}
		return query;
	}
	
	/**
	 * Initializes a much wider graph than query: the company, the items, and for each item its
	 * order, batch, volume and both units.
	 */
	public BloqueioEstoqueBatch load(Integer idBloqueioEstoqueBatch) {
		final BloqueioEstoqueBatch bloqueioEstoqueBatch = dao.load(BloqueioEstoqueBatch.class, idBloqueioEstoqueBatch);
		this.dao.initialize(bloqueioEstoqueBatch);
		this.dao.initialize(bloqueioEstoqueBatch.getCliente());
		this.dao.initialize(bloqueioEstoqueBatch.getFuncionarioBloqueio());
		this.dao.initialize(bloqueioEstoqueBatch.getFuncionarioDesbloqueio());
		this.dao.initialize(bloqueioEstoqueBatch.getEmpresa());
		this.dao.initialize(bloqueioEstoqueBatch.getItens());
		// The formatting calls on the order, order type, batch and volume walk those objects while
		// the data is being loaded here.
		for (BloqueioEstoqueBatchItem item : bloqueioEstoqueBatch.getItens()) {
			this.dao.initialize(item);
			// Only the production order is null-checked here; its type is reached without a check.
			if(item.getOrdemProducao() != null) {
				this.dao.initialize(item.getOrdemProducao().toFormatedString());
				this.dao.initialize(item.getOrdemProducao().getEmpresa());
				this.dao.initialize(item.getOrdemProducao().getLetraAno());
				this.dao.initialize(item.getOrdemProducao().getTipoOrdemProducao().toFormattedString());
				this.dao.initialize(item.getOrdemProducao().getAnimalBase());				
			}
			if(item.getBatch() != null) {
				this.dao.initialize(item.getBatch().toFormattedString());				
			}
			if(item.getVolume() != null) {
				this.dao.initialize(item.getVolume().toFormatedString());
			}
			this.dao.initialize(item.getUnidadeMedida());
			this.dao.initialize(item.getUnidadeMedidaGer());
		}	
		return bloqueioEstoqueBatch;
	}
	
	/**
	 * Pesquisa o saldo atual do produto independente do local em que ele está
	 */
	public List<BloqueioEstoqueBatchProduto> pesquisaSaldoLocal( final BloqueioEstoqueBatchItem item ){
		final HQLBuilder hql = new HQLBuilder();
		// Signed sum: a movement whose dmMovimento is 'E' adds, and any other code subtracts. For
		// example, entries of 10 and 4 and one exit of 6 give 8.
		hql.append("select sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("	ELSE -moes.qtMovimento END) as qtEstoque ");
		hql.append(", unme.idUnidadeMedida as idUnidadeMedida ");
		hql.append(", sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("	ELSE -moes.qtMovimentoGer END) as qtEstoqueGer ");
		hql.append(", unmg.idUnidadeMedida as idUnidadeMedidaGer ");
		hql.append(", prod.cdProduto as cdProduto ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.produto prod ");
		hql.append("inner join prod.unidadeMedida unme ");
		hql.append("inner join prod.unidadeMedidaGerencial unmg ");
		hql.append("inner join moes.batch as batc ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa as empr ");
		hql.append("left join batc.ordemProducao orpr ");
		hql.append("left join batc.volume volu ");
		hql.append("where moes.dmAtualizaQtde = 'S' ");
		hql.append("and moes.dmSituacao = 'N' ");
		hql.append("and prod.dmControlaEstoque = 'S' ");
		// The balance is taken as of today, so movements dated in the future are excluded.
		hql.append("and moes.dtMovimento <= :dtSaldo ", new LocalDate() );
		hql.append("and empr.cdEmpresa = :cdEmpresa ", item.getBloqueioEstoqueBatch().getEmpresa().getCdEmpresa() );
		// The production order takes precedence over the volume, and the volume over the batch.
		// When neither the order nor the volume is set, the item's batch must be present.
		if(item.getOrdemProducao() != null) {
			hql.append("and orpr.idOrdemProducao = :idOrdemProducao ", item.getOrdemProducao().getIdOrdemProducao() );
		} else if( item.getVolume() != null ) {
			hql.append("and volu.idVolume = :idVolume ", item.getVolume().getIdVolume() ); 
		} else {
			hql.append("and batc.idBatch = :idBatch ", item.getBatch().getIdBatch() );
		}
		// There is no location in the grouping, so a product's quantities from every location of
		// the company are added together.
		hql.append("group by unme.idUnidadeMedida ");
		hql.append(", unmg.idUnidadeMedida ");
		hql.append(", prod.cdProduto ");
		// The HAVING clause drops groups whose balance is zero or negative.
		hql.append("having sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			ELSE -moes.qtMovimento END) > 0.0 ");
		
		
		final List<SaldoProdutoDTO> saldos = dao.namedQuery(SaldoProdutoDTO.class, hql.toString(), hql.toNamedParameters() );
		
		final List<BloqueioEstoqueBatchProduto> produtos = new ArrayList<>();
		
		for (SaldoProdutoDTO saldoProdutoDTO : saldos) {
			BloqueioEstoqueBatchProduto bloqueioProduto = new BloqueioEstoqueBatchProduto();
			// The product is loaded by its code, and both units are fetched by id through
			// unidadeMedidaBO. The principal and managerial quantities are copied unchanged.
			bloqueioProduto.setProduto( dao.load(Produto.class, saldoProdutoDTO.getCdProduto() ));
			bloqueioProduto.setUnidadeMedida( unidadeMedidaBO.get( saldoProdutoDTO.getIdUnidadeMedida()) );
			bloqueioProduto.setUnidadeMedidaGer( unidadeMedidaBO.get( saldoProdutoDTO.getIdUnidadeMedidaGer()) );
			bloqueioProduto.setQtPrincipal(saldoProdutoDTO.getQtEstoque());
			bloqueioProduto.setQtGerencial(saldoProdutoDTO.getQtEstoqueGer());
			produtos.add( bloqueioProduto );
		}
		
		return produtos;
	}
	
	/**
	 * Uses the same item filter and positive-balance rule as pesquisaSaldoLocal. Here there is no
	 * company or product condition, so the balance of each location is summed over all products.
	 */
	public List<LocalizacaoEstoque> pesquisaLocaisComSaldo( final BloqueioEstoqueBatchItem item ) {
		final HQLBuilder hql = new HQLBuilder();
		hql.append("select loes ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.batch as batc ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa as empr ");
		hql.append("left join batc.ordemProducao orpr ");
		hql.append("left join batc.volume volu ");
		hql.append("where moes.dmAtualizaQtde = 'S' ");
		hql.append("and moes.dmSituacao = 'N' ");
		hql.append("and moes.dtMovimento <= :dtSaldo ", new LocalDate() );
		if(item.getOrdemProducao() != null) {
			hql.append("and orpr.idOrdemProducao = :idOrdemProducao ", item.getOrdemProducao().getIdOrdemProducao() );
		} else if(item.getVolume() != null) {
			hql.append("and volu.idVolume = :idVolume ", item.getVolume().getIdVolume() );
		} else {
			hql.append("and batc.idBatch = :idBatch ", item.getBatch().getIdBatch() );
		}
		// The entity loes is selected next to an aggregate, so every one of its mapped columns
		// must be grouped. createGroupByForBean builds that list for the alias.
		hql.append("group by ").append( dao.createGroupByForBean( LocalizacaoEstoque.class , "loes") );
		hql.append(" having sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			ELSE -moes.qtMovimento END) > 0.0 ");
		return dao.namedQuery(
				hql.toString(),
				hql.toNamedParameters());
	}
}
