/*
 * Loads stock balance detail rows for a filter, stamps each row that has a volume id with customer
 * and order data for that volume, and then attaches volume weights. The weights are either grouped
 * or looked up per row, depending on the filter. Rows without a volume id are dropped while the
 * customer data is filled in, so only volume-bound rows reach the weight step and the caller. A
 * timestamp is printed to standard output after each stage.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.industrial.consumo.cliente.PesoVolumeDao;
import com.belrifen.antara.materiais.estoque.dto.ClientePedidoVolumeDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoProdutoFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDetalheDTO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;

@AntaraService
public class ConsultaSaldoVolumeRomaneioClienteFromPedidoVolumeService {


    @Resource(name = "saldoProdutoDAOImpl")
    private SaldoProdutoDAO saldoProdutoDAO;

    @Resource(name = "pesoVolumeDao")
    private PesoVolumeDao pesoVolumeDAO;

    /**
     * Each stage returns a list that replaces saldos, so the caller gets whatever list the weight
     * DAO hands back last. The customer step runs before the weight step, so the weight DAO
     * already sees rows without a volume removed.
     */
    public List<SaldoProdutoDetalheDTO> query(ConsultaSaldoProdutoFilter filter) {
        System.out.println(String.format(">>>>>Inicio: %s", new LocalDateTime(System.currentTimeMillis())));

        List<SaldoProdutoDetalheDTO> saldos = saldoProdutoDAO.getSaldoProdutoDetalheLocal(filter);

        System.out.println(String.format(">>>>>Termino query saldo: %s", new LocalDateTime(System.currentTimeMillis())));

        saldos = populaCliente(saldos, filter);

        System.out.println(String.format(">>>>>Termino popula cliente no saldo: %s", new LocalDateTime(System.currentTimeMillis())));

        if (filter.getAgrupaPorVolume()) {
            saldos = pesoVolumeDAO.setPesoVolumeAgrupado(saldos);
            System.out.println(String.format(">>>>>Termino peso volume agrupado: %s", new LocalDateTime(System.currentTimeMillis())));
        } else {
            saldos = pesoVolumeDAO.buscaPesoVolume(saldos);
            System.out.println(String.format(">>>>>Termino peso volume: %s", new LocalDateTime(System.currentTimeMillis())));
        }

        return saldos;
    }

    /**
     * Customer data is fetched in a single batch call for all distinct volume ids, and each row is
     * then matched by a linear scan, so the cost grows with rows times returned customer entries.
     * A row whose volume has no customer entry is still kept, with its customer and order fields
     * left unchanged.
     */
    private List<SaldoProdutoDetalheDTO> populaCliente(List<SaldoProdutoDetalheDTO> saldos, ConsultaSaldoProdutoFilter filter) {
        Set<Integer> idsVolumes = extraiIdsVolumes(saldos);

        List<SaldoProdutoDetalheDTO> result = new ArrayList<>();

        // The set removes duplicate ids, so three rows on volume 7 send 7 only once.
        List<ClientePedidoVolumeDTO> clientes = pesoVolumeDAO.buscaClientesDosPedidosVolumes(new ArrayList<>(idsVolumes));

        for (SaldoProdutoDetalheDTO saldoProduto : saldos) {
            if (saldoProduto.getIdVolume() != null) {
                ClientePedidoVolumeDTO clientePedidoVolumeDTO = buscaPrimeiroClientePorVolume(saldoProduto.getIdVolume(), clientes);

                if (clientePedidoVolumeDTO != null) {
                    saldoProduto.setCdCliente(clientePedidoVolumeDTO.getCdCliente());
                    saldoProduto.setNmCliente(clientePedidoVolumeDTO.getNmFantasiaCliente());
                    saldoProduto.setNrPedido(clientePedidoVolumeDTO.getNrPedido());
                    saldoProduto.setSqItemPedido(clientePedidoVolumeDTO.getSqItemPedido());
                }

                result.add(saldoProduto);
            }
        }

        return result;
    }

    /**
     * When a volume has several customer entries, the first one in the returned list order wins.
     * The method returns null when no entry matches.
     */
    private ClientePedidoVolumeDTO buscaPrimeiroClientePorVolume(Integer idVolume, List<ClientePedidoVolumeDTO> clientes) {
        for (ClientePedidoVolumeDTO clientePedidoVolumeDTO : clientes) {
            if (clientePedidoVolumeDTO.getIdVolume().equals(idVolume)) {
                return clientePedidoVolumeDTO;
            }
        }
        return null;
    }


    /**
     * Null ids are skipped and duplicates collapse, so an empty or volume-less list gives an empty
     * set.
     */
    private Set<Integer> extraiIdsVolumes(List<SaldoProdutoDetalheDTO> saldos) {
        Set<Integer> ids = new HashSet<Integer>();
        for (SaldoProdutoDetalheDTO saldo : saldos) {
            if (saldo.getIdVolume() != null) {
                ids.add(saldo.getIdVolume());
            }
        }
        return ids;
    }

}
