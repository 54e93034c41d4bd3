/*
 * Decides whether a production order may proceed, based on how long ago its article last appeared
 * in a production order of the same company. The company's production-order parameters are read
 * first. If they are absent or the control is not SIM, or no earlier order with the article
 * exists, the result is ok. Otherwise the days since the latest dtEntrada are compared with the
 * configured limit. When the limit is reached, a notification email is sent and a blocking result
 * carrying that limit is returned.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroOrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ValidacaoTempoSemUtilizacaoArtigoService {

	@Resource
	private DaoManager dao;

	@Resource
	private ParametroOrdemProducaoBO parametroOrdemProducaoBO;

	@Resource
	private EnviaEmailTempoSemUtilizacaoArtigoService enviaEmailTempoSemUtilizacaoArtigoService;

	public ValidacaoTempoSemUtilizacaoArtigoDTO validaArtigoSemUtilizacao(OrdemProducao ordemProducao,
			String nmUsuario) {
		ParametroOrdemProducao parametroOrdemProducao = parametroOrdemProducaoBO
				.get(ordemProducao.getEmpresa());

		if (parametroOrdemProducao == null
				|| parametroOrdemProducao.getDmControlaTempoSemUtilizacaoArtigo() != SimNao.SIM) {
			return ValidacaoTempoSemUtilizacaoArtigoDTO.ok();
		}

		// The query looks only at orders of the same company, so use of the article by other
		// companies does not count.
		LocalDate ultimaUtilizacaoArtigo = buscaUltimaDataOPComArtigo(ordemProducao.getArtigo(),
				ordemProducao.getEmpresa());

		if (ultimaUtilizacaoArtigo == null) {
			return ValidacaoTempoSemUtilizacaoArtigoDTO.ok();
		}
		
		// The gap is measured from the latest entry date to the current local date.
		Integer periodoSemUtilizar = DateUtils.diferencaEmDias(ultimaUtilizacaoArtigo, new LocalDate());
						
		// The comparison is inclusive: with a limit of 30, a gap of 30 or more days blocks, while
		// 29 lets the order continue.
		if (parametroOrdemProducao.getNrDiasControleSemUtilizacaoArtigo() <= periodoSemUtilizar) {							
			// The email goes out on every call that reaches this branch, before the blocking
			// result is returned, so repeated checks of the same order send repeated emails.
			enviaEmailTempoSemUtilizacaoArtigoService.enviaEmail(ordemProducao, parametroOrdemProducao, nmUsuario);			
			return ValidacaoTempoSemUtilizacaoArtigoDTO.semUtilizacaoPeriodo(parametroOrdemProducao.getNrDiasControleSemUtilizacaoArtigo());
		}
		
		return ValidacaoTempoSemUtilizacaoArtigoDTO.ok();
	}

	private LocalDate buscaUltimaDataOPComArtigo(DetalheCaracteristica artigo, Empresa empresa) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" SELECT MAX(orpr.dtEntrada) ");
		hql.append(" FROM OrdemProducao orpr ");
		hql.append(" WHERE orpr.artigo = :artigo ", artigo);
		hql.append(" AND orpr.empresa = :empresa ", empresa);

		// MAX over no matching rows returns null, which validaArtigoSemUtilizacao treats as "never
		// used" and lets through.
		return (LocalDate) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}
}
