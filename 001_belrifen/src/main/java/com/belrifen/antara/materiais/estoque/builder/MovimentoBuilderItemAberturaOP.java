package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import org.joda.time.LocalDate;

/**
 * Builder do Movimento de Estoque de saida para o consumo das peles
 * que foram incluídos na Abertura da OP (entidade {@link ItemAberturaOP}).
 *
 */
public class MovimentoBuilderItemAberturaOP extends MovimentoEstoqueBuilder {

    /**
     * Exit movement that consumes the items included when a production order is opened.
     */
    private final ItemAberturaOP itemAberturaOP;

    public MovimentoBuilderItemAberturaOP(final ItemAberturaOP itemAberturaOP) {
        this.itemAberturaOP =
            itemAberturaOP;
    }


    /**
     * Gera o movimento de estoque de consumo da OP a partir dos itens da abertura da OP.
     */
    @Override
    public void buildMovimentoEstoque() {

        //Pega o movimento a ser preenchido
        final MovimentoEstoque saida = getResult();
        saida.setDmOrigemMovimento(OrigemMovimentoEstoque.ABERTURA_OP.getValue());
        saida.setDtMovimento(itemAberturaOP.getAberturaOP().getDtAberturaOp());
        // Management structure is cleared explicitly, so no value from elsewhere remains on the
        // result.
        saida.setEstruturaGerencial(null);
        saida.setLocalizacaoEstoque(itemAberturaOP.getLocalizacaoEstoque());
        saida.setOperacaoEstoque(itemAberturaOP.getOperacaoEstoque());
        // Main quantity is a numeric object turned into double; a null quantity throws
        // NullPointerException.
        saida.setQtMovimento(itemAberturaOP.getQuantidade().doubleValue());
        saida.setQtMovimentoGer(itemAberturaOP.getQuantidadeGer());
        saida.setUsuarioStamp(itemAberturaOP.getUsuarioStamp());
        // Company comes from the opening's location, which may differ from the item's own location
        // set above.
        saida.setEmpresa(itemAberturaOP.getAberturaOP().getLocalizacaoEstoque().getEmpresa());
        saida.setDmMovimento(EntradaSaida.SAIDA.getValue());
        saida.setDmSituacao("N");
        saida.setDtProcessamento(new LocalDate());
        saida.setProduto(itemAberturaOP.getProduto());
        saida.setBatch(itemAberturaOP.getBatch());
        saida.setOperacaoEstoque(itemAberturaOP.getOperacaoEstoque());
        saida.setDmAtualizaQtde(itemAberturaOP.getOperacaoEstoque().getDmAtualizaQtde());
        saida.setDmAtualizaValor(itemAberturaOP.getOperacaoEstoque().getDmAtualizaValor());
        saida.setDmTipoMovimento(itemAberturaOP.getOperacaoEstoque().getDmTipoMovimento());
        saida.setNrDocumento(itemAberturaOP.getAberturaOP().getOrdemProducao().toFormatedString());

    }

}
