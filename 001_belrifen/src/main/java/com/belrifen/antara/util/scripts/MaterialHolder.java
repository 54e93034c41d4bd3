/*
 * Carries one material's product code, product, two units of measure, eleven characteristic
 * details and links to a production order, an expedition lot and a volume, all filled through
 * plain setters. Its equals and hashCode look only at the two units of measure and the eleven
 * characteristics. Holders that share those values therefore act as the same key in hash-based
 * collections even when their code, product, order, lot or volume differ. Name generators such as
 * SubtipoNameGenerator read characteristics from it through the getters to build text.
 */
package com.belrifen.antara.util.scripts;

import com.belrifen.antara.industrial.expedicao.domain.ItemKey;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

public class MaterialHolder implements ItemKey{
	/**
	 * Product code; it is left out of equals and hashCode, so two holders with different codes but
	 * identical characteristics and units still compare equal.
	 */
	private String cdProduto;
	private Produto produto;
    /**
     * Both units of measure take part in equality; a holder whose unidadeMedidaGer is null never
     * equals one where it is set.
     */
    private UnidadeMedida unidadeMedida;
    private UnidadeMedida unidadeMedidaGer;
    /**
     * The eleven characteristic details from here down to qualidade all feed equals and hashCode,
     * each compared through the detail type's own equals; a null field matches only another null.
     */
    private DetalheCaracteristica estadoPele;
    private DetalheCaracteristica classe;
    private DetalheCaracteristica tamanho;
    private DetalheCaracteristica subTipo;
    private DetalheCaracteristica tipoPelo;
    private DetalheCaracteristica espessura;
    private DetalheCaracteristica artigo;
    private DetalheCaracteristica tipoAcabado;
    private DetalheCaracteristica animalBase;
    private DetalheCaracteristica cor;
    private DetalheCaracteristica qualidade;
    
    /**
     * Order, lot and volume, like produto, are carried along but ignored by equals and hashCode,
     * so changing them never alters which key a holder matches.
     */
    private OrdemProducao ordemProducao;
    
    private LoteExpediente loteExpediente;
    
