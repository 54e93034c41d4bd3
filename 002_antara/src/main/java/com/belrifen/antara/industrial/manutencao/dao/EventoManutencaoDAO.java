/*
 * Persists, deletes, loads and queries EventoManutencao records through the injected DaoManager.
 * save first rejects a record whose code is already used by another record, then saves it. load
 * fetches the event and initializes its group, its item collection and each item's risk analysis,
 * so callers can read all of them. query initializes only the group of each returned event.
 */
package com.belrifen.antara.industrial.manutencao.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.manutencao.domain.EventoManutencao;
import com.belrifen.antara.industrial.manutencao.domain.EventoManutencaoItem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class EventoManutencaoDAO {

	@Resource private DaoManager dao;
	
	@AntaraTransactional
	public void save(EventoManutencao eventoManutencao) {
		// The validation must run before the save, because a duplicate code aborts with a
		// BusinessRuleException and nothing is written.
		validaCodigoExistente(eventoManutencao);
		this.dao.save(eventoManutencao);
	}
	
	@AntaraTransactional
	public void delete(EventoManutencao eventoManutencao) {
		this.dao.delete(eventoManutencao);
	}
	
	@AntaraTransactional
	public EventoManutencao load(Integer id) throws AntaraException {
		EventoManutencao eventoManutencao = this.dao.load(EventoManutencao.class, id);
		// The item collection is initialized before the loop reads from it, and each item's
		// AnalisePreliminarRisco is then initialized in turn.
		dao.initialize(eventoManutencao.getGrupoEventoManutencao());
		dao.initialize(eventoManutencao.getEventosManutencoesItens());
		for (EventoManutencaoItem eventoManutencaoItem : eventoManutencao.getEventosManutencoesItens()) {
			dao.initialize(eventoManutencaoItem.getAnalisePreliminarRisco());
		}
		return eventoManutencao;
	}
	
	public List<EventoManutencao> query(EventoManutencao example) throws AntaraException {
		List<EventoManutencao> result = this.dao.queryByExample(EventoManutencao.class, example);
		for (EventoManutencao eventoManutencao : result) {
			this.dao.initialize(eventoManutencao.getGrupoEventoManutencao());
		}
		return result;
	}

	/**
	 * Looks for any other event with the same cdEventoManutencao and throws
	 * MSG_CODIGO_JA_CADASTRADO if one exists.
	 */
	private void validaCodigoExistente(EventoManutencao eventoManutencao) {
		DetachedCriteria criteria = DetachedCriteria.forClass(EventoManutencao.class);
		
		criteria.add(Restrictions.eq("cdEventoManutencao", eventoManutencao.getCdEventoManutencao()));
		
		// A new event has a null id and is checked against every record. An existing event, for
		// example id 7, excludes itself, so re-saving it with its unchanged code does not clash
		// with its own row.
		if (eventoManutencao.getIdEventoManutencao() != null) {
			criteria.add(Restrictions.ne("idEventoManutencao", eventoManutencao.getIdEventoManutencao()));
		}
		
		EventoManutencao evento = (EventoManutencao)this.dao.uniqueResultByDetachedCriteria(criteria);
		
		if (evento != null) {
			throw new BusinessRuleException(I18nMessage.create().concatI18n("MSG_CODIGO_JA_CADASTRADO").end().getResult());
		}
	}
}
