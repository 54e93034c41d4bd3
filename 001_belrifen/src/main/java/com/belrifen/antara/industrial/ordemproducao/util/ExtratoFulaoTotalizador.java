/*
 * Totals time figures over a list of ExtratoFulaoView records. For each machine code and week of
 * the year, getMinutes works out the available minutes as the span from the earliest start to the
 * latest end, and caches the result in valores. Planned and worked minutes are summed over the
 * whole list. Productivity and efficiency divide these sums. getTotalDisponivel adds up only the
 * entries already cached for non-empty machine codes, so it reflects only the getMinutes calls
 * made before it.
 */
package com.belrifen.antara.industrial.ordemproducao.util;

import com.belrifen.antara.industrial.ordemproducao.domain.ExtratoFulaoView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.Period;

/***
 * Esta classe tem por finalidade trazer os totais de uma lista de objetos ExtratoFulaoView
 * Efetuando os cálculos conforme a regra de negócio.
 *
 */
public class ExtratoFulaoTotalizador {

	/**
	 * Used for formatting minutes as hours and minutes, and for measuring the operating period
	 * between two moments.
	 */
	private ExtratoFulaoUtil extratoFulaoUtil= new ExtratoFulaoUtil();
	/**
	 * This is the caller's list itself. ordenaLista sorts it in place.
	 */
	private List<ExtratoFulaoView> apontamentos;
	
	/**
	 * A cache of available minutes per machine and week. It is filled only by calculaValor, and
	 * getTotalDisponivel removes its empty-machine entries.
	 */
	Map<Key, Integer> valores = new HashMap<Key, Integer>();

	public ExtratoFulaoTotalizador(List<ExtratoFulaoView> apontamentos){
		this.apontamentos =apontamentos;
	}

	/**
	 * Retorna os minutos disponivel
	 * Filtrado pelo código da maquina
	 */
	public Integer getMinutes(String cdMaquina, Date dataMovimento) {
		// A null machine code becomes "" in Key. An empty code stands for every machine in that
		// week.
		Key key = createKey(cdMaquina, dataMovimento);
		Integer result = valores.get(key);
		// Computed only on a cache miss. Later calls for the same machine and week reuse the
		// stored minutes.
		if (result == null) {
			result = calculaValor(key);
		}
		return result;
	}

	public String getMinutesFormated(String cdMaquina, Date dataMovimento) {
		Integer minutes = getMinutes(cdMaquina, dataMovimento);
		return extratoFulaoUtil.minutosEmHorasMinutos(minutes);
	}
	/*
	 * Produtividade = Tempo trabalhado / Tempo disponivel * 100
	 */
	public Double getTotalProdutividade(){
		Integer totalTrabalhado =getTotalTrabalhado();
		Integer totalPrevisto = getTotalDisponivel();
		// No available minutes gives 0 instead of dividing by zero.
		if (totalPrevisto.equals(0))
			return 0D;
		// For example, 300 worked minutes against 400 available gives 30000 / 400 = 75.00.
		return DecimalUtil.dividir(DecimalUtil.multiplicar(totalTrabalhado, 100), totalPrevisto, 2);
	}
	/*
	 * Eficiencia = Tempo previsto / Tempo trabalhado * 100
	 */
	public Double getTotalEficiencia(){
		Integer totalPrevisto = getTotalTempoPrevisto();
		Integer totalTrabalhado =getTotalTrabalhado();
		// No worked time, or a negative total, returns 0 before any division happens.
		if(totalTrabalhado.doubleValue()<=0D) return 0D;
		
		// Dividing at scale 20 before multiplying keeps precision. For example, 450 planned
		// minutes over 300 worked gives 1.5 × 100 = 150.
		return DecimalUtil.multiplicar(DecimalUtil.dividir(totalPrevisto,totalTrabalhado, 20), 100).doubleValue();
	}
	/**
	 * Esse método deve ser chamado uma unica vez, e é usado
	 * para calcula o valor novamente
	 */
	private Integer calculaValor(Key key) {
		// Sorting reorders the shared list, but the min and max found below do not depend on the
		// order.
		ordenaLista();
		Date dtInicial =null;
		Date dtFinal =null;
		for (ExtratoFulaoView view : apontamentos) {
			Key newKey =null;
			// With an empty code, only the week is compared, so records from all machines in that
			// week count.
			if (key.cdMaquina.isEmpty())
				newKey = createKey("", view.getDataMovimento());
			else
				newKey = createKey(view.getCdMaquina(), view.getDataMovimento());

			if (key.equals(newKey)) {
				// Keeps the earliest start and the latest end among the matching records.
				if(dtInicial==null){
					dtInicial = view.getDtInicial();
				}else{
					if (dtInicial.after(view.getDtInicial())){
						dtInicial = view.getDtInicial();
					}
				}
				if(dtFinal==null){
					dtFinal = view.getDtFinal();
				}else{
					if (dtFinal.before(view.getDtFinal())) {
						dtFinal = view.getDtFinal();
					}
				}
			}
		}
		// If no record matches the key, both dates stay null, and LocalDateTime.fromDateFields
		// rejects null with IllegalArgumentException.
		Period period = extratoFulaoUtil.periodoOperacao(LocalDateTime.fromDateFields(dtInicial), LocalDateTime.fromDateFields(dtFinal));
		valores.put(key, period.toStandardMinutes().getMinutes());
		return valores.get(key);
	}

