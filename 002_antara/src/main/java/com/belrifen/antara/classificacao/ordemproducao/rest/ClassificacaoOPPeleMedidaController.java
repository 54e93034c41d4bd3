/*
 * REST endpoints that record or discard measured hides for a production order during
 * classification. Both handlers delegate to ClassificacaoOPPeleMedidaService. Any Exception is
 * turned into a ClassificacaoOpPeleMedidaResult that carries the exception's localized message. A
 * caller therefore tells success from failure by reading the result body, not the HTTP status.
 */
package com.belrifen.antara.classificacao.ordemproducao.rest;

import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPeleMedida;
import com.belrifen.antara.classificacao.ordemproducao.rest.domain.ClassificacaoOpPeleMedidaRequest;
import com.belrifen.antara.classificacao.ordemproducao.rest.domain.ClassificacaoOpPeleMedidaResult;
import com.belrifen.antara.classificacao.ordemproducao.rest.util.ClassificacaoOPPeleMedidaRestBuilder;
import com.belrifen.antara.classificacao.ordemproducao.service.ClassificacaoOPPeleMedidaService;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;

import javax.annotation.Resource;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@AntaraService
@RestController
public class ClassificacaoOPPeleMedidaController {

    @Resource
    private ClassificacaoOPPeleMedidaService classificacaoOPPeleMedidaService;
    
    @Resource
    private OrdemProducaoBO ordemProducaoBO;
    
    
    /**
     * Accepts POST or PUT with a JSON ClassificacaoOpPeleMedidaRequest.
     */
    @OpenSessionInView
    @RequestMapping(
            value="/api/poSelection/measuringHide/send",
            method={RequestMethod.POST,RequestMethod.PUT},
            consumes=MediaType.APPLICATION_JSON_VALUE,
            produces=MediaType.APPLICATION_JSON_VALUE)
    public @ResponseBody ClassificacaoOpPeleMedidaResult putPele(@RequestBody ClassificacaoOpPeleMedidaRequest classificacaoOpPeleMedidaView) {
        try{            
            // The builder needs ordemProducaoBO injected before build turns the request into a
            // ClassificacaoOPPeleMedida. A failure while building or inserting lands in the catch
            // below, so nothing is inserted when building fails.
            ClassificacaoOPPeleMedida classificacaoOPPeleMedida = ClassificacaoOPPeleMedidaRestBuilder.builder().inject(ordemProducaoBO).build(classificacaoOpPeleMedidaView);
            classificacaoOPPeleMedidaService.inserirNovaPeleMedida(classificacaoOPPeleMedida);
            // Boolean.TRUE marks success. The other constructor carries the failure message
            // instead.
            return new ClassificacaoOpPeleMedidaResult(Boolean.TRUE);
        } catch (Exception e) {
            return new ClassificacaoOpPeleMedidaResult(e.getLocalizedMessage());
        }
    }
    
    /**
     * Uses GET even though it changes state.
     */
    @OpenSessionInView
    @RequestMapping(
            value="/api/poSelection/measuringHide/dropLast/{idOrdemProducao}",
            method=RequestMethod.GET,
            produces=MediaType.APPLICATION_JSON_VALUE)
    public @ResponseBody ClassificacaoOpPeleMedidaResult descartarUltimaPele(@PathVariable("idOrdemProducao") Integer idOrdemProducao) {
        try{
            // The service decides which hide of the given production order counts as the last one
            // and cancels it.
            classificacaoOPPeleMedidaService.cancelaUltimaPeleMedida(idOrdemProducao);
            return new ClassificacaoOpPeleMedidaResult(Boolean.TRUE);
        } catch (Exception e) {
            return new ClassificacaoOpPeleMedidaResult(e.getLocalizedMessage());
        }
    }
}
