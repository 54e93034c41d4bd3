/*
 * Backs BaixaManualProgramacaoRepository with the Hibernate DAO base. It answers whether an
 * OpOperacional has a closing report of type 'T' or 'F', hands calendar lookups to
 * CalendarioSetorBO, and persists OpProgramacao through merge.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.service.BaixaManualProgramacaoRepository;
import com.belrifen.antara.industrial.programacaoproducao.bo.CalendarioSetorBO;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioSetor;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.HashMap;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class BaixaManualProgramacaoDAO extends HibernateDaoManager implements BaixaManualProgramacaoRepository {

	@Resource
	private CalendarioSetorBO calendarioSetorBO;

	@Override
	@SuppressWarnings("unchecked")
	public boolean possuiInformeTotalOuFinal(OpOperacional opOperacional) {

		// The only parameter is the OpOperacional id, so the argument must carry a non-null id to
		// match anything.
		HashMap<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append(" select count( info.idInforme ) ");
		hql.append(" from Informe info ");
		hql.append(" inner join info.opOperacional opop ");
		// Only Informe rows whose dmTipoEncerramentoOp is 'T' or 'F' are counted. Any other value,
		// including null, never makes the method return true.
		hql.append(" where info.dmTipoEncerramentoOp in ('T','F') ");
		hql.append(" and opop.idOpOperacional = :idOpOperacional ");

		parameters.put("idOpOperacional", opOperacional.getIdOpOperacional());

		Long count = (Long) uniqueNamedQuery(hql.toString(), parameters);

		// A count of one or more linked reports gives true, and zero gives false.
		return count > 0L;
	}
	
	@Override
	public HashMap<LocalDate, CalendarioTurnoDia> buscaCalendarioTurnoDia(CalendarioSetor example){
		// There is no query of its own here; the result map is whatever the business object builds
		// from the example.
		return calendarioSetorBO.buscaCalendarioTurnoDiaPorData(example);
	}
	
	@Override
	public OpProgramacao mergeOpProgramacao(OpProgramacao opProgramacao) {
		// The object returned by merge is what the caller gets back, cast to OpProgramacao.
		return (OpProgramacao) merge(opProgramacao);
	}

}
