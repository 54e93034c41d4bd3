/*
 * Moves stock for the items of a chemical quality inspection and cancels those moves. For each
 * item that asks for stock movements, movimentarEstoque stamps today's date and posts an exit
 * through EstoqueBO. It then builds an entry from the first movement in the item's list and
 * executes it, with the entry pointed at the item's entry operation, destination location and
 * chemical batch. The exit has to come first, because the entry is copied from the movement list
 * that the exit step refreshes. Cancelling passes each movement of a whole inspection, or of one
 * item, to MovimentoEstoqueService.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.industrial.ordemproducao.domain.InspecaoQualidadeQuimico;
import com.belrifen.antara.industrial.ordemproducao.domain.InspecaoQualidadeQuimicoItem;
import com.belrifen.antara.materiais.estoque.bo.EstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class InspecaoQualidadeQuimicoMovimentadorEstoqueService {

    @Resource
    private EstoqueBO estoqueBO;

    @Resource
    private DocumentoService documentoService;

    @Resource
    private MovimentoEstoqueService movimentoEstoqueService;

    @Resource
    private DaoManager dao;

    /**
     * Realiza a movimentação de estoque dos itens da inspeção que devem realizar movimentos de estoque
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void movimentarEstoque(InspecaoQualidadeQuimico inspecaoQualidadeQuimico) {

        // The document is looked up once, and the exit and entry of every item share it.
        Documento documento = documentoService.getDocumentoFrom(inspecaoQualidadeQuimico);

        // Items for which realizarMovimentosEstoques is false are skipped completely: they get no
        // date and no movements.
        inspecaoQualidadeQuimico.getItens().stream().filter(item -> item.realizarMovimentosEstoques()).forEach( item -> {
            item.setDtMovimentacaoEstoque(new LocalDate());
            movimentarEstoqueSaida(item, documento);
            movimentarEstoqueEntrada(item, documento);
        });

        // Flushes once, after every item has been processed.
        dao.flush();
    }

    /**
     * Cancels every movement on every item, so both the exit and the entry added by
     * movimentarEstoque are cancelled. Items with no movements add nothing.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void cancelarMovimentosEstoques(InspecaoQualidadeQuimico inspecaoQualidadeQuimico) {
        inspecaoQualidadeQuimico.getItens().stream().forEach( itemInspecao -> {
                itemInspecao.getMovimentosEstoques().stream().forEach(movimentoEstoque -> {
                    movimentoEstoqueService.cancelarMovimentoEstoque(movimentoEstoque);
                });
            }
        );
    }

    private void movimentarEstoqueEntrada(InspecaoQualidadeQuimicoItem inspecaoQualidadeQuimicoItem, Documento documento) {

        // If the exit step left the item with no movements, no entry is built.
        if( CollectionsUtil.isNotEmpty(inspecaoQualidadeQuimicoItem.getMovimentosEstoques()) ) {

            // Index 0 is taken as the exit, because this runs right after movimentarEstoqueSaida
            // has refreshed the list.
            MovimentoEstoque movimentoEstoqueSaida = inspecaoQualidadeQuimicoItem.getMovimentosEstoques().get(0);

            MovimentoEstoque movimentoEstoqueEntrada = geraMovimentoDeEntrada(movimentoEstoqueSaida, inspecaoQualidadeQuimicoItem, documento);

            movimentoEstoqueService.executarMovimentoNormal(movimentoEstoqueEntrada);
            // Added after the exit, so the item's list ends up holding the exit followed by its
            // matching entry.
            inspecaoQualidadeQuimicoItem.getMovimentosEstoques().add(movimentoEstoqueEntrada);
        }

    }

    /**
     * Starts as a full property copy of the exit. The fields below are then changed to turn it
     * into a separate entry movement.
     */
    private MovimentoEstoque geraMovimentoDeEntrada(MovimentoEstoque movimentoSaida, InspecaoQualidadeQuimicoItem inspecaoQualidadeQuimicoItem, Documento documento) {

        MovimentoEstoque movimentoEstoqueEntrada = new MovimentoEstoque();
        BeanUtils.copy(movimentoSaida, movimentoEstoqueEntrada);
        // Clears the copied id and data stamp so the entry does not keep the exit's identity.
        movimentoEstoqueEntrada.setIdMovimentoEstoque(null);
        movimentoEstoqueEntrada.setDataStamp(null);
        movimentoEstoqueEntrada.setDmMovimento(EntradaSaida.ENTRADA.getValue());
        movimentoEstoqueEntrada.setDocumento(documento);

        // This must be set on the item, because the next lines read fields from it.
        OperacaoEstoque operacaoEstoqueEntrada = inspecaoQualidadeQuimicoItem.getOperacaoEstoqueEntrada();

        //Ambos os campos abaixo sao obtidos da operacaoEstoque configurada no item
        movimentoEstoqueEntrada.setDmAtualizaQtde(operacaoEstoqueEntrada.getDmAtualizaQtde());
        movimentoEstoqueEntrada.setDmAtualizaValor(operacaoEstoqueEntrada.getDmAtualizaValor());
        // Unlike the quantity and value flags, which come from the entry operation, this flag is
        // kept from the exit.
        movimentoEstoqueEntrada.setUpdateVlReposicaoConformeVlMovimento(movimentoSaida.isUpdateVlReposicaoConformeVlMovimento());

        //Tipo do movimento deve seguir o tipo configurado na operacaoEstoque configurada no item
        movimentoEstoqueEntrada.setDmTipoMovimento(operacaoEstoqueEntrada.getDmTipoMovimento());
        movimentoEstoqueEntrada.setOperacaoEstoque(operacaoEstoqueEntrada);

        //Altera localizacao de estoque e chemicalbatch conforme localizacao destino configurada no item
        movimentoEstoqueEntrada.setLocalizacaoEstoque(inspecaoQualidadeQuimicoItem.getLocalizacaoEstoqueDestino());
        movimentoEstoqueEntrada.setChemicalBatch(inspecaoQualidadeQuimicoItem.getChemicalBatchDestino());

        // Builds new currency rows from the ones the copy brought over, clearing their ids and
        // stamps and setting their parent to the entry. The entry's list is then replaced with
        // these rows.
        List<MovimentoEstoqueMoeda> movimentosEstoquesMoedas = new ArrayList<>();
        for (MovimentoEstoqueMoeda movimentoEstoqueMoeda : movimentoEstoqueEntrada.getMovimentosEstoquesMoedas()) {
            MovimentoEstoqueMoeda movimentoEstoqueMoedaEntrada = new MovimentoEstoqueMoeda();
            BeanUtils.copy(movimentoEstoqueMoeda, movimentoEstoqueMoedaEntrada);
            movimentoEstoqueMoedaEntrada.setIdMovimentoEstoqueMoeda(null);
            movimentoEstoqueMoedaEntrada.setDataStamp(null);
            movimentoEstoqueMoedaEntrada.setMovimentoEstoque(movimentoEstoqueEntrada);
            movimentosEstoquesMoedas.add(movimentoEstoqueMoedaEntrada);
        }

        movimentoEstoqueEntrada.setMovimentosEstoquesMoedas(movimentosEstoquesMoedas);

        return movimentoEstoqueEntrada;
    }


    private void movimentarEstoqueSaida(InspecaoQualidadeQuimicoItem inspecaoQualidadeQuimicoItem, Documento documento) {

        // The item id is passed as a string, with the inspection origin code and the literal "N",
        // into the stock processing; a null id would fail here.
        estoqueBO.processaMovimento(inspecaoQualidadeQuimicoItem,
                inspecaoQualidadeQuimicoItem.getIdInspecaoQualidadeQuimicoItem().toString(),
                OrigemMovimentoEstoque.INSPECAO_QUALIDADE.getValue(), "N",
                documento
        );

        // Refreshes the item's movement list after processing; movimentarEstoqueEntrada reads that
        // list next.
        inspecaoQualidadeQuimicoItem.atualizaListaMovimentosEstoques();

    }


    /**
     * Cancels the movements of one item only. Unlike the whole-inspection version, it declares no
     * transaction of its own.
     */
    public void cancelarMovimentosEstoques(InspecaoQualidadeQuimicoItem inspecaoQualidadeQuimicoItem) {

        inspecaoQualidadeQuimicoItem.getMovimentosEstoques().stream().forEach( movimento -> {
            movimentoEstoqueService.cancelarMovimentoEstoque(movimento);
        });

    }
}
