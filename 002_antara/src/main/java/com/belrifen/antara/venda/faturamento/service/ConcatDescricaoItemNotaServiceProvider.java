/*
 * Produces the description text for an invoice item (ItemNotaCliente) in one of two ways. When the
 * sales parameter's extension holds a template object, the item, production order, processing
 * movement and order item go into a view that a template builder renders. Otherwise the whole job
 * goes to ModeloDescricaoItemUtil, built from the injected BOs and the state saved by setup. setup
 * must run before any description is asked for, because parametroVenda is read without a null
 * check; the saved parameter and company are shared by every later call on this instance.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.UnidadeFederativaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.system.template.text.DefaultParametroVendaExtension;
import com.belrifen.antara.util.customizer.CustomFactoryProvider;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.faturamento.template.TextoItemNotaClienteTemplateBuilder;
import com.belrifen.antara.venda.faturamento.template.TextoItemNotaClienteView;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.romaneio.bo.ConcatDescricaoItemNotaService;
import com.belrifen.antara.venda.romaneio.bo.ModeloDescricaoItemUtil;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ConcatDescricaoItemNotaServiceProvider implements ConcatDescricaoItemNotaService {

    /**
     * Saved by setup and used to choose between template and utility, then passed on to the
     * utility; null until setup is called.
     */
    private ParametroVenda parametroVenda;

    @Resource
    private NotaClienteBO notaClienteBO;

    @Resource
    private UnidadeFederativaBO unidadeFederativaBO;

    /**
     * Saved by setup and handed only to ModeloDescricaoItemUtil on the non-template path.
     */
    private Empresa empresaLogada;

    @Resource
    private CustomFactoryProvider customFactoryProvider;


    @Override
    public void setup(ParametroVenda parametroVenda, Empresa empresaLogada) {
        this.parametroVenda = parametroVenda;
        this.empresaLogada = empresaLogada;
    }

    @Override
    public String concatDescricaoItem(ItemNotaCliente itemNota, OrdemProducao ordemProducao, MovimentoBeneficiamento modelMovBeneficiamente, ItemPedido itemPedido) throws AntaraException {
        // The cast of a null extension yields null, and the check below then routes to the utility
        // path.
        final DefaultParametroVendaExtension defaultParametroVendaExtension = (DefaultParametroVendaExtension) parametroVenda.getParametroVendaExtension();
        if (parametroVenda.getParametroVendaExtension() != null
                && defaultParametroVendaExtension.getTemplateObject() != null) {
            TextoItemNotaClienteView textoItemNotaClienteView = new TextoItemNotaClienteView();
            textoItemNotaClienteView.setItemNotaCliente(itemNota);
            textoItemNotaClienteView.setOrdemProducao(ordemProducao);
            textoItemNotaClienteView.setMovimentoBeneficiamento(modelMovBeneficiamente == null ? null : modelMovBeneficiamente);
            textoItemNotaClienteView.setItemPedido(itemPedido);

            // The builder comes from the custom factory, given the builder class and its
            // no-argument constructor, so a customized builder can be supplied in its place.
            TextoItemNotaClienteTemplateBuilder builder =
                    customFactoryProvider.createFactory(TextoItemNotaClienteTemplateBuilder.class, TextoItemNotaClienteTemplateBuilder::new);
            return builder.createDescricao(
                    textoItemNotaClienteView, defaultParametroVendaExtension.getTemplateObject());

        } else {
            // A new utility is built on each call with the current BOs, sales parameter and
            // company, so changes made through setup take effect on the next call.
            ModeloDescricaoItemUtil modeloDescricaoItemUtil = new ModeloDescricaoItemUtil(this.notaClienteBO, this.unidadeFederativaBO, this.parametroVenda, this.empresaLogada);
            MovimentoBeneficiamento movimentoBeneficiamento = modelMovBeneficiamente == null ? null : modelMovBeneficiamente;
            return modeloDescricaoItemUtil.concatDescricaoItem(itemNota, ordemProducao, movimentoBeneficiamento, itemPedido);
        }
    }
}
