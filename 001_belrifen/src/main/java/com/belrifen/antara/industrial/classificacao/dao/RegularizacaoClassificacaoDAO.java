/*
 * Builds and runs two HQL report queries over classification sessions: one sums regularization
 * stock movements per session, and the other fetches log texts for a given set of sessions. Both
 * build the query text in a StringBuffer alongside a map of named parameters. Each optional range
 * condition is added only when its filter string is non-empty. Both queries pass the text and the
 * map to HibernateDaoManager.namedQuery with a report view class, and both narrow logs by the same
 * user range from the filter.
 */
package com.belrifen.antara.industrial.classificacao.dao;

import com.belrifen.antara.industrial.classificacao.report.LogClassificacaoRepView;
import com.belrifen.antara.industrial.classificacao.report.RegularizacaoClassificacaoFilter;
import com.belrifen.antara.industrial.classificacao.report.RegularizacaoClassificacaoRepView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class RegularizacaoClassificacaoDAO {

	/**
	 * Injected by the container; both query methods dereference it, so the bean must be wired
	 * before either is called.
	 */
	@Resource
    private HibernateDaoManager dao;
	
	/**
	 * Returns one row per combination of session, volume, table, model, classifier and units, with
	 * the movement quantities summed inside that group. The filter's empresa must be non-null,
	 * since its code is read without a check.
	 */
	public List<RegularizacaoClassificacaoRepView> buscaMovimentosDeRegularizacaoPorSessao(RegularizacaoClassificacaoFilter filter){
	
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select sess.idSessaoClassificacaoVolume as idSessaoClassificacao ");
		hql.append(", sess.dtInicial as dtInicial ");
		hql.append(", sess.dtFinal as dtFinal ");
		hql.append(", volu.nrVolume as nrVolumeEmClassificacao ");
		hql.append(", volu.nrAno as nrAno ");
		hql.append(", emba.nmEmbalagem as nmEmbalabem ");
		hql.append(", mesa.idMesaClassificacao as idMesa ");
		hql.append(", mesa.nmMesaClassificacao as nmMesa ");
		hql.append(", mode.idModeloClassificacao as idModelo ");
		hql.append(", mode.nomeModeloClassificacao as nmModelo ");
		hql.append(", classi.cdPessoa as cdClassificador ");
		hql.append(", classi.nmFantasia as nmClassificador ");
		hql.append(", sum( moes.qtMovimento ) as qtMovimento ");
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append(", sum( moes.qtMovimentoGer ) as qtMovimentoGer ");
		hql.append(", unmeg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		
		// Inner joins drop any movement missing one of these links, for example a product with no
		// managerial unit of measure.
		hql.append("from SessaoClassificacaoMovimentoEstoque scme ");
		hql.append("inner join scme.sessaoClassificacaoVolume sess ");
		hql.append("inner join sess.classificacaoVolume clvo ");
		hql.append("inner join clvo.empresa empr ");
		hql.append("inner join clvo.mesaClassificacao mesa ");
		hql.append("inner join clvo.modeloClassificacao mode "); 
		hql.append("inner join sess.volumeEmClassificacao volu ");
		hql.append("inner join volu.embalagem emba ");
		hql.append("inner join sess.classificador classi ");
		hql.append("inner join scme.movimentoEstoque moes ");
		hql.append("inner join moes.produto prod ");
		hql.append("inner join prod.unidadeMedida unme ");
		hql.append("inner join prod.unidadeMedidaGerencial unmeg ");
		hql.append("inner join moes.operacaoEstoque opes ");
		// The constant true condition lets every later condition, required or optional, start with
		// "and".
		hql.append("where 1=1 ");
		
		// Keeps only sessions that have at least one log row joined to a user; when a user range
		// is given, only sessions logged by those users.
		hql.append("and sess.idSessaoClassificacaoVolume in ( select logc.sessaoClassificacaoVolume.idSessaoClassificacaoVolume ");
		hql.append("                                          from LogClassificacaoVolume logc ");
		hql.append("                                          inner join logc.usuarioAntara usan ");
		hql.append("                                          where 1=1 ");

		if(StringUtils.isNotEmpty(filter.getCdsUsuarios())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("usan.idUsuario", filter.getCdsUsuarios(), true);
			hql.append(" and ").append(parser.hql());
		}
		
		// Closes the subquery, so it must come after the optional user condition for that
		// condition to land inside it.
		hql.append("                                         ) ");
		
		// somente movimentos do tipo regularização
		hql.append("and opes.dmTipoMovimento = '5' ");
		
		// HQL between includes both ends, so sessions starting exactly on dtInicial or dtFinal are
		// kept.
		hql.append("and sess.dtInicial between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		
		hql.append("and empr.cdEmpresa = :cdEmpresa ");           
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());	
						
		if(StringUtils.isNotEmpty(filter.getCdsMesasClassificacoes())) {								
			HQLRangeParser parser = new HQLRangeParser();
            parser.parse("mesa.cdMesaClassificacao", filter.getCdsMesasClassificacoes(), false); 
            hql.append(" and ").append(parser.hql()); 
		}

		// Lists every non-aggregated select expression; a column added to the select must be added
		// here too, or the grouping no longer matches the sums.
		hql.append("group by sess.idSessaoClassificacaoVolume ");
		hql.append(", sess.dtInicial ");
		hql.append(", sess.dtFinal ");
		hql.append(", volu.nrVolume ");
		hql.append(", volu.nrAno  ");
		hql.append(", emba.nmEmbalagem  ");		
		hql.append(", mesa.idMesaClassificacao  ");
		hql.append(", mesa.nmMesaClassificacao  ");
		hql.append(", mode.idModeloClassificacao  ");
		hql.append(", mode.nomeModeloClassificacao  ");
		hql.append(", classi.cdPessoa  ");
		hql.append(", classi.nmFantasia  ");	
		hql.append(", unme.cdUnidadeMedida  ");
		hql.append(", unmeg.cdUnidadeMedida ");
		
		return dao.namedQuery(RegularizacaoClassificacaoRepView.class, hql.toString(), parameters);
	}
	
	/**
	 * Returns one unaggregated row per log entry, restricted to the given session ids and, when
	 * set, to the filter's user range.
	 */
	public List<LogClassificacaoRepView> buscaLogs(ArrayList<Integer> idsSessoes, RegularizacaoClassificacaoFilter filter){
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select log.txLog as txLog ");
		hql.append(", sess.idSessaoClassificacaoVolume as idSessaoClassificacao ");				
		hql.append("from LogClassificacaoVolume log ");                               
		hql.append("inner join log.sessaoClassificacaoVolume sess ");
		hql.append("inner join log.usuarioAntara usan "); 
		hql.append("where 1=1 ");
		
		// Receives both the hql buffer and the parameter map, so it can write the session id
		// condition and its bound values before the optional user condition is appended.
		HQLUtil.hugeInHQL(idsSessoes, "sess.idSessaoClassificacaoVolume", hql, parameters);
		
		if(StringUtils.isNotEmpty(filter.getCdsUsuarios())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("usan.idUsuario", filter.getCdsUsuarios(), true);
			hql.append(" and ").append(parser.hql());
		}
				
		return dao.namedQuery(LogClassificacaoRepView.class, hql.toString(), parameters);
	}

}
