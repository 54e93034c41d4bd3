/*
 * Accumulates quality-classification totals for one key, identified by cdKey and labelled by
 * nmKey. Callers feed it ControleClassificacaoItemView rows through addValues, which adds the
 * score, recovered-piece and test-defect sums with DecimalUtil.somar. getQtClassificado then reads
 * back production, test or combined totals according to a ProducaoProvaEnum filter. Equality and
 * hashing depend only on cdKey, so instances can act as per-key buckets in hash collections.
 */
package com.belrifen.antara.industrial.qualidade.service;

import com.belrifen.antara.enums.ProducaoProvaEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.qualidade.reports.ControleClassificacaoItemView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;

/**
 * Classe dom domain com função de bean
 *
 */
public class ControleClassificacaoSummarize implements Serializable {

	/**
	 * Identity key: equals and hashCode use only this field; nmKey is a label and plays no part in
	 * identity.
	 */
	private String cdKey;

	private String nmKey;

	/**
	 * Each running sum starts at zero, so a summary that never receives a SIM row still reports
	 * zero rather than null.
	 */
	private Number sumNrPontuacao = 0;

	private Number sumQtPecasRecuperadas = 0;

	private Number sumQtDefeitosTestes = 0;

	public ControleClassificacaoSummarize() {
	}

	public String getCdKey() {
		return this.cdKey;
	}

	public void setCdKey(String cdKey) {
		this.cdKey = cdKey;
	}

	public String getNmKey() {
		return this.nmKey;
	}

	public void setNmKey(String nmKey) {
		this.nmKey = nmKey;
	}

	public Number getSumNrPontuacao() {
		return sumNrPontuacao;
	}

	public void setSumNrPontuacao(Number sumNrPontuacao) {
		this.sumNrPontuacao = sumNrPontuacao;
	}

	public Number getSumQtPecasRecuperadas() {
		return sumQtPecasRecuperadas;
	}

	public void setSumQtPecasRecuperadas(Number sumQtPecasRecuperadas) {
		this.sumQtPecasRecuperadas = sumQtPecasRecuperadas;
	}

	public Number getSumQtDefeitosTestes() {
		return sumQtDefeitosTestes;
	}

	public void setSumQtDefeitosTestes(Number sumQtDefeitosTestes) {
		this.sumQtDefeitosTestes = sumQtDefeitosTestes;
	}

	/**
	 * Derived on each call from the production score and the test-defect sum and never stored,
	 * which is why toString does not show it; it is what the PRODUCAO_PROVA filter returns.
	 */
	public Number getSumNrPontuacaoTeste() {
		return DecimalUtil.somar(getSumNrPontuacao(), getSumQtDefeitosTestes(), 0);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof ControleClassificacaoSummarize))
			return false;
		ControleClassificacaoSummarize castedObj = (ControleClassificacaoSummarize) o;

		// Two distinct instances whose cdKey is null are never equal, even if both keys are null;
		// only the same reference matches in that case.
		if (getCdKey() != null && castedObj.getCdKey() != null) {
			return this.getCdKey().equals(castedObj.getCdKey());
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Hashes the class name with cdKey, which keeps it consistent with equals: equal objects
		// share a cdKey and so share a hash.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.getCdKey());
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ControleClassificacaoSummarize:");
		buffer.append(" cdKey: ").append(this.cdKey);
		buffer.append(" nmKey: ").append(this.nmKey);
		buffer.append(" sumNrPontuacao: ").append(this.sumNrPontuacao);
		buffer.append(" sumQtPecasRecuperadas: ").append(this.sumQtPecasRecuperadas);
		buffer.append(" sumQtDefeitosTestes: ").append(this.sumQtDefeitosTestes);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Atualiza valores totais tentando somar.
	 * @param bean
	 */
	public void addValues(ControleClassificacaoItemView bean){
		// Rows whose dmSomaHorizontal is not SIM are skipped entirely, so none of the three sums
		// changes for them.
		if (SimNao.SIM.equals(bean.getDmSomaHorizontal())){
			this.setSumNrPontuacao(DecimalUtil.somar(this.getSumNrPontuacao(), bean.getSumNrPontuacao(), 0));
			this.setSumQtPecasRecuperadas(DecimalUtil.somar(this.getSumQtPecasRecuperadas(), bean.getSumQtPecasRecuperadas(), 0));
			this.setSumQtDefeitosTestes(DecimalUtil.somar(this.getSumQtDefeitosTestes(), bean.getSumQtDefeitosTestes(), 0));
		}

	}

	/**
	 * Retorna quantidade de peças classificadas conforme o filtro: produção, provas ou produção + provas.
	 * @param dmTipoFiltro
	 * @return
	 */
	public Number getQtClassificado(ProducaoProvaEnum dmTipoFiltro){
		// A null filter throws NullPointerException here, since equals is called on the argument;
		// PRODUCAO returns only the score and PROVA only the test defects.
		if (dmTipoFiltro.equals(ProducaoProvaEnum.PRODUCAO_PROVA))
			return getSumNrPontuacaoTeste();
		if (dmTipoFiltro.equals(ProducaoProvaEnum.PRODUCAO))
			return getSumNrPontuacao();
		if (dmTipoFiltro.equals(ProducaoProvaEnum.PROVA))
			return getSumQtDefeitosTestes();
		// Any other enum value gives zero instead of failing.
		return 0;
	}


}
