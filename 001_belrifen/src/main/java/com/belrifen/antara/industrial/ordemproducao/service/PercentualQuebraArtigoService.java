/*
 * Keeps monthly percentage records (PercentualQuebraArtigo) keyed by article, colour and
 * thickness. save asks the DAO whether a record for that combination already exists in the period,
 * throws if so, and otherwise persists. copyAllFromMonth clones the records the DAO selects into a
 * destination period, one at a time through save. atualizarPercentualQuebraArtigo finds or creates
 * the record for a package measurement's month, sets peQuebra to the month's average measurement
 * and saves it. Every write goes through save, so the duplicate check runs on each path.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.medicao.bo.MedicaoPacoteBO;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.industrial.ordemproducao.dao.PercentualQuebraArtigoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.PercentualQuebraArtigo;
import com.belrifen.antara.industrial.ordemproducao.domain.PercentualQuebraArtigoCopyDTO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class PercentualQuebraArtigoService {

    @Resource(name = "percentualQuebraArtigoDAOImpl")
    private PercentualQuebraArtigoDAO percentualQuebraArtigoDAO;


    @Resource(name = "MedicaoPacoteBO")
    private MedicaoPacoteBO medicaoPacoteBO;


    @AntaraTransactional
    public void save(PercentualQuebraArtigo bean) {
        // validate runs before the DAO save in the same transaction, so a duplicate throws
        // BusinessRuntimeInternationalizedException before anything is written for this bean.
        this.validate(bean);
        this.percentualQuebraArtigoDAO.save(bean);
    }

    private void validate(PercentualQuebraArtigo bean) {
        // Whether a duplicate exists is decided by the DAO from the whole bean.
        boolean existsArtigoNoPeriodo = this.percentualQuebraArtigoDAO.existsArtigoCorEspessuraNoPeriodo(bean);

        if(existsArtigoNoPeriodo) {
            // The message shows the period as a short date, then the article, colour and
            // thickness, each on its own line, so the bean's period, artigo, cor and espessura
            // must be non-null here.
            I18nMessage message = I18nMessage.create();
            message.concatI18n("MSG_REGISTRO_JA_EXISTENTE").concat("\n");
            message.concatI18n("PERIODO").concat(": ").concat(DateTimeFormat.shortDate().print(bean.getPeriodo())).concat("\n");
            message.concatI18n("ARTIGO").concat(": ").concat(bean.getArtigo().toFormattedString()).concat("\n");
            message.concatI18n("COR").concat(": ").concat(bean.getCor().toFormattedString()).concat("\n");
            message.concatI18n("ESPESSURA").concat(": ").concat(bean.getEspessura().toFormattedString());
            throw new BusinessRuntimeInternationalizedException(message);
        }

    }

    @AntaraTransactional
    public void copyAllFromMonth(PercentualQuebraArtigoCopyDTO dto) {
        // The DAO picks the source records from the dto, and all copies share this one
        // transaction.
        List<PercentualQuebraArtigo> resultsFromMonth  = this.percentualQuebraArtigoDAO.getRegistrosToCopy(dto);

        this.copyAll(resultsFromMonth, dto);
    }

    private void copyAll(List<PercentualQuebraArtigo> resultsFromMonth, PercentualQuebraArtigoCopyDTO dto) {
        // A null or empty source list copies nothing.
        if(CollectionsUtil.isNotEmpty(resultsFromMonth)) {
            for (PercentualQuebraArtigo percentualQuebraArtigo : resultsFromMonth) {
                PercentualQuebraArtigo percentualQuebraArtigoNew = new PercentualQuebraArtigo();
                // After the copy, the id and data stamp are cleared so that save treats the clone
                // as a new record and not as the source. The clone then gets the dto's user and
                // the destination period.
                BeanUtils.copy(percentualQuebraArtigo, percentualQuebraArtigoNew);
                percentualQuebraArtigoNew.setIdPercentualQuebraArtigo(null);
                percentualQuebraArtigoNew.setDataStamp(null);
                percentualQuebraArtigoNew.setUsuarioStamp(dto.getUsuarioStamp());
                percentualQuebraArtigoNew.setPeriodo(dto.getDtDestino());
                // Each clone is validated on its own, so a combination that already exists in the
                // destination period throws and stops the loop at that record.
                save(percentualQuebraArtigoNew);
            }
        }
    }

    /**
     * gravar ou atualizar o percentual quebra artigo com base na medicao pacote informada.
     *
     */
    public void atualizarPercentualQuebraArtigo(MedicaoPacote medicaoPacote) {

        Empresa empresa = medicaoPacote.getEmpresa();
        LocalDate dt = medicaoPacote.getDtMedicao();

        Produto produto = medicaoPacote.getProduto();
        // The month is bounded by its first and last day: a measurement on the 15th of a 30-day
        // month gives the 1st to the 30th.
        LocalDate dtInicial = DateUtils.getPrimeiroDiaMes(dt);
        LocalDate dtFinal = DateUtils.getUltimoDiaMes(dt);
        UnidadeMedida unidadeMedida = medicaoPacote.getUnidadeMedidaGer();


        // A product lacking an article, colour or thickness is skipped without error, because the
        // record is keyed by all three.
        DetalheCaracteristica artigo = produto.getArtigo();
        if (artigo == null) {
            return;
        }
        DetalheCaracteristica cor = produto.getCor();
        if (cor == null) {
            return;
        }
        DetalheCaracteristica espessura = produto.getEspessura();
        if (espessura == null) {
            return;
        }
        /**
         * busca percentual
         */
        PercentualQuebraArtigo percentualQuebraArtigo =
                this.percentualQuebraArtigoDAO.getPercentualByArtigoCorEspessura(
                        dtInicial,
                        unidadeMedida.getIdUnidadeMedida(),
                        artigo.getIdDetalheCaracteristica(),
                        cor.getIdDetalheCaracteristica(),
                        espessura.getIdDetalheCaracteristica()
                );

        // A new record gets the first day of the month as its period, so later lookups by
        // dtInicial find it.
        if (percentualQuebraArtigo == null) {
            percentualQuebraArtigo = new PercentualQuebraArtigo();
            percentualQuebraArtigo.setArtigo(artigo);
            percentualQuebraArtigo.setCor(cor);
            percentualQuebraArtigo.setEspessura(espessura);
            percentualQuebraArtigo.setEmpresa(empresa);
            percentualQuebraArtigo.setUnidadeMedida(unidadeMedida);
            percentualQuebraArtigo.setPeriodo(dtInicial);
        }

        // The average covers the whole month for the company and the three characteristics, and it
        // replaces any earlier peQuebra before save runs its duplicate check.
        Double media = this.medicaoPacoteBO.getMedicaoMedia(empresa, dtInicial, dtFinal, artigo, cor, espessura);
        percentualQuebraArtigo.setPeQuebra(media);
        this.save(percentualQuebraArtigo);

    }

}