    private Volume volume;
    
    
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}
	
	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}
	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		this.unidadeMedidaGer = unidadeMedidaGer;
	}
	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}
	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		this.estadoPele = estadoPele;
	}
	public DetalheCaracteristica getClasse() {
		return classe;
	}
	public void setClasse(DetalheCaracteristica classe) {
		this.classe = classe;
	}
	public DetalheCaracteristica getTamanho() {
		return tamanho;
	}
	public void setTamanho(DetalheCaracteristica tamanho) {
		this.tamanho = tamanho;
	}
	public DetalheCaracteristica getSubTipo() {
		return subTipo;
	}
	public void setSubTipo(DetalheCaracteristica subTipo) {
		this.subTipo = subTipo;
	}
	public DetalheCaracteristica getTipoPelo() {
		return tipoPelo;
	}
	public void setTipoPelo(DetalheCaracteristica tipoPelo) {
		this.tipoPelo = tipoPelo;
	}
	public DetalheCaracteristica getEspessura() {
		return espessura;
	}
	public void setEspessura(DetalheCaracteristica espessura) {
		this.espessura = espessura;
	}
	public DetalheCaracteristica getArtigo() {
		return artigo;
	}
	public void setArtigo(DetalheCaracteristica artigo) {
		this.artigo = artigo;
	}
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}
	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}
	public void setLoteExpediente(LoteExpediente loteExpediente) {
		this.loteExpediente = loteExpediente;
	}
	public Volume getVolume() {
		return volume;
	}
	public void setVolume(Volume volume) {
		this.volume = volume;
	}
	public Produto getProduto() {
		return produto;
	}
	
	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}
	public DetalheCaracteristica getTipoAcabado() {
		return tipoAcabado;
	}
	public DetalheCaracteristica getCor() {
		return cor;
	}
	public DetalheCaracteristica getQualidade() {
		return qualidade;
	}
	
	public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
		this.tipoAcabado = tipoAcabado;
	}
	public void setAnimalBase(DetalheCaracteristica animalBase) {
		this.animalBase = animalBase;
	}
	public void setCor(DetalheCaracteristica cor) {
		this.cor = cor;
	}
	public void setQualidade(DetalheCaracteristica qualidade) {
		this.qualidade = qualidade;
	}
	/**
	 * Folds, with the usual factor of 31, over the same thirteen fields that equals compares, so
	 * equal holders hash alike; a null field adds 0. With every field null the result is 1
	 * multiplied by 31 thirteen times, wrapping in int arithmetic, so collisions are possible and
	 * equals still decides. Changing any of these fields while the holder sits in a HashMap or
	 * HashSet changes its hash, and lookups will no longer find that entry.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((animalBase == null) ? 0 : animalBase.hashCode());
		result = prime * result + ((artigo == null) ? 0 : artigo.hashCode());
		result = prime * result + ((classe == null) ? 0 : classe.hashCode());
		result = prime * result + ((cor == null) ? 0 : cor.hashCode());
		result = prime * result
				+ ((espessura == null) ? 0 : espessura.hashCode());
		result = prime * result
				+ ((estadoPele == null) ? 0 : estadoPele.hashCode());
		result = prime * result
				+ ((qualidade == null) ? 0 : qualidade.hashCode());
		result = prime * result + ((subTipo == null) ? 0 : subTipo.hashCode());
		result = prime * result + ((tamanho == null) ? 0 : tamanho.hashCode());
		result = prime * result
				+ ((tipoAcabado == null) ? 0 : tipoAcabado.hashCode());
		result = prime * result
				+ ((tipoPelo == null) ? 0 : tipoPelo.hashCode());
		result = prime * result
				+ ((unidadeMedida == null) ? 0 : unidadeMedida.hashCode());
		result = prime * result
				+ ((unidadeMedidaGer == null) ? 0 : unidadeMedidaGer.hashCode());
		return result;
	}
	/**
	 * Compares the thirteen key fields in the same order as hashCode and returns false at the
	 * first mismatch.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same class, so an instance of a subclass never equals a plain
		// MaterialHolder even with identical fields, which keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		MaterialHolder other = (MaterialHolder) obj;
		// Each block below treats two nulls as equal, null against a value as different, and
		// otherwise defers to the field's own equals.
		if (animalBase == null) {
			if (other.animalBase != null)
				return false;
		} else if (!animalBase.equals(other.animalBase))
			return false;
		if (artigo == null) {
			if (other.artigo != null)
				return false;
		} else if (!artigo.equals(other.artigo))
			return false;
		if (classe == null) {
			if (other.classe != null)
				return false;
		} else if (!classe.equals(other.classe))
			return false;
		if (cor == null) {
			if (other.cor != null)
				return false;
		} else if (!cor.equals(other.cor))
			return false;
		if (espessura == null) {
			if (other.espessura != null)
				return false;
		} else if (!espessura.equals(other.espessura))
			return false;
		if (estadoPele == null) {
			if (other.estadoPele != null)
				return false;
		} else if (!estadoPele.equals(other.estadoPele))
			return false;
		if (qualidade == null) {
			if (other.qualidade != null)
				return false;
		} else if (!qualidade.equals(other.qualidade))
			return false;
		if (subTipo == null) {
			if (other.subTipo != null)
				return false;
		} else if (!subTipo.equals(other.subTipo))
			return false;
		if (tamanho == null) {
			if (other.tamanho != null)
				return false;
		} else if (!tamanho.equals(other.tamanho))
			return false;
		if (tipoAcabado == null) {
			if (other.tipoAcabado != null)
				return false;
		} else if (!tipoAcabado.equals(other.tipoAcabado))
			return false;
		if (tipoPelo == null) {
			if (other.tipoPelo != null)
				return false;
		} else if (!tipoPelo.equals(other.tipoPelo))
			return false;
		if (unidadeMedida == null) {
			if (other.unidadeMedida != null)
				return false;
		} else if (!unidadeMedida.equals(other.unidadeMedida))
			return false;
		if (unidadeMedidaGer == null) {
			if (other.unidadeMedidaGer != null)
				return false;
		} else if (!unidadeMedidaGer.equals(other.unidadeMedidaGer))
			return false;
		// Reached only when all thirteen key fields matched.
		return true;
	}
	public String getCdProduto() {
		return cdProduto;
	}
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	/**
	 * Setting the product does not change cdProduto, and neither value takes part in equality.
	 */
	public void setProduto(Produto produto) {
		this.produto = produto;
	}
	

	

}
