/*
 * Gathers label data for measured goods from two sources, package measurements and
 * measuring-machine pallets, through one DAO, and marks those labels printed. findByFilter and
 * findToPrint each query the package source first and the pallet source second and append both
 * into one new list, so package rows always come before pallet rows. findToPrint then loads each
 * label's hides with one more DAO query per label. The two atualiza methods set the printed status
 * on both sources, one by selected ids and one by measuring-machine codes.
 */
package com.belrifen.antara.industrial.medicao.report.domain;

import com.belrifen.antara.industrial.medicao.report.dao.ImpressaoEtiquetasMedicaoDAO;
import com.belrifen.antara.industrial.medicao.report.dto.ImpressaoEtiquetaSelecaoMedicaoFilter;
import com.belrifen.antara.industrial.medicao.report.dto.ImpressaoEtiquetasMedicaoFilter;
import com.belrifen.antara.industrial.medicao.report.dto.ImpressaoEtiquetasMedicaoResult;
import com.belrifen.antara.materiais.estoque.domain.EtiquetaMedicaoPeleView;
import com.belrifen.antara.materiais.estoque.domain.EtiquetasMedicaoView;
import com.belrifen.antara.report.Printer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;

@AntaraService
public class ImpressaoEtiquetasMedicaoService {


    @Resource
    private ImpressaoEtiquetasMedicaoDAO impressaoEtiquetasMedicaoDAO;


    private static Logger logger = Logger.getLogger(ImpressaoEtiquetasMedicaoService.class);

    /**
     * The same filter goes unchanged to both queries, and the two lists are joined in that order.
     * If both queries come back empty, the result is an empty list, not null.
     */
    public List<ImpressaoEtiquetasMedicaoResult> findByFilter(ImpressaoEtiquetasMedicaoFilter filter) {


        List<ImpressaoEtiquetasMedicaoResult> result = new ArrayList<>();

        // -> <MEDICAO_PACOTE>
        List<ImpressaoEtiquetasMedicaoResult> resultFromMedicaoPacote = this.impressaoEtiquetasMedicaoDAO.queryFromMedicaoPacote(filter);
        result.addAll(resultFromMedicaoPacote);

        // -> <PALLET_MEDIDORA>
        List<ImpressaoEtiquetasMedicaoResult> resultFromPalletMedidora = this.impressaoEtiquetasMedicaoDAO.queryFromPalletMedidora(filter);
        result.addAll(resultFromPalletMedidora);

        return result;
    }


    /**
     * Passes null as the selection filter, so both label queries run with only the main filter.
     * What a null selection means is decided inside the DAO queries.
     */
    public List<EtiquetasMedicaoView> findToPrint(ImpressaoEtiquetasMedicaoFilter filter) {

        return findToPrint(filter, null);
    }


    public List<EtiquetasMedicaoView> findToPrint(ImpressaoEtiquetasMedicaoFilter filter, ImpressaoEtiquetaSelecaoMedicaoFilter selecaoFilter) {

        List<EtiquetasMedicaoView> result = new ArrayList<>();

        // -> <MEDICAO_PACOTE>
        List<EtiquetasMedicaoView> etiquetasFromMedicaoPacote = getEtiquetasFromMedicaoPacote(filter, selecaoFilter);
        result.addAll(etiquetasFromMedicaoPacote);


        // -> <PALLET_MEDIDORA>
        List<EtiquetasMedicaoView> etiquetasFromPalletMedidora = getEtiquetasFromPalletMedidora(filter, selecaoFilter);
        result.addAll(etiquetasFromPalletMedidora);

        return result;
    }


    /**
     * Changes the queried views in place, and each view gets its hides keyed on
     * getIdMedicaoPacote. For example, three labels cost four DAO calls: one for the labels and
     * one for each label's hides.
     */
    private List<EtiquetasMedicaoView> getEtiquetasFromMedicaoPacote(ImpressaoEtiquetasMedicaoFilter filter, ImpressaoEtiquetaSelecaoMedicaoFilter selecaoFilter) {

        List<EtiquetasMedicaoView> result = this.impressaoEtiquetasMedicaoDAO.queryEtiquetasFromMedicaoPacote(filter, selecaoFilter);

        for (EtiquetasMedicaoView view : result) {

            List<EtiquetaMedicaoPeleView> hides = this.impressaoEtiquetasMedicaoDAO.queryPelesFromMedicaoPacote(view.getIdMedicaoPacote());
            view.setPeles(hides);
        }

        return result;

    }


    /**
     * Works like the package method, but it keys on getIdPalletMedidora and stores hides through
     * setDadosPeles, not setPeles. Keep the two setters distinct if either method changes.
     */
    private List<EtiquetasMedicaoView> getEtiquetasFromPalletMedidora(ImpressaoEtiquetasMedicaoFilter filter, ImpressaoEtiquetaSelecaoMedicaoFilter selecaoFilter) {

        List<EtiquetasMedicaoView> result = this.impressaoEtiquetasMedicaoDAO.queryEtiquetasFromPalletMedidora(filter, selecaoFilter);

        for (EtiquetasMedicaoView view : result) {

            List<EtiquetaMedicaoPeleView> hides = this.impressaoEtiquetasMedicaoDAO.queryPelesFromPalletMedidora(view.getIdPalletMedidora());
            view.setDadosPeles(hides);
        }

        return result;
    }


    public List<Printer> getPrinters(Integer cdEmpresa, String cdPrograma) {

        return this.impressaoEtiquetasMedicaoDAO.queryPrinters(cdEmpresa, cdPrograma);
    }


    /**
     * Logs the whole selection through toString, then updates package ids before pallet ids. Both
     * update calls always run, even when the selection holds ids for only one source.
     */
    public void atualizaParaImpresso(ImpressaoEtiquetaSelecaoMedicaoFilter filter) {

        logger.info("atualizaParaImpresso -> " + filter.toString());
        this.impressaoEtiquetasMedicaoDAO.updateSituacaoImpressoMedicaoPacote(filter.getIdsMedicoesPacotes());
        this.impressaoEtiquetasMedicaoDAO.updateSituacaoImpressoPalletMedidora(filter.getIdsPalletsMedidoras());
    }

    @AntaraTransactional
    public void atualizaParaImpressoPorMedidora(String hostName, ImpressaoEtiquetasMedicaoFilter bean) {

        logger.info("atualizaParaImpressoPorMedidora - Medidora -> " + bean.getCdsMedidoras() + " Host -> " + hostName);

        this.impressaoEtiquetasMedicaoDAO.updateSituacaoImpressoMedicaoPacoteByMedidora(bean.getCdsMedidoras());
        this.impressaoEtiquetasMedicaoDAO.updateSituacaoImpressoPalletMedidoraByMedidora(bean.getCdsMedidoras());
    }
}
