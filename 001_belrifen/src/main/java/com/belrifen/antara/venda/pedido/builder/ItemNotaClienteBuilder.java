/*
 * Builds customer invoice items from the order items chosen in a NotaClientePedidoFilter, one
 * invoice item for each entry. Each item takes its fiscal nature, product data and quantities from
 * the order item, receives one index-value row per economic index from NotaClienteBO, and gets a
 * MovimentoPedido that records the movement against the order. Unit prices are worked out per
 * index, either from a product modulation when the sales parameters allow it or from the order
 * item's own price, and are converted between economic indices and units of measure. Item totals
 * are added into the invoice's per-index billed value, and when the fiscal nature carries a stock
 * operation a stock record in the product's own units is attached.
 */
package com.belrifen.antara.venda.pedido.builder;

import com.belrifen.antara.enums.CategoriaProdutoEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.ConversorUnidadeInexistenteException;
import com.belrifen.antara.fiscal.escritafiscal.bo.NaturezaOperacaoBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.faturamento.service.ParametroVendaBO;
import com.belrifen.antara.venda.pedido.bo.MovimentoPedidoBO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.NotaClienteItemPedido;
import com.belrifen.antara.venda.pedido.domain.NotaClientePedidoFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ItemNotaClienteBuilder {

  @Resource( name = "NaturezaOperacaoBO" )
  private NaturezaOperacaoBO naturezaOperacaoBO;

  @Resource( name = "NotaClienteBO" )
  private NotaClienteBO      notaClienteBO;

  @Resource( name = "IndiceEconomicoBO" )
  private IndiceEconomicoBO  indiceEconomicoBO;

  @Resource
  private MovimentoPedidoBuilder   movimentoPedidoBuilder;

  @Resource( name = "MovimentoPedidoBO" )
  private MovimentoPedidoBO        movimentoPedidoBO;

  @Resource
  private DaoManager               dao;

  @Resource( name = "ParametroVendaBO" )
  private ParametroVendaBO         parametroVendaBO;

  /**
   * The same converter serves both paths: money values in getVlUnitario and stock quantities in
   * the two quantity helpers.
   */
  @Resource( name = "ConversorUnidadeMedidaServiceImpl" )
  private ConversorUnidadeMedidaService conversorUnidadeMedidaService;

  public List<ItemNotaCliente> build( NotaClientePedidoFilter geradorNota, NotaCliente nota ) {
    // Items are numbered 1..n in the filter's order. An exception from any single item aborts the
    // whole list.
    Integer sqItem = 1;
    List<ItemNotaCliente> itensNotasClientes = new ArrayList<>();
    for ( NotaClienteItemPedido notaClienteItemPedido : geradorNota.getItensPedidos() ) {
      ItemNotaCliente itemNotaCliente = this.build( geradorNota, nota, notaClienteItemPedido );
      itemNotaCliente.setSqItemNotaCliente( sqItem );
      itensNotasClientes.add( itemNotaCliente );
      sqItem++;
    }
    return itensNotasClientes;
  }

  public ItemNotaCliente build( NotaClientePedidoFilter geradorNota, NotaCliente nota,
      NotaClienteItemPedido notaClienteItemPedido ) {
    ItemNotaCliente itemNotaCliente = new ItemNotaCliente();
    itemNotaCliente.setNotaCliente( nota );
    // The accounting suggestion is read from the nature returned by inicializaItem, not from the
    // order item's nature as stored.
    ItemNatureza itemNatureza = naturezaOperacaoBO.inicializaItem( notaClienteItemPedido.getItemPedido().getItemNatureza() );
    itemNotaCliente.setItemNatureza( itemNatureza );
    itemNotaCliente.setSugestaoContabil( itemNatureza.getSugestaoContabil() );

    // A fresh set of index rows is created for each item, based on company and emission date. Each
    // row is linked back to its item because getVlUnitario and its helpers reach the item, its
    // unit, product and invoice only through that link.
    List<ItemNotaClienteIdx> createItemNotaClienteIdx = notaClienteBO.createItemNotaClienteIdx( geradorNota.getEmpresa(), nota.getDtEmissao() );
    for ( ItemNotaClienteIdx itemNotaClienteIdx : createItemNotaClienteIdx ) {
      itemNotaClienteIdx.setItemNotaCliente( itemNotaCliente );
    }
    itemNotaCliente.setItensNotasClientesIdx( createItemNotaClienteIdx );
    // The tax index rows start empty; nothing in this builder fills them.
    itemNotaCliente.setItensNotasClientesImpostosIdx( new ArrayList<>() );

    ItemPedido itemPedido = notaClienteItemPedido.getItemPedido();
    Produto produto = itemPedido.getProduto();
    itemNotaCliente.setProduto( produto );
    itemNotaCliente.setEstadoPele( produto.getEstadoPele() );
    itemNotaCliente.setClassificacaoFiscal( produto.getClassificacaoFiscal() );
    itemNotaCliente.setDmOrigemProduto( produto.getDmOrigemProduto() );
    itemNotaCliente.setQtItem( notaClienteItemPedido.getQtItemPedido() );
    itemNotaCliente.setUnidadeMedida( itemPedido.getUnidadeMedida() );
    itemNotaCliente.setQtItemGer( notaClienteItemPedido.getQtItemPedidoGer() );
    itemNotaCliente.setUnidadeMedidaGer( itemPedido.getUnidadeMedidaGer() );
    // Both counts start at 0.0. Only qtPeles can change below, and only for raw material sold by
    // the piece.
    itemNotaCliente.setQtPeles( 0.0d );
    itemNotaCliente.setQtPesQuadrados( 0.0d );

    // The builder receives the order item's last movement sequence, so the new movement is
    // numbered after the existing ones.
    Integer sqMovimentoPedido = movimentoPedidoBO.getLastSequenceMovimentoPedido( notaClienteItemPedido.getItemPedido() );
    MovimentoPedido movimentoPedido = movimentoPedidoBuilder.build( sqMovimentoPedido, geradorNota, itemNotaCliente, notaClienteItemPedido );
    // For raw material the movement stays attached to the invoice item, and a product counted in
    // pieces copies the managerial quantity into qtPeles. For every other category the movement's
    // invoice-item link is cleared and the movement is kept in the separate "outros" list.
    if ( CategoriaProdutoEnum.MATERIA_PRIMA == itemPedido.getDmCategoriaProduto() ) {
      itemNotaCliente.addMovimentoPedido( movimentoPedido );
      if ( produto.getUnidadeMedida().isPeca() ) {
        itemNotaCliente.setQtPeles( notaClienteItemPedido.getQtItemPedidoGer() );
      }
    } else {
      movimentoPedido.setItemNotaCliente( null );
      itemNotaCliente.addMovimentoPedidoOutros( movimentoPedido );
    }

    // Prices and freight must be computed before the stock record, and both need qtItem, the unit
    // and the index rows already set above.
    setValoresItemNota( geradorNota, notaClienteItemPedido, itemNotaCliente );
    criaEstoqueParaItem( itemNotaCliente, notaClienteItemPedido );
    return itemNotaCliente;
  }

  /**
   * For each index row of the order item, the matching invoice index row gets a unit price, an
   * item value, which is the unit price times qtItem, and freight. The item value is then added to
   * the invoice's billed total for that index. Because of this, building the same item twice
   * counts it twice in the invoice.
   */
  private void setValoresItemNota( NotaClientePedidoFilter geradorNota, NotaClienteItemPedido notaClienteItemPedido,
      ItemNotaCliente item ) {
    for ( ItemPedidoIdx itemPedidoIdx : notaClienteItemPedido.getItemPedido().getItensPedidosIdx() ) {
      IndiceEconomico indiceEconomico = itemPedidoIdx.getParametroIndexador().getIndiceEconomico();
      // This relies on createItemNotaClienteIdx having produced a row for every index that the
      // order item uses.
      ItemNotaClienteIdx itemNotaClienteIdx = item.getItemNotaClienteIdx( indiceEconomico );

      Double vlUnitario = getVlUnitario( geradorNota.getEmpresa(), geradorNota.getIndiceEconomico(), itemPedidoIdx, itemNotaClienteIdx );
      itemNotaClienteIdx.setVlUnitario( vlUnitario );
      itemNotaClienteIdx.setVlItem( DecimalUtil.multiplicar( 2, itemNotaClienteIdx.getVlUnitario(), item.getQtItem() ) );
      itemNotaClienteIdx.setVlFrete( calculaValorFreteItemNota( notaClienteItemPedido.getItemPedido(), itemNotaClienteIdx ) );

      NotaClienteIdx notaClienteIdx = item.getNotaCliente().getNotaClienteIdx( indiceEconomico );
      // The invoice must already hold a NotaClienteIdx for this index, with a non-null vlFaturado.
      notaClienteIdx.setVlFaturado( notaClienteIdx.getVlFaturado() + itemNotaClienteIdx.getVlItem() );
    }
  }

  public Double getVlUnitario( Empresa empresa, IndiceEconomico indiceEconomicoEmpresa, ItemPedidoIdx itemPedidoIdx,
      ItemNotaClienteIdx itemNotaIdx ) {
    // A modulation price wins whenever one applies. A null result from it means "no modulation",
    // and the plain order price is used instead.
    Double result = getVlUnitarioModulacao( empresa, indiceEconomicoEmpresa, itemPedidoIdx, itemNotaIdx );
    if ( result == null ) {
      result = getVlUnitarioItemPedido( empresa, indiceEconomicoEmpresa, itemPedidoIdx, itemNotaIdx );
    }

    UnidadeMedida unidadeMedidaPedido = itemPedidoIdx.getItemPedido().getUnidadeMedida();
    UnidadeMedida unidadeMedidaNota = itemNotaIdx.getItemNotaCliente().getUnidadeMedida();
    // build copies the order unit into the invoice item, so this conversion only takes effect when
    // a caller passes an invoice item whose unit differs.
    if ( !unidadeMedidaPedido.equals( unidadeMedidaNota ) ) {
      result = conversorUnidadeMedidaService.converteValoreMonetarios( unidadeMedidaPedido, unidadeMedidaNota, result ).doubleValue();
    }

    return result;
  }

  /**
   * Returns null when the order item has no modulations, the invoice item has no product, the
   * sales parameter does not ask to suggest a sale price, or no modulation matches the product.
   * The first modulation whose product matches decides the value.
   */
  private Double getVlUnitarioModulacao( Empresa empresa, IndiceEconomico indiceEconomicoEmpresa, ItemPedidoIdx itemPedidoIdx,
      ItemNotaClienteIdx itemNotaIdx ) {
    if ( CollectionsUtil.isEmpty( itemPedidoIdx.getItemPedido().getModulacoesItensPedidos() ) ) {
      return null;
    }

    Produto produto = itemNotaIdx.getItemNotaCliente().getProduto();
    if ( produto == null ) {
      return null;
    }

    ParametroVenda parametroVenda = parametroVendaBO.get( empresa );
    if ( SimNao.SIM != parametroVenda.getDmSugerePrecoVendaPedido() ) {
      return null;
    }

    // The reference index is the order's own index, falling back to the company index passed in
    // when the order has none.
    IndiceEconomico indiceEconomico = itemPedidoIdx.getItemPedido().getPedido().getIndiceEconomico();
    if ( indiceEconomico == null ) {
      indiceEconomico = indiceEconomicoEmpresa;
    }

    LocalDate dtEmissao = itemNotaIdx.getItemNotaCliente().getNotaCliente().getDtEmissao();

    for ( ModulacaoItemPedido modulacaoItemPedido : itemPedidoIdx.getItemPedido().getModulacoesItensPedidos() ) {
      if ( !produto.equals( modulacaoItemPedido.getProduto() ) ) {
        continue;
      }
      // When this row's index differs from the reference, the modulation value in the reference
      // index is converted to this row's index at the invoice emission date; otherwise it is read
      // directly in this row's index.
      if ( !itemPedidoIdx.getParametroIndexador().getIndiceEconomico().equals( indiceEconomico ) ) {
        return indiceEconomicoBO.converteValor( dtEmissao, indiceEconomicoEmpresa, indiceEconomico,
            itemPedidoIdx.getParametroIndexador().getIndiceEconomico(), modulacaoItemPedido.getVlModulacao( indiceEconomico ) );
      }
      return modulacaoItemPedido.getVlModulacao( itemPedidoIdx.getParametroIndexador().getIndiceEconomico() );
    }

    return null;
  }

  /**
   * Returns the price of the order row itself when that row is in the reference index. Otherwise
   * it takes the order item's price in the reference index and converts it to this row's index at
   * the invoice emission date. Example: with the reference index A, a row in B is priced from the
   * A row's unit price, converted from A to B.
   */
  private Double getVlUnitarioItemPedido( Empresa empresa, IndiceEconomico indiceEconomicoEmpresa, ItemPedidoIdx itemPedidoIdx,
      ItemNotaClienteIdx itemNotaIdx ) {
    IndiceEconomico indiceEconomico = itemPedidoIdx.getItemPedido().getPedido().getIndiceEconomico();
    if ( indiceEconomico == null ) {
      indiceEconomico = indiceEconomicoEmpresa;
    }

    LocalDate dtEmissaoNotaCliente = itemNotaIdx.getItemNotaCliente().getNotaCliente().getDtEmissao();

    if ( itemPedidoIdx.getParametroIndexador().getIndiceEconomico().equals( indiceEconomico ) ) {
      return itemPedidoIdx.getVlUnitario();
    }

    // When no order row is in the reference index, 0 is the value that gets converted.
    Number vlReferenciaItemPedido = 0d;
    for ( ItemPedidoIdx itemIdx : itemPedidoIdx.getItemPedido().getItensPedidosIdx() ) {
      if ( !itemIdx.getParametroIndexador().getIndiceEconomico().equals( indiceEconomico ) ) {
        continue;
      }
      vlReferenciaItemPedido = itemIdx.getVlUnitario();
      break;
    }
    return indiceEconomicoBO.converteValor( dtEmissaoNotaCliente, indiceEconomicoEmpresa, indiceEconomico,
        itemPedidoIdx.getParametroIndexador().getIndiceEconomico(), vlReferenciaItemPedido );
  }

  /**
   * Freight is 0 unless the order item's peFrete is positive. When it is, freight comes from the
   * item value and the item's percentual frete through DecimalUtil.
   */
  private Double calculaValorFreteItemNota( ItemPedido itemPedido, ItemNotaClienteIdx itemNotaClienteIdx ) {
    Double result = 0d;
    if ( itemPedido.getPeFrete() != null && itemPedido.getPeFrete() > 0 ) {
      result = DecimalUtil.multiplicar( itemNotaClienteIdx.getVlItem(), itemPedido.getPercentualFrete(), 2 );
    }
    return result;
  }

  /**
   * A stock record is added only when the item's fiscal nature has a stock operation, and it moves
   * goods between that operation's origin and destination locations. Quantities are converted into
   * the product's own main and managerial units, so a missing conversion factor throws and stops
   * the whole build.
   */
  private void criaEstoqueParaItem( ItemNotaCliente item, NotaClienteItemPedido notaClienteItemPedido ) {
    Produto produto = notaClienteItemPedido.getItemPedido().getProduto();
    if ( item.getItemNatureza().getOperacaoEstoque() != null ) {
      ItemNotaOrdemProducao itemNotaOrdemProducao = new ItemNotaOrdemProducao();
      itemNotaOrdemProducao.setItemNotaCliente( item );
      itemNotaOrdemProducao.setUsuarioStamp( item.getUsuarioStamp() );
      itemNotaOrdemProducao.setOperacaoEstoque( item.getItemNatureza().getOperacaoEstoque() );
      itemNotaOrdemProducao.setLocalizacaoEstoqueOrigem( item.getItemNatureza().getOperacaoEstoque().getLocalizacaoOrigem() );
      itemNotaOrdemProducao.setLocalizacaoEstoqueDestino( item.getItemNatureza().getOperacaoEstoque().getLocalizacaoDestino() );

      itemNotaOrdemProducao.setProduto( produto );
      itemNotaOrdemProducao.setUnidadeMedida( produto.getUnidadeMedida() );
      itemNotaOrdemProducao.setUnidadeMedidaGer( produto.getUnidadeMedidaGerencial() );

      itemNotaOrdemProducao.setQtPrincipal( this.getQtPrincipalConvertida( notaClienteItemPedido, produto ) );
      itemNotaOrdemProducao.setQtGerencial( this.getQtGerencialConvertida( notaClienteItemPedido, produto ) );
      // Non-raw-material products that are batch-managed get the default batch of the origin
      // location; raw material carries no batch here.
      if ( !CategoriaProdutoEnum.MATERIA_PRIMA.getValue().equals( produto.getDmCategoriaProduto() ) && produto.isBatchManaged() ) {
        ChemicalBatch chemicalBatch = item.getItemNatureza().getOperacaoEstoque().getLocalizacaoOrigem().getDefaultChemicalBatch();
        dao.initialize( chemicalBatch.toFormattedString() );
        itemNotaOrdemProducao.setChemicalBatch( chemicalBatch );
      }

      item.addItemNotaOrdemProducao( itemNotaOrdemProducao );
    }
  }

  /**
   * Tries the order's main unit first and then its managerial unit, converting to the product's
   * main unit and rounding by that unit. Example: 10 in the order unit with a factor to the
   * product unit returns the converted value, rounded.
   */
  private Double getQtPrincipalConvertida( NotaClienteItemPedido notaClienteItemPedido, Produto produto ) {
    ItemPedido itemPedido = notaClienteItemPedido.getItemPedido();
    if ( conversorUnidadeMedidaService.existeFatorConversao( itemPedido.getUnidadeMedida(), produto.getUnidadeMedida() ) ) {
      Number valorConvertido = conversorUnidadeMedidaService.valorConvertido( itemPedido.getUnidadeMedida(),
          produto.getUnidadeMedida(), notaClienteItemPedido.getQtItemPedido() );
      return produto.getUnidadeMedida().roundedValue( valorConvertido.doubleValue() );
    }

    if ( itemPedido.getUnidadeMedidaGer() != null
        && conversorUnidadeMedidaService.existeFatorConversao( itemPedido.getUnidadeMedidaGer(), produto.getUnidadeMedida() ) ) {
      Number valorConvertido = conversorUnidadeMedidaService.valorConvertido( itemPedido.getUnidadeMedidaGer(), produto.getUnidadeMedida(),
          notaClienteItemPedido.getQtItemPedidoGer() );
      return produto.getUnidadeMedida().roundedValue( valorConvertido.doubleValue() );
    }

    // The exception reports the order's main unit code even when the managerial unit was the one
    // tried last.
    throw new ConversorUnidadeInexistenteException( itemPedido.getUnidadeMedida().getCdUnidadeMedida(),
        produto.getUnidadeMedida().getCdUnidadeMedida() );
  }

  /**
   * Mirrors the main conversion with the roles reversed: the order's managerial unit and quantity
   * are tried first, then its main ones, each converted into the product's managerial unit and
   * rounded by it.
   */
  private Double getQtGerencialConvertida( NotaClienteItemPedido notaClienteItemPedido, Produto produto ) {
    if ( conversorUnidadeMedidaService.existeFatorConversao( notaClienteItemPedido.getItemPedido().getUnidadeMedidaGer(),
        produto.getUnidadeMedidaGerencial() ) ) {
      Number valorConvertido = conversorUnidadeMedidaService.valorConvertido( notaClienteItemPedido.getItemPedido().getUnidadeMedidaGer(),
          produto.getUnidadeMedidaGerencial(), notaClienteItemPedido.getQtItemPedidoGer() );
      return produto.getUnidadeMedidaGerencial().roundedValue( valorConvertido.doubleValue() );
    }

    if ( conversorUnidadeMedidaService.existeFatorConversao( notaClienteItemPedido.getItemPedido().getUnidadeMedida(),
        produto.getUnidadeMedidaGerencial() ) ) {
      Number valorConvertido = conversorUnidadeMedidaService.valorConvertido( notaClienteItemPedido.getItemPedido().getUnidadeMedida(),
          produto.getUnidadeMedidaGerencial(), notaClienteItemPedido.getQtItemPedido() );
      return produto.getUnidadeMedidaGerencial().roundedValue( valorConvertido.doubleValue() );
    }

    // When neither unit converts, the exception reports the order's managerial unit code and the
    // product's managerial unit code.
    throw new ConversorUnidadeInexistenteException( notaClienteItemPedido.getItemPedido().getUnidadeMedidaGer().getCdUnidadeMedida(),
        produto.getUnidadeMedidaGerencial().getCdUnidadeMedida() );
  }
}
