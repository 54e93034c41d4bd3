/*
 * Rebuilds the stock movements of an edited customer nota inside one transaction. alteraEstoque
 * first reverses the movements of production-order links that changed or were dropped, then has
 * EstoqueBO process the nota again through a proxy. It then saves the items and their children,
 * and finally runs document maintenance. Reversal runs before reprocessing so that the cancelled
 * movements and the new ones are handled in the same transaction, and the same Documento instance
 * is passed both to EstoqueBO and to the maintenance step.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.materiais.estoque.bo.EstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.MovimentoEstoqueNFS;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.dto.NotaClienteManutencaoEstoqueProxy;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ManutencaoEstoqueNotaClienteService {

    @Resource
    protected DaoManager dao;

    @Resource(name = "EstoqueBO")
    protected EstoqueBO estoqueBO;

    @Resource(name = "NotaClienteBO")
    protected NotaClienteBO notaClienteBO;

    @Resource
    protected MovimentoEstoqueService movimentoEstoqueService;

    @Resource
    protected DocumentoService documentoService;

    @Resource
    protected ProcessadorDocumento processadorDocumento;

    @AntaraTransactional
    public void alteraEstoque(NotaCliente notaCliente) {
        estornaEstoquesAlterados(notaCliente);
        Documento documento = documentoService.getDocumentoFrom(notaCliente);
        NotaClienteManutencaoEstoqueProxy proxy = new NotaClienteManutencaoEstoqueProxy(notaCliente);
        // The nota number is sent as text, so a null number throws NullPointerException here,
        // after the reversal but before any new movement is processed.
        estoqueBO.processaMovimento(proxy, notaCliente.getNrNotaFiscalCliente().toString(),
                "02", "N", documento);
        salvaNota(notaCliente);
        processadorDocumento.processarManutencao(documento);
    }

    /**
     * Loads the stored links for the nota id and drops from that list, evicting them, the
     * in-memory links that match by equals and were not modified. Everything left, whether
     * modified or no longer present on the nota, has each movement whose situation is "N"
     * cancelled and its batch evicted, and is then evicted itself. For example, with stored links
     * A, B and C, and an in-memory A unmodified and B modified, only B and C are reversed.
     */
    private void estornaEstoquesAlterados(NotaCliente notaCliente) {
        List<ItemNotaOrdemProducao> estoquesEstornar = notaClienteBO.findEstoquesNotaCliente(notaCliente.getIdNotaCliente());
        for (ItemNotaOrdemProducao itemNotaOrdemProducao : notaCliente.getItensNotasOrdensProducoes()) {
            if (!itemNotaOrdemProducao.wasModified()) {
                int index = estoquesEstornar.indexOf(itemNotaOrdemProducao);
                if (index != -1) {
                    ItemNotaOrdemProducao removed = estoquesEstornar.remove(index);
                    evict(removed);
                }
            }
        }
        for (ItemNotaOrdemProducao itemNotaOrdemProducao : estoquesEstornar) {
            for (MovimentoEstoque movimento : itemNotaOrdemProducao.getMovimentosEstoques()) {
                if ("N".equals(movimento.getDmSituacao())) {
                    movimentoEstoqueService.cancelarMovimentoEstoque(movimento);
                    dao.evict(movimento.getBatch());
                }
            }
            evict(itemNotaOrdemProducao);
        }
    }

    /**
     * Evicts the link together with its ItemNotaCliente and the owning NotaCliente; a link without
     * an ItemNotaCliente throws NullPointerException here.
     */
    private void evict(ItemNotaOrdemProducao itemNotaOrdemProducao) {
        dao.evict(itemNotaOrdemProducao);
        dao.evict(itemNotaOrdemProducao.getItemNotaCliente());
        dao.evict(itemNotaOrdemProducao.getItemNotaCliente().getNotaCliente());
    }

    /**
     * Saves each item before its production-order links and NFS movements, so each parent is saved
     * ahead of its children; the NotaCliente itself is not saved here.
     */
    private void salvaNota(NotaCliente notaSaida) {
        for (ItemNotaCliente itemNotaCliente : notaSaida.getItensNotasClientes()) {
            dao.save(itemNotaCliente);
            for (ItemNotaOrdemProducao itemNotaOrdemProducao : itemNotaCliente.getItensNotasOrdensProducoes()) {
                dao.save(itemNotaOrdemProducao);
            }
            for (MovimentoEstoqueNFS mov : itemNotaCliente.getMovimentosEstoquesNFS()) {
                dao.save(mov);
            }
        }
    }

}
