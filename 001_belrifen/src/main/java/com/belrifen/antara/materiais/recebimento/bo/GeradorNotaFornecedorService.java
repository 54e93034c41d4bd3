/*
 * Assembles supplier notes along two paths. On the parameter path, the builder creates the header,
 * then the note indexers are attached, then the items are numbered in order, then stock entries
 * are added for transfer items only. On the XML path, the builder derives the note from the given
 * one, then the indexers are attached, then the items are relinked and their values converted into
 * each item indexer's economic index, then at most one stock entry is added per item. Each child
 * receives a back-reference to its parent and the note's user stamp. Items must be attached before
 * the stock step, because that step iterates the note's item list.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.I18nExceptionFactory;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorGeneratorParameter;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService("GeradorNotaFornecedorService")
public class GeradorNotaFornecedorService{

  /**
   * Injected by name. It builds the stock entries for the parameter path, the XML path and the
   * return path.
   */
  @Resource(name = "EstoqueItemNotaFornecedorBuilderImpl")
  private EstoqueItemNotaFornecedorBuilder estoqueItemNotaFornecedorBuilder;

  /**
   * One builder serves both the client-note path and the XML path.
   */
  @Resource(name = "GeradorNotaFornecedorAtravesNotaClienteBuilder")
  private GeradorNotaFornecedorBuilder notaFornecedorBuilder;

  @Resource
  private IndiceEconomicoBO indiceEconomicoBO;

  /**
   * Passes the parameter through unchanged; unlike the facade's entry point, nothing is reloaded
   * here.
   */
  public List<EstoqueItemNotaFornecedor> geraItensEstoquesNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor,
      NotaFornecedorGeneratorParameter parameter){
    return estoqueItemNotaFornecedorBuilder.criaEstoqueItemNotaFornecedor(itemNotaFornecedor, parameter);
  }

  /**
   * The stock step reads the item list that adicionaItensNota has just replaced, so these calls
   * must stay in this order.
   */
  public NotaFornecedor executar(final NotaFornecedorGeneratorParameter parameter) throws AntaraException{
    NotaFornecedor notaGerada = notaFornecedorBuilder.criaNotaFornecedor(parameter);

    adicionaIdx(parameter, notaGerada);
    adicionaItensNota(parameter, notaGerada);
    adicionaEstoquesItensNotaFornecedor(notaGerada, parameter);

    return notaGerada;
  }

  /**
   * With no parameter, this path relies on the company, emission date and user stamp already set
   * on the note.
   */
  public NotaFornecedor executar(final NotaFornecedor notaFornecedor){
    NotaFornecedor notaGerada = notaFornecedorBuilder.geraNotaFornecedorApartirXml(notaFornecedor);

    adicionaIdx(notaGerada);
    adicionaItensNotaXML(notaGerada);
    adicionaEstoquesItensNotaFornecedor(notaGerada);

    return notaGerada;
  }

  /**
   * The original list is captured first, then replaced by an empty list, and the items are
   * re-added one by one, so the note ends up with a new list in the same order. The note's item
   * list and each item's vlItem must not be null.
   */
  private void adicionaItensNotaXML(NotaFornecedor notaGerada){
    List<ItemNotaFornecedor> itens = notaGerada.getItensNotasFornecedores();
    notaGerada.setItensNotasFornecedores(new ArrayList<ItemNotaFornecedor>());
    IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(notaGerada.getEmpresa());
    for(ItemNotaFornecedor itemNotaFornecedor : itens){
      itemNotaFornecedor.setNotaFornecedor(notaGerada);
      // Each XML item is marked with the flag value "S".
      itemNotaFornecedor.setDmLancamentoEfetivado("S");
      itemNotaFornecedor.setUsuarioStamp(notaGerada.getUsuarioStamp());
      notaGerada.getItensNotasFornecedores().add(itemNotaFornecedor);
      // Null child lists are replaced by empty ones, so the loop below and later callers can
      // iterate them safely. An item with no indexers simply skips the conversion.
      if(itemNotaFornecedor.getItensNotasFornecedoresIdx() == null){
        itemNotaFornecedor.setItensNotasFornecedoresIdx(new ArrayList<ItemNotaFornecedorIdx>());
      }
      if(itemNotaFornecedor.getEstoqueBeneficiamentos() == null){
        itemNotaFornecedor.setEstoqueBeneficiamentos(new ArrayList<>());
      }

      // Unit price and item value are read once from the item itself and then reused for every
      // indexer.
      Double vlPrecoUnitario = itemNotaFornecedor.getVlPrecoUnitario();
      Double vlItem = itemNotaFornecedor.getVlItem().doubleValue();
      for(ItemNotaFornecedorIdx itemNotaFornecedorIdx : itemNotaFornecedor.getItensNotasFornecedoresIdx()){

        IndiceEconomico indiceItemIdx = itemNotaFornecedorIdx.getParametroIndexador().getIndiceEconomico();
        itemNotaFornecedorIdx.setItemNotaFornecedor(itemNotaFornecedor);
        itemNotaFornecedorIdx.setUsuarioStamp(itemNotaFornecedor.getUsuarioStamp());

        // Each value is converted at the note's emission date, with the company's index passed as
        // the first two index arguments and the indexer's index as the third. For example, an item
        // with two indexers gets two converted sets of price, value, discount and freight.
        itemNotaFornecedorIdx.setVlPrecoUnitario(indiceEconomicoBO.converteValor(notaGerada.getDtEmissao(),
            indiceEmpresa, indiceEmpresa, indiceItemIdx, vlPrecoUnitario));
        itemNotaFornecedorIdx.setVlItem(indiceEconomicoBO.converteValor(notaGerada.getDtEmissao(), indiceEmpresa, indiceEmpresa,
            indiceItemIdx, vlItem));
        itemNotaFornecedorIdx.setVlDescontoAcrescimo(indiceEconomicoBO.converteValor(notaGerada.getDtEmissao(), indiceEmpresa,
            indiceEmpresa, indiceItemIdx, itemNotaFornecedor.getVlDescontoAcrescimo()));
        itemNotaFornecedorIdx.setVlFrete(indiceEconomicoBO.converteValor(notaGerada.getDtEmissao(), indiceEmpresa, indiceEmpresa,
            indiceItemIdx, itemNotaFornecedor.getVlFrete()));
      }
    }
  }

  /**
   * On the XML path, the builder derives the note indexers from the note itself rather than from a
   * parameter.
   */
  private void adicionaIdx(NotaFornecedor notaGerada){
    List<NotaFornecedorIdx> idx = notaFornecedorBuilder.criaNotasFornecedoresIdx(notaGerada);
    notaGerada.setNotasFornecedoresIdx(idx);
    for(NotaFornecedorIdx notaFornecedorIdx : idx){
      notaFornecedorIdx.setNotaFornecedor(notaGerada);
      notaFornecedorIdx.setUsuarioStamp(notaGerada.getUsuarioStamp());
    }
  }



  private void adicionaIdx(final NotaFornecedorGeneratorParameter parameter, NotaFornecedor notaGerada)
      throws AntaraException{
    List<NotaFornecedorIdx> idx = notaFornecedorBuilder.criaNotasFornecedoresIdx(parameter);
    notaGerada.setNotasFornecedoresIdx(idx);
    for(NotaFornecedorIdx notaFornecedorIdx : idx){
      notaFornecedorIdx.setNotaFornecedor(notaGerada);
      notaFornecedorIdx.setUsuarioStamp(notaGerada.getUsuarioStamp());
    }
  }

  /**
   * Each sequence number is size()+1, taken before the add, so items are numbered 1, 2, 3 in the
   * builder's order. Each item's indexer list must not be null, because the inner loop only copies
   * the user stamp onto it.
   */
  private void adicionaItensNota(final NotaFornecedorGeneratorParameter parameter, NotaFornecedor notaGerada)
      throws AntaraException{
    List<ItemNotaFornecedor> itens = notaFornecedorBuilder.criaItensNotaFornecedor(parameter, notaGerada);
    notaGerada.setItensNotasFornecedores(new ArrayList<ItemNotaFornecedor>());
    for(ItemNotaFornecedor itemNotaFornecedor : itens){
      itemNotaFornecedor.setNotaFornecedor(notaGerada);
      itemNotaFornecedor.setSqItemNotaFornecedor(notaGerada.getItensNotasFornecedores().size() + 1);
      itemNotaFornecedor.setUsuarioStamp(notaGerada.getUsuarioStamp());
      notaGerada.getItensNotasFornecedores().add(itemNotaFornecedor);

      for(ItemNotaFornecedorIdx itemNotaFornecedorIdx : itemNotaFornecedor.getItensNotasFornecedoresIdx()){
        itemNotaFornecedorIdx.setUsuarioStamp(itemNotaFornecedor.getUsuarioStamp());
      }
    }
  }

  /**
   * Only transfer items get stock entries; other items are left as they are. If a transfer item's
   * nature has no stock operation, an internationalized exception is thrown and the whole
   * generation stops. The builder's list replaces any entries the item already had.
   */
  private void adicionaEstoquesItensNotaFornecedor(NotaFornecedor notaGerada, final NotaFornecedorGeneratorParameter parameter)
      throws AntaraException{
    for(ItemNotaFornecedor itemNotaFornecedor : notaGerada.getItensNotasFornecedores()){
      if(itemNotaFornecedor.ehUmaTransferencia()){
        if(itemNotaFornecedor.getItemNaturezaOperacao().getOperacaoEstoque() == null)
          throw I18nExceptionFactory.xNaoPossuiYI18nException("ITEM_NATUREZA", "OPERACAO_ESTOQUE");

        List<EstoqueItemNotaFornecedor> estoquesItens = estoqueItemNotaFornecedorBuilder
            .criaEstoqueItemNotaFornecedor(itemNotaFornecedor, parameter);
        itemNotaFornecedor.setEstoquesItensNotasFornecedores(estoquesItens);
      }
    }
  }

  /**
   * Every item is considered, not only transfers. When the builder returns null, no entry is
   * added; otherwise the entry is appended to the item's existing entries.
   */
  private void adicionaEstoquesItensNotaFornecedor(NotaFornecedor notaGerada) throws AntaraException{
    for(ItemNotaFornecedor itemNotaFornecedor : notaGerada.getItensNotasFornecedores()){
      EstoqueItemNotaFornecedor estoqueItemNotaFornecedor = estoqueItemNotaFornecedorBuilder.criaEstoqueItemNotaFornecedorXML(itemNotaFornecedor);
      if(estoqueItemNotaFornecedor != null){
        itemNotaFornecedor.addEstoqueItemNotaFornecedor(estoqueItemNotaFornecedor);
      }
    }
  }

  /**
   * This is the return variant that the facade calls after reloading the client note and preparing
   * its items.
   */
  public List<EstoqueItemNotaFornecedor> geraItensEstoquesNotaFornecedorParaDevolucao(ItemNotaFornecedor itemNotaFornecedor,
      NotaFornecedorGeneratorParameter parameter){
    return estoqueItemNotaFornecedorBuilder.criaEstoqueItemNotaFornecedorParaDevolucao(itemNotaFornecedor, parameter);
  }



}
