/*
 * Transactional entry points for saving and deleting a supplier note, which keep the linked fixed
 * assets in step. Each save first requires transport documents when the note type is a transport
 * invoice. It then stores chemical batches, delegates to NotaFornecedorBO, and finally applies the
 * asset item removals, inserts and updates made on the note items. The assets touched are
 * collected into a set: each one that still has items is saved, and each one left empty is
 * deleted. Deletion removes the note's asset items before the note itself is deleted.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.contabil.imobilizado.bo.ImobilizadoBO;
import com.belrifen.antara.contabil.imobilizado.domain.Imobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.batch.bo.NotaFornecedorChemicalBatchService;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorImobilizado;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

/**
 * Classe responsavel por fornecer operacoes complexas para a entidade NotaFornecedor. Esta camada difere da camada de BO por
 * possuir todas operacoes transacionais que envolvem objetos do dominio da nota fornecedor.
 */
public class NotaFornecedorFacadeBO extends BOTemplate {

    /**
     * Injected by the container; it does the actual persistence of the note.
     */
    @Resource
    private NotaFornecedorBO notaFornecedorBO;

    /**
     * Saves or deletes the fixed assets after their items have changed.
     */
    @Resource
    private ImobilizadoBO imobilizadoBO;

    /**
     * Stores chemical batches before the note is saved.
     */
    @Resource
    private NotaFornecedorChemicalBatchService notaFornecedorChemicalBatchService;


    /**
     * Saves a note that is not linked to purchase orders. The steps run in this order: validate,
     * save chemical batches, save the note, then update the assets.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public Integer save(NotaFornecedor notaFornecedor, IndiceEconomico indiceCorrente, Boolean alteraPreLancamento, UsuarioAntara usuarioFinalizador)

            throws AntaraException {
        try {

            // getTipoNota() must be non-null. When it is a transport invoice, at least one
            // transport document is required, or the save stops before anything is persisted.
            if (notaFornecedor.getTipoNota().getFaturaTransporte().equals(SimNao.SIM)) {

                if (CollectionsUtil.isEmpty(notaFornecedor.getNotasFornecedoresTransportes())) {
                    throw new BusinessRuleException(I18nMessage.create().
                            concatI18n("E_NECESSARIO_PREENCHER_X")
                            .withI18n("FATURA_DOC_TRANSPORTE")
                            .end()
                            .getResult());
                }
            }

            notaFornecedorChemicalBatchService.saveChemicalBatch(notaFornecedor);
            notaFornecedorBO.save(notaFornecedor, indiceCorrente, alteraPreLancamento, usuarioFinalizador);
            updateImobilizados(notaFornecedor);

            return notaFornecedor.getIdNotaFornecedor();
        } catch (AntaraException e) {
            e.printStackTrace();
            throw e;
        }
    }


    /**
     * Does the same as save, but delegates to the order-linked save of NotaFornecedorBO.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public Integer saveComPedido(NotaFornecedor notaFornecedor, IndiceEconomico indiceCorrente, Boolean alteraPreLancamento,
                                 UsuarioAntara usuarioFinalizador) throws AntaraException {
        try {

            if (notaFornecedor.getTipoNota().getFaturaTransporte().equals(SimNao.SIM)) {

                if (CollectionsUtil.isEmpty(notaFornecedor.getNotasFornecedoresTransportes())) {
                    throw new BusinessRuleException(I18nMessage.create().
                            concatI18n("E_NECESSARIO_PREENCHER_X")
                            .withI18n("FATURA_DOC_TRANSPORTE")
                            .end()
                            .getResult());
                }
            }

            notaFornecedorChemicalBatchService.saveChemicalBatch(notaFornecedor);
            notaFornecedorBO.saveComPedido(notaFornecedor, indiceCorrente, alteraPreLancamento, usuarioFinalizador);

            updateImobilizados(notaFornecedor);

            return notaFornecedor.getIdNotaFornecedor();


        } catch (AntaraException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Applies the asset changes of each note item; every item must have a non-null
     * getImobilizado(). Removed items are skipped when they belong to a different note item or are
     * still in the current list.
     */
    private void updateImobilizados(NotaFornecedor notaFornecedor) {
        Set<Imobilizado> imobilizados = new HashSet<>();

        for (ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()) {
            ItemNotaFornecedorImobilizado imobilizadoItemNota = itemNotaFornecedor.getImobilizado();

            //Delete dos itens no imobilizado
            for (ItemImobilizado itemExcluido : imobilizadoItemNota.getItensImobilizadosExcluidos()) {
                //O objetivo é evitar remover uma composição diferente da nota, pois só trabalha com itens que estão na nota, na fase de inserção
                if (!itemNotaFornecedor.equals(itemExcluido.getItemNotaFornecedor()) || imobilizadoItemNota.getItensImobilizados().contains(itemExcluido)) continue;
                // Reloads the asset by id, so the removal is made on the loaded instance.
                Imobilizado imobilizado = dao.load(Imobilizado.class, itemExcluido.getImobilizado().getIdImobilizado());
                imobilizado.getItensImobilizados().remove(itemExcluido);
                imobilizados.add(imobilizado);
            }

            // Flushes the removals of this item before its inserts and updates are applied.
            dao.flush();
            //Insercao ou atualizacao dos itens do imobilizado
            for (ItemImobilizado itemImobilizado : imobilizadoItemNota.getItensImobilizados()) {
                if (!itemNotaFornecedor.equals(itemImobilizado.getItemNotaFornecedor())) continue;
                Imobilizado imobilizado = itemImobilizado.getImobilizado();

                // An asset without an id is new and is used as it is; an existing one is reloaded.
                if (imobilizado.getIdImobilizado() != null) {
                    imobilizado = dao.load(Imobilizado.class, itemImobilizado.getImobilizado().getIdImobilizado());
                }

                // An item without an id is added to its asset. An item with an id is copied onto
                // the matching existing item; if no match is found it is skipped, but its asset is
                // still collected.
                if (itemImobilizado.getIdItemImobilizado() == null) {
                    imobilizado.getItensImobilizados().add(itemImobilizado);
                } else {
                    final ItemImobilizado itemImobilizadoExistente = imobilizado.getItemImobilizado(itemImobilizado.getIdItemImobilizado());
                    if (itemImobilizadoExistente != null) {
                        itemImobilizadoExistente.update(itemImobilizado);
                    }
                }
                imobilizados.add(imobilizado);
            }

        }

        // Each asset is handled once: it is saved if it still has items and deleted once its last
        // item is gone.
        for (Imobilizado imobilizado : imobilizados) {
            if (imobilizado.hasItens()) {
                imobilizadoBO.save(imobilizado);
            } else {
                imobilizadoBO.delete(imobilizado);
            }
        }
    }

