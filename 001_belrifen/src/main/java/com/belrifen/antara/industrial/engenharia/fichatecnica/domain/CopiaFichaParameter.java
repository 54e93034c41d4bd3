/*
 * Plain serializable holder of eight fields, each with a getter and setter and no validation, so
 * any field may be null and callers must check what they rely on. It carries an existing
 * FichaTecnica in fichaAntiga together with a client, two numbers, an article, a product, a user
 * stamp and a date.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class CopiaFichaParameter implements Serializable {
	
	/**
	 * The setter stores the reference as given, so later changes to that FichaTecnica are visible
	 * through getFichaAntiga.
	 */
	private FichaTecnica fichaAntiga;
	private Pessoa cliente;	
	/**
	 * nrFicha and nrVersao are boxed, so unboxing an unset one into an int throws
	 * NullPointerException.
	 */
	private Integer nrFicha;
	private Integer nrVersao;
	private DetalheCaracteristica artigo;
	private Produto produto;
	private String usuarioStamp;
	/**
	 * Joda LocalDate holds a date only, with no time or zone.
	 */
	private LocalDate dtCadastro;
	
	public DetalheCaracteristica getArtigo() {
		return artigo;
	}
	public void setArtigo(DetalheCaracteristica artigo) {
		this.artigo = artigo;
	}
	public Pessoa getCliente() {
		return cliente;
	}
	public void setCliente(Pessoa cliente) {
		this.cliente = cliente;
	}
	public FichaTecnica getFichaAntiga() {
		return fichaAntiga;
	}
	public void setFichaAntiga(FichaTecnica fichaAntiga) {
		this.fichaAntiga = fichaAntiga;
	}
	public Integer getNrFicha() {
		return nrFicha;
	}
	public void setNrFicha(Integer nrFicha) {
		this.nrFicha = nrFicha;
	}
	public Integer getNrVersao() {
		return nrVersao;
	}
	public void setNrVersao(Integer nrVersao) {
		this.nrVersao = nrVersao;
	}
	public Produto getProduto() {
		return produto;
	}
	public void setProduto(Produto produto) {
		this.produto = produto;
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}
	public LocalDate getDtCadastro() {
		return dtCadastro;
	}
	public void setDtCadastro(LocalDate dtCadastro) {
		this.dtCadastro = dtCadastro;
	}
	
	

}
