/*
 * Builds an EncerramentoOP for a measured production order from an EncerramentoOPMedicaoDTO and a
 * MedicaoDTO, and adds exactly one ItemEncerramentoOP that carries a newly created Batch. The
 * header is built first: quantities, stock operation and location, the order's stock balance read
 * through saldoProdutoDAO, and the opening batch read through batchDAO. The item is built second
 * because the type of its batch depends on the header's gerarVolume flag and opening batch. Both
 * DAOs are injected through setters and must be set before any build call. The final gerarVolume
 * decision is also written back into the DTO.
 */
package com.belrifen.antara.industrial.medicao.bo;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.medicao.dto.EncerramentoOPMedicaoDTO;
import com.belrifen.antara.industrial.medicao.dto.MedicaoDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.dao.BatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;

import org.joda.time.LocalDate;

public class EncerramentoOPMedicaoBuilder {

    private SaldoProdutoDAO saldoProdutoDAO;
    private BatchDAO batchDAO;

    /**
     * The header must be complete before the item is built, because criaBatch reads getGerarVolume
     * and getOrdemProducaoBatch from it; the returned header's item list holds exactly one item.
     */
    public EncerramentoOP buildEncerramento(EncerramentoOPMedicaoDTO opParaEncerrar, MedicaoDTO medicaoDTO) {
        final EncerramentoOP encerramentoOP = buildEncerramentoOP(opParaEncerrar, medicaoDTO);
        encerramentoOP.getItensEncerramentosOps().add(buildItensEncerramentos(encerramentoOP, opParaEncerrar, medicaoDTO));
        return encerramentoOP;
    }

    public void setSaldoProdutoDAO(SaldoProdutoDAO saldoProdutoDAO) {
        this.saldoProdutoDAO = saldoProdutoDAO;
    }

    public void setBatchDAO(BatchDAO batchDAO) {
        this.batchDAO = batchDAO;
    }

    private EncerramentoOP buildEncerramentoOP(EncerramentoOPMedicaoDTO opParaEncerrar, MedicaoDTO medicaoDTO) {
        final EncerramentoOP encerramentoOP = new EncerramentoOP();
        encerramentoOP.setClassificador(medicaoDTO.getClassificador());
        encerramentoOP.setDmSituacao(NormalCancelado.NORMAL);
        // Area per pele is qtGerencialPacotes divided by qtPelesPacotes at scale 10, for example
        // 250 / 100 gives 2.5.
        encerramentoOP.setQtAreaPele(calculaAreaPeleMedicao(opParaEncerrar));

        encerramentoOP.setQtSaldoOp(getQtSaldoOP(opParaEncerrar));

        encerramentoOP.setQtEncerramento(opParaEncerrar.getQtPelesPacotes().doubleValue());
        encerramentoOP.setOperacaoEstoque(opParaEncerrar.getOperacaoEstoqueSaida());
        encerramentoOP.setLocalizacaoEstoque(opParaEncerrar.getLocalizacaoEstoqueOrigem());
        encerramentoOP.setUsuarioStamp(opParaEncerrar.getUsuarioStamp());
        encerramentoOP.setEmpresa(opParaEncerrar.getOrdemProducao().getEmpresa());
        encerramentoOP.setParcialTotal(verificaEncerramentoParcialTotal(encerramentoOP));
        encerramentoOP.setItensEncerramentosOps(new ArrayList<ItemEncerramentoOP>());
        encerramentoOP.setDtEncerramento(new LocalDate());
        // The value stays zero unless a regularization movement is requested below, which
        // overwrites it with the regularization pele count.
        encerramentoOP.setQtRegularizacao(0.0);

        encerramentoOP.setOrdemProducaoBatch(buscaOrdemProducaoBatch(opParaEncerrar.getOrdemProducao()));
        // NAO is the default; when an OrdemProducao is present, the order type's own gerarVolume
        // replaces it.
        encerramentoOP.setGerarVolume(SimNao.NAO);
        if (opParaEncerrar.getOrdemProducao() != null) {
            encerramentoOP.setGerarVolume(opParaEncerrar.getOrdemProducao().getTipoOrdemProducao().gerarVolume());
        }

        if (opParaEncerrar.deveGerarMovimentoRegularizacao()) {
            encerramentoOP.setOperacaoEstoqueRegularizacao(opParaEncerrar.getOperacaoEstoqueRegularizacao());
            encerramentoOP.setLocalizacaoEstoqueRegularizacao(opParaEncerrar.getLocalizacaoEstoqueRegularizacao());
            encerramentoOP.setQtRegularizacao(opParaEncerrar.getQtPelesRegularizacao().doubleValue());
        }

        // The final flag is copied back to the DTO so that callers holding the DTO see the same
        // decision the header records.
        opParaEncerrar.setGerarVolume(encerramentoOP.getGerarVolume());
        return encerramentoOP;
    }

