/*
 * Supplies data for the classification label printing screen. queryVolumes turns the screen filter
 * into a BatchFilter and reduces the batch results to one view per volume. getVolumes builds
 * fuller views from volume balance rows, with origin, storage position, packaging, weights and
 * class, sorted by volume number. The printer methods ask PrinterBO whether the company has a
 * printer registered for a program, which decides between the custom tag and the default report.
 * The remaining methods pass straight through to the DAO or VolumeBO. Apart from the injected
 * collaborators, no state is kept between calls.
 */
package com.belrifen.antara.classificacao.service;

import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPelePreVolume;
import com.belrifen.antara.classificacao.report.ImpressaoEtiquetaClassificacaoAgrolatinaView;
import com.belrifen.antara.classificacao.report.ImpressaoEtiquetaClassificacaoFilter;
import com.belrifen.antara.classificacao.report.ImpressaoEtiquetaClassificacaoView;
import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.classificacao.domain.PelePreVolume;
import com.belrifen.antara.industrial.consumo.domain.PesoVolume;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.dao.BatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchFilter;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchParameterManager;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.report.Printer;
import com.belrifen.antara.report.PrinterBO;
import com.belrifen.antara.report.PrinterType;
import com.belrifen.antara.report.ReportType;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.report.ReportContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

/**
 * Service responsável por impressoes gerenciadas pela tela de geracao de etiquetas de classificacao
 */
@AntaraService
public class ImpressaoEtiquetasClassificacaoService {

    /**
     * The bean names pick specific implementations of these DAOs.
     */
    @Resource(name = "batchDAOImpl")
    private BatchDAO batchDAO;
    @Resource(name = "saldoProdutoDAOImpl")
    private SaldoProdutoDAO saldoProdutoDAO;
    @Resource
    private VolumeBO volumeBO;
    @Resource
    private PrinterBO printerBO;

    /**
     * retorna a lista de volumes cadastrados no sistema baseado nos filtros informados
     */
    public List<ImpressaoEtiquetaClassificacaoView> queryVolumes(ImpressaoEtiquetaClassificacaoFilter filter) {
        BatchFilter batchFilter = new BatchFilter(filter.getEmpresa(), new BatchParameterManager());

        // When one specific volume is asked for, the balance-only restriction is turned off so
        // that volume can be found regardless of balance.
        if (filter.getVolume() != null) {
            batchFilter.setOnlyBalance(false);
        }
        // By default the search spans batches of other companies and is limited to the VOLUME
        // batch type.
        batchFilter.setEnabledBatchsFromOtherCompanies(true);
        batchFilter.setBatchType(BatchType.VOLUME);


        batchFilter.setProduto(filter.getProduto());
        batchFilter.setLocalizacaoEstoque(filter.getLocalizacaoEstoque());
        batchFilter.setPosicaoDeposito(filter.getPosicaoDeposito());
        batchFilter.setDtCriacaoInicial(filter.getDtInicio());
        batchFilter.setDtCriacaoFinal(filter.getDtFim());
        // An explicit volume wins over the volume batch, and the volume batch is only used when
        // its type is VOLUME.
        if (filter.getVolume() != null) {
            batchFilter.setVolume(filter.getVolume());
        } else if (filter.getVolumeBatch() != null && BatchType.VOLUME.equals(filter.getVolumeBatch().getType())) {
            batchFilter.setVolume(filter.getVolumeBatch().getVolume());
        }

        // A lote expediente switches the searched batch type to LOTE_EXPEDIENTE. The loop below
        // still keeps only batches of type VOLUME.
        if (filter.getLoteExpediente() != null) {
            batchFilter.setBatchType(BatchType.LOTE_EXPEDIENTE);
            batchFilter.setExpediente(filter.getLoteExpediente().getExpediente());
        }

        batchFilter.setIdsOrdensProducoes(filter.getIdsOrdensProducoes());
        batchFilter.setNrsVolumes(filter.getNrsVolumes());
        batchFilter.setIdsVolumes(filter.getIdsVolumes());
        List<Batch> list = batchDAO.selectionQuery(batchFilter);
        List<ImpressaoEtiquetaClassificacaoView> result = new ArrayList<>();
        // Holds volume ids already added, so only the first batch returned for each volume, in DAO
        // order, produces a view.
        Set<Integer> idsVolumes = new HashSet<>();

        for (Batch batch : list) {
            if (BatchType.VOLUME.equals(batch.getType())) {
                // The type check just above is what this cast to VolumeBatch relies on.
                if (!idsVolumes.contains(((VolumeBatch) batch).getVolume().getIdVolume())) {
                    VolumeBatch volumeBatch = (VolumeBatch) batch;
                    ImpressaoEtiquetaClassificacaoView view = new ImpressaoEtiquetaClassificacaoView();
                    view.setVolume(volumeBatch.getVolume());
                    view.setDtVolume(batch.getDtCriacao());

                    Produto produto = batch.getProduto();

                    view.setCdProduto(produto.getCdProduto());
                    view.setNmProduto(produto.getNmProduto());
                    view.setTxObservacaoImpressao(volumeBatch.getVolume().getTxObservacaoImpressao());

                    DetalheCaracteristica dcClasse = produto.getDetalheCaracteristica(CaracteristicaEnum.CLASSE.getIdCaracteristica());
                    // A product without the CLASSE characteristic gets an empty class name here,
                    // whereas getVolumes uses null.
                    view.setNmClasse(dcClasse == null ? "" : dcClasse.getNmDetalheCaracteristica());

                    view.setBatch(batch);

                    result.add(view);
                    idsVolumes.add(volumeBatch.getVolume().getIdVolume());
                }
            }
        }

        return result;
    }

