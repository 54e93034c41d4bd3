/*
 * Serializable container that pairs a list of ClassificacaoDiariaArleiSublistRepView rows with two
 * image values for a report.
 */
package com.belrifen.antara.classificacao.report;

import java.io.Serializable;
import java.util.List;

public class ClassificacaoArleiRepView implements Serializable {

	private List<ClassificacaoDiariaArleiSublistRepView>	classificacoes;
	/**
	 * Both images are typed as Object; the class stores them as given and never checks or converts
	 * them.
	 */
	private Object													imgClasse;
	private Object													imgTamanho;
	
	public List<ClassificacaoDiariaArleiSublistRepView> getClassificacoes() {
		return classificacoes;
	}
	public void setClassificacoes(List<ClassificacaoDiariaArleiSublistRepView> classificacoes) {
		this.classificacoes = classificacoes;
	}
	public Object getImgClasse() {
		return imgClasse;
	}
	public void setImgClasse(Object imgClasse) {
		this.imgClasse = imgClasse;
	}
	public Object getImgTamanho() {
		return imgTamanho;
	}
	public void setImgTamanho(Object imgTamanho) {
		this.imgTamanho = imgTamanho;
	}
	
}
