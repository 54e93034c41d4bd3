/*
 * Holds a service's result list together with error messages keyed by production order number,
 * which existeErros and getErros read back.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.exceptions.I18nMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resultado de uma consulta: lista de resultados e erros por ordem de produção
 *
 * @param <T> pode ser de qualquer tipo
 */
public class ResultadoConsulta<T> implements Serializable{
    
    private List<T> resultService = new ArrayList<T>();
    
    /**
     * Keyed by order number, so a second addErro for the same order replaces the first message.
     */
    private HashMap<Integer, I18nMessage> listaErros = new HashMap<Integer, I18nMessage>();

    /**
     * addResult appends to whatever list was set here.
     */
    public void setResultService(List<T> resultService) {
        this.resultService = resultService;
    }

    public List<T> getResultService() {
        return resultService;
    }

    public boolean existeErros() {
        return !listaErros.isEmpty();
    }

    /**
     * Each message's getResult text is followed by a newline, in HashMap iteration order; with no
     * errors the result is an empty string.
     */
    public String getErros() {
        StringBuilder erros = new StringBuilder();
        
        for (final I18nMessage erro : listaErros.values()) {
            erros.append(erro.getResult()).append("\n");
        }
        
        return erros.toString();
    }
    
    public void addErro(I18nMessage message, Integer nrOrdemProducao){
        listaErros.put(nrOrdemProducao, message);
    }
    
    public void addResult(T t){
        resultService.add(t);
    }
    
}
