/*
 * Serves a sales-returns report along with two lookups used beside it. queryDevolucoes lists,
 * without aggregation, each indexed value row of supplier-note items whose operation is a return,
 * with product, emitter, units and nature of operation. It restricts those rows to one economic
 * index, an issue-date window and optional code ranges. buscaPrimeiroRepresentante picks one
 * representative of a customer, and buscaArtigoProduto fetches a product's detail for
 * characteristic id 4, the same characteristic the main query keeps. All three run their HQL
 * through the injected DaoManager; the main query uses named parameters and the lookups use
 * positional ones.
 */
package com.belrifen.antara.venda.faturamento.report.dao;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.report.domain.DevolucaoVendaFilter;
import com.belrifen.antara.venda.faturamento.report.domain.DevolucaoVendaView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLGroupedIdentifierParser;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class DevolucaoVendaDAO {

	@Resource
	private DaoManager dao;
	
	/**
	 * Needs a filter with an economic index and start and end dates; the index is dereferenced
	 * directly.
	 */
	public List<DevolucaoVendaView> queryDevolucoes(DevolucaoVendaFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select   item.qtItem             as qtItem             ");
		hql.append(" 	     , idx.vlIpi              as vlIva              ");  	  
		hql.append(" 	     , idx.vlPrecoUnitario    as vlPrecoUnitario    ");	 
		hql.append(" 	     , idx.vlItem             as vlItem             ");        
		hql.append(" 	     ,prod.cdProduto          as cdProduto          ");        
		hql.append(" 	     ,prod.nmProduto          as nmProduto          ");        
		hql.append(" 	     ,nofo.dtEmissao          as dtEmissao          ");        
		hql.append(" 	     ,emit.cdPessoa           as cdPessoa           ");        
		hql.append(" 	     ,emit.nmRazaoSocial      as nmRazaoSocial      ");        
		hql.append(" 	     ,item.qtItemGerencial    as qtItemGerencial    ");        
		hql.append(" 	     ,unme.cdUnidadeMedida    as cdUnidadeMedida    ");        
		hql.append(" 	     ,unmg.cdUnidadeMedida    as cdUnidadeMedidaGer ");        
		hql.append(" 	     ,naop.cdNaturezaOperacao as cdNaturezaOperacao ");        
		hql.append(" 	     ,itna.sqItemNatureza     as sqItemNatureza     ");     
		hql.append(" 	     ,itna.nmItemNatureza     as nmItemNatureza     ");   
		hql.append(" 	     ,nofo.nrNotaFiscalFornecedor     as nrNotaFornecedor     ");  
		hql.append(" 	     ,item.sqItemNotaFornecedor     as sqItemNotaFornecedor     ");  
		// Starting from ItemNotaFornecedorIdx yields one row per item and index row; the index
		// test below narrows this to the chosen index.
		hql.append(" from ItemNotaFornecedorIdx idx   ");                    
        hql.append(" inner join idx.parametroIndexador pain ");                       
        hql.append(" inner join pain.indiceEconomico inec ");                       
        hql.append(" inner join idx.itemNotaFornecedor item ");                      
        hql.append(" inner join item.notaFornecedor nofo ");                         
        hql.append(" inner join item.itemNaturezaOperacao itna ");                   
        hql.append(" inner join itna.naturezaOperacao naop ");                       
        hql.append(" inner join nofo.empresa empr ");                                
        hql.append(" inner join nofo.emitente emit ");                               
        hql.append(" inner join emit.tiposPessoas tipe ");                           
        hql.append(" inner join tipe.grupoPessoa grpe ");                            
        hql.append(" inner join item.produto prod ");                                
        hql.append(" inner join item.unidadeMedida unme ");                          
        hql.append(" inner join item.unidadeMedidaGerencial unmg ");                 
        // Left joins keep products that have no details. The cara test below then keeps those
        // rows, plus rows whose characteristic id is 4.
        hql.append("  left join prod.produtosDetalhes prde ");                        
        hql.append("  left join prde.detalheCaracteristica deca ");                   
        hql.append("  left join deca.caracteristica cara ");       
  
		hql.append(" where itna.dmOperacao = :tipoOperacaoFiscal ");
		parameters.put("tipoOperacaoFiscal", TipoOperacaoFiscal.DEVOLUCAO);
		// Without this test, each other characteristic of a product would repeat the item row.
		hql.append(" and (cara is null or cara.idCaracteristica = 4) ");
		// Only emitters with a person type whose dmTipoPessoa is 'F' are kept, and the group range
		// further down tests the group of that same type row.
		hql.append(" and tipe.dmTipoPessoa = 'F' ");
		
		hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico()
				.getIdIndiceEconomico());
		
		hql.append(" and nofo.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		
		// One parser gathers all the optional ranges. The nature-of-operation filter is built
		// separately because it matches code and item sequence as a pair.
		HQLRangeParser parser = new HQLRangeParser();

		if (StringUtils.isNotEmpty(filter.getCdsNaturezasOperacoes())) {
		    // In each entry, the '/' passed to parse separates the value for
		    // naop.cdNaturezaOperacao from the value for itna.sqItemNatureza; the resulting clause
		    // goes straight into the query.
		    HQLGroupedIdentifierParser groupedHql = new HQLGroupedIdentifierParser(
			    filter.getCdsNaturezasOperacoes(), true, true);
		    groupedHql.parse("naop.cdNaturezaOperacao",
			    "itna.sqItemNatureza", "/");
		    hql.append(" and ").append(groupedHql.hql());
		}

		if (StringUtils.isNotEmpty(filter.getCdsFornecedores())) {
			parser.parse("emit.cdPessoa", filter.getCdsFornecedores(),
					true);
		}

		if (StringUtils.isNotEmpty(filter.getCdsProdutos())) {
			parser.parse("prod.cdProduto", filter.getCdsProdutos(),
					false);
		}

		if (StringUtils.isNotEmpty(filter.getCdsArtigos())) {
			parser.parse("deca.cdDetalheCaracteristica",
					filter.getCdsArtigos(), false);
		}

		if (StringUtils.isNotEmpty(filter.getCdsGruposPessoas())) {
			parser.parse("grpe.cdGrupoPessoa",
					filter.getCdsGruposPessoas(), true);
		}

		if (StringUtils.isNotEmpty(filter.getCdsEmpresas())) {
			parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
		}

		// The conditions from each range parsed above are joined here into a single clause.
		hql.append(" and ").append(parser.hql());

		List<DevolucaoVendaView> namedQuery = dao.namedQuery(DevolucaoVendaView.class, hql.toString(), parameters);
		
		return namedQuery;
	}
	
	/**
	 * Returns the first representative linked to the customer, optionally limited to the given
	 * representative codes, or null when none matches. The query has no order by, so when several
	 * match, the database decides which comes first.
	 */
	public Pessoa buscaPrimeiroRepresentante(Integer cdCliente, String cdsRepresentantes) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select repr ");
		hql.append(" from Pessoa pess ");
		hql.append(" inner join pess.pessoasRepresentantes pere ");
		hql.append(" inner join pere.representante repr ");
		// Positional '?' parameters are filled in the order their values are added to params.
		hql.append(" where pess.cdPessoa = ? ");
		params.add(cdCliente);
		
		if (StringUtils.isNotEmpty(cdsRepresentantes)) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("repr.cdPessoa", cdsRepresentantes, true);
			hql.append(" and ").append(parser.hql());
		}
		
		List<Pessoa> representantes = dao.query(hql.toString(), params.toArray());
		
		if (CollectionsUtil.isNotEmpty(representantes)) {
			return representantes.get(0);
		}
		return null;
	}
	
	/**
	 * Looks up the detail of characteristic id 4 linked to the product with the given code. The
	 * result is read with uniqueResult, so a product is taken to have a single such detail.
	 */
	public DetalheCaracteristica buscaArtigoProduto(String cdProduto) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select deca ");
		hql.append(" from ProdutoDetalhe prde ");
		hql.append(" inner join prde.detalheCaracteristica deca ");
		hql.append(" inner join deca.caracteristica cara ");
		hql.append(" inner join prde.produto prod ");
		hql.append(" where cara.idCaracteristica = 4 ");
		hql.append(" and prod.cdProduto = ? ");
		params.add(cdProduto);
		
		return (DetalheCaracteristica)dao.uniqueResult(hql.toString(), params.toArray());
	}
}
