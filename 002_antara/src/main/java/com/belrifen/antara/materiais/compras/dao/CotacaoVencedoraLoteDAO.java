/*
 * Reads and updates purchase quotations that belong to sent lots and have no supplier offer
 * flagged 'S' in dmVencedora, scoped to one company. queryCotacaoView lists those quotations,
 * queryRequisicoes adds the earliest requisition date for a chosen set of quotation ids, and
 * queryCotacaoFornecedorView lists the supplier offers on the same quotations for one economic
 * index. atualizaCotacaoVencedora then marks a chosen offer as the winner. The two listing queries
 * share the same company, lot, situation and no-winner filters, so their rows cover the same set
 * of quotations. All database access goes through the injected DaoManager.
 */
package com.belrifen.antara.materiais.compras.dao;

import com.belrifen.antara.enums.SituacaoCotacaoFornecedor;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedor;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedorVencedoraView;
import com.belrifen.antara.materiais.compras.domain.CotacaoVencedoraLoteCotacaoView;
import com.belrifen.antara.materiais.compras.domain.ItemRequisicaoCotacaoView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraRepository
public class CotacaoVencedoraLoteDAO {

	/**
	 * Injected DaoManager that runs every query in this class and the load and save in
	 * atualizaCotacaoVencedora.
	 */
	@Resource
	private DaoManager dao;
	
