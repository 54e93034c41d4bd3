/*
 * Computes one operator's daily time figures for a shift from a list of reports (Informe),
 * splitting logged minutes into worked, stopped, overtime and still-to-work, and each of these as
 * a percentage. Callers set turno, data and informes, then call executeEstatistica. The getHoras*
 * getters then format the minute fields through DateUtils and cache the text in the matching
 * String fields. Changes fire no events. The PropertyChangeSupport only holds listeners.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EstatisticaDiaOperador implements Serializable {
	
	private Pessoa 						operador;
	private Turno 						turno;
	private Date 						data;	
	/**
	 * Minute counters start at zero, so the additions in executeEstatistica and the formatting
	 * getters never unbox a null when nothing was set.
	 */
	private Double						nrMinutosTrabalhados = new Double(0);
	private Double						nrMinutosTrabalhar = new Double(0);
	private Double						nrMinutosParada = new Double(0);
	private Integer						nrMinTurno = new Integer(0);
	private Double						nrMinutosExtra = new Double(0);
	
	private String						horasTurno;
	private String						horaInicioTurno;
	private String						horaFimTurno;
	private String						horaInicioIntervalo;
	private String						horaFimIntervalo;
	private String						horasTrabalhadas;
	private String						horasParadas;
	private String						horasTrabalhar;
	private String						horasExtra;
	
	/**
	 * Percentages of nrMinutosTotal as computed in executeEstatistica, not of the shift length
	 * alone.
	 */
	private Double						peMinutosTrabalhados = new Double(0);
	private Double						peMinutosTrabalhar = new Double(0);
	private Double						peMinutosParada = new Double(0);
	private Double						peMinutosExtra = new Double(0);
	
	
	private List<Informe> 			    informes;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l) {            changeSupport.addPropertyChangeListener(l);        }
	public void removePropertyChangeListener(PropertyChangeListener l) {    changeSupport.removePropertyChangeListener(l);    }

	public Double getNrMinutosParada() {
		return nrMinutosParada;
	}

	public Double getNrMinutosTrabalhados() {
		return nrMinutosTrabalhados;
	}

	public Double getNrMinutosTrabalhar() {
		return nrMinutosTrabalhar;
	}

	public Pessoa getOperador(){
		return operador;
	}

	public Turno getTurno(){
		return turno;
	}

	public Date getData(){
		return data;
	}

	public List<Informe> getInformes() {
		return informes;
	}

	public Integer getNrMinTurno() {
		return nrMinTurno;
	}

	public Double getPeMinutosParada() {
		return peMinutosParada;
	}

	public Double getPeMinutosTrabalhados() {
		return peMinutosTrabalhados;
	}

	public Double getPeMinutosTrabalhar() {
		return peMinutosTrabalhar;
	}
	
	/**
	 * Recomputes from nrMinutosParada on every call and overwrites anything stored through
	 * setHorasParadas.
	 */
	public String getHorasParadas() {
		this.horasParadas = DateUtils.formatHorasTrabalhadas(this.nrMinutosParada);
		return this.horasParadas;
	}
	
	public String getHorasTrabalhadas() {
		this.horasTrabalhadas = DateUtils.formatHorasTrabalhadas(this.nrMinutosTrabalhados);
		return this.horasTrabalhadas;
	}
	
	public String getHorasTrabalhar() {
		this.horasTrabalhar = DateUtils.formatHorasTrabalhadas(this.nrMinutosTrabalhar);
		return this.horasTrabalhar;
	}
	
	/**
	 * Only recomputes when a shift is set. Without one it returns whatever setHorasTurno stored,
	 * or null.
	 */
	public String getHorasTurno() {
		if(this.turno != null) {
			this.horasTurno = DateUtils.formatHorasTrabalhadas(new Double(this.nrMinTurno));
		}	
		return this.horasTurno;
	}

	public String getHoraFimTurno() {
		return this.horaFimTurno;
	}

	public String getHoraInicioTurno() {
		return this.horaInicioTurno;
	}

	public String getHoraFimIntervalo() {
		return this.horaFimIntervalo;
	}

	public String getHoraInicioIntervalo() {
		return this.horaInicioIntervalo;
	}

	public String getHorasExtra() {
		this.horasExtra = DateUtils.formatHorasTrabalhadas(nrMinutosExtra);
		return this.horasExtra;
	}

	public Double getNrMinutosExtra() {
		return this.nrMinutosExtra;
	}

	public Double getPeMinutosExtra() {
		return this.peMinutosExtra;
	}

	public void setData(Date data){
		this.data = data;
	}

	public void setHoraFimIntervalo(String horaFimIntervalo) {
		this.horaFimIntervalo = horaFimIntervalo;
	}

	public void setHoraFimTurno(String horaFimTurno) {
		this.horaFimTurno = horaFimTurno;
	}

	public void setHoraInicioIntervalo(String horaInicioIntervalo) {
		this.horaInicioIntervalo = horaInicioIntervalo;
	}

	public void setHoraInicioTurno(String horaInicioTurno) {
		this.horaInicioTurno = horaInicioTurno;
	}

	public void setHorasExtra(String horasExtra) {
		this.horasExtra = horasExtra;
	}

	public void setHorasParadas(String horasParadas) {
		this.horasParadas = horasParadas;
	}

	public void setHorasTrabalhadas(String horasTrabalhadas) {
		this.horasTrabalhadas = horasTrabalhadas;
	}

	public void setHorasTrabalhar(String horasTrabalhar) {
		this.horasTrabalhar = horasTrabalhar;
	}

	public void setHorasTurno(String horasTurno) {
		this.horasTurno = horasTurno;
	}

	public void setInformes(List<Informe> informes) {
		this.informes = informes;
	}

	public void setNrMinTurno(Integer nrMinTurno) {
		this.nrMinTurno = nrMinTurno;
	}

	public void setNrMinutosExtra(Double nrMinutosExtra) {
		this.nrMinutosExtra = nrMinutosExtra;
	}

	public void setNrMinutosParada(Double nrMinutosParada) {
		this.nrMinutosParada = nrMinutosParada;
	}

	public void setNrMinutosTrabalhados(Double nrMinutosTrabalhados) {
		this.nrMinutosTrabalhados = nrMinutosTrabalhados;
	}

	public void setNrMinutosTrabalhar(Double nrMinutosTrabalhar) {
		this.nrMinutosTrabalhar = nrMinutosTrabalhar;
	}

	public void setOperador(Pessoa operador) {
		this.operador = operador;
	}

	public void setPeMinutosExtra(Double peMinutosExtra) {
		this.peMinutosExtra = peMinutosExtra;
	}

	public void setPeMinutosParada(Double peMinutosParada) {
		this.peMinutosParada = peMinutosParada;
	}

	public void setPeMinutosTrabalhados(Double peMinutosTrabalhados) {
		this.peMinutosTrabalhados = peMinutosTrabalhados;
	}

	public void setPeMinutosTrabalhar(Double peMinutosTrabalhar) {
		this.peMinutosTrabalhar = peMinutosTrabalhar;
	}

	public void setTurno(Turno turno) {
		this.turno = turno;
	}

	/**
	 * Fills the shift times and all minute and percentage fields. It does nothing unless both
	 * turno and informes are set. data must also be set, because the shift entry is chosen by its
	 * weekday.
	 */
	public void executeEstatistica() {

		if(turno != null && informes != null) {
			//Pega o turno do dia
			TurnoItem turnoItem = turno.getTurnoItem(DateUtils.buscaDiaSemana(this.data).toString(), "inicio");

			// The 24-hour pattern formats only the time of day of the shift and break boundaries.
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

			//Pega o horario inicial e final do turno
			this.horaInicioTurno = sdf.format(turnoItem.getHrInicio());
			this.horaFimTurno = sdf.format(turnoItem.getHrFim());

			//Pega o horario inicial e final do intervalo (caso seja informado)
			if(turnoItem.getHrIntervaloInicial() != null) {
				this.horaInicioIntervalo = sdf.format(turnoItem.getHrIntervaloInicial());
			}

			// The break start and end are checked one by one, so one can be filled while the other
			// stays null.
			if(turnoItem.getHrIntervaloFinal() != null) {
				this.horaFimIntervalo = sdf.format(turnoItem.getHrIntervaloFinal());
			}

			//Carrega a quantidade de minutos definidos no turno
			this.nrMinTurno = turnoItem.getQtMinutos();

			//Verifica quais informes são trabalho e quais são eventos de paradas
			for(Informe informe: informes) {
				if(informe.getEventoParada() == null) {
					// Both branches add getNrMinTrabalhados onto the current field values, so a
					// report counts as work only when it has no stop event.
					this.nrMinutosTrabalhados = this.nrMinutosTrabalhados + informe.getNrMinTrabalhados();					
				} else {
					this.nrMinutosParada = this.nrMinutosParada + informe.getNrMinTrabalhados();
				}
			}
			
			double nrMinutosTotal = 0;

			
			//Define os campos de trabalho, parada, extra e a fazer
			if(this.nrMinutosTrabalhados > this.nrMinTurno) {
				nrMinutosTotal = this.nrMinutosTrabalhados;
				//Calcula o tempo extra
				this.nrMinutosExtra = this.nrMinutosTrabalhados - this.nrMinTurno;
				
				//Calcula os minutos trabalhados subtraindo do minutos trabalhados - tempo extra
				this.nrMinutosTrabalhados = this.nrMinutosTrabalhados - this.nrMinutosExtra;
			} else {
				// When work does not exceed the shift, the shift length is the base. Example: 480
				// shift, 400 worked, 30 stopped gives a total of 480.
				nrMinutosTotal = this.nrMinTurno;
			}

			// Still-to-work is taken before the stop minutes are removed. Example: 480 - 480 = 0
			// in the overtime case and 480 - 400 = 80 otherwise, after which worked becomes 450 or
			// 370.
			this.nrMinutosTrabalhar = this.nrMinTurno - this.nrMinutosTrabalhados;
			this.nrMinutosTrabalhados = this.nrMinutosTrabalhados - this.nrMinutosParada;

			//Calcula o percentual de parada e trabalhoe trabalhar
			this.peMinutosParada = this.nrMinutosParada / nrMinutosTotal  * 100;
			// With the examples above, the percentages are 6, 90 and 0 on a base of 500, and 6.25,
			// 77.08 and 16.67 on a base of 480, each summing to 100 with overtime. A zero shift
			// with no work makes the base zero, and the double division then yields NaN.
			this.peMinutosTrabalhados = this.nrMinutosTrabalhados / nrMinutosTotal * 100;
			this.peMinutosTrabalhar = this.nrMinutosTrabalhar / nrMinutosTotal * 100;
			
			//Calcula o percentual de minutos extras
			if(nrMinutosExtra > 0) {
				// Example: 20 / 500 * 100 = 4. With no overtime, peMinutosExtra keeps its starting
				// zero.
				this.peMinutosExtra = this.nrMinutosExtra / nrMinutosTotal  * 100;
			}
		}
	}
}
