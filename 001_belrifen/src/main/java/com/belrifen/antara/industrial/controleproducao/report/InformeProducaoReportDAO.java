/*
 * Builds and runs HQL report queries over production entries (Informe) through the injected
 * DaoManager. The two matrix methods sum worked minutes per company, shift, worker's management
 * structure, machine's management structure and worker. One reads minutes from Informe and the
 * other from the people on each entry (InformePessoa). Both pick the date column from the filter's
 * tipoData, bind the company and then the dates positionally, and append the range conditions
 * built by montaFiltros. reportQuery lists authorized entries with named parameters held in a map,
 * and queryCriticaApontamento lists entries with their production order data, using an HQLBuilder
 * that gathers named parameters as the text is built.
 */
package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.antara.contabil.contabilidade.bo.EstruturaGerencialBO;
import com.belrifen.antara.enums.OpcaoDataInformeEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.MatrizHorasTrabalhadasView;
import com.belrifen.antara.industrial.ordemproducao.domain.CriticaApontamentoFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.CriticaApontamentoView;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.ConsumoFactory;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.ProgramacaoProducao;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.system.XMLBusinessFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository	
public class InformeProducaoReportDAO {
	
	
	/**
	 * Runs every query here: query takes positional values in placeholder order, and namedQuery
	 * takes a name-to-value map.
	 */
	@Resource
	private DaoManager dao;
	
	@Resource
	private ConsumoFactory consumoFactory;
	
	@Resource private ProgramacaoProducao programacaoProducao;
	
	@Resource private ParametroInformeBO parametroInformeBO;
	

