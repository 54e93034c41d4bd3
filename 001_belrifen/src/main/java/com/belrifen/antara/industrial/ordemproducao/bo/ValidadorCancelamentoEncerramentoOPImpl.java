/*
 * Decides whether a production-order closure can be cancelled, and throws a business exception
 * when it cannot. validate runs three checks in a fixed order: the closure's own situation, the
 * partial-versus-total rule through OrdemProducaoBO, and a query for romaneios referencing the
 * volumes of the closed items. The first two throw immediately. The romaneio check records a
 * refusal in a ValidationHolder, whose message validate throws if any error was appended.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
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
public class ValidadorCancelamentoEncerramentoOPImpl implements ValidadorEncerramentoOP {

	@Resource
	protected DaoManager dao;

    @Resource
    private SessionQueryHelperService sessionQueryHelperService;

    @Resource(name="OrdemProducaoBO")
    private OrdemProducaoBO ordemProducaoBO;
	
	/**
	 * Delegates to the two-argument overload, passing true.
	 */
	@Override
	public boolean validate(EncerramentoOP encerramentoOP) {
		return this.validate(encerramentoOP, true);
	}

	@Override
	public boolean validate(EncerramentoOP encerramentoOP, boolean validarItensEncerramentoOP) {
		// The situation check comes first, so an already cancelled closure is reported with its
		// own message before the OP or romaneio lookups run. Returns true only when all checks
		// pass and never returns false.
		this.validarEncerramentoJaCancelado(encerramentoOP);
		this.validarTipoEncerramentoOP(encerramentoOP);

		ValidationHolder holder = new ValidationHolder();
		this.validarEncerramentoVinculadoComRomaneio( holder, encerramentoOP );		
		if(!holder.isAllowed()){
			throw new BusinessRuntimeInternationalizedException(holder.getMessage());
		}
		return true;
	}

	protected void validarEncerramentoJaCancelado(EncerramentoOP encerramentoOP) {
		if(NormalCancelado.CANCELADO.equals(encerramentoOP.getDmSituacao())){
			throw new BusinessRuleException("ESTE_ENCERRAMENTO_JA_ESTA_CANCELADO", true);
		}		
	}

    /**
     * Total closures skip both lookups. If the OP has both kinds of total record, the else-if
     * raises only the total-closure message.
     */
    private void validarTipoEncerramentoOP(EncerramentoOP encerramentoOP) {
        //se o encerramento for parcial, nao pode cancelar quando a OP ja possui encerramento ou desclassificacao total
        if(ParcialTotal.PARCIAL==encerramentoOP.getParcialTotal()){
            if(this.ordemProducaoBO.possuiEncerramentoTotal(encerramentoOP.getOrdemProducaoBatch())){
                throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("ITEM_DO_ENCERRAMENTO_JA_POSSUI_ENCERRAMENTO_TOTAL").end());
            }else if(this.ordemProducaoBO.possuiDesclassificacaoTotal(encerramentoOP.getOrdemProducaoBatch())){
                throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("OP_JA_POSSUI_DESCLASSIFICACAO_TOTAL").end());
            }
        }
    }

    /**
     * Gathers the volume IDs of items whose batch is a VolumeBatch and stages them for the
     * subquery. It then lists romaneios of the closure's company that reference any of those
     * volumes. The holder is touched only when at least one romaneio matches.
     */
    protected void validarEncerramentoVinculadoComRomaneio(ValidationHolder holder, EncerramentoOP encerramentoOP) {
        // Set semantics stage a volume once even when several items point to it.
        Set<Integer> idsVolumes = new HashSet<Integer>();
        for( ItemEncerramentoOP item : encerramentoOP.getItensEncerramentosOps() ){
            if( item.getBatch() != null && item.getBatch() instanceof VolumeBatch ){
                idsVolumes.add( ( (VolumeBatch)item.getBatch() ).getVolume().getIdVolume() );
            }
        }

        String sessionQueryHelperID = this.sessionQueryHelperService.getSessionQueryHelperID();
        Map<String, Object> params = new HashMap<String, Object>();
        StringBuilder hql = new StringBuilder();
        hql.append("select roma ");
        hql.append("from RomaneioItem as roit ");
        hql.append("inner join roit.romaneio as roma ");
        hql.append("inner join roit.romaneiosVolumes rovo ");
        hql.append("inner join rovo.volume volu ");
        hql.append("inner join roma.empresa empr ");
        // Romaneios whose dmSituacao is '4' are not considered.
        hql.append("where roma.dmSituacao <> '4' ");
        hql.append("  and empr.cdEmpresa = :cdEmpresa ");

        params.put("cdEmpresa", encerramentoOP.getEmpresa().getCdEmpresa());

        // Staging must happen before the query, since the subquery reads the IDs back by this
        // helper ID. The staged rows are deleted right after the query.
        this.sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsVolumes);
        hql.append(" and volu.idVolume in ( select seqh.identifierNumeric ");
        hql.append("                         from SessionQueryHelper seqh  ");
        hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
        params.put("sessionQueryHelperID", sessionQueryHelperID);

        // The group by on the roma alias folds rows from multiple items or volumes of one romaneio
        // into a single result.
        hql.append("group by ").append(this.dao.createGroupByForBean(Romaneio.class, "roma"));
        hql.append("order by roma.nrRomaneio ");

        List<Romaneio> romaneios = this.dao.namedQuery(hql.toString(), params);
        this.sessionQueryHelperService.delete(sessionQueryHelperID);

        // Example: romaneios 15 and 22 add a newline, the linked-romaneio key and ": \n 15 - 22 -
        // ", with no closing newline, unlike the disqualification variant.
        if( CollectionsUtil.isNotEmpty( romaneios ) ){
            holder.appendI18nError("OS_SEGUINTES_ROMANEIOS_POSSUEM_VINCULO_COM_O_VOLUME");
            holder.append(": \n ");
            for( Romaneio roma : romaneios ){
                holder.append( roma.getNrRomaneio() + " - " );
            }
        }
    }

    /**
     * Holds the refusal message, seeded with the generic cannot-cancel key, and an allowed flag
     * that only appendI18nError clears. Text added through append alone leaves the record
     * cancellable.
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