    /**
     * Builds one view per balance row, with no deduplication, filling quantities, units, position,
     * packaging, weights, class and origin.
     */
    public List<ImpressaoEtiquetaClassificacaoView> getVolumes(ConsultaSaldoVolumeFilter filter) {
        List<ImpressaoEtiquetaClassificacaoView> result = new ArrayList<>();

        List<SaldoVolumeBatchDTO> saldosVolumes = saldoProdutoDAO.getSaldosVolumes(filter);

        for (SaldoVolumeBatchDTO dto : saldosVolumes) {
            ImpressaoEtiquetaClassificacaoView view = new ImpressaoEtiquetaClassificacaoView();
            Volume volume = dto.getVolumeBatch().getVolume();
            view.setVolume(volume);
            view.setNrAnoVolume(volume.getNrAno());
            view.setQtPrincipal(dto.getQtPrincipal());
            view.setQtGerencial(dto.getQtGerencial());
            view.setCdEmpresa(dto.getVolumeBatch().getEmpresa().getCdEmpresa());
            Produto produto = dto.getProduto();
            view.setCdUnidadeMedida(produto.getUnidadeMedida().getCdUnidadeMedida());
            view.setCdUnidadeMedidaGer(produto.getUnidadeMedidaGerencial().getCdUnidadeMedida());
            view.setNmUnidadeEtiqueta(produto.getUnidadeMedida().getNmUnidadeEtiqueta());
            view.setNmUnidadeEtiquetaGer(produto.getUnidadeMedidaGerencial().getNmUnidadeEtiqueta());
            view.setCdProduto(dto.getProduto().getCdProduto());
            view.setTxObservacaoImpressao(volume.getTxObservacaoImpressao());
            view.setTxObservacao(volume.getTxObservacao());
            view.setNmProduto(dto.getProduto().getNmProduto());

            List<BatchRastreabilidade> list = dto.getVolumeBatch().getRastreabilidade();
            BatchRastreabilidade rast;
            if (CollectionsUtil.isNotEmpty(list)) {
                // Sorts the volume batch's own traceability list in place, ascending by
                // peLoteExpediente. The first element is then the entry with the lowest
                // percentage.
                Collections.sort(list, new Comparator<BatchRastreabilidade>() {
                    @Override
                    public int compare(BatchRastreabilidade bean1, BatchRastreabilidade bean2) {
                        return bean1.getPeLoteExpediente().compareTo(bean2.getPeLoteExpediente());
                    }
                });
                Iterator<BatchRastreabilidade> iterator = list.iterator();
                // Only that first traceability entry supplies the country and supplier.
                if (iterator.hasNext()) {
                    rast = iterator.next();
                    // Country and supplier come from the lote when it has them, and otherwise fall
                    // back to its expediente.
                    view.setNmPais(rast.getLoteExpediente().getPais() != null ? rast.getLoteExpediente().getPais().getNmPais() : rast.getLoteExpediente().getExpediente().getPais().getNmPais());
                    view.setNmFornecedor(rast.getLoteExpediente().getPessoaFornecedor() != null ? rast.getLoteExpediente().getPessoaFornecedor().getNmRazaoSocial() : rast.getLoteExpediente().getExpediente().getPessoaFornecedor().getNmRazaoSocial());

                }
            }

            PosicaoDeposito posicaoDeposito = volume.getPosicaoDeposito();
            if (posicaoDeposito != null) {
                view.setIdPosicaoDeposito(posicaoDeposito.getIdPosicaoDeposito());
                view.setCdPosicaoDeposito(posicaoDeposito.getCdPosicaoDeposito());
            }

            Embalagem embalagem = volume.getEmbalagem();

            if (embalagem != null) {
                view.setCdEmbalagem(embalagem.getCdEmbalagem());
            }

            // Weights need one VolumeBO lookup per row and stay unset when no PesoVolume exists.
            PesoVolume pesoVolume = volumeBO.findPesoVolumeByVolume(volume);

            if (pesoVolume != null) {
                view.setPesoBruto(pesoVolume.getPesoBruto());
                view.setPesoLiquido(pesoVolume.getPesoLiquido());
            }

            DetalheCaracteristica dcClasse = dto.getProduto().getDetalheCaracteristica(CaracteristicaEnum.CLASSE.getIdCaracteristica());
            // A product without the CLASSE characteristic leaves the class name null.
            view.setNmClasse(dcClasse == null ? null : dcClasse.getNmDetalheCaracteristica());

            result.add(view);
        }
        // The final order is ascending by volume number, regardless of the DAO's row order. Each
        // view's volume must have a non-null nrVolume for compareTo.
        Collections.sort(result, new Comparator<ImpressaoEtiquetaClassificacaoView>() {
            @Override
            public int compare(ImpressaoEtiquetaClassificacaoView impressao1, ImpressaoEtiquetaClassificacaoView impressao2) {
                return impressao1.getVolume().getNrVolume().compareTo(impressao2.getVolume().getNrVolume());
            }
        });
        return result;
    }

