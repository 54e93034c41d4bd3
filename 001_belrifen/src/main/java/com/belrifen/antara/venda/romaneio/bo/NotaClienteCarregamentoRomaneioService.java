/*
 * Builds customer invoices (NotaCliente) from the selected loading manifests (Romaneio) inside one
 * transaction. geraNotaAPartirDoCarregamento loads and validates the selected manifests and groups
 * their order volumes into DTOs, one per key from the filter's key builder. It then hands each DTO
 * to a builder that creates the invoice. After each invoice it may add delivery-address
 * complementary information and, when an order line's nature asks for it, a triangular invoice
 * through the triangular service. The returned map mixes per-invoice pre-accounting messages with
 * summary strings under keys 0 and -1.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoComplementarNotaFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Endereco;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TextoGeral;
import com.belrifen.antara.industrial.expedicao.bo.ValidadorFaturamentoCarregamentRomaneio;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.customizer.CustomFactoryProvider;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeDAO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.romaneio.domain.ParametroRomaneio;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.dto.CarregamentoFilterDTO;
import com.belrifen.antara.venda.romaneio.dto.NotaClienteCarregamentoDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class NotaClienteCarregamentoRomaneioService {
    @Resource
    private DaoManager dao;
    @Resource
    private PedidoVolumeDAO pedidoVolumeDAOImpl;
    @Resource(name = "parametroVendaService")
    private ParametroVendaServer parametroVendaServer;
    @Resource
    private ValidadorFaturamentoCarregamentRomaneio validadorFaturamentoCarregamentRomaneio;
    @Resource
    private NotaTriangularCarregamentoRomaneioService notaTriangularCarregamentoRomaneioService;
    @Resource
    private RomaneioBO romaneioBO;
    @Resource
    private ParametroRomaneioBO parametroRomaneioBO;
    private final int IDS_NOTA = 0;
    private final int RELACAO_NOTAS_TRIANGULARES = -1;
    @Resource
    private CustomFactoryProvider customFactoryProvider;
    @Resource
    private NotaClienteCarregamentoInjector notaClienteCarregamentoInjector;

    /**
     * Returns a map in which each generated invoice id maps to its pre-accounting validation text.
     * Key 0 holds a string listing every invoice created, triangular ones included. Key -1 is
     * present only when a triangular invoice was made and relates each invoice number to its
     * triangular invoice number. Both validations run on the whole grouped data before any invoice
     * is built, so a failure throws before anything is generated.
     */
    @AntaraTransactional
    public HashMap<Integer, String> geraNotaAPartirDoCarregamento(CarregamentoFilterDTO bean) {
        // A set, so an invoice added twice is listed only once in the key 0 summary.
        Set<NotaCliente> setNrControles = new HashSet<>();
        Map<Integer, Integer> relacaoNrNotasTriangularesGeradas = new HashMap<>();
        HashMap<Integer, String> mapReturn = new HashMap<>();
        List<NotaClienteCarregamentoDTO> dados = getDadosParaFaturamento(bean);
        // The factory provider may return a customized builder, and the lambda supplies the
        // default romaneio builder when it does not. Dependencies are injected here, before the
        // builder is used in the loop.
        NotaClienteCarregamentoBuilder builder = this.customFactoryProvider
                .createFactory(NotaClienteCarregamentoRomaneioBuilder.class, () -> new NotaClienteCarregamentoRomaneioBuilder());
        builder.injetaDependecias(this.notaClienteCarregamentoInjector);
        // Export allows the grouping to yield at most one invoice; two or more groups throw.
        validaSomenteUmaNotaSeExportacao(bean, dados);
        validaDadosParaFaturamento(dados);

        for(NotaClienteCarregamentoDTO notaClienteCarregamentoDTO : dados) {
            NotaCliente notaCliente = builder.geraNotaAPartirDoCarregamento(notaClienteCarregamentoDTO, bean);
            // Runs after the builder so that the invoice already has its items and order
            // movements, which getFirstPedido reads.
            this.gerarInformacaoComplementar(notaCliente);
            mapReturn.put(notaCliente.getIdNotaCliente(), NotaClienteCarregamentoRomaneioHelper.validaPreContabilidade(notaCliente));
            setNrControles.add(notaCliente);
            // A triangular invoice is issued once per grouped invoice when any of its volumes
            // qualifies, not once per qualifying volume.
            if (notaClienteCarregamentoDTO.getPedidosVolumesEnvolvidos().stream()
                    .filter(this::pedidoGeraNotaTriangular).findAny().isPresent()) {
                NotaCliente notaTriangular = this.notaTriangularCarregamentoRomaneioService
                        .processaNotaTriangular(notaCliente, notaClienteCarregamentoDTO);

                setNrControles.add(notaTriangular);
                // Keyed by the main invoice's fiscal number, and used only to build the -1
                // summary.
                relacaoNrNotasTriangularesGeradas.put
                        (notaCliente.getNrNotaFiscalCliente(), notaTriangular.getNrNotaFiscalCliente());
            }
        }

        // Pushes the pending saves to the database within the transaction before the summary
        // strings are added and the map is returned.
        this.dao.flush();
        mapReturn.put(0, NotaClienteCarregamentoRomaneioHelper.createStrRetornoControles(setNrControles));
        if (!relacaoNrNotasTriangularesGeradas.isEmpty())
            mapReturn.put(-1, NotaClienteCarregamentoRomaneioHelper.createStrRetornoNotasTriangulares(relacaoNrNotasTriangularesGeradas));

        return mapReturn;
    }

    /**
     * Adds complementary fiscal information and a delivery address only when the first order found
     * on the invoice has a delivery customer different from its billing customer; otherwise it
     * returns without changes. The text is taken from the invoice, else from the delivery
     * customer, else from the TextoGeral with the smallest id.
     */
    private void gerarInformacaoComplementar(NotaCliente notaCliente) {
        Pedido pedido = this.getFirstPedido(notaCliente);
        if (pedido == null) {
            return;
        }

        Pessoa clienteEntrega = pedido.getClienteEntrega();
        if (clienteEntrega == null) {
            return;
        }
        if (pedido.getCliente().equals(clienteEntrega)) {
            return;
        }

        InformacaoComplementarNotaFiscal informacaoComplementar = new InformacaoComplementarNotaFiscal();

        informacaoComplementar.setTextoGeral(notaCliente.getTextoGeral());

        if (informacaoComplementar.getTextoGeral() == null)
            informacaoComplementar.setTextoGeral(clienteEntrega.getTextoGeral());

        if (informacaoComplementar.getTextoGeral() == null) {
            // The subquery picks the minimum id, so the lowest-numbered TextoGeral is used as the
            // last fallback.
            TextoGeral textoGeral = (TextoGeral) this.dao
                    .uniqueResult("select tege from TextoGeral tege where tege.id in (select min(t.id) from TextoGeral t)");
            informacaoComplementar.setTextoGeral(textoGeral);
        }

        Endereco localEntrega = new Endereco();
        // Missing text fields are filled with a single space instead of null, and the number is
        // copied as it is. The delivery customer must have a city, since its IBGE municipality is
        // read directly.
        localEntrega.setTxLogradouro((clienteEntrega.getNmEndereco() != null) ? clienteEntrega.getNmEndereco() : " ");
        localEntrega.setTxNumero(clienteEntrega.getNrEndereco());
        localEntrega.setTxComplemento((clienteEntrega.getTxComplemento() != null) ? clienteEntrega.getTxComplemento() : " ");
        localEntrega.setNmBairro((clienteEntrega.getNmBairro() != null) ? clienteEntrega.getNmBairro() : " ");
        localEntrega.setMunicipioIbge(clienteEntrega.getCidade().getMunicipioIbge());
        localEntrega.setNrCnpj((clienteEntrega.getDmCnpjCpf() != null) ? clienteEntrega.getDmCnpjCpf() : " ");
        notaCliente.getNotaFiscalSaida().setLocalEntregaDestinatario(localEntrega);
        notaCliente.addInformacaoComplementarNotaFiscal(informacaoComplementar);
        // The new address is saved before the invoice that references it.
        this.dao.save(localEntrega);
        this.dao.save(notaCliente);
    }

    /**
     * Returns the order of the first item that has at least one order movement, read through that
     * item's first movement. Items without movements are skipped, and null comes back when no item
     * has any.
     */
    private Pedido getFirstPedido(NotaCliente nota) {
        if (CollectionsUtil.isEmpty(nota.getItensNotasClientes())) {
            return null;
        }
        for (ItemNotaCliente itemNotaCliente : nota.getItensNotasClientes()) {
            if (CollectionsUtil.isEmpty(itemNotaCliente.getMovimentosPedidos())) {
                continue;
            }
            return itemNotaCliente.getMovimentosPedidos().get(0).getItemPedido().getPedido();
        }
        return null;
    }

    private void validaSomenteUmaNotaSeExportacao(CarregamentoFilterDTO bean, List<NotaClienteCarregamentoDTO> dados) {
        if (bean.isExportacao() && dados.size() > 1)
            throw new BusinessRuleException("ESSE_CARREGAMENTO_NAO_PODE_SER_GERADO_COM_EXPORTACAO_POIS_GERA_MULTIPLAS_NOTAS", true);
    }

    private void validaDadosParaFaturamento(List<NotaClienteCarregamentoDTO> dados) {
        this.validadorFaturamentoCarregamentRomaneio.validaDadosParaFaturamento(dados);
    }

    private List<NotaClienteCarregamentoDTO> getDadosParaFaturamento(CarregamentoFilterDTO bean) {
        List<Romaneio> romaneiosSelecionados = loadRomaneio(bean);
        List<NotaClienteCarregamentoDTO> dados = carregaPedidosVolumesRomaneio(romaneiosSelecionados, bean);
        return dados;
    }

    /**
     * Groups every order volume of the selected manifests by the key from the filter's key
     * builder, which receives the manifest id, the volume and both economic indices. Each distinct
     * key becomes one invoice DTO. For example, two volumes of one manifest that yield the same
     * key end up in a single DTO whose volume list has two entries, while a volume with a
     * different billing index starts a new DTO. The client is taken from the first volume of each
     * group.
     */
    private List<NotaClienteCarregamentoDTO> carregaPedidosVolumesRomaneio(List<Romaneio> romaneiosSelecionados,
            CarregamentoFilterDTO bean) {
        Map<String, NotaClienteCarregamentoDTO> map = new HashMap<>();
        for (Romaneio romaneio : romaneiosSelecionados) {
            Empresa empresa = romaneio.getEmpresa();
            // Parameters are read per manifest company, so manifests of different companies use
            // their own settings.
            ParametroRomaneio parametroRomaneio = this.parametroRomaneioBO.get(empresa);
            List<PedidoVolume> pedidosVolumeRomaneio = getPedidoVolumeFromVolumesRomaneio(romaneio);
            for (PedidoVolume pedidoVolume : pedidosVolumeRomaneio) {
                Pedido pedido = pedidoVolume.getRoteiroItemPedido().getItemPedido().getPedido();
                IndiceEconomico indiceFaturamento = NotaClienteCarregamentoRomaneioHelper
                        .getIndiceEconomicoFaturamento(parametroRomaneio, pedido, bean);
                IndiceEconomico indiceFinanceiro = NotaClienteCarregamentoRomaneioHelper.getIndiceEconomicoFinanceiro(pedido,
                        indiceFaturamento);

                String key = bean.getKeyBuilder().build(romaneio.getIdRomaneio(), pedidoVolume, indiceFaturamento, indiceFinanceiro);

                NotaClienteCarregamentoDTO mapped = map.get(key);
                if (mapped != null) {
                    mapped.getPedidosVolumesEnvolvidos().add(pedidoVolume);
                } else {
                    mapped = new NotaClienteCarregamentoDTO();
                    mapped.setRomaneio(romaneio);
                    mapped.setIndiceEconomicoFaturamento(indiceFaturamento);
                    mapped.setIndiceEconomicoFinanceiro(indiceFinanceiro);
                    mapped.setCliente(pedidoVolume.getClienteFaturamentoPedido());
                    mapped.setPedidosVolumesEnvolvidos(new ArrayList<>(Arrays.asList(new PedidoVolume[]{pedidoVolume})));
                    mapped.setCarregamentoFilterDTO(bean);
                }

                // Needed for a new group; for an existing group it stores the same object again.
                map.put(key, mapped);
            }
        }

        // Values come back in HashMap order, so invoice generation order does not follow manifest
        // order.
        return new ArrayList<>(map.values());
    }

    /**
     * Throws a business rule exception when the manifest yields no volumes.
     */
    private List<PedidoVolume> getPedidoVolumeFromVolumesRomaneio(Romaneio romaneio) {
        List<Volume> volumesFromRomaneio = NotaClienteCarregamentoRomaneioHelper.getVolumesFromRomaneio(romaneio);
        List<PedidoVolume> result = this.pedidoVolumeDAOImpl.getPedidosVolumeFromVolumes(volumesFromRomaneio);
        if (volumesFromRomaneio.isEmpty()) {
            throw new BusinessRuleException("ESTA_NOTA_JA_FOI_GERADA_PARA_O_CARREGAMENTO", true);
        }
        return result;
    }

    /**
     * Only manifests flagged "S" in the filter are used, and each one is reloaded by id before it
     * is validated. If none is flagged, an empty list flows on and no invoice is built.
     */
    private List<Romaneio> loadRomaneio(CarregamentoFilterDTO bean) {
        List<Romaneio> romaneiosSelecionados = new ArrayList<>();
        for (Romaneio romaneio : bean.getCarregamentos()) {
            if ("S".equals(romaneio.getDmSelecionada())) {
                Romaneio romaneioLoaded = this.romaneioBO.get(romaneio.getIdRomaneio());
                this.validadorFaturamentoCarregamentRomaneio.validaCarregamento(romaneioLoaded);
                romaneiosSelecionados.add(romaneioLoaded);
            }
        }
        return romaneiosSelecionados;
    }

    public ParametroVenda getParametroVenda(Empresa empresa) {
        ParametroVenda parametroVenda = this.parametroVendaServer.get(empresa);
        return parametroVenda;
    }

    /**
     * Tells whether any of the given manifests would produce a triangular invoice. Each manifest
     * is loaded by id and its items' volumes are looked up with one DAO call per volume. The first
     * qualifying order volume makes the result true, and an empty list gives false.
     */
    public boolean geraraNotaTriangular(List<Romaneio> carregamentos) {
        return carregamentos.stream()
                .map(romaneio -> this.dao.load(Romaneio.class, romaneio.getIdRomaneio())).filter(
                        romaneio -> romaneio.getRomaneiosItens().stream()
                                .flatMap(item -> item.getRomaneiosVolumes().stream())
                                .flatMap(volume -> this.pedidoVolumeDAOImpl
                                        .getPedidosVolumeFromVolumes(Arrays.asList(new Volume[]{volume.getVolume()})).stream())
                                .filter(this::pedidoGeraNotaTriangular).count() > 0L)
                .findAny().isPresent();
    }

    /**
     * True only when the item's nature is flagged to generate a triangular invoice and the order
     * has a delivery customer different from its billing customer. A null nature or a null
     * delivery customer gives false.
     */
    private boolean pedidoGeraNotaTriangular(PedidoVolume pedidoVolume) {
        ItemPedido itemPedido = pedidoVolume.getRoteiroItemPedido().getItemPedido();
        ItemNatureza itemNatureza = itemPedido.getItemNatureza();
        return (itemNatureza != null && itemNatureza.getDmGeraNotaTriangular() == SimNao.SIM && itemPedido
                .getPedido().getClienteEntrega() != null
                && !itemPedido.getPedido().getCliente().equals(itemPedido.getPedido().getClienteEntrega()));
    }
}
