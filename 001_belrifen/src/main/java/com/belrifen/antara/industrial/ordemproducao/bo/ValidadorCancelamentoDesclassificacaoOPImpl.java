/*
 * Decides whether a production-order disqualification can be cancelled, and throws a business
 * exception instead of returning false when it cannot. validate runs three checks in a fixed
 * order: the record's own situation, the partial-versus-total rule through OrdemProducaoBO, and a
 * query for romaneios linked to the volumes of the disqualified items. The first two throw at
 * once. The romaneio check writes its findings into a ValidationHolder, and validate throws that
 * holder's accumulated message if it was marked as not allowed.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class ValidadorCancelamentoDesclassificacaoOPImpl implements ValidadorDesclassificacaoOP {

    @Resource
    protected DaoManager dao;

    @Resource
    private SessionQueryHelperService sessionQueryHelperService;

    @Resource(name="OrdemProducaoBO")
    private OrdemProducaoBO ordemProducaoBO;

    /**
     * Returns true only when every check passes, and no path returns false, so callers see a
     * refusal only as an exception. The situation check runs first, so an already cancelled record
     * fails with its own message before any OP or romaneio lookup is made.
     */
    @Override
    public boolean validate(DesclassificacaoOP desclassificacaoOP){
        this.validarDesclassificacaoJaCancelada(desclassificacaoOP);
        this.validarTipoDesclassificacaoOP(desclassificacaoOP);

        ValidationHolder holder = new ValidationHolder();
        this.validarDesclassificacaoVinculadaComRomaneio( holder, desclassificacaoOP );
        if(!holder.isAllowed()){
            throw new BusinessRuntimeInternationalizedException(holder.getMessage());
        }
        return true;
    }

    /**
     * Impede cancelar uma desclassificacao que ja esta cancelada.
     * @param desclassificacaoOP
     */
    protected void validarDesclassificacaoJaCancelada(DesclassificacaoOP desclassificacaoOP){
        if(NormalCancelado.CANCELADO.equals(desclassificacaoOP.getDmSituacao())){
            throw new BusinessRuleException("ESTA_DESCLASSIFICACAO_JA_ESTA_CANCELADA", true);
        }
    }

    /**
     * Total disqualifications skip both lookups. When the OP has both a total closure and a total
     * disqualification, only the closure message is raised, because the else-if stops at the first
     * match.
     */
    private void validarTipoDesclassificacaoOP(DesclassificacaoOP desclassificacaoOP) {
        //se a desclassificacao for parcial, nao pode cancelar quando a OP ja possui encerramento ou desclassificacao total
        if(ParcialTotal.PARCIAL==desclassificacaoOP.getParcialTotal()){
            if(this.ordemProducaoBO.possuiEncerramentoTotal(desclassificacaoOP.getOrdemProducaoBatch())){
                throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("ITEM_DO_ENCERRAMENTO_JA_POSSUI_ENCERRAMENTO_TOTAL").end());
            }else if(this.ordemProducaoBO.possuiDesclassificacaoTotal(desclassificacaoOP.getOrdemProducaoBatch())){
                throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("OP_JA_POSSUI_DESCLASSIFICACAO_TOTAL").end());
            }
        }
    }

    /**
     * Collects the volume IDs of items whose batch is a VolumeBatch and stages them under a
     * per-call helper ID. It then looks up romaneios of the same company that reference any of
     * those volumes. Items with another batch type or no batch contribute nothing, and the holder
     * is changed only when at least one romaneio is found.
     */
    protected void validarDesclassificacaoVinculadaComRomaneio(ValidationHolder holder, DesclassificacaoOP desclassificacaoOP) {
        // A set, so a volume shared by several items is staged once.
        Set<Integer> idsVolumes = new HashSet<Integer>();
        for( ItemDesclassificacaoOP item : desclassificacaoOP.getItensDesclassificacoesOP() ){
            if( item.getBatch() != null && item.getBatch() instanceof VolumeBatch ){
                idsVolumes.add( ( (VolumeBatch)item.getBatch() ).getVolume().getIdVolume() );
            }
        }

        String sessionQueryHelperID = this.sessionQueryHelperService.getSessionQueryHelperID();
        Map<String, Object> params = new HashMap<String, Object>();
        StringBuilder hql = new StringBuilder();
        hql.append(" select roma ");
        hql.append(" from RomaneioItem as roit ");
        hql.append(" inner join roit.romaneio as roma ");
        hql.append(" inner join roit.romaneiosVolumes rovo ");
        hql.append(" inner join rovo.volume volu ");
        hql.append(" inner join roma.empresa empr ");
        // Romaneios whose dmSituacao is '4' are excluded from the search.
        hql.append(" where roma.dmSituacao <> '4' ");
        hql.append("   and empr.cdEmpresa = :cdEmpresa ");

        params.put("cdEmpresa", desclassificacaoOP.getEmpresa().getCdEmpresa());

        // The IDs must be staged before the query runs, because the subquery below reads them back
        // through the same sessionQueryHelperID.
        this.sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsVolumes);
        hql.append(" and volu.idVolume in ( select seqh.identifierNumeric ");
        hql.append("                         from SessionQueryHelper seqh  ");
        hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
        params.put("sessionQueryHelperID", sessionQueryHelperID);

        // Grouping on the roma alias collapses repeated join rows, so a romaneio reached through
        // several items or volumes is listed once.
        hql.append("group by ").append(this.dao.createGroupByForBean(Romaneio.class, "roma"));
        hql.append("order by roma.nrRomaneio ");

        List<Romaneio> romaneios = this.dao.namedQuery(hql.toString(), params);
        // Removes the rows staged for this helper ID once the results are in memory.
        this.sessionQueryHelperService.delete(sessionQueryHelperID);

        // Example: if romaneios 15 and 22 are found, the base message gets a newline and the
        // linked-romaneio key, then ": \n 15 - 22 -  \n ". Only appendI18nError sets allowed to
        // false; the plain appends just add text.
        if( CollectionsUtil.isNotEmpty( romaneios ) ){
            holder.appendI18nError("OS_SEGUINTES_ROMANEIOS_POSSUEM_VINCULO_COM_O_VOLUME");
            holder.append(": \n ");
            for( Romaneio roma : romaneios ){
                holder.append( roma.getNrRomaneio() + " - " );
            }
            holder.append( " \n " );
        }
    }

    /**
     * Accumulates the refusal text, starting from the generic cannot-cancel key, and records
     * whether any error was added. allowed starts true and is cleared only by appendI18nError, so
     * text added through append alone never makes validate throw.
     */
    protected static class ValidationHolder{
        private boolean allowed;
        private I18nMessage message;
        public ValidationHolder(){
            this.message = I18nMessage.create().concatI18n("NAO_E_POSSIVEL_CANCELAR_ESTE_REGISTRO").end();
            this.allowed = true;
        }

        public void appendI18nError(String i18nError){
            this.allowed = false;
            this.message.concat("\n ").concatI18n(i18nError);
        }

        public void append(String message) {
            this.message.concat(message);
        }

        public boolean isAllowed(){
            return this.allowed;
        }

        public I18nMessage getMessage(){
            return this.message;
        }
    }
}
