/*
 * Hands out consecutive entry numbers per company, counted either per date or per year-month, and
 * keeps the last number given in two in-memory maps. The first request for a key seeds its counter
 * from the highest number already stored among effective entries for that company and period, or 0
 * when there is none. Every request then increments the counter and stores it. Both next methods
 * are synchronized on the instance, so concurrent calls on one instance get distinct numbers. The
 * counters last only as long as the instance.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class LancamentoContabilSequence {
	
	@Resource
	private DaoManager dao;
	
	
	/**
	 * Last daily number handed out, looked up by value equality of Key.
	 */
	private Map<Key, Integer> sequences = new HashMap<Key, Integer>();
	
	/**
	 * Last monthly number handed out, looked up by value equality of KeyAnoMes. It is kept apart
	 * from the daily counters.
	 */
	private Map<KeyAnoMes, Integer> sequencesNrAnoMes = new HashMap<KeyAnoMes, Integer>();
	
	/**
	 * The database is queried only on the first call for a key. If the stored maximum is 7, the
	 * first call returns 8 and the next returns 9 without another query.
	 */
	public synchronized Integer next(Empresa empresa, LocalDate date) {
		Key key = new Key(empresa, date);
		if (!this.sequences.containsKey(key)) {
			this.sequences.put(key, initialNumber(key));
		}
		
		Integer currentSequence = this.sequences.get(key);
		Integer newSequence = currentSequence + 1;
		this.sequences.put(key, newSequence);
		return newSequence;
	}
	
	/**
	 * Only entries flagged 'S' count. A null max, meaning no such entry, seeds 0, so the first
	 * number given is 1.
	 */
	private Integer initialNumber(Key key) {
		StringBuffer hql = new StringBuffer();
		hql.append("select max(laco.nrLancamento) ");
		hql.append("from LancamentoContabil as laco ");
		hql.append("where laco.dmLancamentoEfetivado = 'S' ");
		hql.append("  and laco.empresa.cdEmpresa = ? ");
		hql.append("  and laco.dtLancamento = ? ");
		
		Object result = this.dao.uniqueResult(hql.toString(), new Object[] { key.empresa.getCdEmpresa(), key.date });
		
		if (result != null) {
			// The cast expects the mapped nrLancamento column to come back as an Integer.
			return new Integer(((Integer)result).intValue());
		} else {
			return new Integer(0);
		}
	}
	
	
	/**
	 * Monthly seed: the same rule as the daily one, filtered by year-month and reading
	 * nrLancamentoMes.
	 */
	private Integer initialNumber(KeyAnoMes key) {
		StringBuffer hql = new StringBuffer();
		hql.append("select max(laco.nrLancamentoMes) ");
		hql.append("from LancamentoContabil as laco ");
		hql.append("where laco.dmLancamentoEfetivado = 'S' ");
		hql.append("  and laco.empresa.cdEmpresa = ? ");
		hql.append("  and laco.nrAnoMes = ? ");
		
		Object result = this.dao.uniqueResult(hql.toString(), new Object[] { key.empresa.getCdEmpresa(), key.nrAnoMes });
		
		if (result != null) {
			return new Integer(((Integer)result).intValue());
		} else {
			return new Integer(0);
		}
	}
	
	/**
	 * Both hashCode and equals use company and date and accept null fields, so keys built from
	 * equal values share one counter. Company equality rests on Empresa.equals.
	 */
	class Key {
		Empresa empresa;
		LocalDate date;
		Key(Empresa empresa, LocalDate date) {
			this.empresa = empresa;
			this.date = date;
		}
		
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((date == null) ? 0 : date.hashCode());
			result = prime * result + ((empresa == null) ? 0 : empresa.hashCode());
			return result;
		}
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Key other = (Key) obj;
			if (date == null) {
				if (other.date != null)
					return false;
			} else if (!date.equals(other.date))
				return false;
			if (empresa == null) {
				if (other.empresa != null)
					return false;
			} else if (!empresa.equals(other.empresa))
				return false;
			return true;
		}
	}
	
	/**
	 * Same contract as Key, with the year-month integer in place of the date.
	 */
	class KeyAnoMes {
		Empresa empresa;
		Integer nrAnoMes;
		KeyAnoMes(Empresa empresa, Integer nrAnoMes) {
			this.empresa = empresa;
			this.nrAnoMes = nrAnoMes;
		}
		
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((nrAnoMes == null) ? 0 : nrAnoMes.hashCode());
			result = prime * result + ((empresa == null) ? 0 : empresa.hashCode());
			return result;
		}
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			KeyAnoMes other = (KeyAnoMes) obj;
			if (nrAnoMes == null) {
				if (other.nrAnoMes != null)
					return false;
			} else if (!nrAnoMes.equals(other.nrAnoMes))
				return false;
			if (empresa == null) {
				if (other.empresa != null)
					return false;
			} else if (!empresa.equals(other.empresa))
				return false;
			return true;
		}
	}
	
	/**
	 * Monthly counterpart of the daily next, using sequencesNrAnoMes and the monthly seed query.
	 * The year-month is taken as given, without checking it.
	 */
	public synchronized Integer next(Empresa empresa, Integer nrAnoMes) {
		KeyAnoMes key = new KeyAnoMes(empresa, nrAnoMes);
		if (!this.sequencesNrAnoMes.containsKey(key)) {
			this.sequencesNrAnoMes.put(key, initialNumber(key));
		}
		
		Integer currentSequence = this.sequencesNrAnoMes.get(key);
		Integer newSequence = currentSequence + 1;
		this.sequencesNrAnoMes.put(key, newSequence);
		return newSequence;
	}
}