   private void ordenaLista() {
      Collections.sort(apontamentos, new Comparator<ExtratoFulaoView>() {
      	@Override
      	public int compare(ExtratoFulaoView o1, ExtratoFulaoView o2) {
						// Records are ordered by week of the year, then by machine code. Years are
						// ignored, and a null machine code here throws NullPointerException.
						int result= new Integer(LocalDate.fromDateFields(o1.getDataMovimento()).getWeekOfWeekyear()).compareTo(new Integer(LocalDate.fromDateFields(o2.getDataMovimento()).getWeekOfWeekyear()));
						if (result==0){
							result = o1.getCdMaquina().compareTo(o2.getCdMaquina());
						}
						return result;
      	}
      });
	}

	public Integer getTotalTempoPrevisto(){
		Integer value =0;
		for (ExtratoFulaoView view : apontamentos) {
		  // Null planned minutes count as zero, and decimals are truncated by intValue.
		  value=value+(view.getQtMinutosComposicao()==null?0:view.getQtMinutosComposicao().intValue());
		}
		return value;
	}
	public String getTotalTempoPrevistoFormatted(){
		Integer value = getTotalTempoPrevisto();
		return extratoFulaoUtil.minutosEmHorasMinutos(value);
	}
	public Integer getTotalDisponivel() {
  	Integer total=0;
  	// oldValues is the same map as valores, so the removal below also drops those entries from the
  	// cache. A later getMinutes call with an empty code recomputes them.
  	Map<Key, Integer> oldValues = valores;
  	// The keys are copied so that entries can be removed while looping, without
  	// ConcurrentModificationException.
  	Set<Key> keySet = new HashSet<>(valores.keySet());
  	for (Key key : keySet) {
  		if(key.cdMaquina.isEmpty())
  			oldValues.remove(key);
		}
	
		// Only machine-specific entries computed earlier by getMinutes remain to be summed. An
		// untouched totalizer returns 0.
		Collection<Integer> values = oldValues.values();
  	for (Integer integer : values) {
     total= total+integer;
    }
  	return total;
  }
	
	public String getTotalDisponivelFormatted(){
  	Integer total = getTotalDisponivel();
  	return extratoFulaoUtil.minutosEmHorasMinutos(total);
  }
	
	public Integer getTotalTrabalhado(){
  	Integer total=0;
    for (ExtratoFulaoView view : apontamentos) {
      // Null worked minutes count as zero, and decimals are truncated by intValue.
      total=total+(view.getQtMinutosOperacao()==null?0:view.getQtMinutosOperacao().intValue());
    }
  	return total;
  }
	public String getTotalTrabalhadoFormatted(){
  	Integer total = getTotalTrabalhado();
  	return extratoFulaoUtil.minutosEmHorasMinutos(total);
  }
	
	private Key createKey(String cdMaquina, Date dataMovimento) {
		return new Key(cdMaquina, dataMovimento);
	}

	/**
	 * A non-static inner class, so every key is tied to the totalizer that created it.
	 */
	class Key {
		private String cdMaquina;
		private Integer semana;

		public Key(String cdMaquina, Date dataMovimento) {
			this.cdMaquina = cdMaquina == null ? "" : cdMaquina;
			// Only the week number is kept, so the same week in different years maps to the same
			// key.
			this.semana = LocalDate.fromDateFields(dataMovimento).getWeekOfWeekyear();
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// The hash includes the owning totalizer, and equals checks it too, so keys from
			// different totalizers never match.
			result = prime * result + getOuterType().hashCode();
			result = prime * result + ((cdMaquina == null) ? 0 : cdMaquina.hashCode());
			result = prime * result + ((semana == null) ? 0 : semana.hashCode());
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
			if (!getOuterType().equals(other.getOuterType()))
				return false;
			if (cdMaquina == null) {
				if (other.cdMaquina != null)
					return false;
			} else if (!cdMaquina.equals(other.cdMaquina))
				return false;
			if (semana == null) {
				if (other.semana != null)
					return false;
			} else if (!semana.equals(other.semana))
				return false;
			return true;
		}

		private ExtratoFulaoTotalizador getOuterType() {
			return ExtratoFulaoTotalizador.this;
		}

	}
}
