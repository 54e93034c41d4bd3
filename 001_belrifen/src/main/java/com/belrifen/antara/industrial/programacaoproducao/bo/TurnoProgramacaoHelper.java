package com.belrifen.antara.industrial.programacaoproducao.bo;

import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItemParada;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.resources.DefaultMessages;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class TurnoProgramacaoHelper {

	/**
	 * Reprocessa os vinculos de um turno de programação e segrega por dia da semana
	 * @param turnoProgramacao
	 * @throws TurnosSobrepostosException
	 */
	public Turno reprocessaTurnosVinculados(Turno turnoProgramacao) throws TurnosSobrepostosException {
		
		// Existing items are cleared first, so each call rebuilds all seven days instead of adding
		// to the old ones.
		reinicializaItens(turnoProgramacao);
		// The programming shift is always marked "A", whether or not it was before.
		turnoProgramacao.setDmSituacao("A");
		Semana semana = new Semana();
		
		// Separa os itens dos turnos vinculados por dia da semana
		for (Turno turno : turnoProgramacao.getTurnosVinculos()) {
			for (TurnoItem turnoItem : turno.getTurnosItens()) {
				// nrDiaInicio is 1-based (1 = Domingo ... 7 = Sabado) and is mapped to the
				// DiaSemana ordinal; a value outside 1..7 throws ArrayIndexOutOfBoundsException,
				// and a non-numeric value throws NumberFormatException.
				int diaSemana = Integer.parseInt(turnoItem.getNrDiaInicio())-1;
				semana.addTurnoItem(DiaSemana.values()[diaSemana], turnoItem);
			}
		}

		// Faz um processamento dia a dia
		for (DiaSemana diaSemana : DiaSemana.values()) {

			// Cria um novo item
			TurnoItem turnoItemProgramacao = createTurnoItem(turnoProgramacao, diaSemana.ordinal()+1);
			
			// Caso exista um turno anterior que acaba hoje
			// espalha ele para este item de turno de programação			
			TurnoItem turnoAnterior = semana.getTurnoAnteriorQueAcabaHoje(diaSemana);
			if (turnoAnterior !=null){
				// A shift carried over from the previous day makes this day's item start at
				// midnight, so any items of this day are appended after it.
				turnoItemProgramacao.setHrInicio(new LocalTime(0, 0).toDateTimeToday(DateTimeZone.forTimeZone(TimeZone.getDefault())).toDate());
				turnoItemProgramacao.setHrFim(turnoAnterior.getHrFim());
				adicionaIntervalo(turnoItemProgramacao, turnoAnterior);
			}

			// Agrega os itens de turnos daquele dia, como um só.
			for (TurnoItem turnoItem : semana.getItens(diaSemana)) {

				// Only the first item (or the carried-over shift) sets the start; later items
				// extend the end and add gaps as stops.
				if (turnoItemProgramacao.getHrInicio()==null){
					turnoItemProgramacao.setHrInicio(turnoItem.getHrInicio());
				}

				// Verifica se existem turnos sobrepostos usando o horario de fim como referencia
				if (turnoItemProgramacao.getHrFim()!=null){
					// Overlap is measured against the end built so far, so items must arrive
					// sorted by start time; items with zero minutes may overlap without error.
					if (DateUtils.isTimeBefore(turnoItem.getHrInicio(), turnoItemProgramacao.getHrFim()) && turnoItem.getQtMinutos().intValue()>0){
						throw new TurnosSobrepostosException(turnoItem);
					}
				}
				
				// A gap between the end so far and the next item's start is recorded as a stop, so
				// the merged item keeps one start and one end.
				if (turnoItemProgramacao.getHrFim()!=null && DateUtils.isTimeAfter(turnoItem.getHrInicio(), turnoItemProgramacao.getHrFim())){
					turnoItemProgramacao.getTurnosItensParadas().add(criaParada(turnoItemProgramacao, turnoItemProgramacao.getHrFim(), turnoItem.getHrInicio()));
				}
				
				adicionaIntervalo(turnoItemProgramacao, turnoItem);

				// For same-day items the end only moves forward, so a shorter item nested inside
				// an earlier one does not shrink the end.
				if (turnoItem.getNrDiaFim().equals(turnoItemProgramacao.getNrDiaFim())){
					if (turnoItemProgramacao.getHrFim()==null || DateUtils.isTimeAfter(turnoItem.getHrFim(), turnoItemProgramacao.getHrFim())){
						turnoItemProgramacao.setHrFim(turnoItem.getHrFim());
					}
				} else{
					// An item that ends on a later day is cut at 23:59:59 here; its remainder is
					// handled when the next day takes it as the previous-day shift.
					turnoItemProgramacao.setHrFim(new LocalTime(23, 59, 59).toDateTimeToday(DateTimeZone.forTimeZone(TimeZone.getDefault())).toDate());
				}				

			}
			
			// Calcula os minutos a partir dos dados de inicio e fim
			Integer qtMinutos = (turnoItemProgramacao.getHrInicio() == null || turnoItemProgramacao.getHrFim() == null) ? 0 : calculaMinutos(turnoItemProgramacao.getHrInicio(), turnoItemProgramacao.getHrFim(), turnoItemProgramacao.getHrIntervaloInicial(), turnoItemProgramacao.getHrIntervaloFinal());
			// Only the merged item's own interval is subtracted, which createTurnoItem sets to
			// 00:00-00:00, so stops added to the list do not reduce this count.
			turnoItemProgramacao.setQtMinutos(qtMinutos);
			
		}
		
		return turnoProgramacao;

	}
	
	/**
	 * Calcula a quantidade de minutos com base na hora de inicio e fim, retirando o intervalo
	 * @param dataInicial
	 * @param dataFinal
	 * @param intervaloInicial
	 * @param intervaloFinal
	 * @return
	 */
	public int calculaMinutos(Date dataInicial, Date dataFinal, Date intervaloInicial, Date intervaloFinal) {
		int totalTurno = 0;
		int totalIntervalo = 0;
		int qtMinutos = 0;
		
		Integer hrInicial 			   = new Integer(this.getHora(dataInicial));
		Integer mnInicial 			   = new Integer(this.getMinuto(dataInicial));
		
		Integer hrFim     			   = new Integer(this.getHora(dataFinal));
		Integer mnFim     			   = new Integer(this.getMinuto(dataFinal));
		
		Integer hrIntervaloInicio      = new Integer(this.getHora(intervaloInicial));
		Integer mnIntervaloInicio      = new Integer(this.getMinuto(intervaloInicial));
		
		Integer hrIntervaloFinal       = new Integer(this.getHora(intervaloFinal));
		Integer mnIntervaloFinal       = new Integer(this.getMinuto(intervaloFinal));
		
		totalIntervalo += (hrIntervaloFinal * 60);
		totalIntervalo +=  mnIntervaloFinal;
		totalIntervalo -= (hrIntervaloInicio * 60);
		totalIntervalo -=  mnIntervaloInicio;

		totalTurno += (hrFim * 60);
		totalTurno +=  mnFim;
		totalTurno -= (hrInicial * 60);
		totalTurno -=  mnInicial;

		qtMinutos = totalTurno - totalIntervalo;
		
		// A negative result is taken as a span crossing midnight, e.g. 22:00-06:00 gives 360-1320
		// = -960, which becomes 480. Any null date makes the format call throw.
		if (qtMinutos < 0) {
			qtMinutos += (24 * 60);
		}
		
		return qtMinutos;
	}

	/**
	 * Calcula a quantidade de minutos para um intervalo
	 * @param intervaloInicial
	 * @param intervaloFinal
	 * @return
	 */
	public int calculaMinutosIntervalo(Date intervaloInicial, Date intervaloFinal) {
		int qtMinutos = 0;

		if (intervaloInicial != null && intervaloFinal != null) {
			Period period = new Period(intervaloInicial.getTime(), intervaloFinal.getTime(), PeriodType.minutes());
			qtMinutos = period.getMinutes();
			
			// Minutes come from the full timestamps, so the 24h correction only applies when the
			// end is stored with an earlier date than the start.
			if (qtMinutos < 0) {
				qtMinutos += (24 * 60);
			}
		}
		
		return qtMinutos;
	}
	
	/**
	 * Obtem a hora de uma data
	 * @param data
	 * @return
	 */
	private String getHora(Date data){
		// Uses the default time zone; hour and minute are read as wall-clock time in that zone.
		SimpleDateFormat format = new SimpleDateFormat("HH");
		return format.format(data);
	}
	
	/**
	 * Obtem os minutos de uma data
	 * @param data
	 * @return
	 */
	private String getMinuto(Date data){
		SimpleDateFormat format = new SimpleDateFormat("mm");
		return format.format(data);
	}
	
	/**
	 * Adiciona um intervalo 
	 */
	private void adicionaIntervalo(TurnoItem turnoItemProgramacao, TurnoItem turnoAnterior){

		// Turno que atravessa o dia
		if (!turnoAnterior.getNrDiaInicio().equals(turnoAnterior.getNrDiaFim())){	
			
			// Intervalo interdiario
			// turnoItemProgramacao aqui está representando o dia em que o turno termina
			if (turnoAnterior.getNrDiaFim().equals(turnoItemProgramacao.getNrDiaInicio())){
				
				// Intervalo atravessa dia (inicio -> fimDia + inicioDia -> fim)
				if (intervaloAtravessaDia(turnoAnterior)){
					// Only the part after midnight of an interval that crosses the day falls on
					// the ending day, from 00:00 to the interval end.
					turnoItemProgramacao.getTurnosItensParadas().add(criaParada(turnoItemProgramacao, new LocalTime(0, 0).toDateTimeToday().toDate(), turnoAnterior.getHrIntervaloFinal()));
				
				// Intervalo no dia seguinte
				} else if (intervaloNoDiaSeguinte(turnoAnterior)){
					turnoItemProgramacao.getTurnosItensParadas().add(criaParada(turnoItemProgramacao, turnoAnterior.getHrIntervaloInicial(), turnoAnterior.getHrIntervaloFinal()));
				}
				
			} else{
				
				// Intervalo atravessa dia (inicio -> fimDia + inicioDia -> fim)
				if (intervaloAtravessaDia(turnoAnterior)){

					// On the starting day, an interval that crosses midnight is cut at 23:59:59;
					// the rest is added on the next day.
					turnoItemProgramacao.getTurnosItensParadas().add(criaParada(turnoItemProgramacao, turnoAnterior.getHrIntervaloInicial(), new LocalTime(23,59,59).toDateTimeToday().toDate()));
				
				// Intervalo no mesmo dia de inicio do turno
				} else if (!intervaloNoDiaSeguinte(turnoAnterior)){	
					// An interval whose start is before the shift start is taken as falling on the
					// next day, so it is skipped on the starting day.
					turnoItemProgramacao.getTurnosItensParadas().add(criaParada(turnoItemProgramacao, turnoAnterior.getHrIntervaloInicial(), turnoAnterior.getHrIntervaloFinal()));
				}
			}
				
		} else{
			// Same-day shift: its interval is copied as is, even when it is 00:00-00:00.
			turnoItemProgramacao.getTurnosItensParadas().add(criaParada(turnoItemProgramacao, turnoAnterior.getHrIntervaloInicial(), turnoAnterior.getHrIntervaloFinal()));
		}
	}
	

	/**
	 * Verifica se o inicio do intervalo é anterior ao inicio do turno,
	 * ou seja, se o intervalo ocorre no dia seguinte.
	 * @param turnoAnterior
	 * @return
	 */
	private boolean intervaloNoDiaSeguinte(TurnoItem turnoAnterior) {
		// Compares only times of day; an interval starting before the shift start is read as being
		// on the following day.
		return DateUtils.isTimeBefore(turnoAnterior.getHrIntervaloInicial(), turnoAnterior.getHrInicio());
	}

	/**
	 * Cria um item de turno parada
	 * @param turnoItemProgramacao
	 * @param horaInicial
	 * @param horaFinal
	 * @return
	 */
	private TurnoItemParada criaParada(TurnoItem turnoItemProgramacao, Date horaInicial, Date horaFinal) {
		TurnoItemParada parada = new TurnoItemParada();
		parada.setTurnoItem(turnoItemProgramacao);
		parada.setUsuarioStamp(turnoItemProgramacao.getUsuarioStamp());
		parada.setHrIntervaloInicial(horaInicial);
		parada.setHrIntervaloFinal(horaFinal);
		return parada;
	}

	/**
	 * Verifica se o intervalo atravessa o dia.
	 * Ex: 23:00-01:00 (o intervalo atravessa o dia em direção ao dia seguinte.)
	 * @param turnoAnterior
	 * @return
	 */
	private boolean intervaloAtravessaDia(TurnoItem turnoAnterior) {
		return DateUtils.isTimeAfter(turnoAnterior.getHrIntervaloInicial(), turnoAnterior.getHrIntervaloFinal());
	}

	/**
	 * Reinicia itens dos turnos
	 * @param turnoProgramacao
	 */
	private void reinicializaItens(Turno turnoProgramacao) {
		if (turnoProgramacao.getTurnosItens()==null){
			turnoProgramacao.setTurnosItens(new ArrayList<TurnoItem>());
		} else{
			turnoProgramacao.getTurnosItens().clear();
		}
	}
	
	/**
	 * Cria um item de turno
	 * @param turnoProgramacao
	 * @param diaSemana
	 * @return
	 */
	private TurnoItem createTurnoItem(Turno turnoProgramacao, int diaSemana) {
		TurnoItem item = new TurnoItem();
		
		item.setNrDiaInicio(String.valueOf(diaSemana));
		item.setNrDiaFim(String.valueOf(diaSemana));
			
		item.setHrInicio(null);
		item.setHrFim(null);
		
		item.setTurno(turnoProgramacao);
		item.setUsuarioStamp(turnoProgramacao.getUsuarioStamp());
		
		item.setTurnosItensParadas(new ArrayList<TurnoItemParada>());
		
		Calendar hrIntervalo = Calendar.getInstance();
		// The interval is fixed at 1970-01-01 00:00:00 so start and end are equal and
		// calculaMinutos subtracts zero. Milliseconds are not reset.
		hrIntervalo.set(Calendar.YEAR, 1970);
		hrIntervalo.set(Calendar.MONTH, Calendar.JANUARY);
		hrIntervalo.set(Calendar.DATE, 1);		
		hrIntervalo.set(Calendar.HOUR_OF_DAY, 0);
		hrIntervalo.set(Calendar.MINUTE, 0);
		hrIntervalo.set(Calendar.SECOND, 0);
		
		item.setHrIntervaloInicial(hrIntervalo.getTime());
		item.setHrIntervaloFinal(hrIntervalo.getTime());
			
		turnoProgramacao.getTurnosItens().add(item);
		
		return item;
	}

	/**
	 * Dias da semana
	 */
	enum DiaSemana{
		Domingo,Segunda,Terca,Quarta,Quinta,Sexta,Sabado
	}
	
	/**
	 * Base da Semana
	 */
	class Semana{
		
		private Map<DiaSemana, TreeSet<TurnoItem>> turnosItens;
		
		Semana(){
			this.turnosItens = new HashMap<TurnoProgramacaoHelper.DiaSemana, TreeSet<TurnoItem>>();
			this.turnosItens.put(DiaSemana.Domingo, new TreeSet<TurnoItem>(defaultComparator));
			this.turnosItens.put(DiaSemana.Segunda, new TreeSet<TurnoItem>(defaultComparator));
			this.turnosItens.put(DiaSemana.Terca, new TreeSet<TurnoItem>(defaultComparator));
			this.turnosItens.put(DiaSemana.Quarta, new TreeSet<TurnoItem>(defaultComparator));
			this.turnosItens.put(DiaSemana.Quinta, new TreeSet<TurnoItem>(defaultComparator));
			this.turnosItens.put(DiaSemana.Sexta, new TreeSet<TurnoItem>(defaultComparator));
			this.turnosItens.put(DiaSemana.Sabado, new TreeSet<TurnoItem>(defaultComparator));
		}

		public Set<TurnoItem> getItens(DiaSemana diaSemana) {
			return this.turnosItens.get(diaSemana);
		}

		public void addTurnoItem(DiaSemana diaSemana, TurnoItem turnoItem) {
			this.turnosItens.get(diaSemana).add(turnoItem);
		}

		public TurnoItem getTurnoAnteriorQueAcabaHoje(DiaSemana diaSemana) {
			
			// Wraps from Domingo (ordinal 0) back to Sabado (6), so Sunday looks at Saturday's
			// last item.
			int diaAnterior = (diaSemana.ordinal() == 0) ? 6 : diaSemana.ordinal() - 1;
			TreeSet<TurnoItem> set = this.turnosItens.get(DiaSemana.values()[diaAnterior]);
			
			// Dia anterior sem turnos
			if (set.isEmpty()){
				return null;
			}
			
			// The TreeSet is ordered by start time, so last() is the latest-starting item of the
			// previous day; only that one is checked for crossing midnight.
			TurnoItem turnoItem = set.last();

			// O ultimo turno do dia anterior termina no mesmo dia, logo nenhum turno acaba hoje
			if (turnoItem.getNrDiaFim().equals(turnoItem.getNrDiaInicio())){
				return null;
			}
			
			return turnoItem;
		}		

		/**
		 * Comparador padrão
		 */
		private Comparator<TurnoItem> defaultComparator = new Comparator<TurnoItem>() {
			@Override
			public int compare(TurnoItem o1, TurnoItem o2) {
				// Never returns 0, so two items with the same start time are both kept in the
				// TreeSet instead of being dropped as duplicates; this also means the ordering is
				// not symmetric for equal times.
				if (DateUtils.isTimeBefore(o1.getHrInicio(),o2.getHrInicio())){
					return -1;
				} else{
					return 1;
				}
			}
		};
		
	}
	
	/**
	 * Exception para Turnos sobrepostos
	 *
	 */
	public class TurnosSobrepostosException extends Exception{

		private TurnoItem turnoItem;

		TurnosSobrepostosException(TurnoItem turnoItem){
			this.turnoItem = turnoItem;
		}

		TurnosSobrepostosException(String strMessage){
			super(strMessage);
		}

		@Override
		public String toString() {
			// turnoItem is null when built from the String constructor, and then this call throws
			// NullPointerException.
			return DefaultMessages.get("TURNO_NAO_ADICIONADO") + " " + 
				   DefaultMessages.formatMessage(DefaultMessages.get("TURNO_SOBREPOSTO"), new String[]{DefaultMessages.get("DIA_SEMANA_"+turnoItem.getNrDiaInicio())});
		}
	  	
	}

}
