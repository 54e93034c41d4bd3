/*
 * Stores and reads P9 apuracao records through the injected DaoManager, and builds the report
 * lists for an apuracao period. save and delete hand the entity straight to the DAO. get and
 * queryByExample load records and then initialize the related period, imposto, empresa, movimentos
 * and tributos, so callers receive them filled in. The three report queries share the same joins
 * and period-and-imposto filter. Each binds three positional parameters in placeholder order and
 * maps the result rows onto a view class by the select aliases.
 */
package com.belrifen.antara.fiscal.escritafiscal.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.escritafiscal.domain.DadoApuracaoP9;
import com.belrifen.antara.fiscal.escritafiscal.dto.MovimentosApuracaoIcmsFilter;
import com.belrifen.antara.fiscal.escritafiscal.dto.MovimentosApuracaoIcmsView;
import com.belrifen.antara.fiscal.escritafiscal.dto.TributosApuracaoIcmsFilter;
import com.belrifen.antara.fiscal.escritafiscal.dto.TributosApuracaoIcmsView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

/**
 * Recupera os dados das apuracoes. 
 *
 */
@AntaraService
public class DadoApuracaoP9BO {

	@Resource
	private DaoManager dao ;

	/**
	 * Grava uma apuracao P9. 
	 * 
	 * @param dadoApuracaoP9
	 */
	public void save(DadoApuracaoP9 dadoApuracaoP9){
		dao.save(dadoApuracaoP9);
	}
	
	/**
	 * Carrega uma apuracao P9 com seus relacionamentos.
	 * 
	 * @param id
	 * @return
	 * @throws AntaraException
	 */
	public DadoApuracaoP9 get(Integer id) throws AntaraException {

		DadoApuracaoP9 result=  dao.load(DadoApuracaoP9.class, id);

		// The period is initialized before its imposto because the imposto is reached through it.
		// A null period or empresa from the load would fail here.
		dao.initialize(result.getPeriodoApuracao());
		dao.initialize(result.getPeriodoApuracao().getImposto());
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getMovimentos());
		dao.initialize(result.getTributos());
		
