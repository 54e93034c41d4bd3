/*
 * Search filter for maintenance service orders, built as a bindable bean: most setters fire
 * property change events, so a form or listener can react as criteria change. A new instance
 * already holds a 60-day window ending today in dtInicial and dtFinal, while every other criterion
 * starts null. Besides the plain getters, it offers display strings for the machine and the dates,
 * and getValueTipo for the order type enum.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.enums.TipoOrdemManutencao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@SuppressWarnings("serial")
public class PesquisaOrdemServico implements Serializable {

	private Integer nrOrdemServico;
	private String nrOrdensServicos;
	private Integer idOrdemServico;
	private LocalDate dtAbertura;
	private LocalDate dtEncerramento;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Empresa empresa;
	private TipoOSManutencao tipoOSManutencao;
	private Maquina maquina;
	private Pessoa mecanico;
	private AbertoEncerradoInativo dmAbertoEncerrado;
	private TipoOrdemManutencao tipoOrdemManutencao;

	/**
	 * Initialized as a field, so it exists before the constructor body runs. The constructor's
	 * setDtFinal and setDtInicial calls depend on that, though no listener can be registered yet
	 * to hear those first events.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public PesquisaOrdemServico() {
		super();

		// new LocalDate() reads today's date in the default time zone. Both ends of the window
		// come from this one value: for a date D, dtFinal is D and dtInicial is D minus 60 days.
		LocalDate ld = new LocalDate();
		setDtFinal(ld);
		setDtInicial(ld.minusDays(60));
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public LocalDate getDtAbertura() {
		return dtAbertura;
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public Integer getIdOrdemServico() {
		return idOrdemServico;
	}

	public Maquina getMaquina() {
		return maquina;
	}

	public Pessoa getMecanico() {
		return mecanico;
	}

	public Integer getNrOrdemServico() {
		return nrOrdemServico;
	}

	public TipoOSManutencao getTipoOSManutencao() {
		return tipoOSManutencao;
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public void setDtAbertura(LocalDate dtAbertura) {
		Object oldValue = this.dtAbertura;
		this.dtAbertura = dtAbertura;
		changeSupport.firePropertyChange("dtAbertura", oldValue, this.dtAbertura);
	}

	public void setDtFinal(LocalDate date) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = date;
		changeSupport.firePropertyChange("dtFinal", oldValue, this.dtFinal);
	}

	public void setDtInicial(LocalDate date) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = date;
		changeSupport.firePropertyChange("dtInicial", oldValue, this.dtInicial);
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
	}

	public void setIdOrdemServico(Integer idOrdemServico) {
		Object oldValue = this.idOrdemServico;
		this.idOrdemServico = idOrdemServico;
		changeSupport.firePropertyChange("idOrdemServico", oldValue, this.idOrdemServico);
	}

	public void setMaquina(Maquina maquina) {
		Object oldValue = this.maquina;
		this.maquina = maquina;
		changeSupport.firePropertyChange("maquina", oldValue, this.maquina);
	}

	public void setMecanico(Pessoa mecanico) {
		Object oldValue = this.mecanico;
		this.mecanico = mecanico;
		changeSupport.firePropertyChange("mecanico", oldValue, this.mecanico);
	}

	public void setNrOrdemServico(Integer nrOrdemServico) {
		Object oldValue = this.nrOrdemServico;
		this.nrOrdemServico = nrOrdemServico;
		changeSupport.firePropertyChange("nrOrdemServico", oldValue, this.nrOrdemServico);
	}

	public void setTipoOSManutencao(TipoOSManutencao tipoOSManutencao) {
		Object oldValue = this.tipoOSManutencao;
		this.tipoOSManutencao = tipoOSManutencao;
		changeSupport.firePropertyChange("tipoOSManutencao", oldValue, this.tipoOSManutencao);
	}

	/**
	 * @param dtEncerramento
	 *            the dtEncerramento to set
	 */
	public void setDtEncerramento(LocalDate dtEncerramento) {
		// Unlike most setters here, this one and setTipoOrdemManutencao fire no change event, so
		// listeners are not told when these two fields change.
		this.dtEncerramento = dtEncerramento;
	}

	/**
	 * @return the dtEncerramento
	 */
	public LocalDate getDtEncerramento() {
		return dtEncerramento;
	}

	/**
	 * Joins the machine's code and name with a bare "-", with no spaces, unlike the view class's "
	 * - ". Returns "" when no machine is chosen.
	 */
	public String getMaquinaFormatted() {
		return getMaquina() != null ? getMaquina().getCdMaquina() + "-" + getMaquina().getNmMaquina() : "";
	}

	/**
	 * Has no null check, so dtAbertura must be set before this is called. dtInicial and dtFinal
	 * already hold values from the constructor, unless a caller later sets them to null.
	 */
	public String getDtAberturaFormatted() {
		return DateTimeFormat.shortDate().print(getDtAbertura());
	}

	public String getDtEncerramentoFormatted() {
		// Only this date getter returns "" for a missing value, because the closing date is
		// normally empty for orders still open.
		return getDtEncerramento() != null ? DateTimeFormat.shortDate().print(getDtEncerramento()) : "";
	}

	public String getDtInicialFormatted() {
		return DateTimeFormat.shortDate().print(getDtInicial());
	}

	public String getDtFinalFormatted() {
		return DateTimeFormat.shortDate().print(getDtFinal());
	}

	public void setTipoOrdemManutencao(TipoOrdemManutencao tipoOrdemManutencao) {
		this.tipoOrdemManutencao = tipoOrdemManutencao;
	}

	public TipoOrdemManutencao getTipoOrdemManutencao() {
		return tipoOrdemManutencao;
	}

	/**
	 * Returns the text of tipoOrdemManutencao through toString(). An order type must be chosen
	 * first, since a null field raises NullPointerException.
	 */
	public String getValueTipo() {
		return getTipoOrdemManutencao().toString();
	}

	/**
	 * @param nrOrdensServicos
	 *            the nrOrdensServicos to set
	 */
	public void setNrOrdensServicos(String nrOrdensServicos) {
		Object oldValue = this.nrOrdensServicos;
		this.nrOrdensServicos = nrOrdensServicos;
		changeSupport.firePropertyChange("nrOrdensServicos", oldValue, this.nrOrdensServicos);
	}

	/**
	 * @return the nrOrdensServicos
	 */
	public String getNrOrdensServicos() {
		return nrOrdensServicos;
	}

	/**
	 * Fires its event under "dmAbertoEncerrado", the field name, so a binding to that property
	 * updates when the status filter changes.
	 */
	public void setDmAbertoEncerrado(AbertoEncerradoInativo dmAbertoEncerrado) {
		Object oldValue = this.dmAbertoEncerrado;
		this.dmAbertoEncerrado = dmAbertoEncerrado;
		changeSupport.firePropertyChange("dmAbertoEncerrado", oldValue, this.dmAbertoEncerrado);
	}

	public AbertoEncerradoInativo getDmAbertoEncerrado() {
		return dmAbertoEncerrado;
	}
}
