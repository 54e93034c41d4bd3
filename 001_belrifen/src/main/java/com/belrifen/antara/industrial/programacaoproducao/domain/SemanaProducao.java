/*
 * Turns a shift calendar into an editable week of DiaProducao entries, one per TurnoItem of the
 * calendar's shift and in that list's order. copiaParaDiasUteis then spreads the settings of one
 * edited day over the other entries, and getDiaProducao picks the entry for a calendar date by its
 * weekday. The weekday lookup uses positions 0 to 6 with Sunday first, so the shift is expected to
 * supply at least seven items in that order.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.joda.time.LocalDate;

public class SemanaProducao implements Serializable {
	
	private List<DiaProducao> dias;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
	
	/**
	 * The list is created before criaSemana fills it; the week is built once here, and getDias
	 * hands out that same list.
	 */
	public SemanaProducao(CalendarioTurno calendarioTurno)
	{
		dias = new ArrayList<DiaProducao>();
		criaSemana(calendarioTurno);
	}

	private void criaSemana(CalendarioTurno calendarioTurno)
	{
		List<TurnoItem> turnoItensList = calendarioTurno.getTurno().getTurnosItens();
		
		for (TurnoItem turnoItem : turnoItensList)
		{
			DiaProducao diaProducao = new DiaProducao();
			
			diaProducao.setHrInicio(turnoItem.getHrInicio());
			diaProducao.setHrFim(turnoItem.getHrFim());
			diaProducao.setHrIntervaloInicial(turnoItem.getHrIntervaloInicial());
			diaProducao.setHrIntervaloFinal(turnoItem.getHrIntervaloFinal());
			diaProducao.setQtMinutosIntervalo(turnoItem.getTotalParadas());
			diaProducao.setQtMinutos(turnoItem.getQtMinutos());
			diaProducao.setNrDiaInicio(turnoItem.getNrDiaInicio());
			diaProducao.setNrDiaFim(turnoItem.getNrDiaFim());
			// A day with scheduled minutes gets the scheduling point's capacity cut to a whole
			// number, for example 150.7 becomes 150.0, and a day with no minutes gets 0.
			// Efficiency and productive-time percentages always start at 100.
			if (turnoItem.getQtMinutos() > 0)
			{
				diaProducao.setQtCapacidade(new Double(calendarioTurno.getCalendarioSetor().getPontoProgramacao().getQtCapacidade().intValue()));
			}
			else
			{
				diaProducao.setQtCapacidade(new Double(0));
			}
			diaProducao.setPeEficiencia(new Double(100));
			diaProducao.setPeTempoProdutivo(new Double(100));
			
			dias.add(diaProducao);
		}
	}

	public List<DiaProducao> getDias()
	{
		return dias;
	}

	public void copiaParaDiasUteis(DiaProducao dia, Empresa empresaLogada)
	{
		for (DiaProducao diaProducao : dias)
		{
			// A day matches when both its start and end hours equal those of the given day, so its
			// stored hours must be non-null. A matched day takes every copied field, with nulls
			// replaced by 0 capacity, 0 minutes and 100 for both percentages. Break minutes and
			// day numbers are never copied.
			if (diaProducao.getHrInicio().equals(dia.getHrInicio()) && diaProducao.getHrFim().equals(dia.getHrFim()))
			{

				diaProducao.setHrInicio(dia.getHrInicio());
				diaProducao.setHrFim(dia.getHrFim());
				diaProducao.setHrIntervaloInicial(dia.getHrIntervaloInicial());
				diaProducao.setHrIntervaloFinal(dia.getHrIntervaloFinal());
				diaProducao.setQtCapacidade(dia.getQtCapacidade());
				diaProducao.setQtMinutos(dia.getQtMinutos());
				diaProducao.setPeEficiencia(dia.getPeEficiencia());
				diaProducao.setPeTempoProdutivo(dia.getPeTempoProdutivo());

				if (diaProducao.getQtCapacidade()==null)
				{
					diaProducao.setQtCapacidade(new Double(0));
				}
				if (diaProducao.getQtMinutos()==null)
				{
					diaProducao.setQtMinutos(new Integer(0));
				}
				if (diaProducao.getPeEficiencia()==null)
				{
					diaProducao.setPeEficiencia(new Double(100));
				}
				if (diaProducao.getPeTempoProdutivo()==null)
				{
					diaProducao.setPeTempoProdutivo(new Double(100));
				}

			}
			else
			{
				// A non-matching day depends on the company's cdClienteSh code: "107" zeroes
				// capacity and minutes and resets both percentages to 100, "108" copies the given
				// day just as a match does, and any other code leaves the day unchanged.
				// empresaLogada is read only in this branch, so it may be null only if every day
				// matches.
				if (empresaLogada.getCdClienteSh().toString().equals("107"))
				{
					diaProducao.setQtCapacidade(new Double(0));
					diaProducao.setQtMinutos(new Integer(0));
					diaProducao.setPeEficiencia(new Double(100));
					diaProducao.setPeTempoProdutivo(new Double(100));
				}
				else if (empresaLogada.getCdClienteSh().toString().equals("108"))
				{
					diaProducao.setHrInicio(dia.getHrInicio());
					diaProducao.setHrFim(dia.getHrFim());
					diaProducao.setHrIntervaloInicial(dia.getHrIntervaloInicial());
					diaProducao.setHrIntervaloFinal(dia.getHrIntervaloFinal());
					diaProducao.setQtCapacidade(dia.getQtCapacidade());
					diaProducao.setQtMinutos(dia.getQtMinutos());
					diaProducao.setPeEficiencia(dia.getPeEficiencia());
					diaProducao.setPeTempoProdutivo(dia.getPeTempoProdutivo());

					if (diaProducao.getQtCapacidade()==null)
					{
						diaProducao.setQtCapacidade(new Double(0));
					}
					if (diaProducao.getQtMinutos()==null)
					{
						diaProducao.setQtMinutos(new Integer(0));
					}
					if (diaProducao.getPeEficiencia()==null)
					{
						diaProducao.setPeEficiencia(new Double(100));
					}
					if (diaProducao.getPeTempoProdutivo()==null)
					{
						diaProducao.setPeTempoProdutivo(new Double(100));
					}
				}
			}
		}
	}

	public DiaProducao getDiaProducao(LocalDate dataAtual)
	{
		// Converts the date, finds its weekday with Calendar and maps Sunday to position 0 through
		// Saturday to position 6; for example, a Wednesday returns dias.get(3). With fewer than
		// seven days the lookup throws IndexOutOfBoundsException, and the default branch is never
		// reached, since DAY_OF_WEEK only yields the seven weekdays.
		Calendar cal = new GregorianCalendar(); 
		cal.setTime(DateUtils.convertLocalDateToDate(dataAtual));
		int diaSemana = cal.get(Calendar.DAY_OF_WEEK);

		switch (diaSemana)
		{
			case Calendar.SUNDAY:
				return dias.get(0);
			case Calendar.MONDAY:
				return dias.get(1);
			case Calendar.TUESDAY:
				return dias.get(2);
			case Calendar.WEDNESDAY:
				return dias.get(3);
			case Calendar.THURSDAY:
				return dias.get(4);
			case Calendar.FRIDAY:
				return dias.get(5);
			case Calendar.SATURDAY:
				return dias.get(6);
			default :
				return null; 
		}
	}

}