    /**
     * Asset items are removed before the note is deleted. Exceptions other than AntaraException
     * are wrapped in SystemException.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void delete(OrigemPreLancamentoDefinitionDTO<NotaFornecedor> definitionDTO) throws AntaraException {
        try {

            NotaFornecedor notaFornecedor = definitionDTO.getObject();
            deleteImobilizados(notaFornecedor);

            notaFornecedorBO.delete(definitionDTO);

        } catch (AntaraException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new SystemException(e);
        }
    }

    /**
     * Removes every asset item that belongs to each note item, then saves or deletes each affected
     * asset with the same rule used when saving.
     */
    public void deleteImobilizados(NotaFornecedor notaFornecedor) {
        Set<Imobilizado> imobilizados = new HashSet<>();

        for (ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()) {
            ItemNotaFornecedorImobilizado imobilizadoItemNota = itemNotaFornecedor.getImobilizado();

            //Delete dos itens no imobilizado
            for (ItemImobilizado itemImobilizado : imobilizadoItemNota.getItensImobilizados()) {
                if (!itemNotaFornecedor.equals(itemImobilizado.getItemNotaFornecedor())) continue;
                Imobilizado imobilizado = dao.load(Imobilizado.class, itemImobilizado.getImobilizado().getIdImobilizado());
                imobilizado.getItensImobilizados().remove(itemImobilizado);
                imobilizados.add(imobilizado);
            }
        }

        for (Imobilizado imobilizado : imobilizados) {
            if (imobilizado.hasItens()) {
                imobilizadoBO.save(imobilizado);
            } else {
                imobilizadoBO.delete(imobilizado);
            }
        }
    }
}
