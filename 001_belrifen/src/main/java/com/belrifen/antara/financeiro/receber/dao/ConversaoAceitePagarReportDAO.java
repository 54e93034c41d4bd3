/*
 * Loads payable-title conversions whose original installment was accepted within a date range,
 * optionally narrowed by company, current supplier title number and supplier. Each
 * TituloPagarConversao is rebuilt from the selected columns: the conversion id, the original
 * installment with its title, and the current installment with its title. The loop links each
 * installment to its title and forces the supplier and bearer associations to load through
 * dao.initialize. Results are ordered by current title id, then installment number.
 */
package com.belrifen.antara.financeiro.receber.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagarConversao;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.report.ConversaoAceitePagarReportFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ConversaoAceitePagarReportDAO {

	@Resource
	private DaoManager dao;
	
	/**
	 * Both dates are always bound, and the between includes both ends. The company list is applied
	 * only when it is non-empty; the acceptance number and supplier are applied only when they are
	 * non-null.
	 */
	public List<TituloPagarConversao> reportTituloConversaoAceite( ConversaoAceitePagarReportFilter filter ) throws AntaraException {
		
		Map<String, Object> params = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append( "select tipc.idTituloConversao  ");
		hql.append( "\t  ,tipp  " );
		hql.append( "\t  ,tipa1 " );
		hql.append( "\t  ,tppa  " );
		hql.append( "\t  ,tipa2 " );
		
		hql.append( "from TituloPagarConversao as tipc " );
		hql.append( "left join tipc.tituloParcelaPagar as tipp " );
		hql.append( "left join tipp.tituloPagar as tipa1 " );
		hql.append( "left join tipa1.empresa as empr " );
		hql.append( "left join tipc.tituloParcelaPagarAtual as tppa " );
		hql.append( "left join tppa.tituloPagar as tipa2 " );
		hql.append( "left join tipa2.fornecedor as forn " );
		// "where 1 = 1" lets every following condition start with "and", whichever optional
		// filters are present.
		hql.append( "where 1 = 1 ");
		
		if( CollectionsUtil.isNotEmpty( filter.getEmpresas() ) ){
			hql.append( "  and empr in ( :empresas ) ");
			params.put( "empresas", filter.getEmpresas() );
		}
		
		hql.append( "   and tipp.dtAceite between :dtEmissaoInicial and :dtEmissaoFinal ");
		params.put( "dtEmissaoInicial", filter.getDtInicial() );
		params.put( "dtEmissaoFinal", filter.getDtFinal() );
		
		// Both optional filters test the current title (tipa2) and its supplier, not the original
		// title.
		if( filter.getNrAceite() != null ){
			hql.append( "   and tipa2.nrTituloFornecedor = :nrTituloFornecedor " );
			params.put( "nrTituloFornecedor", filter.getNrAceite() );
		}
		
		if( filter.getFornecedor() != null ){
			hql.append( "   and forn.cdPessoa = :cdPessoa " );
			params.put( "cdPessoa", filter.getFornecedor().getCdPessoa() );
		}
		
		hql.append("order by tipa2.idTituloPagar, tppa.nrParcela ");
		
		List<Object[]> list = dao.namedQuery( hql.toString(), params );
		
		List<TituloPagarConversao> titulos = new ArrayList<TituloPagarConversao>();
		
		// Array positions follow the select order: 0 is the id, 1 the original installment, 2 its
		// title, 3 the current installment and 4 its title.
		for( Object[] obj : list ){
			
			TituloPagarConversao tituloPagarConversao = new TituloPagarConversao();
			
			tituloPagarConversao.setIdTituloConversao( (Integer)obj[0] );
			tituloPagarConversao.setTituloParcelaPagar(  (TituloParcelaPagar)obj[1] );
			// The installments come from left joins, so a missing original installment
			// gives null and fails here.
			tituloPagarConversao.getTituloParcelaPagar().setTituloPagar( (TituloPagar)obj[2] );
			
			tituloPagarConversao.setTituloParcelaPagarAtual( (TituloParcelaPagar)obj[3] );
			// The current installment can be null because of its left join; its title is set and
			// its associations loaded only when it is present.
			if( tituloPagarConversao.getTituloParcelaPagarAtual() != null ){
				tituloPagarConversao.getTituloParcelaPagarAtual().setTituloPagar( (TituloPagar)obj[4] );
			}
			
			// Loads the original title's supplier, and, when present, the current title's supplier
			// and the bearer, before the list is returned.
			dao.initialize( tituloPagarConversao.getTituloParcelaPagar().getTituloPagar().getFornecedor() );
			if( tituloPagarConversao.getTituloParcelaPagarAtual() != null ){
				dao.initialize( tituloPagarConversao.getTituloParcelaPagarAtual().getTituloPagar().getFornecedor() );
				dao.initialize( tituloPagarConversao.getTituloParcelaPagarAtual().getPortador() );
			}
			
			titulos.add( tituloPagarConversao );
		}
		
		return titulos;
	}
}
