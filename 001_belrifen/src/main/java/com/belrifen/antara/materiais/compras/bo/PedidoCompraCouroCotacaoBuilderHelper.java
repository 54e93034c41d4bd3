/*
 * Resolves values for hide purchase orders built from quotations, trying the quotation or supplier
 * value first. Where a fallback is defined, it then reads per-company parameters through the two
 * parameter services held since construction. Each lookup throws a not-found or business exception
 * instead of returning null when nothing is found. The stock location lookup also requires the
 * location to be analytic and active.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.I18nExceptionFactory;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.ModalidadePagamento;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedor;
import com.belrifen.antara.materiais.comprascouro.bo.ParametroCompraCouroBO;
import com.belrifen.antara.materiais.estoque.bo.ParametroMaterialBO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

public class PedidoCompraCouroCotacaoBuilderHelper {

    private ParametroCompraCouroBO parametroCompraCouroBO;
    private ParametroMaterialBO parametroMaterialBO;

    /**
     * Material parameters are checked first, so when both arguments are null the error names
     * PARAMETRO_INDUSTRIAL.
     */
    public PedidoCompraCouroCotacaoBuilderHelper(ParametroCompraCouroBO parametroCompraCouroBO,
                                                 ParametroMaterialBO parametroMaterialBO) {
        if (parametroMaterialBO == null) {
            throw I18nExceptionFactory.notFoundI18nException("PARAMETRO_INDUSTRIAL");
        }

        if (parametroCompraCouroBO == null) {
            throw I18nExceptionFactory.notFoundI18nException("PARAMETRO_COMPRA_COURO");
        }

        this.parametroCompraCouroBO = parametroCompraCouroBO;
        this.parametroMaterialBO = parametroMaterialBO;
    }

    /**
     * The product's own location wins, and the product group's is used only when the product has
     * none. Validation applies to whichever was chosen: an inactive product location fails even if
     * the group's location would pass.
     */
    protected LocalizacaoEstoque getDefaulLocalizacaoEstoque(Produto produto) {
        LocalizacaoEstoque localizacaoEstoque = produto.getLocalizacaoEstoque();

        if (localizacaoEstoque == null) {
            localizacaoEstoque = produto.getGrupoProduto().getLocalizacaoEstoque();
        }

        if (localizacaoEstoque == null) {
            throw I18nExceptionFactory.notFoundI18nException("LOCALIZACAO_ESTOQUE");
        }

        if (!"A".equals(localizacaoEstoque.getDmAnaliticoSintetico())) {
            throw new BusinessRuleException("LOCALIZACAO_ESTOQUE_DEVE_SER_ANALITICA", true);
        }

        if (!"A".equals(localizacaoEstoque.getDmSituacao())) {
            throw new BusinessRuleException("LOCALIZACAO_ESTOQUE_DEVE_ESTAR_ATIVA", true);
        }

        return localizacaoEstoque;
    }

    /**
     * The supplier's agent wins. Otherwise the hide-purchase parameter for the quotation's company
     * code is read, and a missing agent there too is a not-found error.
     */
    protected Agenciador getDefaulAgenciador(CotacaoFornecedor cotacaoFornecedor) {
        Agenciador agenciador = cotacaoFornecedor.getFornecedor().getAgenciador();

        if (agenciador == null) {
            agenciador = parametroCompraCouroBO.get(cotacaoFornecedor.getCotacao().getEmpresa().getCdEmpresa(), true)
                                               .getAgenciador();
        }

        if (agenciador == null) {
            throw I18nExceptionFactory.notFoundI18nException("AGENCIADOR");
        }

        return agenciador;
    }

    /**
     * The quotation's financial event is used first, else the material parameter, looked up by the
     * company entity rather than by its code as the agent lookup does.
     */
    protected EventoFinanceiro getDefaultEventoFinanceiro(CotacaoFornecedor cotacaoFornecedor) {
        EventoFinanceiro eventoFinanceiro = cotacaoFornecedor.getCotacao().getEventoFinanceiro();

        if (eventoFinanceiro == null) {
            eventoFinanceiro = parametroMaterialBO.get(cotacaoFornecedor.getCotacao().getEmpresa(), true)
                                                  .getEventoFinanceiro();
        }

        if (eventoFinanceiro == null) {
            throw I18nExceptionFactory.notFoundI18nException("EVENTO_FINANCEIRO");
        }

        return eventoFinanceiro;
    }

    /**
     * Same fallback as the financial event but starting from the supplier; a failure raises a
     * runtime business exception rather than a not-found one.
     */
    protected ModalidadePagamento getDefaultModalidadePagamento(CotacaoFornecedor cotacaoFornecedor) {
        ModalidadePagamento modalidadePagamento = cotacaoFornecedor.getFornecedor().getModalidadePagamento();

        if (modalidadePagamento == null) {
            modalidadePagamento = parametroMaterialBO.get(cotacaoFornecedor.getCotacao().getEmpresa(), true)
                                                     .getModalidadePagamento();
        }

        if (modalidadePagamento == null) {
            throw new BusinessRuntimeException("IMPOSSIVEL_GERAR_PEDIDO_DE_COMPRA._FALTA_MODALIDADE_PAGAMENTO_EM_PARAMETRO_MATERIAL.", true);
        }

        return modalidadePagamento;
    }

    /**
     * There is no parameter fallback here: the quotation's condition, then the supplier's, else an
     * exception. Unlike the agent and payment mode lookups, it checks the supplier for null.
     */
    protected CondicaoPagamento getDefaultCondicaoPagamento(CotacaoFornecedor cotacaoFornecedor) {
        if (cotacaoFornecedor.getCondicaoPagamento() != null) {
            return cotacaoFornecedor.getCondicaoPagamento();
        }

        if (cotacaoFornecedor.getFornecedor() != null && cotacaoFornecedor.getFornecedor().getCondicaoPagamento() != null) {
            return cotacaoFornecedor.getFornecedor().getCondicaoPagamento();
        }

        throw new BusinessRuntimeException("CONDICAO_PAGAMENTO_NAO_ENCONTRADA", true);
    }
}
