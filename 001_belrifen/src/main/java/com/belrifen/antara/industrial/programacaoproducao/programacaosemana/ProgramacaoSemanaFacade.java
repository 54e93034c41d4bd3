package com.belrifen.antara.industrial.programacaoproducao.programacaosemana;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.ordemproducao.bo.ProgramacaoProducaoBO;
import com.belrifen.antara.industrial.programacaoproducao.bo.CalendarioSetorBO;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.business.annotation.AntaraService;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

@AntaraService
public class ProgramacaoSemanaFacade {

    @Resource(name ="CalendarioSetorBO")
    private CalendarioSetorBO calendarioSetorBO;

    @Resource(name ="ProgramacaoProducaoBO")
    private ProgramacaoProducaoBO programacaoProducaoBO;

    /**
     * Realiza a montagem da model da programação da semana
     * a partir de uma lista de ProgramacaoTurnoDia 
     * Insere também os Calendários de cada Ponto de Programação
     * @param programacoes
     * @return
     * @throws AntaraException
     */
    public ProgramacaoSemanaModel buildProgramacaoSemana(List<ProgramacaoTurnoDia> programacoes) throws AntaraException {
        ProgramacaoSemanaModel programacaoSemanaModel = new ProgramacaoSemanaModel();
        for (ProgramacaoTurnoDia programacaoTurnoDia : programacoes) {
            programacaoSemanaModel.addProgramacao(programacaoTurnoDia);
        }
        
        // Calendars are looked up only after all programações are added, since the search uses the
        // week and points those programações set up.
        return fillCalendarios(programacaoSemanaModel);
    }

    /**
     * Busca os calendários dos pontos de programação da programação
     * @param programacaoSemanaModel
     * @return
     * @throws AntaraException
     */
    private ProgramacaoSemanaModel fillCalendarios(ProgramacaoSemanaModel programacaoSemanaModel) throws AntaraException {
        
        List<PontoProgramacao> pontosProgramacoes = programacaoSemanaModel.getPontos();
        // With no points the week may still be unset and its dates null, so the search is skipped.
        if (!pontosProgramacoes.isEmpty()){
            List<CalendarioTurnoDia> calendarios = calendarioSetorBO.buscaCalendariosTurnosDias(pontosProgramacoes, programacaoSemanaModel.getDataInicial(), programacaoSemanaModel.getDataFinal());
            for (CalendarioTurnoDia calendarioTurnoDia : calendarios) {
                programacaoSemanaModel.addCalendario(calendarioTurnoDia);
            }
        }
        return programacaoSemanaModel;
    }
    
    /**
     * Busca as programações da semana no banco e junta com a que está
     * em tela, retornando uma nova programação da semana
     * @param programacoesTela
     * @param empresa
     * @param dataFinal
     * @param operacao
     * @param pontoProgramacao
     * @return
     * @throws AntaraException
     */
    public ProgramacaoSemanaModel findProgramacaoSemana(List<ProgramacaoTurnoDia> programacoesTela, Empresa empresa, LocalDate dataFinal, Operacao operacao,
            PontoProgramacao pontoProgramacao) throws AntaraException {
        // A null operacao is passed on as a null list, not an empty one.
        List<Operacao> operacoes = operacao != null ? Arrays.asList(operacao)  : null;
        // The end date is combined with the current time of day to form the search limit.
        List<ProgramacaoTurnoDia> programacoes = this.programacaoProducaoBO.buscaProgramacoesTurnosDiasSemana(empresa, operacoes, pontoProgramacao, dataFinal.toLocalDateTime(new LocalTime()));
        // The screen entries are appended after the database results; any duplicates are dropped
        // later by the model's rows and cells.
        programacoes.addAll(programacoesTela);
        // The list from the search is modified directly, so it has to be mutable.
        return buildProgramacaoSemana(programacoes);
    }
    
    /**
     * Realiza a busca de programações de produção de um determinado dia até a data final
     * E realiza a montagem do model de programação da semana com os dados obtidos
     * 
     * @param empresa Empresa
     * @param dataFinal Data Final da busca
     * @param operacoes Operações
     * @param pontoProgramacao Ponto de Programação
     * @return ProgramacaoSemanaModel Programação da Semana
     * @throws AntaraException
     */
    public ProgramacaoSemanaModel findProgramacaoSemana(Empresa empresa, LocalDate dataFinal,  
                                                     List<Operacao> operacoes, PontoProgramacao pontoProgramacao) throws AntaraException {
        
        List<ProgramacaoTurnoDia> programacoes = this.programacaoProducaoBO.buscaProgramacoesTurnosDiasSemana(empresa, operacoes, pontoProgramacao, dataFinal.toLocalDateTime(new LocalTime()));
        return buildProgramacaoSemana(programacoes);
    }

}
