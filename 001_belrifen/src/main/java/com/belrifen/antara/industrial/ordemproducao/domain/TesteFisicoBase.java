/*
 * Contract for physical-test result records: each exposes an id, measured value, test date, result
 * status, observation, the TesteFisico it refers to and a list of measurements that addAfericao
 * appends to; implementations are comparable with each other.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.ResultadoTesteFisicoEnum;

import java.util.List;

import org.joda.time.LocalDate;

public interface TesteFisicoBase extends Comparable<TesteFisicoBase> {

	Integer getId();

	void setVlTesteFisico(Double value);

	Double getVlTesteFisico();

	void setDtTeste(LocalDate value);

	LocalDate getDtTeste();

	void setSituacao(ResultadoTesteFisicoEnum value);

	ResultadoTesteFisicoEnum getSituacao();

	void setTesteFisico(TesteFisico testeFisico);

	TesteFisico getTesteFisico();
	
	void setTxObservacao(String txObservacao);
	
	String getTxObservacao();

	List<OpTesteFisicoAfericao> getAfericoes();

	void setAfericoes(List<OpTesteFisicoAfericao> afericoes);

	void addAfericao(OpTesteFisicoAfericao afericao);
	
}