	/**
	 * Each ? takes the next element of params, so each value is added right after the clause that
	 * needs it: the company, then the start and end dates. montaFiltros adds to the text only, so
	 * these three values are the whole bind list.
	 */
	public List<MatrizHorasTrabalhadasView>queryMatrizHorasTrabalhadas(InformeProducaoReportFilter filter)  throws AntaraException{
	   List<Object> params  = new ArrayList<>(); 	
	   StringBuffer hql = new StringBuffer();
	   hql.append("select empr.cdEmpresa as emprCdEmpresa " );
	   hql.append("      ,turn.cdTurno as turnCdTurno " );
	   hql.append("      ,turn.nmTurno as turnNmTurno " );
	   hql.append("      ,esgo.cdEstruturaGerencial as esgoCdEstruturaGerencial " );
	   hql.append("      ,esgo.dsEstruturaGerencial as esgoDsEstruturaGerencial " );
	   hql.append("      ,esge.cdEstruturaGerencial as esgeCdEstruturaGerencial " );
	   hql.append("      ,esge.dsEstruturaGerencial as esgeDsEstruturaGerencial " );
	   hql.append("      ,func.cdPessoa as funcCdPessoa " );
	   hql.append("      ,func.nmFantasia as funcNmFantasia " );
	   
	   hql.append("      ,sum(info.nrMinTrabalhados) as sumInfoNrMinTrabalhados " );
	   hql.append("from Informe info " );
	   hql.append("inner join info.empresa empr " );
	   hql.append("inner join info.pessoa func " );
	   hql.append("inner join info.turno as turn " );
	   // The left join keeps entries with no operation. The inner joins on person, shift, the
	   // worker's structure and the machine drop any entry that lacks one of them.
	   hql.append("left join info.operacao as oper " );
	   hql.append("inner join func.estruturaGerencial esgo " );
	   hql.append("inner join info.maquina maqu " );
	   // A left join, so a machine with no management structure still counts, with null esge
	   // columns in its group.
	   hql.append("left join maqu.estruturaGerencial esge " );
	   // Only rows with more than zero worked minutes are summed, so rows with 0 or negative
	   // minutes never reach a group.
	   hql.append("where info.nrMinTrabalhados > 0 and info.eventoParada is null "); //Sem informe de tempo de maquina
	   hql.append("  and empr.cdEmpresa = ? " ); params.add(filter.getEmpresa().getCdEmpresa());
	   
	   //Data Informe
	   if(OpcaoDataInformeEnum.DATA_INFORME_AJUSTADA.getValue().equals(filter.getTipoData())){
		   hql.append("  and info.dtInformeAjustada between ? and ? ");
	   }else
	   if(OpcaoDataInformeEnum.DATA_INFORME_SAIDA.getValue().equals(filter.getTipoData())){
	   	   hql.append("  and info.dtInformeSaida between ? and ? ");
	   }else{
		   //Informe normal
		   hql.append("  and info.dtInforme between ? and ? ");
	   }
	   // Both dates are bound whichever column was chosen. Because between includes both ends, the
	   // time held in dateFinal decides how much of the last day counts.
	   params.add(filter.getDateInicial());
	   params.add(filter.getDateFinal());
	   
	   
	   hql.append(montaFiltros(filter));
	   // The group by and the order by repeat all nine non-aggregated select columns, as SQL
	   // requires. A column added to the select must also be added here.
	   hql.append("group by empr.cdEmpresa " );
	   hql.append("      ,turn.cdTurno " );
	   hql.append("      ,turn.nmTurno " );
	   hql.append("      ,esgo.cdEstruturaGerencial " );
	   hql.append("      ,esgo.dsEstruturaGerencial " );
	   hql.append("      ,esge.cdEstruturaGerencial " );
	   hql.append("      ,esge.dsEstruturaGerencial " );
	   hql.append("      ,func.cdPessoa " );
	   hql.append("      ,func.nmFantasia " );

	   hql.append("order by empr.cdEmpresa " );
	   hql.append("      ,turn.cdTurno " );
	   hql.append("      ,turn.nmTurno " );
	   hql.append("      ,esgo.cdEstruturaGerencial " );
	   hql.append("      ,esgo.dsEstruturaGerencial " );
	   hql.append("      ,esge.cdEstruturaGerencial " );
	   hql.append("      ,esge.dsEstruturaGerencial " );
	   hql.append("      ,func.cdPessoa " );
	   hql.append("      ,func.nmFantasia " );
	   
	   
	   List<MatrizHorasTrabalhadasView> result =  dao.query(MatrizHorasTrabalhadasView.class,hql.toString(),params.toArray());
	   
	   return result;
		
	}

	
	/**
	 * Returns extra conditions, each starting with " and ", for the caller to append after its
	 * where clause. Worker, shift and operation codes go through one parser and come out as a
	 * single clause; only the shift call passes false. Each management structure filter runs only
	 * when its code string is non-null and non-empty, and it gets its own parser, so its clause is
	 * appended separately.
	 */
	private String montaFiltros( InformeProducaoReportFilter filter){
		HQLRangeParser parser = new HQLRangeParser();
        StringBuilder hql = new StringBuilder("");
			parser.parse("func.cdPessoa", filter.getCdsFuncionarios(),true);
		
			parser.parse("turn.cdTurno",filter.getCdsTurnos(),false);
		   
			parser.parse("oper.cdOperacao", filter.getCdsOperacoes(),true);
			
			hql.append(" and ").append(parser.hql()).append(" ");
			
			// Looked up by name from XMLBusinessFactory on every call, even when neither structure
			// filter is set.
			EstruturaGerencialBO estruturaGerencialBO = (EstruturaGerencialBO) XMLBusinessFactory.create("EstruturaGerencialBO");
			
			if(filter.getCdsEstruturasGerenciais()!=null && !"".equals(filter.getCdsEstruturasGerenciais())){	
				parser = new HQLRangeParser();
				
				// geraIDs first converts the codes into the string given to the parser. That
				// string filters the worker's structure (esgo).
				String estrutura = estruturaGerencialBO.geraIDs(filter.getCdsEstruturasGerenciais());
				parser.parse("esgo.cdEstruturaGerencial",estrutura,true);
				hql.append(" and ").append(" ").append(parser.hql()).append(" ");
			}
			if(filter.getCdsEstruturasGerenciaisDestinos()!=null && !"".equals(filter.getCdsEstruturasGerenciaisDestinos())){	
				parser = new HQLRangeParser();
				// The same conversion for the destination list, applied to the machine's structure
				// (esge).
				String estrutura = estruturaGerencialBO.geraIDs(filter.getCdsEstruturasGerenciaisDestinos());
				parser.parse("esge.cdEstruturaGerencial",estrutura,true);
				hql.append(" and ").append(parser.hql()).append(" ");
			}
			
		
		return hql.toString();
	}