		return result;
	}

	/**
	 * Consulta as apuracoes de acordo com os parametros. 
	 * 
	 * @param dadoApuracaoP9
	 * @return
	 * @throws AntaraException
	 */
	public List<DadoApuracaoP9> queryByExample(DadoApuracaoP9 dadoApuracaoP9 ) throws AntaraException{

		List<DadoApuracaoP9> result = dao.queryByExample(DadoApuracaoP9.class, dadoApuracaoP9 , new String[] { "idDadoApuracaoP9" });
		
		// Each record found gets the same associations initialized as in get, one pass per record,
		// so a long result list costs many extra loads.
		for ( DadoApuracaoP9 dadoApuracao : result ) {
			dao.initialize(dadoApuracao.getMovimentos());
			dao.initialize(dadoApuracao.getTributos());
			dao.initialize(dadoApuracao.getEmpresa());
			dao.initialize(dadoApuracao.getPeriodoApuracao());
			dao.initialize(dadoApuracao.getPeriodoApuracao().getImposto());
		}
		
		return result;

	}
	
	
	/**
	 * Remove uma apuracao P9.
	 * 
	 * @param dadoApuracaoP9
	 */
	public void delete(DadoApuracaoP9 dadoApuracaoP9 ) {
		dao.delete(dadoApuracaoP9);
	}

	
	
	/**
	 * Recupera as guias para uma apuracao.
	 * @param apuracaoFilter
	 * @return
	 */
	public List<TributosApuracaoIcmsView> reportQuery(TributosApuracaoIcmsFilter apuracaoFilter) {

		StringBuffer hql = new StringBuffer();
		// Values are added in the same order as the three ? placeholders: initial date, final
		// date, then the imposto code.
		List<Object> params = new ArrayList<Object>();

		//SELECT de dados. 
		hql.append("select dado.txObsDadoApuracaoP9 as txObservacao, ");
		// The "as" aliases are the names under which each row is mapped onto
		// TributosApuracaoIcmsView.
		hql.append("       tributo.nrTributo as nmTributo,  ");
		hql.append("	   tributo.dtTributo as dtTributo,  ");
		hql.append("       tributo.vlTributo as vlTributo, ");
		hql.append("       tributo.dmTipoGuiaTributos as dmTipoGuiaTributos, ");
		hql.append("	   tributo.nmOrgao as txOrgaoArrecadador ");

		//FROM 
		hql.append("from DadoApuracaoP9 as dado ");
		// Inner joins leave out any apuracao with no tributos, or with no period, so those never
		// appear in the guide list.
		hql.append("INNER JOIN dado.tributos as tributo  ");
		hql.append("INNER JOIN dado.periodoApuracao as periodo ");

		//WHERE DADO
		hql.append("WHERE periodo.dtInicialApuracao = ?  ");
		hql.append("       and periodo.dtFinalApuracao = ?  ");
		hql.append("       and periodo.imposto.cdImposto = ?  ");
		
		//ORDERBY
		hql.append("order by tributo.dmTipoGuiaTributos ");

		//Parametros
		params.add(apuracaoFilter.getDtInicial());
		params.add(apuracaoFilter.getDtFinal());
		// getImposto() must not be null, or a NullPointerException is thrown before the query
		// runs.
		params.add(apuracaoFilter.getImposto().getCdImposto());
		
		//CHAMADA PARA O NIVEL BAIXO. 
		return dao.query(TributosApuracaoIcmsView.class, hql.toString(), params.toArray());
	}

	/**
	 * Recupera os movimentos para uma apuração. 
	 * @param apuracaoFilter
	 * @return
	 */
	public List<MovimentosApuracaoIcmsView> reportQuery(MovimentosApuracaoIcmsFilter apuracaoFilter) {
		
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		//SELECT 
		hql.append("select mov.dtMovimento as dtMovimento,    ");
		hql.append("       mov.vlMovimento as vlMovimento,    ");
		hql.append("       mov.txDescricao as txDescricao, ");
		hql.append("       mov.dmDebitoCredito as dmDebitoCredito ");

		//FROM 
		hql.append("from DadoApuracaoP9 as dado   ");
		// Same joins and filter as the tributos report, but over movimentos. Rows are ordered by
		// debit/credit descending, then by date.
		hql.append("INNER JOIN dado.movimentos as mov    ");
		hql.append("INNER JOIN dado.periodoApuracao as periodo   ");

		//WHERE
		hql.append("WHERE  periodo.dtInicialApuracao = ? ");
		hql.append("       and periodo.dtFinalApuracao = ? ");
		hql.append("       and periodo.imposto.cdImposto = ? ");

		//ORDER BY
		hql.append("order by mov.dmDebitoCredito desc, mov.dtMovimento ");

		//Parametros		
		params.add(apuracaoFilter.getDtInicial());
		params.add(apuracaoFilter.getDtFinal());
		params.add(apuracaoFilter.getImposto().getCdImposto());
		
		//Recuperando os dados.
		return dao.query(MovimentosApuracaoIcmsView.class, hql.toString(), params.toArray());
		
		
	}

	/**
	 * Metodo usado para os totalizadores da pagina. 
	 * @param filter
	 * @return
	 */
	public List<MovimentosApuracaoIcmsView> reportQuery2(MovimentosApuracaoIcmsFilter filter) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		// distinct collapses repeated totalizer values. For example, three movimentos with totals
		// 100, 100 and 50 give two rows, 100 and 50. With no order by, the row order is not fixed.
		hql.append("select distinct mov.vlTotalizador as vlTotalizador ");

		//FROM 
		hql.append("from DadoApuracaoP9 as dado   ");
		hql.append("INNER JOIN dado.movimentos as mov    ");
		hql.append("INNER JOIN dado.periodoApuracao as periodo  ");

		//WHERE
		hql.append("WHERE  periodo.dtInicialApuracao = ? ");
		hql.append("and periodo.dtFinalApuracao = ? ");
		hql.append("and periodo.imposto.cdImposto = ? ");
		
		//Parametros		
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());
		// The three parameters are bound in the same order and with the same null rule for
		// getImposto() as in reportQuery.
		params.add(filter.getImposto().getCdImposto());
		
		//Recuperando os dados.
		return dao.query(MovimentosApuracaoIcmsView.class, hql.toString(), params.toArray());
		
		
	}

}
