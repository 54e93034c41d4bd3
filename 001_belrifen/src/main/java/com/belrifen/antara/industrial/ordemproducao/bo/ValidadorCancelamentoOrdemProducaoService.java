/*
 * Checks whether a production order can be cancelled by counting records that still depend on it.
 * These are active closures and disqualifications, sub-products, mixture consumption items,
 * weighings, mixtures, reports and open classification sessions. Every check runs and appends its
 * own message key to one shared ValidationHolder instead of stopping at the first problem. After
 * all checks, a single exception carries the combined list if any check failed.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import javax.annotation.Resource;

/**
 * Valida se uma Ordem de Producao pode ser cancelada, reunindo todos os
 * impedimentos encontrados em uma unica mensagem.
 */
@AntaraService
public class ValidadorCancelamentoOrdemProducaoService {

    @Resource
    private DaoManager dao;

    /**
     * The checks are independent and always all run, so the thrown message lists every blocking
     * reason in this call order. The method returns normally only when the holder stays allowed.
     */
    public void validaCancelamentoOrdemProducao(OrdemProducao ordemProducao){
        ValidationHolder holder = new ValidationHolder();
        this.validaEncerramentoOP(holder, ordemProducao);
        this.validaDesclassificacaoOP(holder, ordemProducao);
        this.validaSubProduto(holder, ordemProducao);
        this.validaConsumoMisturaItens(holder, ordemProducao);
        this.validaPesagens(holder, ordemProducao);
        this.validaMisturas(holder, ordemProducao);
        this.validaInformes(holder, ordemProducao);
        this.validaClassificacoesOP(holder, ordemProducao);

        if(!holder.isAllowed()){
            throw new BusinessRuntimeInternationalizedException(holder.getMessage());
        }
    }

    /**
     * Counts only closures in NORMAL situation, so cancelled closures do not block cancelling the
     * OP. Positional parameters bind in order: the OP, then the situation.
     */
    private void validaEncerramentoOP(ValidationHolder holder, OrdemProducao ordemProducao){
        StringBuilder hql = new StringBuilder();
        hql.append(" select count(enop) ");
        hql.append(" from EncerramentoOP as enop ");
        hql.append(" inner join enop.ordemProducaoBatch opba ");
        hql.append(" where opba.ordemProducao = ? ");
        hql.append(" and enop.dmSituacao = ? ");
        Long count = (Long)this.dao.uniqueResult(hql.toString(), ordemProducao, NormalCancelado.NORMAL);
        // A null or zero count leaves the holder unchanged; any positive count adds the closure
        // message once, however many closures exist.
        if(count != null && count > 0){
            holder.appendI18nError("ORDEM_PRODUCAO_POSSUI_ENCERRAMENTO");
        }
    }

    /**
     * Same pattern as the closure check: only NORMAL disqualifications of any batch of this OP
     * count.
     */
    private void validaDesclassificacaoOP(ValidationHolder holder, OrdemProducao ordemProducao){
        StringBuilder hql = new StringBuilder();
        hql.append(" select count(deop) ");
        hql.append(" from DesclassificacaoOP as deop");
        hql.append(" inner join deop.ordemProducaoBatch opba ");
        hql.append(" where opba.ordemProducao = ? ");
        hql.append(" and deop.dmSituacao = ? ");
        Long count = (Long) this.dao.uniqueResult(hql.toString(), ordemProducao, NormalCancelado.NORMAL);
        if(count != null && count > 0){
            holder.appendI18nError("ORDEM_PRODUCAO_POSSUI_DESCLASSIFICACOES");
        }
    }

    /**
     * Unlike the closure and disqualification checks, this one and the next four count rows in any
     * situation that reference the OP directly, without joining through a batch.
     */
    private void validaSubProduto(ValidationHolder holder, OrdemProducao ordemProducao) {
        StringBuilder hql = new StringBuilder();
        hql.append(" select count(supr) ");
        hql.append(" from SubProduto as supr ");
        hql.append(" where supr.ordemProducao = ? ");
        Long count = (Long) this.dao.uniqueResult(hql.toString(), ordemProducao);
        if(count != null && count > 0){
            holder.appendI18nError("ORDEM_PRODUCAO_POSSUI_SUB_PRODUTO");
        }
    }

