/*
 * Bridges the screens that build notas from carregamentos and romaneios to the injected services
 * and the romaneio business object, and most methods simply delegate. Two methods do work of their
 * own first. Building a nota from romaneios reloads every romaneio by its id and swaps the loaded
 * objects into the DTO's own list, so the service receives the same DTO with loaded instances. The
 * triangular check keeps only the carregamentos marked as selected before asking the service.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.dto.CarregamentoFilterDTO;
import com.belrifen.antara.venda.romaneio.dto.NotaClienteRomaneioDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class NotaClienteRomaneioFacade {

    @Resource
    private NotaClienteCarregamentoRomaneioService notaClienteCarregamentoRomaneioService;

    @Resource
    private NotaClienteRomaneioService notaClienteRomaneioService;

    @Resource
    private RomaneioBO romaneioBO;

    @Resource
    private DaoManager dao;

    public ParametroVenda getParametroVenda(final Empresa empresaLogada) {
        return notaClienteCarregamentoRomaneioService.getParametroVenda(empresaLogada);
    }

    public List<Romaneio> queryCarregamentos(final CarregamentoFilterDTO carregamentoFilterDTO) {
        return romaneioBO.queryCarregamentoRomaneio(carregamentoFilterDTO);
    }

    public HashMap<Integer, String> geraNotaAPartirDoCarregamento(final CarregamentoFilterDTO bean) {
        return notaClienteCarregamentoRomaneioService.geraNotaAPartirDoCarregamento(bean);
    }

    public NotaCliente geraNotaAPartirDeRomaneios(final NotaClienteRomaneioDTO bean) {
        // Replaces the given romaneios with fully loaded instances
        List<Romaneio> loadedRomaneios = new ArrayList<>();

        // Only getIdRomaneio is read from each incoming romaneio, and the loaded list keeps the
        // incoming order.
        for (Romaneio romaneio : bean.getRomaneios()) {
            loadedRomaneios.add(romaneioBO.get(romaneio.getIdRomaneio()));
        }

        // Clearing and refilling the caller's list, instead of building a new DTO, changes the
        // list the caller holds; that list must accept clear and addAll.
        bean.getRomaneios().clear();

        bean.getRomaneios().addAll(loadedRomaneios);

        return notaClienteRomaneioService.geraNotaAPartirDeRomaneios(bean);
    }

    public boolean iraGerarNotaTriangular(final CarregamentoFilterDTO bean) {
        List<Romaneio> carregamentos = bean.getCarregamentos().stream()
            .filter((Romaneio romaneio) -> {
                // Only a flag exactly equal to "S" passes. Calling equals on the literal keeps a
                // null flag from throwing and counts it as not selected.
                String dmCarregamentoSelected = "S";
                return dmCarregamentoSelected.equals(romaneio.getDmSelecionada());
            })
            .collect(Collectors.toList());
        return notaClienteCarregamentoRomaneioService.geraraNotaTriangular(carregamentos);
    }
}
