/*
 * Builds and runs HQL queries for the report of authorized entries and password-authorized data
 * changes, returning rows as InformeAutorizadoRepView. Two queries and query select projected
 * columns with named parameters through HQLBuilder, and their aliases are read into the view.
 * queryFromAlteracaoDadoSenhaUsuarioProgramaPorTipo uses positional parameters, loads the change
 * entities and fills each view by hand. For every row that has a production order it also runs
 * queryQtAjustada. The thin public wrappers only fix which change type that shared method reads.
 * Every query limits rows to the filter's start and end dates, both ends included, and sorts by
 * timestamp ascending.
 */
package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.antara.enums.TipoAlteracaoDadoSenhaUsuarioEnum;
import com.belrifen.antara.geral.domain.AlteracaoDadoSenhaUsuarioPrograma;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class InformeAutorizadaReportDAO {

	/**
	 * Injected by the container; every query in this class runs through it.
	 */
	@Resource
	private DaoManager	dao;
		
	/**
	 * Reads entries that have an authorizer name within the date range. Each optional filter adds
	 * its condition only when the filter value is present.
	 */
	public List<InformeAutorizadoRepView> queryInformes(InformeAutorizadoFilter filter) {
		
		final HQLBuilder hql = new HQLBuilder();
		
		// distinct collapses the copies that the left join over the operation's company links can
		// produce for one entry.
		hql.append(" select distinct orpr.nrOrdemProducao         as nrOrdemProducao        ");
		hql.append("       ,empr.cdLetraEmpresa          as cdLetraEmpresa         ");
		hql.append("       ,lean.txLetraAno              as txLetraAno             ");
		hql.append("       ,tiop.cdTipoOrdemProducao     as cdTipoOrdemProducao    ");
		// Builds the order label in the query itself: number, company letter, year letter and type
		// code joined by hyphens. For example, 1234, "B", "X" and "7" give "1234-B-X-7".
		hql.append("	   ,(trim(str(orpr.nrOrdemProducao)) || '-' || empr.cdLetraEmpresa || '-' || lean.txLetraAno || '-' || tiop.cdTipoOrdemProducao) as ordemProducaoToFormattedString");
		hql.append("       ,oper.cdOperacao              as cdOperacao             ");
		hql.append("       ,oper.nmOperacao              as nmOperacao             ");
		hql.append("       ,info.nmUsuarioAutorizador    as nmUsuarioAutorizador   ");
		hql.append("       ,info.txObservacaoAutorizacao as observacao   ");        
		hql.append("       ,info.dtInforme               as dtInforme              ");
		hql.append("       ,info.dmTipoInformeAutorizado as dmTipoInformeAutorizadoInformeProducao ");
		hql.append(" from Informe info ");
		hql.append(" inner join info.ordemProducao orpr ");
		hql.append(" inner join orpr.tipoOrdemProducao tiop ");
		hql.append(" inner join orpr.empresa empr ");
		hql.append(" inner join orpr.letraAno lean ");
		hql.append(" inner join info.operacao oper ");
		// This is the entry's own company, and the company filter below tests it rather than the
		// order's company.
		hql.append(" inner join info.empresa as emp ");
		// Left joins keep entries whose operation has no company link. The operation-code filter
		// further down tests the origin operation reached here, not oper.cdOperacao.
		hql.append("  left join oper.operacoesEmpresas opem ");
		hql.append("  left join opem.operacaoOrigem opor ");
		hql.append(" where info.nmUsuarioAutorizador is not null ");
		// When a value is passed with a fragment, HQLBuilder binds it to the named parameter in
		// that fragment. Both dates are therefore bound, and between includes both ends.
		hql.append("   and info.dtInforme between :dtInicial ", filter.getDtInicialAsDate()); 
		hql.append("   and :dtFinal ", filter.getDtFinalAsDate()); 
		if(filter.possuiOrdensProducoes()){
			hql.append(" and orpr.idOrdemProducao in (:idsOrdensProducoes) ",  filter.getIdsOrdensProducoes());
		}
		if(null != filter.getEmpresa()){
			hql.append(" and emp.cdEmpresa = :cdEmpresa ",filter.getEmpresa().getCdEmpresa());
		}
		if(StringUtils.isNotBlank(filter.getNmUsuariosAutorizadores())){
			// The parser turns the user-entered name list into a condition on the authorizer
			// column. Its text is appended directly, with no value passed to the builder.
			final HQLRangeParser parse = new HQLRangeParser(true, true);
			parse.parse("info.nmUsuarioAutorizador", filter.getNmUsuariosAutorizadores(), false);
			hql.append(" and ").append(parse.hql()).append(" ");
		}
		if(filter.getDmTipoInformeAutorizado() != null){
			hql.append(" and info.dmTipoInformeAutorizado = :dmTipoInformeAutorizado ", filter.getDmTipoInformeAutorizado());
		}
		if(StringUtils.isNotEmpty(filter.getCdsTiposOrdensProducoes())){
			HQLRangeParser parse = new HQLRangeParser();
			parse.parse("tiop.cdTipoOrdemProducao",filter.getCdsTiposOrdensProducoes(),false);
			hql.append(" and ").append(parse.hql()).append(" ");
		}
		if(StringUtils.isNotEmpty(filter.getCdsOperacoes())){
			HQLRangeParser parse = new HQLRangeParser();
			// Matches codes against the origin operation of the company link, so entries without
			// such a link cannot match a given code list.
			parse.parse("opor.cdOperacao",filter.getCdsOperacoes(),true);
			hql.append(" and ").append(parse.hql()).append(" ");
		}
		hql.append("order by info.dtInforme ");
		
		// The select aliases match property names used on InformeAutorizadoRepView elsewhere in
		// this class, such as observacao and dtInforme.
		return dao.namedQuery(InformeAutorizadoRepView.class, hql.toString(), hql.toNamedParameters()); 
		
	}

	/**
	 * Reads password-authorized change records together with the order's opening record. The date
	 * range is tested against the opening's timestamp, not the change's, and rows are not
	 * restricted by change type.
	 */
	public List<InformeAutorizadoRepView> queryProdutosOPAlterados(InformeAutorizadoFilter filter) {
		
		final HQLBuilder hql = new HQLBuilder();
		hql.append(" select orpr.nrOrdemProducao         as nrOrdemProducao      ");
		hql.append("       ,empr.cdLetraEmpresa          as cdLetraEmpresa       ");
		hql.append("       ,lean.txLetraAno              as txLetraAno           ");
		hql.append("       ,tiop.cdTipoOrdemProducao     as cdTipoOrdemProducao  ");
		hql.append("	   ,(trim(str(orpr.nrOrdemProducao)) || '-' || empr.cdLetraEmpresa || '-' || lean.txLetraAno || '-' || tiop.cdTipoOrdemProducao) as ordemProducaoToFormattedString");
		hql.append("       ,usan.nmUsuario               as nmUsuarioAutorizador ");
		hql.append("       ,abop.dataStamp               as dtInforme            ");
		hql.append("       ,adsup.valorAntigo            as produtoOpAntigo      ");		
		hql.append("       ,adsup.valorNovo              as produtoOpAtual       ");
		hql.append("       ,adsup.observacao             as observacao       ");		
		hql.append("       ,adsup.dataStamp              as dtInforme             ");		
		hql.append(" from AlteracaoDadoSenhaUsuarioPrograma adsup ");
		hql.append(" inner join adsup.ordemProducao orpr ");
		hql.append(" inner join orpr.tipoOrdemProducao tiop ");
		hql.append(" inner join orpr.empresa empr ");
		hql.append(" inner join orpr.letraAno lean ");
		hql.append(" inner join orpr.aberturaOP as abop ");
		hql.append(" inner join adsup.usuarioAutorizador usan ");
		hql.append(" where abop.dataStamp between :dtInicial ", filter.getDtInicialAsDate()); 
		hql.append("   and :dtFinal ", filter.getDtFinalAsDate()); 
		if(filter.possuiOrdensProducoes()){
			hql.append(" and orpr.idOrdemProducao in (:idsOrdensProducoes) ",  filter.getIdsOrdensProducoes());
		}
		if(null != filter.getEmpresa()){
			// Unlike queryInformes, the company filter here tests the order's company.
			hql.append(" and empr.cdEmpresa = :cdEmpresa ",filter.getEmpresa().getCdEmpresa());
		}
		if(StringUtils.isNotBlank(filter.getNmUsuariosAutorizadores())){
			// A parser with default settings is used here, unlike the two-flag parser used for the
			// same filter in queryInformes.
			final HQLRangeParser parse = new HQLRangeParser();
			parse.parse("usan.nmUsuario", filter.getNmUsuariosAutorizadores(), false);
			hql.append(" and ").append(parse.hql()).append(" ");
		}
		hql.append("order by abop.dataStamp ");
		return dao.namedQuery(InformeAutorizadoRepView.class, hql.toString(), hql.toNamedParameters()); 
	}

	public List<InformeAutorizadoRepView> queryLiberacoesBalanca(InformeAutorizadoFilter filter) {
		// Each wrapper below only fixes the change type passed to the shared query.
		List<InformeAutorizadoRepView> queryResult = queryFromAlteracaoDadoSenhaUsuarioProgramaPorTipo(filter, TipoAlteracaoDadoSenhaUsuarioEnum.BALANCA);
		return queryResult;
	}
	
	public List<InformeAutorizadoRepView> queryEncerramentosOPComMotivoParada(InformeAutorizadoFilter filter) {
		List<InformeAutorizadoRepView> queryResult = queryFromAlteracaoDadoSenhaUsuarioProgramaPorTipo(filter, TipoAlteracaoDadoSenhaUsuarioEnum.ENCERRAMENTO_BLOQUEADO_POR_MOTIVO_PARADA);
		return queryResult;
	}

	public List<InformeAutorizadoRepView> queryDesclassificacoesOPComMotivoParada(	InformeAutorizadoFilter filter) {
		List<InformeAutorizadoRepView> queryResult = queryFromAlteracaoDadoSenhaUsuarioProgramaPorTipo(filter, TipoAlteracaoDadoSenhaUsuarioEnum.DESCLASSIFICACAO_BLOQUEADA_POR_MOTIVO_PARADA);
		return queryResult;
	}
	
	public List<InformeAutorizadoRepView> querySubProdutosComMotivoParada(InformeAutorizadoFilter filter) {
		List<InformeAutorizadoRepView> queryResult = queryFromAlteracaoDadoSenhaUsuarioProgramaPorTipo(filter, TipoAlteracaoDadoSenhaUsuarioEnum.SUB_PRODUTO_BLOQUEADO_POR_MOTIVO_PARADA);
		return queryResult;
	}
	
	/**
	 * Positional parameters: values are added to params in the same order as the ? marks in the
	 * text, so any new condition must add its values in step.
	 */
	public List<InformeAutorizadoRepView> queryFromAlteracaoDadoSenhaUsuarioProgramaPorTipo(InformeAutorizadoFilter filter,
																						    TipoAlteracaoDadoSenhaUsuarioEnum tipoAlteracaoDadoSenhaUsuarioEnum) {
		List<Object> params = new ArrayList<>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select alda from AlteracaoDadoSenhaUsuarioPrograma as alda ");
		hql.append(" left join alda.usuarioAutorizador as usau ");
		hql.append(" left join alda.ordemProducao orpr ");
		// This inner join reaches through the left-joined order, so only changes that have an
		// order with a company are returned.
		hql.append(" inner join orpr.empresa as emp ");
		hql.append(" where alda.dmTipoAlteracaoDadoSenhaUsuarioEnum = ? ");
		params.add(tipoAlteracaoDadoSenhaUsuarioEnum);
		hql.append(" and alda.dataStamp between ? and ? ");
		params.add(filter.getDtInicialAsDate());
		params.add(filter.getDtFinalAsDate());
		if(CollectionsUtil.isNotEmpty(filter.getIdsOrdensProducoes())){
			// hugeInHQL receives no parameter list, so this step adds nothing to params and the
			// positional order is unaffected.
			HQLUtil.hugeInHQL(new ArrayList(filter.getIdsOrdensProducoes()), "orpr.idOrdemProducao", hql);
		}
		if(StringUtils.isNotBlank(filter.getNmUsuariosAutorizadores())){
			// The name list is lowercased before it is split, then compared with usau.nmUsuario as
			// stored.
			appendInNomes(filter.getNmUsuariosAutorizadores().toLowerCase(), "usau.nmUsuario", hql, params);
		}
		if(null != filter.getEmpresa()){
			hql.append(" and emp.cdEmpresa = ? ");
			params.add(filter.getEmpresa().getCdEmpresa());
		}
		hql.append(" order by alda.dataStamp ");
		// Loads whole entities, then builds one view per entity in the same order.
		List<AlteracaoDadoSenhaUsuarioPrograma> queryResult = dao.query(hql.toString(), params.toArray());
		List<InformeAutorizadoRepView> result = new ArrayList<InformeAutorizadoRepView>();
		for (AlteracaoDadoSenhaUsuarioPrograma alteracaoDadoSenhaUsuarioPrograma : queryResult) {
			InformeAutorizadoRepView bean = new InformeAutorizadoRepView();
			bean.setProgramaToFormattedString(alteracaoDadoSenhaUsuarioPrograma.getPrograma().toFormattedString());
			bean.setDtInforme(alteracaoDadoSenhaUsuarioPrograma.getDataStamp());
			bean.setNmUsuarioAutorizador(alteracaoDadoSenhaUsuarioPrograma.getUsuarioAutorizador().getNmUsuario());
			bean.setValorAntigo(alteracaoDadoSenhaUsuarioPrograma.getValorAntigo());
			bean.setValorAtual(alteracaoDadoSenhaUsuarioPrograma.getValorNovo());
			bean.setObservacao(alteracaoDadoSenhaUsuarioPrograma.getObservacao());
			// Old and new values are copied into both the generic value fields and the product
			// fields, so the same view serves either report layout.
			bean.setProdutoOpAntigo(alteracaoDadoSenhaUsuarioPrograma.getValorAntigo());
			bean.setProdutoOpAtual(alteracaoDadoSenhaUsuarioPrograma.getValorNovo());
			if (alteracaoDadoSenhaUsuarioPrograma.getOperacao() != null) {
				bean.setCdOperacao(alteracaoDadoSenhaUsuarioPrograma.getOperacao().getCdOperacao());
				bean.setNmOperacao(alteracaoDadoSenhaUsuarioPrograma.getOperacao().getNmOperacao());
			}
			OrdemProducao ordemProducao = alteracaoDadoSenhaUsuarioPrograma.getOrdemProducao();
			if(ordemProducao != null){
				bean.setOrdemProducaoToFormattedString(ordemProducao.toFormatedString());
				bean.setIdOrdemProducao(ordemProducao.getIdOrdemProducao());
				// Runs a separate query for each row that has an order; when no adjusting close is
				// found, qtAjuste is set to 0.
				queryQtAjustada(bean);
				// The unit of measure is set only when an adjustment value is present; otherwise
				// it stays null.
				bean.setCdUnidadeMedidaAjuste(bean.getQtAjuste() == null ? null : ordemProducao.getUnidadeMedida().getCdUnidadeMedida());
			}
			TipoAlteracaoDadoSenhaUsuarioEnum dmTipoAlteracaoDadoSenhaUsuarioEnum = alteracaoDadoSenhaUsuarioPrograma.getDmTipoAlteracaoDadoSenhaUsuarioEnum();
			if (dmTipoAlteracaoDadoSenhaUsuarioEnum != null) {
				// The change type is translated to the report's type through the enum's own
				// mapping.
				bean.setDmTipoInformeAutorizado(dmTipoAlteracaoDadoSenhaUsuarioEnum.getInformeAutorizadoReportTypeEnum());
			}
			result.add(bean);
		}
		return result;
	}
	
	/**
	 * Builds "and campo in (?, ?, ...)" with one placeholder per comma-separated name and adds
	 * each trimmed name to params. For example, "ana, bia" gives "in (?, ?)" with "ana" and "bia".
	 * StringUtils.split skips empty pieces, so "ana,,bia" also gives two.
	 */
	private void appendInNomes(String nomes, String campo, StringBuffer hql, List<Object> params) {
		hql.append(" and ").append(campo).append(" in (");
		String separador = "";
		for (String nome : StringUtils.split(nomes, ',')) {
			hql.append(separador).append('?');
			params.add(nome.trim());
			separador = ", ";
		}
		hql.append(") ");
	}
	
	/**
	 * Finds the order's total close with situation 'N' and returns its regularization quantity.
	 * The sign is negative when the closed quantity exceeds the order balance. For example,
	 * closing 120 against a balance of 100 with regularization 20 yields -20.
	 */
	public void queryQtAjustada(InformeAutorizadoRepView view){
		final HQLBuilder hql = new HQLBuilder()
		.append("	select case when enop.qtEncerramento > enop.qtSaldoOp then (enop.qtRegularizacao * - 1) else enop.qtRegularizacao end  ")
		.append(" from EncerramentoOP enop  ")
		.append(" inner join enop.ordemProducaoBatch opba  ")
		.append(" inner join opba.ordemProducao orpr1  ")
		.append(" where 1=1 ")
		.append(" and enop.dmSituacao = 'N'  ")
		.append(" and enop.parcialTotal = 'T'  ")
		.append(" and orpr1.id = :idOp ", view.getIdOrdemProducao());
		Double qtAjuste = (Double) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		// A null result, meaning no matching close, is stored as 0.
		view.setQtAjuste((qtAjuste == null ? 0 : qtAjuste));
	}

	public List<InformeAutorizadoRepView>  queryEncerramentosOPRegularizadosPorQuantidadeMaxima(InformeAutorizadoFilter filter) {
		List<InformeAutorizadoRepView> queryResult = queryFromAlteracaoDadoSenhaUsuarioProgramaPorTipo(filter, TipoAlteracaoDadoSenhaUsuarioEnum.ENCERRAMENTO_REGULARIZADO_POR_QUANTIDADE_MAXIMA);
		return queryResult;
	}
	
	/**
	 * Reads change records of the type mapped from the filter's report type, within the date range
	 * with both ends included. The inner join keeps only changes with an authorizer; the left join
	 * keeps changes without a program, whose program code is then null.
	 */
	public List<InformeAutorizadoRepView> query(InformeAutorizadoFilter filter) {
		final HQLBuilder hql = new HQLBuilder();
		hql.append(" select alda.valorAntigo as valorAntigo ");
		hql.append("       ,alda.valorNovo as valorAtual ");
		hql.append("       ,usau.nmUsuarioCompleto as nmUsuarioAutorizador ");
		hql.append("       ,alda.observacao as observacao ");
		hql.append("       ,alda.dataStamp as dtInforme ");
		hql.append("	   ,prog.cdPrograma as programaToFormattedString ");
		hql.append(" from AlteracaoDadoSenhaUsuarioPrograma as alda ");
		hql.append(" inner join alda.usuarioAutorizador as usau ");
		hql.append(" left  join alda.programa prog ");
		hql.append(" where alda.dmTipoAlteracaoDadoSenhaUsuarioEnum = :dmTipo ", TipoAlteracaoDadoSenhaUsuarioEnum.getFrom(filter.getDmTipoInformeAutorizado()));
		hql.append(" and alda.dataStamp >= :dtInicial ", filter.getDtInicialAsDate());
		hql.append(" and alda.dataStamp <= :dtFinal ", filter.getDtFinalAsDate());
		if(StringUtils.isNotBlank(filter.getNmUsuariosAutorizadores())){
			// Here the builder applies the name-list parser itself; there is no order or company
			// filter in this query.
			hql.appendParser("usau.nmUsuario", filter.getNmUsuariosAutorizadores(), false);
		}
		hql.append(" order by alda.dataStamp ");
		List<InformeAutorizadoRepView> result = dao.namedQuery(InformeAutorizadoRepView.class, hql.toString(), hql.toNamedParameters());
		return result;
	}
}
