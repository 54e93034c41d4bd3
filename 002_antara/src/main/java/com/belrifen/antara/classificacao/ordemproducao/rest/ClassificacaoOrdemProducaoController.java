/*
 * Read-only REST endpoints for the classification tables screen. They list the tables that have an
 * open classification and return the measuring header data for one table. Both delegate to
 * ClassificacaoOrdemProducaoRestDAO and report failures inside the response body rather than as an
 * HTTP error.
 */
package com.belrifen.antara.classificacao.ordemproducao.rest;

import com.belrifen.antara.classificacao.ordemproducao.rest.dao.ClassificacaoOrdemProducaoRestDAO;
import com.belrifen.antara.classificacao.ordemproducao.rest.domain.DadosMedicaoResult;
import com.belrifen.antara.classificacao.ordemproducao.rest.domain.MesaClassificacaoAbertaResult;
import com.belrifen.antara.classificacao.ordemproducao.rest.domain.MesaClassificacaoResult;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@AntaraService
@RestController
public class ClassificacaoOrdemProducaoController {
	
    @Resource
    private ClassificacaoOrdemProducaoRestDAO classificacaoOrdemProducaoRestDAO;
    
    @OpenSessionInView
    @RequestMapping(
    		value="/api/poSelection/openTables",
    		method=RequestMethod.GET,
    		produces=MediaType.APPLICATION_JSON_VALUE)
    public @ResponseBody MesaClassificacaoAbertaResult getMesasAbertas() {
    	// The result is built before the try so that the catch can set fault on the same object.
    	// On failure mesas stays null.
    	MesaClassificacaoAbertaResult result = new MesaClassificacaoAbertaResult();
        try{
            List<MesaClassificacaoResult> mesasAbertas = classificacaoOrdemProducaoRestDAO.findMesasClassificacaoOpAberta();
            result.setMesas(mesasAbertas);
        } catch (Exception e) {
        	result.setFault(e.getLocalizedMessage());
        }
        return result;
    }

    @OpenSessionInView
    @RequestMapping(
    		value="/api/poSelection/gradingData/{idMesaClassificacao}",
    		method=RequestMethod.GET,
    		produces=MediaType.APPLICATION_JSON_VALUE)
    public @ResponseBody DadosMedicaoResult getDadosClassificacao(@PathVariable("idMesaClassificacao") Integer idMesaClassificacao) {
        try{
            // The DAO result is returned as is. If the query finds no row, the body depends on
            // what dao.uniqueResult returns for that case.
            return classificacaoOrdemProducaoRestDAO.getDadosClassificacao(idMesaClassificacao);
        } catch (Exception e) {
            // On failure only fault is filled. The order and model fields stay null.
            return new DadosMedicaoResult(e.getLocalizedMessage());
        }
    }
}
