/*
 * Holds one line of a leather stock movement: how many hides and which gerencial quantity moved,
 * for which product and optional volume, described by seven characteristic details. Two one-letter
 * code fields drive the is* predicates, which compare against fixed letters and never throw on a
 * null code. Identity for equals and hashCode comes only from the database id, so an instance
 * behaves differently before and after that id is assigned.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

/**
 * Item of a leather movement: hides of one set of characteristics (and volume) moved in or out.
 * dmMovimento is E (entry) or S (exit); dmTipoMovimentoOp is N (normal), S (by-product),
 * R (regularization) or V (into volumes).
 */
public class ItemMovimentoCouro implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until the item has an id; equals and hashCode both switch on whether this is set.
	 */
	private Integer idItemMovimentoCouro;
	private MovimentoCouro movimentoCouro;
	private String dmMovimento;
	private String dmTipoMovimentoOp;
	/**
	 * Hide count as a whole number, kept apart from the decimal gerencial quantity below; neither
	 * is checked for sign or null here.
	 */
	private Integer qtPeles;
	private Double qtGerencial;
	private Produto produto;
	private Volume volume;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica classe;
	private DetalheCaracteristica espessura;
	private DetalheCaracteristica estadoPele;
	private DetalheCaracteristica subTipo;
	private DetalheCaracteristica tamanho;
	private DetalheCaracteristica tipoPelo;

	/**
	 * The literal comes first so a null dmMovimento gives false instead of a NullPointerException;
	 * a null code therefore reads as neither entry nor exit.
	 */
	public boolean isMovimentoEntrada() {
		return "E".equals(dmMovimento);
	}

	public boolean isMovimentoSaida() {
		return "S".equals(dmMovimento);
	}

	public boolean isMovimentoNormal() {
		return "N".equals(dmTipoMovimentoOp);
	}

	/**
	 * Uses the same letter S as isMovimentoSaida but tests the other field, so one item can be an
	 * exit and a by-product at once.
	 */
	public boolean isSubProduto() {
		return "S".equals(dmTipoMovimentoOp);
	}

	public boolean isMovimentoRegularizacao() {
		return "R".equals(dmTipoMovimentoOp);
	}

	/**
	 * When dmTipoMovimentoOp is null or any letter other than N, S, R or V, all four type
	 * predicates return false.
	 */
	public boolean isMovimentoVolume() {
		return "V".equals(dmTipoMovimentoOp);
	}

	public Integer getIdItemMovimentoCouro() {
		return idItemMovimentoCouro;
	}

	public void setIdItemMovimentoCouro(Integer idItemMovimentoCouro) {
		this.idItemMovimentoCouro = idItemMovimentoCouro;
	}

	public MovimentoCouro getMovimentoCouro() {
		return movimentoCouro;
	}

	public void setMovimentoCouro(MovimentoCouro movimentoCouro) {
		this.movimentoCouro = movimentoCouro;
	}

	public String getDmMovimento() {
		return dmMovimento;
	}

	public void setDmMovimento(String dmMovimento) {
		this.dmMovimento = dmMovimento;
	}

	public String getDmTipoMovimentoOp() {
		return dmTipoMovimentoOp;
	}

	public void setDmTipoMovimentoOp(String dmTipoMovimentoOp) {
		this.dmTipoMovimentoOp = dmTipoMovimentoOp;
	}

	public Integer getQtPeles() {
		return qtPeles;
	}

	public void setQtPeles(Integer qtPeles) {
		this.qtPeles = qtPeles;
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		this.volume = volume;
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		this.artigo = artigo;
	}

	public DetalheCaracteristica getClasse() {
		return classe;
	}

	public void setClasse(DetalheCaracteristica classe) {
		this.classe = classe;
	}

	public DetalheCaracteristica getEspessura() {
		return espessura;
	}

	public void setEspessura(DetalheCaracteristica espessura) {
		this.espessura = espessura;
	}

	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		this.estadoPele = estadoPele;
	}

	public DetalheCaracteristica getSubTipo() {
		return subTipo;
	}

	public void setSubTipo(DetalheCaracteristica subTipo) {
		this.subTipo = subTipo;
	}

	public DetalheCaracteristica getTamanho() {
		return tamanho;
	}

	public void setTamanho(DetalheCaracteristica tamanho) {
		this.tamanho = tamanho;
	}

	public DetalheCaracteristica getTipoPelo() {
		return tipoPelo;
	}

	public void setTipoPelo(DetalheCaracteristica tipoPelo) {
		this.tipoPelo = tipoPelo;
	}

	@Override
	public int hashCode() {
		// Without an id the JVM identity hash is used, and with one the id's hash, so the value
		// changes when the id is set; keep an item out of hash-based collections until it has its
		// id, or a later lookup by equals misses it.
		return idItemMovimentoCouro == null ? System.identityHashCode(this) : idItemMovimentoCouro.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Two distinct instances without an id are never equal, even with identical fields;
		// instanceof also rejects null and lets a subclass instance compare equal by id.
		if (!(obj instanceof ItemMovimentoCouro) || idItemMovimentoCouro == null) {
			return false;
		}
		// An other item whose id is still null gives false, since Integer.equals(null) is false.
		return idItemMovimentoCouro.equals(((ItemMovimentoCouro) obj).getIdItemMovimentoCouro());
	}
}
