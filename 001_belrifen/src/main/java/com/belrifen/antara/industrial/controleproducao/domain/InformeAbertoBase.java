/*
 * Holds the editable state of an open production report for one production order. Every quantity
 * and link is a bound property, so listeners registered through a subclass see each change. Some
 * setters chain: setSugestoesEncerramento fills the realised, remaining and skin quantities, then
 * sets the closing type, whose setter calls resetQtPeles, which may overwrite qtPeles again.
 * configureAberturaTrabalho and configureAberturaParada prepare the report on opening by
 * refreshing the operation from the order and zeroing qtPeles. Subclasses supply the balance, the
 * stop state, the entry dates and the open quantities.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.industrial.engenharia.domain.VarianteOperacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDateTime;

public abstract class InformeAbertoBase implements Serializable  {

	/**
	 * Written by setSugestoesEncerramento, resetQtPeles and both configure methods, which zero it
	 * on opening; subclasses also read it directly in toString.
	 */
	protected Double qtPeles;

	protected Integer nrVezes;
	/**
	 * Set from the typed skin count in setSugestoesEncerramento, where its value picks the closing
	 * type.
	 */
	protected Double qtRealizada;
	/**
	 * Filled from getQtSaldo() in setSugestoesEncerramento and used as the skin suggestion for
	 * closing type "F" in resetQtPeles.
	 */
	protected Double qtRealizar;
	/**
	 * Stored by setQtSaldo, but the getter is abstract, so reads go through the subclass, which
	 * need not return this field.
	 */
	protected Double qtSaldo;
	protected Double qtTotalOp;
	protected Double qtClassificada;
	protected Double qtDesclassificada;
	protected Double qtMedidaArea;
	protected Double qtPelesDefeituosas;
	protected Double qtQuilosRetalho;

	/**
	 * Closing type code: the setter recomputes qtPeles only for "T" and "F", while isParcial tests
	 * for "P".
	 */
	protected String dmTipoEncerramentoOp;

	protected OrdemProducao ordemProducao;
	protected OpOperacional opOperacional;
	protected OpProgramacao opProgramacao;

	/**
	 * Order-level figures copied from OrdemProducao in configureAberturaTrabalho; qtSaldoOp is
	 * also the skin suggestion for closing type "T".
	 */
	protected Double qtSaldoOp;
	protected Double qtClassificadaOp;
	protected Double qtDesclassificadaOp;

	protected Double qtApontamentoAnterior;

	/**
	 * Starts as false rather than null, so callers that unbox the getter on a fresh instance do
	 * not get a NullPointerException.
	 */
	protected Boolean encerramentoConfirmado = false;

	private Double qtRefiloWetBlue;
	private Double qtRefiloSemiAcabado;
	private Double qtRefiloAcabado;


	// Reference to an object facilitating the firing of property changes
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * When non-null, it takes precedence over the suggestion based on closing type in
	 * resetQtPeles.
	 */
	private Double qtPelesSugerida;

	private VarianteOperacao varianteOperacao;

	/**
	 * Defaults to true; when false, resetQtPeles still runs for closing type "T" but leaves
	 * qtPeles alone for every other type.
	 */
	private boolean sugerirQuantidadeProduzida=true;

	public Boolean getEncerramentoConfirmado() {
		return encerramentoConfirmado;
	}

	public void setEncerramentoConfirmado(Boolean encerramentoConfirmado) {
		// The old value is captured before assignment so firePropertyChange can compare;
		// PropertyChangeSupport skips the event when old and new are equal and non-null, so
		// setting the same value again notifies nobody.
		Boolean oldValue = this.encerramentoConfirmado;

		this.encerramentoConfirmado = encerramentoConfirmado;

		changeSupport.firePropertyChange(
				"encerramentoConfirmado", oldValue, encerramentoConfirmado);
	}

	public Integer getNrVezes() {
		return nrVezes;
	}

	public void setNrVezes(Integer nrVezes) {
		Integer oldValue = this.nrVezes;

		this.nrVezes = nrVezes;

		changeSupport.firePropertyChange(
				"nrVezes", oldValue, nrVezes);
	}


	public Double getQtRealizada() {
		return qtRealizada;
	}

	public void setQtRealizada(Double qtRealizada) {

		Object oldValue = this.qtRealizada;

		this.qtRealizada = qtRealizada;

		changeSupport.firePropertyChange(
				"qtRealizada", oldValue, qtRealizada);

	}

	public void setQtSaldo(Double qtSaldo) {
		Object oldValue = this.qtSaldo;

		this.qtSaldo = qtSaldo;

		changeSupport.firePropertyChange(
				"qtSaldo", oldValue, qtSaldo);
	}

	/**
	 * Abstract so each subclass chooses where the balance comes from; setSugestoesEncerramento
	 * copies whatever it returns into qtRealizar.
	 */
	public abstract Double getQtSaldo();

	public Double getQtClassificada() {
		return qtClassificada;
	}

	public void setQtClassificada(Double qtClassificada) {
		Object oldValue = this.qtClassificada;

		this.qtClassificada = qtClassificada;

		changeSupport.firePropertyChange(
				"qtClassificada", oldValue, qtClassificada);
	}
	
	public Double getQtMedidaArea() {
		return qtMedidaArea;
	}

	public void setQtMedidaArea(Double qtMedidaArea) {
		Object oldValue = this.qtMedidaArea;

		this.qtMedidaArea = qtMedidaArea;

		changeSupport.firePropertyChange(
				"qtMedidaArea", oldValue, qtMedidaArea);
	}
	
	public Double getQtPelesDefeituosas() {
		return qtPelesDefeituosas;
	}

	public void setQtPelesDefeituosas(Double qtPelesDefeituosas) {
		Double oldValue = this.qtPelesDefeituosas;

		this.qtPelesDefeituosas = qtPelesDefeituosas;

		changeSupport.firePropertyChange(
				"qtPelesDefeituosas", oldValue, qtPelesDefeituosas);
	}
	
	public Double getQtQuilosRetalho() {
		return qtQuilosRetalho;
	}

	public void setQtQuilosRetalho(Double qtQuilosRetalho) {
		Double oldValue = this.qtQuilosRetalho;

		this.qtQuilosRetalho = qtQuilosRetalho;

		changeSupport.firePropertyChange(
				"qtQuilosRetalho", oldValue, qtQuilosRetalho);
	}

	public Double getQtDesclassificada() {
		return qtDesclassificada;
	}

	public void setQtDesclassificada(Double qtDesclassificada) {
		Object oldValue = this.qtDesclassificada;

		this.qtDesclassificada = qtDesclassificada;

		changeSupport.firePropertyChange(
				"qtDesclassificada", oldValue, qtDesclassificada);
	}

	public Double getQtTotalOp() {
		return qtTotalOp;
	}

	public void setQtTotalOp(Double qtTotalOp) {
		Object oldValue = this.qtTotalOp;

		this.qtTotalOp = qtTotalOp;

		changeSupport.firePropertyChange(
				"qtTotalOp", oldValue, qtTotalOp);
	}

	public Double getQtRealizar() {
		return qtRealizar;
	}

	public void setQtRealizar(Double qtRealizar) {
		Object oldValue = this.qtRealizar;

		this.qtRealizar = qtRealizar;

		changeSupport.firePropertyChange(
				"qtRealizar", oldValue, qtRealizar);
	}

	public Double getQtSaldoOp() {
		return qtSaldoOp;
	}

	public void setQtSaldoOp(Double qtSaldoOp) {
		Object oldValue = this.qtSaldoOp;

		this.qtSaldoOp = qtSaldoOp;

		changeSupport.firePropertyChange(
				"qtSaldoOp", oldValue, qtSaldoOp);
	}

	public Double getQtClassificadaOp() {
		return qtClassificadaOp;
	}

	public void setQtClassificadaOp(Double qtClassificadaOp) {
		Object oldValue = this.qtClassificadaOp;

		this.qtClassificadaOp = qtClassificadaOp;

		changeSupport.firePropertyChange(
				"qtClassificadaOp", oldValue, qtClassificadaOp);
	}

	public Double getQtDesclassificadaOp() {
		return qtDesclassificadaOp;
	}

	public void setQtDesclassificadaOp(Double qtDesclassificadaOp) {
		Object oldValue = this.qtDesclassificadaOp;

		this.qtDesclassificadaOp = qtDesclassificadaOp;

		changeSupport.firePropertyChange(
				"qtDesclassificadaOp", oldValue, qtDesclassificadaOp);
	}

	/// OP Base methods


	protected void resetQtPeles() {

		// With suggestions off, only the total closing type may still rewrite qtPeles. Example:
		// sugerir false and type "F" returns here and leaves qtPeles as it is; sugerir false and
		// type "T" continues.
		if (!sugerirQuantidadeProduzida && !"T".equals(this.dmTipoEncerramentoOp)) {

			return;

		}

		// A suggested count takes precedence over both type rules. Otherwise "F" copies qtRealizar
		// and "T" copies qtSaldoOp, and any other type, including null, changes nothing.
		if (qtPelesSugerida!=null)

		this.setQtPeles(qtPelesSugerida);

		else if ("F".equals(this.dmTipoEncerramentoOp))
			this.setQtPeles(qtRealizar);
		else if ("T".equals(this.dmTipoEncerramentoOp))
			this.setQtPeles(qtSaldoOp);
	}


	public String getDmTipoEncerramentoOp() {
		return dmTipoEncerramentoOp;
	}

	public void setDmTipoEncerramentoOp(String dmTipoEncerramentoOp) {
		String oldValue = this.dmTipoEncerramentoOp;

		this.dmTipoEncerramentoOp = dmTipoEncerramentoOp;

		// The type event fires before resetQtPeles runs, so listeners see the new type first, then
		// a separate qtPeles event if the count changes.
		changeSupport.firePropertyChange(
				"dmTipoEncerramentoOp", oldValue, dmTipoEncerramentoOp);

		if ("T".equals(this.dmTipoEncerramentoOp) || "F".equals(this.dmTipoEncerramentoOp)) {
			this.resetQtPeles();
		}
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		OrdemProducao oldValue = this.ordemProducao;

		this.ordemProducao = ordemProducao;

		changeSupport.firePropertyChange(
				"ordemProducao", oldValue, ordemProducao);
	}

	public OpOperacional getOpOperacional() {
		return opOperacional;
	}

	public void setOpOperacional(OpOperacional opOperacional) {
		OpOperacional oldValue = this.opOperacional;

		this.opOperacional = opOperacional;

		changeSupport.firePropertyChange(
				"opOperacional", oldValue, opOperacional);
	}


	public OpProgramacao getOpProgramacao() {
		return opProgramacao;
	}

	public void setOpProgramacao(OpProgramacao opProgramacao) {
		this.opProgramacao = opProgramacao;


	}

	/**
	 *
	 * @return O campo QtPeles é utilizado para indicar quantas peles estão sendo
	 *         processadas e também para informar quantas irão para o próximo
	 *         informe quando o processo realiza o encerramento da operação com
	 *         total ou parcial
	 */
	public Double getQtPeles() {
		return qtPeles;
	}

	public void setQtPeles(Double qtPeles) {
		Object oldValue = this.qtPeles;

		this.qtPeles = qtPeles;

		changeSupport.firePropertyChange(
				"qtPeles", oldValue, qtPeles);

	}


	/**
	 * Seta qtRealizada com o valor de peles digitada, e calcula as sugestoes de
	 * encerramento (qtRealizar, qtPeles, nrVezes, tipo encerramento) se nao
	 * houver Parada
	 *
	 * @param qtPeles
	 */
	public void setSugestoesEncerramento(Double qtPeles) {

		// quando existir parada, não deve permitir calculo
		if (hasParada()) {
			// With a stop open nothing is recalculated, not even qtRealizada, so the typed value
			// is not stored.
			return;
		}

		// Order matters: qtRealizar must be set before qtPeles copies it. The type is set last
		// because its setter calls resetQtPeles, which may replace the qtPeles just written.
		// Example: input 0 gives "T", so qtPeles ends as qtPelesSugerida if set, else qtSaldoOp.
		// Input 30 gives "F", so qtPeles stays qtRealizar unless suggestions are on and a
		// suggested count exists.
		setQtRealizada(qtPeles);
		setQtRealizar(getQtSaldo());
		setQtPeles(getQtRealizar());
		// The repetition count is reset to one on every recalculation.
		setNrVezes(new Integer(1));

		setDmTipoEncerramentoOp(getDmTipoEncerramento(getQtRealizada()));

	}

	/**
	 * Retorna o Tipo de encerramento com base na quantidade realizada
	 *
	 * @param qtRealizada
	 * @return P(arcial), T(otal), F(alta Apontar)
	 */
	protected String getDmTipoEncerramento(Double qtRealizada) {
		// Null and zero both map to "T", only a negative value reaches "P", and any positive value
		// gives "F". Example: 0.0 gives "T", -2.0 gives "P", 15.0 gives "F".
		if (qtRealizada == null ||qtRealizada.doubleValue() == 0.0) {
			return "T";
		} else if (qtRealizada <= 0.0) {
			return "P";
		} else {
			return "F";
		}
	}


	public boolean isParcial() {
		// Compares through the getter with the constant first, so a null type counts as not
		// partial.
		return "P".equals(this.getDmTipoEncerramentoOp());
	}

	/**
	 * Expects a non-null ordemProducao whenever opOperacional is set, because the lookup below
	 * dereferences the order without a check.
	 */
	public void configureAberturaTrabalho(ParametroInforme parametroInforme, Date dtEntrada,
			LocalDateTime dtEntradaLocalDateTime) {
		// Configura o OpOperacional

		if (getOpOperacional() != null) {

			// Pega a informação mais recente na OP
			OpOperacional opOperacionalFoundById = getOrdemProducao().getOpOperacionalById(getOpOperacional().getIdOpOperacional());

			// When the id is not found in the order, the current operation is left untouched: no
			// status change and no programming link.
			if (opOperacionalFoundById != null) {

				// The instance held by the order replaces the local one, so the status "I" and
				// realised flag "N" written next land on the order's own object.
				this.setOpOperacional(opOperacionalFoundById);
				getOpOperacional().setDmStatusOperacao("I");
				getOpOperacional().setDmRealizado("N");

				OpProgramacao opProgramacao = getOpOperacional().getOpProgramacao();

				if (opProgramacao != null) {

					boolean fazerBaixaAutomaticaProg = false;
					// Automatic posting stays off unless a parameter record exists and its flag is
					// exactly "S".
					this.setOpProgramacao(opProgramacao);

					if (parametroInforme != null) {

						fazerBaixaAutomaticaProg="S".equals(parametroInforme.getDmBaixaAutomProgramacao());
					}

					// Only the first opening records the start date; a programming entry that
					// already has one keeps it.
					if (fazerBaixaAutomaticaProg && getOpProgramacao().getDtRealizadaInicial() == null) {

						getOpProgramacao().setDtRealizadaInicial(dtEntradaLocalDateTime);
					}

				}
			}
		}

		// Atualiza as quantidades da OP
		if (getOrdemProducao() != null) {
			// Refreshes the order-level quantities for the report; without an order they keep
			// their earlier values.
			this.setQtSaldoOp(getOrdemProducao().getQtSaldo());
			this.setQtClassificadaOp(getOrdemProducao().getQtExpedicao());
			this.setQtDesclassificadaOp(getOrdemProducao().getQtDesclassificada());
		}

		// Zera as peles a ser encerradas
		this.setQtPeles(0.0);
	}

	/**
	 * Same lookup as for opening work, but marks the operation as stopped ("P"). The looked-up
	 * instance is used directly when found, and the order must be non-null.
	 */
	public void configureAberturaParada(Date dtEntradaParada) {
		// Configura o OpOperacional

		if (getOpOperacional() != null) {

			// Unlike opening work, the status is written even when the lookup fails, onto the
			// operation already held, and neither programming nor order quantities are touched.
			OpOperacional opOperacionalFoundById = getOrdemProducao().getOpOperacionalById(getOpOperacional().getIdOpOperacional());
			if (opOperacionalFoundById != null) {
				setOpOperacional(opOperacionalFoundById);
			}
			getOpOperacional().setDmStatusOperacao("P");
			getOpOperacional().setDmRealizado("N");
		}

		this.setQtPeles(0.0);

	}

	public abstract Double getQtPelesInformeAberto(Boolean parada);


	/**
	 * Determina se Informe está aberto para uma operação em parada
	 */
	public abstract Boolean hasParada();


	public abstract Date getDtEntrada();

	public abstract Date getDtEntradaParada();


	public abstract Double getQuantidadeInformeAberto(Boolean parada);

	public void setQtApontamentoAnterior(Double qtApontamentoAnterior) {
		this.qtApontamentoAnterior = qtApontamentoAnterior;
	}

	public Double getQtApontamentoAnterior() {
		return qtApontamentoAnterior;
	}

	/**
	 * No event fires and resetQtPeles does not rerun, so a new suggestion takes effect only on the
	 * next change of closing type to "T" or "F" or the next setSugestoesEncerramento.
	 */
	public void setQtPelesSugerida(Double qtPelesSugerida) {
		this.qtPelesSugerida = qtPelesSugerida;

	}

	public VarianteOperacao getVarianteOperacao() {
		return varianteOperacao;
	}

	public void setVarianteOperacao(VarianteOperacao varianteOperacao) {
		Object oldValue = this.varianteOperacao;

		this.varianteOperacao = varianteOperacao;

		changeSupport.firePropertyChange(
				"varianteOperacao", oldValue, varianteOperacao);

	}

	public Double getQtRefiloWetBlue() {
		return qtRefiloWetBlue;
	}

	public void setQtRefiloWetBlue(Double qtRefiloWetBlue) {
		Object oldValue = this.qtRefiloWetBlue;

		this.qtRefiloWetBlue = qtRefiloWetBlue;

		changeSupport.firePropertyChange(
				"qtRefiloWetBlue", oldValue, qtRefiloWetBlue);
	}

	public Double getQtRefiloSemiAcabado() {
		return qtRefiloSemiAcabado;
	}

	public void setQtRefiloSemiAcabado(Double qtRefiloSemiAcabado) {
		Object oldValue = this.qtRefiloSemiAcabado;

		this.qtRefiloSemiAcabado = qtRefiloSemiAcabado;

		changeSupport.firePropertyChange(
				"qtRefiloSemiAcabado", oldValue, qtRefiloSemiAcabado);
	}

	public Double getQtRefiloAcabado() {
		return qtRefiloAcabado;
	}

	public void setQtRefiloAcabado(Double qtRefiloAcabado) {
		Object oldValue = this.qtRefiloAcabado;

		this.qtRefiloAcabado = qtRefiloAcabado;

		changeSupport.firePropertyChange(
				"qtRefiloAcabado", oldValue, qtRefiloAcabado);
	}

	/**
	 * Define se deverá ser sugerida a quantidade produzida em peles como
	 * quantidade total a ser encerrada.
	 */
	public boolean isSugerirQuantidadeProduzida() {
		return sugerirQuantidadeProduzida;
	}

	/**
	 * Altera a condicao da sugestao de quantidade em peles a ser encerrada.
	 *
	 * @param sugerirQuantidadeProduzida
	 */

	public void setSugerirQuantidadeProduzida(boolean sugerirQuantidadeProduzida) {
		// Like qtPelesSugerida, changing this flag does not recompute qtPeles by itself.
		this.sugerirQuantidadeProduzida = sugerirQuantidadeProduzida;
	}

}