	/**
	 * Lists entries that carry an authorizer name. Values are bound by name from the map rather
	 * than by position, so each optional clause can add its own value independently.
	 */
	public List<InformeAutorizadoRepView> reportQuery(InformeAutorizadoFilter filter) {
		HashMap<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select info.ordemProducao as ordemProducao, ");
		hql.append(" info.nmUsuarioAutorizador as nmUsuarioAutorizador, ");
		hql.append(" info.operacao as operacao, ");
		hql.append(" info.dtInforme as dtInforme, ");
		hql.append(" info.dmTipoInformeAutorizado as dmTipoInformeAutorizado ");
		hql.append("from Informe info ");
		hql.append("inner join info.ordemProducao orpr ");
		// Keeps the where clause valid so that every later condition can start with "and".
		hql.append("where 1 = 1 ");
		
		hql.append("and info.nmUsuarioAutorizador is not null "); 
		
		
		
		hql.append(" and info.dtInforme between :dtInicial and :dtFinal "); 
		// The range runs from the start of the first day to 23:59:59 of the last. A final day D
		// becomes D at 00:00, then adds 23 h, 59 min and 59 s. Both Joda conversions use the
		// default time zone.
		parameters.put("dtInicial", filter.getDtInicial().toDateTimeAtStartOfDay().toDate());
		parameters.put("dtFinal", filter.getDtFinal()
										.toDateTimeAtStartOfDay()
										.toLocalDateTime()
										.plusHours(23)
										.plusMinutes(59)
										.plusSeconds(59)
										.toDateTime().toDate());
		// The in-list is added only when the filter reports that it has orders, and the ids
		// collection is bound as one named parameter.
		if (filter.possuiOrdensProducoes()) {
			hql.append(" and orpr.idOrdemProducao in (:idsOrdensProducoes) ");
			parameters.put("idsOrdensProducoes", filter.getIdsOrdensProducoes());
		}
		if (StringUtils.isNotBlank(filter.getNmUsuariosAutorizadores())) {
			// The range parser turns the authorizer names into a clause that is appended as text;
			// nothing is added to the map.
			HQLRangeParser parse = new HQLRangeParser();
			parse.parse("info.nmUsuarioAutorizador", filter.getNmUsuariosAutorizadores(), false);
			hql.append(" and ").append(parse.hql()).append(" ");
		}
		if (filter.getDmTipoInformeAutorizado() != null) {
			hql.append(" and info.dmTipoInformeAutorizado = :dmTipoInformeAutorizado ");
			parameters.put("dmTipoInformeAutorizado", filter.getDmTipoInformeAutorizado());
		}
		// Sorted by entry date only, so entries with the same date come back in no fixed order.
		hql.append("order by info.dtInforme ");
		
		List<InformeAutorizadoRepView> result = dao.namedQuery(InformeAutorizadoRepView.class,hql.toString(),parameters);
		
		return result;
	}


