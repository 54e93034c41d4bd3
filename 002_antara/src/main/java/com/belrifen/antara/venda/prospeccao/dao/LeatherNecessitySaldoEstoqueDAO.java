/*
 * Builds the per-product balance rows of a leather necessity and stores them. Three reads produce
 * rows from live data for the necessity's company: net stock outside open production orders,
 * remaining quantities of open leather purchase order items, and each opening item's share of the
 * stock already held by its open production order. The first two reads tag their rows with the
 * necessity and a balance type so saveSaldos can persist them. Two further reads fetch saved rows
 * back by necessity, optionally narrowed to one product. Two more return one product's
 * work-in-progress quantity, falling back to a zero DTO.
 */
package com.belrifen.antara.venda.prospeccao.dao;

import com.belrifen.antara.enums.TipoSaldoLeatherNecessity;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessity;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityItem;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessitySaldoEstoqueProduto;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityStep;
import com.belrifen.antara.venda.prospeccao.dto.ChemicalWIPQuantityDTO;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class LeatherNecessitySaldoEstoqueDAO {

	@Resource
	private DaoManager dao;
	
	/**
	 * Saves each row in list order inside one transaction by calling saveSaldo; an empty list
	 * saves nothing.
	 */
	@AntaraTransactional
	public void saveSaldos(List<LeatherNecessitySaldoEstoqueProduto> saldosAgrupadosPorProduto) {
		
		for(LeatherNecessitySaldoEstoqueProduto leatherNecessitySaldoEstoqueProduto : saldosAgrupadosPorProduto) {
			saveSaldo(leatherNecessitySaldoEstoqueProduto);
		}
		
	}

	/**
	 * Saves a single row and has no transaction annotation of its own, so when called directly it
	 * runs in whatever transaction the caller has.
	 */
	public void saveSaldo(LeatherNecessitySaldoEstoqueProduto leatherNecessitySaldoEstoqueProduto) {
		dao.save(leatherNecessitySaldoEstoqueProduto);
	}
	
	/**
	 * Net stock per product and management unit for the necessity's company. It counts only
	 * movements with situation 'N' and dmAtualizaQtde 'S', of stock-controlled products in
	 * category 'C', dated up to today. A movement with dmMovimento 'E' is added and any other
	 * movement is subtracted, so entries of 10 and 5 with an exit of 3 give 12.
	 */
	public List<LeatherNecessitySaldoEstoqueProduto> pesquisaSaldoEstoquePorProdutoSemWIP(LeatherNecessity leatherNecessity) {
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select prod.cdProduto as cdProduto ");
		
		hql.append(", umge.idUnidadeMedida as idUnidadeMedida ");
		
		hql.append(", SUM(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ELSE -moes.qtMovimentoGer END) as qtEstoque ");
		
		hql.append("from MovimentoEstoque moes ");
		
		hql.append("inner join moes.batch batc ");
		
		hql.append("inner join moes.produto prod ");
		
		hql.append("inner join moes.localizacaoEstoque loes ");
		
		hql.append("inner join loes.empresa empr ");
		
		hql.append("inner join prod.unidadeMedidaGerencial umge ");
		
		hql.append("where moes.dmSituacao = 'N' ");
		
		hql.append("and moes.dmAtualizaQtde = 'S' ");
		
		hql.append("and prod.dmControlaEstoque = 'S' ");
		
		hql.append("and prod.dmCategoriaProduto = 'C' ");
		
		// Leaves out movements of any batch that an AberturaOP points to when that opening's
		// production order has situation '0'; stock in other batches still counts.
		hql.append("and not exists( from AberturaOP abop ");
		hql.append("	where abop.ordemProducaoBatch.idBatch = batc.idBatch  ");
		hql.append("	and abop.ordemProducao.dmSituacao = '0' ) ");
		
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", leatherNecessity.getEmpresa().getCdEmpresa());
		
		hql.append("and moes.dtMovimento <= :dtEstoque ");		
		// Today's date in the default time zone; movements dated after today are not counted.
		parameters.put("dtEstoque",  new LocalDate());
		
		hql.append("group by prod.cdProduto "); 
		
		hql.append(", umge.idUnidadeMedida ");
		
		// Drops products whose net balance is zero or negative, so a product with 5 in and 5 out
		// yields no row.
		hql.append("having SUM(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ELSE -moes.qtMovimentoGer END) > 0.0 ");
		
		List<LeatherNecessitySaldoEstoqueProduto> saldos = dao.namedQuery(LeatherNecessitySaldoEstoqueProduto.class, hql.toString(), parameters);
		
		// The query fills only the selected columns, so each row is tied to the necessity and
		// marked STOCK here before it can be saved.
		for(LeatherNecessitySaldoEstoqueProduto leatherNecessitySaldoEstoqueProduto : saldos) {
			leatherNecessitySaldoEstoqueProduto.setLeatherNecessity(leatherNecessity);
			leatherNecessitySaldoEstoqueProduto.setTipoSaldo(TipoSaldoLeatherNecessity.STOCK);
		}
		
		return saldos;
		
	}
	
	/**
	 * One row per open ('0') purchase item of the company, not grouped, ordered by product and
	 * then by expected arrival. The remaining quantity is the ordered amount minus the sum of the
	 * item's 'R' movements. Coalesce makes an item with no such movement count in full. An item
	 * ordered at 100 with movements of 30 and 20 gives 50. Rows are not filtered on that remaining
	 * amount.
	 */
	public List<LeatherNecessitySaldoEstoqueProduto> pesquisaPedidosAbertos(LeatherNecessity leatherNecessity) {
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		    
		hql.append("select prod.cdProduto as cdProduto ");
		
		hql.append(", unme.idUnidadeMedida as idUnidadeMedida ");
		
		hql.append(", ipcc.dtPrevistaChegada as dtPrevisaoEstoque ");
		
		hql.append(", ipcc.qtItemPedidoCompraCouro - coalesce((select SUM( movi.qtMovimento ) from MovimentoPedidoCompraCouro movi ");
		hql.append("                                                    where movi.dmTipoMovimento = 'R' ");
		hql.append("                                                    and movi.itemPedidoCompraCouro.idItemPedidoCompraCouro = ipcc.idItemPedidoCompraCouro ), 0.0) as qtEstoque ");
		
		hql.append("from ItemPedidoCompraCouro ipcc ");
		hql.append("inner join ipcc.pedidoCompraCouro pedi ");
		hql.append("inner join pedi.empresa empr ");
		hql.append("inner join ipcc.produto prod ");
		hql.append("inner join ipcc.unidadeMedida unme ");
		
		hql.append("where 1=1 ");
		hql.append("and ipcc.dmSituacao = '0' ");
		
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", leatherNecessity.getEmpresa().getCdEmpresa());
		
		hql.append("order by prod.cdProduto, ipcc.dtPrevistaChegada ");
		
		List<LeatherNecessitySaldoEstoqueProduto> pedidosAbertos = dao.namedQuery(LeatherNecessitySaldoEstoqueProduto.class, hql.toString(), parameters);
		
		// Marks each row INCOMING and links it to the necessity.
		for(LeatherNecessitySaldoEstoqueProduto leatherNecessitySaldoEstoqueProduto : pedidosAbertos) {
			leatherNecessitySaldoEstoqueProduto.setLeatherNecessity(leatherNecessity);
			leatherNecessitySaldoEstoqueProduto.setTipoSaldo(TipoSaldoLeatherNecessity.INCOMING);
		}
		
		return pedidosAbertos;
		
	}
	
	/**
	 * One row per item of each opening on an open ('0') production order of the company. Each row
	 * carries the opening item's product, the order's product and the order type's
	 * aplicarNomenclatorNoWIP flag.
	 */
	public List<LeatherNecessitySaldoEstoqueProduto> pesquisaSaldoWIPProdutoAberturaOP(LeatherNecessity leatherNecessity) {

		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select prod.cdProduto as cdProdutoAbertura ");
		hql.append(", prodOP.cdProduto as cdProduto ");		
		hql.append(", tiop.aplicarNomenclatorNoWIP as tipoOPPermiteNomenclator ");
		
		// qtEstoque is the item's share of the items total over all openings of the same order,
		// times the net stock of that order's batches that have an opening, dated up to today. An
		// item of 20 in openings totalling 80, with 40 held by the order, gives 0.25 × 40 = 10.
		hql.append(", (iaop.quantidadeGer/ (select sum( ia.quantidadeGer ) from AberturaOP a  ");
		hql.append("	    inner join a.itensAbertura ia ");
		hql.append("	    where a.idOrdemProducao = abop.idOrdemProducao))  * ");
		hql.append("	    (select sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ELSE -moes.qtMovimentoGer END)  ");
		hql.append("		        from MovimentoEstoque moes ");
		hql.append("		        inner join moes.localizacaoEstoque loes ");
		hql.append("		        inner join loes.empresa empr ");
		hql.append("		        inner join moes.batch batc ");
		hql.append("		        inner join batc.ordemProducao orpr ");
		hql.append("		        where moes.dmSituacao = 'N' ");
		hql.append("		        and moes.dmAtualizaQtde = 'S' ");
		
		hql.append("		        and orpr.idOrdemProducao = 	op.idOrdemProducao ");
		hql.append("		        and exists( from AberturaOP abop where abop.ordemProducaoBatch.idBatch = batc.idBatch ) ");
		
		hql.append("		        and empr.cdEmpresa = :cdEmpresa "); 

		hql.append("		        and moes.dtMovimento <= :dtFotoEstoque ) as qtEstoque ");
		parameters.put("dtFotoEstoque", new LocalDate());
		
		hql.append("from ItemAberturaOP iaop ");
		
		hql.append("inner join iaop.produto prod ");
		hql.append("inner join iaop.aberturaOP abop ");
		hql.append("inner join abop.ordemProducao op ");
		hql.append("inner join op.tipoOrdemProducao tiop ");
		hql.append("inner join op.produto prodOP ");
		
		hql.append("where 1=1 ");
		
		hql.append("and op.dmSituacao = '0' ");
		
		hql.append("and op.empresa.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", leatherNecessity.getEmpresa().getCdEmpresa());
		
		hql.append("order by prod.cdProduto ");
		
		// Unlike the STOCK and INCOMING reads, these rows are returned without the necessity or a
		// balance type set.
		List<LeatherNecessitySaldoEstoqueProduto> saldosWIP = dao.namedQuery(LeatherNecessitySaldoEstoqueProduto.class, hql.toString(), parameters);
		
		return saldosWIP;
		
	}
	
	/**
	 * Saved rows of one product under the item's necessity, reached through item, step and
	 * necessity, so every link in that chain must be non-null. Returns one row per saved balance
	 * of that product, or an empty list.
	 */
	public List<LeatherNecessitySaldoEstoqueProduto> buscaSaldosProdutos(LeatherNecessityItem leatherNecessityItem) {

		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select sapr ");
		hql.append("from LeatherNecessitySaldoEstoqueProduto sapr ");		
		hql.append("inner join sapr.leatherNecessity lene ");
		
		hql.append("where 1=1 ");
		
		hql.append("and lene.idLeatherNecessity = :idLeatherNecessity ");
		
		LeatherNecessityStep step = leatherNecessityItem.getLeatherNecessityStep();
		
		LeatherNecessity leatherNecessity = step.getLeatherNecessity();
		
		parameters.put("idLeatherNecessity", leatherNecessity.getIdLeatherNecessity());
		
		hql.append("and sapr.cdProduto = :cdProduto ");
		
		Produto produto = leatherNecessityItem.getProduto();
		
		parameters.put("cdProduto", produto.getCdProduto());
		
		
		// Without a result class the query returns whole saved entities rather than column
		// projections.
		List<LeatherNecessitySaldoEstoqueProduto> saldos = dao.namedQuery(hql.toString(), parameters);
		
		return saldos;
		
	}
	
	/**
	 * All saved rows of a necessity, looked up by its id, in no set order.
	 */
	public List<LeatherNecessitySaldoEstoqueProduto> buscaSaldoProdutosPorNecessity(Integer idLeatherNecessity) {
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select sapr ");
		hql.append("from LeatherNecessitySaldoEstoqueProduto sapr ");		
		hql.append("inner join sapr.leatherNecessity lene ");		
		hql.append("where 1=1 ");		
		hql.append("and lene.idLeatherNecessity = :idLeatherNecessity ");
		parameters.put("idLeatherNecessity", idLeatherNecessity);
		
		
		List<LeatherNecessitySaldoEstoqueProduto> saldos = dao.namedQuery(hql.toString(), parameters);
		
		return saldos;
		
	}
	
	/**
	 * WIP quantity of the item's product: the net valid movements, up to today, of batches that
	 * have an opening and belong to an open ('0') production order of that product with a weighing
	 * whose dtAtualizacao is set. Grouping by the single filtered product gives at most one row.
	 * When there is no row, a zero DTO is returned instead of null.
	 */
	public ChemicalWIPQuantityDTO buscaSaldoWIPComPesagemEfetivada(LeatherNecessityItem leatherNecessityItem) {
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select prod.cdProduto as cdProduto ");
		hql.append(",sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ELSE -moes.qtMovimentoGer END) as qtWIP ");
		
		hql.append("from MovimentoEstoque moes ");
		
		hql.append("inner join moes.localizacaoEstoque loes ");
		hql.append("inner join loes.empresa empr ");
		hql.append("inner join moes.batch batc ");
		
		hql.append("inner join batc.ordemProducao orpr ");
		hql.append("inner join orpr.produto prod ");
		
		hql.append("where moes.dmSituacao = 'N' ");
		hql.append("and moes.dmAtualizaQtde = 'S' ");
		hql.append("and orpr.dmSituacao = '0' ");
		
		hql.append("and empr.cdEmpresa = :cdEmpresa "); 
		parameters.put("cdEmpresa", leatherNecessityItem.getLeatherNecessityStep().getLeatherNecessity().getEmpresa().getCdEmpresa());
		
		hql.append("and moes.dtMovimento <= :dtEstoque ");
		parameters.put("dtEstoque", new LocalDate());
		
		hql.append("and prod.cdProduto = :cdProduto ");
		parameters.put("cdProduto", leatherNecessityItem.getProduto().getCdProduto());
		
		hql.append("and exists( from AberturaOP abop ");
		hql.append("	where abop.ordemProducaoBatch.idBatch = batc.idBatch ) ");
		
		hql.append("and exists( from PesagemOrdemProducao peop ");
		hql.append("	inner join peop.pesagem pesa ");
		hql.append("	where peop.ordemProducao.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append("	and pesa.dtAtualizacao is not null) ");
		
		hql.append("group by prod.cdProduto ");
		
		hql.append("order by prod.cdProduto ");
		
		List<ChemicalWIPQuantityDTO> result = dao.namedQuery(ChemicalWIPQuantityDTO.class, hql.toString(), parameters);
		
		if(CollectionsUtil.isNotEmpty(result))
			return result.get(0);
		
		return criaChemicalWIPZerado(leatherNecessityItem);		
		
	}

	/**
	 * Fallback result so both WIP lookups always return a DTO: the item's product code with qtWIP
	 * 0.
	 */
	private ChemicalWIPQuantityDTO criaChemicalWIPZerado(LeatherNecessityItem leatherNecessityItem) {
		ChemicalWIPQuantityDTO dto = new ChemicalWIPQuantityDTO();
		dto.setCdProduto(leatherNecessityItem.getProduto().getCdProduto());
		dto.setQtWIP(0D);
		
		return dto;
	}
	
	/**
	 * Same as buscaSaldoWIPComPesagemEfetivada, except the production order qualifies by having
	 * any ConsumoMisturaItem rather than a weighing with dtAtualizacao set.
	 */
	public ChemicalWIPQuantityDTO buscaSaldoWIPComMisturaEfetivada(LeatherNecessityItem leatherNecessityItem) {
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select prod.cdProduto as cdProduto ");
		hql.append(",sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ELSE -moes.qtMovimentoGer END) as qtWIP ");
		
		hql.append("from MovimentoEstoque moes ");
		
		hql.append("inner join moes.localizacaoEstoque loes ");
		hql.append("inner join loes.empresa empr ");
		hql.append("inner join moes.batch batc ");
		
		hql.append("inner join batc.ordemProducao orpr ");
		hql.append("inner join orpr.produto prod ");
		
		hql.append("where moes.dmSituacao = 'N' ");
		hql.append("and moes.dmAtualizaQtde = 'S' ");
		hql.append("and orpr.dmSituacao = '0' ");
		
		hql.append("and empr.cdEmpresa = :cdEmpresa "); 
		parameters.put("cdEmpresa", leatherNecessityItem.getLeatherNecessityStep().getLeatherNecessity().getEmpresa().getCdEmpresa());
		
		hql.append("and moes.dtMovimento <= :dtEstoque ");
		parameters.put("dtEstoque", new LocalDate());
		
		hql.append("and prod.cdProduto = :cdProduto ");
		parameters.put("cdProduto", leatherNecessityItem.getProduto().getCdProduto());
		
		hql.append("and exists( from AberturaOP abop ");
		hql.append("	where abop.ordemProducaoBatch.idBatch = batc.idBatch ) ");
		
		hql.append("and exists( from ConsumoMisturaItem comit ");
		hql.append("	where comit.ordemProducao.idOrdemProducao = orpr.idOrdemProducao) ");
		
		hql.append("group by prod.cdProduto ");
		
		hql.append("order by prod.cdProduto ");
		
		List<ChemicalWIPQuantityDTO> result = dao.namedQuery(ChemicalWIPQuantityDTO.class, hql.toString(), parameters);
		
		if(CollectionsUtil.isNotEmpty(result))
			return result.get(0);
		
		return criaChemicalWIPZerado(leatherNecessityItem);		
		
	}
	
}