    private OrdemProducaoBatch buscaOrdemProducaoBatch(OrdemProducao ordemProducao) {
        return batchDAO.getOpOpeningBatch(ordemProducao);
    }

    /**
     * The result is TOTAL when the closed quantity reaches or exceeds the order's balance: closing
     * 100 against a balance of 100 gives TOTAL, and 80 against 100 gives PARCIAL.
     */
    private static ParcialTotal verificaEncerramentoParcialTotal(EncerramentoOP encerramentoOP) {
        return encerramentoOP.getQtEncerramento() >= encerramentoOP.getQtSaldoOp() ? ParcialTotal.TOTAL : ParcialTotal.PARCIAL;
    }

    private Double getQtSaldoOP(EncerramentoOPMedicaoDTO opParaEncerrar) {
        // The returned balance DTO is dereferenced directly, so the DAO must return a non-null
        // value for the order.
        SaldoProdutoDTO saldoOP = saldoProdutoDAO.buscaSaldoOp(opParaEncerrar.getOrdemProducao());
        return saldoOP.getQtEstoque();
    }

    private Double calculaAreaPeleMedicao(EncerramentoOPMedicaoDTO opParaEncerrar) {
        return DecimalUtil.dividir(opParaEncerrar.getQtGerencialPacotes(), opParaEncerrar.getQtPelesPacotes(), 10);
    }

    /**
     * The item records the same pele count as the header's qtEncerramento, but it uses the entrada
     * operation and the destination location, while the header uses the saida operation and the
     * origin location.
     */
    private ItemEncerramentoOP buildItensEncerramentos(EncerramentoOP encerramentoOP, EncerramentoOPMedicaoDTO opParaEncerrar, MedicaoDTO medicaoDTO) {
        final ItemEncerramentoOP itemEncerramentoOP = new ItemEncerramentoOP();
        itemEncerramentoOP.setEncerramentoOP(encerramentoOP);
        itemEncerramentoOP.setOperacaoEstoque(opParaEncerrar.getOperacaoEstoqueEntrada());
        itemEncerramentoOP.setLocalizacaoEstoqueDestino(opParaEncerrar.getLocalizacaoEstoqueDestino());
        itemEncerramentoOP.setQuantidade(opParaEncerrar.getQtPelesPacotes().doubleValue());
        itemEncerramentoOP.setQuantidadeGerencial(opParaEncerrar.getQtGerencialPacotes());
        itemEncerramentoOP.setUsuarioStamp(opParaEncerrar.getUsuarioStamp());
        itemEncerramentoOP.setVolumeDTO(opParaEncerrar.getVolumeDTO());
        // The batch is created last and receives the header, whose gerarVolume and opening batch
        // decide which Batch subtype is built.
        itemEncerramentoOP.setBatch(criaBatch(opParaEncerrar, medicaoDTO, encerramentoOP));

        return itemEncerramentoOP;
    }

    /**
     * When gerarVolume is SIM, this creates a VolumeBatch whose origin is the order's opening
     * batch; otherwise it creates an OrdemProducaoBatch bound to the order. Company, user, product
     * and dates are then set on whichever batch was chosen.
     */
    private Batch criaBatch(EncerramentoOPMedicaoDTO opParaEncerrar, MedicaoDTO medicaoDTO, EncerramentoOP encerramentoOP) {
        Batch batch = null;
        // A single date serves as both dtCriacao and nrAno, so the year always matches the
        // creation date.
        final LocalDate dtCriacao = new LocalDate();
        if (SimNao.SIM.equals(encerramentoOP.getGerarVolume())) {
            batch = criaVolumeBatch(opParaEncerrar, encerramentoOP);
        } else {
            batch = criaOpBatch(opParaEncerrar);
        }

        batch.setEmpresa(medicaoDTO.getEmpresa());
        batch.setUsuarioStamp(opParaEncerrar.getUsuarioStamp());
        batch.setProduto(opParaEncerrar.getProduto());
        batch.setDtCriacao(dtCriacao);
        batch.setNrAno(dtCriacao.getYear());

        return batch;
    }

    private VolumeBatch criaVolumeBatch(EncerramentoOPMedicaoDTO opParaEncerrar, EncerramentoOP encerramentoOP) {
        final VolumeBatch volumeBatch = new VolumeBatch();
        // The origin is the opening batch that buscaOrdemProducaoBatch stored on the header, which
        // is why the header must be built first.
        volumeBatch.setBatchOrigem(encerramentoOP.getOrdemProducaoBatch());
        return volumeBatch;
    }

    private OrdemProducaoBatch criaOpBatch(EncerramentoOPMedicaoDTO opParaEncerrar) {
        final OrdemProducaoBatch batch = new OrdemProducaoBatch();
        batch.setOrdemProducao(opParaEncerrar.getOrdemProducao());
        return batch;
    }

}