	/**
	 * Returns one projected row per quotation in a sent lot (dmEnvio 'S') whose situation is 'A'
	 * and which has no winning offer, ordered by lot number. Each column alias becomes a property
	 * of CotacaoVencedoraLoteCotacaoView. The managerial structure is left-joined, so a quotation
	 * without one still appears with a null nmEstruturaGerencial.
	 */
	@SuppressWarnings("unchecked")
	public List<CotacaoVencedoraLoteCotacaoView> queryCotacaoView(Empresa empresa) 
	{

		HQLBuilder hql = new HQLBuilder();
		hql.append(" select loco.nrLoteCotacao as nrLoteCotacao ");
		hql.append("\t   ,loco.dtGeracao as dtLote ");
		hql.append("\t   ,cota.nrCotacao as nrCotacao ");
		hql.append("\t   ,esge.dsEstruturaGerencial as nmEstruturaGerencial ");
		hql.append(" \t   ,prod.cdProduto as cdProduto ");
		hql.append(" \t   ,prod.nmProduto as nmProduto ");
		hql.append("\t   ,cota.qtCotacao as quantidade ");
		hql.append("\t   ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("\t   ,loco.idLoteCotacao as idLoteCotacao ");
		hql.append("       ,cota.idCotacao as idCotacao ");
		hql.append("       ,cota.txObservacao as txObservacaoCotacao ");
		hql.append(" from LoteCotacao loco ");
		hql.append(" inner join loco.empresa empr ");
		hql.append(" inner join loco.cotacao cota ");
		hql.append(" inner join cota.produto prod ");
		hql.append(" inner join cota.unidadeMedida unme ");
		hql.append(" left join cota.estruturaGerencial esge ");
		// The second argument supplies the value for :cdEmpresa; toNamedParameters() later returns
		// it bound by name, so empresa must not be null.
		hql.append(" where empr.cdEmpresa = :cdEmpresa " , empresa.getCdEmpresa());
        // Drops any quotation that already has an offer flagged 'S', so quotations leave this list
        // once a winner is recorded.
        hql.append(" and not exists(select cota1 from CotacaoFornecedor as cofo1 ");
        hql.append("\t            join cofo1.cotacao as cota1 ");
        hql.append("\t\t        where cota1 = cota and cofo1.dmVencedora = 'S') ");
		hql.append(" and loco.dmEnvio = 'S' ");
		hql.append(" and cota.dmSituacao = 'A' ");
		hql.append(" order by loco.nrLoteCotacao ");
				
		return dao.namedQuery(CotacaoVencedoraLoteCotacaoView.class, hql.toString(), hql.toNamedParameters() );

	}
	
	
	/**
	 * For the given quotation ids, returns the earliest requisition date among the material
	 * requisitions linked to each quotation. It yields one row per quotation that has linked
	 * items, and none for ids without them.
	 */
	@SuppressWarnings("unchecked")
	public List<ItemRequisicaoCotacaoView> queryRequisicoes(Set<Integer> idsCotacoes) {
	
		HQLBuilder hql = new HQLBuilder();
		
		hql.append(" select min(rema.dtRequisicaoMaterial) as dtRequisicao ");
		hql.append("       ,cota.idCotacao as idCotacao ");
		hql.append(" from ItemRequisicaoMaterial itrm ");
		hql.append(" inner join itrm.requisicaoMaterial rema ");
		hql.append(" inner join itrm.cotacaoItemRequisicao coir ");
		hql.append(" inner join coir.cotacao cota ");
		hql.append(" left join rema.pessoa pess ");
		// Always-true condition so the range clause below can be added with a leading "and".
		hql.append(" where 1=1 ");
		
		HQLRangeParser parser = new HQLRangeParser();
		// HQLRangeParser turns the id set into an HQL condition on cota.idCotacao, which
		// parser.hql() returns for appending.
		parser.parse("cota.idCotacao" , idsCotacoes , true);
		hql.append(" and ").append(parser.hql() );
		
		// Grouping by quotation id is what makes min(...) give one earliest date per quotation.
		hql.append(" group by cota.idCotacao ");
		
		return dao.namedQuery(ItemRequisicaoCotacaoView.class, hql.toString() , hql.toNamedParameters() );
		
	}

	/**
	 * Returns the supplier offers on open, winnerless quotations of the company whose indexing
	 * parameter uses the given economic index. Values, taxes, freight and charges come from the
	 * index-specific row idx, and the quotation's own index name is returned alongside.
	 */
	@SuppressWarnings("unchecked")
	public List<CotacaoFornecedorVencedoraView> queryCotacaoFornecedorView(Empresa empresa , IndiceEconomico indice ) {
		
		HQLBuilder hql = new HQLBuilder();

		hql.append(" select forn.cdPessoa as cdFornecedor ");
		hql.append("\t   ,forn.nmFantasia as nmFornecedor ");
		hql.append("\t   ,idx.vlUnitario as vlUnitario ");
		hql.append(" \t   ,cofo.peICMS as peIcms ");
		hql.append(" \t   ,cofo.peIPI as peIpi ");
		hql.append("\t   ,enco.dtEntrega as dtEntrega ");
		hql.append("\t   ,copa.nmCondicaoPagamento as condicaoPagamento ");
		hql.append("\t   ,tifr.nmTipoFrete as tipoFrete ");
		hql.append("\t   ,idx.vlFrete as vlFrete ");
		hql.append("\t   ,idx.vlDespesasAcessorias as vlDespesaAcessoria ");
		hql.append("\t   ,idx.vlSeguro as vlSeguro ");
		hql.append("\t   ,cofo.dmVencedora as dmVencedora ");
		hql.append("\t   ,loco.idLoteCotacao as idLoteCotacao ");
		hql.append(" \t   ,cofo.idCotacaoFornecedor as idCotacaoFornecedor ");
		hql.append("       ,cota.idCotacao as idCotacao ");
		hql.append("       ,coind.nmIndiceEconomico as nmIndiceEconomicoCotacao ");
		// Adds up delivery quantities within each group; since dtEntrega is grouped, two
		// deliveries of 10 and 5 on the same date give one row with 15, while different dates give
		// separate rows.
		hql.append("\t   ,sum(enco.qtCotacao) as qtCotacao ");
		hql.append(" from LoteCotacao loco ");
		hql.append(" inner join loco.empresa empr ");
		hql.append(" inner join loco.cotacao cota ");
		hql.append(" inner join cota.indiceEconomico as coind ");
		hql.append(" inner join cota.produto prod ");
		hql.append(" inner join cota.unidadeMedida unme ");
		hql.append(" inner join cota.cotacoesFornecedores cofo ");
		hql.append(" inner join cofo.entregasCotacoes enco ");
		hql.append(" inner join cofo.cotacoesFornecedoresIdx idx ");
		hql.append(" inner join idx.parametroIndexador pain ");
		hql.append(" inner join pain.indiceEconomico inec ");
		hql.append(" left join cofo.condicaoPagamento copa ");
		hql.append(" left join cofo.tipoFrete tifr ");
		hql.append(" inner join cofo.fornecedor forn ");
		hql.append(" left join cota.estruturaGerencial esge ");
		hql.append(" where empr.cdEmpresa = :cdEmpresa " , empresa.getCdEmpresa());
        hql.append(" and not exists( select cota1 from CotacaoFornecedor as cofo1 ");
        hql.append("\t            join cofo1.cotacao as cota1 ");
        hql.append("\t\t        where cota1 = cota and cofo1.dmVencedora = 'S') ");
        // Binds :idIndice from the given index, so indice must not be null.
        hql.append(" and inec.idIndiceEconomico = :idIndice " , indice.getIdIndiceEconomico());
		hql.append(" and loco.dmEnvio = 'S' ");
		hql.append(" and cota.dmSituacao = 'A' ");
		// Lists every non-aggregated selected column, as the aggregate in the select needs.
		hql.append(" group by forn.cdPessoa ,forn.nmFantasia ,idx.vlUnitario ,cofo.peICMS ,cofo.peIPI ,enco.dtEntrega ");
    	hql.append(" ,copa.nmCondicaoPagamento ,tifr.nmTipoFrete ,idx.vlFrete ,idx.vlDespesasAcessorias ");
    	hql.append(" ,idx.vlSeguro ,cofo.dmVencedora ,loco.idLoteCotacao ,cofo.idCotacaoFornecedor, cota.idCotacao ");
    	hql.append(" ,coind.nmIndiceEconomico ");
		
		return dao.namedQuery(CotacaoFornecedorVencedoraView.class, hql.toString(), hql.toNamedParameters() );
		
	}


	/**
	 * Loads the offer by the id carried in the view, sets its dmVencedora to the VENCEDORA value
	 * and saves it. It works on a single offer and does not touch the other offers of the same
	 * quotation.
	 */
	public void atualizaCotacaoVencedora(CotacaoFornecedorVencedoraView view) 
	{
		CotacaoFornecedor cotacaoFornecedor = dao.get(CotacaoFornecedor.class, view.getIdCotacaoFornecedor() );
		cotacaoFornecedor.setDmVencedora( SituacaoCotacaoFornecedor.VENCEDORA.getValue() );
		dao.save(cotacaoFornecedor);
	}

	
}
