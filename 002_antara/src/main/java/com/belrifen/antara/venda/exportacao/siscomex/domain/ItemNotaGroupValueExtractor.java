/*
 * Derives the values for one Siscomex registration from a group of ItemNotaCliente items: summed
 * values, quantities and net weight, client name and address, NCM, longest payment term and a
 * joined description. Per-client and per-product values are read from a single arbitrary item, so
 * they describe the group only when all items agree. The getLast methods read the previous
 * registration's general data, which is loaded lazily once into dadosGerais. Apart from
 * getDescricaoFormatted, which returns an empty string, the item-reading methods throw
 * NoSuchElementException on an empty list.
 */
package com.belrifen.antara.venda.exportacao.siscomex.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;

import java.util.List;
import java.util.stream.Collectors;

public class ItemNotaGroupValueExtractor {

  private List<ItemNotaCliente> listItens;
  private String nmUsuario;
  private RegistroExportacaoSiscomex lastRegistroSiscomex;
  private DadosGeraisSiscomex dadosGerais;

  public ItemNotaGroupValueExtractor ( List<ItemNotaCliente> listItens,
                                       RegistroExportacaoSiscomex lastRegistroSiscomex,
                                       String nmUsuario ) {
    this.listItens = listItens;
    this.nmUsuario = nmUsuario;
    this.lastRegistroSiscomex = lastRegistroSiscomex;
  }

  public List<ItemNotaCliente> getItens () {
    return listItens;
  }

  public String getEnderecoCliente () {
    Pessoa pessoa = this.listItens.stream().findAny().get().getNotaCliente().getPessoa();
    if ( CollectionsUtil.isNotEmpty(  pessoa.getInvoicesEnderecosPessoas() ) ) {
      return pessoa.getInvoicesEnderecosPessoas().get( 0 ).getNmAddress1();
    } else {
      return pessoa.getNmEndereco();
    }
  }

  public String getNmRazaoSocialCliente () {
    return this.listItens.stream().findAny().get().getNotaCliente().getPessoa().getNmRazaoSocial();
  }

  public Double getVlTotalItens () {
    // Each item's value is taken in the economic index of its own nota, then the values are folded
    // pairwise through DecimalUtil.somar with argument 2. An empty list leaves the reduce empty,
    // and getAsDouble throws.
    return this.listItens.stream().mapToDouble( it -> it.getItemNotaClienteIdx( it.getNotaCliente().getIndiceEconomico() ).getVlItem() )
        .reduce( ( d1,
                   d2 ) -> DecimalUtil.somar( d1,
                                              d2,
                                              2 ) ).getAsDouble();
  }

  public Double getTotalQtItem () {
    return this.listItens.stream().mapToDouble( it -> it.getQtItem() ).reduce( ( d1,
                                                                                 d2 ) -> DecimalUtil.somar( d1,
                                                                                                            d2,
                                                                                                            2 ) ).getAsDouble();
  }

  public Double getTotalQtItemGer () {
    return this.listItens.stream().mapToDouble( it -> it.getQtItemGer() ).reduce( ( d1,
                                                                                    d2 ) -> DecimalUtil.somar( d1,
                                                                                                               d2,
                                                                                                               2 ) ).getAsDouble();
  }

  public Double getPesoNotaCliente () {
    // Collecting the notas into a set first counts each nota's net weight once, even when the nota
    // has several items. For example, items A and B from a nota weighing 10.0 plus item C from one
    // weighing 5.5 give 15.5, not 25.5. The deduplication relies on NotaCliente's equals and
    // hashCode.
    return this.listItens.stream().map( it -> it.getNotaCliente() ).collect( Collectors.toSet() ).stream()
        .mapToDouble( nocl -> nocl.getQtPesoLiquido() ).reduce( ( p1,
                                                                  p2 ) -> DecimalUtil.somar( p1,
                                                                                             p2,
                                                                                             2 ) ).getAsDouble();
  }

  public String getDescricaoUnmeComercial () {
    return this.listItens.stream().findAny().get().getUnidadeMedida().getCdUnidadeMedida();
  }

  public String getNrNcm () {
    ItemNotaCliente itnc = this.listItens.stream().findAny().get();
    // The item's own classificacaoFiscal is used when set; only when it is null does the product's
    // classification supply the NCM.
    return itnc.getClassificacaoFiscal() != null ? itnc.getClassificacaoFiscal().getNrNcm() : itnc.getProduto().getClassificacaoFiscal().getNrNcm();
  }

  public Integer getPrazoPagamento () {
    // Notas without a condicaoPagamento are skipped and the largest nrPrazoMedio is returned, so
    // 30 and 60 give 60. If no item has a condition, max is empty and getAsInt throws.
    return this.listItens.stream().filter( itnc -> itnc.getNotaCliente().getCondicaoPagamento() != null ).mapToInt( itnc -> itnc.getNotaCliente().getCondicaoPagamento().getNrPrazoMedio() ).max().getAsInt();
  }

  public String getDescricaoFormatted () {
    // Joins the item texts with ';', so texts X and Y give "X;Y". A null text appears as the word
    // null.
    return this.listItens.stream().map( it -> it.getTxItem() ).collect( Collectors.joining( ";" ) );
  }

  public String getNmUsuario () {
    return nmUsuario;
  }

  public String getLastPaisImportador () {
    return getDadosGerais().getPaisImportador();
  }

  public String getLastPaisDestino () {
    return getDadosGerais().getPaisDestino();
  }

  public String getLastMoeda () {
    return getDadosGerais().getMoeda();
  }

  public String getLastOrgaoRfDespacho () {
    return getDadosGerais().getOrgaoRfDespacho();
  }

  public String getLastOrgaoRfEmbarque () {
    return getDadosGerais().getOrgaoRfEmbarque();
  }

  public String getLastCondicaoVenda () {
    return getDadosGerais().getCondicaoVenda();
  }

  public String getLastModalidadePagamento () {
    return getDadosGerais().getModalidadePagamento();
  }

  /**
   * Computed on the first call and cached. With no previous registration it returns an empty
   * DadosGeraisSiscomex. Otherwise the registration's dadosSiscomex list must be non-empty, or get
   * throws, and the general data of any one entry is used.
   */
  private DadosGeraisSiscomex getDadosGerais () {
    if ( this.dadosGerais == null ) {
      if ( this.lastRegistroSiscomex == null ) {
        this.dadosGerais = new DadosGeraisSiscomex();
      }
      else {
        this.dadosGerais = this.lastRegistroSiscomex.getDadosSiscomex().stream().map(
                                                                                      dados -> dados.getDadosGerais() ).findAny().get();
      }
    }
    return this.dadosGerais;
  }

}
