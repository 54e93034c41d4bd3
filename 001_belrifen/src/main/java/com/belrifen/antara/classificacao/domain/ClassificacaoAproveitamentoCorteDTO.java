/*
 * Bundles a ClassificacaoAproveitamentoCorte with a ClassificacaoAproveitamentoCortePeleMedida,
 * both fixed at construction, and an EtiquetaClassificacaoAproveitamentoCortePelePrint that can be
 * attached later.
 */
package com.belrifen.antara.classificacao.domain;

import java.io.Serializable;

public class ClassificacaoAproveitamentoCorteDTO implements Serializable
{
	private ClassificacaoAproveitamentoCorte classificacaoAproveitamentoCorte;
	private ClassificacaoAproveitamentoCortePeleMedida classificacaoAproveitamentoCortePeleMedida;
	private EtiquetaClassificacaoAproveitamentoCortePelePrint etiquetaDataFromSaved;
	
	/**
	 * Stores both references as given without checks, so either may be null, and no setter exists
	 * to replace them.
	 */
	public ClassificacaoAproveitamentoCorteDTO( ClassificacaoAproveitamentoCorte classificacaoAproveitamentoCorte, ClassificacaoAproveitamentoCortePeleMedida classificacaoAproveitamentoCortePeleMedida ) 
	{
		this.classificacaoAproveitamentoCorte = classificacaoAproveitamentoCorte;
		this.classificacaoAproveitamentoCortePeleMedida = classificacaoAproveitamentoCortePeleMedida;
	}
	
	public ClassificacaoAproveitamentoCorte getClassificacaoAproveitamentoCorte() 
	{
		return classificacaoAproveitamentoCorte;
	}
	
	public ClassificacaoAproveitamentoCortePeleMedida getClassificacaoAproveitamentoCortePeleMedida() 
	{
		return classificacaoAproveitamentoCortePeleMedida;
	}

	public EtiquetaClassificacaoAproveitamentoCortePelePrint getEtiquetaDataFromSaved()
	{
		return etiquetaDataFromSaved;
	}

	/**
	 * The only mutable field; it stays null until this setter is called, so readers of
	 * getEtiquetaDataFromSaved must handle null.
	 */
	public void setEtiquetaDataFromSaved(EtiquetaClassificacaoAproveitamentoCortePelePrint etiquetaDataFromSaved)
	{
		this.etiquetaDataFromSaved = etiquetaDataFromSaved;
	}
}
