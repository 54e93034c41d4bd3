package com.belrifen.antara.industrial.ordemproducao.util;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * Bean for manual completion of a programming entry; every setter except setApagarDataRealizada
 * fires a change event, so bound components refresh.
 */
public class BaixaManualProgramacaoRequest  implements Serializable,CheckTableInterface{

	private OpProgramacao opProgramacao;
	private LocalDateTime dtRealizada;
	private String usuarioStamp;
	private ParametroInforme parametroInforme;
	private String dmSelecionada;

	private boolean apagarDataRealizada;



	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}


	/**
	 * @param dtRealizado the dtRealizado to set
	 */
	public void setDtRealizada(LocalDateTime dtRealizado) {
		// While the clear flag is on, any incoming value is replaced by null, so the date can only
		// be cleared.
		if(this.isApagarDataRealizada()){
			dtRealizado=null;
		}
		Object oldValue = this.dtRealizada;
		LocalDate asLocalDateOldValue = null;
		if(this.dtRealizada!=null)
		{
			asLocalDateOldValue=this.dtRealizada.toLocalDate();
		}
		this.dtRealizada = dtRealizado;
		// Event names differ from the field: "dtRealizado" for the date-time and
		// "dtRealizadaAsLocalDate" for the date-only view; listeners bind to these exact strings.
		changeSupport.firePropertyChange("dtRealizado",oldValue , this.dtRealizada);
		changeSupport.firePropertyChange("dtRealizadaAsLocalDate",asLocalDateOldValue , this.dtRealizada !=null?this.dtRealizada.toLocalDate():null);
	}

	/**
	 * @return the dtRealizada
	 */
	public LocalDateTime getDtRealizada() {
		return dtRealizada;
	}



	/**
	 * @param opProgramacao the opProgramacao to set
	 */
	public void setOpProgramacao(OpProgramacao opProgramacao) {
		Object oldValue = this.opProgramacao;
		this.opProgramacao = opProgramacao;
		changeSupport.firePropertyChange("opProgramacao", oldValue, this.opProgramacao);
	}

	/**
	 * @return the opProgramacao
	 */
	public OpProgramacao getOpProgramacao() {
		return opProgramacao;
	}
	/**
	 * @param usuarioStamp the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
	}

	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	/**
	 * @param parametroInforme the informe to set
	 */
	public void setParametroInforme(ParametroInforme parametroInforme) {
		Object oldValue = this.parametroInforme;
		this.parametroInforme = parametroInforme;
		changeSupport.firePropertyChange("parametroInforme", oldValue, this.parametroInforme);
	}
	/**
	 * @return the informe
	 */
	public ParametroInforme getParametroInforme() {
		return parametroInforme;
	}


	/**
	 * @param dmSelecionada the dmSelecionada to set
	 */
	@Override
	public void setDmSelecionada(String dmSelecionada) {
		Object oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, this.dmSelecionada);
	}

	/**
	 * @return the dmSelecionada
	 */
	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}

	/**
	 * Usado pelo componente de swing para setar o valor a partir do objeto
	 * LocalDate.
	 */
	public void setDtRealizadaAsLocalDate(LocalDate dtRealizada) {
		Object oldValue = this.dtRealizada;
		// The time of day is set to midnight, so 2024-03-05 is stored as 2024-03-05T00:00, and any
		// earlier time is lost.
		this.dtRealizada = dtRealizada != null ? dtRealizada.toLocalDateTime(new LocalTime(0, 0)) : null;
		// This event is "realizadaAsLocalDate", with the old date-time against the new date, and
		// it ignores the clear flag, unlike setDtRealizada.
		changeSupport.firePropertyChange("realizadaAsLocalDate", oldValue, dtRealizada);
	}

	/**
	 * Usado pelo componente de Swing para retornar o valor para a interface
	 * que trabalha com a classe LocalDate.
	 */
	public LocalDate getDtRealizadaAsLocalDate() {
		return this.dtRealizada == null ? null : this.dtRealizada.toLocalDate();
	}
	/**
	 * @return the apagarDataRealizada
	 */
	public boolean isApagarDataRealizada() {
		return apagarDataRealizada;
	}
	/**
	 * @param apagarDataRealizada the apagarDataRealizada to set
	 */
	public void setApagarDataRealizada(boolean apagarDataRealizada) {
		// No event is fired here, and the flag only affects later calls to setDtRealizada.
		this.apagarDataRealizada = apagarDataRealizada;
	}


}
