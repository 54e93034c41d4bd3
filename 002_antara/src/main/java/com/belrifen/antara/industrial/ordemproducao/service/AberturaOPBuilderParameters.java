/*
 * Input contract for opening a production order. AberturaOPBuilderService passes one instance to
 * both OrdemProducaoBuilder.createOP and AberturaOPBuilder.createAberturaOP. The builders shown
 * here read the batches, the opening date, the user stamp, and the entry and exit operations and
 * locations. The other getters are not read by them.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

import java.util.List;

import org.joda.time.LocalDate;

public interface AberturaOPBuilderParameters {

    /**
     * AberturaOPBuilderDefault creates one opening item per entry, in list order.
     */
    List<Batch> getBatches();

    Empresa getEmpresa();

    TipoOrdemProducao getTipoOrdemProducao();

    FtEspessuraItem getFtEspessuraItem();

    OperacaoEstoque getOperacaoEstoqueSaida();

    LocalizacaoEstoque getLocalizacaoEstoqueOrigem();

    OperacaoEstoque getOperacaoEstoqueEntrada();

    LocalizacaoEstoque getLocalizacaoEstoqueDestino();

    String getUsuarioStamp();

    Integer getNrOrdemProducao();

    /**
     * The only mutator in the contract. Its name uses Nro while the getter uses Nr, so bean
     * introspection does not pair them as one property.
     */
    void setNroOrdemProducao(Integer nrOrdemProducao);

    RoteiroItemPedido getRoteiroItemPedido();

    Double getQtPedidoOP();

    Double getQtGerPedidoOP();

    /**
     * May be null, in which case AberturaOPBuilder uses today's date.
     */
    LocalDate getDtAberturaOp();

    String getTxObservacao();
    Pessoa getCliente();
}
