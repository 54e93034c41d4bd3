/*
 * Declares data access for volume weighings (PesoVolume). It covers loading volumes and their
 * weighings, filtered weighing views, stock-balance checks, romaneio and invoice links, and order
 * clients per volume.
 */
package com.belrifen.antara.industrial.consumo.cliente;

import com.belrifen.antara.industrial.consumo.domain.PesoVolume;
import com.belrifen.antara.industrial.custo.domain.PesoVolumeView;
import com.belrifen.antara.industrial.custo.domain.VinculoVolumeNotaSaidaOuRomaneio;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.formulacao.domain.Balanca;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.dto.ClientePedidoVolumeDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDetalheDTO;

import java.util.List;

import org.joda.time.LocalDate;

/**
 * PesoVolumeDaoImpl is registered under the name "pesoVolumeDao".
 */
public interface PesoVolumeDao {

    Produto getProdutoFromVolume(Volume vol);

    Volume loadVolume(Integer idVolume);

    List<PesoVolumeView> queryByExemple(PesoVolumeView pesoVolume);

    /**
     * The implementation ignores the date range unless both bounds are given and the example has
     * no exact weighing date.
     */
    List<PesoVolumeView> queryByExemple(PesoVolumeView pesoVolume, LocalDate dtInicio, LocalDate dtFim);

    VinculoVolumeNotaSaidaOuRomaneio vinculoComVolume(Volume volume);

    /**
     * In the implementation this returns null for a volume that has no positive balance but
     * already has a weighing.
     */
    Volume getVolume(Integer idVolume);

    PesoVolume getPesoVolume(Volume vol);

    PesoVolume getPesoVolumeById(Integer idVolume);

    Balanca getBalancaUltimaPesagem();

    boolean volumePossuiSaldo(Volume volume);

    List<SaldoProdutoDetalheDTO> buscaPesoVolume(List<SaldoProdutoDetalheDTO> saldos);

    /**
     * This overload looks weights up by each row's idVolume, without grouping the rows.
     */
    List<SaldoProdutoDetalheDTO> setPesoVolumeAgrupado(List<SaldoProdutoDetalheDTO> saldos);

    void save(PesoVolume pesoVolume);

    List<ClientePedidoVolumeDTO> buscaClientesDosPedidosVolumes(List<Integer> idsVolumes);
}
