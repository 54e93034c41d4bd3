/*
 * Holds the criteria of a production-scheduling log report as a bound JavaBean: a date range, a
 * program, a production order and an action type. Each setter stores the value and then fires a
 * property change named after the field, so listeners registered through addPropertyChangeListener
 * receive the old and new values. getReportParameters turns the current criteria into the text map
 * that the report receives. Unset choices get a localized "all" message.
 */
package com.belrifen.antara.industrial.programacaoproducao.report;

import com.belrifen.antara.enums.TipoAcaoProgramacaoProducaoEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class LogProgramacaoProducaoFilter implements Serializable {

	private LocalDate						dtInicial;

	private LocalDate						dtFinal;

	private Programa						programa;

	private OrdemProducao					ordemProducao;

	private TipoAcaoProgramacaoProducaoEnum	dmTipoAcao;

	/**
	 * Dispatches the setter events; PropertyChangeSupport sends no event when the old and new
	 * values are equal and non-null.
	 */
	private PropertyChangeSupport			changeSupport	= new PropertyChangeSupport(this);

	public LogProgramacaoProducaoFilter() {

	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		// The event is fired after the field is assigned, so a listener that reads the getter sees
		// the new value.
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public Programa getPrograma() {
		return programa;
	}

	public void setPrograma(Programa programa) {
		Object oldValue = this.programa;
		this.programa = programa;
		changeSupport.firePropertyChange("programa", oldValue, programa);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public TipoAcaoProgramacaoProducaoEnum getDmTipoAcao() {
		return dmTipoAcao;
	}

	public void setDmTipoAcao(TipoAcaoProgramacaoProducaoEnum dmTipoAcao) {
		Object oldValue = this.dmTipoAcao;
		this.dmTipoAcao = dmTipoAcao;
		changeSupport.firePropertyChange("dmTipoAcao", oldValue, dmTipoAcao);
	}

	/**
	 * Lists only the action type and the two dates; the program and the order are left out.
	 */
	@Override
	public String toString() {

		StringBuffer buffer = new StringBuffer();

		buffer.append("[LogProgramacaoProducaoFilter:");
		buffer.append(" dmTipoAcao: ").append(dmTipoAcao);
		buffer.append(" dtInicial: ").append(dtInicial);
		buffer.append(" dtFinal: ").append(dtFinal);
		buffer.append("]");

		return buffer.toString();

	}

	public Map<String, Object> getReportParameters() {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("DT_INICIAL", getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtInicial()));
		map.put("DT_FINAL", getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtFinal()));
		map.put("ORDEM_PRODUCAO", getOrdemProducao() == null ? DefaultMessages.get("TODOS") : getOrdemProducao().toFormatedString());
		map.put("PROGRAMA", getPrograma() == null ? DefaultMessages.get("TODOS") : getPrograma().toFormattedString());
		map.put("ACAO", getDmTipoAcao() == null ? DefaultMessages.get("TODOS") : getDmTipoAcao().toString());
		return map;

	}
}
