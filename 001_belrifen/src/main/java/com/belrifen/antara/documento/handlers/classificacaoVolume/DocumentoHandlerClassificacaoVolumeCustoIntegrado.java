/*
 * Runs the cost services for a volume classification session named by a document. The session is
 * fetched by the document's source id and always passed to the main cost service. It goes to the
 * regularization service as well only when the session reports possuiRegularizacaoCustoIntegrado.
 */
package com.belrifen.antara.documento.handlers.classificacaoVolume;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.dao.DocumentoDAO;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.handlers.DocumentoHandler;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerClassificacaoVolumeCustoIntegrado implements DocumentoHandler{

    @Resource
    protected DocumentoDAO documentoDAO;

    @Resource(name = "custoIntegradoClassificacaoVolumeService")
    protected CustoIntegradoService<SessaoClassificacaoVolume> custoIntegradoService;

    @Resource(name = "custoIntegradoRegularizacaoClassificacaoVolumeService")
    protected CustoIntegradoService<SessaoClassificacaoVolume> custoIntegradoRegularizacaoService;

    @Override
    public void handle(Documento documento) {
        final  SessaoClassificacaoVolume sessao = documentoDAO.getSource(SessaoClassificacaoVolume.class,documento.getIdSource());
        // A missing session returns before either service runs.
        if(sessao==null){
            return;
        }
        // The main service runs first, and the regularization check is made only after that call
        // returns.
        custoIntegradoService.execute(sessao);
        if(sessao.possuiRegularizacaoCustoIntegrado()){
            custoIntegradoRegularizacaoService.execute(sessao);
        }
    }
}
