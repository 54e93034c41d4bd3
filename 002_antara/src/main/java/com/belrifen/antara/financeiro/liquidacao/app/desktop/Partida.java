package com.belrifen.antara.financeiro.liquidacao.app.desktop;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

/**
 * One side of a counter settlement: the installments of one system settled against those of the
 * other side, with the account, event, accounting suggestion and index of its movements.
 */
public abstract class Partida implements Serializable {

	private ContaCorrente contaCorrente;
	private EventoFinanceiro eventoFinanceiro;
	private SugestaoContabil sugestaoContabil;
	private IndiceEconomico indiceEconomico;
	private Double vlCotacao;
	private String txObservacao;

	public abstract SistemaPartida getSistema();

	/** The duplicata numbers ("title/installment") of the selected installments of this side. */
	protected abstract List<String> getNrsDuplicatasSelecionadas();

	/**
	 * Adds to this side's note the installments of the other side it is settled against, so the
	 * movements of each side point at the other one.
	 */
	public void updateTxObservacao(Partida contraPartida) {
		// With nothing selected on the other side this is empty, and the note ends in ": ".
		String contra = contraPartida.getNrsDuplicatasSelecionadas().stream().collect(Collectors.joining(", "));
		// Concatenation calls toString(), so the system appears as its translated meaning from
		// DefaultMessages, not as the code P or R.
		String referencia = "Contra " + contraPartida.getSistema() + ": " + contra;
		// A null or blank note is replaced; otherwise the reference is appended after " - ". E.g.
		// note "Acerto" with the other side's 10/1 and 11/2 gives "Acerto - Contra <meaning>:
		// 10/1, 11/2". Each call appends again.
		setTxObservacao(txObservacao == null || txObservacao.trim().isEmpty() ? referencia : txObservacao + " - " + referencia);
	}

	public ContaCorrente getContaCorrente() {
		return contaCorrente;
	}

	public void setContaCorrente(ContaCorrente contaCorrente) {
		this.contaCorrente = contaCorrente;
	}

	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}

	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		this.eventoFinanceiro = eventoFinanceiro;
	}

	public SugestaoContabil getSugestaoContabil() {
		return sugestaoContabil;
	}

	public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
		this.sugestaoContabil = sugestaoContabil;
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
	}

	public Double getVlCotacao() {
		return vlCotacao;
	}

	public void setVlCotacao(Double vlCotacao) {
		this.vlCotacao = vlCotacao;
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}
}
