package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.controleproducao.bo.InformeAbertoBO;
import com.belrifen.antara.industrial.controleproducao.bo.InformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.bo.MaquinaBO;
import com.belrifen.antara.industrial.ordemproducao.dao.BaixaManualOperacaoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.BaixaManualOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.BaixaManualProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * @category Service
 */
@AntaraService
public class BaixaManualOperacaoService {

    @Resource
    protected BaixaManualOperacaoTransformer baixaOperacaoTransformer;
    
    @Resource(name="InformeAbertoBO")
    protected InformeAbertoBO informeAbertoBO;

    @Resource
    protected InformeBO informeBO;

    @Resource
    protected BaixaManualOperacaoDAO baixaManualOperacaoDAO;

    @Resource
    protected MaquinaBO maquinaBO;

    
    /**
     * Repassa o MaquinaBO ao transformer.
     */
    private void inject() {
        baixaOperacaoTransformer.setMaquinaBO(maquinaBO);
    }
    
    /**
     * Efetivar cadastro Baixa Manual operação
     *
     * @param bean
     * @throws Exception
     */
    @AntaraTransactional
    public void execute(BaixaManualProgramacao bean) throws Exception {
        // The transformer gets MaquinaBO here on every call, because baixaManualTransform looks up
        // a machine for each operation and would fail without it.
        inject();
        // Only operacionais without an id produce an InformeAberto. Each one is linked back to its
        // operacional through informeGerado, and later steps match on that link.
        List<InformeAberto> informesAbertos = baixaOperacaoTransformer
                .baixaManualTransform(bean);
        // Quantities are set after the work is opened, so values written while opening cannot
        // replace the quantity entered in the baixa.
        baixaOperacaoTransformer
                .adaptQts(abrirTrabalho(informesAbertos), bean);
        // The informes must be saved and closed before the baixa is saved, so each operacional
        // already holds a reference to its generated Informe when it is persisted.
        saveInformes(informesAbertos, bean);
        saveBaixaManualOperacao(bean);
    }

    /**
     * "Abrir trabalho" nos Informes Abertos.
     *
     * @param informesAbertos
     * @return
     */
    private List<InformeAberto> abrirTrabalho(List<InformeAberto> informesAbertos) {
        List<InformeAberto> result = new ArrayList<InformeAberto>();
        for (InformeAberto informeAberto : informesAbertos) {
            // The closing date is also used as the opening date, so a manual baixa opens and
            // closes on the same instant.
            result.add(informeAbertoBO.abrirTrabalho(informeAberto, informeAberto.getDtEncerramento()));
        }
        return result;
    }

    /**
     * Remove baixa manual operação ou operacional
     *
     * @param bean
     * @param listToDelete
     * @param deleteInformes
     */
    public void delete(BaixaManualProgramacao bean,
            List<BaixaManualOperacional> listToDelete, boolean deleteInformes) {
        // Equal sizes are taken to mean every operacional is removed, so the whole baixa is
        // deleted. Otherwise only the listed operacionais are deleted. Duplicates in listToDelete
        // would distort this count.
        if (listToDelete.size() == bean.getBaixaManualOperacionais().size()) {
            baixaManualOperacaoDAO.delete(bean);
        } else {
            for (BaixaManualOperacional baixaManualOperacional : listToDelete) {
                baixaManualOperacaoDAO.deleteOperacional(baixaManualOperacional);
            }
        }
        // Linked informes are removed only when deleteInformes is true. Operacionais without an
        // informe are skipped.
        for (BaixaManualOperacional operacional : listToDelete) {
            if (operacional.getInforme() != null && deleteInformes) {
                informeBO.delete(operacional.getInforme());
            }
        }
    }

    /**
     * Grava a BaixaManualOperacao na base
     *
     * @param bean
     */
    private void saveBaixaManualOperacao(BaixaManualProgramacao bean) {
        baixaManualOperacaoDAO.save(bean);
    }

    /**
     * Salva os Informes Abertos na base de dados e encerra o trabalho
     *
     * @param informesAbertos
     * @param bean
     * @throws Exception
     */
    private void saveInformes(List<InformeAberto> informesAbertos,
            BaixaManualProgramacao bean) throws Exception {
        // All open informes are saved before any is closed.
        informeAbertoBO.save(informesAbertos);
        for (InformeAberto informeAberto : informesAbertos) {
            List<Informe> savedInformes = informeAbertoBO.encerrarTrabalho(
                    informeAberto, informeAberto.getDtEncerramento());
            // Each closed informe is tied back to the operacional that generated it.
            setReference(bean, informeAberto, savedInformes);
        }
    }

    /**
     * Seta a referência do informe gerado, na baixa manual operação.
     *
     * @param bean
     * @param informeAberto
     * @param savedInformes
     */
    private void setReference(BaixaManualProgramacao bean,
            InformeAberto informeAberto, List<Informe> savedInformes) {
        for (BaixaManualOperacional baixaOperacional : bean.getBaixaManualOperacionais()) {
            // The match is on the InformeAberto built by the transformer. Only the first Informe
            // returned by encerrarTrabalho is kept, and an empty list would throw here.
            if (informeAberto.equals(baixaOperacional.getInformeGerado())) {
                baixaOperacional.setInforme(
                        savedInformes.get(0));
                // Only one operacional can point to a given InformeAberto, so the search stops at
                // the first match.
                break;
            }
        }
    }

    /**
     * Busca o Informe por Operacional da OP.
     *
     * @param operacional
     * @return
     */
    public List<Informe> getInformeByOpOperacional(OpOperacional operacional) {
        return informeBO.getInformeByOpOperacional(operacional);
    }

    /**
     * Busca o Informe Aberto por Operacional da OP.
     *
     * @param operacional
     * @return
     */
    public List<InformeAberto> getInformeAbertoByOpOperacional(
            OpOperacional operacional) {
        return informeAbertoBO.getInformeAbertoByOpOperacional(operacional);
    }

    /**
     * Grid da baixa operacional.
     *
     * @param bean
     * @param dtInicial
     * @param dtFinal
     *
     * @return
     */
    public List<BaixaManualProgramacao> query(BaixaManualProgramacao bean,
            LocalDate dtInicial, LocalDate dtFinal) {
        return baixaManualOperacaoDAO.query(bean, dtInicial, dtFinal);
    }

    /**
     * Recupera a existencia de algum registro a partir da condição passada.
     *
     * @param bean
     * @return
     */
    public BaixaManualProgramacao load(BaixaManualProgramacao bean) {
        return baixaManualOperacaoDAO.get(bean);
    }

    /**
     * Recupera a existencia de algum registro a partir da condição passada.
     *
     * @param op
     * @param setor
     * @return
     */
    public BaixaManualProgramacao get(OrdemProducao op, Operacao setor) {
        return baixaManualOperacaoDAO.get(op, setor);
    }

}
