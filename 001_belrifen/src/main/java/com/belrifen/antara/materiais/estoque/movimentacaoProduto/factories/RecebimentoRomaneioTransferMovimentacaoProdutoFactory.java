/*
 * Builds a MovimentacaoProduto from a RecebimentoRomaneioTransfer, taking item quantities from
 * stock balances queried at run time rather than from the transfer. For each
 * RecebimentoTransferItem it works out an origin location and asks saldoProdutoDAO for the
 * volume's balances there. It then makes one MovimentacaoProdutoItem per balance row, moving that
 * batch unchanged from the origin to the transfer's destination. After all items are built, each
 * source item receives the movement items made for it through addMovimento. Both @Resource fields
 * are used for every item, so they must be injected before create runs.
 */
package com.belrifen.antara.materiais.estoque.movimentacaoProduto.factories;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProdutoItem;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.movimentacaoProduto.MovimentacaoProdutoFactory;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoRomaneioTransfer;
import com.belrifen.antara.venda.romaneio.dto.RecebimentoTransferItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

public class RecebimentoRomaneioTransferMovimentacaoProdutoFactory extends MovimentacaoProdutoFactory<RecebimentoRomaneioTransfer> {

    @Resource(name = "saldoProdutoDAOImpl")
    private SaldoProdutoDAO saldoProdutoDAO;

    @Resource(name = "LocalizacaoEstoqueBO")
    private LocalizacaoEstoqueBO localizacaoEstoqueBO;

    @Override
    public MovimentacaoProduto create(RecebimentoRomaneioTransfer recebimentoRomaneio) {
        validateRecebimentoRomaneioTransfer(recebimentoRomaneio);
        MovimentacaoProduto movimentacaoProduto = createMovimentacaoProduto(recebimentoRomaneio);
        List<MovimentacaoProdutoItem> movimentacoesItens = createItens(recebimentoRomaneio, movimentacaoProduto);
        movimentacaoProduto.setMovimentacaoProdutoItems(movimentacoesItens);

        return movimentacaoProduto;
    }

    private void validateRecebimentoRomaneioTransfer(RecebimentoRomaneioTransfer recebimentoRomaneioTransfer) {
        // An empty item list, as judged by CollectionsUtil.isEmpty, throws BusinessRuleException
        // before anything is built.
        if (CollectionsUtil.isEmpty(recebimentoRomaneioTransfer.getItens())) {
            throw new BusinessRuleException("RECEBIMENTO_PALETE_DEVE_POSSUIR_ITENS", true);
        }
    }

    private MovimentacaoProduto createMovimentacaoProduto(RecebimentoRomaneioTransfer recebimentoRomaneioTransfer) {
        MovimentacaoProduto movimentacaoProduto = new MovimentacaoProduto();
        // Origin code "39" leads CustoIntegradoServiceRepository to
        // custoIntegradoRecebimentoRomaneioService, or to
        // custoIntegradoMovimentacaoPodutoEstornoService for estorno.
        movimentacaoProduto.setDmOrigemMovimentacao("39");
        movimentacaoProduto.setDmSituacao(recebimentoRomaneioTransfer.getDmSituacao());
        movimentacaoProduto.setDmTipoMovimento("4");
        movimentacaoProduto.setDtMovimentacao(recebimentoRomaneioTransfer.getDtRecebimentoRomaneioTransfer());
        movimentacaoProduto.setEmpresa(recebimentoRomaneioTransfer.getEmpresa());
        movimentacaoProduto.setNrDocumento(recebimentoRomaneioTransfer.getIdRecebimentoRomaneioTransfer().toString());
        movimentacaoProduto.setSqFluxoOperacional(null);
        movimentacaoProduto.setUsuarioStamp(recebimentoRomaneioTransfer.getUsuarioStamp());

        return movimentacaoProduto;
    }

