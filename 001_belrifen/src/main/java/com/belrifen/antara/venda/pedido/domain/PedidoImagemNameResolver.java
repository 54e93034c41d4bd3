package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.business.annotation.AntaraService;

import java.io.File;

import javax.annotation.Resource;

/**
 * Convenience class for handling all the common logic concerning
 * the directory structure of product imagens from sales.
 * 
 * It takes into account the fact that all are store in a 
 * "pedido-itens" directory for the imagens, and it also provide the
 * directory path concerning the Year/Month of the Pedido issue date
 * and also the path without the filename ".jpg" at the end.
 * 
 */
@AntaraService
public class PedidoImagemNameResolver {
    
    /**
     * Injected by the container; calling getBasePath outside it leaves this null.
     */
    @Resource
    protected ParametroGeralBO parametroGeralBO;

    
    /**
     * Returns the empresa dependent base path for imagens, as
     * configured in the general parameters of the empresa.
     * @param empresa
     * @return
     */
    public String getBasePath(Empresa empresa){
        if(null == empresa){
            throw new BusinessRuleException("empresa nao pode ser passada null");
        }
        ParametroGeral param = parametroGeralBO.getParametroGeral(empresa);
        // An unset directory stops the build of any image path rather than producing a path
        // starting with "null".
        if(null == param.getNmDiretorioImagens()){
            throw new  BusinessRuleException("Param 'Diretorio imagens' in 'Parametros Gerais' is not set. Check it.");
        }
        return param.getNmDiretorioImagens();
    }
    
    /**
     * Returns the full project path concerning the "pedido-itens" plus the Year/Month of the order. Like: <year>/<month>/<idPedido>
     * 
     * @param itemPedido
     * @param empresa
     * @return
     */
    public String getFullPathWithoutFileName(ItemPedido itemPedido, Empresa empresa){
       return getFullPathWithoutFileName(itemPedido.getPedido(), empresa);
    } 
    
    
    public String getFullPathWithoutFileName(Pedido pedido, Empresa empresa){
        // Base path is checked first, so a missing empresa or directory fails before pedido is
        // checked.
        String pathConfigurado =  getBasePath(empresa);
        StringBuilder caminho = new StringBuilder();
        caminho.append(pathConfigurado);
        caminho.append(File.separatorChar);
        caminho.append("pedido-itens");
        caminho.append(File.separatorChar);
        if(null == pedido){
            throw new BusinessRuleException("Pedido veio null");
        }
        if(null == pedido.getDtEmissao()){
            throw new BusinessRuleException("Pedido veio null na data de emissao");
        }
        // Year and month come straight from the issue date, with no zero padding; May 2015 for
        // pedido 42 gives base/pedido-itens/2015/5/42.
        caminho.append(pedido.getDtEmissao().getYear());
        caminho.append(File.separatorChar);
        caminho.append(pedido.getDtEmissao().getMonthOfYear());
        caminho.append(File.separatorChar);
        // Id is checked last, after the date parts are already in the builder; the builder is
        // dropped on failure.
        if(null == pedido.getIdPedido()){
            throw new BusinessRuleException("Pedido veio sem id.");
        }
        caminho.append(pedido.getIdPedido());
        return caminho.toString();
    }
    
    /**
     * Returns the full path to the jpg 
     * @param itemPedido
     * @param empresa
     * @return the path, or null if the itemPedido has no produto
     */
    public String getFullPath(ItemPedido itemPedido, Empresa empresa){
        // se nao tem produto, nao tem image
        if(null == itemPedido.getProduto()){
            return null;
        }
        String directoryVariablePart = getFullPathWithoutFileName(itemPedido, empresa);
        StringBuffer pathPart = new StringBuffer();
        pathPart.append(directoryVariablePart);
        pathPart.append(File.separatorChar);
        // File name is the item id plus ".jpg"; item 7 of the example above gives
        // base/pedido-itens/2015/5/42/7.jpg. A null item id gives "null.jpg".
        pathPart.append(itemPedido.getIdItemPedido());
        pathPart.append(".jpg");
        return pathPart.toString();
    }
    
    
}
