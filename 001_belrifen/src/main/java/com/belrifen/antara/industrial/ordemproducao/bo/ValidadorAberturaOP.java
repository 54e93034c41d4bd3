/*
 * Validates a production order opening (AberturaOP) before it proceeds. validarAberturaOP runs
 * three groups of checks in a fixed order. First, the product in elaboration must use the same
 * units as the order. Second, each item's batch must agree with its product. Third, stock
 * locations must fit the order type, and each item's location must match the header's own or
 * third-party ownership. Every check throws a runtime business exception at the first violation,
 * so later checks never run once one fails. The protected steps can be overridden individually.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedDetailException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.exceptions.UnidadeMedidaDiferenteException;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class ValidadorAberturaOP {

    /**
     * Unit consistency is checked before any item is examined. The first exception ends the
     * validation.
     */
    public void validarAberturaOP(AberturaOP aberturaOP) {
        this.validarUnidadeMedidaProdutoElaboracao(aberturaOP);
        this.validarProdutos(aberturaOP);
        this.validarLocalizacoes(aberturaOP);
    }

    protected void validarProdutos(AberturaOP aberturaOP) {
        for (final ItemAberturaOP itemAberturaOP : aberturaOP.getItensAbertura()) {
            this.validaProdutoItemAbertura(itemAberturaOP);
        }
    }

    /**
     * A batch-managed product must carry a batch holding that same product. A product not managed
     * by batch must carry no batch at all.
     */
    private void validaProdutoItemAbertura(ItemAberturaOP itemAberturaOP) {
        if (itemAberturaOP.getProduto().isBatchManaged()) {
            if (itemAberturaOP.getBatch() == null) {
                throw new BusinessRuleException("ITEM_ABERTURA_NAO_POSSUI_BATCH_E_SEU_PRODUTO_EH_BATCH_MANAGED", true);
            }
            if (!this.itemAberturaPossuiMesmoProdutoDoBatch(itemAberturaOP)) {
                throw new BusinessRuleException("ITEM_ABERTURA_POSSUI_PRODUTO_DIFERENTE_DO_BATCH", true);
            }
        } else if (itemAberturaOP.getBatch() != null) {
            throw new BusinessRuleException("PRODUTO_NAO_EH_CONTROLADO_POR_BATCH", true);
        }
    }

    private boolean itemAberturaPossuiMesmoProdutoDoBatch(ItemAberturaOP itemAberturaOP) {
        // Relies on Produto.equals to compare the item's product with the product recorded on its
        // batch.
        return itemAberturaOP.getProduto().equals(itemAberturaOP.getBatch().getProduto());
    }

    /**
     * The product of the order batch must match the production order in both the primary unit and
     * the managerial unit. Each mismatch throws UnidadeMedidaDiferenteException with its own
     * message key.
     */
    protected void validarUnidadeMedidaProdutoElaboracao(AberturaOP aberturaOP) {
        UnidadeMedida unidadeMedidaProdutoElaboracao = aberturaOP.getOrdemProducaoBatch().getProduto().getUnidadeMedida();
        UnidadeMedida unidadeMedidaOP = aberturaOP.getOrdemProducaoBatch().getOrdemProducao().getUnidadeMedida();
        if (!unidadeMedidaProdutoElaboracao.equals(unidadeMedidaOP)) {
            throw new UnidadeMedidaDiferenteException("A_UNIDADE_MEDIDA_DO_PRODUTO_EM_ELABORACAO_DEVE_SER_A_MESMA_DA_ORDEM_PRODUCAO", true);
        }

        UnidadeMedida unidadeMedidaGerProdutoElaboracao = aberturaOP.getOrdemProducaoBatch().getProduto().getUnidadeMedidaGerencial();
        UnidadeMedida unidadeMedidaGerOP = aberturaOP.getOrdemProducaoBatch().getOrdemProducao().getUnidadeMedidaGer();
        if (!unidadeMedidaGerProdutoElaboracao.equals(unidadeMedidaGerOP)) {
            throw new UnidadeMedidaDiferenteException("A_UNIDADE_MEDIDA_GER_DO_PRODUTO_EM_ELABORACAO_DEVE_SER_A_MESMA_DA_ORDEM_PRODUCAO", true);
        }

    }

    /**
     * The header location is checked against the order type first, then each item's location in
     * turn.
     */
    protected void validarLocalizacoes(AberturaOP aberturaOP) {

        validaTipoOrdemProducaoETipoEstoqueLocalizacao(aberturaOP.getOrdemProducao().getTipoOrdemProducao(), aberturaOP.getLocalizacaoEstoque());

        for (ItemAberturaOP itemAberturaOP : aberturaOP.getItensAbertura()) {

            validaTipoOrdemProducaoETipoEstoqueLocalizacao(aberturaOP.getOrdemProducao().getTipoOrdemProducao(), itemAberturaOP.getLocalizacaoEstoque());

            // Items whose location has no ProprioTerceiro value skip the match with the header. A
            // mismatch raises a message that lists the order, the header location as the entry
            // location and the item location as the exit location, each with its ProprioTerceiro
            // value.
            if (itemAberturaOP.getLocalizacaoEstoque().getProprioTerceiro() != null) {
                if (!itemAberturaOP.getLocalizacaoEstoque().getProprioTerceiro().equals(aberturaOP.getLocalizacaoEstoque().getProprioTerceiro())) {

                    LocalizacaoEstoque loesAbertura = aberturaOP.getLocalizacaoEstoque();
                    LocalizacaoEstoque loesItem = itemAberturaOP.getLocalizacaoEstoque();

                    Message message =
                            I18nMessage.create()
                                    .concatI18n("TODOS_OS_PRODUTOS_NA_LIBERACAO_DE_UMA_PRE_OP_DEVEM_SER_PROPRIOS_OU_DE_TERCEIROS").concat("\n");
                    message.concatI18n("ORDEM_PRODUCAO").concat(" : ").concat(aberturaOP.getOrdemProducao().toFormatedString()).concat("\n");
                    message.concatI18n("LOCALIZACAO_ESTOQUE_ENTRADA").concat(" : ").concat(loesAbertura.toFormatedString())
                            .concat(" - ").concat(loesAbertura.getProprioTerceiro().toString()).concat("\n");
                    message.concatI18n("LOCALIZACAO_ESTOQUE_SAIDA").concat(" : ").concat(loesItem.toFormatedString())
                            .concat(" - ").concat(loesItem.getProprioTerceiro().toString()).end();

                    throw new BusinessRuntimeInternationalizedException(message.end());
                }
            }
        }
    }

    /**
     * The message and detail are built up front and completed only on failure. A dmBeneficiamento
     * of "S" requires a TERCEIRO location, and "N" requires a PROPRIO one. Any other value,
     * including null, passes without a check. Example: a type with "S" and a PROPRIO location
     * throws, with TERCEIRO filled into both texts.
     */
    private void validaTipoOrdemProducaoETipoEstoqueLocalizacao(final TipoOrdemProducao tipoOrdemProducao, final LocalizacaoEstoque localizacaoEstoque) {
        Message message = I18nMessage.create()
                .concatI18n("PARA_OP_DE_TIPO_X_E_OBRIGATORIO_A_UTILIZACAO_DE_LOCALIZACAO_ESTOQUE_DO_TIPO_Y")
                .with(tipoOrdemProducao.toFormattedString());

        Message detail = I18nMessage.create()
                .concatI18n("LOCALIZACAO_X_DEVE_SER_TIPO_ESTOQUE_Y");

        String dmBeneficiamento = tipoOrdemProducao.getDmBeneficiamento();
        if ("S".equals(dmBeneficiamento)) {
            if (!ProprioTerceiro.TERCEIRO.equals(localizacaoEstoque.getProprioTerceiro())) {
                message.withI18n("TERCEIRO");
                detail.with(localizacaoEstoque.toFormattedString()).withI18n("TERCEIRO");
                throw new BusinessRuntimeInternationalizedDetailException(message.end(), detail.end());
            }
        } else if ("N".equals(dmBeneficiamento)) {
            if (!ProprioTerceiro.PROPRIO.equals(localizacaoEstoque.getProprioTerceiro())) {
                message.withI18n("PROPRIO");
                detail.with(localizacaoEstoque.toFormattedString()).withI18n("PROPRIO");
                throw new BusinessRuntimeInternationalizedDetailException(message.end(), detail.end());
            }
        }
    }
}
