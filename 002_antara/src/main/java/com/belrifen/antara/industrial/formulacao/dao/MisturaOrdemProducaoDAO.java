/*
 * Reads, for one company, the mixtures tied to production orders together with each mixture's
 * formulas, and tells whether a mixture formula already has consumption recorded. reportQuery
 * builds HQL and named parameters in step, adding a condition for each optional filter value that
 * is set, and returns MisturaOrdemProducaoView rows. existeConsumoMistura uses a positional
 * parameter and a count.
 */
package com.belrifen.antara.industrial.formulacao.dao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.formulacao.domain.MisturaOrdemProducaoFilter;
import com.belrifen.antara.industrial.formulacao.domain.MisturaOrdemProducaoView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class MisturaOrdemProducaoDAO {

	@Resource
	private DaoManager dao;

	@SuppressWarnings("unchecked")
	public List<MisturaOrdemProducaoView> reportQuery(final MisturaOrdemProducaoFilter bean) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select   mist.nrMistura           as nrMistura           ");
		hql.append(" 	     ,orpr.nrOrdemProducao     as nrOrdemProducao     ");
		hql.append(" 	     ,empr.cdLetraEmpresa      as cdLetraEmpresa      ");
		hql.append(" 	     ,lean.txLetraAno          as txLetraAno          ");
		hql.append(" 	     ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append(" 	     ,mifo.sqMisturaFormula    as sqMisturaFormula    ");
		hql.append(" 	     ,form.cdFormula           as cdFormula           ");
		hql.append(" 	     ,form.nmFormula           as nmFormula           ");
		hql.append(" 	     ,orpr.dmSituacao          as dmSituacao          ");
		hql.append("         ,oper.cdOperacao          as cdOperacao          ");
		hql.append("         ,oper.nmOperacao          as nmOperacao          ");
		hql.append("         ,mifo.idMisturaFormula    as idMisturaFormula    ");
		hql.append("         ,mist.dtAbertura          as dtMistura           ");
		hql.append("         ,orpr.dtEntrada           as dtOrdemProducao     ");
		hql.append(" from MisturaOrdemProducao miop    ");
		// All joins are inner, so a row appears only when the production order has an artigo,
		// empresa, letra ano and tipo, and the mixture has a funcionario and at least one formula
		// with a version.
		hql.append(" inner join miop.opOperacional opop ");
		hql.append(" inner join opop.operacao oper ");
		hql.append(" inner join miop.ordemProducao orpr ");
		hql.append(" inner join miop.mistura mist ");
		hql.append(" inner join orpr.artigo arti ");
		hql.append(" inner join mist.pessoaFuncionario func ");
		hql.append(" inner join orpr.empresa empr ");
		hql.append(" inner join orpr.letraAno lean ");
		hql.append(" inner join orpr.tipoOrdemProducao tiop ");
		hql.append(" inner join mist.misturasFormulas mifo ");
		hql.append(" inner join mifo.formulaVersao fove ");
		hql.append(" inner join fove.formula form ");
		// 1=1 lets every later condition begin with "and", whatever filters are applied.
		hql.append(" where 1=1 ");

		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		// getEmpresa must not be null, or a NullPointerException is thrown.
		parameters.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());

		if (bean.getArtigo() != null) {
			hql.append(" and arti.idDetalheCaracteristica = :idDetalheCaracteristica ");
			parameters.put("idDetalheCaracteristica", bean.getArtigo().getIdDetalheCaracteristica());
		}
		if (bean.getMisturaFormula() != null) {
			hql.append(" and mifo.idMisturaFormula = :idMisturaFormula ");
			parameters.put("idMisturaFormula", bean.getMisturaFormula().getIdMisturaFormula());
		}
		// O.P.
		if (StringUtils.isNotEmpty(bean.getDmSituacaoOP())) {
			hql.append(" and orpr.dmSituacao = :situacao ");
			parameters.put("situacao", bean.getDmSituacaoOP());
		}
		// Matizador
		if (bean.getMatizador() != null) {
			// The matizador is matched against the mixture's funcionario by cdPessoa.
			hql.append(" and func.cdPessoa  = :cdPessoa ");
			parameters.put("cdPessoa", bean.getMatizador().getCdPessoa());
		}
		// Ordem de Produção
		if (bean.getOrdemProducao() != null) {
			hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ");
			parameters.put("idOrdemProducao", bean.getOrdemProducao().getIdOrdemProducao());
		}

		// Rows are grouped by mixture number, with each mixture's formulas following in sequence
		// order.
		hql.append(" order by mist.nrMistura, mifo.sqMisturaFormula ");

		return dao.namedQuery(MisturaOrdemProducaoView.class, hql.toString(), parameters);
	}

	/**
	 * Counts ConsumoMisturaItem rows for the mixture formula. Because of the inner join, an item
	 * is counted only when it also has a consumoMistura.
	 */
	public SimNao existeConsumoMistura(Integer idMisturaFormula) {
		StringBuffer hql = new StringBuffer();

		hql.append(" select count(i) ");
		hql.append(" from ConsumoMisturaItem i ");
		hql.append(" inner join i.consumoMistura comi ");
		hql.append(" inner join i.misturaFormula mifo ");
		hql.append(" where mifo.idMisturaFormula = ? ");

		// The count is read through Number, so the method does not depend on which numeric type
		// the query returns. Any count above zero gives SIM, and zero gives NAO.
		Number count = (Number) dao.uniqueResult(hql.toString(), new Object[] { idMisturaFormula });
		if (count.doubleValue() > 0) {
			return SimNao.SIM;
		}
		return SimNao.NAO;
	}
}
