/*
 * Stateless static helpers for generating customer notes from a romaneio. They gather the volumes
 * that still have no note, build query filters, format returned ids, derive grouping keys, choose
 * economic indices and check accounting pre-entries. Each method reads only its arguments. Several
 * of them walk chains of nested getters without null checks, so callers must pass fully loaded
 * objects.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.enums.PedidoEmpresaEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.dto.VolumeFilterDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.romaneio.domain.ParametroRomaneio;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.antara.venda.romaneio.dto.CarregamentoFilterDTO;
import com.belrifen.antara.venda.romaneio.dto.NotaClienteCarregamentoDTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class NotaClienteCarregamentoRomaneioHelper {

    /**
     * Collects, in romaneio item order, the volume of each RomaneioVolume that has no NotaCliente
     * yet. Volumes that already have a note are skipped, and the list is empty when all of them
     * do.
     */
    public static List<Volume> getVolumesFromRomaneio(Romaneio romaneio) {
        List<Volume> volumes = new ArrayList<>();
        for (RomaneioItem romaItem : romaneio.getRomaneiosItens()) {
            for (RomaneioVolume romaneioVolume : romaItem.getRomaneiosVolumes()) {
                if (romaneioVolume.getNotaCliente() == null) {
                    volumes.add(romaneioVolume.getVolume());
                }
            }
        }
        return volumes;
    }

    public static VolumeFilterDTO createVolumeFilterDTO(Romaneio romaneio) {
        List<Volume> volumesFromRomaneio = getVolumesFromRomaneio(romaneio);
        VolumeFilterDTO bean = new VolumeFilterDTO();
        bean.setVolumes(volumesFromRomaneio);
        return bean;
    }

    /**
     * Combines the company from the loading filter with the given volumes, and uses the romaneio's
     * emission date as the balance date.
     */
    public static ConsultaSaldoVolumeFilter createConsultaSaldoVolumeFilter(NotaClienteCarregamentoDTO dto, Set<Volume> volumesFromRoteiroItemPedido) {
        ConsultaSaldoVolumeFilter filter = new ConsultaSaldoVolumeFilter();
        filter.setEmpresa(dto.getCarregamentoFilterDTO().getEmpresa());
        filter.setVolumes(volumesFromRoteiroItemPedido);
        filter.setDtSaldo(dto.getRomaneio().getDtEmissao());
        return filter;
    }

    /**
     * Joins the note ids with commas and no spaces, in the set's iteration order. For example, ids
     * 10 and 11 give "10,11", one note gives "10", and an empty set gives an empty string.
     */
    public static String createStrRetornoControles(Set<NotaCliente> setNrControles) {
        String result = "";
        Iterator<NotaCliente> iterator = setNrControles.iterator();
        while (iterator.hasNext()) {
            NotaCliente notaCliente = iterator.next();
            result += notaCliente.getIdNotaCliente();
            if (iterator.hasNext()) {
                result += ",";
            }
        }
        return result;
    }

    public static String createStrRetornoNotasTriangulares(Map<Integer, Integer> relacaoNrNotasTriangularesGeradas) {
        // Each entry becomes "key e value", and entries are joined with ", ". For example, {5=6,
        // 7=8} gives "5 e 6, 7 e 8". The order follows the map's entry set.
        return relacaoNrNotasTriangularesGeradas.entrySet().stream()
                .map(entry -> entry.getKey() + " e " + entry.getValue())
                .collect(Collectors.joining(", "));
    }

    /**
     * Concatenates ids separated by "|", so different tuples yield different keys. All referenced
     * objects must be non-null.
     */
    public static String createKey(Integer idRomaneio, PedidoVolume pedidoVolume, IndiceEconomico indiceFaturamento, IndiceEconomico indiceFinanceiro) {
        // Example: romaneio 3, client 100, order type 2, payment condition 7 and indices 1 and 4
        // give "3|100|2|7|1|4". Volumes that share all six values map to the same key.
        Pedido pedido = pedidoVolume.getRoteiroItemPedido().getItemPedido().getPedido();
        StringBuilder result = new StringBuilder();
        result.append(idRomaneio.toString()).append('|');
        result.append(pedidoVolume.getClienteFaturamentoPedido().getCdPessoa().toString()).append('|');
        result.append(pedido.getTipoPedido().getIdTipoPedido().toString()).append('|');
        result.append(pedido.getCondicaoPagamento().getIdCondicaoPagamento().toString()).append('|');
        result.append(indiceFaturamento.getIdIndiceEconomico().toString()).append('|');
        result.append(indiceFinanceiro.getIdIndiceEconomico().toString());
        return result.toString();
    }

    public static IndiceEconomico getIndiceEconomicoFinanceiro(Pedido pedido, IndiceEconomico indiceEconomicoFaturamento) {
        Pessoa cliente = pedido.getCliente();
        IndiceEconomico indiceEconomicoSugestao = cliente.getIndiceEconomicoFinanceiro();
        // The client's own financial index takes priority. The billing index is used only when the
        // client's index is null.
        return indiceEconomicoSugestao == null ? indiceEconomicoFaturamento : indiceEconomicoSugestao;
    }

    public static IndiceEconomico getIndiceEconomicoFaturamento(ParametroRomaneio parametroRomaneio, Pedido pedido, CarregamentoFilterDTO bean) {
        // Comparing from the constant side makes a null parameter count as not EMPRESA. The
        // order's index then wins whenever it exists. Example: a parameter of EMPRESA with an
        // order index still returns bean.getIndiceEconomico().
        if (!PedidoEmpresaEnum.EMPRESA.equals(parametroRomaneio.getDmIndiceEconomicoFaturamento()) && pedido.getIndiceEconomico() != null) {
            return pedido.getIndiceEconomico();
        }
        return bean.getIndiceEconomico();
    }

    public static String createKeyDadosItem(PedidoVolume pedidoVolume) {
        String result = "";
        RoteiroItemPedido roteiroItemPedido = pedidoVolume.getRoteiroItemPedido();
        // The product code is appended directly to the roteiro item id with no separator. For
        // example, id 12 and code "A5" give "12A5".
        result += roteiroItemPedido.getIdRoteiroItemPedido().toString().concat(roteiroItemPedido.getItemPedido().getProduto().getCdProduto());
        return result;
    }

    // Returns an error key when a positive accounting pre-entry with managerial structure has no managerial pre-entries
    public static String validaPreContabilidade(NotaCliente notaCliente) {
        // Checks items in order and returns on the first offending pre-entry. A null result means
        // every item passed, which includes a note with no items.
        for(ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
            OrigemPreLancamento origem = itemNotaCliente.getOrigemPreLancamento();
            // A null origin skips just this item; later items are still checked.
            if (origem == null ) continue;
            for(PreLancamentoContabil prlc : origem.getPreLancamentosContabeis()) {
                // Comparing from the constant side means a null structure type counts as valid,
                // not as "N".
                boolean tpEstruturaGerIsValid = !"N".equals(prlc.getContaContabil().getTpEstruturaGerencial());
                // Only strictly positive amounts, expressed in the note's own index, count. Zero
                // or negative amounts never produce the error.
                boolean vlLancamentoIsValid = prlc.getVlLancamentoIndexador(notaCliente.getIndiceEconomico()) > 0.0;
                // True when the managerial pre-entry list is empty, which is the condition the
                // error key reports.
                boolean existsPreLancamentosGer = CollectionsUtil.isEmpty(prlc.getPreLancamentosGerenciais());
                if (tpEstruturaGerIsValid && vlLancamentoIsValid && existsPreLancamentosGer)
                    return "EXISTE_PRE_LANCAMENTO_CONTABIL_SEM_PRE_LANCAMENTO_GERENCIAL";
            }
        }
        return null;
    }
}
