package com.belrifen.antara.industrial.programacaoproducao.validation;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.programacaoproducao.domain.PlanejamentoTurnoMaquinaDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.dao.DaoManager;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Verifica se existe mais de um PlanejamentoTurnoMaquinaDia na mesma maquina e turno em um mesmo periodo de data
 * 
 */
public class PlanejamentoTurnoMaquinaDiaUnicoNoPeriodoValidation implements AntaraValidator {
	/**
	 * Injected, not passed in the constructor. An instance created with new must go through the
	 * container before validate() runs, or the query has no DAO.
	 */
	@Resource
	private DaoManager dao;
	
	private PlanejamentoTurnoMaquinaDia planejamento;
	
	public PlanejamentoTurnoMaquinaDiaUnicoNoPeriodoValidation(PlanejamentoTurnoMaquinaDia planejamento){
		this.planejamento = planejamento;
	}
	
	/**
	 * A new planejamento (null id) conflicts with any match. A saved one is left out of the
	 * query, so editing a record does not clash with its own stored row.
	 */
	@Override
	public void validate(AntaraValidationResult result) {
		// Maquina and turno are dereferenced here and in the query, so both must be set on the
		// planejamento before validation.
		Integer idPlanejamentoNoPeriodo = getIdPlanejamentoNoPeriodo(planejamento.getMaquina(), planejamento.getTurno(), planejamento.getDtInicial(), planejamento.getDtFinal());
		
		if (idPlanejamentoNoPeriodo == null){
			return ; // nao existe nenhum planejamento dentro no periodo, entao nao tem conflitos!
		}
		// The message receives three values in this order: maquina, turno, and the id of the
		// conflicting record.
		I18nMessage i18nMessage = I18nMessage
				.create()
				.concatI18n("JA_EXISTE_REGISTRO_PARA_MAQUINA_X_TURNO_Y_NO_PERIODO_COM_CODIGO_Z")
								.with(planejamento.getMaquina().toFormattedString())
								.with(planejamento.getTurno().toFormattedString())
								.with(idPlanejamentoNoPeriodo.toString())
								.end();
		result.addError(i18nMessage);
	}
	
	/**
	 * Returns the id of one other planejamento for the same maquina and turno whose period touches
	 * [dtInicial, dtFinal], or null if there is none. Bounds are inclusive.
	 */
	private Integer getIdPlanejamentoNoPeriodo(Maquina maquina, Turno turno, LocalDate dtInicial, LocalDate dtFinal){
		StringBuilder hql = new StringBuilder();
		Map<String, Object> params = new HashMap<String, Object>();
		
		hql.append("select ptmd.id from PlanejamentoTurnoMaquinaDia ptmd ");
		hql.append(" where ptmd.maquina.id = :idMaquina ");
			params.put("idMaquina", maquina.getIdMaquina());
		hql.append(" and ptmd.turno.id = :idTurno ");
			params.put("idTurno", turno.getIdTurno());
		if (planejamento.getId() != null){
			hql.append(" and ptmd.id <> :idPlanejamento ");
				params.put("idPlanejamento", planejamento.getId());
		}
			params.put("dtInicial", dtInicial);
			params.put("dtFinal", dtFinal);
		// The first clause finds stored periods that already cover dtInicial (stored 1–10, new
		// 5–15). The second finds stored periods that start inside the new one (stored 8–20, new
		// 5–15). Periods that only share an end day also count, because the comparisons use <= and
		// >=.
		hql.append(" and ( ");
		hql.append("\t      ( ptmd.dtInicial <= :dtInicial and ptmd.dtFinal >= :dtInicial ) ");
		hql.append("\t   or ( ptmd.dtInicial >= :dtInicial and ptmd.dtInicial <= :dtFinal ) ");
		hql.append(" ) ");
		
		@SuppressWarnings("unchecked")
		List<Integer> result = this.dao.namedQuery(hql.toString(), params);
		
		// When several records overlap, only the first row returned is reported. No order by is
		// given, so which one comes first is up to the database.
		return result.size() == 0 ? null : result.get(0);
	}

}