	/**
	 * Each two-argument append carries the value for the named parameter written in its text, and
	 * toNamedParameters hands those values to namedQuery.
	 */
	public List<CriticaApontamentoView> queryCriticaApontamento(CriticaApontamentoFilter filter) {
		final HQLBuilder builder = new HQLBuilder();
		builder.append("select ");
		builder.append(" orpr.nrOrdemProducao as nrOrdemProducao");
		builder.append(" ,empr.cdLetraEmpresa as cdLetraEmpresa");
		builder.append(" ,lean.txLetraAno as txLetraAno");
		builder.append(" ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao");
		builder.append(" ,orpr.qtPrincipal as qtPrincipal");
		builder.append(" ,unme.cdUnidadeMedida as cdUnidadeMedida");
		builder.append(" ,orpr.qtGerencial as qtGerencial");
		builder.append(" ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer");
		builder.append(" ,info.dtInforme as dtApontamento");
		builder.append(" ,info.dtInformeSaida as dtInformeSaida");
		builder.append(" ,oper.nmOperacao as nmOperacao");
		builder.append(" ,info.nrVezes as nrVezes");
		builder.append(" ,info.qtPeles as qtApontada");
		builder.append(" ,pess.nmFantasia as nmOperadorLider");
		builder.append(" ,arti.nmDetalheCaracteristica as nmArtigo");
		builder.append(" from Informe info ");
		builder.append(" inner join info.ordemProducao orpr ");
		builder.append(" inner join orpr.empresa empr ");
		builder.append(" inner join orpr.letraAno lean ");
		builder.append(" inner join orpr.tipoOrdemProducao tiop ");
		builder.append(" inner join info.operacao oper ");
		builder.append(" inner join info.pessoa pess ");
		// Because of the inner joins on both units of measure, operation, person, letraAno and
		// tipoOrdemProducao, an entry whose order lacks any of them is left out. Only the artigo
		// join is a left join, so nmArtigo may be null.
		builder.append(" inner join orpr.unidadeMedida unme ");
		builder.append(" inner join orpr.unidadeMedidaGer unmg ");
		builder.append(" left join orpr.artigo arti ");
		builder.append("where info.empresa.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		builder.append("  and info.dtInforme between :dtInicial ", DateUtils.convertLocalDateToDate(filter.getDtInicial()));
		// One day is added to dtFinal, so entries later on the final day than its converted value
		// still fall inside the range. Because between includes the bound, an entry exactly at the
		// converted next-day value also matches.
		builder.append("  and :dtFinal ", DateUtils.convertLocalDateToDate(filter.getDtFinal().plusDays(1)));
		// The type and article filters are added only for non-empty strings. isNotEmpty accepts a
		// string of blanks, unlike the isNotBlank used in reportQuery.
		if (StringUtils.isNotEmpty(filter.getCdsTipoOp())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTipoOp(), false);
			builder.append(" and ").append(parser.hql());
		}
		if (StringUtils.isNotEmpty(filter.getCdsArtigo())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigo(), false);
			builder.append(" and ").append(parser.hql());
		}
		if (filter.getUnidadeMedida() != null) {
			// Compares against the unit joined from orpr.unidadeMedida, not the one joined from
			// unidadeMedidaGer.
			builder.append(" and unme.cdUnidadeMedida = :cdUnidadeMedida", filter.getUnidadeMedida().getCdUnidadeMedida());
		}
		final List<CriticaApontamentoView> list = dao.namedQuery(CriticaApontamentoView.class, builder.toString(), builder.toNamedParameters());
		return list;
	}

	
	/**
	 * Builds the same matrix as queryMatrizHorasTrabalhadas, but minutes come from each
	 * InformePessoa row and the worker is that row's person. An entry shared by several people
	 * therefore adds each person's own minutes to that person's group. Shift, machine and
	 * operation still come from the parent entry.
	 */
	public Collection<? extends MatrizHorasTrabalhadasView>queryMatrizHorasTrabalhadasInformePessoas(InformeProducaoReportFilter filter){
		 List<Object> params  = new ArrayList<>(); 	
		   StringBuffer hql = new StringBuffer();
		   hql.append("select empr.cdEmpresa as emprCdEmpresa " );
		   hql.append("      ,turn.cdTurno as turnCdTurno " );
		   hql.append("      ,turn.nmTurno as turnNmTurno " );
		   hql.append("      ,esgo.cdEstruturaGerencial as esgoCdEstruturaGerencial " );
		   hql.append("      ,esgo.dsEstruturaGerencial as esgoDsEstruturaGerencial " );
		   hql.append("      ,esge.cdEstruturaGerencial as esgeCdEstruturaGerencial " );
		   hql.append("      ,esge.dsEstruturaGerencial as esgeDsEstruturaGerencial " );
		   hql.append("      ,func.cdPessoa as funcCdPessoa " );
		   hql.append("      ,func.nmFantasia as funcNmFantasia " );
		   
		   hql.append("      ,sum(inpe.nrMinTrabalhados) as sumInfoNrMinTrabalhados " );
		   hql.append("from InformePessoa inpe " );
		   hql.append("inner join inpe.informe info " );
		   hql.append("inner join info.empresa empr " );
		   hql.append("inner join inpe.pessoa func " );
		   hql.append("inner join info.turno as turn " );
		   hql.append("left join info.operacao as oper " );
		   hql.append("inner join func.estruturaGerencial esgo " );
		   hql.append("inner join info.maquina maqu " );
		   hql.append("left join maqu.estruturaGerencial esge " );
		   // The positive-minutes test applies to the person row, so a person with zero minutes on
		   // an entry is skipped even if others on that entry worked.
		   hql.append("where inpe.nrMinTrabalhados > 0 and info.eventoParada is null "); //Sem informe de tempo de maquina
		   hql.append("  and empr.cdEmpresa = ? " ); params.add(filter.getEmpresa().getCdEmpresa());
		   
		   //Data Informe
		   if(OpcaoDataInformeEnum.DATA_INFORME_AJUSTADA.getValue().equals(filter.getTipoData())){
			   hql.append("  and info.dtInformeAjustada between ? and ? ");
		   }else
		   if(OpcaoDataInformeEnum.DATA_INFORME_SAIDA.getValue().equals(filter.getTipoData())){
		   	   hql.append("  and info.dtInformeSaida between ? and ? ");
		   }else{
			   //Informe normal
			   hql.append("  and info.dtInforme between ? and ? ");
		   }
		   params.add(filter.getDateInicial());
		   params.add(filter.getDateFinal());
		   
		   
		   // Here the alias func stands for inpe.pessoa, so the worker filter from montaFiltros
		   // matches the people on the entry rather than info.pessoa.
		   hql.append(montaFiltros(filter));
		   hql.append("group by empr.cdEmpresa " );
		   hql.append("      ,turn.cdTurno " );
		   hql.append("      ,turn.nmTurno " );
		   hql.append("      ,esgo.cdEstruturaGerencial " );
		   hql.append("      ,esgo.dsEstruturaGerencial " );
		   hql.append("      ,esge.cdEstruturaGerencial " );
		   hql.append("      ,esge.dsEstruturaGerencial " );
		   hql.append("      ,func.cdPessoa " );
		   hql.append("      ,func.nmFantasia " );

		   hql.append("order by empr.cdEmpresa " );
		   hql.append("      ,turn.cdTurno " );
		   hql.append("      ,turn.nmTurno " );
		   hql.append("      ,esgo.cdEstruturaGerencial " );
		   hql.append("      ,esgo.dsEstruturaGerencial " );
		   hql.append("      ,esge.cdEstruturaGerencial " );
		   hql.append("      ,esge.dsEstruturaGerencial " );
		   hql.append("      ,func.cdPessoa " );
		   hql.append("      ,func.nmFantasia " );
		   
		   
		   List<MatrizHorasTrabalhadasView> result =  dao.query(MatrizHorasTrabalhadasView.class,hql.toString(),params.toArray());
		   
		   return result;
	}
}