    private void validaConsumoMisturaItens(ValidationHolder holder, OrdemProducao ordemProducao) {
        StringBuilder hql = new StringBuilder();
        hql.append(" select count(cmit) ");
        hql.append(" from ConsumoMisturaItem cmit ");
        hql.append(" where cmit.ordemProducao = ? ");
        Long count = (Long) this.dao.uniqueResult(hql.toString(), ordemProducao);
        if(count != null && count > 0){
            holder.appendI18nError("ORDEM_PRODUCAO_POSSUI_CONSUMO_MISTURA");
        }
    }

    private void validaPesagens(ValidationHolder holder, OrdemProducao ordemProducao) {
        StringBuilder hql = new StringBuilder();
        hql.append(" select count(peop) ");
        hql.append(" from PesagemOrdemProducao peop ");
        hql.append(" where peop.ordemProducao = ? ");
        Long count = (Long) this.dao.uniqueResult(hql.toString(), ordemProducao);
        if(count != null && count > 0){
            holder.appendI18nError("ORDEM_PRODUCAO_POSSUI_PESAGEM");
        }
    }

    private void validaMisturas(ValidationHolder holder, OrdemProducao ordemProducao) {
        StringBuilder hql = new StringBuilder();
        hql.append(" select count(miop) ");
        hql.append(" from MisturaOrdemProducao as miop ");
        hql.append(" where miop.ordemProducao = ? ");
        Long count = (Long) this.dao.uniqueResult(hql.toString(), ordemProducao);
        if(count != null && count > 0){
            holder.appendI18nError("ORDEM_PRODUCAO_POSSUI_MISTURA");
        }
    }

    private void validaInformes(ValidationHolder holder, OrdemProducao ordemProducao) {
        StringBuilder hql = new StringBuilder();
        hql.append(" select count(info) ");
        hql.append(" from Informe as info ");
        hql.append(" where info.ordemProducao = ? ");
        Long count = (Long) this.dao.uniqueResult(hql.toString(), ordemProducao);
        if(count != null && count > 0){
            holder.appendI18nError("ORDEM_PRODUCAO_POSSUI_INFORME");
        }
    }

    /**
     * Não permitir cancelar OP se existir sessão de classificação aberta para esta OP.
     * @param holder
     * @param ordemProducao
     */
    private void validaClassificacoesOP(ValidationHolder holder, OrdemProducao ordemProducao) {
        // Uses named parameters collected by HQLBuilder instead of positional ones, and matches
        // the OP by its ID through ordemProducaoEmClassificacao. Only sessions whose status is
        // ABERTO are counted.
        HQLBuilder hql = new HQLBuilder();
        hql.append("select count(scop) ");
        hql.append("from SessaoClassificacaoOrdemProducao scop ");
        hql.append("where scop.ordemProducaoEmClassificacao.id = :idOP ", ordemProducao.getIdOrdemProducao());
        hql.append("and scop.dmStatusClassificacao = :dmSituacao ", StatusClassificacao.ABERTO);

        // Reads the count as Number and converts it with intValue, so whichever numeric type the
        // count is returned as works.
        Number count = (Number) this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
        if(count.intValue() > 0){
            holder.appendI18nError("EXISTE_SESSAO_CLASSIFICACAO_ABERTA_PARA_ESTA_OP");
        }
    }

    /**
     * Collects the refusal for the whole OP. Each appendI18nError clears allowed and adds "\n - "
     * before its key. Example: failing the sub-product and weighing checks yields the
     * cannot-cancel key followed by two dash-prefixed lines, in that order.
     */
    static class ValidationHolder{
        private boolean allowed;
        private I18nMessage message;
        public ValidationHolder(){
            this.message = I18nMessage.create().concatI18n("NAO_E_POSSIVEL_CANCELAR_ESTE_REGISTRO").end();
            this.allowed = true;
        }

        public void appendI18nError(String i18nError){
            this.allowed = false;
            this.message.concat("\n - ").concatI18n(i18nError);
        }

        public boolean isAllowed(){
            return this.allowed;
        }

        public I18nMessage getMessage(){
            return this.message;
        }
    }

}
