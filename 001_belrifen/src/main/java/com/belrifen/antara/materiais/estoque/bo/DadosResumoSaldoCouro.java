/*
 * Mutable holder that groups the classification details of a leather stock balance summary. It
 * holds characteristic details, an agent, a country, a supplier and three text fields, each
 * reached through a plain getter and setter pair. It has no logic, validation or defaults, so any
 * unset field reads as null. Its fields have package access, so classes in the same package can
 * read or write them without the accessors.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

public class DadosResumoSaldoCouro {
	
	/**
	 * Package-private fields: writes from other classes in this package skip the setters, and the
	 * setters do nothing beyond a plain store anyway.
	 */
	DetalheCaracteristica animalBase;
	DetalheCaracteristica caracteristicaPele;
	Agenciador agenciador;
	DetalheCaracteristica artigo;
	DetalheCaracteristica cor;
	DetalheCaracteristica tipoAcabado;
	Pais pais;
	Pessoa fornecedor;
	/**
	 * Free-text fields kept as given; nothing here parses, trims or checks them, so null and empty
	 * stay distinct.
	 */
	String txItemGrupoTamPrima;
	String txModuloPrevisto;
	String txTamanhoPrevisto;
	DetalheCaracteristica subCaracteristicaPele;
	DetalheCaracteristica caracteristicaMedia;
	DetalheCaracteristica conservacaoPele;
	DetalheCaracteristica caracteristicaMedida;

	public DetalheCaracteristica getCaracteristicaMedida() {
		return caracteristicaMedida;
	}

	public void setCaracteristicaMedida(DetalheCaracteristica caracteristicaMedida) {
		this.caracteristicaMedida = caracteristicaMedida;
	}

	public DetalheCaracteristica getSubCaracteristicaPele() {
		return subCaracteristicaPele;
	}

	public void setSubCaracteristicaPele(DetalheCaracteristica subCaracteristicaPele) {
		this.subCaracteristicaPele = subCaracteristicaPele;
	}

	public DetalheCaracteristica getCaracteristicaMedia() {
		return caracteristicaMedia;
	}

	public void setCaracteristicaMedia(DetalheCaracteristica caracteristicaMedia) {
		this.caracteristicaMedia = caracteristicaMedia;
	}

	public DetalheCaracteristica getConservacaoPele() {
		return conservacaoPele;
	}

	public void setConservacaoPele(DetalheCaracteristica conservacaoPele) {
		this.conservacaoPele = conservacaoPele;
	}

	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	/**
	 * The parameter name differs from the field, but the value is stored unchanged in animalBase
	 * and returned by getAnimalBase.
	 */
	public void setAnimalBase(DetalheCaracteristica animalBaseResumo) {
		this.animalBase = animalBaseResumo;
	}

	public DetalheCaracteristica getCaracteristicaPele() {
		return caracteristicaPele;
	}

	public void setCaracteristicaPele(DetalheCaracteristica caracteristicaPele) {
		this.caracteristicaPele = caracteristicaPele;
	}

	public Agenciador getAgenciador() {
		return agenciador;
	}

	public void setAgenciador(Agenciador agenciador) {
		this.agenciador = agenciador;
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		this.artigo = artigo;
	}

	public DetalheCaracteristica getCor() {
		return cor;
	}

	public void setCor(DetalheCaracteristica cor) {
		this.cor = cor;
	}

	public DetalheCaracteristica getTipoAcabado() {
		return tipoAcabado;
	}

	public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
		this.tipoAcabado = tipoAcabado;
	}

	public Pais getPais() {
		return pais;
	}

	public void setPais(Pais pais) {
		this.pais = pais;
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		this.fornecedor = fornecedor;
	}

	public String getTxItemGrupoTamPrima() {
		return txItemGrupoTamPrima;
	}

	public void setTxItemGrupoTamPrima(String txItemGrupoTamPrima) {
		this.txItemGrupoTamPrima = txItemGrupoTamPrima;
	}

	public String getTxModuloPrevisto() {
		return txModuloPrevisto;
	}

	public void setTxModuloPrevisto(String txModuloPrevisto) {
		this.txModuloPrevisto = txModuloPrevisto;
	}

	public String getTxTamanhoPrevisto() {
		return txTamanhoPrevisto;
	}

	public void setTxTamanhoPrevisto(String txTamanhoPrevisto) {
		this.txTamanhoPrevisto = txTamanhoPrevisto;
	}
}
