/*
 * Turns an outgoing customer invoice or an incoming supplier invoice into the fiscal invoice
 * record, one item at a time. Each convertNota overload resets the target's item list and calls
 * the matching convertItemNota for every source item, passing down the invoice's economic index.
 * An item conversion copies the descriptive fields, then hands amounts to
 * ItemNotaFiscalValoresConversor and taxes to ItemNotaFiscalImpostoConversor. It then adds export
 * lines for outgoing items or import declarations for incoming items. The class has no fields, and
 * its helper converters are created fresh per item.
 */
package com.belrifen.antara.fiscal.nota.util;

import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.escritafiscal.domain.OperacaoImportacao;
import com.belrifen.antara.fiscal.nota.DeclaracaoImportacaoNFe;
import com.belrifen.antara.fiscal.nota.ExportacaoItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscalEntrada;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscalSaida;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscalValores;
import com.belrifen.antara.fiscal.nota.NotaFiscalEntrada;
import com.belrifen.antara.fiscal.nota.NotaFiscalSaida;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.ExportacaoItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ItemNotaFiscalConversor
{
    /**
     * Fills the given outgoing fiscal invoice in place and returns that same object, with items in
     * the order the customer invoice lists them.
     */
    public NotaFiscalSaida convertNota( NotaFiscalSaida notaFiscalSaida, NotaCliente notaCliente )
    {
    	// Replacing the list instead of appending means that converting the same invoice twice
    	// leaves one set of items, not duplicates.
    	notaFiscalSaida.setItensNotasFiscaisSaida( new ArrayList<ItemNotaFiscalSaida>() );
    	for ( ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes() )
    	{
            ItemNotaFiscalSaida itemNotaFiscalSaida = convertItemNota(notaFiscalSaida, itemNotaCliente, notaCliente.getIndiceEconomico() );
            notaFiscalSaida.getItensNotasFiscaisSaida().add(itemNotaFiscalSaida);
    	}
    	return notaFiscalSaida;
    }
    
    /**
     * Builds one outgoing fiscal item linked back to its invoice. The order of steps matters:
     * descriptive fields first, then amounts, then taxes (whose returned object replaces the local
     * item), then exports, then the FCP item.
     */
    public ItemNotaFiscalSaida convertItemNota( final NotaFiscalSaida notaFiscalSaida, final ItemNotaCliente itemNotaCliente, IndiceEconomico indiceEconomico )
    {
        ItemNotaFiscalSaida itemNotaFiscalSaida = new ItemNotaFiscalSaida();

        itemNotaFiscalSaida.setNotaFiscalSaida( notaFiscalSaida );
        itemNotaFiscalSaida.setSqItemNotaFiscal(itemNotaCliente.getSqItemNotaCliente());
        itemNotaFiscalSaida.setQtItem(itemNotaCliente.getQtItem());
        itemNotaFiscalSaida.setQtItemGer(itemNotaCliente.getQtItemGer());
        itemNotaFiscalSaida.setQtTributavel(itemNotaCliente.getQtTributavel());
        itemNotaFiscalSaida.setUnidadeMedidaTributavel(itemNotaCliente.getUnidadeMedidaTributavel());

        // A missing product aborts the whole invoice conversion with a business-rule error keyed
        // NOTA_ANTARA_DEVE_POSSUIR_PRODUTO; no partial item is returned.
        if ( itemNotaCliente.getProduto() == null )
        {
            throw new BusinessRuleException( "NOTA_ANTARA_DEVE_POSSUIR_PRODUTO",  true );
        }
        else
        {
            itemNotaFiscalSaida.setProduto(itemNotaCliente.getProduto());
        }

        itemNotaFiscalSaida.setDmOrigemProduto(itemNotaCliente.getDmOrigemProduto());
        itemNotaFiscalSaida.setSugestaoContabil(itemNotaCliente.getSugestaoContabil());
        itemNotaFiscalSaida.setUnidadeMedida(itemNotaCliente.getUnidadeMedida());
        itemNotaFiscalSaida.setUnidadeMedidaGer(itemNotaCliente.getUnidadeMedidaGer());
        itemNotaFiscalSaida.setClassificacaoFiscal(itemNotaCliente.getClassificacaoFiscal());
        itemNotaFiscalSaida.setItemNatureza(itemNotaCliente.getItemNaturezaOperacao());
        itemNotaFiscalSaida.setOperacaoEstoque(itemNotaCliente.getOperacaoEstoque());
        itemNotaFiscalSaida.setUsuarioStamp(itemNotaCliente.getUsuarioStamp());
        itemNotaFiscalSaida.setDataStamp(itemNotaCliente.getDataStamp());
        itemNotaFiscalSaida.setTxItemNotaFiscal( itemNotaCliente.getTxItem() );
        itemNotaFiscalSaida.setLocalizacaoEstoqueOrigem( itemNotaCliente.getLocalizacaoEstoqueOrigem() );
        itemNotaFiscalSaida.setLocalizacaoEstoqueDestino( itemNotaCliente.getLocalizacaoEstoqueDestino() );

        itemNotaFiscalSaida.setDcAcabado(itemNotaCliente.getAcabado());
        itemNotaFiscalSaida.setDcAnimalBase(itemNotaCliente.getAnimalBase());
        itemNotaFiscalSaida.setDcArtigo(itemNotaCliente.getArtigo());
        itemNotaFiscalSaida.setDcClasse(itemNotaCliente.getClasse());
        itemNotaFiscalSaida.setDcCor(itemNotaCliente.getCor());
        itemNotaFiscalSaida.setDcEstadoPele(itemNotaCliente.getEstadoPele());
        itemNotaFiscalSaida.setDcQualidade(itemNotaCliente.getQualidade());
        itemNotaFiscalSaida.setDcSubTipo(itemNotaCliente.getSubTipo());
        itemNotaFiscalSaida.setDcTamanho(itemNotaCliente.getTamanho());
        itemNotaFiscalSaida.setDcTipoPelo(itemNotaCliente.getTipoPelo());

        itemNotaFiscalSaida.setCodigoFCI(itemNotaCliente.getCodigoFCI());

        itemNotaFiscalSaida.setVlIpiDevolvido( itemNotaCliente.getVlIpiDevolvido() );
        itemNotaFiscalSaida.setPeValorProdutoDevolvido( itemNotaCliente.getPeValorProdutoDevolvido() );

        // Order data is taken only when the customer item has order movements; a null or empty
        // list leaves both nrPedido and sqItemPedido unset.
        if ( CollectionsUtil.isNotEmpty( itemNotaCliente.getMovimentosPedidos() ) )
        {
            // Only the first movement is consulted, and its ItemPedido is assumed to be non-null.
            MovimentoPedido movimentoPedidoZero = itemNotaCliente.getMovimentosPedidos().get(0);
            ItemPedido itemPedido = movimentoPedidoZero.getItemPedido();

            // The customer's order number is trimmed and cut to its first 15 characters. For
            // example, " PED-0000000000012345 " becomes the 20-character "PED-0000000000012345"
            // and then "PED-00000000000". If the number is null or blank, nrPedido is not set.
            String nrPedidoCliente = itemPedido.getNrPedidoCliente();
            if ( StringUtils.isNotBlank( nrPedidoCliente ) )
            {
                nrPedidoCliente = nrPedidoCliente.trim();
                if ( nrPedidoCliente.length() > 15 )
                {
                    nrPedidoCliente = nrPedidoCliente.substring( 0 , 15 );
                }
                itemNotaFiscalSaida.setNrPedido( nrPedidoCliente  );
            }
            // The order item sequence is copied even when the order number was blank.
            itemNotaFiscalSaida.setSqItemPedido( itemPedido.getSqItemPedido()  );
        }

        //parte de valores
        ItemNotaFiscalValoresConversor itemNotaFiscalValoresConversor = new ItemNotaFiscalValoresConversor();
        // Amounts are read for the invoice's economic index, so the same customer item can yield
        // different values under different indexes.
        ItemNotaFiscalValores itemNotaFiscalValores = itemNotaFiscalValoresConversor.convert( itemNotaCliente, indiceEconomico );
        // The link is set in both directions, so the amounts point to their item and the item
        // points to its amounts.
        itemNotaFiscalValores.setItemNotaFiscal( itemNotaFiscalSaida );
        itemNotaFiscalSaida.setItemNotaFiscalValores( itemNotaFiscalValores );

        // parte de impostos
        ItemNotaFiscalImpostoConversor itemNotaFiscalImpostoConversor = new ItemNotaFiscalImpostoConversor();
        // The tax converter's return value replaces the local item, and every later step uses that
        // returned object. Because amounts are attached first, the item passed to the tax step
        // already carries them.
        itemNotaFiscalSaida = itemNotaFiscalImpostoConversor.convert( itemNotaCliente, itemNotaFiscalSaida , indiceEconomico );

        //parte de exportacoes
        List<ExportacaoItemNotaFiscal> exportacoesItensNotasFiscais = converteExportacoesItensNotasClientes( itemNotaCliente, itemNotaFiscalSaida );
        itemNotaFiscalSaida.setExportacoesItensNotasFiscais( exportacoesItensNotasFiscais );
        
        itemNotaFiscalSaida.setItemNotaFCP(itemNotaCliente.getItemNotaFCP());
        
        return itemNotaFiscalSaida;
    }

    /**
     * Maps each export record of the customer item to a fiscal export line owned by the given
     * output item, keeping the source order. The result is empty when the source has no exports.
     */
    private List<ExportacaoItemNotaFiscal> converteExportacoesItensNotasClientes(ItemNotaCliente itemNotaCliente, ItemNotaFiscalSaida itemNotaFiscalSaida)
    {
        List<ExportacaoItemNotaFiscal> lista = new ArrayList<ExportacaoItemNotaFiscal>();

        // A null export list is replaced with an empty one on the source item itself. This mutates
        // the input, so the loop below never sees null.
        if ( itemNotaCliente.getExportacoesItensNotasClientes() == null )
        {
            itemNotaCliente.setExportacoesItensNotasClientes( new ArrayList<ExportacaoItemNotaCliente>() );
        }

        for (ExportacaoItemNotaCliente exportacaoItemNotaCliente : itemNotaCliente.getExportacoesItensNotasClientes())
        {
            ExportacaoItemNotaFiscal exportacaoItemNotaFiscal  = new ExportacaoItemNotaFiscal();

            exportacaoItemNotaFiscal.setItemNotaFiscalSaida( itemNotaFiscalSaida );
            exportacaoItemNotaFiscal.setNrChaveNFeExportacao( exportacaoItemNotaCliente.getNrChaveNFeExportacao() );
            exportacaoItemNotaFiscal.setNrDrawback( exportacaoItemNotaCliente.getNrDrawback() );
            exportacaoItemNotaFiscal.setNrRegistroExportacao( exportacaoItemNotaCliente.getNrRegistroExportacao() );
            exportacaoItemNotaFiscal.setQuantidadeExportado( exportacaoItemNotaCliente.getQuantidadeExportado() );
            exportacaoItemNotaFiscal.setUsuarioStamp( exportacaoItemNotaCliente.getUsuarioStamp() );

            lista.add( exportacaoItemNotaFiscal );
        }
        return lista;
    }

    /**
     * Fills the given incoming fiscal invoice in place and returns it. Items keep the supplier
     * invoice's order, and every item uses the invoice's economic index and the same accounting
     * parameters.
     */
    public NotaFiscalEntrada convertNota( NotaFiscalEntrada notaFiscalEntrada, NotaFornecedor notaFornecedor, ParametroContabil parametroContabil ) throws AntaraException
    {
        // A fresh list means that repeated conversion does not accumulate items from earlier runs.
        notaFiscalEntrada.setItensNotasFiscaisEntrada( new ArrayList<ItemNotaFiscalEntrada>() );
        for ( ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores() )
        {
            ItemNotaFiscalEntrada itemNotaFiscalEntrada = convertItemNota( notaFiscalEntrada, itemNotaFornecedor, notaFornecedor.getIndiceEconomico(), parametroContabil );
            notaFiscalEntrada.getItensNotasFiscaisEntrada().add( itemNotaFiscalEntrada );
        }
        return notaFiscalEntrada;
    }

    /**
     * Builds one incoming fiscal item linked back to its invoice, in the same step order as the
     * outgoing path: fields, amounts, taxes, import declarations, then FCP. The tax step here also
     * receives the accounting parameters and may throw AntaraException.
     */
    public ItemNotaFiscalEntrada convertItemNota( NotaFiscalEntrada notaFiscalEntrada, ItemNotaFornecedor itemNotaFornecedor, IndiceEconomico indiceEconomico, ParametroContabil parametroContabil ) throws AntaraException
    {
        ItemNotaFiscalEntrada itemNotaFiscalEntrada = new ItemNotaFiscalEntrada();

        itemNotaFiscalEntrada.setNotaFiscalEntrada( notaFiscalEntrada );
        itemNotaFiscalEntrada.setSqItemNotaFiscal(itemNotaFornecedor.getSqItemNotaFornecedor());
        itemNotaFiscalEntrada.setQtItem(itemNotaFornecedor.getQtItem());
        itemNotaFiscalEntrada.setQtItemGer(itemNotaFornecedor.getQtItemGerencial());
        itemNotaFiscalEntrada.setQtTributavel(itemNotaFornecedor.getQtTributavel());
        itemNotaFiscalEntrada.setUnidadeMedidaTributavel(itemNotaFornecedor.getUnidadeMedidaTributavel());
        itemNotaFiscalEntrada.setQtEstoque( itemNotaFornecedor.getQtEstoque() );
        itemNotaFiscalEntrada.setQtEstoqueGer(itemNotaFornecedor.getQtEstoqueGer());
        // Unlike the outgoing path, the product is copied without a null check.
        itemNotaFiscalEntrada.setProduto(itemNotaFornecedor.getProduto());
        itemNotaFiscalEntrada.setDmOrigemProduto(itemNotaFornecedor.getDmOrigemProduto());
        itemNotaFiscalEntrada.setSugestaoContabil(itemNotaFornecedor.getSugestaoContabil());
        itemNotaFiscalEntrada.setUnidadeMedida(itemNotaFornecedor.getUnidadeMedida());
        itemNotaFiscalEntrada.setUnidadeMedidaGer(itemNotaFornecedor.getUnidadeMedidaGerencial());
        itemNotaFiscalEntrada.setClassificacaoFiscal(itemNotaFornecedor.getClassificacaoFiscal());
        itemNotaFiscalEntrada.setItemNatureza(itemNotaFornecedor.getItemNaturezaOperacao());
        itemNotaFiscalEntrada.setOperacaoEstoque(itemNotaFornecedor.getOperacaoEstoque());
        itemNotaFiscalEntrada.setUsuarioStamp(itemNotaFornecedor.getUsuarioStamp());
        itemNotaFiscalEntrada.setDataStamp(itemNotaFornecedor.getDataStamp());
        itemNotaFiscalEntrada.setTxItemNotaFiscal( itemNotaFornecedor.getTxItem() );
        itemNotaFiscalEntrada.setEstruturaGerencial( itemNotaFornecedor.getEstruturaGerencial() );
        itemNotaFiscalEntrada.setVlIpiDevolvido(itemNotaFornecedor.getVlIpiDevolvido());
        itemNotaFiscalEntrada.setPeValorProdutoDevolvido(itemNotaFornecedor.getPeValorProdutoDevolvido());

        //parte de valores
        ItemNotaFiscalValoresConversor itemNotaFiscalValoresConversor = new ItemNotaFiscalValoresConversor();
        // Supplier amounts are taken for the given economic index through the supplier overload of
        // the values converter.
        ItemNotaFiscalValores itemNotaFiscalValores = itemNotaFiscalValoresConversor.convert( itemNotaFornecedor, indiceEconomico );
        itemNotaFiscalValores.setItemNotaFiscal( itemNotaFiscalEntrada );
        itemNotaFiscalEntrada.setItemNotaFiscalValores( itemNotaFiscalValores );

        // parte de impostos
        ItemNotaFiscalImpostoConversor itemNotaFiscalImpostoConversor = new ItemNotaFiscalImpostoConversor();
        // As on the outgoing path, the returned object replaces the local item, and the import
        // declarations below are added to it.
        itemNotaFiscalEntrada = itemNotaFiscalImpostoConversor.convert( itemNotaFiscalEntrada, itemNotaFornecedor, indiceEconomico, parametroContabil );

        // parte das declaracoes de importacao
        itemNotaFiscalEntrada = convertDI( itemNotaFiscalEntrada, itemNotaFornecedor );
        
        //parte da FCP
        itemNotaFiscalEntrada.setItemNotaFCP(itemNotaFornecedor.getItemNotaFCP());
        
        // The item returned is the one produced by the tax step, with its declarations and FCP
        // data added.
        return itemNotaFiscalEntrada;
    }

    /**
     * Adds one import declaration to the fiscal item for each import operation on the supplier
     * item, in list order, and returns the same item.
     */
    private ItemNotaFiscalEntrada convertDI( ItemNotaFiscalEntrada itemNotaFiscalEntrada, ItemNotaFornecedor itemNotaFornecedor )
    {
        // isNotEmpty covers both null and empty lists, so items without imports pass through
        // unchanged.
        if ( CollectionsUtil.isNotEmpty( itemNotaFornecedor.getOperacoesImportacoes() ) )
        {
            for ( OperacaoImportacao operacaoImportacao : itemNotaFornecedor.getOperacoesImportacoes() )
            {
                // Each operation is converted on its own. Two operations produce two declarations,
                // even if their content is equal.
                DeclaracaoImportacaoNFe declaracaoImportacaoNFe = OperacaoImportacaoConversor.convertToDeclaracaoImportacaoNFe( operacaoImportacao );
                itemNotaFiscalEntrada.addDeclaracaoImportacao( declaracaoImportacaoNFe );
            }
        }

        return itemNotaFiscalEntrada;
    }
}
