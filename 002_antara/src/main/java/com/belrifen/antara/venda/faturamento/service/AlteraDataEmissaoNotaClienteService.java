/*
 * Lists, loads and saves changes to a customer invoice's emission date. load fills in the index of
 * the sales order tied to the invoice's production batches. save reloads the note, applies the new
 * date and runs the currency recalculation in the manager. It then saves the changed note through
 * the facade in one transaction.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.dao.AlteraDataEmissaoNotaClienteDAO;
import com.belrifen.antara.venda.faturamento.domain.AlteraDataNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeDAO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class AlteraDataEmissaoNotaClienteService {

    @Resource private AlteraDataEmissaoNotaClienteDAO alteraDataEmissaoNotaClienteDAO;
    @Resource private NotaClienteBO notaClienteBO;
    @Resource private PedidoVolumeDAO pedidoVolumeDAO;
    @Resource private IndiceEconomicoBO indiceEconomicoBO;
    @Resource private AlteraDataEmissaoNotaClienteMoedaManager alteraDataEmissaoNotaClienteMoedaManager;
    @Resource private DaoManager dao;
    @Resource private NotaClienteFacade notaClienteFacade;

    public List<AlteraDataNotaCliente> query(AlteraDataNotaCliente bean) {
        return alteraDataEmissaoNotaClienteDAO.query(bean);
    }

    /**
     * The index is found by following the note's items to production orders, batches, order
     * volumes and finally the sales order. The first volume's order decides the index. The
     * selection is returned unchanged when no volume or index is found.
     */
    public AlteraDataNotaCliente load(AlteraDataNotaCliente selection) {
        NotaCliente notaCliente = notaClienteBO.get(selection.getNotaCliente().getIdNotaCliente());

        List<Batch> batchs = notaCliente.getItensNotasClientes()
                .stream()
                .flatMap(i -> i.getItensNotasOrdensProducoes().stream())
                .map(ItemNotaOrdemProducao::getBatch)
                .distinct()
                .collect(Collectors.toList());

        List<PedidoVolume> pedidosVolumes = pedidoVolumeDAO.getPedidosVolumeFromBatch(batchs);
        if (CollectionsUtil.isNotEmpty(pedidosVolumes)) {
            IndiceEconomico indiceEconomico = pedidosVolumes.stream()
                    .map(PedidoVolume::getRoteiroItemPedido)
                    .map(RoteiroItemPedido::getItemPedido)
                    .map(ItemPedido::getPedido)
                    .map(Pedido::getIndiceEconomico)
                    .findFirst()
                    .orElse(null);

            if (indiceEconomico != null) {
                // The index is reloaded by id, so the selection holds a complete index rather than
                // the one reached through the volume graph.
                indiceEconomico = indiceEconomicoBO.get(indiceEconomico.getIdIndiceEconomico());
                selection.setIndiceEconomico(indiceEconomico);
            }
        }
        return selection;
    }

    /**
     * The load, the recalculation and the final save run as one transaction.
     */
    @AntaraTransactional
    public void save(AlteraDataNotaCliente bean) {
        NotaCliente notaCliente = dao.load(NotaCliente.class, bean.getNotaCliente().getIdNotaCliente());

        notaCliente.setDtEmissao(bean.getNovaDtEmissao());
        // The bean must hold the freshly loaded note before the manager runs, because the manager
        // reads and changes that note through the bean.
        bean.setNotaCliente(notaCliente);
        alteraDataEmissaoNotaClienteMoedaManager.atualizarIdxPeloIndice(bean);

        // The capsule carries the note's own index and its receivable as rebuilt by the manager.
        NotaClienteCapsule notaClienteCapsule = new NotaClienteCapsule(
                notaCliente, notaCliente.getTituloReceber(),
                null, null, null, notaCliente.getIndiceEconomico(), true
        );

        notaClienteFacade.saveNotaCliente(notaClienteCapsule);

    }

}
