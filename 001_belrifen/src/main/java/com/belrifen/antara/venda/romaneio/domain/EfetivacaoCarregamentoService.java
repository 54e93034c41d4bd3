/*
 * Builds, totals, effectuates and reverses the effectuation record of a loading (romaneio), and
 * finds effectuations through customer invoices. getEfetivacao either loads the saved record or
 * creates one with a reloaded romaneio and a suggested economic index. It then re-queries the
 * items from that romaneio and index, so it must run before calcularTotais, which reads the items.
 * efetivar and estornar copy the edited data onto the persisted romaneio. They call RomaneioBO
 * only when the romaneio's "S" flag differs from the target state, then save the record as NORMAL
 * or CANCELADO. Invoice lookups reach effectuations through each invoice's romaneio volumes.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.SiglaFreteEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoObservacao;
import com.belrifen.antara.venda.romaneio.bo.RomaneioBO;
import com.belrifen.antara.venda.romaneio.dao.EfetivacaoCarregamentoDAO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class EfetivacaoCarregamentoService {

    @Resource
    private EfetivacaoCarregamentoDAO efetivacaoCarregamentoDAO;

    @Resource(name = "RomaneioBO")
    protected RomaneioBO romaneioBO;

    @Resource
    private DaoManager dao;

    @Resource(name = "FatorConversaoBO")
    private FatorConversaoBO fatorConversaoBO;

    @IntegrationPoint(value = "EfetivacaoCarregamentoService", methodAlias = "getEfetivacao")
    public EfetivacaoCarregamento getEfetivacao(Romaneio carregamento, Empresa empresa) {

        // The DAO returns null when no effectuation exists yet for this romaneio, and only then is
        // a new one assembled.
        EfetivacaoCarregamento efetivacao = efetivacaoCarregamentoDAO.getEfetivacao(carregamento);

        if (efetivacao == null) {
            efetivacao = new EfetivacaoCarregamento();

            // carregaRomaneio uses only the id of the passed romaneio and reloads it, so the
            // record carries the stored entity with its carrier initialized.
            efetivacao.setCarregamento(carregaRomaneio(carregamento));

            // Sugere o indice economico
            IndiceEconomico indiceEconomico = efetivacaoCarregamentoDAO.getSugestaoIndiceEconomico(carregamento);
            efetivacao.setIndiceEconomico(indiceEconomico);
        }

        // The company is set on both the loaded and the new record, because it comes from the
        // caller and not from the stored data.
        efetivacao.setEmpresa(empresa);

        // Items are queried again on every call, even for a saved record, from the record's
        // romaneio and economic index.
        List<EfetivacaoCarregamentoItem> itens = getItens(efetivacao);
        efetivacao.setItens(itens);

        // With no items the incoterm stays as it is, null for a new record. Otherwise a stored
        // incoterm is kept and only a missing one is taken from the first item's freight code.
        if (itens.size() > 0) {
            EfetivacaoCarregamentoItem item = itens.get(0);
            if (efetivacao.getDmIncotermFinal() == null) {
                efetivacao.setDmIncotermFinal(SiglaFreteEnum.getValue(item.getDmSiglaFrete()));
            }
        }

        return efetivacao;
    }

    private Romaneio carregaRomaneio(Romaneio carregamento) {

        // dao.initialize on the carrier makes it usable by callers after this method returns the
        // entity.
        Romaneio carregamentoLoad = this.dao.get(Romaneio.class, carregamento.getIdRomaneio());
        this.dao.initialize(carregamentoLoad.getTransportador());
        return carregamentoLoad;
    }

    @IntegrationPoint(value = "EfetivacaoCarregamentoService", methodAlias = "getItensEfetivacao")
    public List<EfetivacaoCarregamentoItem> getItens(EfetivacaoCarregamento efetivacao) {

        // Both arguments come from the record, so the romaneio and index must be set first, as
        // getEfetivacao does.
        return efetivacaoCarregamentoDAO.queryItens(efetivacao.getCarregamento(), efetivacao.getIndiceEconomico());

    }

    /**
     * Sums item quantities in the unit of the first item that has one, for sale and managerial
     * units, and counts distinct volumes. Each item's quantity is converted from its own unit to
     * that target unit before being added with DecimalUtil.somar(3, ...). The record is mutated
     * and returned.
     */
    public EfetivacaoCarregamento calcularTotais(EfetivacaoCarregamento efetivacao) {

        Double totalVenda = 0D;
        Double totalVendaGer = 0D;

        UnidadeMedida unidadeVenda = null;
        UnidadeMedida unidadeVendaGer = null;

        Set<Integer> idsVolumes = new HashSet<>();

        // getItens must already have been assigned, as getEfetivacao does; the loop reads the list
        // directly.
        for (EfetivacaoCarregamentoItem item : efetivacao.getItens()) {

            if (item.getIdVolume() != null) {
                idsVolumes.add(item.getIdVolume());
            }

            // The first non-null unit becomes the target for all later items, so mixed units are
            // all expressed in it.
            if (unidadeVenda == null) {
                unidadeVenda = item.getUnidadeMedidaVenda();
            }

            if (unidadeVendaGer == null) {
                unidadeVendaGer = item.getUnidadeMedidaGerencialVenda();
            }

            // If the conversion or the sum throws, the catch leaves the total unchanged and the
            // item simply contributes nothing; the loop continues.
            try {
                Double quantidadeVenda = this.fatorConversaoBO.converteValor
                        (
                                item.getUnidadeMedidaVenda(),
                                unidadeVenda,
                                item.getQuantidadeVenda(),
                                true);

                totalVenda = DecimalUtil.somar(3, totalVenda, quantidadeVenda);
            } catch (Throwable e) {
            }

            // The managerial total converts getQuantidade, not getQuantidadeVenda, into the
            // managerial sale unit.
            try {
                Double quantidadeGerVenda = this.fatorConversaoBO.converteValor(
                        item.getUnidadeMedidaGerencialVenda(),
                        unidadeVendaGer,
                        item.getQuantidade(),
                        true);

                totalVendaGer = DecimalUtil.somar(3, totalVendaGer, quantidadeGerVenda);
            } catch (Throwable e) {
            }

        }

        efetivacao.setUnidadeMedidaVendaItens(unidadeVenda);
        efetivacao.setQuantidadeVendaItens(totalVenda);

        efetivacao.setUnidadeMedidaVendaGerencialItens(unidadeVendaGer);
        efetivacao.setQuantidadeVendaGerencialItens(totalVendaGer);

        // Only distinct non-null volume ids count. Items with volume ids 7, 7 and null give a
        // count of 1.
        efetivacao.setQuantidadeVolumes(idsVolumes.size());

        return efetivacao;

    }

    @AntaraTransactional
    public void efetivar(EfetivacaoCarregamento efetivacao, String nmUsuario) {

        // The persisted romaneio is fetched by id, and only the carrier, observation and
        // order-item ids to close are copied from the edited one. Its other fields are ignored.
        Romaneio carregamento = this.dao.get(Romaneio.class, efetivacao.getCarregamento().getIdRomaneio());
        carregamento.setTransportador(efetivacao.getCarregamento().getTransportador());
        carregamento.setTxObservacao(efetivacao.getCarregamento().getTxObservacao());
        carregamento.setIdsItensPedidosParaEncerrar(efetivacao.getCarregamento().getIdsItensPedidosParaEncerrar());

        // A romaneio already flagged "S" is not effectuated again, so repeating efetivar only
        // re-saves the record as NORMAL.
        if (!"S".equals(carregamento.getDmEfetivado())) {
            this.romaneioBO.efetivaRomaneio(Arrays.asList(carregamento), efetivacao.getEmpresa(), nmUsuario);
        }


        efetivacao.setDmSituacao(NormalCancelado.NORMAL);
        this.efetivacaoCarregamentoDAO.save(efetivacao);

    }

    @AntaraTransactional
    public void estornar(EfetivacaoCarregamento efetivacao, String usuarioStamp) {

        Romaneio carregamento = this.dao.get(Romaneio.class, efetivacao.getCarregamento().getIdRomaneio());

        // Reversal goes through RomaneioBO only when the romaneio is flagged "S"; in every case
        // the record is then saved as CANCELADO.
        if ("S".equals(carregamento.getDmEfetivado())) {
            this.romaneioBO.estornaRomaneio(efetivacao.getEmpresa(), Arrays.asList(carregamento), false, usuarioStamp);
        }

        efetivacao.setDmSituacao(NormalCancelado.CANCELADO);
        this.efetivacaoCarregamentoDAO.save(efetivacao);

    }

    public EfetivacaoCarregamentoView findEfetivacaoCarregamentoView(NotaCliente nota) {

        // The invoice is reloaded by id. Its volumes' romaneios are deduplicated, and the first
        // romaneio with a non-null view wins, in volume order. The result is null when none has
        // one.
        NotaCliente notaCliente = dao.load(NotaCliente.class, nota.getIdNotaCliente());

        return notaCliente.getRomaneiosVolumes().stream()
                .map(rovo -> rovo.getRomaneioItem().getRomaneio())
                .distinct()
                .map(efetivacaoCarregamentoDAO::getEfetivacaoView)
                .filter(Objects::nonNull)
                .findFirst().orElse(null);

    }

    public List<EfetivacaoCarregamentoItem> queryItens(Romaneio carregamento, IndiceEconomico indice) {
        return this.efetivacaoCarregamentoDAO.queryItens(carregamento, indice);
    }

    public List<PedidoObservacao> getPedidosObservacoes(Romaneio carregamento) {
        return this.efetivacaoCarregamentoDAO.getPedidosObservacoes(carregamento);
    }

    public List<Pedido> getPedidos(Romaneio carregamento) {
        return this.efetivacaoCarregamentoDAO.getPedidos(carregamento);
    }

    public Double getVolumeTotalFromEfetivacoesCarregamentos(List<NotaCliente> notasClientes) {

        Double volumeTotal = 0d;

        // Invoices are reloaded by id, and distinct keeps a romaneio shared by several invoices
        // from being summed twice.
        List<Romaneio> romaneios = notasClientes.stream().map(nocl -> dao.load(NotaCliente.class, nocl.getIdNotaCliente()))
                .flatMap(nocl -> nocl.getRomaneiosVolumes().stream())
                .map(rovo -> rovo.getRomaneioItem().getRomaneio())
                .distinct()
                .collect(Collectors.toList());

        for (Romaneio romaneio : romaneios) {

            EfetivacaoCarregamento efetivacao = efetivacaoCarregamentoDAO.getEfetivacao(romaneio);
            // Romaneios without an effectuation are skipped, so a list with none of them returns
            // 0.
            if (efetivacao == null) {
                continue;
            }

            volumeTotal = DecimalUtil.somar(3, volumeTotal, efetivacao.getVolumeTotal());
        }

        return volumeTotal;
    }

    public List<EfetivacaoCarregamentoView> findEfetivacaoCarregamentoView(Set<Integer> idsNotasClientes) {

        return this.efetivacaoCarregamentoDAO.pesquisaEfetivacoesCarregamentos(idsNotasClientes);

    }

}
