/*
 * Holds the search criteria for sale tariff items: a company, a year, a product, eight product
 * characteristics, a country, an existence-check flag and a conversion unit of measure. Callers
 * fill it through setters. setProduto(produto, true) or updateCaracteristicasConformeProduto
 * copies the characteristics from the product and overwrites any that were set by hand.
 * testaFiltroMinimo reports whether the five required criteria are present. deveTestarExistencia
 * reads the nullable flag as false when it is unset.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;

public class TarifaVendaItemFilter implements Serializable {

  private Empresa empresa;

  private Integer nrAno;

  private Produto produto;

  private DetalheCaracteristica estadoPele;
  private DetalheCaracteristica grupoArtigo;
  private DetalheCaracteristica artigo;
  private DetalheCaracteristica classe;
  private DetalheCaracteristica tamanho;
  private DetalheCaracteristica tipoAcabado;
  private DetalheCaracteristica cor;
  private DetalheCaracteristica animalBase;

  private Pais pais;

  /**
   * Nullable three-state flag; read it through deveTestarExistencia, which treats null the same as
   * false.
   */
  private Boolean testaExistencia;

  private UnidadeMedida unidadeMedidaConversao;

  public Empresa getEmpresa() {
    return empresa;
  }

  public void setEmpresa(Empresa empresa) {
    this.empresa = empresa;
  }

  public Integer getNrAno() {
    return nrAno;
  }

  public void setNrAno(Integer nrAno) {
    this.nrAno = nrAno;
  }

  public Produto getProduto() {
    return produto;
  }

  public void setProduto(Produto produto) {
    this.produto = produto;
  }

  /**
   * With the flag false this is the plain setter, and the characteristic fields keep whatever they
   * held. With true they are rebuilt from the new product, and a null product clears all eight of
   * them.
   */
  public void setProduto(Produto produto, boolean updateCaracteristicas) {
    setProduto(produto);
    if (updateCaracteristicas) {
      updateCaracteristicasConformeProduto();
    }
  }

  public DetalheCaracteristica getEstadoPele() {
    return estadoPele;
  }

  public void setEstadoPele(DetalheCaracteristica estadoPele) {
    this.estadoPele = estadoPele;
  }

  public DetalheCaracteristica getGrupoArtigo() {
    return grupoArtigo;
  }

  public void setGrupoArtigo(DetalheCaracteristica grupoArtigo) {
    this.grupoArtigo = grupoArtigo;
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

  public DetalheCaracteristica getTamanho() {
    return tamanho;
  }

  public void setTamanho(DetalheCaracteristica tamanho) {
    this.tamanho = tamanho;
  }

  public DetalheCaracteristica getTipoAcabado() {
    return tipoAcabado;
  }

  public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
    this.tipoAcabado = tipoAcabado;
  }

  public DetalheCaracteristica getCor() {
    return cor;
  }

  public void setCor(DetalheCaracteristica cor) {
    this.cor = cor;
  }

  public DetalheCaracteristica getAnimalBase() {
    return animalBase;
  }

  public void setAnimalBase(DetalheCaracteristica animalBase) {
    this.animalBase = animalBase;
  }

  public Pais getPais() {
    return pais;
  }

  public void setPais(Pais pais) {
    this.pais = pais;
  }

  public Boolean getTestaExistencia() {
    return testaExistencia;
  }

  public void setTestaExistencia(Boolean testaExistencia) {
    this.testaExistencia = testaExistencia;
  }

  /**
   * Unboxes only after the null check, so an unset flag yields false instead of a
   * NullPointerException; the result is boxed but never null.
   */
  public Boolean deveTestarExistencia() {
    return (getTestaExistencia() != null && getTestaExistencia());
  }

  /**
   * True only when empresa, nrAno, grupoArtigo, animalBase and classe are all non-null; the
   * product, artigo, tamanho, tipoAcabado, cor, estadoPele and pais are optional. For example, a
   * filter with everything set except animalBase returns false.
   */
  public boolean testaFiltroMinimo() {
    return (empresa == null || nrAno == null || grupoArtigo == null || animalBase == null
        || classe == null) ? false : true;
  }

  /**
   * grupoArtigo is not read from the product directly but taken as the parent detail of the
   * product's artigo, and it stays null when the product has no artigo. The other seven come
   * straight from the matching product getters. Empresa, nrAno, pais, testaExistencia and the
   * conversion unit are never touched here.
   */
  public void updateCaracteristicasConformeProduto() {
    Produto produto = getProduto();
    if (produto != null) {
      
      // Estado pele
      setEstadoPele(produto.getEstadoPele());
      
      // Grupo artigo para filtro (pai do artigo)
      setGrupoArtigo(produto.getArtigo() != null ? produto.getArtigo().getDetalheCaracteristicaPai() : null);
      
      // Artigo para filtro (o próprio artigo)
      setArtigo(getProduto().getArtigo());
      
      // Classe
      setClasse(produto.getClasse());
      
      // Tamanho
      setTamanho(produto.getTamanho());
      
      // Tipo acabado
      setTipoAcabado(produto.getTipoAcabado());
      
      // Cor
      setCor(produto.getCor());
      
      // Animal base
      setAnimalBase(produto.getAnimalBase());
    } else {
      // Without a product every characteristic is cleared, so criteria from a product chosen
      // earlier cannot linger in the filter.
      setEstadoPele(null);
      setGrupoArtigo(null);
      setArtigo(null);
      setClasse(null);
      setTamanho(null);
      setTipoAcabado(null);
      setCor(null);
      setAnimalBase(null);
    }
  }

  public UnidadeMedida getUnidadeMedidaConversao() {
    return unidadeMedidaConversao;
  }

  public void setUnidadeMedidaConversao(UnidadeMedida unidadeMedidaConversao) {
    this.unidadeMedidaConversao = unidadeMedidaConversao;
  }

}
