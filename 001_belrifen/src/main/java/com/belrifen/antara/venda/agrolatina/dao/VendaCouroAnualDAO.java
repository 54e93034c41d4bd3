/*
 * Builds and runs HQL reports of leather sales for a company, economic index and emission-date
 * range. query loads invoiced items split by domestic or foreign country. queryImpostos sums
 * selected taxes for a given set of item ids, staged through a temporary SessionQueryHelper set.
 * queryDespesas loads the realized export expenses per invoice. Every query binds named parameters
 * from the filter and returns rows typed by the class passed to namedQuery.
 */
package com.belrifen.antara.venda.agrolatina.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.venda.agrolatina.report.VendaCouroAnualCrossTab;
import com.belrifen.antara.venda.agrolatina.report.VendaCouroAnualCrossTabImposto;
import com.belrifen.antara.venda.agrolatina.report.VendaCouroAnualFilter;
import com.belrifen.antara.venda.exportacao.domain.DespesaExportacaoRepView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class VendaCouroAnualDAO {
 
  /**
   * Runs the built HQL with its parameter map.
   */
  @Resource
  private DaoManager dao;
  
  /**
   * Used only by queryImpostos to store the item ids that the subquery reads.
   */
  @Resource
  private SessionQueryHelperService sessionQueryHelperService;
  
  /**
   * Loads the invoiced leather items of the period, restricted to the
   * domestic market or to the foreign market.
   */
  public List<VendaCouroAnualCrossTab> query( VendaCouroAnualFilter filter, Boolean isMercadoInterno  ){
 
    // Each condition appended below puts its value here under the same name, so the map and the
    // HQL stay in step.
    HashMap<String, Object> parameters = new HashMap<>();
    StringBuffer hql = new StringBuffer();

    // The aliases name the fields of each returned VendaCouroAnualCrossTab row.
    hql.append("select     nocl.dtEmissao                     as dtEmissao                ");                           
	hql.append("          ,itnc.idItemNotaCliente             as idItemNotaCliente        ");
	hql.append("\t\t  ,nocl.idNotaCliente \t\t\t\t  as idNotaCliente \t\t\t  ");
    hql.append("          ,dcar.nmDetalheCaracteristica       as nmArtigo                 ");                                         
	hql.append("          ,dcga.nmDetalheCaracteristica       as nmGrupoArtigo            ");                             
	hql.append("          ,dcsa.nmDetalheCaracteristica       as agrupacao                ");                             
	hql.append("          ,ufpa.nmPais                        as nmPais                   ");                             
	hql.append("          ,iung.idUnidadeMedida               as idUnidadeMedidaGerencial ");                             
	hql.append("          ,iung.cdUnidadeMedida               as cdUnidadeMedidaGerencial ");                             
	hql.append("          ,iung.nmUnidadeMedida               as nmUnidadeMedidaGerencial ");                             
	hql.append("          ,itum.idUnidadeMedida               as idUnidadeMedidaPrincipal ");                             
	hql.append("          ,itum.cdUnidadeMedida               as cdUnidadeMedidaPrincipal ");                             
	hql.append("          ,itum.nmUnidadeMedida               as nmUnidadeMedidaPrincipal ");                             
	hql.append("          ,unmeProd.idUnidadeMedida           as idUnidadeMedidaProduto   ");                             
	// qtPeca is the quantity in the item's managerial unit (iung), while qtItem is in the item's
	// own unit (itum).
	hql.append("          ,itnc.qtItemGer                     as qtPeca                   ");                             
	hql.append("          ,itnc.qtItem                        as qtItem                   ");                             
	// Monetary values come from itnx rather than the item itself; itnx's index parameter is
	// restricted below to the filter's economic index.
	hql.append("          ,itnx.vlItem                        as vlTotal                  ");                             
	hql.append("          ,itnx.vlFrete                       as vlFrete                  ");                             
	hql.append("          ,itnx.vlDescontoAcrescimo           as vlDescontoAcrescimo      ");                             
	hql.append("          ,itnx.vlDespesasAcessorias          as vlDespesasAcessorias     ");                             
	hql.append("          ,itnx.vlSeguro                      as vlSeguro                 ");                             
    // All joins are inner, so an item missing any linked entity, such as a city, country, product
    // unit or detail, drops out of the result.
    hql.append("from       ItemNotaClienteIdx                 as itnx     ");                           
	hql.append("inner join itnx.parametroIndexador            as pain     ");                           
	hql.append("inner join pain.indiceEconomico               as inec     ");                           
	hql.append("inner join itnx.itemNotaCliente               as itnc     ");                           
	hql.append("inner join itnc.itemNatureza                  as itna     ");                           
	hql.append("inner join itnc.unidadeMedidaGer              as iung     ");                           
	hql.append("inner join itnc.unidadeMedida                 as itum     ");                           
	hql.append("inner join itnc.notaCliente                   as nocl     ");                           
	// The customer's city leads to its state and then its country, whose name decides the domestic
	// or foreign split.
	hql.append("inner join nocl.empresa                       as empr     ");                           
	hql.append("inner join nocl.pessoa                        as pecl     ");                           
	hql.append("inner join pecl.cidade                        as cida     ");                           
	hql.append("inner join cida.unidadeFederativa             as nouf     ");                           
	hql.append("inner join nouf.pais                          as ufpa     ");                           
	hql.append("inner join itnc.produto                       as prod     ");                           
	hql.append("inner join prod.unidadeMedida                 as unmeProd ");                           
	// produtosDetalhes is joined twice as prd1 and prd3, so one alias can be restricted to the
	// article characteristic and the other to the sub-grouping characteristic in the same row.
	hql.append("inner join prod.produtosDetalhes              as prd1     ");                           
	hql.append("inner join prd1.detalheCaracteristica         as dcar     ");                           
	hql.append("inner join dcar.caracteristica                as caar     ");                           
	// nmGrupoArtigo reads from dcga, the parent detail of the article.
	hql.append("inner join dcar.detalheCaracteristicaPai      as dcga     ");                           	
    // Because this is an inner join, articles without a parent detail are excluded.
    hql.append("inner join dcga.caracteristica                as caga     ");
    hql.append("inner join prod.produtosDetalhes              as prd3     ");                           
	hql.append("inner join prd3.detalheCaracteristica         as dcsa     ");                           
	hql.append("inner join dcsa.caracteristica                as casa     ");                           
	// Fixed literal restrictions on product category and invoice situation apply to every call.
	hql.append("where prod.dmCategoriaProduto = 'C' and nocl.dmSituacao = '1' ");
	
	hql.append("  and empr.cdEmpresa = :cdEmpresa  ");
	parameters.put("cdEmpresa",filter.getEmpresa().getCdEmpresa());
	
	hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");
	parameters.put("idIndiceEconomico",filter.getIndiceEmpresa().getIdIndiceEconomico());
	
	// between includes both ends, so invoices dated on dtInicial or dtFinal are counted.
	hql.append("and nocl.dtEmissao between :dtInicial and :dtFinal ");
	parameters.put("dtInicial", filter.getDtInicial());
	parameters.put("dtFinal"  , filter.getDtFinal());

	// These two conditions pin dcar to the article characteristic and dcsa to the sub-grouping,
	// giving nmArtigo and agrupacao their meaning.
	hql.append("  and caar.idCaracteristica      = :idCaracteristicaArtigo ");
	parameters.put("idCaracteristicaArtigo",CaracteristicaEnum.ARTIGO.getIdCaracteristica());	

	hql.append("  and casa.idCaracteristica      = :idCaracteristicaSubAgrupacao ");
	parameters.put("idCaracteristicaSubAgrupacao", CaracteristicaEnum.SUB_AGRUPACAO.getIdCaracteristica());
	
	// isMercadoInterno is unboxed here, so it must be non-null. true keeps the filter's country
	// and false keeps every other country.
	if( isMercadoInterno ){		
		hql.append("  and ufpa.nmPais = :pais ");		
	}else {
		hql.append("  and ufpa.nmPais <> :pais ");		
	}
	// Bound in both branches, because both the equality and the inequality use :pais.
	parameters.put("pais",  filter.getNmPais() );	
	
	
	// The optional filters add a condition and its parameter only when set; a null filter value
	// leaves that dimension unrestricted.
	if( filter.getArtigo() != null ){	
	  hql.append("  and dcar.idDetalheCaracteristica = :idArtigo ");
	  parameters.put("idArtigo",  filter.getArtigo().getIdDetalheCaracteristica()  );	  
	}
	
	if( filter.getGrupoArtigo() != null ){	
  	  hql.append("  and dcga.idDetalheCaracteristica  = :idGrupoArtigo ");
  	  parameters.put("idGrupoArtigo",  filter.getGrupoArtigo().getIdDetalheCaracteristica()  );	    	  	  
	}	
	
	if( filter.getDmOperacao() != null ) {
      hql.append("  and itna.dmOperacao  = :dmOperacao ");
      parameters.put("dmOperacao",  filter.getDmOperacao() );
	}

	
	// Rows come back in emission-date order; items with the same date have no defined order.
	hql.append("order by nocl.dtEmissao ");

    List<VendaCouroAnualCrossTab> result = dao.namedQuery( VendaCouroAnualCrossTab.class,hql.toString(),parameters );

    return result;
    
  }
  
  /**
   * Sums the taxes of the given invoice items, grouped by item and tax code.
   * The item ids are passed through a temporary SessionQueryHelper set.
   */
  public List<VendaCouroAnualCrossTabImposto> queryImpostos( VendaCouroAnualFilter filter, Set<Integer> setIdsItensNotasClientes ){

	// The id keys the staged item ids, so this call's ids are kept apart from others in
	// SessionQueryHelper.
	String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
    
	HashMap<String, Object> parameters = new HashMap<>();
    StringBuffer hql = new StringBuffer();
	  
	hql.append("select itnc.idItemNotaCliente as idItemNotaCliente "); 
	hql.append("      ,impo.cdImposto as cdImposto ");
 	// Summed per (item, tax code) pair. For example, two index rows for item 10 with tax code 1
 	// and values 3 and 2 give one row (10, 1, 5).
 	hql.append("      ,sum(itnx.vlImposto) as vlImposto ");
    hql.append("from ItemNotaClienteImpostoIdx as itnx ");                                                       	
	hql.append("inner join itnx.imposto as impo ");                                                                  
	hql.append("inner join itnx.parametroIndexador as pain ");                                                       
	hql.append("inner join pain.indiceEconomico as inec ");                                                          
	hql.append("inner join itnx.itemNotaCliente as itnc ");		                                                 
	// Only these three literal tax codes are summed; other taxes are ignored.
	hql.append("where impo.cdImposto in (1,4,5) ");                                 
	
	// Must run before namedQuery, since the subquery reads the ids stored under
	// sessionQueryHelperID.
	sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID,setIdsItensNotasClientes);	
	hql.append(" and itnc.idItemNotaCliente in ( select seqh.identifierNumeric ");
	hql.append("                                 from SessionQueryHelper seqh  ");
	hql.append("                                 where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
	parameters.put("sessionQueryHelperID", sessionQueryHelperID );
	
	// Uses the same economic index as query, so the taxes match the currency of the item values.
	hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");
	parameters.put("idIndiceEconomico",filter.getIndiceEmpresa().getIdIndiceEconomico());

	// The grouping leaves at most one row per item and tax code, sorted so that an item's taxes
	// are adjacent.
	hql.append("group by itnc.idItemNotaCliente, impo.cdImposto ");
	hql.append("order by itnc.idItemNotaCliente, impo.cdImposto ");
	
    List<VendaCouroAnualCrossTabImposto> result = dao.namedQuery( VendaCouroAnualCrossTabImposto.class,hql.toString(),parameters );
    
    // Removes the staged ids once the result is loaded.
    sessionQueryHelperService.delete(sessionQueryHelperID);
    
    return result;
    
  }
  
  /**
   * Loads realized export expense values per invoice for the company, period and index. Unlike
   * query, it has no market, article or operation filter, and one invoice can yield several rows.
   */
  public List<DespesaExportacaoRepView> queryDespesas( VendaCouroAnualFilter filter ){
    
    // HQLBuilder takes the parameter value along with the fragment that names it;
    // toNamedParameters returns them for namedQuery.
    HQLBuilder hql = new HQLBuilder();
    hql.append( " select nocl.idNotaCliente as idNotaCliente ");
 	hql.append( " \t\t,deexIdx.vlRealizado as vlRealizado ");
 	hql.append( " from DespesaExportacao deex ");
 	hql.append( " inner join deex.notaCliente nocl ");
 	hql.append( " inner join deex.despesasExportacoesIdx deexIdx ");
 	hql.append( " inner join deexIdx.parametroIndexador pain ");
 	hql.append( " inner join pain.indiceEconomico inec ");
 	hql.append( " inner join nocl.empresa empr ");
 	// The between clause is split over two appends, each carrying its own bound value: dtInicial
 	// first, then dtFinal.
 	hql.append( " where nocl.dtEmissao between :dtInicial "               , filter.getDtInicial() );
 	hql.append( " \t\t\t\t\t\t  and :dtFinal "                  , filter.getDtFinal());
 	// The expense values are taken for the filter's economic index, as in the other two queries.
 	hql.append( " and inec.idIndiceEconomico = :idIndiceEconomico "       , filter.getIndiceEmpresa().getIdIndiceEconomico());
	hql.append( " and empr.cdEmpresa = :cdEmpresa "                       , filter.getEmpresa().getCdEmpresa() );  
	
    return dao.namedQuery( DespesaExportacaoRepView.class, hql.toString(), hql.toNamedParameters() );    
  
  }
  
}
