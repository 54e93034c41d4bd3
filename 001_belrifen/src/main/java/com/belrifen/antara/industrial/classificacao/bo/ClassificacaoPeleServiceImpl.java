/*
 * Records and undoes the classification of single hides into pre-volumes during a classification
 * session. It also builds the screen state shown before the next hide, and turns closed
 * classification quantities into a month-by-row cross table for a report. Confirming and
 * discarding run in a transaction, validate the session before changing anything, and write start
 * and end log entries around their work. Most persistence goes through PreVolumeDAO, the
 * regularization service reports whether the volume still has unclassified balance, and
 * VolumePeleDAO loads a previously classified hide to fill suggestions. The report path keeps all
 * its working maps local to one call.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.classificacao.domain.ModeloClassificacaoDefeito;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.classificacao.report.ClassificacaoDiariaReportDAO;
import com.belrifen.antara.classificacao.report.ClassificacaoPeleTamanhoClasseCross;
import com.belrifen.antara.classificacao.report.ClassificacaoPeleTamanhoClasseDTO;
import com.belrifen.antara.classificacao.report.ClassificacaoPeleTamanhoClasseFilter;
import com.belrifen.antara.classificacao.report.ClassificacaoPeleTamanhoClasseRepView;
import com.belrifen.antara.enums.RelatorioComOuSemGraficoEnum;
import com.belrifen.antara.enums.TipoDetalheTamanhoClasseEnum;
import com.belrifen.antara.exceptions.ClassificacaoVolumeException;
import com.belrifen.antara.industrial.classificacao.dao.PreVolumeDAO;
import com.belrifen.antara.industrial.classificacao.domain.ClassificacaoVolume;
import com.belrifen.antara.industrial.classificacao.domain.PelePreVolume;
import com.belrifen.antara.industrial.classificacao.domain.PreVolume;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.industrial.classificacao.dto.OldPeleClassificadaView;
import com.belrifen.antara.industrial.classificacao.dto.PeleClassificadaDTO;
import com.belrifen.antara.industrial.classificacao.dto.PeleClassificadaView;
import com.belrifen.antara.industrial.expedicao.dao.VolumePeleDAO;
import com.belrifen.antara.industrial.expedicao.domain.VolumePele;
import com.belrifen.antara.industrial.expedicao.domain.VolumePeleDefeito;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class ClassificacaoPeleServiceImpl implements ClassificacaoPeleService {

    @Resource
    private PreVolumeTransformer preVolumeTransformer;

    @Resource(name = "preVolumeService")
    private PreVolumeServiceInterface preVolumeService;

    @Resource
    private RastreabilidadePelePreVolume rastreabilidadePelePreVolume;

    @Resource
    private PreVolumeDAO preVolumeDAO;

    @Resource
    private SessaoClassificacaoVolumeValidator sessaoClassificacaoVolumeValidator;

    /**
     * Answers whether the volume under classification still has unclassified balance;
     * confirmarPele uses the answer to flag a new hide as regularization.
     */
    @Resource(name = "classificacaoRegularizacaoVolumeServiceImpl")
    private ClassificacaoRegularizacaoVolumeService classificacaoRegularizacaoVolumeService;

    @Resource(name = "classificacaoDiariaReportDAOImpl")
    private ClassificacaoDiariaReportDAO classificacaoDiariaReportDAO;

    @Resource
    private VolumePeleDAO volumePeleDAO;

    /**
     * Used here only to flush pending deletes in descartarUltimaPele before the pre-volume is read
     * again.
     */
    @Resource
    private DaoManager dao;

    public void setDao(DaoManager dao) {
        this.dao = dao;
    }

    public void setRastreabilidadePelePreVolume(RastreabilidadePelePreVolume rastreabilidadePelePreVolume) {
        this.rastreabilidadePelePreVolume = rastreabilidadePelePreVolume;
    }

    public void setPreVolumeService(PreVolumeServiceInterface preVolumeService) {
        this.preVolumeService = preVolumeService;
    }

    public void setPreVolumeTransformer(PreVolumeTransformer preVolumeTransformer) {
        this.preVolumeTransformer = preVolumeTransformer;
    }

    public void setPreVolumeDAO(PreVolumeDAO preVolumeDAO) {
        this.preVolumeDAO = preVolumeDAO;
    }

    public void setSessaoClassificacaoVolumeValidator(SessaoClassificacaoVolumeValidator sessaoClassificacaoVolumeValidator) {
        this.sessaoClassificacaoVolumeValidator = sessaoClassificacaoVolumeValidator;
    }

    public void setClassificacaoRegularizacaoVolumeService(ClassificacaoRegularizacaoVolumeService classificacaoRegularizacaoVolumeService) {
        this.classificacaoRegularizacaoVolumeService = classificacaoRegularizacaoVolumeService;
    }

    @Override
    @AntaraTransactional
	public PelePreVolume confirmarPele(PeleClassificadaDTO peleClassificadaDTO) {
        SessaoClassificacaoVolume sessao = peleClassificadaDTO.getSessaoClassificacaoVolume();
        String nomeClassificacao = peleClassificadaDTO.getModeloClassificacaoProduto().getModeloClassificacaoItem().getNomeClassificacao();
        ClassificacaoVolumeLog.appendInfoInicial(sessao, "confirmar pele classificacao: " + nomeClassificacao);
        sessaoClassificacaoVolumeValidator.validate(sessao);
        PelePreVolume pelePreVolume = peleClassificadaDTO.toPelePreVolume();
        // The balance check uses the session carried by the new hide, not the session read from
        // the DTO above.
        if (volumeNaoPossuiMaisSaldo(pelePreVolume.getSessaoClassificacaoVolume())) {
            pelePreVolume.setRegularizacao(true);
        }
        rastreabilidadePelePreVolume.vincularBatchOrigem(pelePreVolume);
        PreVolume preVolume = preVolumeTransformer.transformFrom(peleClassificadaDTO);
        pelePreVolume.setPreVolume(preVolume);
        preVolumeService.vincularPeleToPreVolume(pelePreVolume, preVolume);
        ClassificacaoVolumeLog.appendInfoFinal(sessao, "confirmar pele classificacao: " + nomeClassificacao + " pele pre volume id: " + pelePreVolume.getIdPelePreVolume() + " pre volume id: " + preVolume.getIdPreVolume());
        return pelePreVolume;
    }

    /**
     * Negates volumeAindaPossuiSaldo for the session's volume id and session id, so true means
     * nothing of the volume is left to classify.
     */
    private boolean volumeNaoPossuiMaisSaldo(SessaoClassificacaoVolume sessao) {
        return !classificacaoRegularizacaoVolumeService.volumeAindaPossuiSaldo(
                sessao.getVolumeEmClassificacao().getIdVolume(), sessao.getIdSessaoClassificacaoVolume());
    }

    @Override
    @AntaraTransactional
    public void descartarUltimaPele(ClassificacaoVolume classificacaoVolume) {
        PelePreVolume peleDescartar = getUltimaPeleClassificada(classificacaoVolume);
        PreVolume preVolume = peleDescartar.getPreVolume();
        ClassificacaoVolumeLog.appendInfoInicial(classificacaoVolume, null, "descartar pele pre volume id: " + peleDescartar.getIdPelePreVolume());
        sessaoClassificacaoVolumeValidator.validate(peleDescartar.getSessaoClassificacaoVolume());
        // A hide that is already closed cannot be undone; the exception stops the discard before
        // any delete happens.
        if (peleDescartar.estaEncerrada()) {
            throw new ClassificacaoVolumeException(classificacaoVolume, null, "NAO_EH_POSSIVEL_ESTORNAR_PELE_JAH_CLASSIFICADA", true);
        }
        preVolumeDAO.delete(peleDescartar);
        // Flushing before the re-read makes the hide delete visible to the reload below, whose
        // hide list decides whether the pre-volume is deleted too.
        dao.flush();
        preVolume = preVolumeDAO.get(PreVolume.class, preVolume.getIdPreVolume());
        if (CollectionsUtil.isEmpty(preVolume.getPelesClassificadas())) {
            preVolumeDAO.delete(preVolume);
        }
        ClassificacaoVolumeLog.appendInfoFinal(classificacaoVolume, null, "descartar pele pre volume id: " + peleDescartar.getIdPelePreVolume());
    }

    @Override
    public PelePreVolume getUltimaPeleClassificada(ClassificacaoVolume classificacaoVolume) {
        PelePreVolume ultimaPeleClassificada = preVolumeDAO.getUltimaPeleClassificadaAberta(classificacaoVolume);
        return ultimaPeleClassificada;
    }

    @Override
    public PreVolume getPreVolumeDestino(ClassificacaoVolume classificacaoVolume, ModeloClassificacaoProduto modeloClassificacaoProduto) {
        return preVolumeDAO.getPreVolumeDestino(classificacaoVolume, modeloClassificacaoProduto);
    }

    @Override
    public Integer getQtPelesClassificadasNaSessao(SessaoClassificacaoVolume sessaoClassificacaoVolume) {
        Long qtPelesClassificadas = preVolumeDAO.getQtPelesClassificadasNaSessao(sessaoClassificacaoVolume);
        // A null count from the DAO is reported as zero, so getPeleJaClassificada can use the
        // result directly as a list index.
        return qtPelesClassificadas == null ? 0 : qtPelesClassificadas.intValue();
    }

    @Override
    public PeleClassificadaView getPeleClassificadaView(ClassificacaoVolume classificacaoVolume, SessaoClassificacaoVolume sessaoClassificacaoVolume) {
        PeleClassificadaView view = new PeleClassificadaView();
        view.setClassificacaoVolume(classificacaoVolume);
        view.setCdUnidadeMedidaGerencial(preVolumeDAO.getCdUnidadeMedidaGerencialDaClassificacao(classificacaoVolume));
        // Balances need both the volume and the session id; without them the balance fields of the
        // view are left unset.
        if(sessaoClassificacaoVolume != null && sessaoClassificacaoVolume.getVolumeEmClassificacao() != null && sessaoClassificacaoVolume.getIdSessaoClassificacaoVolume() != null) {
            Integer saldoNaoClasssificado = preVolumeDAO.getSaldoNaoClasssificado(
                    sessaoClassificacaoVolume.getVolumeEmClassificacao().getIdVolume(),
                    sessaoClassificacaoVolume.getIdSessaoClassificacaoVolume());
            // Negative balances are shown as zero, for example -3 becomes 0; the managerial
            // balance below is passed through without this clamp.
            view.setSaldoPelesRestantes(saldoNaoClasssificado < 0 ? 0 : saldoNaoClasssificado);

            Double saldoGerencialNaoClassificado = preVolumeDAO.getSaldoGerencialNaoClassificado(
                    sessaoClassificacaoVolume.getVolumeEmClassificacao().getIdVolume(),
                    sessaoClassificacaoVolume.getIdSessaoClassificacaoVolume());
            view.setSaldoPelesRestantesGer(saldoGerencialNaoClassificado);
        }
        // Fetched before the suggestion block and adjusted by
        // desabilitaPelesQueNaoMaisPoderaoSerCanceladas just before being set on the view.
        List<OldPeleClassificadaView> pelesAnteriores = preVolumeDAO.findUltimasPeles(classificacaoVolume.getIdClassificacaoVolume());
        if(sessaoClassificacaoVolume != null && sessaoClassificacaoVolume.getVolumeEmClassificacao() != null &&
                sessaoClassificacaoVolume.getVolumeEmClassificacao().foiClassificadoPorPeles()){
            // Null when the session has already classified as many hides as the volume holds, and
            // then no suggestion is filled in.
            VolumePele peleJaClassificada = getPeleJaClassificada(sessaoClassificacaoVolume);
            if (peleJaClassificada != null){
                Double tamanhoSugerido = peleJaClassificada.getQtArea();
                view.setQtArea(tamanhoSugerido);
                // Defects of the earlier hide are translated into the classification model's own
                // defect entries.
                updateDefeitosToView(peleJaClassificada, view, classificacaoVolume.getModeloClassificacao().getDefeitos());
                view.setDmPeleIncluida(peleJaClassificada.getDmPeleIncluida());
                view.setTxOrdemProducao(peleJaClassificada.getTxOrdemProducao());
                view.setTxOrdemProducaoOrigem(peleJaClassificada.getTxOrdemProducaoOrigem());
                view.setTxSubContratoOP(peleJaClassificada.getTxSubContratoOP());
                view.setVlEspessura(peleJaClassificada.getVlEspessura());
            }
        }
        desabilitaPelesQueNaoMaisPoderaoSerCanceladas(pelesAnteriores);
        view.setPelesAnteriores(pelesAnteriores);
        return view;
    }

    /**
     * For each defect recorded on the earlier hide, looks up the model defect whose characteristic
     * detail equals it and adds the lookup result to the view; a hide with no defects adds
     * nothing.
     */
    private void updateDefeitosToView(VolumePele peleJaClassificada, PeleClassificadaView view, List<ModeloClassificacaoDefeito> defeitos) {
        if (CollectionsUtil.isNotEmpty(peleJaClassificada.getDefeitos())){
            for (VolumePeleDefeito volumePeleDefeito : peleJaClassificada.getDefeitos()) {
                ModeloClassificacaoDefeito modeloClassificacaoDefeito = getModeloClassificacaoDefeitoByDefeito(defeitos, volumePeleDefeito.getDefeito());
                view.addDefeito(modeloClassificacaoDefeito);
            }
        }
    }
    /**
     * Linear search using equals on the characteristic detail; returns the first match, or null
     * when the list is empty or nothing matches.
     */
    private ModeloClassificacaoDefeito getModeloClassificacaoDefeitoByDefeito(List<ModeloClassificacaoDefeito> defeitos, DetalheCaracteristica defeito){
        if(CollectionsUtil.isEmpty(defeitos)){
            return null;
        }
        for (ModeloClassificacaoDefeito modeloClassificacaoDefeito: defeitos) {
            if (modeloClassificacaoDefeito.getDetalheCaracteristicaDefeito().equals(defeito)){
                return modeloClassificacaoDefeito;
            }
        }
        return null;
    }

    /**
     * Propagates the undoable flag forward in list order: once an entry is undoable, every entry
     * after it is set undoable too. Flags false, true, false become false, true, true; entries
     * before the first undoable one keep their value.
     */
    private void desabilitaPelesQueNaoMaisPoderaoSerCanceladas(List<OldPeleClassificadaView> pelesAnteriores) {
        boolean undoable = false;
        for (OldPeleClassificadaView oldPeleClassificadaView : pelesAnteriores) {
            if (oldPeleClassificadaView.isUndoable()) {
                undoable = true;
            }
            if (undoable) {
                oldPeleClassificadaView.setUndoable(true);
            }
        }
    }

    /**
     * Picks the volume hide whose position, counting from the highest sequence down, equals the
     * number of hides already classified in this session.
     */
    private VolumePele getPeleJaClassificada(SessaoClassificacaoVolume sessaoClassificacaoVolume) {
        Integer qtPelesClassificadasNaSessao = getQtPelesClassificadasNaSessao(sessaoClassificacaoVolume);
        List<VolumePele> peles = sessaoClassificacaoVolume.getVolumeEmClassificacao().getPelesNaoReclassificadas();
        // Sorts the list returned by the volume in place, descending by sequence.
        Collections.sort(peles, new Comparator<VolumePele>() {
            @Override
            public int compare(VolumePele o1, VolumePele o2) {
                return o2.getSequencia().compareTo(o1.getSequencia());
            }
        });
        VolumePele volumePele = null;
        // Se o tamanho da lista de peles do volume for maior que o numero de peles classificadas, retornará a pele classificada
        if (peles.size() > qtPelesClassificadasNaSessao) {
            // Example: sequences 1 to 5 sort as 5, 4, 3, 2, 1; with 2 hides classified the index
            // is 2 and the hide with sequence 3 is chosen. With 5 or more classified nothing is
            // returned.
            volumePele = peles.get(qtPelesClassificadasNaSessao);
            if(volumePele.getIdVolumePele() != null) {
                // Only a persisted hide is reloaded with its associations through the DAO; one
                // without id is returned as it sits in the list.
                volumePele = volumePeleDAO.getPeleVolumeInitialized(volumePele.getIdVolumePele());
            }
        }

        return volumePele;
    }

    @Override
    public List<ClassificacaoPeleTamanhoClasseRepView> getClassificaoPeleTamanhoClasseReportContext(
            ClassificacaoPeleTamanhoClasseFilter filter){
        // pt-BR month abbreviation with two-digit year; used only to parse column names back into
        // dates in the chart sort.
        final SimpleDateFormat sdf =  new SimpleDateFormat( "MMM/yy",new Locale( "pt", "BR" ));
        List<ClassificacaoPeleTamanhoClasseDTO> list =
                classificacaoDiariaReportDAO.classificacaoPeleTamanhoClasse(filter);
        Map<String, Double> mapTotal = new HashMap<String, Double>();
        Map<String, ClassificacaoPeleTamanhoClasseCross> map =
                new HashMap<>();
        Map<String, ClassificacaoPeleTamanhoClasseCross> mapFinal =
                new HashMap<>();
        List<ClassificacaoPeleTamanhoClasseRepView> result =
                new ArrayList<>();
        ClassificacaoPeleTamanhoClasseRepView repView = new ClassificacaoPeleTamanhoClasseRepView();
        if (list != null && list.size() > 0 ){
            //construcao do hashmap
            for (ClassificacaoPeleTamanhoClasseDTO dto : list) {
                ClassificacaoPeleTamanhoClasseCross bean = null;
                // DTOs with the same row id and month share a key and sum into one bean; the first
                // of them sets the column and row names.
                String key = montaChave(dto,filter);
                if ((bean = map.get(key)) == null) {
                    bean = new ClassificacaoPeleTamanhoClasseCross();
                    bean.setNmColuna(getFormattedMonth(dto.getDtEncerramento()));
                    bean.setNmLinha(dto.getDetalheCaracteristica(filter));
                    bean.setValor(dto.getQtEncerrada().doubleValue());
                } else {
                    // Later DTOs for the same cell add their quantity at 6 decimal places.
                    bean.setValor(DecimalUtil.somar(bean.getValor(), dto.getQtEncerrada(), 6));
                }
                // Row totals and month totals share mapTotal, keyed by their display labels and
                // summed at 4 decimals; the grand total under TOTAL is summed at 6.
                mapTotal.put(dto.getDetalheCaracteristica(filter),
                        mapTotal.get(dto.getDetalheCaracteristica(filter)) == null ? dto.getQtEncerrada().doubleValue() : DecimalUtil.somar(mapTotal.get(dto.getDetalheCaracteristica(filter)), dto.getQtEncerrada(), 4).doubleValue() );
                mapTotal.put(getFormattedMonth(dto.getDtEncerramento()), mapTotal.get(getFormattedMonth(dto.getDtEncerramento())) == null ? dto.getQtEncerrada().doubleValue() : DecimalUtil.somar(mapTotal.get(getFormattedMonth(dto.getDtEncerramento())), dto.getQtEncerrada(), 4).doubleValue());
                mapTotal.put("TOTAL", mapTotal.get("TOTAL") == null ? dto.getQtEncerrada() : DecimalUtil.somar(mapTotal.get("TOTAL"), dto.getQtEncerrada(), 6));
                map.put(key, bean);
            }
            // SEM_GRAFICO builds table cells; any other report type takes the chart branch.
            if (RelatorioComOuSemGraficoEnum.SEM_GRAFICO.equals(filter.getTipoRelatorio())){
                //jogando os dados para o relatorio sem grafico
                Collections.sort(list, new Comparator<ClassificacaoPeleTamanhoClasseDTO>() {
                    @Override
                    public int compare(
                            ClassificacaoPeleTamanhoClasseDTO o1,
                            ClassificacaoPeleTamanhoClasseDTO o2) {
                        return o1.getDtEncerramento().compareTo(o2.getDtEncerramento());
                    }

                });
                String indiceColuna = null;
                for (ClassificacaoPeleTamanhoClasseDTO view : list ) {
                    //key é para preencher o relatorio com os valores das quantidades
                    String key = montaChave(view,filter);
                    ClassificacaoPeleTamanhoClasseCross cross = map.get(key);
                    // Share of the cell within its month: cell value divided by the month total,
                    // times 100, at 6 decimals. Example: a cell of 30 in a month totalling 120
                    // gives 25.
                    Double percentual = DecimalUtil.multiplicar(DecimalUtil.dividir(cross.getValor(), mapTotal.get(getFormattedMonth(view.getDtEncerramento())), 6), 100d,6);
                    ClassificacaoPeleTamanhoClasseCross newCross = new ClassificacaoPeleTamanhoClasseCross();
                    newCross.setNmLinha(cross.getNmLinha());
                    newCross.setNmColuna(cross.getNmColuna()+"%");
                    newCross.setValor(percentual);
                    ClassificacaoPeleTamanhoClasseCross crossAcumulado = new ClassificacaoPeleTamanhoClasseCross();
                    crossAcumulado.setValor(mapTotal.get(view.getDetalheCaracteristica(filter)));
                    crossAcumulado.setNmLinha(view.getDetalheCaracteristica(filter));
                    crossAcumulado.setNmColuna((DefaultMessages.get("TOTAL")).toUpperCase());
                    ClassificacaoPeleTamanhoClasseCross crossAcumuladoPercent = new ClassificacaoPeleTamanhoClasseCross();
                    // Share of the row in the grand total, for example a row total of 50 over a
                    // grand total of 200 gives 25.
                    crossAcumuladoPercent.setValor(DecimalUtil.multiplicar(DecimalUtil.dividir(mapTotal.get(view.getDetalheCaracteristica(filter)), mapTotal.get("TOTAL"), 6), 100d,6));
                    crossAcumuladoPercent.setNmLinha(view.getDetalheCaracteristica(filter));
                    crossAcumuladoPercent.setNmColuna((DefaultMessages.get("TOTAL")).toUpperCase() + "%");
                    // Four-digit year followed by two-digit month, so the index sorts in calendar
                    // order, which the month label does not.
                    indiceColuna = montaIndiceMesAno(view);
                    cross.setIndiceColuna(indiceColuna);
                        // The value cell is stored once per key, while the percent and total cells
                        // are keyed by row plus column text, so repeated DTOs for one cell
                        // overwrite them with the same values.
                        if (!mapFinal.containsKey(key)) {
                            mapFinal.put(key, cross);
                        }
                        newCross.setIndiceColuna(indiceColuna);
                        mapFinal.put(newCross.getNmLinha()+newCross.getNmColuna(), newCross);
                        mapFinal.put(crossAcumulado.getNmLinha()+crossAcumulado.getNmColuna(), crossAcumulado);
                        mapFinal.put(crossAcumuladoPercent.getNmLinha()+crossAcumuladoPercent.getNmColuna(), crossAcumuladoPercent);
                        // The report list is rebuilt from mapFinal on every pass, so after the
                        // loop it holds every cell added.
                        repView.setReportList(new ArrayList<ClassificacaoPeleTamanhoClasseCross>(mapFinal.values()));
                }
            } else {
                // grafico ordenado por mes/ano
                List<ClassificacaoPeleTamanhoClasseCross> listParaGrafico = new ArrayList<>(map.values());
                // Each column name is parsed back with the pt-BR format; if either fails to parse,
                // the pair compares as equal and the stack trace is printed.
                Collections.sort(listParaGrafico, new Comparator<ClassificacaoPeleTamanhoClasseCross>() {
                    @Override
                    public int compare(ClassificacaoPeleTamanhoClasseCross o1,
                            ClassificacaoPeleTamanhoClasseCross o2) {
                        int retorno = 0;
                        try {
                            Date date1 = sdf.parse(o1.getNmColuna());
                            Date date2 = sdf.parse(o2.getNmColuna());
                            retorno = date1.compareTo(date2);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return retorno;
                    }
                });
                repView.setReportList(listParaGrafico);
            }
            result.add(repView);
        }
        return result;
    }

    /**
     * Uses the same pt-BR locale as the parser above, so month names match what the chart sort
     * expects.
     */
    private String getFormattedMonth(LocalDate dtEncerramento) {
     return (org.joda.time.format.DateTimeFormat.forPattern("MMM/yy").withLocale(new Locale("pt", "BR")).print(dtEncerramento)).toString();
    }


    /**
     * The key is the class or size detail id left-padded with zeros to five characters, followed
     * by the closing month as MMM/yy; size is used for any detail type other than CLASSE. Id 7
     * gives 00007, and a missing class or size gives 00000.
     */
    private String montaChave(ClassificacaoPeleTamanhoClasseDTO dto, ClassificacaoPeleTamanhoClasseFilter filter) {
        if (TipoDetalheTamanhoClasseEnum.CLASSE.equals(filter.getTipoDetalhe())){
            return StringUtils.leftPad(dto.getProduto().getClasse() == null ? "" : String.valueOf(dto.getProduto().getClasse().getIdDetalheCaracteristica()),5,'0') +
                    (org.joda.time.format.DateTimeFormat.forPattern("MMM/yy").print(dto.getDtEncerramento())).toString();
        }
        return StringUtils.leftPad(dto.getProduto().getTamanho() == null ? "" : String.valueOf(dto.getProduto().getTamanho().getIdDetalheCaracteristica()),5,'0') +
                (org.joda.time.format.DateTimeFormat.forPattern("MMM/yy").print(dto.getDtEncerramento())).toString();
    }

    /**
     * Converts the Joda LocalDate to java.util.Date and formats it as yyyyMM for the column index.
     */
    private String montaIndiceMesAno(ClassificacaoPeleTamanhoClasseDTO bean) {
        SimpleDateFormat sdf =  new SimpleDateFormat( "yyyyMM");
        return sdf.format(DateUtils.convertLocalDateToDate(bean.getDtEncerramento()));
    }
}
