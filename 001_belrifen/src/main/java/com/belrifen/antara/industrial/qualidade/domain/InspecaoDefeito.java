/*
 * Records one defect line inside an InspecaoAgrupacao. The line holds the DefeitoFase found, a
 * sequencia, the counts qtDesclassificadas and qtOutras, a Joda LocalTime tempoAmostragem and
 * audit stamps. Each setter assigns the field and then fires a PropertyChangeEvent with old and
 * new values through this instance's own PropertyChangeSupport. getTxDefeito and
 * getTxDefeitoDescricao reach through DefeitoFase to its defeito for display text.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.materiais.comprascouro.domain.DefeitoFase;

import java.beans.PropertyChangeSupport;
import java.util.Date;

import org.joda.time.LocalTime;

public class InspecaoDefeito implements java.io.Serializable {

	private Integer idInspecaoDefeito;
	private InspecaoAgrupacao inspecaoAgrupacao;
	private Integer sequencia;
	private DefeitoFase defeitoFase;
	/**
	 * Both counts are nullable Integer values. Nothing here keeps them non-negative or relates
	 * them to each other.
	 */
	private Integer qtDesclassificadas;
	private Integer qtOutras;
	/**
	 * As a LocalTime it can hold only a time of day, from 00:00 up to just before 24:00.
	 */
	private LocalTime tempoAmostragem;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Per-instance and package-private, with this defect line as the event source.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public InspecaoDefeito() {
	}

	public void addPropertyChangeListener(
			java.beans.PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(
			java.beans.PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdInspecaoDefeito() {
		return this.idInspecaoDefeito;
	}

	public void setIdInspecaoDefeito(Integer idInspecaoDefeito) {

		Integer oldValue = this.idInspecaoDefeito;
		this.idInspecaoDefeito = idInspecaoDefeito;
		// No event fires when old and new ids are equal and non-null, e.g. setting 12 over 12.
		this.changeSupport.firePropertyChange("idInspecaoDefeito", oldValue,
				idInspecaoDefeito);

	}

	public Integer getSequencia() {
		return this.sequencia;
	}

	public void setSequencia(Integer sequencia) {
		Integer oldValue = this.sequencia;
		this.sequencia = sequencia;
		this.changeSupport.firePropertyChange("sequencia", oldValue, sequencia);
	}

	public Integer getQtDesclassificadas() {
		return this.qtDesclassificadas;
	}

	public void setQtDesclassificadas(Integer qtDesclassificadas) {
		Integer oldValue = this.qtDesclassificadas;
		this.qtDesclassificadas = qtDesclassificadas;
		this.changeSupport.firePropertyChange("qtDesclassificadas", oldValue,
				qtDesclassificadas);
	}

	public LocalTime getTempoAmostragem() {
		return this.tempoAmostragem;
	}

	public void setTempoAmostragem(LocalTime tempoAmostragem) {
		// Copying the field into a local has no effect on behaviour. The event still goes through
		// this instance's support, after the field has been updated.
		PropertyChangeSupport changeSupport2 = this.changeSupport;
		LocalTime oldValue = this.tempoAmostragem;
		this.tempoAmostragem = tempoAmostragem;
		changeSupport2.firePropertyChange("tempoAmostragem",
				oldValue, tempoAmostragem);
	}

	public Integer getQtOutras() {
		return this.qtOutras;
	}

	public void setQtOutras(Integer qtOutras) {
		Integer oldValue = this.qtOutras;
		this.qtOutras = qtOutras;
		this.changeSupport.firePropertyChange("qtOutras", oldValue, qtOutras);
	}

	public InspecaoAgrupacao getInspecaoAgrupacao() {
		return this.inspecaoAgrupacao;
	}

	/**
	 * Sets only this side of the link and does not add the defect to the group's inspecoesDefeitos
	 * list.
	 */
	public void setInspecaoAgrupacao(InspecaoAgrupacao inspecaoAgrupacao) {
		InspecaoAgrupacao oldValue = this.inspecaoAgrupacao;
		this.inspecaoAgrupacao = inspecaoAgrupacao;
		this.changeSupport.firePropertyChange("inspecaoAgrupacao", oldValue,
				inspecaoAgrupacao);
	}

	public DefeitoFase getDefeitoFase() {
		return this.defeitoFase;
	}

	public void setDefeitoFase(DefeitoFase defeitoFase) {
		DefeitoFase oldValue = this.defeitoFase;
		this.defeitoFase = defeitoFase;
		this.changeSupport.firePropertyChange("defeitoFase", oldValue,
				defeitoFase);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp",
				oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * Prints id, sequencia and stamps only, e.g. "[InspecaoDefeito: idInspecaoDefeito: 12
	 * sequencia: 2 usuarioStamp: null dataStamp: null]". The counts and the defect are not shown.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[InspecaoDefeito:");
		buffer.append(" idInspecaoDefeito: ");
		buffer.append(this.idInspecaoDefeito);
		buffer.append(" sequencia: ");
		buffer.append(this.sequencia);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Empty when no DefeitoFase is set; otherwise the formatted text of its defeito.
	 * getTxDefeitoDescricao returns that defeito's getNmDetalheCaracteristica name instead.
	 */
	public String getTxDefeito() {
		return getDefeitoFase() == null ? "" : getDefeitoFase().getDefeito()
				.toFormattedString();
	}
	
	public String getTxDefeitoDescricao() {
		return getDefeitoFase() == null ? "" : getDefeitoFase().getDefeito()
		.getNmDetalheCaracteristica();
	}
}