    private List<MovimentacaoProdutoItem> createItens(RecebimentoRomaneioTransfer recebimentoRomaneioTransfer, MovimentacaoProduto movimentacaoProduto) {
        List<MovimentacaoProdutoItem> movimentacoesItens = new ArrayList<MovimentacaoProdutoItem>();
        // Collects, for each source item, the movement items built from its balances; the links
        // are attached in a separate pass after every query has run.
        Map<RecebimentoTransferItem, List<MovimentacaoProdutoItem>> vinculos = new HashMap<RecebimentoTransferItem, List<MovimentacaoProdutoItem>>();

        for (RecebimentoTransferItem item : recebimentoRomaneioTransfer.getItens()) {
            // Every item gets an entry, even one whose volume has no balance rows, in which case
            // its list stays empty.
            vinculos.put(item, new ArrayList<MovimentacaoProdutoItem>());

            ConsultaSaldoVolumeFilter filter = new ConsultaSaldoVolumeFilter();
            filter.setVolume(item.getVolume());
            // The query is scoped to this item's volume, with an empty batch-id set.
            filter.setIdsBatch(new HashSet<>());

            LocalizacaoEstoque localizacaoEstoqueOrigem = recebimentoRomaneioTransfer.getLocalizacaoEstoqueOrigem();
            // When isAnalitica is true, the transfer's origin is used as it is. Otherwise
            // localizacaoEstoqueBO resolves a location from the item's volume, the company and the
            // transfer date, so different items can end up with different origins.
            if (recebimentoRomaneioTransfer.getLocalizacaoEstoqueOrigem().isAnalitica()) {
                localizacaoEstoqueOrigem = recebimentoRomaneioTransfer.getLocalizacaoEstoqueOrigem();
            } else {
                localizacaoEstoqueOrigem = localizacaoEstoqueBO.getFromVolume(
                        item.getVolume(),
                        recebimentoRomaneioTransfer.getEmpresa(),
                        recebimentoRomaneioTransfer.getDtRecebimentoRomaneioTransfer()
                );
            }

            filter.setLocalizacaoEstoqueOrigem(localizacaoEstoqueOrigem);
            // The company filter comes from the resolved location, not from the transfer.
            filter.setEmpresa(localizacaoEstoqueOrigem.getEmpresa());
            // Balances are read as of today in the JVM's default time zone, not as of the transfer
            // date used for the location lookup.
            filter.setDtSaldo(new LocalDate());

            // Example: a volume with two balance rows at the origin yields two movement items, one
            // per row; zero rows yield none for that item.
            List<SaldoVolumeBatchDTO> result = saldoProdutoDAO.getSaldosVolumes(filter);

            for (SaldoVolumeBatchDTO saldo : result) {
                MovimentacaoProdutoItem movimentacaoItem = new MovimentacaoProdutoItem();

                // The balance row's volume batch is both entrada and saida, so only the location
                // changes, from the resolved origin to the transfer's destino.
                movimentacaoItem.setBatchEntrada(saldo.getVolumeBatch());
                movimentacaoItem.setBatchSaida(saldo.getVolumeBatch());

                movimentacaoItem.setOperacaoEstoqueEntrada(recebimentoRomaneioTransfer.getOperacaoEstoqueEntrada());
                movimentacaoItem.setOperacaoEstoqueSaida(recebimentoRomaneioTransfer.getOperacaoEstoqueSaida());
                movimentacaoItem.setLocalizacaoEstoqueEntrada(recebimentoRomaneioTransfer.getLocalizacaoEstoqueDestino());
                movimentacaoItem.setLocalizacaoEstoqueSaida(localizacaoEstoqueOrigem);
                // The user stamp comes from the source item, not the transfer header.
                movimentacaoItem.setUsuarioStamp(item.getUsuarioStamp());

                // Quantities are mirrored. Example: qtPrincipal 8 and qtGerencial 2 give 8 in and
                // 8 out, plus 2 in and 2 out on the gerencial fields.
                movimentacaoItem.setQuantidadeEntrada(saldo.getQtPrincipal());
                movimentacaoItem.setQuantidadeSaida(saldo.getQtPrincipal());
                movimentacaoItem.setQuantidadeEntradaGerencial(saldo.getQtGerencial());
                movimentacaoItem.setQuantidadeSaidaGerencial(saldo.getQtGerencial());
                movimentacaoItem.setMovimentacaoProduto(movimentacaoProduto);

                movimentacoesItens.add(movimentacaoItem);

                vinculos.get(item).add(movimentacaoItem);
            }
        }

        // HashMap iteration order is unspecified, so source items are linked in an order that need
        // not follow getItens. Within one item, movements are added in the order they were
        // created.
        for (Map.Entry<RecebimentoTransferItem, List<MovimentacaoProdutoItem>> entry : vinculos.entrySet()) {
            for (MovimentacaoProdutoItem movimentacaoProdutoItem : entry.getValue()) {
                entry.getKey().addMovimento(movimentacaoProdutoItem);
            }
        }

        return movimentacoesItens;
    }

}
