/*
 * Records the weight of a by-product volume and turns its classification item into a by-product
 * lot. A screen first gets a prefilled view, either from a classification item id or by reading a
 * volume barcode, and then saves the weighed view. save reloads the item, refuses one that is
 * already EFETIVADO, creates and saves the lot, marks the item EFETIVADO linked to that lot, and
 * stores the weight record, in that order.
 */
package com.belrifen.antara.industrial.consumo.service;

import com.belrifen.antara.classificacao.subproduto.domain.ClassificacaoSubprodutoItem;
import com.belrifen.antara.enums.StatusClassificacaoSubproduto;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.consumo.dao.PesoVolumeSubprodutoDAO;
import com.belrifen.antara.industrial.consumo.domain.PesoVolumeLoteSubProdutoBuilder;
import com.belrifen.antara.industrial.consumo.domain.PesoVolumeSubprodutoQueryView;
import com.belrifen.antara.industrial.consumo.domain.PesoVolumeSubprodutoView;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBarcodeReader;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.bo.LoteSubProdutoFacade;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ClassificacaoSubprodutoItemServiceImpl;
import com.belrifen.antara.industrial.ordemproducao.domain.LoteSubProduto;
import com.belrifen.antara.industrial.ordemproducao.service.ClassificacaoSubprodutoPesoVolumeService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class PesoVolumeSubprodutoService {

    @Resource
    private PesoVolumeSubprodutoDAO pesoVolumeSubprodutoDAO;

    @Resource(name = "loteSubProdutoFacadeImpl")
    private LoteSubProdutoFacade loteSubProdutoFacade;

    @Resource
    private ParametroIndustrialBO parametroIndustrialBO;

    @Resource
    private ClassificacaoSubprodutoItemServiceImpl classificacaoSubprodutoItemService;

    @Resource
    private ClassificacaoSubprodutoPesoVolumeService classificacaoSubprodutoPesoVolumeService;

    @Resource
    private VolumeBarcodeReader barcodeReader;

    public List<PesoVolumeSubprodutoQueryView> query(PesoVolumeSubprodutoView bean) {
        return pesoVolumeSubprodutoDAO.query(bean);
    }

    @AntaraTransactional
    public void save(PesoVolumeSubprodutoView bean) {
        // The item is reloaded by id and replaces the one in the bean, so the status check and the
        // later saves work on the stored state rather than on what the screen sent.
        ClassificacaoSubprodutoItem classificacaoSubprodutoItemLoad = pesoVolumeSubprodutoDAO.loadClassificacaoSubprodutoItem(bean.getClassSubprodutoItem().getIdClassificacaoSubprodutoItem());
        bean.setClassSubprodutoItem(classificacaoSubprodutoItemLoad);
        
        validarPalletJaConfirmado(classificacaoSubprodutoItemLoad);

        //Gerar Lote subproduto
        LoteSubProduto loteSubProduto = PesoVolumeLoteSubProdutoBuilder.build(bean);
        // The lot is saved first and then passed to saveEfetivado, which links it to the
        // classification item.
        loteSubProdutoFacade.save(loteSubProduto);
        
        //Atualizar Item da classificação para EFETIVADO vinculando o lote subproduto criado e salvar
        classificacaoSubprodutoItemService.saveEfetivado(classificacaoSubprodutoItemLoad, loteSubProduto);

        //Inserir registro do peso volume Subproduto
        classificacaoSubprodutoPesoVolumeService.savePesoVolume(bean);
    }

    private void validarPalletJaConfirmado(ClassificacaoSubprodutoItem classificacaoSubprodutoItem) {
        // Stops the same volume from being weighed twice: an item already EFETIVADO aborts save
        // before any lot is built.
        if(classificacaoSubprodutoItem.getSituacao() == StatusClassificacaoSubproduto.EFETIVADO){
            throw new BusinessRuleException("ESTE_VOLUME_JA_FOI_EFETIVADO", true);
        }
    }

    /**
     * Both weights start at zero, and the tare comes from the packaging weight of the generated
     * volume; it stays unset when the item has no volume. The weighing date defaults to today.
     */
    public PesoVolumeSubprodutoView newPesoVolumeSubprodutoView(Integer idClassificacaoSubprodutoItem) {
        ClassificacaoSubprodutoItem classSubprodutoItem =  pesoVolumeSubprodutoDAO.loadClassificacaoSubprodutoItem(idClassificacaoSubprodutoItem);

        PesoVolumeSubprodutoView pesoVolumeSubprodutoView = new PesoVolumeSubprodutoView();
        pesoVolumeSubprodutoView.setClassSubprodutoItem(classSubprodutoItem);
        pesoVolumeSubprodutoView.setProduto(classSubprodutoItem.getModeloClassificacaoSubprodutoItem().getProduto());
        pesoVolumeSubprodutoView.setVolume(classSubprodutoItem.getVolumeGerado());
        pesoVolumeSubprodutoView.setPesoBruto(0D);
        pesoVolumeSubprodutoView.setPesoLiquido(0D);

        if(classSubprodutoItem.getVolumeGerado() != null)
            pesoVolumeSubprodutoView.setPesoTara(classSubprodutoItem.getVolumeGerado().getEmbalagem().getVlPeso());

        pesoVolumeSubprodutoView.setDtPesagem(new LocalDate());

        return pesoVolumeSubprodutoView;
    }

    /**
     * Returns null when the barcode resolves to no volume; otherwise it looks up the
     * classification item id for that volume and builds the view the same way
     * newPesoVolumeSubprodutoView does.
     */
    public PesoVolumeSubprodutoView readBarcodeVolumeTacho(String barcode, Empresa empresa) {
        Volume volume = barcodeReader.readBarcodeVolumeTacho(barcode, empresa);

        if(volume == null)
            return null;

        return newPesoVolumeSubprodutoView(pesoVolumeSubprodutoDAO.pesquisaClassificacaoPeloVolume(volume));
    }

}
