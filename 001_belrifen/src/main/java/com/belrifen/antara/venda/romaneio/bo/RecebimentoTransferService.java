/*
 * Executes and cancels the receipt of a transfer romaneio, each inside its own transaction and
 * exposed as an integration point. executeRecebimento validates the receipt and records the
 * romaneio's previous status. It then saves the receipt with its stock movements and creates
 * customs records when the deposit requires them. Last, it marks the romaneio as received ("9")
 * once the DAO reports all its volumes verified. executeCancelamentoRecebimento restores that
 * stored status, marks the receipt cancelled and has the DAO cancel its stock movements.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.consumo.cliente.PesoVolumeService;
import com.belrifen.antara.industrial.consumo.domain.PesoVolume;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.comprascouro.bo.ParametroCompraCouroBO;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.venda.romaneio.dao.RecebimentoTransferDAO;
import com.belrifen.antara.venda.romaneio.domain.Customs;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoRomaneioTransfer;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.dto.RecebimentoTransferItem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class RecebimentoTransferService {

    @Resource
    protected RecebimentoTransferDAO recebimentoTransferDAO;

    @Resource
    protected LocalizacaoEstoqueBO localizacaoEstoqueBO;

    @Resource
    protected PesoVolumeService pesoVolumeServiceImpl;

    @Resource
    protected VolumeBO volumeBO;

    @Resource
    protected DaoManager dao;

    @Resource
    private RomaneioBO romaneioBO;
    @Resource
    private ParametroCompraCouroBO parametroCompraCouroBO;
    @Resource
    private ParametroRomaneioBO parametroRomaneioBO;

    @AntaraTransactional
    @IntegrationPoint(value = "RecebimentoTransferService", methodAlias = "executeRecebimento")
    public RecebimentoRomaneioTransfer executeRecebimento(RecebimentoRomaneioTransfer recebimentoRomaneioTransfer) {
        // A new validator is built per call from the injected BOs. Any rule it breaks throws
        // before anything is saved.
        RecebimentoRomaneioTransferValidator recebimentoRomaneioTransferValidator = new RecebimentoRomaneioTransferValidator(romaneioBO, parametroCompraCouroBO, parametroRomaneioBO);
        recebimentoRomaneioTransferValidator.validate(recebimentoRomaneioTransfer);

        if (recebimentoRomaneioTransfer.getRomaneio() != null) {
            // The status is stored before any change so that cancellation can later restore it.
            recebimentoRomaneioTransfer.setDmSituacaoAnteriorRomaneio(recebimentoRomaneioTransfer.getRomaneio().getDmSituacao());
        }
        this.recebimentoTransferDAO.saveAndInsertMovimentosEstoque(recebimentoRomaneioTransfer);

        if (recebimentoRomaneioTransfer.getDeposito() != null && SimNao.SIM.equals(recebimentoRomaneioTransfer.getDeposito().getDmRegistroCustoms())) {
            // One Customs record per receipt item, saved in one call after the receipt itself.
            List<Customs> registrosCustoms = criaRegistrosCustoms(recebimentoRomaneioTransfer);
            this.recebimentoTransferDAO.saveRegistrosCustoms(registrosCustoms);
        }

        // Runs after the receipt is saved so that the volume check sees this receipt's items.
        alteraRomaneioParaRecebido(recebimentoRomaneioTransfer);

        return recebimentoRomaneioTransfer;
    }

    private void alteraRomaneioParaRecebido(RecebimentoRomaneioTransfer recebimentoRomaneioTransfer) {
        Romaneio romaneio = recebimentoRomaneioTransfer.getRomaneio();

        if (romaneio != null) {
            // Flushes pending changes so the DAO query counting verified volumes includes the rows
            // just written.
            this.dao.flush();

            // For a partial receipt the romaneio keeps its current status, and only a later
            // receipt that completes the volumes moves it to "9".
            if (this.recebimentoTransferDAO.romaneioPossuiTodosVolumesVerificados(romaneio)) {
                recebimentoRomaneioTransfer.setDmSituacaoAnteriorRomaneio(romaneio.getDmSituacao());

                romaneio.setDmSituacao("9");
                this.dao.save(recebimentoRomaneioTransfer);
                this.dao.save(romaneio);
            }
        }
    }

    private boolean exigeNrCustoms(RecebimentoRomaneioTransfer bean) {
        return bean.getDeposito() != null && SimNao.SIM.equals(bean.getDeposito().getDmRegistroCustoms());
    }

    private List<Customs> criaRegistrosCustoms(RecebimentoRomaneioTransfer recebimentoRomaneioTransfer) {
        List<Customs> result = new ArrayList<>();

        List<RecebimentoTransferItem> itens = recebimentoRomaneioTransfer.getItens();
        for (RecebimentoTransferItem item : itens) {
            Customs customs = new Customs();
            customs.setUsuarioStamp(item.getUsuarioStamp());
            customs.setVolume(item.getVolume());
            customs.setProduto(item.getProduto());
            customs.setArea(item.getQtGerencial());
            customs.setContainerNumber(recebimentoRomaneioTransfer.getContainerNumber());
            // intValue drops any fraction of the item quantity.
            customs.setPecas(item.getQtItem().intValue());
            customs.setLocalizacaoEstoqueEntrada(recebimentoRomaneioTransfer.getLocalizacaoEstoqueDestino());
            customs.setDeposito(recebimentoRomaneioTransfer.getDeposito());
            customs.setPosicaoDeposito(item.getPosicaoDeposito());

            // Weight is set only when the volume has a PesoVolume, and then it is the gross
            // weight.
            PesoVolume pesoVolume = this.volumeBO.findPesoVolumeByVolume(item.getVolume());
            if (pesoVolume != null) {
                customs.setPeso(pesoVolume.getPesoBruto());
            }

            customs.setNrInvoice(recebimentoRomaneioTransfer.getNrInvoice());
            customs.setNrCustom(recebimentoRomaneioTransfer.getNrCustom());
            customs.setPrefixoCustom(recebimentoRomaneioTransfer.getPrefixoCustom());
            customs.setDtRecebimento(recebimentoRomaneioTransfer.getDtRecebimentoRomaneioTransfer());
            customs.setContainerNumber(recebimentoRomaneioTransfer.getContainerNumber());

            // Records created here are always entries.
            customs.setDmEntradaSaida(EntradaSaida.ENTRADA);

            result.add(customs);
        }

        return result;
    }

    @AntaraTransactional
    @IntegrationPoint(value = "RecebimentoTransferService", methodAlias = "executeCancelamentoRecebimento")
    public void executeCancelamentoRecebimento(RecebimentoRomaneioTransfer recebimentoRomaneioTransfer) {
        if (recebimentoRomaneioTransfer.getRomaneio() != null) {
            // Puts back the status stored when the receipt was executed, which undoes a move to
            // "9".
            recebimentoRomaneioTransfer.getRomaneio().setDmSituacao(recebimentoRomaneioTransfer.getDmSituacaoAnteriorRomaneio());
        }

        // Set before the DAO call so the receipt is saved already marked as cancelled.
        recebimentoRomaneioTransfer.setDmSituacao(NormalCancelado.CANCELADO);

        this.recebimentoTransferDAO.saveAndCancelMovimentosEstoque(recebimentoRomaneioTransfer);
    }

    public boolean existeRecebimentoNaoCanceladoRomaneio(final Integer idRomaneio) {
        // True whenever the DAO returns a receipt for the given romaneio id.
        return this.recebimentoTransferDAO.getRecebimentoForRomaneio(idRomaneio) != null;
    }
}
