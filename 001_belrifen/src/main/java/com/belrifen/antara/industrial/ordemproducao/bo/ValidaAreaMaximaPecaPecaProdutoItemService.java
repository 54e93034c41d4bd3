/*
 * Decides whether the items of a production order closing, a declassification, or a closing of
 * several orders exceed an allowed ratio of managerial quantity per unit. The ratio is
 * quantidadeGerencial divided by quantidade. When the item's product has a positive
 * qtAreaMaximaPeca, that value is the limit. Otherwise the limit comes from the order's own ratio,
 * raised by a company-wide percentage. calculaCoeficientes gathers one result per exceeding item.
 * getDadosEstourouValidacao joins their messages with blank lines, and devePedirSenha reports
 * whether any item exceeds. Each public call computes the list again on its own.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.ordemproducao.dao.impl.ParametroEncerramentoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroEncerramentoOP;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.domain.EncerramentoMultiplasOps;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ValidaAreaMaximaPecaPecaProdutoItemService {

    /**
     * Supplies the company closing parameter, which is read only when an item's product has no
     * positive maximum of its own.
     */
    @Resource(name = "parametroEncerramentoOPImpl")
    private ParametroEncerramentoOPDAO parametroEncerramentoOPDAO;

    /**
     * Returns an empty I18nMessage when no item exceeds. Otherwise it copies each result's message
     * in item order and appends two line breaks after each one.
     */
    public I18nMessage getDadosEstourouValidacao(EncerramentoOP encerramentoOP) {
        I18nMessage message = I18nMessage.create();
        final List<MsgValidaAreaMaximaPecaPecaProdutoItem> calculaCoeficientes = this.calculaCoeficientes(encerramentoOP);
        if (!calculaCoeficientes.isEmpty()) {
            for (MsgValidaAreaMaximaPecaPecaProdutoItem item : calculaCoeficientes) {
                message.copyMessagesFrom(item.getMessage());
                message.concat("\n\n");
            }
        }
        return message;
    }

    /**
     * True exactly when at least one item exceeds its limit. It is computed the same way as the
     * message, so it agrees with getDadosEstourouValidacao for the same closing.
     */
    public boolean devePedirSenha(EncerramentoOP encerramentoOP) {
        final List<MsgValidaAreaMaximaPecaPecaProdutoItem> calculaCoeficientes = this.calculaCoeficientes(encerramentoOP);
        if (!calculaCoeficientes.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares the item's ratio with the product's qtAreaMaximaPeca. Example: quantidadeGerencial
     * 30 and quantidade 10 give a ratio of 3.0. Against a maximum of 2.5 the difference is 0.5,
     * which is above zero, so a result is returned. A ratio equal to the maximum gives zero and
     * returns null.
     */
    private MsgValidaAreaMaximaPecaPecaProdutoItem validaPeloProduto(ItemEncerramentoOP item) {
        Produto produto = item.getProduto();
        final Double fator = DecimalUtil.dividir(item.getQuantidadeGerencial(), item.getQuantidade(), 2);
        final Double diferenca = DecimalUtil.subtrair(fator, produto.getQtAreaMaximaPeca(), 2);
        if (diferenca > 0.0) {
            MsgValidaAreaMaximaPecaPecaProdutoItem mess = new MsgValidaAreaMaximaPecaPecaProdutoItem();
            mess.setDiferenca(diferenca);
            mess.setProdutoFormatted(item.getProduto().toFormattedString());
            mess.setFatorMaximo(produto.getQtAreaMaximaPeca());
            mess.setFatorAtual(fator);
            return mess;
        }
        return null;
    }

    /**
     * Returns null when the company has no maximum percentage configured, which leaves the item
     * unchecked. Otherwise it compares the item's ratio with the order-based limit.
     */
    private MsgValidaAreaMaximaPecaPecaProdutoItem validaPeloParametro(ItemEncerramentoOP item) {
        final ParametroEncerramentoOP param = this.parametroEncerramentoOPDAO.getParametroEncerramentoOP(item.getEncerramentoOP().getEmpresa());
        // PE_MAXIMO_DIFF_ENCERRAMENTO_OP
        if (null == param.getPeMaximoDiffEncerramentoOP()) {
            return null;
        }

        // The parameter is a percentage: a value of 10 becomes 0.10.
        final Double peFatorPeloParametro = param.getPeMaximoDiffEncerramentoOP() / 100.0;

        final OrdemProducao ordemProducao = item.getEncerramentoOP().getOrdemProducao();
        final Produto produtoElaboracaoOP = ordemProducao.getProdutoEmElaboracao();
        final Double fator = DecimalUtil.dividir(item.getQuantidadeGerencial(), item.getQuantidade(), 2);
        return getMessagePelaOpParametro(item.getProduto(), peFatorPeloParametro, ordemProducao, produtoElaboracaoOP, fator);

    }

    public I18nMessage getDadosEstourouValidacao(DesclassificacaoOP desclassificacaoOP) {
        I18nMessage message = I18nMessage.create();
        final List<MsgValidaAreaMaximaPecaPecaProdutoItem> calculaCoeficientes = this.calculaCoeficientes(desclassificacaoOP);
        if (!calculaCoeficientes.isEmpty()) {
            for (MsgValidaAreaMaximaPecaPecaProdutoItem item : calculaCoeficientes) {
                message.copyMessagesFrom(item.getMessage());
                message.concat("\n\n");
            }
        }
        return message;
    }

    public boolean devePedirSenha(DesclassificacaoOP desclassificacaoOP) {
        final List<MsgValidaAreaMaximaPecaPecaProdutoItem> calculaCoeficientes = this.calculaCoeficientes(desclassificacaoOP);
        if (!calculaCoeficientes.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Items without a product are skipped. A product whose qtAreaMaximaPeca is null, zero or
     * negative falls back to the company parameter instead of its own maximum.
     */
    private List<MsgValidaAreaMaximaPecaPecaProdutoItem> calculaCoeficientes(EncerramentoOP encerramentoOP) {

        final List<MsgValidaAreaMaximaPecaPecaProdutoItem> lista = new ArrayList<>();
        for (ItemEncerramentoOP item : encerramentoOP.getItensEncerramentosOps()) {

            Produto produto = item.getProduto();
            if (produto != null) {
                if (produto.getQtAreaMaximaPeca() != null && produto.getQtAreaMaximaPeca() > 0) {
                    if (null != validaPeloProduto(item)) {
                        lista.add(validaPeloProduto(item));
                    }
                } else {
                    if (null != validaPeloParametro(item)) {
                        lista.add(validaPeloParametro(item));
                    }
                }
            }
        }
        return lista;

    }

    /**
     * Declassification items follow the same rules as closing items. The company and the
     * production order are read from the declassification.
     */
    private List<MsgValidaAreaMaximaPecaPecaProdutoItem> calculaCoeficientes(DesclassificacaoOP desclassificacaoOP) {
        final List<MsgValidaAreaMaximaPecaPecaProdutoItem> lista = new ArrayList<>();
        for (ItemDesclassificacaoOP item : desclassificacaoOP.getItensDesclassificacoesOP()) {

            Produto produto = item.getProduto();
            if (produto != null) {
                if (produto.getQtAreaMaximaPeca() != null && produto.getQtAreaMaximaPeca() > 0) {
                    if (null != validaPeloProduto(item)) {
                        lista.add(validaPeloProduto(item));
                    }
                } else {
                    if (null != validaPeloParametro(item)) {
                        lista.add(validaPeloParametro(item));
                    }
                }
            }
        }
        return lista;
    }

    private MsgValidaAreaMaximaPecaPecaProdutoItem validaPeloProduto(ItemDesclassificacaoOP item) {
        final Double fator = DecimalUtil.dividir(item.getQuantidadeGerencial(), item.getQuantidade(), 2);
        final Produto produto = item.getProduto();
        final Double diferenca = DecimalUtil.subtrair(fator, produto.getQtAreaMaximaPeca(), 2);

        if (diferenca > 0.0) {
            MsgValidaAreaMaximaPecaPecaProdutoItem mess = new MsgValidaAreaMaximaPecaPecaProdutoItem();
            mess.setDiferenca(diferenca);
            mess.setProdutoFormatted(item.getProduto().toFormattedString());
            mess.setFatorMaximo(produto.getQtAreaMaximaPeca());
            mess.setFatorAtual(fator);
            return mess;
        }
        return null;
    }

    private MsgValidaAreaMaximaPecaPecaProdutoItem validaPeloParametro(ItemDesclassificacaoOP item) {
        final ParametroEncerramentoOP param = this.parametroEncerramentoOPDAO.getParametroEncerramentoOP(item.getDesclassificacaoOP().getEmpresa());
        // PE_MAXIMO_DIFF_ENCERRAMENTO_OP
        if (null == param.getPeMaximoDiffEncerramentoOP()) {
            return null;
        }
        final Double peFatorPeloParametro = param.getPeMaximoDiffEncerramentoOP() / 100.0;

        final OrdemProducao ordemProducao = item.getDesclassificacaoOP().getOrdemProducao();
        final Produto produtoElaboracaoOP = ordemProducao.getProdutoEmElaboracao();
        final Double fator = DecimalUtil.dividir(item.getQuantidadeGerencial(), item.getQuantidade(), 2);
        return getMessagePelaOpParametro(item.getProduto(), peFatorPeloParametro, ordemProducao, produtoElaboracaoOP, fator);
    }

    /**
     * Collects the exceeding items of every contained closing, in list order, and builds a single
     * message from all of them.
     */
    public I18nMessage getDadosEstourouValidacao(EncerramentoMultiplasOps encerramentoMultiplasOps) {
        I18nMessage message = I18nMessage.create();
        List<MsgValidaAreaMaximaPecaPecaProdutoItem> calculaCoeficientes = new ArrayList<>();

        List<EncerramentoOP> encerramentosOps = encerramentoMultiplasOps.getEncerramentosOps();
        for (EncerramentoOP encerramentoOP : encerramentosOps) {
            List<MsgValidaAreaMaximaPecaPecaProdutoItem> itemLista = this.calculaCoeficientes(encerramentoOP);
            calculaCoeficientes.addAll(itemLista);
        }

        if (!calculaCoeficientes.isEmpty()) {
            for (MsgValidaAreaMaximaPecaPecaProdutoItem item : calculaCoeficientes) {
                message.copyMessagesFrom(item.getMessage());
                message.concat("\n\n");
            }
        }
        return message;
    }

    /**
     * True when any contained closing has at least one exceeding item. An empty list of closings
     * gives false.
     */
    public boolean devePedirSenha(EncerramentoMultiplasOps encerramentoMultiplasOps) {
        final List<EncerramentoOP> encerramentosOps = encerramentoMultiplasOps.getEncerramentosOps();
        final List<MsgValidaAreaMaximaPecaPecaProdutoItem> calculaCoeficientes = new ArrayList<>();
        for (EncerramentoOP encerramentoOP : encerramentosOps) {
            List<MsgValidaAreaMaximaPecaPecaProdutoItem> listaItem = this.calculaCoeficientes(encerramentoOP);
            calculaCoeficientes.addAll(listaItem);
        }

        if (!calculaCoeficientes.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The order-based limit is the order's qtGerencial divided by qtPrincipal, multiplied by one
     * plus the percentage. Example: 200 / 100 = 2.0, and with 0.10 this becomes 2.2. An item ratio
     * of 2.5 then differs by 0.3 and is reported with a maximum of 2.2.
     */
    private MsgValidaAreaMaximaPecaPecaProdutoItem getMessagePelaOpParametro(Produto produto, Double peFatorPeloParametro, final OrdemProducao ordemProducao, final Produto produtoElaboracaoOP, final Double fator) {

        // Compares only when the order has a product in elaboration and a positive qtPrincipal,
        // which avoids dividing by zero. The product in elaboration must also share the item
        // product's managerial unit, so that both ratios are in the same unit. If any condition
        // fails, null is returned.
        if (produtoElaboracaoOP != null && ordemProducao.getQtPrincipal() > 0 && produtoElaboracaoOP.getUnidadeMedidaGerencial().getIdUnidadeMedida().equals(produto.getUnidadeMedidaGerencial().getIdUnidadeMedida())) {
            Double fatorOP = DecimalUtil.dividir(ordemProducao.getQtGerencial(), ordemProducao.getQtPrincipal(), 2);
            fatorOP = DecimalUtil.multiplicar(fatorOP, 1 + peFatorPeloParametro, 2);

            final Double diferenca = DecimalUtil.subtrair(fator, fatorOP, 2);

            if (diferenca > 0.0) {
                MsgValidaAreaMaximaPecaPecaProdutoItem mess = new MsgValidaAreaMaximaPecaPecaProdutoItem();
                mess.setDiferenca(diferenca);
                mess.setProdutoFormatted(produto.toFormattedString());
                mess.setFatorMaximo(fatorOP);
                mess.setFatorAtual(fator);
                return mess;
            }

        }
        return null;
    }
}
