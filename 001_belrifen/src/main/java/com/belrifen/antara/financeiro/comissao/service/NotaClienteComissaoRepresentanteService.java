package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteVersao;
import com.belrifen.antara.financeiro.comissao.interfaces.AntaraComissaoRepresentanteInterface;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteInterface;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteInterfaceFilter;
import com.belrifen.antara.financeiro.comissao.transformers.ItemNotaClienteComissaoRepresentanteFilterTransformer;
import com.belrifen.antara.financeiro.comissao.transformers.ItemNotaClienteComissaoRepresentanteTransformer;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteComissaoRepresentante;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

/**
 * Builds the representative commissions of an invoice and its items, either copied from the order
 * or looked up again through the commission facade.
 */
@AntaraService
public class NotaClienteComissaoRepresentanteService {

    @Resource
    protected ItemNotaClienteComissaoRepresentanteFilterTransformer itemNotaClienteComissaoRepresentanteFilterTransformer;

    @Resource(name = "comissaoRepresentanteFacade")
    protected AntaraComissaoRepresentanteInterface antaraComissaoRepresentanteInterface;

    @Resource
    protected ItemNotaClienteComissaoRepresentanteTransformer itemNotaClienteComissaoRepresentanteTransformer;

    @Resource
    protected ComissaoRepresentantePedidoParaNotaClienteExport comissaoRepresentantePedidoParaNotaClienteExport;

    @Resource
    protected ItemNotaClienteComissaoValoresService itemNotaClienteComissaoValoresService;

    /**
     * Método que irá gerar as comissões, deverá passar a versão que foi utilizada no pedido, caso
     * já tenha o pedido, se é uma nota manual passar versão da comissão como NULL (automaticamente
     * ele procura a comissão a ser utilizada)
     *
     * @param notaCliente
     * @param comissaoRepresentanteVersao
     *
     * @return
     */
    public NotaCliente geraComissoes(NotaCliente notaCliente, ComissaoRepresentanteVersao comissaoRepresentanteVersao, boolean validarCFOP) {
        // Replaces, never appends: each item's commission list is cleared and refilled, so calling
        // this twice leaves one set per item, not two.
        for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
            itemNotaCliente.getItensNotasComissoesRepresentantes().clear();

            List<ItemNotaClienteComissaoRepresentante> comissoes = geraComissoes(itemNotaCliente, comissaoRepresentanteVersao, validarCFOP);
            itemNotaCliente.getItensNotasComissoesRepresentantes().addAll(comissoes);
        }
        return notaCliente;
    }


    /**
     * Método que irá gerar as comissões para o item da nota, incluindo os itens de bases de calculos
     * da comissão
     *
     * @param itemNotaCliente
     * @param comissaoRepresentanteVersao
     *
     * @return
     */
    public List<ItemNotaClienteComissaoRepresentante> geraComissoes(ItemNotaCliente itemNotaCliente, ComissaoRepresentanteVersao comissaoRepresentanteVersao) {
        return geraComissoes(itemNotaCliente, comissaoRepresentanteVersao, true);
    }

    /**
     * Método que irá gerar as comissões para o item da nota, incluindo os itens de bases de calculos
     * da comissão
     *
     * @param itemNotaCliente
     * @param comissaoRepresentanteVersao
     *
     * @return
     */
    public List<ItemNotaClienteComissaoRepresentante> geraComissoes(ItemNotaCliente itemNotaCliente, ComissaoRepresentanteVersao comissaoRepresentanteVersao, boolean validarCFOP) {
        List<ItemNotaClienteComissaoRepresentante> itensNotasClientesComissoesRepresentantes = new ArrayList<>();

        // When CFOP validation is on and the item's nature says it generates no commission, the
        // item gets an empty, unmodifiable list and the base-value update below is skipped.
        if (validarCFOP) {
            ItemNatureza itemNatureza = itemNotaCliente.getItemNatureza();
            if (itemNatureza != null && !itemNatureza.geraComissao()) {
                return Collections.emptyList();
            }
        }

        // Se já possuir comissão gerada no pedido, deve trazer
        // a comissão igual ao que foi utilizado no pedido e copiando para o item da nota
        if (comissaoRepresentanteVersao == null && itemNotaCliente.existeItemPedidoComComissaoRepresentante()) {
            itensNotasClientesComissoesRepresentantes = comissaoRepresentantePedidoParaNotaClienteExport.export(itemNotaCliente);
        } else {
            ComissaoRepresentanteInterfaceFilter filter = itemNotaClienteComissaoRepresentanteFilterTransformer.transform(itemNotaCliente, comissaoRepresentanteVersao);

            // An empty or null result from the facade leaves the list empty, not null, so callers
            // can always iterate it.
            List<ComissaoRepresentanteInterface> comissoesRepresentantes = antaraComissaoRepresentanteInterface.build(filter);

            if (CollectionsUtil.isNotEmpty(comissoesRepresentantes)) {
                for (ComissaoRepresentanteInterface comissaoRepresentanteInterface : comissoesRepresentantes) {
                    ItemNotaClienteComissaoRepresentante itemNotaClienteComissaoRepresentante = itemNotaClienteComissaoRepresentanteTransformer.transform(comissaoRepresentanteInterface);
                    itensNotasClientesComissoesRepresentantes.add(itemNotaClienteComissaoRepresentante);
                }
            }
        }

        // Após gerar as comissões, deve ajustar as informações nas bases de cálculo
        itemNotaClienteComissaoValoresService.updateValoresBases(itensNotasClientesComissoesRepresentantes, itemNotaCliente);

        // Must run after the bases are filled; it only touches the version's representative data
        // and changes no value.
        initializeComissoes(itensNotasClientesComissoesRepresentantes);

        return itensNotasClientesComissoesRepresentantes;
    }

    /**
     * Reads each version's current version so that data is loaded while this service still holds
     * it; the result is thrown away and entries without a version are skipped.
     */
    private void initializeComissoes(List<ItemNotaClienteComissaoRepresentante> itensNotasClientesComissoesRepresentantes) {
        if (CollectionsUtil.isNotEmpty(itensNotasClientesComissoesRepresentantes)) {
            for (ItemNotaClienteComissaoRepresentante itemNotaClienteComissaoRepresentante : itensNotasClientesComissoesRepresentantes) {
                ComissaoRepresentanteVersao comissaoRepresentanteVersao = itemNotaClienteComissaoRepresentante.getComissaoRepresentanteVersao();
                if (comissaoRepresentanteVersao != null) {
                    comissaoRepresentanteVersao.getComissaoRepresentante().getVersaoAtual();
                }
            }
        }

    }

}
