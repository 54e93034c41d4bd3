/*
 * Provides the lookups used to close a classification session. Most methods navigate the session's
 * classification setup to reach the company, packaging, numbering line and regularization
 * operations. The stock balance, volume parameters and prefix come from DAOs. A missing balance
 * while pre-volumes are pending, or missing volume parameters, raises BusinessRuleException. The
 * product of a pre-volume is loaded by the code of the product classified by its first
 * table-model.
 */
package com.belrifen.antara.classificacao.ordemproducao.service.impl;

import com.belrifen.antara.classificacao.ordemproducao.dao.SaldoEstoqueBatchDao;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.dto.SaldoEstoqueOpData;
import com.belrifen.antara.enums.SugestaoPrefixoVolumeEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.dao.ParametroVolumeDAO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroVolume;
import com.belrifen.antara.industrial.classificacao.dao.PrefixoVolumeDAO;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.industrial.classificacao.domain.PrefixoVolume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.bo.ProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ClassificacaoOPEncerramentoService {
	
    @Resource
    private SaldoEstoqueBatchDao saldoEstoqueBatchDao;

    @Resource
    private ParametroVolumeDAO parametroVolumeDAO;

    @Resource
    private PrefixoVolumeDAO prefixoVolumeDAO;

    @Resource
    private ProdutoBO produtoBO;

    /**
     * Only the first table-model of the pre-volume is used, and every call performs a new load.
     */
    public Produto getProdutoPreVolume(ClassificacaoOPPreVolume preVolume) {
        return this.produtoBO.load(preVolume.getMesasModelosClassificacoes().get(0).getModeloClassificacaoProduto().getProdutoClassificado().getCdProduto());
    }

    public Empresa getEmpresaClassificacao(SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao) {
        return sessaoClassificacaoOrdemProducao.getClassificacaoOrdemProducao().getEmpresa();
    }

    public Embalagem getEmbalagem(SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao) {
        return sessaoClassificacaoOrdemProducao.getClassificacaoOrdemProducao().getModeloClassificacao().getEmbalagem();
    }

    public LinhaNumeracaoVolume getLinhaNumeracaoVolume(SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao) {
        return sessaoClassificacaoOrdemProducao.getClassificacaoOrdemProducao().getMesaClassificacao().getLinhaNumeracaoVolume();
    }

    /**
     * Returns the exit operation when the closing reports an exit regularization movement;
     * otherwise it returns the entry operation.
     */
    public OperacaoEstoque getOperacaoEstoqueRegularizacao(SessaoClassificacaoOrdemProducao sessao, EncerramentoOP encerramentoOP) {
        if(encerramentoOP.deveGerarMovimentoRegularizacaoSaida()) {
            return getOperacaoEstoqueSaidaRegularizacao(sessao);
        }
        return getOperacaoEstoqueEntradaRegularizacao(sessao);
    }

    public OperacaoEstoque getOperacaoEstoqueEntradaRegularizacao(SessaoClassificacaoOrdemProducao sessao) {
        return sessao.getClassificacaoOrdemProducao().getOperacaoEstoqueRegularizacaoEntrada();
    }

    public OperacaoEstoque getOperacaoEstoqueSaidaRegularizacao(SessaoClassificacaoOrdemProducao sessao) {
        return sessao.getClassificacaoOrdemProducao().getOperacaoEstoqueRegularizacaoSaida();
    }

    /**
     * An empty list throws when pre-volumes are pending and returns null when they are not.
     * Otherwise only the first balance is returned and any others are ignored.
     */
    public SaldoEstoqueOpData getSaldoParaEncerramentoOP(OrdemProducao ordemProducao, LocalizacaoEstoque localizacaoEstoque
                                            , boolean hasPreVolumes) {
        List<SaldoEstoqueOpData> saldos = this.saldoEstoqueBatchDao.getSaldoOrdemProducaoByLocalizacaoEstoque(ordemProducao, localizacaoEstoque);
        if(CollectionsUtil.isEmpty(saldos) && hasPreVolumes) {
            throw new BusinessRuleException("NAO_EXISTE_SALDO_PARA_ESTA_OP", true);
        } else if(CollectionsUtil.isEmpty(saldos)) {
            return null;
        }
        return saldos.get(0);
    }

    /**
     * Volume parameters are fetched first, so a missing configuration throws even before a client
     * is checked. A client prefix wins when the order has a client, the mode is CADASTRO_CLIENTE
     * and a prefix is registered. Otherwise, with a product in CLASSE_TAMANHO mode, size "M" and
     * class "A" give "M-A". Any other mode with a product gives an empty string, and a null
     * product gives null.
     */
    public String createCdPrefixoVolume (OrdemProducao ordemProducao, Produto produto) {
        ParametroVolume parametroVolume = getParametroVolume(ordemProducao.getEmpresa());
    	if(ordemProducao.getCliente() != null && parametroVolume.getDmSugestaoPrefixoVolume() == SugestaoPrefixoVolumeEnum.CADASTRO_CLIENTE) {

    		PrefixoVolume prefixoVolume = this.prefixoVolumeDAO.get(ordemProducao.getCliente());
    		if(prefixoVolume != null) {
    			return prefixoVolume.getCdPrefixoVolume();
    		}
    	}
    	if(produto != null) {

    		String cdPrefixo = ""; 
    		if(parametroVolume.getDmSugestaoPrefixoVolume() == SugestaoPrefixoVolumeEnum.CLASSE_TAMANHO) {
    			
    		    if(produto.getTamanho() != null) {
                    cdPrefixo = produto.getTamanho().getNmDetalheCaracteristica();
                }
                if(produto.getClasse() != null) {
                    // A null or empty size name leaves the class name alone, with no leading
                    // hyphen.
                    if(StringUtils.isNotEmpty(cdPrefixo)) {
                        cdPrefixo = cdPrefixo + "-" + produto.getClasse().getNmDetalheCaracteristica();
                    }
                    else {
                        cdPrefixo = produto.getClasse().getNmDetalheCaracteristica();
                    }
                }
		    }
    		return cdPrefixo;
    	}
    	
    	return null;
    }

    /**
     * Throws instead of returning null, so createCdPrefixoVolume can read the suggestion mode
     * directly.
     */
    private ParametroVolume getParametroVolume(Empresa empresa) {
    	ParametroVolume parametroVolume = this.parametroVolumeDAO.getParametroVolume(empresa);
    	if(parametroVolume == null) {
    		throw new BusinessRuleException("PARAMETRO_VOLUME_NAO_CADASTRADO", true);
    	}
    	return parametroVolume;
    }
}