    /**
     * CUSTOM_TAG is chosen only when a printer is registered for this company code and program.
     * Otherwise DEFAULT is used.
     */
    public ReportType getReportType(Empresa empresa, String cdPrograma) {
        if (printerBO.existsPrinterFor(empresa.getCdEmpresa(), cdPrograma)) {
            return ReportType.CUSTOM_TAG;
        }
        return ReportType.DEFAULT;
    }

    public List<Printer> getPrinters(Empresa empresaLogada, String cdPrograma) {
        return printerBO.getPrintersFor(empresaLogada.getCdEmpresa(), cdPrograma);
    }

    /**
     * Same lookup as the overload above, narrowed to one printer type.
     */
    public List<Printer> getPrinters(Empresa empresaLogada, String cdPrograma, PrinterType printerType) {
        return printerBO.getPrintersFor(empresaLogada.getCdEmpresa(), cdPrograma, printerType);
    }

    /**
     * Returns the same check as getReportType, as a Boolean instead of a report type.
     */
    public Boolean verificaReportType(Empresa empresa, String cdPrograma) {
        if (printerBO.existsPrinterFor(empresa.getCdEmpresa(), cdPrograma)) {
            return true;
        }
        return false;
    }

    public List<ImpressaoEtiquetaClassificacaoAgrolatinaView> getVolumesEtiquetaAgrolatina(ReportContext context) {
        return saldoProdutoDAO.getSaldosVolumesAgrolatina(context);
    }

    public List<PelePreVolume> getPelesPreVolumeFrom(Volume volume) {
        return volumeBO.getPelesPreVolumeFrom(volume);
    }

    public List<ClassificacaoOPPelePreVolume> getClassificacaoOPPelesPreVolumeFrom(Volume volume) {
        return volumeBO.getClassificacaoOPPelesPreVolumeFrom(volume);
    }
}
