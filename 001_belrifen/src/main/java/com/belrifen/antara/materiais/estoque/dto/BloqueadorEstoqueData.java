/*
 * Gathers the parameters of a stock bloqueio through a fluent chain: create() returns an empty
 * instance, and each paraX, aoUsuario, apartirDoPrograma, eMotivoBloquio or tipoBloqueio call sets
 * one field and returns the same object, so the calls chain in any order. Values are read back
 * through accessors named after the fields. Two of them derive their result: cdPrograma truncates,
 * and the user accessors reach into the UsuarioAntara. Production order, volume, batch and stock
 * location sit outside the chain and use ordinary void setters. Fields never set stay null.
 */
package com.belrifen.antara.materiais.estoque.dto;

import com.belrifen.antara.enums.MotivoBloqueioEstoque;
import com.belrifen.antara.enums.TipoBloqueioInventario;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.CouroQuimico;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class BloqueadorEstoqueData implements Serializable {

  private static final long serialVersionUID = 1L;

  private Deposito deposito;
  private List<Produto> produtos;
  /**
   * Set only by paraQuimicos or paraCouro, which overwrite the same field, so the later call wins.
   */
  private CouroQuimico categoriaProdutoBloqueada;
  private Integer idRegistro;
  private String cdPrograma;
  private UsuarioAntara usuarioAntara;
  private MotivoBloqueioEstoque motivoBloqueio;
  private TipoBloqueioInventario tipoBloqueio;
  private Empresa company;
  private OrdemProducao ordemProducao;
  private Volume volume;
  private Batch batch;
  private LocalizacaoEstoque localizacaoEstoque;

  public BloqueadorEstoqueData() {
  }

  /**
   * Same result as the public constructor; it gives the fluent chain a static starting point.
   */
  public static BloqueadorEstoqueData create() {
    return new BloqueadorEstoqueData();
  }

  public BloqueadorEstoqueData paraDeposito(Deposito deposito) {
    this.deposito = deposito;

    return this;
  }

  /**
   * Stores the caller's list reference as given, so later changes to that list are visible through
   * produtos().
   */
  public BloqueadorEstoqueData paraProdutos(List<Produto> produtos) {
    this.produtos = produtos;

    return this;
  }

  public BloqueadorEstoqueData apartirDoPrograma(String cdPrograma) {
    this.cdPrograma = cdPrograma;

    return this;
  }

  public BloqueadorEstoqueData aoUsuario(UsuarioAntara usuarioAntara) {
    this.usuarioAntara = usuarioAntara;

    return this;
  }

  public BloqueadorEstoqueData paraIdDeRegistro(Integer id) {
    this.idRegistro = id;

    return this;
  }

  public BloqueadorEstoqueData eMotivoBloquio(MotivoBloqueioEstoque motivoBloqueioEstoque) {
    this.motivoBloqueio = motivoBloqueioEstoque;

    return this;
  }

  public BloqueadorEstoqueData paraQuimicos() {
    this.categoriaProdutoBloqueada = CouroQuimico.QUIMICO;

    return this;
  }

  public BloqueadorEstoqueData paraCouro() {
    this.categoriaProdutoBloqueada = CouroQuimico.COURO;

    return this;
  }

  public BloqueadorEstoqueData tipoBloqueio(TipoBloqueioInventario tipoBloqueio) {
    this.tipoBloqueio = tipoBloqueio;

    return this;
  }

  public BloqueadorEstoqueData paraEmpresa(Empresa company) {
    this.company = company;
    return this;
  }


  public Deposito deposito() {
    return this.deposito;
  }

  public List<Produto> produtos() {
    return this.produtos;
  }

  public Integer idRegistro() {
    return this.idRegistro;
  }

  public String cdPrograma() {
    // Keeps at most 10 characters, so "ABCDEFGHIJKL" becomes "ABCDEFGHIJ". Null, empty or
    // whitespace-only values come back unchanged, even a blank string longer than 10.
    if (StringUtils.isNotBlank(this.cdPrograma) && this.cdPrograma.length() > 10) {
      return this.cdPrograma.substring(0, 10);
    } else {
      return this.cdPrograma;
    }
  }

  /**
   * aoUsuario must have been called first. With no user set, this method and usuarioStamp throw
   * NullPointerException.
   */
  public String nmUsuario() {
    return this.usuarioAntara.getNmUsuarioCompleto();
  }

  /**
   * Returns the short name from getNmUsuario, whereas nmUsuario returns getNmUsuarioCompleto.
   */
  public String usuarioStamp() {
    return this.usuarioAntara.getNmUsuario();
  }

  public MotivoBloqueioEstoque motivoBloqueio() {
    return this.motivoBloqueio;
  }

  public CouroQuimico categoriaProdutoBloqueada() {
    return this.categoriaProdutoBloqueada;
  }

  public TipoBloqueioInventario tipoBloqueio() {
    return this.tipoBloqueio;
  }

  public Empresa company() {
    return this.company;
  }

  /**
   * This property and the three after it use plain get/set pairs instead of the fluent chain, so
   * they must be set as separate statements.
   */
  public OrdemProducao getOrdemProducao() {
    return ordemProducao;
  }

  public void setOrdemProducao(OrdemProducao ordemProducao) {
    this.ordemProducao = ordemProducao;
  }

  public Volume getVolume() {
    return volume;
  }

  public void setVolume(Volume volume) {
    this.volume = volume;
  }

  public Batch getBatch() {
    return batch;
  }

  public void setBatch(Batch batch) {
    this.batch = batch;
  }

  public LocalizacaoEstoque getLocalizacaoEstoque() {
    return localizacaoEstoque;
  }

  public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
    this.localizacaoEstoque = localizacaoEstoque;
  }
}
